package update;

/**
 * The result of an update check.
 */
public interface UpdateCallback {
    /**
     * Returns true when the result is handled here, so that no update dialog is shown.
     */
    boolean onCheckResult(boolean hasNewVersion, boolean mustUpdate, String versionName, String desc);

    void onCheckFailed(int errorCode, String errorMsg);
}
