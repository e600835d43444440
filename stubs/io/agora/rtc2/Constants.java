/*
 * Stand-in for Agora RTC's Constants (the real-time call engine's native libraries don't load on
 * the JVM): the values the call screens pass to the in-memory RtcEngine.
 */
package io.agora.rtc2;

public class Constants {
    public static final int CHANNEL_PROFILE_COMMUNICATION = 0;
    public static final int CLIENT_ROLE_BROADCASTER = 1;
    public static final int RAW_AUDIO_FRAME_OP_MODE_READ_ONLY = 0;
    public static final int VIDEO_MIRROR_MODE_ENABLED = 1;
}
