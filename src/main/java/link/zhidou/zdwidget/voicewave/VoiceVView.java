/*
 * Draws seven vertical bars whose heights grow together and then shrink back over 0.6 seconds each
 * way. The outer bars are taller than the centre one, so their tops form a V. A repeating,
 * reversing animator redraws the view on each update, running between attach and detach.
 */
package link.zhidou.zdwidget.voicewave;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Bars rising and falling in a V, shown while a voice is heard.
 */
public class VoiceVView extends View {
    private static final int BARS = 7;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator beat = ValueAnimator.ofFloat(0f, 1f);

    public VoiceVView(Context context) {
        this(context, null);
    }

    public VoiceVView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#2196F3"));
        beat.setDuration(600);
        beat.setRepeatCount(ValueAnimator.INFINITE);
        beat.setRepeatMode(ValueAnimator.REVERSE);
        beat.addUpdateListener(a -> invalidate());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        beat.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        beat.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The width is split into seven equal slots, one per bar.
        float slot = getWidth() / (float) BARS, level = (float) beat.getAnimatedValue();
        for (int i = 0; i < BARS; i++) {
            // BARS / 2 is integer division and gives 3, so the distance from the centre bar runs
            // from 0 to 3. At full level the centre bar's scale is 0.3 + 0.7 × 1/4.5 ≈ 0.46, and
            // each end bar's is 0.3 + 0.7 × 4/4.5 ≈ 0.92. At level 0 every bar is at 0.3.
            float scale = 0.3f + 0.7f * level * (Math.abs(i - BARS / 2) + 1) / (BARS / 2f + 1);
            float h = getHeight() * Math.min(1f, scale);
            // Each bar fills the middle half of its slot, leaving a quarter slot on either side,
            // and is centred vertically.
            canvas.drawRect(i * slot + slot / 4, (getHeight() - h) / 2, (i + 1) * slot - slot / 4, (getHeight() + h) / 2, paint);
        }
    }
}
