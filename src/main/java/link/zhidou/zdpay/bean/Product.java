/*
 * Holds a product's id and price details, and loads or stores one product as a preferences string.
 */
package link.zhidou.zdpay.bean;

import android.content.Context;
import android.text.TextUtils;

import link.zhidou.zdlibrary.bean.BaseBean;
import link.zhidou.zdlibrary.pref.SPUtils;

public class Product extends BaseBean {
    public String productId;
    public long priceAmountMicros;
    public String priceCurrencyCode;
    public String formattedPrice;


    public Product() {
    }

    public static Product get(Context context,String prefKey) {
        String json = SPUtils.getString(context, prefKey, "");
        if (TextUtils.isEmpty(json)) {
            // A missing or empty stored value yields null.
            return null;
        }
        return fromJson(json, Product.class);
    }

    public static void save(Context context,Product product) {
        // The key is the product's own productId, so get must be passed that productId as prefKey
        // to read the product back.
        SPUtils.putString(context, product.productId, product.toString());
    }

    public Product(String productId, long priceAmountMicros, String priceCurrencyCode, String formattedPrice) {
        this.productId = productId;
        this.priceAmountMicros = priceAmountMicros;
        this.priceCurrencyCode = priceCurrencyCode;
        this.formattedPrice = formattedPrice;
    }
}
