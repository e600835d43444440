/*
 * A FrameLayout that takes every touch for itself and moves with the finger, held within its
 * parent's bounds. The finger position is tracked in screen coordinates from one event to the
 * next, because the view's own local coordinates shift as it moves.
 */
package link.zhidou.video.call.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * A floating box (the small video of a call) that can be dragged within its parent.
 */
public class DragFloatActionView extends FrameLayout {
    private float lastX, lastY;

    public DragFloatActionView(Context context) {
        super(context);
    }

    public DragFloatActionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting every event means child views never receive touches, so the whole box acts
        // as the drag handle.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because getX() is relative to this view, and
                // this view moves under the finger.
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                View parent = (View) getParent();
                // The new position is the current position plus how far the finger moved since the
                // last event.
                float x = getX() + event.getRawX() - lastX, y = getY() + event.getRawY() - lastY;
                if (parent != null) {
                    // x is clamped to the range from 0 to the parent width minus this view's
                    // width. For example, with a parent 1080 wide and a view 300 wide, a drag to
                    // 900 stops at 780. A view wider than its parent stays at 0.
                    x = Math.max(0, Math.min(x, parent.getWidth() - getWidth()));
                    y = Math.max(0, Math.min(y, parent.getHeight() - getHeight()));
                }
                setX(x);
                setY(y);
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
