/*
 * Forwards touches on this container to the first enabled SeekBar child, moved into that bar's
 * coordinates, so the bar reacts to touches outside its own bounds. When no enabled SeekBar child
 * exists, the container handles the touch as a plain FrameLayout.
 */
package link.zhidou.zdwidget.seekbar;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.annotation.Nullable;

/**
 * Holds a seek bar and hands it touches anywhere in the container, so a thin bar is easy to hit.
 */
public class SeekbarContainer extends FrameLayout {

    public SeekbarContainer(Context context) {
        super(context);
    }

    public SeekbarContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof SeekBar && child.isEnabled()) {
                Rect r = new Rect();
                child.getHitRect(r);
                MotionEvent e = MotionEvent.obtain(event);
                // x is made relative to the bar's left edge, and y is pinned to the bar's vertical
                // middle so touches above or below it still count. A touch at container x 120 over
                // a bar starting at 20 reaches the bar at x 100.
                e.setLocation(event.getX() - r.left, r.height() / 2f);
                boolean handled = child.onTouchEvent(e);
                // The copy made by obtain is recycled here; the original event stays with the
                // caller.
                e.recycle();
                return handled;
            }
        }
        return super.onTouchEvent(event);
    }
}
