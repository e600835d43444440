/*
 * Stand-in for the WaveLineView library view (not served by the registry): wave lines whose height
 * follows the volume set, moving while running.
 */
package jaygoo.widget.wlv;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class WaveLineView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final ValueAnimator phase = ValueAnimator.ofFloat(0f, (float) (2 * Math.PI));
    /** 0 to 100. */
    private int volume = 10;

    public WaveLineView(Context context) {
        this(context, null);
    }

    public WaveLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        // The colour and line width are fixed here and the view's XML attributes go unread, unlike
        // the library view, which takes its colours, line widths and move speed from its wlv
        // attributes.
        paint.setColor(Color.parseColor("#2196F3"));
        phase.setDuration(1200);
        phase.setRepeatCount(ValueAnimator.INFINITE);
        phase.addUpdateListener(a -> invalidate());
    }

    public void setVolume(int volume) {
        this.volume = Math.max(0, Math.min(100, volume));
    }

    public void startAnim() {
        phase.start();
    }

    public void stopAnim() {
        phase.cancel();
        invalidate();
    }

    public boolean isRunning() {
        return phase.isRunning();
    }

    /** Resumes the wave that onPause paused. */
    public void onResume() {
        if (phase.isPaused()) phase.resume();
    }

    public void onPause() {
        phase.pause();
    }

    public void release() {
        phase.cancel();
        phase.removeAllUpdateListeners();
    }

    @Override
    protected void onDetachedFromWindow() {
        phase.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float mid = getHeight() / 2f, amp = getHeight() / 2f * volume / 100f;
        float p = isRunning() ? (float) phase.getAnimatedValue() : 0f;
        for (int line = 0; line < 3; line++) {
            path.reset();
            float a = amp * (1 - line * 0.3f);
            for (int x = 0; x <= getWidth(); x += 2) {
                float y = mid + a * (float) Math.sin(p + line + x * 4 * Math.PI / Math.max(1, getWidth()));
                if (x == 0) path.moveTo(x, y);
                else path.lineTo(x, y);
            }
            canvas.drawPath(path, paint);
        }
    }
}
