/*
 * Stand-in for the iFlytek AIKit SDK (native, not served): only the members the app calls. Its
 * sign-in is the vendor's licence check, which this stand-in always refuses, so every ability
 * call after it answers "not authorised".
 */
package com.iflytek.aikit.core;

public enum AeeEvent {
    AEE_EVENT_END(2),
    AEE_EVENT_TIMEOUT(3);

    private final int value;

    AeeEvent(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static AeeEvent valueOf(int value) {
        for (AeeEvent e : values()) {
            if (e.value == value) return e;
        }
        return null;
    }
}
