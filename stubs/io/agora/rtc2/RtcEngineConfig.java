/*
 * Stand-in for Agora RTC's RtcEngineConfig (native engine not loadable on the JVM).
 */
package io.agora.rtc2;

import android.content.Context;

public class RtcEngineConfig {
    public Context mContext;
    public String mAppId;
    public IRtcEngineEventHandler mEventHandler;
}
