/*
 * A text-input dialog with a message line, an edit field and up to three buttons (cancel, optional
 * neutral, confirm), built with chained setters. The constructor inflates the layout and styles it
 * from theme attributes. The setters then fill in text, limits and button listeners, and show()
 * hides the neutral button if it has no listener, then applies the width read from the theme. Each
 * button click passes the edit field's current text to its listener, or dismisses the dialog when
 * that button has none.
 */
package dialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import link.zhidou.zdwidget.R;
import link.zhidou.zdwidget.databinding.ZdwidgetPopupDialogSimpleEditBinding;

import util.ViewUtils;

import base.BaseDialog;

public class EditDialog extends BaseDialog implements View.OnClickListener{

    /**
     * View binding created in createContentView, which the constructor calls, so every setter
     * relies on it being non-null after construction.
     */
    public ZdwidgetPopupDialogSimpleEditBinding binding;

    /**
     * Window width in pixels, applied in show(); read from the theme, falling back to a dimension
     * resource.
     */
    public int dialogWidth;

    /**
     * A null listener makes that button dismiss the dialog on click; a non-null one replaces that
     * default, so the listener must dismiss the dialog itself if it should close.
     */
    public EditDialog.ButtonListener confirmListener;
    public EditDialog.ButtonListener negativeListener;
    public EditDialog.ButtonListener neutralListener;

    public EditDialog(@NonNull Context context) {
        super(context, R.style.zdwidget_dialog);
        setContentView(createContentView(LayoutInflater.from(context)));
    }

    /**
     * Delegates to ViewUtils; a later setMaxLength call replaces the edit field's whole filter
     * array, so call this after setMaxLength if both are used.
     */
    public EditDialog setInputFilter(InputFilter editFilter) {
        ViewUtils.setFilter(binding.edtContent, editFilter);
        return this;
    }

    public EditDialog withCancelable(boolean cancelable){
        setCancelable(cancelable);
        return this;
    }

