/*
 * One bound phone record: id, phone id and type, UUID, model and binding time.
 */
package link.zhidou.appdata.bean;

import java.util.Date;

public class BondedPhonesResp extends BaseResp {

    public long id;
    public String phoneId;
    public String type;
    public Date bindingTime;
    public String phoneUuid;
    public String phoneModel;
}
