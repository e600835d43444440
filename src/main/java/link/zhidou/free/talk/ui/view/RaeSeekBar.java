/*
 * Draws a seek bar with a horizontal rule, evenly spaced tick marks and a speed label at each
 * tick, with each label sized by its own speed value. Progress positions map to entries of the
 * speeds array, and measurement adds vertical room for the labels. initPaints converts the dp
 * sizes to pixels in the constructor, and onDraw and onMeasure rely on those pixel values.
 */
package link.zhidou.free.talk.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatSeekBar;

import link.zhidou.free.talk.R;

import androidx.core.content.ContextCompat;

public class RaeSeekBar extends AppCompatSeekBar {
    public int thumbWidth, thumbHeight;


    /**
     * Labels and speeds are parallel arrays that drawing and getSpeed index modulo their lengths,
     * so a max above 3 repeats the labels.
     */
    public String[] speedLabels = {"0.8", "1.0", "1.15", "1.3"};
    public float[] speeds = {0.8f, 1.0f, 1.15f, 1.3f, };

    /**
     * 获取当前SeekBar 对于的速度值
     *
     * @param position 当前SeekBar 的位置
     */
    public float getSpeed(int position) {
        // Position 5 with four speeds wraps to index 1 and returns 1.0.
        return speeds[position % speeds.length];
    }

    /**
     * Convert the dp to pixel
     */
    public int dpToPx(final float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * 底部刻度线的画笔
     */
    public final Paint trackPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 刻度文字的画笔
     */
    public final Paint labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public float textSize = 18.0f, extraHeight = 40.0f;

    /**
     * 刻度高度
     */
    public int trackHeight = 10;

    /**
     * 初始化画笔的大小和颜色
     */
    public void initPaints() {
        // Conversion overwrites the fields in place, so calling this again would scale them a
        // second time.
        textSize = dpToPx(textSize);
        extraHeight = dpToPx(extraHeight);
        trackHeight = dpToPx(trackHeight);
        trackPaint.setTextAlign(Paint.Align.CENTER);
        trackPaint.setColor(ContextCompat.getColor(getContext(), R.color.black));
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setColor(ContextCompat.getColor(getContext(), R.color.gray_dark_E4));
    }

    public RaeSeekBar(Context context) {
        this(context, null);
    }

    public RaeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RaeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int tickCount = getMax();
        // delta is the full canvas width and height is its vertical centre.
        int delta = canvas.getWidth();
        int height = canvas.getHeight() / 2;
        bounds.left = getPaddingLeft();
        bounds.right = delta - getPaddingRight();
        // The rule is 1dp tall and sits directly above the vertical centre line.
        bounds.top = height - dpToPx(1);
        bounds.bottom = bounds.top + dpToPx(1);
        canvas.drawRect(bounds, trackPaint);
        int width = bounds.right - bounds.left;
        for (int i = 0; i <= tickCount; ++i) {
            // Ticks are spread across the padded width: with a width of 300 and a max of 3, x is
            // paddingLeft plus 0, 100, 200 and 300.
            int x = getPaddingLeft() + width * i / tickCount;
            bounds.top = height - trackHeight / 2;
            bounds.bottom = height + trackHeight / 2;
            bounds.left = x;
            bounds.right = x + dpToPx(1);
            canvas.drawRect(bounds, trackPaint);
            String text = speedLabels[i % speedLabels.length];
            labelPaint.getTextBounds(text, 0, text.length(), bounds);
            Log.e("mTitlePaint", tickCount + "-" + speeds[i % speeds.length] + "--" + text);
            // Each label grows with its speed: with textSize at 36px, the 0.8 label is 28.8px and
            // the 1.3 label is 46.8px. All labels share the baseline of the largest size, so they
            // line up at the bottom.
            labelPaint.setTextSize(speeds[i % speeds.length] * textSize);
            canvas.drawText(text, x, speeds[speeds.length - 1] * textSize, labelPaint);
        }
    }

    /**
     * 绘制时复用的矩形
     */
    public final Rect bounds = new Rect();

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        thumbWidth = getThumb().getIntrinsicWidth();
        thumbHeight = getThumb().getIntrinsicHeight();
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int wSize = getMeasuredWidth();
        // The height adds room for the tallest label plus extraHeight: a measured 40px with
        // textSize 36px and extraHeight 80px gives 40 + 46.8, truncated to 86, then 166.
        int hSize = (int) ((int) (getMeasuredHeight() + speeds[speeds.length - 1] * textSize) + extraHeight);
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(wSize, widthMode), MeasureSpec.makeMeasureSpec(hSize, heightMode));
    }


    public void setTextSize(float textSize) {
        // The argument is matched against speeds by exact float equality; the first match sets the
        // progress to that index, and a value with no match leaves the progress unchanged.
        for (int i = 0; i < speeds.length; i++) {
            if (speeds[i] == textSize) {
                setProgress(i);
                break;
            }
        }
    }
}
