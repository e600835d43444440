/*
 * Stand-in for the iFlytek AIKit SDK (native, not served): only the members the app calls. Its
 * sign-in is the vendor's licence check, which this stand-in always refuses, so every ability
 * call after it answers "not authorised".
 */
package com.iflytek.aikit.core;

/** One payload of a request: its key, its bytes and their place in the stream. */
public class AiData {
    final String key;
    final byte[] data;
    final AiStatus status;

    AiData(String key, byte[] data, AiStatus status) {
        this.key = key;
        this.data = data;
        this.status = status;
    }
}
