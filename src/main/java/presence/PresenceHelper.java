package presence;

import io.agora.rtm.PresenceEvent;
import io.agora.rtm.RtmConstants;

import link.zhidou.free.talk.call.CallManager;
import link.zhidou.free.talk.call.PresenceMsg;

/**
 * Turns a presence message that came across the binder back into the RTM presence event that
 * the call screens' listeners take.
 */
public class PresenceHelper {
    public static void handlePresence(CallManager.RtmMsgListener listener, PresenceMsg msg) {
        listener.onPresenceEvent(new PresenceEvent(msg.channel, msg.publisher,
                RtmConstants.RtmPresenceEventType.valueOf(msg.eventType)));
    }
}
