package link.zhidou.appdata.bean;

import link.zhidou.zdlibrary.log.LogUtils;

public class DogTokenResp extends BaseResp {

    public static final long ACCESS_TOKEN_EXPIRATION_TOLERANCE = 2 * 60 * 1000;

    /**
     * ok : true
     * data : {"ttlMillis":10000,"token":"your.jwt.token","userId":"1234","channelCode":"ch1234"}
     * notOk : false
     * code : 200
     * message : 获取令牌成功
     */

    public boolean ok;
    public Data data;
    public boolean notOk;
    public int code;
    public String message;
    public String exceptionMsg;
    public long createTime;

    public boolean isValid() {
        return code == 200 && data != null;
    }

    public DogToken toDogToken() {
        if (isValid()) {
            // Example: ttlMillis 600000 and createTime 1,000,000 give an expiry of 1,480,000. If
            // createTime is left at 0, the deadline is counted from the epoch.
            return new DogToken(data.token, data.ttlMillis + createTime - ACCESS_TOKEN_EXPIRATION_TOLERANCE, data.userId, data.channelCode);
        }
        LogUtils.w("DogTokenResp", "Illegal token: " + this);
        return null;
    }

    public static class Data extends BaseResp {
        /**
         * ttlMillis : 10000
         * token : your.jwt.token
         * userId : 1234
         * channelCode : ch1234
         */
        public long ttlMillis;
        public String token;
        public String userId;
        public String channelCode;
    }
}
