/*
 * Stand-in for sherpa-onnx (native, not served): only the members the app calls. The models are
 * not run; the files the offline packs install must exist, and the answers are computed from the
 * input (standin.Answers).
 */
package com.k2fsa.sherpa.onnx;

public class GeneratedAudio {
    private final float[] samples;

    GeneratedAudio(float[] samples) {
        this.samples = samples;
    }

    public float[] getSamples() {
        return samples;
    }
}
