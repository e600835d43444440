/*
 * Draws three circles that grow from the centre and fade out, driven by an animator that repeats
 * forever while the view is attached to a window. Each animation frame invalidates the view.
 * onDraw then works out each ring's radius and opacity from the animator's current value between 0
 * and 1.
 */
package link.zhidou.free.talk.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Rings spreading out from the centre, as a call rings.
 */
public class WaveView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator spread = ValueAnimator.ofFloat(0f, 1f);

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.parseColor("#2196F3"));
        // One ring takes two seconds to grow from the centre to the edge, and then the cycle
        // starts again.
        spread.setDuration(2000);
        spread.setRepeatCount(ValueAnimator.INFINITE);
        spread.addUpdateListener(a -> invalidate());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        spread.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling on detach stops the update listener from invalidating a view that is no
        // longer shown.
        spread.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // max is half the shorter side, so the largest ring fits inside the view.
        float max = Math.min(getWidth(), getHeight()) / 2f, t = (float) spread.getAnimatedValue();
        for (int i = 0; i < 3; i++) {
            // The rings are a third of a cycle apart and wrap at 1. For example, at t = 0.8 the
            // fractions are 0.8, 0.133 and 0.467.
            float f = (t + i / 3f) % 1f;
            // Opacity falls as a ring grows. A fraction of 0.8 gives alpha 51, and a ring is fully
            // transparent at the edge.
            paint.setAlpha((int) (255 * (1 - f)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, max * f, paint);
        }
    }
}
