/*
 * Stand-in for Agora RTM 2's constants (the real-time messaging SDK is not served): the values
 * that CallServer, CallResult and CallManager name, and those the in-memory RtmClient reports.
 */
package io.agora.rtm;

public class RtmConstants {
    public enum RtmLinkState { IDLE, CONNECTING, CONNECTED, DISCONNECTED }

    /** Names shared with link.zhidou.free.talk.call.ConnectionState. */
    public enum RtmConnectionState { DISCONNECTED, CONNECTING, CONNECTED }

    public enum RtmConnectionChangeReason { LOGIN, LOGIN_SUCCESS, LOGOUT }

    public enum RtmPresenceEventType { SNAPSHOT, REMOTE_JOIN, REMOTE_LEAVE }

    public enum RtmChannelType { MESSAGE }

    public enum RtmErrorCode {
        OK(0), NOT_LOGIN(-1), INVALID_ARGUMENT(-2), NOT_SUBSCRIBED(-3), RELEASED(-4);

        private final int value;

        RtmErrorCode(int value) {
            this.value = value;
        }

        public static int getValue(RtmErrorCode code) {
            return code.value;
        }
    }
}
