/*
 * Authorization response: access is granted only when result is 200 and data's code is 1 or 2;
 * anything else denies.
 */
package link.zhidou.appdata.bean;

public class AuthResp {
    public int result;
    public Data data;

    public boolean isAuthorized() {
        if (200 != result) {
            return false;
        }
        return data != null && (data.code == 1 || data.code == 2);
    }

    public static class Data extends BaseResp {
        public String msg;
        public int code;
    }
}
