/*
 * Places one drawable resource on one side of the text and works out the side again whenever the
 * icon or the flags change. Both setters go through the same method, so they may be called in
 * either order.
 */
package link.zhidou.zdwidget.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text with an icon beside it; the flags say which side (Gravity.TOP, BOTTOM or END; START by
 * default).
 */
public class ImageTextView extends AppCompatTextView {
    private int iconRes;
    private int flags;

    public ImageTextView(Context context) {
        super(context);
    }

    public ImageTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIcon(@DrawableRes int resId) {
        iconRes = resId;
        applyIcon();
    }

    public void setFlags(int flags) {
        this.flags = flags;
        applyIcon();
    }

    private void applyIcon() {
        // Any value other than exactly Gravity.TOP, END or BOTTOM puts the icon at START,
        // including 0 and combined flags. The sides are relative, so START and END follow the
        // layout direction. An icon id of 0 leaves every side empty.
        boolean start = flags != Gravity.TOP && flags != Gravity.END && flags != Gravity.BOTTOM;
        setCompoundDrawablesRelativeWithIntrinsicBounds(
                start ? iconRes : 0,
                flags == Gravity.TOP ? iconRes : 0,
                flags == Gravity.END ? iconRes : 0,
                flags == Gravity.BOTTOM ? iconRes : 0);
    }
}
