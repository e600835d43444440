/*
 * Stand-in for the iFlytek AIKit SDK (native, not served): only the members the app calls. Its
 * sign-in is the vendor's licence check, which this stand-in always refuses, so every ability
 * call after it answers "not authorised".
 */
package com.iflytek.aikit.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AiRequest {
    final Map<String, Object> params;
    final List<AiData> payloads;

    AiRequest(Map<String, Object> params, List<AiData> payloads) {
        this.params = params;
        this.payloads = payloads;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final Map<String, Object> params = new LinkedHashMap<>();
        private final List<AiData> payloads = new ArrayList<>();

        public Builder param(String key, Object value) {
            params.put(key, value);
            return this;
        }

        public Builder payload(AiData data) {
            payloads.add(data);
            return this;
        }

        public AiRequest build() {
            return new AiRequest(params, payloads);
        }
    }
}
