/*
 * Order placement result carrying payment parameters (partner id, prepay id, nonce, timestamp,
 * signature), order number, in-app product id, amount, currency and redirect URL, each behind a
 * getter and a setter. appId, servicePay, outTradeNo, payType and paymentOrderId are declared
 * Object, so their runtime type depends on what the parser puts in them.
 */
package link.zhidou.appdata.bean;

public class PlaceAnOrderResp extends BaseResp {

    private String partnerId;
    private String paySign;
    private String prepayId;
    private String nonceStr;
    /**
     * Held as a string, so it is passed on exactly as received rather than parsed into a number or
     * date.
     */
    private String timestamp;
    /**
     * Declared Object: when Gson fills it, a JSON string arrives as a String, a number as a Double
     * and an object as a map, so readers must test the type.
     */
    private Object appId;
    private Object servicePay;
    private String orderNumber;
    private String iapProductId;
    private Object outTradeNo;
    /**
     * The amount is kept as a string, with no numeric parsing or rounding done here.
     */
    private String money;
    private String redirectUrl;
    private String currency;
    private Object payType;
    private Object paymentOrderId;

    /**
     * Hands back the raw Object; casting it to String fails if the parser stored a number or a
     * map.
     */
    public Object getAppId() {
        return appId;
    }

    public String getCurrency() {
        return currency;
    }

    public String getIapProductId() {
        return iapProductId;
    }

    public String getMoney() {
        return money;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public Object getOutTradeNo() {
        return outTradeNo;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPaySign() {
        return paySign;
    }

    public Object getPayType() {
        return payType;
    }

    public Object getPaymentOrderId() {
        return paymentOrderId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public Object getServicePay() {
        return servicePay;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setAppId(Object appId) {
        this.appId = appId;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setIapProductId(String iapProductId) {
        this.iapProductId = iapProductId;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setOutTradeNo(Object outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setPaySign(String paySign) {
        this.paySign = paySign;
    }

    public void setPayType(Object payType) {
        this.payType = payType;
    }

    public void setPaymentOrderId(Object paymentOrderId) {
        this.paymentOrderId = paymentOrderId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public void setServicePay(Object servicePay) {
        this.servicePay = servicePay;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
