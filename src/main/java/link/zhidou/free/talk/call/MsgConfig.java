package link.zhidou.free.talk.call;

/**
 * The "type" values of the JSON messages that call screens publish to each other over RTM, and
 * the parts of the shared call invitation text.
 */
public class MsgConfig {
    public static final String CALL_ACCEPT = "accept";
    public static final String CALL_CALLBACK = "callback";
    public static final String CALL_CANCEL = "cancel";
    public static final String CALL_END = "end";
    public static final String CALL_LANGUAGE = "language";
    public static final String CALL_NORMAL = "normal";
    public static final String CALL_REFUSE = "refuse";
    public static final String CALL_RTM_RECONNECTED = "rtm_reconnected";
    public static final String NO_CALL_TIME_REFUSE = "no_call_time_refuse";

    /** Put before the room number in the invitation text. */
    public static final String ROOM_ID = "Room ID: ";
    /** Put between the room number and the share's q value: the web page that joins the call. */
    public static final String DOMAIN_NAME = "\nhttps://call.service.example/?q=";
}
