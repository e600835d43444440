/*
 * Plain holder for a purchase's order, product, token, time, state, quantity and account id, with
 * no behaviour of its own.
 */
package link.zhidou.zdpay.bean;

import link.zhidou.zdlibrary.bean.BaseBean;

public  class GooglePayRequestJson extends BaseBean {
    public String orderId;
    public String packageName;
    public String productId;
    public long purchaseTime;
    public int purchaseState;
    public String purchaseToken;
    public int quantity;
    public String obfuscatedAccountId;
}
