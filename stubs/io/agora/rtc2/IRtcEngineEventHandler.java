/*
 * Stand-in for Agora RTC's IRtcEngineEventHandler (native engine not loadable on the JVM): the
 * channel events of an RtcEngine.
 */
package io.agora.rtc2;

public abstract class IRtcEngineEventHandler {
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }
}
