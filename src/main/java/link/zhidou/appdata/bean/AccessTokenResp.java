/*
 * Holds an access token and its lifetime; setExpiration stamps a deadline two minutes before the
 * lifetime ends, and isExpired checks that deadline against the clock.
 */
package link.zhidou.appdata.bean;

public class AccessTokenResp extends BaseResp {
    public static final long ACCESS_TOKEN_EXPIRATION_TOLERANCE = 2 * 60 * 1000;

    private String accessToken;
    private long accessTtlMillis;
    private long expiration;
    private long createMillis;

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Before setExpiration runs, expiration is 0, so this returns true.
     */
    public boolean isExpired() {
        return expiration < System.currentTimeMillis();
    }

    public final void setExpiration() {
        createMillis = System.currentTimeMillis();
        expiration = accessTtlMillis + createMillis - ACCESS_TOKEN_EXPIRATION_TOLERANCE;
    }
}
