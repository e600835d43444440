package link.zhidou.appdata.bean;

/**
 * Response whose only field is the string q, taken as delivered.
 */
public class ChatAliasResp {

    public String q;

}
