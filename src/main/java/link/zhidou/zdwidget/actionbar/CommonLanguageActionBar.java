/*
 * Builds the bar as a ConstraintLayout that inflates its own layout into itself through the
 * generated binding, then wires text and clicks onto the bound views. Each setter returns this, so
 * calls can be chained.
 */
package link.zhidou.zdwidget.actionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import link.zhidou.zdwidget.databinding.ZdwidgetActionbarCommonLanguageActionBarBinding;

/**
 * Action bar of the translation screens: back, the two languages with the exchange button between
 * them, and settings.
 */
public class CommonLanguageActionBar extends ConstraintLayout {
    /**
     * Public so callers can reach views that have no setter, such as the outer icons.
     */
    public ZdwidgetActionbarCommonLanguageActionBarBinding binding;

    public CommonLanguageActionBar(Context context) {
        this(context, null);
    }

    public CommonLanguageActionBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the parent attaches the layout's views under this bar, and bind then
        // searches this bar for them, so binding.getRoot() is the bar itself.
        binding = ZdwidgetActionbarCommonLanguageActionBarBinding.inflate(LayoutInflater.from(context), this);
    }

    /**
     * resId is a string resource id.
     */
    public CommonLanguageActionBar setLeftText(int resId) {
        binding.tvLeft.setText(resId);
        return this;
    }

    public CommonLanguageActionBar setRightText(int resId) {
        binding.tvRight.setText(resId);
        return this;
    }

    public CommonLanguageActionBar setBackClickListener(OnClickListener listener) {
        binding.flytBack.setOnClickListener(listener);
        return this;
    }

    public CommonLanguageActionBar setLeftClickListener(OnClickListener listener) {
        binding.flytLeft.setOnClickListener(listener);
        return this;
    }

    public CommonLanguageActionBar setRightClickListener(OnClickListener listener) {
        binding.flytRight.setOnClickListener(listener);
        return this;
    }

    public CommonLanguageActionBar setExchangeClickListener(OnClickListener listener) {
        binding.flytExchange.setOnClickListener(listener);
        return this;
    }

    public CommonLanguageActionBar setSettingsClickListener(OnClickListener listener) {
        binding.flytSettings.setOnClickListener(listener);
        return this;
    }

    /**
     * One listener for every part of the bar.
     */
    public CommonLanguageActionBar setListener(OnClickListener listener) {
        // The same listener gets clicks from all five areas, so it must tell them apart by the
        // clicked view, which is one of the FrameLayouts.
        return setBackClickListener(listener).setLeftClickListener(listener).setRightClickListener(listener)
                .setExchangeClickListener(listener).setSettingsClickListener(listener);
    }
}
