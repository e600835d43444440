/*
 * Receives the outcome of a login attempt, one method per result.
 */
package wechat.login;

public interface LoginCallback {
    void onCancel(String type);

    void onDenied(String type);

    void onFailure(String type, String error);

    void onSuccess(String type, String data);
}
