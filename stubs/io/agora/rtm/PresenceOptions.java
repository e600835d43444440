/*
 * Stand-in for Agora RTM 2's PresenceOptions (not served). The in-memory whoNow answers with the
 * occupancy alone, so these options change nothing.
 */
package io.agora.rtm;

public class PresenceOptions {
    public void setIncludeUserId(boolean includeUserId) {
    }

    public void setIncludeState(boolean includeState) {
    }
}
