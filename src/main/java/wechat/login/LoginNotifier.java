/*
 * Offers one static method per login outcome, each taking a LoginCallback and the login type. The
 * failure and success methods also take an error or data string.
 */
package wechat.login;

public final class LoginNotifier {
    public static void notifyCancel(LoginCallback callback, String type) {
    }

    public static void notifyDenied(LoginCallback callback, String type) {
    }

    public static void notifyFailure(LoginCallback callback, String type, String error) {
    }

    public static void notifySuccess(LoginCallback callback, String type, String data) {
    }
}
