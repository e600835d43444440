package link.zhidou.appdata.bean;

import link.zhidou.zdlibrary.log.LogUtils;

public class GetTokensResp extends BaseResp {

    public long createTime;
    public String channelCode;
    public String userId;

    private long accessTtlMillis;
    private String accessToken;


    public String getAccessToken() {
        return accessToken;
    }

    public long getAccessTtlMillis() {
        return accessTtlMillis;
    }


    /**
     * Valid whenever accessToken is non-null, even if it is empty or the TTL is zero.
     */
    public boolean isValid() {
        return accessToken != null;
    }


    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAccessTtlMillis(long accessTtlMillis) {
        this.accessTtlMillis = accessTtlMillis;
    }

    public DogToken toDogToken() {
        if (isValid()) {
            return new DogToken(accessToken, accessTtlMillis + createTime - DogTokenResp.ACCESS_TOKEN_EXPIRATION_TOLERANCE, userId, channelCode);
        }
        LogUtils.w("DogTokenResp", "Illegal token: " + this);
        return null;
    }

}