    /**
     * Reads all styling from the current theme before applying it, so it runs once, from the
     * constructor, before any setter.
     */
    public final View createContentView(LayoutInflater inflater) {
        binding = ZdwidgetPopupDialogSimpleEditBinding.inflate(inflater);

        binding.tvCancel.setOnClickListener(this);
        binding.tvNeutral.setOnClickListener(this);
        binding.tvConfirm.setOnClickListener(this);

        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(R.styleable.ZdWidgetDialog);
        // Falls back to the dimension resource when the theme does not define the attribute.
        dialogWidth = typedArray.getDimensionPixelSize(R.styleable.ZdWidgetDialog_zdwidget_dialog_width,getContext().getResources().getDimensionPixelSize(R.dimen.common_dialog_width));
        Drawable createBg = typedArray.getDrawable(R.styleable.ZdWidgetDialog_zdwidget_dialog_bg);

        int contentTextSize = typedArray.getDimensionPixelSize(R.styleable.ZdWidgetDialog_zdwidget_dialog_content_text_size,getContext().getResources().getDimensionPixelSize(R.dimen.text_normal));
        int contentTextColor = typedArray.getColor(R.styleable.ZdWidgetDialog_zdwidget_dialog_content_text_color,getContext().getResources().getColor(R.color.black));

        ColorStateList createNegativeTextColor = typedArray.getColorStateList(R.styleable.ZdWidgetDialog_zdwidget_dialog_negative_text_color);
        ColorStateList createConfirmTextColor = typedArray.getColorStateList(R.styleable.ZdWidgetDialog_zdwidget_dialog_positive_text_color);
        // A color of 0 is used as "not set" here and below, so a fully transparent theme color is
        // ignored rather than applied.
        int dividerColor = typedArray.getColor(R.styleable.ZdWidgetDialog_zdwidget_dialog_divider_color,0);

        Drawable edtBg = typedArray.getDrawable(R.styleable.ZdWidgetDialog_zdwidget_dialog_edt_bg);
        int edtTextSize = typedArray.getDimensionPixelSize(R.styleable.ZdWidgetDialog_zdwidget_dialog_edt_text_size,getContext().getResources().getDimensionPixelSize(R.dimen.text_normal));
        int edtHintTextColor = typedArray.getColor(R.styleable.ZdWidgetDialog_zdwidget_dialog_edt_hint_color,0);
        int edtTextColor = typedArray.getColor(R.styleable.ZdWidgetDialog_zdwidget_dialog_edt_text_color,0);

        // The TypedArray is recycled only after every value has been read from it.
        typedArray.recycle();

        if (createBg != null) {
            binding.getRoot().setBackground(createBg);
        }

        binding.tvMsg.setTextSize(TypedValue.COMPLEX_UNIT_PX,contentTextSize);
        binding.tvMsg.setTextColor(contentTextColor);

        // All three buttons share the message text size; there is no separate button size
        // attribute.
        binding.tvCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX,contentTextSize);
        binding.tvNeutral.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize);
        binding.tvConfirm.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize);

        // The negative color styles both the cancel and the neutral button.
        if (createNegativeTextColor != null) {
            binding.tvCancel.setTextColor(createNegativeTextColor);
            binding.tvNeutral.setTextColor(createNegativeTextColor);
        }

        if (createConfirmTextColor != null) {
            binding.tvConfirm.setTextColor(createConfirmTextColor);
        }

        if (dividerColor != 0){
            binding.vDividerH.setBackgroundColor(dividerColor);
            binding.vDividerV.setBackgroundColor(dividerColor);
            binding.vDividerV2.setBackgroundColor(dividerColor);
        }

        if (edtBg != null) {
            binding.edtContent.setBackground(edtBg);
        }

        binding.edtContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, edtTextSize);

        if (edtTextColor !=0 ){
            binding.edtContent.setTextColor(edtTextColor);
        }

        if (edtHintTextColor != 0) {
            binding.edtContent.setHintTextColor(edtHintTextColor);
        }

        return binding.getRoot();
    }

    /**
     * Empty or null input leaves the current text in place; otherwise the cursor moves to the end
     * so typing continues after the preset text.
     */
    public EditDialog setContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            binding.edtContent.setText(content);
            binding.edtContent.setSelection(binding.edtContent.length());
        }
        return this;
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden through the edit field's window token before the dialog goes
        // away, so it does not stay open over the screen underneath.
        InputMethodManager manager = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(binding.edtContent.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
        super.dismiss();
    }

    public EditDialog setBackgroundRes(@DrawableRes int res) {
        binding.edtContent.setBackgroundResource(res);
        return this;
    }

    public EditDialog setHintRes(int res) {
        // A resource id of 0 maps to an empty string, which setHint ignores, so the existing hint
        // stays.
        return setHint(res == 0 ? "" : getContext().getResources().getString(res));
    }

    public EditDialog setHint(String hint) {
        if (!TextUtils.isEmpty(hint)) {
            binding.edtContent.setHint(hint);
        }
        return this;
    }

    /**
     * A positive value installs a single LengthFilter; zero or a negative value clears every
     * filter, including any set by setInputFilter.
     */
    public EditDialog setMaxLength(int maxLength) {
        if (maxLength > 0) {
            binding.edtContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        } else {
            binding.edtContent.setFilters(new InputFilter[]{});
        }
        return this;
    }

    public EditDialog setMaxLines(int lineCount) {
        // Values below 1 are raised to 1, e.g. 0 or -3 becomes 1.
        binding.edtContent.setMaxLines(Math.max(1,lineCount));
        return this;
    }

    public EditDialog setMsgRes(int res) {
        return setMsg(res == 0 ? "" : getContext().getResources().getString(res));
    }

    /**
     * An empty or null message hides the message view entirely, so the layout collapses around it.
     */
    public EditDialog setMsg(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            binding.tvMsg.setText(msg);
            binding.tvMsg.setVisibility(View.VISIBLE);
        } else {
            binding.tvMsg.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Shorthand for a ten-line maximum.
     */
    public EditDialog setMultiLine() {
        return setMaxLines(10);
    }

    public EditDialog setNegativeRes(int res, EditDialog.ButtonListener listener) {
        // Res 0 falls back to the platform cancel string; any other id must exist or getString
        // throws.
        return setNegative(getContext().getResources().getString(res == 0 ? android.R.string.cancel : res), listener);
    }

    public EditDialog setNegative(String negativeText, EditDialog.ButtonListener listener) {
        if (!TextUtils.isEmpty(negativeText)) {
            binding.tvCancel.setText(negativeText);
        }
        this.negativeListener = listener;
        return this;
    }

    public EditDialog setNeutralRes(int res, EditDialog.ButtonListener listener) {
        return setNeutral(getContext().getResources().getString(res == 0 ? android.R.string.cancel : res), listener);
    }

    /**
     * Makes the neutral button and its divider visible; show() hides them again if the listener
     * passed here is null.
     */
    public EditDialog setNeutral(String neutralText, EditDialog.ButtonListener listener) {
        if (!TextUtils.isEmpty(neutralText)) {
            binding.tvNeutral.setText(neutralText);
        }
        binding.tvNeutral.setVisibility(View.VISIBLE);
        binding.vDividerV2.setVisibility(View.VISIBLE);
        this.neutralListener = listener;
        return this;
    }

    public EditDialog setConfirmRes(int res, EditDialog.ButtonListener listener) {
        // Res 0 falls back to the platform OK string.
        return setConfirm(getContext().getResources().getString(res == 0 ? android.R.string.ok : res), listener);
    }

    public EditDialog setConfirm(String confirmText, EditDialog.ButtonListener listener) {
        if (!TextUtils.isEmpty(confirmText)) {
            binding.tvConfirm.setText(confirmText);
        }
        this.confirmListener = listener;
        return this;
    }

    public EditDialog display() {
        show();
        return this;
    }

    @Override
    public void show() {
        // The neutral button is only shown when a listener was set for it
        if (neutralListener == null) {
            binding.tvNeutral.setVisibility(View.GONE);
            binding.vDividerV2.setVisibility(View.GONE);
        }
        super.show();
        Window window = getWindow();
        if (window != null) {
            // The width is written into the window's layout params after super.show(), overriding
            // the layout's own width with dialogWidth.
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = dialogWidth;
            window.setAttributes(params);
        }
    }

    @Override
    public void onClick(View v) {
        // Empty text is passed as "" rather than null, so listeners always receive a non-null
        // string.
        String content = TextUtils.isEmpty(binding.edtContent.getText()) ? "" : binding.edtContent.getText().toString();
        if (binding.tvCancel == v) {
            if (negativeListener != null) {
                negativeListener.onButtonClick(this, content);
            } else {
                dismiss();
            }
        } else if (binding.tvConfirm == v) {
            if (confirmListener != null) {
                confirmListener.onButtonClick(this, content);
            } else {
                dismiss();
            }
        } else if (binding.tvNeutral == v) {
            if (neutralListener != null) {
                neutralListener.onButtonClick(this, content);
            } else {
                dismiss();
            }
        }
    }

    /**
     * Callback for a button click, given the dialog and the edit field's text at click time.
     */
    public interface ButtonListener {
        void onButtonClick(EditDialog dialog, String content);
    }
}
