/*
 * Stand-in for sherpa-onnx (native, not served): only the members the app calls. The models are
 * not run; the files the offline packs install must exist, and the answers are computed from the
 * input (standin.Answers).
 */
package com.k2fsa.sherpa.onnx;

public class OfflineRecognizerConfig {
    final String language, encoder, decoder, tokens;

    public OfflineRecognizerConfig(String language, String encoder, String decoder, String tokens) {
        this.language = language;
        this.encoder = encoder;
        this.decoder = decoder;
        this.tokens = tokens;
    }
}
