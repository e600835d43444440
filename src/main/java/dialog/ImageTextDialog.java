/*
 * A small image-plus-text dialog with a close icon, a fixed window width and optional dimming and
 * auto-dismiss. Chained setters fill the image and text. show() then applies the width and any dim
 * amount, and it schedules a dismissal when a delay is set.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import link.zhidou.zdwidget.R;
import link.zhidou.zdwidget.databinding.ZdwidgetPopupDialogSimpleImageTextBinding;

public class ImageTextDialog extends Dialog {
    public ZdwidgetPopupDialogSimpleImageTextBinding binding;
    public int dialogWidth;
    /**
     * Negative means "not set": show() only overrides the window dim when this is zero or more.
     */
    public float dimAmount = -1;
    /**
     * Kept after showWithAutoDismiss sets it, so every later show() call schedules a dismissal
     * too.
     */
    public long autoDismissDelay;

    public ImageTextDialog(@NonNull Context context) {
        super(context, R.style.zdwidget_dialog);
        setContentView(createContentView(LayoutInflater.from(context)));
    }

    public ImageTextDialog withCancelable(boolean cancelable){
        setCancelable(cancelable);
        return this;
    }

    public ImageTextDialog withDismissListener(DialogInterface.OnDismissListener onDismissListener){
        setOnDismissListener(onDismissListener);
        return this;
    }

    public final View createContentView(LayoutInflater inflater) {
        binding = ZdwidgetPopupDialogSimpleImageTextBinding.inflate(inflater);
        binding.ivClose.setOnClickListener(v -> dismiss());
        dialogWidth = getContext().getResources().getDimensionPixelSize(R.dimen.dp_260);
        return binding.getRoot();
    }

    public ImageTextDialog setDimAmount2(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public ImageTextDialog setImageRes(int resId) {
        // Ids 0 and -1 are both ignored, leaving the image from the layout in place.
        if (resId != 0 && resId != -1) {
            binding.ivContent.setImageResource(resId);
        }
        return this;
    }

    public ImageTextDialog setTextRes(int resId) {
        // Res 0 becomes an empty string, which setText ignores.
        return setText(resId == 0 ? "" : getContext().getResources().getString(resId));
    }

    public ImageTextDialog setText(String text) {
        if (!TextUtils.isEmpty(text)) {
            binding.tvContent.setText(text);
        }
        return this;
    }

    /**
     * The delay is in milliseconds, as passed to postDelayed; 0 or a negative value shows the
     * dialog with no auto-dismiss.
     */
    public void showWithAutoDismiss(long value, boolean showCloseView) {
        this.autoDismissDelay = value;
        binding.ivClose.setVisibility(showCloseView ? View.VISIBLE : View.GONE);
        show();
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = dialogWidth;
            window.setAttributes(params);
            if (dimAmount >= 0) {
                getWindow().setDimAmount(dimAmount);
            }
        }
        if (autoDismissDelay > 0) {
            // The isShowing check avoids dismissing again if the dialog was already closed by the
            // user before the delay ran out.
            binding.getRoot().postDelayed(() -> {
                if (isShowing()) {
                    dismiss();
                }
            }, autoDismissDelay);
        }
    }
}
