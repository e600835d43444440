package link.zhidou.appdata.bean;

/**
 * A call room to share: its number and the query that opens it in a browser.
 */
public class ShareBean extends BaseResp {
    private String roomNo;
    private String q;

    public String getRoomNo() {
        return roomNo;
    }

    public String getQ() {
        return q;
    }
}
