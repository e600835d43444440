/*
 * Stand-in for Agora RTM 2's TopicEvent (not served): a stream-channel topic event. The in-memory
 * RtmClient has message channels only and raises none.
 */
package io.agora.rtm;

public class TopicEvent {
}
