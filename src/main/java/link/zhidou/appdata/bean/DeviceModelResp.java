/*
 * Device type plus a list of model strings, mapped to the JSON keys deviceType and list; toString
 * replaces BaseResp's JSON form with a short listing.
 */
package link.zhidou.appdata.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DeviceModelResp extends BaseResp implements Serializable {
    @SerializedName("deviceType")
    private int deviceType;
    @SerializedName("list")
    private List<String> list;

    public Integer getDeviceType() {
        return deviceType;
    }

    /**
     * Never returns null: a missing list yields a fresh empty ArrayList that is not stored, so
     * adding to it leaves this object unchanged.
     */
    public List<String> getList() {
        return list == null? new ArrayList<>() :list;
    }

    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "DeviceModelResp{" +
                "deviceType=" + deviceType +
                ", list=" + list +
                '}';
    }
}
