package link.zhidou.free.talk.call;

import link.zhidou.free.talk.call.CallResult;

/** The result of one ICall request. */
interface ICallback {
    void onCallback(in CallResult result);
}
