package link.zhidou.appdata.bean;

/**
 * Chat room details. Unlike CallRoomInfo, it does not extend BaseResp, so it has no from() or Gson
 * toString().
 */
public class ChatInfoResp {
    public String alias;
    /**
     * rtmToken : xxxxx
     * appId : xxxxx
     * roomNo : xxxxx
     * userId : xxxxx
     */

    public String rtmToken;
    public String appId;
    public String roomNo;
    public String userId;
}
