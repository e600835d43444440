/*
 * Draws a horizontal line that moves from the top edge to the bottom edge every 1.5 seconds and
 * then starts again. A repeating ValueAnimator drives it, and each animator update triggers a
 * redraw. The animator runs only while the view is both attached and visible: attaching starts it
 * if the view is visible, visibility changes start or cancel it, and detaching cancels it.
 */
package link.zhidou.zdwidget.scanview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * A line sweeping down over an image while it is being read.
 */
public class ImageScanVerticalView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator sweep = ValueAnimator.ofFloat(0f, 1f);

    public ImageScanVerticalView(Context context) {
        this(context, null);
    }

    public ImageScanVerticalView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#2196F3"));
        // Converts 4 density-independent pixels to pixels, so on a screen of density 2 the line is
        // 8 px thick.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        sweep.setDuration(1500);
        sweep.setRepeatCount(ValueAnimator.INFINITE);
        sweep.addUpdateListener(a -> invalidate());
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The attachment check stops a visibility change made before the view is in a window from
        // starting the sweep; attaching starts it then. INVISIBLE and GONE both cancel it.
        if (visibility == VISIBLE && isAttachedToWindow()) sweep.start();
        else sweep.cancel();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == VISIBLE) sweep.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        sweep.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The animated fraction, from 0 to 1, times the height gives the line's y. At fraction 0.5
        // in a 200 px view, the line sits at y 100.
        float y = getHeight() * (float) sweep.getAnimatedValue();
        canvas.drawLine(0, y, getWidth(), y, paint);
    }
}
