package link.zhidou.appdata.bean;

/**
 * The device overview of the account-authorised API.
 */
public class Overview extends BaseResp {
}
