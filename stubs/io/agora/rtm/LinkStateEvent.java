/*
 * Stand-in for Agora RTM 2's LinkStateEvent (not served): the client's new link state.
 */
package io.agora.rtm;

public class LinkStateEvent {
    private final RtmConstants.RtmLinkState currentState;

    public LinkStateEvent(RtmConstants.RtmLinkState currentState) {
        this.currentState = currentState;
    }

    public RtmConstants.RtmLinkState getCurrentState() {
        return currentState;
    }

    @Override
    public String toString() {
        return "LinkStateEvent{currentState=" + currentState + '}';
    }
}
