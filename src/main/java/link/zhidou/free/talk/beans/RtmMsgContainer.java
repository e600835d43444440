package link.zhidou.free.talk.beans;

import link.zhidou.appdata.bean.BaseResp;
import link.zhidou.free.talk.call.RtmMsg;

/**
 * An RTM payload that wraps the call message in a "message" field.
 */
public class RtmMsgContainer extends BaseResp {
    private RtmMsg message;

    public RtmMsg getMessage() {
        return message;
    }
}
