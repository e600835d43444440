/*
 * Stand-in for sherpa-onnx (native, not served): only the members the app calls. The models are
 * not run; the files the offline packs install must exist, and the answers are computed from the
 * input (standin.Answers).
 */
package com.k2fsa.sherpa.onnx;

import java.util.Arrays;

public class OfflineStream {
    private float[] samples = new float[0];
    int sampleRate = 16000;
    String text = "";

    public void acceptWaveform(float[] chunk, int sampleRate) {
        this.sampleRate = sampleRate;
        int n = samples.length;
        samples = Arrays.copyOf(samples, n + chunk.length);
        System.arraycopy(chunk, 0, samples, n, chunk.length);
    }

    float[] samples() {
        return samples;
    }

    public void release() {
        samples = new float[0];
    }
}
