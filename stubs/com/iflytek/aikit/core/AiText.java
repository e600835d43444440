/*
 * Stand-in for the iFlytek AIKit SDK (native, not served): only the members the app calls. Its
 * sign-in is the vendor's licence check, which this stand-in always refuses, so every ability
 * call after it answers "not authorised".
 */
package com.iflytek.aikit.core;

import java.nio.charset.StandardCharsets;

public class AiText extends AiData {
    AiText(String key, byte[] data) {
        super(key, data, AiStatus.END);
    }

    public static Holder get(String key) {
        return new Holder(key);
    }

    public static class Holder {
        private final String key;
        private String text = "";

        Holder(String key) {
            this.key = key;
        }

        public Holder data(String text) {
            this.text = text;
            return this;
        }

        public AiText valid() {
            return new AiText(key, text.getBytes(StandardCharsets.UTF_8));
        }
    }
}
