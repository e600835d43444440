/*
 * Serializable subscription status for a device, with isUsable deciding whether the service may
 * still be used.
 */
package link.zhidou.appdata.bean;

import java.io.Serializable;
import java.util.Date;

public class SubscriptionsResp extends BaseResp implements Serializable {
    public int category;
    public Date expirationDate;
    public boolean forever;
    public int remainingTime;
    public int status;
    public long leftDays;
    public String deviceId;

    public SubscriptionsResp() {
    }

    public boolean isUsable() {
        return isUsable(0);
    }

    /**
     * Requires status 1. After that, forever or remaining time above the threshold allows use;
     * otherwise a past expiry date refuses, and leftDays above 0 decides. Example: remainingTime
     * 30, threshold 60, no expiry date and leftDays 2 give true.
     */
    public boolean isUsable(int minRemainTimeInSec){
        if(status != 1){
            return false;
        }
        if(forever){
            return true;
        }
        if(remainingTime - minRemainTimeInSec > 0){
            return true;
        }
        if(expirationDate!= null && expirationDate.getTime() < System.currentTimeMillis()){
            return false;
        }
        return leftDays > 0 ? true : false;
    }

}
