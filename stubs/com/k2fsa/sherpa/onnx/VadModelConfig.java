/*
 * Stand-in for sherpa-onnx (native, not served): only the members the app calls. The models are
 * not run; the files the offline packs install must exist, and the answers are computed from the
 * input (standin.Answers).
 */
package com.k2fsa.sherpa.onnx;

public class VadModelConfig {
    final String model;
    final int sampleRate;

    public VadModelConfig(String model, int sampleRate) {
        this.model = model;
        this.sampleRate = sampleRate;
    }
}
