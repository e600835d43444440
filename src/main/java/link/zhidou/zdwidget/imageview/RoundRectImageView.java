/*
 * Clips the drawn image to a rounded rectangle over the view's full bounds, rebuilding the clip
 * path on every draw so it follows size changes.
 */
package link.zhidou.zdwidget.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import link.zhidou.zdwidget.R;

/**
 * An image with rounded corners.
 */
public class RoundRectImageView extends AppCompatImageView {
    private final float radius;
    private final Path clip = new Path();

    public RoundRectImageView(Context context) {
        this(context, null);
    }

    public RoundRectImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundRectImageView);
        // The default radius is 8 dp in pixels, for example 16 px at density 2.0; an XML dimension
        // replaces it.
        radius = a.getDimension(R.styleable.RoundRectImageView_zdwidget_radius, 8 * getResources().getDisplayMetrics().density);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        // save and restore keep the clip to super.onDraw alone. The background is drawn before
        // onDraw and stays square, and the rectangle ignores padding.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
