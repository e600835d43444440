/*
 * Shows a single dialog-style activity whose content comes from an UpdateDialogBuilder. show()
 * stores the builder in the static config and starts the activity with NEW_TASK, and onCreate or
 * onNewIntent draw config through updateViews. Because config is one static slot, the last builder
 * shown is what any later draw reads. Each button runs its listener and then finishes the
 * activity.
 */
package link.zhidou.appupdate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 用于实现更新对话框，可灵活配置
 **/
public class UpdateDlgActivity extends Activity {

    /**
     * Plain holder of dialog settings; every setter returns the builder for chaining.
     */
    public static class UpdateDialogBuilder {
        public String message; // 消息文本
        /**
         * Values below 0 hide the bar, and values above 100 are drawn as 100.
         */
        public int progress = 0; // 0 - 100 小于 0 不显示进度条
        public String checkBoxText; // 选择框文本
        public boolean checkBoxChecked = false; // 选择框是否选中
        public boolean progressVisible = false; // 是否显示进度条

        public boolean checkBoxVisible = false; // 是否显示选择框
        
        public String confirmText; // 确认按钮文本
        public View.OnClickListener confirmListener = null; //确认按钮监听
        
        public String cancelText; // 取消按钮的文本
        public View.OnClickListener cancelListener = null; //取消按钮的点击监听
        public CompoundButton.OnCheckedChangeListener checkedListener;

        public UpdateDialogBuilder setMessage(String msg) {
            this.message = msg;
            return this;
        }

        /**
         * Also clears confirmListener, so a confirm button must be set after this call.
         */
        public UpdateDialogBuilder setProgress(int progress) {
            this.progressVisible = true;
            this.progress = progress;
            this.confirmListener = null;
            return this;
        }

        public UpdateDialogBuilder setCheckBox(boolean checked, String text,
                                               CompoundButton.OnCheckedChangeListener listener) {
            this.checkBoxVisible = true;
            this.checkBoxChecked = checked;
            this.checkBoxText = text;
            this.checkedListener = listener;
            return this;
        }

        public UpdateDialogBuilder setCancelButton(String text, View.OnClickListener listener) {
            this.cancelText = text;
            this.cancelListener = listener;
            return this;
        }

        public UpdateDialogBuilder setConfirmButton(String text, View.OnClickListener listener) {
            this.confirmText = text;
            this.confirmListener = listener;
            return this;
        }

        public void show(Context context) {
            // config is set before the activity starts, so onCreate reads these settings.
            setConfig(this);
            Intent intent = new Intent(context, UpdateDlgActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public TextView messageView, cancelButton, confirmButton, checkBoxText;
    public View checkBox;
    public ProgressBar progressBar;

    /**
     * Shared by every dialog; a new show() replaces it.
     */
    public static UpdateDialogBuilder config = new UpdateDialogBuilder();

    public static UpdateDialogBuilder setConfig(UpdateDialogBuilder settings) {
        config = settings;
        return settings;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appupdate_activity_update_dlg);

        messageView = findViewById(R.id.tvMsg);
        checkBoxText = findViewById(R.id.tvCheckBox);
        checkBox = findViewById(R.id.vCheckBox);
        progressBar = findViewById(R.id.pbProgress);
        confirmButton = findViewById(R.id.tvConfirm);
        cancelButton = findViewById(R.id.tvCancel);

        // The transparent background lets the layout look like a dialog over the screen.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        updateViews();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        updateViews();
    }

    public final void updateViews() {
        messageView.setText(config.message == null ? "" : config.message);

        // The box shows only when it was requested and has both a listener and text, so
        // setCheckBox with a null listener hides it.
        if (!config.checkBoxVisible || config.checkedListener == null ||
                TextUtils.isEmpty(config.checkBoxText)) {
            checkBox.setVisibility(View.GONE);
            checkBoxText.setVisibility(View.GONE);
        } else {
            checkBox.setVisibility(View.VISIBLE);
            checkBoxText.setVisibility(View.VISIBLE);
            checkBoxText.setText(config.checkBoxText);
            // The box is a plain View whose selected state stands for checked.
            checkBox.setSelected(config.checkBoxChecked);
            checkBox.setOnClickListener(v -> toggleCheckBox());
            checkBoxText.setOnClickListener(v -> toggleCheckBox());
        }

        // The bar shows only after setProgress and with a value of at least 0.
        if (!config.progressVisible || config.progress < 0) {
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(Math.min(config.progress, 100));
        }

        // Without a listener the cancel button is hidden even when text was given.
        if (config.cancelListener == null) {
            cancelButton.setVisibility(View.GONE);
        } else {
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setText(TextUtils.isEmpty(config.cancelText) ?
                    getString(R.string.appupdate_cancel) : config.cancelText);
            // The listener runs before finish, while the views still exist.
            cancelButton.setOnClickListener(v -> {
                config.cancelListener.onClick(cancelButton);
                finish();
            });
        }

        // The confirm button always shows, with the resource text when none was given, and always
        // closes the dialog.
        confirmButton.setText(TextUtils.isEmpty(config.confirmText) ?
                getString(R.string.appupdate_confirm) : config.confirmText);
        confirmButton.setOnClickListener(v -> {
            if (config.confirmListener != null) {
                config.confirmListener.onClick(confirmButton);
            }
            finish();
        });
    }

    public final void toggleCheckBox () {
        checkBox.setSelected(!checkBox.isSelected());
        if (config.checkedListener != null) {
            // null is passed as the button because checkBox is not a CompoundButton, so listeners
            // must use only the checked flag.
            config.checkedListener.onCheckedChanged(null, checkBox.isSelected());
        }
    }
}
