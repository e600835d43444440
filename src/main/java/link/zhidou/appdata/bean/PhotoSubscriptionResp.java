package link.zhidou.appdata.bean;

/**
 * Whether photo translation may be used.
 */
public class PhotoSubscriptionResp extends BaseResp {
    private boolean usable;

    public boolean isUsable() {
        return usable;
    }
}
