/*
 * Stand-in for sherpa-onnx (native, not served): only the members the app calls. The models are
 * not run; the files the offline packs install must exist, and the answers are computed from the
 * input (standin.Answers).
 */
package com.k2fsa.sherpa.onnx;

import standin.Answers;

/**
 * Speech is detected while the audio is voiced, and for the voiced-gap time after it
 * (Answers.GAP_SECONDS), so a short pause does not split a segment.
 */
public class Vad {
    private final int sampleRate;
    private long silentSamples = Long.MAX_VALUE;

    public Vad(VadModelConfig config) {
        Models.require(config.model);
        sampleRate = config.sampleRate;
    }

    public void acceptWaveform(float[] samples) {
        if (!Answers.voicedSegments(samples, sampleRate).isEmpty()) {
            silentSamples = 0;
        } else if (silentSamples != Long.MAX_VALUE) {
            silentSamples += samples.length;
        }
    }

    public boolean isSpeechDetected() {
        return silentSamples < Answers.GAP_SECONDS * sampleRate;
    }

    public void reset() {
        silentSamples = Long.MAX_VALUE;
    }
}
