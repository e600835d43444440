/*
 * Shows one loading dialog per activity, kept in a map weakly keyed by the activity. The entry is
 * removed on dismiss, on the dialog's own dismissal, or after an optional timeout. Each show first
 * dismisses the activity's current dialog, then builds a layout with either a spinner or a given
 * icon, plus an optional message. An entry is removed only by the dialog it points to, so a
 * replaced dialog's late dismissal or timeout leaves the newer one alone.
 */
package loading;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;
import java.util.WeakHashMap;

import base.BaseDialog;

import link.zhidou.free.talk.R;
import link.zhidou.free.talk.databinding.PopupLoadingBinding;

/**
 * The loading dialog of an activity: at most one per activity, closed by dismiss or, when a
 * timeout is given, after it.
 */
public class LoadingDialog {
    /**
     * Weak keys let a destroyed activity drop out of the map even if dismiss is never called for
     * it.
     */
    private static final Map<Activity, BaseDialog> dialogs = new WeakHashMap<>();

    public static void show(Activity activity) {
        show(activity, 0, R.string.common_loading, false, 0, 0.3f);
    }

    public static void show(Activity activity, int iconRes, int msgRes, boolean cancelable, long timeoutMs, float dimAmount) {
        // A message resource of 0 becomes an empty string, which hides the text.
        show(activity, iconRes, msgRes == 0 ? "" : activity.getString(msgRes), cancelable, timeoutMs, dimAmount);
    }

    /**
     * iconRes 0 shows a spinner; an empty message shows none.
     */
    public static void show(Activity activity, int iconRes, String message, boolean cancelable, long timeoutMs, float dimAmount) {
        if (activity == null || activity.isFinishing()) return;
        // Removing the previous dialog from the map before dismissing it means that dialog's own
        // listener finds no match and leaves the map alone.
        dismiss(activity);
        BaseDialog dialog = new BaseDialog(activity, R.style.zdwidget_dialog);
        PopupLoadingBinding binding = PopupLoadingBinding.inflate(LayoutInflater.from(activity));
        ImageView icon = binding.getRoot().findViewById(R.id.ivLoadingIcon);
        TextView text = binding.getRoot().findViewById(R.id.tvLoadingMsg);
        // Exactly one of spinner and icon is visible: the spinner when iconRes is 0, the icon
        // otherwise.
        binding.getRoot().findViewById(R.id.pbLoading).setVisibility(iconRes == 0 ? View.VISIBLE : View.GONE);
        icon.setVisibility(iconRes == 0 ? View.GONE : View.VISIBLE);
        if (iconRes != 0) icon.setImageResource(iconRes);
        text.setText(message);
        text.setVisibility(message == null || message.isEmpty() ? View.GONE : View.VISIBLE);
        dialog.setContentView(binding.getRoot());
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(d -> {
            // The identity check stops an older dialog's dismissal from removing the entry of a
            // newer one shown for the same activity.
            if (dialogs.get(activity) == dialog) dialogs.remove(activity);
        });
        dialog.show();
        // The dim amount is applied after show; the one-argument overload passes 0.3.
        if (dialog.getWindow() != null) dialog.getWindow().setDimAmount(dimAmount);
        dialogs.put(activity, dialog);
        if (timeoutMs > 0) {
            binding.getRoot().postDelayed(() -> {
                // The timeout closes only the dialog it was set for. If that dialog was dismissed
                // or replaced first, nothing happens.
                if (dialogs.get(activity) == dialog) dismiss(activity);
            }, timeoutMs);
        }
    }

    public static void dismiss(Activity activity) {
        BaseDialog dialog = activity == null ? null : dialogs.remove(activity);
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}
