package qc;

import io.reactivex.rxjava3.disposables.Disposable;

import update.UpdateCallback;

/**
 * Asks the update server whether a newer version of this app exists.
 */
public interface UpdateChecker {
    Disposable checkForUpdate(int showMode, String serialNo, UpdateCallback... listeners);
}
