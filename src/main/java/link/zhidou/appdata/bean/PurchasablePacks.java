package link.zhidou.appdata.bean;

/**
 * The voice packs the device can buy.
 */
public class PurchasablePacks extends BaseResp {
}
