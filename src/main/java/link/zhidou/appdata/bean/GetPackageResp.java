package link.zhidou.appdata.bean;

/**
 * A package that can be bought: quantity is days (or minutes for calls).
 */
public class GetPackageResp extends BaseResp {
    public String id;
    public String description;
    public String realPrice;
    public String suggestedPrice;
    public String currencyCode;
    public int quantity;
    public String sku;
    public String iapProductId;
}
