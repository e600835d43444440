/*
 * Holds an error code and message as public fields with plain getters.
 */
package link.zhidou.zdlibrary.bean;

public class ErrBody extends BaseBean {

    public String errCode;

    public String errMsg;

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
