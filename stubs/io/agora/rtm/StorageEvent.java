/*
 * Stand-in for Agora RTM 2's StorageEvent (not served): a storage (metadata) event. The in-memory
 * RtmClient keeps no metadata and raises none.
 */
package io.agora.rtm;

public class StorageEvent {
}
