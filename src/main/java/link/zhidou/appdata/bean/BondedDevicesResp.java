/*
 * One bound device record: id, MAC address, model, device type and binding time.
 */
package link.zhidou.appdata.bean;

import java.util.Date;

public class BondedDevicesResp extends BaseResp {

    public long id;
    public String mac;
    public String model;
    public int deviceType;
    public Date bindingTime;
}
