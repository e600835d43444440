/*
 * Stand-in for the iFlytek AIKit SDK (native, not served): only the members the app calls. Its
 * sign-in is the vendor's licence check, which this stand-in always refuses, so every ability
 * call after it answers "not authorised".
 */
package com.iflytek.aikit.core;

import java.util.List;

public interface AiListener {
    void onResult(int handleId, List<AiResponse> outputData, Object usrContext);

    void onEvent(int handleId, int event, List<AiResponse> eventData, Object usrContext);

    void onError(int handleId, int err, String msg, Object usrContext);
}
