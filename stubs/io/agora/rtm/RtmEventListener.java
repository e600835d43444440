/*
 * Stand-in for Agora RTM 2's RtmEventListener (not served): the events of an RtmClient.
 */
package io.agora.rtm;

public interface RtmEventListener {
    default void onConnectionStateChanged(String channelName, RtmConstants.RtmConnectionState state,
                                          RtmConstants.RtmConnectionChangeReason reason) {
    }

    default void onMessageEvent(MessageEvent event) {
    }

    default void onPresenceEvent(PresenceEvent event) {
    }

    default void onStorageEvent(StorageEvent event) {
    }

    default void onLinkStateEvent(LinkStateEvent event) {
    }

    default void onLockEvent(LockEvent event) {
    }

    default void onTopicEvent(TopicEvent event) {
    }

    default void onTokenPrivilegeWillExpire(String channelName) {
    }
}
