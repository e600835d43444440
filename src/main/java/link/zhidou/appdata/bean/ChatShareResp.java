package link.zhidou.appdata.bean;

/**
 * Share response whose only field is the string q. It does not extend BaseResp.
 */
public class ChatShareResp {

    public String q;
}
