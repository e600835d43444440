/*
 * Device login result: device id and secret, channel, activation time, online and offline expiry
 * and status, card and lite flags, error code and message, and display switches. isValid accepts
 * the response only when both error fields are empty. isOnlineUsable decides from the forever flag
 * and the online expiry date whether online service may be used. logStr builds a log line that
 * shows only the tail of the secret. The class is Serializable, so instances can go through Java
 * serialization whole.
 */
package link.zhidou.appdata.bean;

import java.io.Serializable;
import java.util.Date;

public class DeviceLoginResp extends BaseResp implements Serializable {
    private String deviceId;
    private String deviceSecret;
    private String channel;
    private Date activatedTime;
    /**
     * Parsed as a Date, unlike offlineExpirationDate, which stays a raw string.
     */
    private Date onlineExpirationDate;
    private int onlineStatus;
    private boolean onlineForever;
    /**
     * Kept as an unparsed string, so this class makes no expiry check on it.
     */
    private String offlineExpirationDate;
    private String offlineStatus;
    private boolean offlineForever;
    private boolean card;
    private boolean lite;
    private String errCode;
    private String errMsg;
    private int status;
    private boolean expireDisplay;
    private boolean showBasicServiceRecharge;

    public DeviceLoginResp() {
    }

    public Date getActivatedTime() {
        return activatedTime;
    }

    public String getChannel() {
        return channel;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceSecret() {
        return deviceSecret;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getOfflineExpirationDate() {
        return offlineExpirationDate;
    }

    /**
     * Uses a get prefix, unlike isCard and isLite, so the accessor is getOfflineForever rather
     * than isOfflineForever.
     */
    public boolean getOfflineForever() {
        return offlineForever;
    }

    public String getOfflineStatus() {
        return offlineStatus;
    }

    public Date getOnlineExpirationDate() {
        return onlineExpirationDate;
    }

    public boolean getOnlineForever() {
        return onlineForever;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public int getStatus() {
        return status;
    }

    public boolean isCard() {
        return card;
    }

    public boolean isLite() {
        return lite;
    }

    public void setActivatedTime(Date activatedTime) {
        this.activatedTime = activatedTime;
    }

    public void setCard(boolean card) {
        this.card = card;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceSecret(String deviceSecret) {
        this.deviceSecret = deviceSecret;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setLite(boolean lite) {
        this.lite = lite;
    }

    public void setOfflineExpirationDate(String offlineExpirationDate) {
        this.offlineExpirationDate = offlineExpirationDate;
    }

    public void setOfflineForever(boolean offlineForever) {
        this.offlineForever = offlineForever;
    }

    public void setOfflineStatus(String offlineStatus) {
        this.offlineStatus = offlineStatus;
    }

    public void setOnlineExpirationDate(Date onlineExpirationDate) {
        this.onlineExpirationDate = onlineExpirationDate;
    }

    public void setOnlineForever(boolean onlineForever) {
        this.onlineForever = onlineForever;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Valid only when errCode and errMsg are both empty strings. Both must be non-null, since a
     * null in either makes isEmpty throw a NullPointerException. A message holding only a space
     * counts as an error.
     */
    public boolean isValid() {
        return errCode.isEmpty() && errMsg.isEmpty();
    }

    public boolean isExpireDisplay() {
        return expireDisplay;
    }

    public void setExpireDisplay(boolean expireDisplay) {
        this.expireDisplay = expireDisplay;
    }

    public boolean isShowBasicServiceRecharge() {
        return showBasicServiceRecharge;
    }

    public void setShowBasicServiceRecharge(boolean showBasicServiceRecharge) {
        this.showBasicServiceRecharge = showBasicServiceRecharge;
    }

    /**
     * Checks run in order: the forever flag grants use, a missing expiry date also grants use, and
     * otherwise use is allowed while the expiry time is at or after now. Example: an expiry of
     * 1,000,500 ms gives true with the clock at 1,000,000 and false at 1,000,600. onlineStatus
     * plays no part.
     */
    public boolean isOnlineUsable() {
        if (onlineForever) {
            return true;
        }
        // A null date is read as no limit rather than as expired.
        if (null == onlineExpirationDate) {
            return true;
        }
        if (onlineExpirationDate.getTime() >= System.currentTimeMillis()) {
            return true;
        }
        return false;
    }

    /**
     * Builds a one-line summary for logging, with full-width colons after each label. The secret
     * is cut to its last six characters, so "abcdefgh" prints "cdefgh"; a null secret, or one of
     * six characters or fewer, prints "--". status, lite, expireDisplay and
     * showBasicServiceRecharge are left out.
     */
    public String logStr() {
        return
                "deviceId：" + deviceId +
                        ", deviceSecret：" +
                        (deviceSecret != null && deviceSecret.length() > 6 ? deviceSecret.substring(deviceSecret.length() - 6) : "--") +
                        ", channel：" + channel +
                        ", activatedTime：" + activatedTime +
                        ", onlineExpirationDate：" + onlineExpirationDate +
                        ", onlineStatus：" + onlineStatus +
                        ", onlineForever：" + onlineForever +
                        ", offlineExpirationDate：" + offlineExpirationDate +
                        ", offlineStatus：" + offlineStatus +
                        ", offlineForever：" + offlineForever +
                        ", card：" + card +
                        ", errCode：" + errCode +
                        ", errMsg：" + errMsg;
    }
}
