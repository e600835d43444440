/*
 * Stand-in for sherpa-onnx (native, not served): only the members the app calls. The models are
 * not run; the files the offline packs install must exist, and the answers are computed from the
 * input (standin.Answers).
 */
package com.k2fsa.sherpa.onnx;

import standin.Answers;

/** Transcribes a stream as a description of its voiced segments ("speech 1.4 s"). */
public class OfflineRecognizer {
    public OfflineRecognizer(OfflineRecognizerConfig config) {
        Models.require(config.encoder, config.decoder, config.tokens);
    }

    public OfflineStream createStream() {
        return new OfflineStream();
    }

    public void decode(OfflineStream stream) {
        stream.text = Answers.describeSpeech(stream.samples(), stream.sampleRate);
    }

    public OfflineRecognizerResult getResult(OfflineStream stream) {
        return new OfflineRecognizerResult(stream.text);
    }

    public void release() {
    }
}
