package link.zhidou.free.talk.call;

import link.zhidou.free.talk.call.ConnectionState;
import link.zhidou.free.talk.call.PresenceMsg;
import link.zhidou.free.talk.call.RtmMsg;

/** Events of a call service's RTM client; deviceType names the service that sends them. */
interface IRtmMsgListener {
    void onConnectionStateChanged(String deviceType, in ConnectionState state);

    void onRtmMsgReceived(String deviceType, String roomNo, in RtmMsg msg);

    void onPresenceMsg(in PresenceMsg msg);
}
