package link.zhidou.free.talk.call;

import link.zhidou.free.talk.call.ICallback;
import link.zhidou.free.talk.call.IRtmMsgListener;

/** A call service's RTM client, as CallServer serves it. */
interface ICall {
    boolean init(String roomNo, String token, String appId, String userId);

    void login(ICallback callback);

    void logout(ICallback callback);

    void release();

    void subscribe(String channelName, ICallback callback);

    void subscribeSelf(ICallback callback);

    void unSubscribe(String channelName, ICallback callback);

    void sendMsg(String channelName, String msg, ICallback callback);

    void getPresenceCount(String channelName, ICallback callback);

    void setRtmMsgListener(IRtmMsgListener listener);

    boolean isLoggedIn();
}
