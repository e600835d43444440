/*
 * Stand-in for Agora RTM 2's PublishOptions (not served). The in-memory RtmClient carries no
 * custom type, so this changes nothing.
 */
package io.agora.rtm;

public class PublishOptions {
    public void setCustomType(String customType) {
    }
}
