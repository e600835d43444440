/*
 * Engine error codes, each tied to a string resource for the user-facing message, with an optional
 * detail string attached where the failure happens. fromException maps a throwable to a network
 * code by walking its cause chain, and otherwise returns the caller's fallback. Enum constants are
 * single shared instances, so the detail set through extraMsg is shared by every use of that
 * constant.
 */
package link.zhidou.translate.engine;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

/**
 * 引擎错误码: each constant carries the text shown to the user, and the last detail given to
 * extraMsg for logs.
 */
public enum ErrorCode {
    ERR_NONE(R.string.tranengine_err_none),
    ERR_UNKNOWN(R.string.tranengine_err_unknown),
    ERR_STOP_ALL(R.string.tranengine_err_stop_all),
    ERR_INITIALIZE(R.string.tranengine_err_initialize),
    ERR_DEVICE_ILLEGAL(R.string.tranengine_err_device_illegal),
    ERR_INVALID_SERVER_DATA(R.string.tranengine_err_invalid_server_data),
    ERR_AUTH_EXPIRED(R.string.tranengine_err_auth_expired),
    ERR_NETWORK_ACCESS(R.string.tranengine_err_network_access),
    ERR_NETWORK_TIMEOUT(R.string.tranengine_err_network_timeout),
    ERR_NETWORK_UNKNOWN_HOST(R.string.tranengine_err_network_unknown_host),
    ERR_RECORD_OPEN(R.string.tranengine_err_record_open),
    ERR_RECORD_CACHE_FILE(R.string.tranengine_err_record_cache_file),
    ERR_RECORD_OTHER(R.string.tranengine_err_record_other),
    ERR_STT_NOT_SPEAKING(R.string.tranengine_err_stt_not_speaking),
    ERR_STT_UNKNOWN(R.string.tranengine_err_stt_unknown),
    ERR_TRANS_UNKNOWN(R.string.tranengine_err_trans_unknown),
    ERR_TRANS_GET_API_FAILED(R.string.tranengine_err_trans_get_api_failed),
    ERR_TTS_UNKNOWN(R.string.tranengine_err_tts_unknown),
    ERR_TTS_NOT_SUPPORT(R.string.tranengine_err_tts_not_support),
    ERR_TTS_CACHE_FILE(R.string.tranengine_err_tts_cache_file),
    ERR_OCR_UNKNOWN(R.string.tranengine_err_ocr_unknown),
    ERR_ENGINE_OFFLINE_LOAD_ERROR(R.string.tranengine_err_engine_offline_load_error),
    ERR_ENGINE_OFFLINE_AUTH_ERROR(R.string.tranengine_err_engine_offline_auth_error);

    public final int errorMsgRes;
    /**
     * This field starts out null and is mutable on the shared constant. A later extraMsg call on
     * the same constant overwrites the detail that any earlier caller set.
     */
    private String extraMsg;

    ErrorCode(int errorMsgRes) {
        this.errorMsgRes = errorMsgRes;
    }

    /**
     * Returns the constant itself, so the detail can be set inline where the code is returned.
     */
    public ErrorCode extraMsg(String extraMsg) {
        this.extraMsg = extraMsg;
        return this;
    }

    public String getExtraMsg() {
        return extraMsg;
    }

    /**
     * A network failure anywhere in the cause chain gives the network constant itself (callers
     * compare with ==); anything else gives fallback.
     */
    public static ErrorCode fromException(Throwable throwable, ErrorCode fallback) {
        // Walks from the given throwable through each cause in turn, and stops when a throwable
        // reports itself as its own cause.
        for (Throwable t = throwable; t != null; t = t.getCause() == t ? null : t.getCause()) {
            // Each link is checked from the outermost inward, and the first match wins. For
            // example, an SSLException caused by a SocketTimeoutException gives
            // ERR_NETWORK_ACCESS, because the SSLException is met first.
            if (t instanceof SocketTimeoutException) return ERR_NETWORK_TIMEOUT;
            if (t instanceof UnknownHostException) return ERR_NETWORK_UNKNOWN_HOST;
            if (t instanceof SocketException || t instanceof SSLException) return ERR_NETWORK_ACCESS;
        }
        // A null throwable, or a chain with no network exception in it, gives fallback, which may
        // itself be null.
        return fallback;
    }
}
