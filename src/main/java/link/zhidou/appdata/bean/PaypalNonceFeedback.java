package link.zhidou.appdata.bean;

/**
 * The answer to a PayPal payment confirmation.
 */
public class PaypalNonceFeedback extends BaseResp {
}
