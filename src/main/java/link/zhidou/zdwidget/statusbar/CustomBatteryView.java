/*
 * Draws a battery gauge from an inflated layout: a body image whose drawable level shows the
 * charge, a terminal nub, a charging icon and a percentage label placed either inside the body or
 * beside it. Construction reads XML attributes, decides which label is visible and calls
 * applyTheme, which picks light or dark drawable ids and posts a first redraw. The setters store
 * level and status in shared fields and post updateDisplay, so the icon and text change on the UI
 * thread's next turn. onMeasure derives every size from the height and keeps the body twice as
 * wide as it is tall.
 */
package link.zhidou.zdwidget.statusbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.BatteryManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import link.zhidou.zdwidget.R;

public class CustomBatteryView extends FrameLayout {

    public ImageView bodyView;
    public ImageView chargingView;
    public View positiveView;
    public TextView contentText;
    public TextView outsideText;

    public int batteryStatus;
    /**
     * Stored as percent times 100, so 0 to 10000, the range Drawable.setLevel uses; 35% is kept as
     * 3500.
     */
    public int batteryLevel;
    /**
     * Set only from XML attributes; a view built without attributes keeps 0 here.
     */
    public int textColor;
    public int lowResId;
    public int warningResId;
    public int idleResId;
    public int chargingResId;
    public int bgResId;
    public int positiveBgResId;

    /**
     * With no XML attributes both flags stay false, so neither label is shown.
     */
    public boolean showProgressText;
    public boolean showProgressTextOutside;

    public CustomBatteryView(@NonNull Context context) {
        this(context, null);
    }

