/*
 * Stand-in for sherpa-onnx (native, not served): only the members the app calls. The models are
 * not run; the files the offline packs install must exist, and the answers are computed from the
 * input (standin.Answers).
 */
package com.k2fsa.sherpa.onnx;

public class OfflineRecognizerResult {
    private final String text;

    OfflineRecognizerResult(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
