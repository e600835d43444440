/*
 * Shows a custom dialog with a title, content text, a close icon and a paired "never prompt" text
 * and radio view, inflated through view binding with the zdwidget_dialog style. Setters return the
 * dialog so calls can be chained before show. A click on either never-prompt view notifies the
 * optional PromptListener and then dismisses; the close icon only dismisses.
 */
package app.media;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import link.zhidou.free.talk.R;
import link.zhidou.free.talk.databinding.DialogOpenPromptBinding;

public class PromptDialog extends Dialog implements View.OnClickListener {

    public interface PromptListener {
        void onPromptClick();
    }

    public DialogOpenPromptBinding binding;
    /**
     * Optional; onClick skips the callback while this is null.
     */
    public PromptListener listener = null;

    public PromptDialog(Context context) {
        super(context, R.style.zdwidget_dialog);
        binding = DialogOpenPromptBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());


        binding.ivDelete.setOnClickListener(this);
        binding.tvNeverPrompt.setOnClickListener(this);
        binding.rbNeverPrompt.setOnClickListener(this);
    }

    public PromptDialog setTitleText(int resId) {
        binding.tvTitle.setText(resId);
        return this;
    }

    public PromptDialog setTitleText(String str) {
        binding.tvTitle.setText(str);
        return this;
    }

    public PromptDialog setContentRes(int resId) {
        binding.tvContent.setText(resId);
        return this;
    }

    public PromptDialog setContentText(String contentText) {
        binding.tvContent.setText(contentText);
        return this;
    }

    public PromptDialog setListener(PromptListener l) {
        listener = l;
        return this;
    }

    /**
     * Hides or shows both never-prompt views together; GONE also removes the space they take in
     * the layout.
     */
    public PromptDialog setNeverPromptVisible(boolean visible) {
        binding.tvNeverPrompt.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.rbNeverPrompt.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public void onClick(View v) {
        // Compares by identity against the bound views, so only the three registered views reach a
        // branch.
        if (binding.rbNeverPrompt == v || binding.tvNeverPrompt == v) {
            if (null != listener) {
                listener.onPromptClick();
            }
            dismiss();
        } else if (binding.ivDelete == v) {
            dismiss();
        }
    }
}
