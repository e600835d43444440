/*
 * Stand-in for Agora RTM 2's LockEvent (not served): a lock event. The in-memory RtmClient has no
 * locks and raises none.
 */
package io.agora.rtm;

public class LockEvent {
}
