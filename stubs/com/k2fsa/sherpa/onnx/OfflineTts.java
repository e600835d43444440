/*
 * Stand-in for sherpa-onnx (native, not served): only the members the app calls. The models are
 * not run; the files the offline packs install must exist, and the answers are computed from the
 * input (standin.Answers).
 */
package com.k2fsa.sherpa.onnx;

import java.util.Arrays;

/**
 * Generates a tone whose length follows the text: SECONDS_PER_CHAR a character at speed 1, handed
 * to the callback in chunks of a tenth of a second.
 */
public class OfflineTts {
    public static final float SECONDS_PER_CHAR = 0.08f;
    private static final int SAMPLE_RATE = 22050;

    public OfflineTts(OfflineTtsConfig config) {
        Models.require(config.model);
    }

    public int getSampleRate() {
        return SAMPLE_RATE;
    }

    public GeneratedAudio generateWithCallback(String text, int sid, float speed, OfflineTtsCallback callback) {
        int total = Math.round(text.codePointCount(0, text.length()) * SECONDS_PER_CHAR / Math.max(0.1f, speed) * SAMPLE_RATE);
        float[] samples = new float[total];
        for (int i = 0; i < total; i++) samples[i] = 0.3f * (float) Math.sin(2 * Math.PI * 220 * i / SAMPLE_RATE);
        int chunk = SAMPLE_RATE / 10;
        for (int start = 0; start < total; start += chunk) {
            if (callback.invoke(Arrays.copyOfRange(samples, start, Math.min(total, start + chunk))) == 0) {
                return new GeneratedAudio(Arrays.copyOf(samples, start));
            }
        }
        return new GeneratedAudio(samples);
    }

    public void release() {
    }
}
