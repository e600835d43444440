/*
 * Stand-in for the iFlytek AIKit SDK (native, not served): only the members the app calls. Its
 * sign-in is the vendor's licence check, which this stand-in always refuses, so every ability
 * call after it answers "not authorised".
 */
package com.iflytek.aikit.core;

public class BaseLibrary {
    public static class Params {
        final String appId, apiKey, apiSecret, workDir;

        Params(String appId, String apiKey, String apiSecret, String workDir) {
            this.appId = appId;
            this.apiKey = apiKey;
            this.apiSecret = apiSecret;
            this.workDir = workDir;
        }

        public static Builder builder() {
            return new Builder();
        }

        public static class Builder {
            private String appId, apiKey, apiSecret, workDir;

            public Builder appId(String appId) {
                this.appId = appId;
                return this;
            }

            public Builder apiKey(String apiKey) {
                this.apiKey = apiKey;
                return this;
            }

            public Builder apiSecret(String apiSecret) {
                this.apiSecret = apiSecret;
                return this;
            }

            public Builder workDir(String workDir) {
                this.workDir = workDir;
                return this;
            }

            public Builder logOpen(boolean open) {
                return this;
            }

            public Builder iLogMaxSize(int size) {
                return this;
            }

            public Params build() {
                return new Params(appId, apiKey, apiSecret, workDir);
            }
        }
    }
}
