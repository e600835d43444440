/*
 * Stand-in for Agora RTM 2's SubscribeOptions (not served): whether a subscriber gets the
 * channel's messages and its presence events.
 */
package io.agora.rtm;

public class SubscribeOptions {
    boolean withMessage = true;
    boolean withPresence = true;

    public void setWithMessage(boolean withMessage) {
        this.withMessage = withMessage;
    }

    public void setWithPresence(boolean withPresence) {
        this.withPresence = withPresence;
    }
}
