/*
 * Builds a reusable action bar: a back button on the left, a title, and two optional right-hand
 * buttons (settings and secondary settings), each an icon inside a clickable frame. The
 * constructors all lead to initViews, which inflates the child views into this layout, reads the
 * XML attributes and applies padding, size, drawables, tint, visibility and title styling to the
 * children. Back clicks go through onClick, which uses the stored backClickListener or, if none is
 * set, calls onBackPressed on the hosting Activity. The settings and title listeners are attached
 * straight to their views, and every setter returns this so calls can be chained.
 */
package link.zhidou.zdwidget.actionbar;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.Nullable;

import link.zhidou.zdwidget.R;
import link.zhidou.zdwidget.databinding.ZdwidgetActionbarCommonActionBarBinding;

/**
 * @decs 通用的actionbar实现
 */
public class CommonActionBar extends ConstraintLayout implements View.OnClickListener {
    /**
     * Holds the inflated children (flytBack, ivBack, tvTitle, flytSettings, ivSettings,
     * flytSecondarySettings, ivSecondarySettings); it is public, so callers can change these views
     * directly after construction.
     */
    public ZdwidgetActionbarCommonActionBarBinding binding;
    /**
     * Read only in onClick; while it is null, a back click falls back to onBackPressed on the
     * hosting Activity.
     */
    public OnClickListener backClickListener;

    public CommonActionBar(Context context) {
        this(context,null);
    }

