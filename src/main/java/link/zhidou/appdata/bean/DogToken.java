package link.zhidou.appdata.bean;

/**
 * The engine token of a device, good until expireAt (milliseconds since the epoch).
 */
public class DogToken extends BaseResp {
    public final String token;
    public final long expireAt;
    public final String userId;
    public final String channelCode;

    public DogToken(String token, long expireAt, String userId, String channelCode) {
        this.token = token;
        this.expireAt = expireAt;
        this.userId = userId;
        this.channelCode = channelCode;
    }

    public boolean isExpired() {
        return expireAt < System.currentTimeMillis();
    }
}
