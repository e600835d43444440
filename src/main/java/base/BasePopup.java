/*
 * Turns a subclass's content view into a PopupWindow that closes on an outside touch. build
 * creates the window, and setCancelable and showAsDropDown build it themselves when it does not
 * exist yet. animated is read only in build, so setAnimated has to come before the window is
 * built. dimAmount is read each time the popup is shown.
 */
package base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import java.lang.ref.WeakReference;

/**
 * Base of the app's pop-up windows: the subclass gives the content, build() makes the window.
 */
public abstract class BasePopup {
    /**
     * Held weakly so the popup does not keep its screen alive; get() can return null once that
     * context has been collected.
     */
    public final WeakReference<Context> contextRef;
    public PopupWindow popupWindow;
    public boolean animated = true;
    /**
     * Zero or less means no dimming behind the popup.
     */
    public float dimAmount;

    public BasePopup(Context context) {
        contextRef = new WeakReference<>(context);
    }

    public abstract View createContentView();

    public BasePopup build() {
        // Created focusable, so the popup takes key input such as back while it shows.
        popupWindow = new PopupWindow(createContentView(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        if (!animated) {
            // Style 0 turns the show and hide animation off.
            popupWindow.setAnimationStyle(0);
        }
        return this;
    }

    /**
     * Whether a touch outside the popup or back dismisses it.
     */
    public BasePopup setCancelable(boolean cancelable) {
        if (popupWindow == null) {
            build();
        }
        popupWindow.setOutsideTouchable(cancelable);
        // Focus is what lets back reach the popup, so it is switched together with outside-touch
        // dismissal.
        popupWindow.setFocusable(cancelable);
        return this;
    }

    public BasePopup setAnimated(boolean animated) {
        this.animated = animated;
        return this;
    }

    public BasePopup setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public BasePopup showDropDown(View anchor) {
        showAsDropDown(anchor);
        return this;
    }

    public void showAsDropDown(View anchor) {
        if (popupWindow == null) {
            build();
        }
        popupWindow.showAsDropDown(anchor);
        if (dimAmount > 0) {
            // The popup's root view has window layout parameters only once it is attached, so the
            // dim is applied after showing, with the FLAG_DIM_BEHIND flag on that window.
            View container = popupWindow.getContentView().getRootView();
            WindowManager wm = (WindowManager) container.getContext().getSystemService(Context.WINDOW_SERVICE);
            if (container.getLayoutParams() instanceof WindowManager.LayoutParams && wm != null) {
                WindowManager.LayoutParams lp = (WindowManager.LayoutParams) container.getLayoutParams();
                lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                lp.dimAmount = dimAmount;
                wm.updateViewLayout(container, lp);
            }
        }
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss() {
        // Does nothing if the window was never built or is not showing.
        if (isShowing()) {
            popupWindow.dismiss();
        }
    }
}
