/*
 * Stand-in for Agora RTC's VideoEncoderConfiguration (native engine not loadable on the JVM). The
 * video encoder is not rebuilt, so this changes nothing.
 */
package io.agora.rtc2.video;

public class VideoEncoderConfiguration {
    public enum MIRROR_MODE_TYPE { MIRROR_MODE_AUTO, MIRROR_MODE_ENABLED }

    public MIRROR_MODE_TYPE mirrorMode = MIRROR_MODE_TYPE.MIRROR_MODE_AUTO;
}
