package link.zhidou.free.talk.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import i.o0_2;
import i.q0_2;

public class SquareImageView extends AppCompatImageView {


    public SquareImageView(@o0_2 Context context) {
        super(context);
    }

    public SquareImageView(@o0_2 Context context, @q0_2 AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(@o0_2 Context context, @q0_2 AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is measured with the same mode and size as width, so an exact width yields a
        // square view.
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(size, mode));
    }
}
