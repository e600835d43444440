/*
 * Draws one full period of a sine wave across the view's width and shifts its phase through 2π
 * every second, so the wave appears to travel. A repeating animator invalidates the view on each
 * update. It starts when the view is attached and is cancelled when the view is detached. onDraw
 * rebuilds the path from the current phase.
 */
package link.zhidou.zdwidget.voicewave;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * A moving sine line, shown while something loads.
 */
public class VoiceSinLineView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final ValueAnimator phase = ValueAnimator.ofFloat(0f, (float) (2 * Math.PI));

    public VoiceSinLineView(Context context) {
        this(context, null);
    }

    public VoiceSinLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#2196F3"));
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        phase.setDuration(1000);
        phase.setRepeatCount(ValueAnimator.INFINITE);
        phase.addUpdateListener(a -> invalidate());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        phase.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        phase.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The wave is centred vertically and swings a third of the height each way, so it fills
        // the middle two thirds. In a 90 px view it runs from y 15 to y 75.
        float mid = getHeight() / 2f, amp = getHeight() / 3f, p = (float) phase.getAnimatedValue();
        path.reset();
        // A point every 2 px keeps the path short. x runs up to the width inclusive, so with an
        // even width the line reaches the right edge.
        for (int x = 0; x <= getWidth(); x += 2) {
            // Dividing x by the width maps the whole width onto one 2π period. Math.max(1, ...)
            // prevents a division by zero when the width is 0 before layout.
            float y = mid + amp * (float) Math.sin(p + x * 2 * Math.PI / Math.max(1, getWidth()));
            if (x == 0) path.moveTo(x, y);
            else path.lineTo(x, y);
        }
        canvas.drawPath(path, paint);
    }
}
