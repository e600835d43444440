/*
 * A small long-press menu of up to two text actions, placed next to a list item. The actions are
 * set first; build then calls createContentView, which makes a dark, rounded row with one text per
 * action that has a non-zero text id. Because the content is made only once, actions set after the
 * first build are not shown. show measures that content and places it below the anchor or above
 * it, centred on the anchor.
 */
package dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BasePopup;

/**
 * The two-action menu shown on a long press of a list item (delete it, clear all), next to the
 * item: below it, or above it when the list has no room below.
 */
public class ActionMenu extends BasePopup {
    /**
     * A text id of 0 means that action is left out.
     */
    private int firstText, secondText;
    private View.OnClickListener firstListener, secondListener;

    public ActionMenu(Context context) {
        super(context);
    }

    public ActionMenu setFirstAction(int resId, View.OnClickListener listener) {
        firstText = resId;
        firstListener = listener;
        return this;
    }

    public ActionMenu setSecondAction(int resId, View.OnClickListener listener) {
        secondText = resId;
        secondListener = listener;
        return this;
    }

    @Override
    public View createContentView() {
        Context context = contextRef.get();
        LinearLayout menu = new LinearLayout(context);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#333333"));
        // The 8 dp corner radius is converted to pixels with the screen density.
        bg.setCornerRadius(8 * context.getResources().getDisplayMetrics().density);
        menu.setBackground(bg);
        if (firstText != 0) menu.addView(action(context, firstText, firstListener));
        if (secondText != 0) menu.addView(action(context, secondText, secondListener));
        return menu;
    }

    private TextView action(Context context, int resId, View.OnClickListener listener) {
        TextView action = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        action.setPadding(pad, pad, pad, pad);
        action.setGravity(Gravity.CENTER);
        action.setTextColor(Color.WHITE);
        action.setText(resId);
        action.setOnClickListener(v -> {
            // The menu closes before the listener runs.
            dismiss();
            if (listener != null) listener.onClick(v);
        });
        return action;
    }

    /**
     * Shows the menu at anchor, kept within container.
     */
    public void show(View anchor, View container) {
        if (popupWindow == null) build();
        View content = popupWindow.getContentView();
        // Measured with no limits, so the menu's natural size is known before it is shown.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] a = new int[2], c = new int[2];
        anchor.getLocationInWindow(a);
        container.getLocationInWindow(c);
        // Fits below when the menu's bottom stays inside the container. With the anchor's top at
        // 800, an anchor height of 100, a menu height of 150 and the container ending at 1000, 800
        // + 100 + 150 = 1050 does not fit, so the menu goes above.
        boolean below = a[1] + anchor.getHeight() + content.getMeasuredHeight() <= c[1] + container.getHeight();
        // Centres the menu on the anchor; the offset is negative when the menu is wider than the
        // anchor.
        int x = (anchor.getWidth() - content.getMeasuredWidth()) / 2;
        // A drop-down starts at the anchor's bottom edge, so the upward offset is the anchor's
        // height plus the menu's. With heights of 100 and 150 the offset is -250, which puts the
        // menu just above the anchor.
        popupWindow.showAsDropDown(anchor, x, below ? 0 : -anchor.getHeight() - content.getMeasuredHeight());
    }
}
