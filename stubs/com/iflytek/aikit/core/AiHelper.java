/*
 * Stand-in for the iFlytek AIKit SDK (native, not served): only the members the app calls. Its
 * sign-in is the vendor's licence check, which this stand-in always refuses, so every ability
 * call after it answers "not authorised".
 */
package com.iflytek.aikit.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class AiHelper {
    /** The code every ability call answers with: the SDK is not authorised. */
    public static final int ERR_NOT_AUTHORISED = 18700;
    private static final AiHelper INSTANCE = new AiHelper();

    private CoreListener coreListener;
    private final Map<String, AiListener> listeners = new HashMap<>();
    private final Map<String, Object> config = new HashMap<>();

    public static AiHelper getInst() {
        return INSTANCE;
    }

    public synchronized void registerListener(CoreListener listener) {
        coreListener = listener;
    }

    public synchronized void registerListener(String ability, AiListener listener) {
        listeners.put(ability, listener);
    }

    public synchronized void setConfig(String key, Object value) {
        config.put(key, value);
    }

    /** The licence check: refused, whatever the credentials. */
    public void initEntry(Context context, BaseLibrary.Params params) {
        CoreListener listener;
        synchronized (this) {
            listener = coreListener;
        }
        if (listener != null) {
            listener.onAuthStateChange(ErrType.AUTH, ERR_NOT_AUTHORISED);
        }
    }

    public int engineInit(String ability, AiRequest request) {
        return ERR_NOT_AUTHORISED;
    }

    public int engineInitNoParams(String ability) {
        return ERR_NOT_AUTHORISED;
    }

    public int engineUnInit(String ability) {
        return ERR_NOT_AUTHORISED;
    }

    public AiHandle start(String ability, AiRequest request, Object usrContext) {
        return new AiHandle(ERR_NOT_AUTHORISED);
    }

    public int write(AiRequest request, AiHandle handle) {
        return ERR_NOT_AUTHORISED;
    }

    public int read(String ability, AiHandle handle) {
        return ERR_NOT_AUTHORISED;
    }

    public int end(AiHandle handle) {
        return ERR_NOT_AUTHORISED;
    }

    public AiOutput oneShotSync(String ability, AiRequest request, Object usrContext) {
        return new AiOutput(ERR_NOT_AUTHORISED, null);
    }

    public void unInit() {
    }
}
