/*
 * A list row that inflates its icon, title and subtitle views into itself. The constructor fills
 * them once from the zdwidget_item_* XML attributes. The binding is public, so callers can change
 * the three views afterwards.
 */
package link.zhidou.zdwidget.listitem;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import link.zhidou.zdwidget.R;
import link.zhidou.zdwidget.databinding.ZdwidgetListitemSimpleImageTextItemBinding;

/**
 * A row of a settings list: icon, title and a second line.
 */
public class SimpleImageTextItem extends FrameLayout {
    public ZdwidgetListitemSimpleImageTextItemBinding viewBinding;

    public SimpleImageTextItem(Context context) {
        this(context, null);
    }

    public SimpleImageTextItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflating with attachToRoot true makes the binding's views children of this FrameLayout.
        viewBinding = ZdwidgetListitemSimpleImageTextItemBinding.inflate(LayoutInflater.from(context), this, true);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SimpleImageTextItem);
        viewBinding.ivIcon.setImageDrawable(a.getDrawable(R.styleable.SimpleImageTextItem_zdwidget_item_icon));
        // When the icon attribute is absent, the drawable is null and the icon is GONE, so the
        // text takes its space.
        viewBinding.ivIcon.setVisibility(viewBinding.ivIcon.getDrawable() == null ? View.GONE : View.VISIBLE);
        viewBinding.tvTitle.setText(a.getText(R.styleable.SimpleImageTextItem_zdwidget_item_title));
        viewBinding.tvSubTitle.setText(a.getText(R.styleable.SimpleImageTextItem_zdwidget_item_sub_title));
        // Returns the TypedArray to the pool once its values have been read.
        a.recycle();
    }
}
