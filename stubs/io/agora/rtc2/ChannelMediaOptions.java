/*
 * Stand-in for Agora RTC's ChannelMediaOptions (native engine not loadable on the JVM): what a
 * user publishes and subscribes to in a channel. The in-memory RtcEngine carries no media but
 * the microphone's frames, so these change nothing.
 */
package io.agora.rtc2;

public class ChannelMediaOptions {
    public Integer clientRoleType;
    public Integer channelProfile;
    public Boolean autoSubscribeAudio;
    public Boolean autoSubscribeVideo;
    public Boolean publishCameraTrack;
}
