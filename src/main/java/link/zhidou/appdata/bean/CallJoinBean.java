/*
 * Response holding a single RTC token string behind a getter and a setter.
 */
package link.zhidou.appdata.bean;

public class CallJoinBean extends BaseResp{

    /**
     * rtcToken : xxxxxx
     */

    private String rtcToken;

    public String getRtcToken() {
        return rtcToken;
    }

    public void setRtcToken(String rtcToken) {
        this.rtcToken = rtcToken;
    }
}
