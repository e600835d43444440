/*
 * Stand-in for Agora RTM 2's MessageEvent (not served): a message published to a channel.
 */
package io.agora.rtm;

public class MessageEvent {
    private final String channelName;
    private final String publisherId;
    private final Message message;

    public MessageEvent(String channelName, String publisherId, Object data) {
        this.channelName = channelName;
        this.publisherId = publisherId;
        this.message = new Message(data);
    }

    public String getChannelName() {
        return channelName;
    }

    public String getPublisherId() {
        return publisherId;
    }

    public Message getMessage() {
        return message;
    }

    /** The published payload. */
    public static class Message {
        private final Object data;

        Message(Object data) {
            this.data = data;
        }

        public Object getData() {
            return data;
        }
    }
}