    public CustomBatteryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomBatteryView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context, attrs);
    }

    public final void initViews(Context context, @Nullable AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.zdwidget_statusbar_battery, this, false);
        addView(view);

        bodyView = view.findViewById(R.id.ivBody);
        chargingView = view.findViewById(R.id.ivCharging);
        positiveView = view.findViewById(R.id.vPositive);
        contentText = view.findViewById(R.id.tvContent);
        outsideText = view.findViewById(R.id.tvContentOutside);

        // Light is the default theme, both with and without attributes.
        boolean useLight = true;
        if (null != attrs) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BatteryView);

            useLight = a.getBoolean(R.styleable.BatteryView_battery_use_light_color, true);
            showProgressText = a.getBoolean(R.styleable.BatteryView_battery_show_progress_text, true);
            showProgressTextOutside = a.getBoolean(R.styleable.BatteryView_battery_show_progress_text_outside, false);

            int padding = a.getDimensionPixelSize(R.styleable.BatteryView_battery_show_progress_padding_left,
                    bodyView.getPaddingLeft());
            int paddingRight = a.getDimensionPixelSize(R.styleable.BatteryView_battery_show_progress_padding_left,
                    bodyView.getPaddingRight());
            int paddingTop = a.getDimensionPixelSize(R.styleable.BatteryView_battery_show_progress_padding_left,
                    bodyView.getPaddingTop());
            int paddingBottom = a.getDimensionPixelSize(R.styleable.BatteryView_battery_show_progress_padding_left,
                    bodyView.getPaddingBottom());
            bodyView.setPadding(padding, paddingTop, paddingRight, paddingBottom);
            // Unless set in XML, the colour for the text and the charging icon is white on the
            // light theme and near-black on the dark one.
            textColor = a.getColor(R.styleable.BatteryView_battery_show_progress_text_color,
                    Color.parseColor(useLight ? "#ffffff" : "#222222"));

            a.recycle();
        }

        // At most one label shows: with text on, outside mode shows the outer label and hides the
        // inner one, otherwise the reverse; with text off, both are hidden.
        contentText.setVisibility(showProgressTextOutside || !showProgressText ? View.GONE : View.VISIBLE);
        outsideText.setVisibility(showProgressTextOutside && showProgressText ? View.VISIBLE : View.GONE);

        applyTheme(useLight);
    }

    /**
     * Only chooses drawable ids; the low, warning and charging fills are the same for both themes,
     * while the body, idle fill and terminal differ. The views are updated in a posted runnable,
     * so it reads textColor and the ids as they are when it runs, and the last call wins.
     */
    public void applyTheme(boolean useLight) {
        if (useLight) {
            bgResId = R.drawable.zdwidget_statusbar_battery_bg_light;
            lowResId = R.drawable.zdwidget_statusbar_battery_clip_energy_low;
            warningResId = R.drawable.zdwidget_statusbar_battery_clip_energy_warning;
            idleResId = R.drawable.zdwidget_statusbar_battery_clip_idle_light;
            chargingResId = R.drawable.zdwidget_statusbar_battery_clip_chargine;
            positiveBgResId = R.drawable.zdwidget_statusbar_battery_positive_bg_light;
        } else {
            bgResId = R.drawable.zdwidget_statusbar_battery_bg_dark;
            lowResId = R.drawable.zdwidget_statusbar_battery_clip_energy_low;
            warningResId = R.drawable.zdwidget_statusbar_battery_clip_energy_warning;
            idleResId = R.drawable.zdwidget_statusbar_battery_clip_idle_dark;
            chargingResId = R.drawable.zdwidget_statusbar_battery_clip_chargine;
            positiveBgResId = R.drawable.zdwidget_statusbar_battery_positive_bg_dark;
        }

        post(new Runnable() {
            @Override
            public void run() {
                contentText.setTextColor(textColor);
                outsideText.setTextColor(textColor);

                bodyView.setBackgroundResource(bgResId);
                positiveView.setBackgroundResource(positiveBgResId);

                // The charging icon is tinted with the text colour so the two match.
                chargingView.setColorFilter(textColor);

                updateDisplay();
            }
        });
    }

    /**
     * Sets the battery level and battery status.
     *
     * @param oldLevel  The level, from 0 to 100.
     * @param oldStatus The status, one of the constants defined in {@link BatteryManager}
     *                  such as
     *                  {@link BatteryManager#BATTERY_STATUS_CHARGING}.
     */
    public void setBatteryLevelAndStatus(int oldLevel, int oldStatus) {
        // Scales percent to the 0-10000 drawable level range; 20 becomes 2000, which updateDisplay
        // already counts as no longer low. Values outside 0-100 are not clamped.
        int batteryLevel = oldLevel * 100;

        this.batteryLevel = batteryLevel;
        this.batteryStatus = oldStatus;

        post(() -> updateDisplay());
    }

    /**
     * Sets the battery level.
     *
     * @param level The battery level, from 0 to 100.
     */
    public void setBatteryLevel(int level) {
        // Passes UNKNOWN, so this replaces any charging or full status set earlier, and the icon
        // falls back to the choice by level.
        setBatteryLevelAndStatus(level, BatteryManager.BATTERY_STATUS_UNKNOWN);
    }

    /**
     * Sets the battery status.
     *
     * @param status Battery status, one of the constants defined in
     *               {@link BatteryManager} such as
     *               {@link BatteryManager#BATTERY_STATUS_CHARGING}.
     *               Charging and full show the charging icon; other values
     *               show an icon chosen by the battery level.
     */
    public void setBatteryStatus(int status) {
        this.batteryStatus = status;

        post(() -> updateDisplay());
    }

    public final void updateDisplay() {
        // 更新图标
        switch (batteryStatus) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
            case BatteryManager.BATTERY_STATUS_FULL:
                bodyView.setImageResource(chargingResId);
                chargingView.setVisibility(VISIBLE);
                break;
            default:
                // Thresholds are in level units: below 2000 (under 20%) gives the low fill, 2000
                // to 4999 (20-49%) the warning fill, 5000 and up the idle fill; 35% is 3500 and
                // gets the warning fill.
                if (batteryLevel < 2000) {
                    bodyView.setImageResource(lowResId);
                    chargingView.setVisibility(GONE);
                } else if (batteryLevel < 5000) {
                    bodyView.setImageResource(warningResId);
                    chargingView.setVisibility(GONE);
                } else {
                    bodyView.setImageResource(idleResId);
                    chargingView.setVisibility(GONE);
                }
                break;
        }
        // 更新数值
        bodyView.getDrawable().setLevel(batteryLevel);

        if (showProgressTextOutside) {
            // Dividing by 100 turns the stored level back into whole percent, so 3500 shows as 35%
            // outside; the inner label shows the number without the sign.
            outsideText.setText(String.format("%s%s",
                    String.valueOf(batteryLevel / 100),
                    "%"));
        } else {
            contentText.setText(String.valueOf(batteryLevel / 100));
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 25dp fallback, used only when the parent gives an UNSPECIFIED height.
        int defaultHeight = (int) (25 * getContext().getResources().getDisplayMetrics().density);

        int height = defaultHeight;
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        if (mode == MeasureSpec.EXACTLY || mode == MeasureSpec.AT_MOST) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }

        // The body is twice as wide as the height; a 50px height gives a 100px body.
        int width = height * 2;
        if (showProgressTextOutside) {
            width = width + getContext().getResources().getDimensionPixelSize(R.dimen.dp_3);

            // The outside text is nearly as tall as the view: the height minus dp_2.
            int contentTextSize = height - getContext().getResources().getDimensionPixelSize(R.dimen.dp_2);

            if (showProgressText) {
                outsideText.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize);

                Paint paint = outsideText.getPaint();
                // Measures the widest possible label, 100%, and fixes the text width to it, so the
                // view's width does not change as the percentage changes.
                int maxTextWidth = (int) (paint.measureText("100%") + 1.0f);//获取最长文字的宽度
                outsideText.setWidth(maxTextWidth);

                width = width + maxTextWidth;
            }

            // The charging icon is two thirds of the text size tall and text size times 33/49
            // wide; a text size of 30 gives 20 by 20.
            chargingView.getLayoutParams().height = (int) (2 * contentTextSize / 3.0f);
            chargingView.getLayoutParams().width = (int) (contentTextSize / 49.0f * 33.0f);
        } else {
            // The inner text is a third of the body width; at height 50 that is 100/3, truncated
            // to 33px, and the charging icon becomes 33 tall and 33/49*33, truncated to 22, wide.
            int contentTextSize = (int) (width / 3.0f);
            contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize);

            chargingView.getLayoutParams().height = contentTextSize;
            chargingView.getLayoutParams().width = (int) (contentTextSize / 49.0f * 33.0f);
        }

        // The children's layout params are changed before super.onMeasure, so the children are
        // measured with the new sizes in this same pass, at exactly the computed width and height.
        positiveView.getLayoutParams().height = height / 3;

        // 重新测量
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
