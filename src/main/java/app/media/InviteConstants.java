package app.media;

import link.zhidou.free.talk.call.MsgConfig;

/**
 * Keys of the call invitation messages.
 */
public class InviteConstants {
    /** The type of the message that tells the peer's language. */
    public static final String languageKey = MsgConfig.CALL_LANGUAGE;
}
