/*
 * Builds a message dialog on a BaseDialog from an inflated layout. The constructor hides every
 * optional part, and each setter shows the part it fills. Both buttons go through bindButton, and
 * the builder itself implements DialogInterface. A button listener therefore receives this builder
 * and can call dismiss or cancel on it. The vertical divider is shown only while both buttons are
 * visible, and showFor closes the dialog after a delay.
 */
package dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import base.BaseDialog;

import link.zhidou.free.talk.R;
import link.zhidou.free.talk.databinding.ZdwidgetPopupDialogSimpleMsgBinding;

/**
 * The app's message dialog: an optional title, the message, an optional check box and up to two
 * buttons. Each button hands its listener this builder as the dialog; with no listener it just closes it.
 */
public class AlertDialogBuilder implements DialogInterface {
    private final BaseDialog dialog;
    private final ZdwidgetPopupDialogSimpleMsgBinding binding;

    public AlertDialogBuilder(Context context) {
        dialog = new BaseDialog(context, R.style.zdwidget_dialog);
        binding = ZdwidgetPopupDialogSimpleMsgBinding.inflate(LayoutInflater.from(context));
        dialog.setContentView(binding.getRoot());
        binding.tvTitle.setVisibility(View.GONE);
        binding.cbMsg.setVisibility(View.GONE);
        binding.tvCancel.setVisibility(View.GONE);
        binding.tvConfirm.setVisibility(View.GONE);
        // The divider stays hidden until both buttons have been set.
        binding.vDividerV.setVisibility(View.GONE);
    }

    public AlertDialogBuilder setTitle(int resId) {
        binding.tvTitle.setText(resId);
        binding.tvTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialogBuilder setMessage(int resId) {
        binding.tvMsg.setText(resId);
        return this;
    }

    public AlertDialogBuilder setMessage(CharSequence message) {
        binding.tvMsg.setText(message);
        return this;
    }

    public AlertDialogBuilder withGravity(int gravity) {
        binding.tvMsg.setGravity(gravity);
        return this;
    }

    public AlertDialogBuilder withCheckBox(int resId, boolean checked, CompoundButton.OnCheckedChangeListener listener) {
        binding.cbMsg.setText(resId);
        binding.cbMsg.setChecked(checked);
        // The listener is set after setChecked, so setting the initial state does not fire it;
        // only later changes reach it.
        binding.cbMsg.setOnCheckedChangeListener(listener);
        binding.cbMsg.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialogBuilder setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
        bindButton(binding.tvConfirm, resId, listener, DialogInterface.BUTTON_POSITIVE);
        return this;
    }

    public AlertDialogBuilder setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
        bindButton(binding.tvCancel, resId, listener, DialogInterface.BUTTON_NEGATIVE);
        return this;
    }

    private void bindButton(android.widget.TextView button, int resId, DialogInterface.OnClickListener listener, int which) {
        button.setText(resId);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(v -> {
            // With a listener, the dialog stays open unless the listener closes it; the listener
            // gets this builder and BUTTON_POSITIVE or BUTTON_NEGATIVE.
            if (listener != null) listener.onClick(this, which);
            else dialog.dismiss();
        });
        // Checked again each time a button is bound, so the divider appears whichever button is
        // set second.
        boolean both = binding.tvCancel.getVisibility() == View.VISIBLE && binding.tvConfirm.getVisibility() == View.VISIBLE;
        binding.vDividerV.setVisibility(both ? View.VISIBLE : View.GONE);
    }

    public AlertDialogBuilder setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public AlertDialogBuilder show() {
        dialog.show();
        return this;
    }

    /**
     * Shows the dialog and closes it after millis.
     */
    public AlertDialogBuilder showFor(long millis) {
        show();
        // The delayed close is posted on the root view. dismiss checks isShowing, so a dialog that
        // was closed earlier is left alone.
        binding.getRoot().postDelayed(this::dismiss, millis);
        return this;
    }

    /**
     * Whether the check box that withCheckBox shows is ticked.
     */
    public boolean isChecked() {
        return binding.cbMsg.isChecked();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    @Override
    public void dismiss() {
        // Closes only a dialog that is showing.
        if (dialog.isShowing()) dialog.dismiss();
    }

    @Override
    public void cancel() {
        // Goes through the dialog's cancel rather than dismiss, so the dialog handles it as a
        // cancellation.
        dialog.cancel();
    }
}
