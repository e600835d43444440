/*
 * Stand-in for the iFlytek AIKit SDK (native, not served): only the members the app calls. Its
 * sign-in is the vendor's licence check, which this stand-in always refuses, so every ability
 * call after it answers "not authorised".
 */
package com.iflytek.aikit.core;

public class AiAudio extends AiData {
    public static final String ENCODING_DEFAULT = "raw";

    AiAudio(String key, byte[] data, AiStatus status) {
        super(key, data, status);
    }

    public static Holder get(String key) {
        return new Holder(key);
    }

    public static class Holder {
        private final String key;
        private byte[] data = new byte[0];
        private AiStatus status = AiStatus.CONTINUE;

        Holder(String key) {
            this.key = key;
        }

        public Holder encoding(String encoding) {
            return this;
        }

        public Holder data(byte[] data) {
            this.data = data;
            return this;
        }

        public Holder status(AiStatus status) {
            this.status = status;
            return this;
        }

        public AiAudio valid() {
            return new AiAudio(key, data, status);
        }
    }
}
