package link.zhidou.appdata.bean;

/**
 * An order placed for paying in a web page.
 */
public class PayWebViewResponseModel extends BaseResp {
}
