/*
 * Stand-in for sherpa-onnx (native, not served): only the members the app calls. The models are
 * not run; the files the offline packs install must exist, and the answers are computed from the
 * input (standin.Answers).
 */
package com.k2fsa.sherpa.onnx;

import java.io.File;

final class Models {
    static void require(String... paths) {
        for (String path : paths) {
            if (path == null || !new File(path).isFile()) {
                throw new IllegalArgumentException("model file not found: " + path);
            }
        }
    }
}
