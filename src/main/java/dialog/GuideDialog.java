/*
 * Builds one full-window guide step: the root layout's dispatchDraw paints the shadow bitmap,
 * outlines hintRect, draws a line from p1 to p2 and a small circle at p2, and only then draws its
 * children, so the hint text and button sit on top. The hint column is placed just below p2. The
 * confirm button stays hidden until setConfirmButton is called. show sizes and dims the window,
 * then dismisses the previous step, so steps chain through setPreviousDialog.
 */
package dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseDialog;

import link.zhidou.free.talk.R;

/**
 * One step of the first-start guide: a picture of the screen with the part explained left clear,
 * an arrow from that part (p1) to the hint (p2), the hint and a button to go on. Showing it closes
 * the step before it.
 */
public class GuideDialog extends BaseDialog {
    private final LinearLayout hint;
    private final Button confirm;
    private final int width;
    private final float dimAmount;
    private DialogInterface previous;

    public GuideDialog(Context context, int width, float dimAmount, Bitmap shadow, Rect hintRect, Point p1, Point p2, int strRes) {
        super(context, R.style.zdwidget_dialog);
        this.width = width;
        this.dimAmount = dimAmount;
        // Density turns dp sizes into pixels: a 2dp stroke, a 4dp circle radius and an 8dp gap
        // below p2.
        float density = context.getResources().getDisplayMetrics().density;
        Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
        line.setColor(Color.WHITE);
        line.setStrokeWidth(2 * density);
        line.setStyle(Paint.Style.STROKE);
        // Drawing the guide before super.dispatchDraw puts the shadow, outline and line under the
        // hint views.
        FrameLayout root = new FrameLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                // Shadow and hintRect may be null and are then skipped; the line and circle are
                // always drawn.
                if (shadow != null) canvas.drawBitmap(shadow, 0, 0, null);
                if (hintRect != null) canvas.drawRect(hintRect, line);
                canvas.drawLine(p1.x, p1.y, p2.x, p2.y, line);
                canvas.drawCircle(p2.x, p2.y, 4 * density, line);
                super.dispatchDraw(canvas);
            }
        };
        root.setWillNotDraw(false);
        hint = new LinearLayout(context);
        hint.setOrientation(LinearLayout.VERTICAL);
        hint.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setText(strRes);
        confirm = new Button(context);
        hint.addView(text);
        hint.addView(confirm);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Places the hint top 8dp below the line's end; for example p2.y = 400 at density 2 gives
        // a top margin of 416 px.
        lp.topMargin = p2.y + (int) (8 * density);
        root.addView(hint, lp);
        setContentView(root);
        // Back and outside touches do not close the step; only the confirm button's listener can
        // move on.
        setCancelable(false);
        // Hidden until setConfirmButton gives it a text and a listener.
        confirm.setVisibility(View.GONE);
    }

    public GuideDialog setConfirmButton(int resId, DialogInterface.OnClickListener listener) {
        confirm.setText(resId);
        confirm.setVisibility(View.VISIBLE);
        // The listener gets this dialog and BUTTON_POSITIVE, as a dialog's positive button would
        // pass.
        confirm.setOnClickListener(v -> listener.onClick(this, DialogInterface.BUTTON_POSITIVE));
        return this;
    }

    public GuideDialog setPreviousDialog(DialogInterface previous) {
        this.previous = previous;
        return this;
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (window != null) {
            // The window takes the given width and the full height, and these settings are applied
            // after super.show.
            window.setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setDimAmount(dimAmount);
        }
        // The previous step is closed only after this one is on screen.
        if (previous != null) previous.dismiss();
    }
}
