/*
 * Extends RecyclerView so a row can be swiped left to show a menu held as the row's second child
 * view. onInterceptTouchEvent records the touched row on down and takes over the gesture once the
 * move is mainly horizontal, by speed or by distance. onTouchEvent then scrolls that row's content
 * with the finger, and on release starts a Scroller animation to open or close fully, which
 * computeScroll applies frame by frame. The shared fields hold one gesture's state and are reset
 * on release; the layout manager must be a LinearLayoutManager and rows must be ViewGroups.
 */
package link.zhidou.free.talk.weight;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;

/**
 * 滑动菜单控件
 */
public class SlideRecyclerView extends RecyclerView {

    public static final String TAG = "SlideRecyclerView";

    //越小越灵敏
    public int touchSlop;
    /**
     * Row of the current or last gesture; its scrollX is the menu's open offset, from 0 when
     * closed up to maxScroll.
     */
    public ViewGroup currentItemView;
    public int touchedPosition;
    public float lastX;
    public float downX, downY;
    public float lastXVelocity;
    /**
     * In pixels per second, because velocities are computed over 1000 ms.
     */
    public static final int MIN_FLING_VELOCITY = 600;

    /**
     * Width of the touched row's menu child, or NO_VALUE when the row does not have exactly two
     * children, which turns off dragging for that row.
     */
    public int maxScroll;
    public static final int NO_VALUE = -1;
    public static final int NO_POSITION = -1;
    public boolean isDragging;

    public boolean isMenuOpen;

    public Scroller scroller;
    public VelocityTracker velocityTracker;

    /**
     * Jumps back to closed without any animation.
     */
    public void closeMenu() {
        isMenuOpen = false;
        if (null == currentItemView || currentItemView.getScrollX() == 0) return;
        currentItemView.scrollTo(0, 0);
    }

    public boolean isMenuOpen() {
        return isMenuOpen;
    }

    public SlideRecyclerView(Context context) {
        this(context, null);
    }

    public SlideRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    public final void addVelocityTracker(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    public Rect hitRect;

    /**
     * Walks the children from last to first so the topmost overlapping child wins, and maps child
     * index i to adapter position firstVisible + i, which assumes children are laid out in
     * position order. hitRect is reused so that a touch allocates no new Rect.
     */
    public int pointToPosition(int x, int y) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        Rect frame = hitRect;
        if (frame == null) hitRect = frame = new Rect();
        int count = getChildCount();
        for (int i = count - 1; i >= 0; i--) {
            final View child = getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                child.getHitRect(frame);
                if (frame.contains(x, y)) return firstPosition + i;
            }
        }
        return NO_POSITION;
    }

    /**
     * Set to null after recycling so the next addVelocityTracker obtains a fresh tracker for the
     * new gesture.
     */
    public final void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Runs during drawing; while the Scroller is running it moves the row to the animated offset
     * and invalidates to request the next frame.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            currentItemView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        addVelocityTracker(ev);
        LinearLayoutManager layoutManager;
        int firstPosition;
        ViewGroup viewGroup;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops an unfinished open or close animation where it is, so the
                // finger takes over from the current offset.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastX = x;
                downX = x;
                downY = y;
                touchedPosition = pointToPosition(x, y);
                if (touchedPosition == NO_POSITION) break;
                ViewGroup oldView = currentItemView;
                layoutManager = (LinearLayoutManager) getLayoutManager();
                firstPosition = layoutManager.findFirstVisibleItemPosition();
                viewGroup = (ViewGroup) getChildAt(touchedPosition - firstPosition);
                currentItemView = viewGroup;
                // Touching a different row snaps the previously swiped row closed.
                if (oldView != null && viewGroup != oldView && oldView.getScrollX() != 0) {
                    oldView.scrollTo(0, 0);
                }
                if (currentItemView.getChildCount() == 2) {
                    maxScroll = currentItemView.getChildAt(1).getWidth();
                } else {
                    maxScroll = NO_VALUE;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Intercepts when horizontal speed exceeds 600 px/s and beats vertical speed, or
                // when the finger has moved at least touchSlop sideways and more sideways than
                // down; with touchSlop 16, a move of 20 px right and 5 px down is taken. Returning
                // true sends the rest of the gesture to onTouchEvent.
                velocityTracker.computeCurrentVelocity(1000);
                float xVelocity = velocityTracker.getXVelocity();
                lastXVelocity = xVelocity;
                float yVelocity = velocityTracker.getYVelocity();
                Log.d(TAG, "onInterceptTouchEvent: xVelocity:" + xVelocity);
                Log.d(TAG, "onInterceptTouchEvent: yVelocity:" + yVelocity);
                if (Math.abs(xVelocity) > MIN_FLING_VELOCITY && Math.abs(xVelocity) > Math.abs(yVelocity)) {
                    isDragging = true;
                    return true;
                }
                if (Math.abs(x - downX) >= touchSlop && Math.abs(x - downX) > Math.abs(y - downY)) {
                    isDragging = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                recycleVelocityTracker();
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Any gesture that was not intercepted as a horizontal drag, a plain tap included, closes
        // an open menu first.
        if (!isDragging || touchedPosition == NO_POSITION) {//不是滑动状态
            closeMenu();
            recycleVelocityTracker();
            return super.onTouchEvent(ev);
        }

        float x = ev.getX();
        addVelocityTracker(ev);
        float distanceX;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                if (maxScroll != NO_VALUE) {
                    // Positive when the finger moves left. A step is applied only if the offset
                    // stays above 0 and at most maxScroll, otherwise it is dropped whole: with
                    // maxScroll 200 and scrollX 190, a 20 px step to 210 is ignored. lastX still
                    // moves on, so the skipped distance is not applied later.
                    distanceX = lastX - x;
                    if (currentItemView.getScrollX() + distanceX <= maxScroll && currentItemView.getScrollX() + distanceX > 0) {
                        currentItemView.scrollBy((int) distanceX, 0);
                    }
                    lastX = x;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (maxScroll != NO_VALUE) {
                    int scrollX = currentItemView.getScrollX();
                    velocityTracker.computeCurrentVelocity(1000);
                    // A leftward fling faster than 600 px/s opens the menu and a rightward one
                    // closes it; otherwise the halfway point decides, so maxScroll 200 and scrollX
                    // 120 opens by animating the remaining 80 px. The animation time in ms equals
                    // the distance in px.
                    if (velocityTracker.getXVelocity() < -MIN_FLING_VELOCITY) {
                        isMenuOpen = true;
                        scroller.startScroll(scrollX, 0, maxScroll - scrollX, 0, Math.abs(maxScroll - scrollX));// 直接打开
                    } else if (velocityTracker.getXVelocity() >= MIN_FLING_VELOCITY) {
                        isMenuOpen = false;
                        scroller.startScroll(scrollX, 0, -scrollX, 0, Math.abs(scrollX));// 直接关闭
                    } else {
                        if (scrollX >= maxScroll / 2) {
                            isMenuOpen = true;
                            scroller.startScroll(scrollX, 0, maxScroll - scrollX, 0, Math.abs(maxScroll - scrollX));
                        } else {
                            isMenuOpen = false;
                            scroller.startScroll(scrollX, 0, -scrollX, 0, Math.abs(scrollX));
                        }
                    }
                    invalidate();
                }
                // Clears the gesture state so the next touch must be intercepted again before
                // onTouchEvent drags.
                maxScroll = NO_VALUE;
                isDragging = false;
                touchedPosition = NO_POSITION;
                recycleVelocityTracker();
                break;
        }
        return true;
    }
}
