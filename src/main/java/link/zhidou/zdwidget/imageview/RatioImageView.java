/*
 * Sizes an image so its measured height is its measured width times a ratio read once from XML at
 * construction.
 */
package link.zhidou.zdwidget.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import link.zhidou.zdwidget.R;

/**
 * An image whose height follows its width at the ratio given (height / width; 0 keeps the
 * measured height).
 */
public class RatioImageView extends AppCompatImageView {
    private final float ratio;

    public RatioImageView(Context context) {
        this(context, null);
    }

    public RatioImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);
        // Falls back to 0 when the attribute is absent, including when attrs is null.
        ratio = a.getFloat(R.styleable.RatioImageView_zdwidget_ratio, 0f);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only a positive ratio applies; 0 or a negative value keeps super's height. Example:
        // width 300 px and ratio 0.75 give height 225. The new height ignores heightMeasureSpec,
        // so it can exceed an AT_MOST or EXACTLY limit.
        if (ratio > 0) {
            setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredWidth() * ratio));
        }
    }
}
