/*
 * Call room details: room number, user and app ids, RTC and RTM tokens, call status, expiry date,
 * remaining call time and a forever flag, held behind getters and setters. toString replaces the
 * JSON form inherited from BaseResp with a hand-written listing of every field.
 */
package link.zhidou.appdata.bean;

import java.util.Date;

public class CallRoomInfo extends BaseResp {
    private String appId;
    private String callStatus;
    /**
     * A primitive, so it reads false when the value is absent from parsed data.
     */
    private boolean callForever;
    private Date expirationDate;
    /**
     * Boxed, so it stays null when absent; it has a getter but no setter, so only reflective
     * parsing such as Gson can fill it.
     */
    private Integer remainingCallTime;
    private String roomNo;
    private String rtcToken;
    private String rtmToken;
    private String userId;

    public String getAppId() {
        return appId;
    }

    public String getCallStatus() {
        return callStatus;
    }

    public Date getExpirationDate() {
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

    public boolean isCallForever() {
        return callForever;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCallForever(boolean callForever) {
        this.callForever = callForever;
    }

    public void setCallStatus(String callStatus) {
        this.callStatus = callStatus;
    }

    public void setExpirationDate(Date expirationDate) {
        this.expirationDate = expirationDate;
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

    /**
     * Lists fields in its own order rather than declaration order; the remaining time prints
     * unquoted, while string and date fields are wrapped in quotes.
     */
    @Override
    public String toString() {
        return "CallRoomInfo{" +
                "roomNo='" + roomNo + '\'' +
                ", expirationDate='" + expirationDate + '\'' +
                ", userId='" + userId + '\'' +
                ", rtmToken='" + rtmToken + '\'' +
                ", remainingCallTime=" + remainingCallTime +
                ", callStatus='" + callStatus + '\'' +
                ", callForever=" + callForever +
                ", appId='" + appId + '\'' +
                ", rtcToken='" + rtcToken + '\'' +
                '}';
    }
}
