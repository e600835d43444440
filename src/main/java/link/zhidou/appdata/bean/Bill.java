/*
 * Billing response with success flags, code and message, plus a list of order records carrying
 * order number, type, prepay id, state, package id, amount and timestamps.
 */
package link.zhidou.appdata.bean;

import java.util.List;

public class Bill extends BaseResp {

    public boolean ok;
    public String exceptionMsg;
    public boolean notOk;
    public int code;
    public String message;
    public List<Data> data;

    public static class Data {
        public String modify_time;
        public String create_time;
        public String order_number;
        public int type;
        public String prepayid;
        public String state;
        public String tran_package_id;
        public long create_time_stamp;
        public String money;
        public String user_id;
        public String id;

    }
}
