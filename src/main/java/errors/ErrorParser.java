package errors;

import link.zhidou.appdata.exception.DelegateException;
import link.zhidou.zdlibrary.bean.BaseBean;
import link.zhidou.zdlibrary.bean.ErrBody;

import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Reads the server's error body out of a failed request.
 */
public final class ErrorParser {

    /**
     * The error body of an HTTP failure; any other failure, or a body that is not one, is handed
     * back as a DelegateException.
     */
    public static ErrBody parse(Throwable e) throws DelegateException {
        if (e instanceof HttpException) {
            Response<?> response = ((HttpException) e).response();
            ResponseBody body = response == null ? null : response.errorBody();
            try {
                ErrBody errBody = body == null ? null : BaseBean.fromJson(body.string(), ErrBody.class);
                if (errBody != null && errBody.errCode != null) return errBody;
            } catch (Exception ignored) {
            }
        }
        throw new DelegateException(e);
    }
}