    public CommonActionBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only attrs and the theme feed the attribute reads in initViews, because
     * obtainStyledAttributes there is called without defStyleAttr.
     */
    public CommonActionBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews(Context context, @Nullable AttributeSet attrs) {
        // Forcing left-to-right means start and end constraints inside the bar resolve to left and
        // right, so the back button stays on the left in right-to-left locales too.
        setLayoutDirection(LAYOUT_DIRECTION_LTR);
        // The two-argument inflate attaches the layout's children directly to this view; every
        // later binding access depends on this running first.
        binding = ZdwidgetActionbarCommonActionBarBinding.inflate(LayoutInflater.from(context), this);
        // The bar listens on the back frame itself rather than passing a caller listener to it, so
        // onClick can apply its onBackPressed fallback.
        binding.flytBack.setOnClickListener(this);
        Resources resources = context.getResources();
        // All attribute reads must happen before the recycle call further down; reading from a
        // recycled array throws.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonActionBar);

        /***
         * 初始化返回按钮的属性
         */
        int iv_back_padding = typedArray.getDimensionPixelSize(
                R.styleable.CommonActionBar_zdwidget_common_action_bar_iv_back_padding,
                binding.ivBack.getPaddingStart());
        // Each side uses a fallback chain: the side-specific attribute, then the general padding
        // attribute, then the layout's start padding. For example, padding 8px with padding_left
        // 12px gives left 12 and top, right and bottom 8.
        int realPaddingLeft = typedArray.getDimensionPixelSize(
                R.styleable.CommonActionBar_zdwidget_common_action_bar_iv_back_padding_left,
                iv_back_padding);
        int realPaddingRight = typedArray.getDimensionPixelSize(
                R.styleable.CommonActionBar_zdwidget_common_action_bar_iv_back_padding_right,
                iv_back_padding);
        int realPaddingTop = typedArray.getDimensionPixelSize(
                R.styleable.CommonActionBar_zdwidget_common_action_bar_iv_back_padding_top,
                iv_back_padding);
        int realPaddingBottom = typedArray.getDimensionPixelSize(
                R.styleable.CommonActionBar_zdwidget_common_action_bar_iv_back_padding_bottom,
                iv_back_padding);
        // When no width is given, the icon width defaults to the common bar height, so the icon is
        // roughly square within the bar.
        int ivBackWidth = typedArray.getDimensionPixelSize(
                R.styleable.CommonActionBar_zdwidget_common_action_bar_iv_back_width,
                resources.getDimensionPixelSize(R.dimen.common_bar_height));
        // The default -1 equals ViewGroup.LayoutParams.MATCH_PARENT, so the icon fills the bar's
        // height unless a height attribute is given.
        int ivBackHeight = typedArray.getDimensionPixelSize(
                R.styleable.CommonActionBar_zdwidget_common_action_bar_iv_back_height, -1);
        // The default -2 equals WRAP_CONTENT, so the clickable frame wraps the icon unless a
        // click-area size is set.
        int flytBackWidth = typedArray.getDimensionPixelSize(
                R.styleable.CommonActionBar_zdwidget_common_action_bar_iv_back_click_area_size, -2);
        Drawable iv_back_img = typedArray.getDrawable(
                R.styleable.CommonActionBar_zdwidget_common_action_bar_iv_back_img);
        Drawable iv_back_bg = typedArray.getDrawable(
                R.styleable.CommonActionBar_zdwidget_common_action_bar_iv_back_bg);
        ColorStateList iv_back_img_tint = typedArray.getColorStateList(
                R.styleable.CommonActionBar_zdwidget_common_action_bar_iv_back_img_tint);
        int iv_back_visibility = typedArray.getInt(
                R.styleable.CommonActionBar_zdwidget_common_action_bar_iv_back_visibility,
                0);
        // 加载返回按钮的属性 (属性值: 0 可见, 1 不可见, 其他 隐藏)
        binding.flytBack.setVisibility(iv_back_visibility == 0 ?
                View.VISIBLE :
                (iv_back_visibility == 1 ?
                        View.INVISIBLE
                        : View.GONE));
        // Padding is always written, so even with no attributes all four sides become the layout's
        // start padding. Any different top, end or bottom padding set in the layout is replaced.
        binding.ivBack.setPadding(realPaddingLeft, realPaddingTop, realPaddingRight, realPaddingBottom);
        // Each null check keeps the drawable or tint already defined in the inflated layout when
        // the attribute is absent.
        if (iv_back_img != null) {
            binding.ivBack.setImageDrawable(iv_back_img);
        }
        if (iv_back_bg != null) {
            binding.ivBack.setBackgroundDrawable(iv_back_bg);
        }
        if (iv_back_img_tint != null) {
            binding.ivBack.setImageTintList(iv_back_img_tint);
        }

        // The inflated layout params are changed in place and then set again so the new width and
        // height take effect in the next layout pass.
        ViewGroup.LayoutParams layoutParams = binding.ivBack.getLayoutParams();
        layoutParams.width = ivBackWidth;
        layoutParams.height = ivBackHeight;
        binding.ivBack.setLayoutParams(layoutParams);
        // Only the frame's width is changed; its height stays as the inflated layout defines it.
        ViewGroup.LayoutParams flBackLayoutParams = binding.flytBack.getLayoutParams();
        flBackLayoutParams.width = flytBackWidth;
        binding.flytBack.setLayoutParams(flBackLayoutParams);
        /***
         * 标题设置属性
         */
        String tvTitlteText = typedArray.getString(
                R.styleable.CommonActionBar_zdwidget_common_action_bar_tv_title_text);
        int tvTitlteTextSize = typedArray.getDimensionPixelSize(
                R.styleable.CommonActionBar_zdwidget_common_action_bar_tv_title_text_size,
                resources.getDimensionPixelSize(R.dimen.text_normal));
        ColorStateList tvTitleTextColor = typedArray.getColorStateList(R.styleable.CommonActionBar_zdwidget_common_action_bar_tv_title_text_color);
        // These four values are named margins but are applied as padding on the title view.
        int titleTextLeftMargin = typedArray.getDimensionPixelSize(
                R.styleable.CommonActionBar_zdwidget_common_action_bar_tv_title_text_left_margin, 0);
        int titleTextRightMargin = typedArray.getDimensionPixelSize(
                R.styleable.CommonActionBar_zdwidget_common_action_bar_tv_title_text_right_margin, 0);
        int titleTextTopMargin = typedArray.getDimensionPixelSize(
                R.styleable.CommonActionBar_zdwidget_common_action_bar_tv_title_text_top_margin, 0);
        int titleTextBottomMargin = typedArray.getDimensionPixelSize(
                R.styleable.CommonActionBar_zdwidget_common_action_bar_tv_title_text_bottom_margin, 0);
        // The default 2 means centered; the mapping to Gravity is done where the title is styled
        // below.
        int titleGravity = typedArray.getInt(
                R.styleable.CommonActionBar_zdwidget_common_action_bar_tv_title_text_gravity, 2);
        /***
         * 初始化设置按钮的属性
         */
        int iv_settings_padding = typedArray.getDimensionPixelSize(
                R.styleable.CommonActionBar_zdwidget_common_action_bar_iv_settings_padding,
                binding.ivSettings.getPaddingStart());
        // Uses the same side-specific, general, then start-padding fallback chain as the back
        // button.
        int realSettingPaddingLeft = typedArray.getDimensionPixelSize(
                R.styleable.CommonActionBar_zdwidget_common_action_bar_iv_settings_padding_left,
                iv_settings_padding);
        int realSettingPaddingRight = typedArray.getDimensionPixelSize(
                R.styleable.CommonActionBar_zdwidget_common_action_bar_iv_settings_padding_right,
                iv_settings_padding);
        int realSettingPaddingTop = typedArray.getDimensionPixelSize(
                R.styleable.CommonActionBar_zdwidget_common_action_bar_iv_settings_padding_top,
                iv_settings_padding);
        int realSettingPaddingBottom = typedArray.getDimensionPixelSize(
                R.styleable.CommonActionBar_zdwidget_common_action_bar_iv_settings_padding_bottom,
                iv_settings_padding);
        int iv_settings_width = typedArray.getDimensionPixelSize(
                R.styleable.CommonActionBar_zdwidget_common_action_bar_iv_settings_width,
                resources.getDimensionPixelSize(R.dimen.common_bar_height));
        int iv_settings_height = typedArray.getDimensionPixelSize(
                R.styleable.CommonActionBar_zdwidget_common_action_bar_iv_settings_height, -1);
        // The default -2 is WRAP_CONTENT for the settings frame, the same as the back click area.
        int settings_click_area_size = typedArray.getDimensionPixelSize(
                R.styleable.CommonActionBar_zdwidget_common_action_bar_iv_settings_click_area_size, -2);
        Drawable iv_settings_img = typedArray.getDrawable(
                R.styleable.CommonActionBar_zdwidget_common_action_bar_iv_settings_img);
        Drawable iv_settings_bg = typedArray.getDrawable(
                R.styleable.CommonActionBar_zdwidget_common_action_bar_iv_settings_bg);
        ColorStateList iv_settings_img_tint = typedArray.getColorStateList(
                R.styleable.CommonActionBar_zdwidget_common_action_bar_iv_settings_img_tint);
        // The default 0 makes the settings button visible unless the XML says otherwise.
        int iv_settings_visibility = typedArray.getInt(
                R.styleable.CommonActionBar_zdwidget_common_action_bar_iv_settings_visibility,
                0);
        // 加载设置按钮的属性
        binding.flytSettings.setVisibility(iv_settings_visibility == 0 ?
                View.VISIBLE :
                (iv_settings_visibility == 1 ? View.INVISIBLE : View.GONE));
        // As with the back icon, this always overwrites all four paddings, using the fallback
        // values when nothing is set.
        binding.ivSettings.setPadding(realSettingPaddingLeft, realSettingPaddingTop, realSettingPaddingRight, realSettingPaddingBottom);
        if (iv_settings_img != null) {
            binding.ivSettings.setImageDrawable(iv_settings_img);
        }
        if (iv_settings_bg != null) {
            binding.ivSettings.setBackgroundDrawable(iv_settings_bg);
        }
        if (iv_settings_img_tint != null) {
            binding.ivSettings.setImageTintList(iv_settings_img_tint);
        }
        ViewGroup.LayoutParams layoutParamsSettings = binding.ivSettings.getLayoutParams();
        layoutParamsSettings.width = iv_settings_width;
        layoutParamsSettings.height = iv_settings_height;
        binding.ivSettings.setLayoutParams(layoutParamsSettings);
        ViewGroup.LayoutParams settingsLayoutParams = binding.flytSettings.getLayoutParams();
        settingsLayoutParams.width = settings_click_area_size;
        binding.flytSettings.setLayoutParams(settingsLayoutParams);

        /***
         * 初始化副设置按钮的属性
         */
        int iv_secondary_settings_padding = typedArray.getDimensionPixelSize(
                R.styleable.CommonActionBar_zdwidget_common_action_bar_iv_secondary_settings_padding,
                binding.ivSecondarySettings.getPaddingStart());
        // Uses the same padding fallback chain as the other two buttons.
        int realSecondarySettingLeft = typedArray.getDimensionPixelSize(
                R.styleable.CommonActionBar_zdwidget_common_action_bar_iv_secondary_settings_padding_left,
                iv_secondary_settings_padding);
        int realSecondarySettingRight = typedArray.getDimensionPixelSize(
                R.styleable.CommonActionBar_zdwidget_common_action_bar_iv_secondary_settings_padding_right,
                iv_secondary_settings_padding);
        int realSecondarySettingTop = typedArray.getDimensionPixelSize(
                R.styleable.CommonActionBar_zdwidget_common_action_bar_iv_secondary_settings_padding_top,
                iv_secondary_settings_padding);
        int realSecondarySettingBottom = typedArray.getDimensionPixelSize(
                R.styleable.CommonActionBar_zdwidget_common_action_bar_iv_secondary_settings_padding_bottom,
                iv_secondary_settings_padding);
        int iv_secondary_settings_width = typedArray.getDimensionPixelSize(
                R.styleable.CommonActionBar_zdwidget_common_action_bar_iv_secondary_settings_width,
                resources.getDimensionPixelSize(R.dimen.common_bar_height));
        int iv_secondary_settings_height = typedArray.getDimensionPixelSize(
                R.styleable.CommonActionBar_zdwidget_common_action_bar_iv_secondary_settings_height,
                -1);
        int secondary_settings_click_area_size = typedArray.getDimensionPixelSize(
                R.styleable.CommonActionBar_zdwidget_common_action_bar_iv_secondary_settings_click_area_size,
                -2);
        Drawable iv_secondary_settings_img = typedArray.getDrawable(
                R.styleable.CommonActionBar_zdwidget_common_action_bar_iv_secondary_settings_img);
        Drawable iv_secondary_settings_bg = typedArray.getDrawable(
                R.styleable.CommonActionBar_zdwidget_common_action_bar_iv_secondary_settings_bg);
        ColorStateList iv_secondary_settings_img_tint = typedArray.getColorStateList(
                R.styleable.CommonActionBar_zdwidget_common_action_bar_iv_secondary_settings_img_tint);
        // Unlike the other buttons the default is 2, which maps to GONE, so the secondary button
        // is hidden unless the XML declares it or a click listener is set later.
        int iv_secondary_settings_visibility = typedArray.getInt(
                R.styleable.CommonActionBar_zdwidget_common_action_bar_iv_secondary_settings_visibility,
                2);
        // 加载设置
        binding.flytSecondarySettings.setVisibility(iv_secondary_settings_visibility == 0 ?
                View.VISIBLE :
                (iv_secondary_settings_visibility == 1 ?
                        View.INVISIBLE : View.GONE));
        binding.ivSecondarySettings.setPadding(realSecondarySettingLeft, realSecondarySettingTop, realSecondarySettingRight, realSecondarySettingBottom);
        if (iv_secondary_settings_img != null) {
            binding.ivSecondarySettings.setImageDrawable(iv_secondary_settings_img);
        }
        if (iv_secondary_settings_bg != null) {
            binding.ivSecondarySettings.setBackgroundDrawable(iv_secondary_settings_bg);
        }
        if (iv_secondary_settings_img_tint != null) {
            binding.ivSecondarySettings.setImageTintList(iv_secondary_settings_img_tint);
        }
        ViewGroup.LayoutParams secondaryLayoutParams = binding.ivSecondarySettings.getLayoutParams();
        secondaryLayoutParams.width = iv_secondary_settings_width;
        secondaryLayoutParams.height = iv_secondary_settings_height;
        binding.ivSecondarySettings.setLayoutParams(secondaryLayoutParams);
        ViewGroup.LayoutParams secondarySettingsLayoutParams = binding.flytSecondarySettings.getLayoutParams();
        secondarySettingsLayoutParams.width = secondary_settings_click_area_size;
        binding.flytSecondarySettings.setLayoutParams(secondarySettingsLayoutParams);

        // Comes after the last typedArray read; anything read after this point would fail.
        typedArray.recycle();

        // 加载标题的属性
        binding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvTitlteTextSize);
        // A null or empty title keeps whatever text the layout already defines.
        if (!TextUtils.isEmpty(tvTitlteText)) {
            binding.tvTitle.setText(tvTitlteText);
        }
        if (tvTitleTextColor != null) {
            binding.tvTitle.setTextColor(tvTitleTextColor);
        }
        // The margin attributes become padding inside the title view, so they push the text inward
        // without moving the view.
        binding.tvTitle.setPadding(titleTextLeftMargin, titleTextTopMargin, titleTextRightMargin, titleTextBottomMargin);
        // A value of 2 gives CENTER, 1 gives END plus CENTER_VERTICAL, and any other value gives
        // START plus CENTER_VERTICAL.
        binding.tvTitle.setGravity((titleGravity == 2) ? Gravity.CENTER
                : (titleGravity == 1 ? Gravity.END | Gravity.CENTER_VERTICAL : Gravity.START | Gravity.CENTER_VERTICAL));
    }


    /**
     * Replaces the icon for the current session only; the attribute values from initViews are not
     * kept anywhere else.
     */
    public CommonActionBar setBackIcon(Drawable drawable) {
        binding.ivBack.setImageDrawable(drawable);
        return CommonActionBar.this;
    }

    /**
     * Sets one value on all four sides, replacing any side-specific padding applied from XML.
     */
    public CommonActionBar setBackPadding(int padding) {
        binding.ivBack.setPadding(padding, padding, padding, padding);
        return CommonActionBar.this;
    }

    public CommonActionBar setBackIconRes(int resId) {
        binding.ivBack.setImageResource(resId);
        return CommonActionBar.this;
    }

    /**
     * The listener is stored rather than attached to the frame, so onClick keeps control; passing
     * null restores the onBackPressed fallback.
     */
    public CommonActionBar setBackClickListener(OnClickListener clickListener) {
        this.backClickListener = clickListener;
        return CommonActionBar.this;
    }

    /**
     * Replaces the frame's listener and ties visibility to it: a listener makes the button visible
     * even if XML set it GONE, and null makes it INVISIBLE, so it still takes its space.
     */
    public CommonActionBar setSecondarySettingsClickListener(OnClickListener clickListener) {
        binding.flytSecondarySettings.setOnClickListener(clickListener);
        binding.flytSecondarySettings.setVisibility(clickListener == null ? View.INVISIBLE : View.VISIBLE);
        return CommonActionBar.this;
    }

    /**
     * Same visibility rule as the secondary button: non-null shows the settings frame and null
     * makes it INVISIBLE rather than GONE.
     */
    public CommonActionBar setSettingsClickListener(OnClickListener clickListener) {
        binding.flytSettings.setOnClickListener(clickListener);
        binding.flytSettings.setVisibility(clickListener == null ? View.INVISIBLE : View.VISIBLE);
        return CommonActionBar.this;
    }

    /**
     * Attaches directly to the title view; no other click behavior is set on the title.
     */
    public CommonActionBar setTitleClickListener(OnClickListener clickListener) {
        binding.tvTitle.setOnClickListener(clickListener);
        return CommonActionBar.this;
    }

    public CommonActionBar setSecondarySettingsIcon(Drawable drawable) {
        binding.ivSecondarySettings.setImageDrawable(drawable);
        return CommonActionBar.this;
    }

    /**
     * The resource id is passed straight to ImageView.setImageResource, which loads the drawable
     * on the UI thread.
     */
    public CommonActionBar setSecondarySettingsIconRes(int resId) {
        binding.ivSecondarySettings.setImageResource(resId);
        return CommonActionBar.this;
    }

    public CommonActionBar setSettingsIcon(Drawable drawable) {
        binding.ivSettings.setImageDrawable(drawable);
        return CommonActionBar.this;
    }

    public CommonActionBar setSettingsIconRes(int resId) {
        binding.ivSettings.setImageResource(resId);
        return CommonActionBar.this;
    }

    /**
     * A string resource id replaces any title set from XML or by setTitle.
     */
    public CommonActionBar setTitleRes(int resId) {
        binding.tvTitle.setText(resId);
        return CommonActionBar.this;
    }

    /**
     * Unlike the XML path, an empty or null string is still applied here and clears the title.
     */
    public CommonActionBar setTitle(String title) {
        binding.tvTitle.setText(title);
        return CommonActionBar.this;
    }

    /**
     * Only back-frame clicks arrive here, because the settings and title views get their own
     * listeners. The fallback runs only when the context is an Activity instance; for any other
     * context type a back click with no listener does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v == binding.flytBack) {
            if (backClickListener != null) {
                backClickListener.onClick(v);
            } else if (getContext() instanceof Activity) {
                ((Activity) getContext()).onBackPressed();
            }
        }
    }
}
