/*
 * Stand-in for Agora RTM 2's PresenceEvent (not served): who joined or left a channel, or the
 * snapshot a subscriber gets.
 */
package io.agora.rtm;

public class PresenceEvent {
    private final String channelName;
    private final String publisherId;
    private final RtmConstants.RtmPresenceEventType eventType;

    public PresenceEvent(String channelName, String publisherId, RtmConstants.RtmPresenceEventType eventType) {
        this.channelName = channelName;
        this.publisherId = publisherId;
        this.eventType = eventType;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getPublisherId() {
        return publisherId;
    }

    public RtmConstants.RtmPresenceEventType getEventType() {
        return eventType;
    }

    @Override
    public String toString() {
        return "PresenceEvent{channel=" + channelName + ", publisher=" + publisherId + ", type=" + eventType + '}';
    }
}
