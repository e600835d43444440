/*
 * Nested response for API configuration: the outer result and the inner code each gate validity,
 * and the inner list holds per-interface ids, secrets, keys, URLs and an on/off state.
 */
package link.zhidou.appdata.bean;

import java.util.List;

public class ApiConfigResp extends BaseResp {

    public int result;
    public Data data;

    /**
     * Checks only the outer layer; the inner code is checked separately by Data.isValid.
     */
    public boolean isValid() {
        return 200 == result && data != null;
    }

    public static class Data extends BaseResp {
        public int code;
        public String msg;
        public List<Item> list;

        public boolean isValid() {
            return 1 == code;
        }

        public static class Item extends BaseResp {
            public String code;
            public String app_id;
            public String app_secret;
            public String key;
            public int state;
            public String interface_url;

            public boolean isEnabled() {
                return state == 1;
            }
        }
    }

}
