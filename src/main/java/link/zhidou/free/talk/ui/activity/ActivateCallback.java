/*
 * Receives the result of the device activation request started by ActivateActivity.activate and
 * drives that screen from it. The subscription handle is handed to the activity through its static
 * registry. On success it sets HomeActivity.needRefresh, shows a toast and closes the activity. On
 * failure it turns the server error code into a message dialog, or falls back to a
 * connectivity-based toast when parsing throws DelegateException.
 */
package link.zhidou.free.talk.ui.activity;

import link.zhidou.appdata.bean.DeviceLoginResp;
import link.zhidou.zdlibrary.bean.ErrBody;
import link.zhidou.appdata.exception.DelegateException;
import link.zhidou.free.talk.R;
import link.zhidou.free.talk.base.MApp;
import link.zhidou.zdlibrary.net.NetworkState;

import toast.ToastUtils;

import errors.ErrorParser;

import io.reactivex.rxjava3.core.SingleObserver;

import loading.LoadingDialog;

import dialog.AlertDialogBuilder;

import io.reactivex.rxjava3.disposables.Disposable;

public class ActivateCallback implements SingleObserver<DeviceLoginResp> {

    /**
     * Every callback closes this activity's loading dialog and uses it as the UI context.
     */
    public final ActivateActivity activity;

    public ActivateCallback(final ActivateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable handle) {
        ActivateActivity.registerSubscription(activity, handle);
    }

    /**
     * Setting the static HomeActivity.needRefresh flag before finishing tells the home screen to
     * reload.
     */
    @Override
    public void onSuccess(DeviceLoginResp deviceLoginResp) {
        LoadingDialog.dismiss(activity);
        HomeActivity.needRefresh = true;
        activity.log("activate result : " + deviceLoginResp.logStr());
        ToastUtils.show(MApp.getInstance2(), R.string.common_activate_code_activate_success);
        activity.finish();
    }

    /**
     * Error codes are compared ignoring case. OVER_BINDING_LIMIT and DUPLICATED_BINDING share one
     * message, and an unknown code is appended to the generic failure text, so "FOO" gives that
     * text plus ":\n" and "FOO".
     */
    @Override
    public void onError(Throwable e) {
        LoadingDialog.dismiss(activity);
        activity.loge("activate error", e);
        try {
            ErrBody errBody = ErrorParser.parse(e);

            String msg;
            if (errBody.getErrCode().equalsIgnoreCase("INVALID_ACTIVATION_CODE")) {
                msg = activity.getString(R.string.common_activate_code_invalide_activate_faild);
            } else if (errBody.getErrCode().equalsIgnoreCase("OVER_BINDING_LIMIT")) {
                msg = activity.getString(R.string.common_activate_code_bonded);
            } else if (errBody.getErrCode().equalsIgnoreCase("DUPLICATED_BINDING")) {
                msg = activity.getString(R.string.common_activate_code_bonded);
            } else if (errBody.getErrCode().equalsIgnoreCase("MISMATCHED_ACTIVATION_CODE")) {
                msg = activity.getString(R.string.common_activate_code_invalid_model);
            } else if (errBody.getErrCode().equalsIgnoreCase("INVALID_DEVICE")) {
                msg = activity.getString(R.string.common_activate_code_activate_failed);
            } else {
                msg = activity.getString(R.string.common_activate_code_activate_failed)
                        + ":\n"
                        + errBody.getErrCode();
            }

            new AlertDialogBuilder(activity)
                    .setCancelable(false)
                    .setTitle(R.string.kind_reminder)
                    .setMessage(msg)
                    .setNegativeButton(R.string.common_cancel,
                            (dialog, which) -> dialog.dismiss())
                    .setPositiveButton(R.string.common_confirm,
                            (dialog, which) -> {
                                // Only Confirm clears the entered code; Cancel leaves it in place
                                // for editing.
                                ActivateActivity.bindingOf(activity).edtActivateCode.setText("");

                                dialog.dismiss();
                            })
                    .show();
        } catch (DelegateException ex) {
            // Shows a retry-later message when a network connection exists, and a network-problem
            // message when it does not.
            ToastUtils.show(MApp.getInstance2(),
                    NetworkState
                            .from(MApp.getInstance2())
                            .isConnected() ?
                            R.string.common_fetch_data_error_retry_later :
                            R.string.network_abnormality);
            return;
        }
    }
}
