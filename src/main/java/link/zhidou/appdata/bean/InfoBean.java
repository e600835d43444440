/*
 * Call room data with boxed and loosely typed fields: expirationDate and callStatus are plain
 * Objects and callForever is a Boolean. It can be built empty or from all nine values at once, and
 * every field has a getter and a setter. toString is inherited from BaseResp, so an instance
 * prints as JSON.
 */
package link.zhidou.appdata.bean;

public class InfoBean extends BaseResp{

    private String appId;
    private String roomNo;
    private Integer remainingCallTime;
    /**
     * When Gson fills an Object field, it receives a String, Double, Boolean, list or map
     * depending on the JSON, so callers must check the type before use.
     */
    private Object expirationDate;
    private Object callStatus;
    /**
     * Boxed Boolean, so it can be null, and unboxing it in a condition would then throw.
     */
    private Boolean callForever;
    private String rtmToken;
    private String rtcToken;
    private String userId;

    /**
     * Argument order differs from field order: rtcToken comes before rtmToken, and userId and
     * appId come last.
     */
    public InfoBean(String roomNo, Integer remainingCallTime, Object expirationDate, Object callStatus, Boolean callForever, String rtcToken, String rtmToken,String userId,String appId) {
        this.roomNo = roomNo;
        this.remainingCallTime = remainingCallTime;
        this.expirationDate = expirationDate;
        this.callStatus = callStatus;
        this.callForever = callForever;
        this.rtcToken = rtcToken;
        this.rtmToken = rtmToken;
        this.userId = userId;
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public Boolean getCallForever() {
        return callForever;
    }

    public Object getCallStatus() {
        return callStatus;
    }

    public Object getExpirationDate() {
        return expirationDate;
    }

    public Integer getRemainingCallTime() {
        return remainingCallTime;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public String getRtcToken() {
        return rtcToken;
    }

    public String getRtmToken() {
        return rtmToken;
    }

    public String getUserId() {
        return userId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCallForever(Boolean callForever) {
        this.callForever = callForever;
    }

    public void setCallStatus(Object callStatus) {
        this.callStatus = callStatus;
    }

    public void setExpirationDate(Object expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setRemainingCallTime(Integer remainingCallTime) {
        this.remainingCallTime = remainingCallTime;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public void setRtcToken(String rtcToken) {
        this.rtcToken = rtcToken;
    }

    public void setRtmToken(String rtmToken) {
        this.rtmToken = rtmToken;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
    public InfoBean() {

    }
}
