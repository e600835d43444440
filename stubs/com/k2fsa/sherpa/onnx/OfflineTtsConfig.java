/*
 * Stand-in for sherpa-onnx (native, not served): only the members the app calls. The models are
 * not run; the files the offline packs install must exist, and the answers are computed from the
 * input (standin.Answers).
 */
package com.k2fsa.sherpa.onnx;

public class OfflineTtsConfig {
    final String model;
    final String lexicon;
    final String dataDir;
    final int numThreads;

    public OfflineTtsConfig(String model, String lexicon, String dataDir, int numThreads) {
        this.model = model;
        this.lexicon = lexicon;
        this.dataDir = dataDir;
        this.numThreads = numThreads;
    }
}
