/*
 * Phone binding details built on BaseBean, with the binding time kept as a string.
 */
package link.zhidou.appdata.bean;

import link.zhidou.zdlibrary.bean.BaseBean;

public class BoundInfo extends BaseBean {

    public String phoneId;
    public String type;
    public String bindingTime;
    public String phoneModel;
}
