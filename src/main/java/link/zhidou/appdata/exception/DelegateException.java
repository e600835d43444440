package link.zhidou.appdata.exception;

/**
 * A failure that carries no server error body; the original is its cause.
 */
public class DelegateException extends Exception {
    public DelegateException(Throwable cause) {
        super(cause);
    }
}
