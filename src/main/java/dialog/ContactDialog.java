/*
 * A dialog listing contact lines, built in code on a padded vertical layout. setContent splits a
 * string resource into one tappable text per line. The item background is applied both to items
 * that already exist and to items made later. The click listener is looked up at tap time, so the
 * setters can be called in any order.
 */
package dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseDialog;

import link.zhidou.free.talk.R;

/**
 * The ways to reach the seller: one line each, which the listener hears when tapped.
 */
public class ContactDialog extends BaseDialog {
    private final LinearLayout lines;
    private int itemBackground;
    private View.OnClickListener itemClickListener;

    public ContactDialog(Context context) {
        super(context, R.style.zdwidget_dialog);
        lines = new LinearLayout(context);
        lines.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        lines.setPadding(pad, pad, pad, pad);
        setContentView(lines);
    }

    /**
     * The contact text; each of its lines is one item.
     */
    public ContactDialog setContent(int resId) {
        // Earlier items are replaced, not added to.
        lines.removeAllViews();
        // A text such as "A\nB" gives two items, and an empty line still gives an empty item.
        for (String line : getContext().getString(resId).split("\n")) {
            TextView item = new TextView(getContext());
            item.setText(line.trim());
            int pad = (int) (8 * getContext().getResources().getDisplayMetrics().density);
            item.setPadding(pad, pad, pad, pad);
            if (itemBackground != 0) item.setBackgroundResource(itemBackground);
            item.setOnClickListener(v -> {
                // The field is read when the item is tapped, so a listener set after setContent
                // still gets the clicks.
                if (itemClickListener != null) itemClickListener.onClick(v);
            });
            lines.addView(item);
        }
        return this;
    }

    public ContactDialog setItemBackground(int resId) {
        itemBackground = resId;
        // Items made earlier by setContent also get the new background.
        for (int i = 0; i < lines.getChildCount(); i++) lines.getChildAt(i).setBackgroundResource(resId);
        return this;
    }

    public ContactDialog setOnItemClickListener(View.OnClickListener listener) {
        itemClickListener = listener;
        return this;
    }
}
