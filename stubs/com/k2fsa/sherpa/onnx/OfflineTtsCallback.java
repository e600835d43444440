/*
 * Stand-in for sherpa-onnx (native, not served): only the members the app calls. The models are
 * not run; the files the offline packs install must exist, and the answers are computed from the
 * input (standin.Answers).
 */
package com.k2fsa.sherpa.onnx;

public interface OfflineTtsCallback {
    /** Gets each generated chunk; 0 stops the generation. */
    int invoke(float[] samples);
}
