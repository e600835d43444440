/*
 * Stand-in for Google ML Kit (on-device, not served): only the members the app calls. It answers
 * as the stand-in services do (standin.Answers), computed from the input.
 */
package com.google.mlkit.nl.translate;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.Closeable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import standin.Answers;

public class Translator implements Closeable {
    private final TranslatorOptions options;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    Translator(TranslatorOptions options) {
        this.options = options;
    }

    public Task<String> translate(String text) {
        return Tasks.call(worker, () -> Answers.translate(text, options.target));
    }

    @Override
    public void close() {
        worker.shutdown();
    }
}
