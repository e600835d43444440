/*
 * Shows short and long toasts, plain or with an icon above the text. Every overload hands the
 * Toast the application context and never the caller's own context. The resource-id overloads
 * resolve their string first and then delegate to the text overloads. The context-free overload
 * needs ToastInitializer.appContext to be set before it is called.
 */
package toast;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The app's toasts.
 */
public class ToastUtils {

    public static void show(Context context, int resId) {
        // The id is resolved with the caller's context before delegating, so an id that is not a
        // string resource throws Resources.NotFoundException here.
        show(context, context.getString(resId));
    }

    public static void show(Context context, CharSequence text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * A short toast for a caller with no context at hand (the application's, from
     * ToastInitializer).
     */
    public static void show(CharSequence text) {
        // If ToastInitializer.appContext is still null, the delegate's getApplicationContext call
        // throws a NullPointerException.
        show(ToastInitializer.appContext, text);
    }

    public static void showLong(Context context, int resId) {
        showLong(context, context.getString(resId));
    }

    public static void showLong(Context context, CharSequence text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_LONG).show();
    }

    /**
     * A short toast with an icon above its text.
     */
    public static void showWithIcon(Context context, int resId, int iconRes) {
        // The view is built by hand and given to the Toast with setView. The LinearLayout is
        // vertical and the icon is added first, so the icon sits above the text.
        Context app = context.getApplicationContext();
        LinearLayout content = new LinearLayout(app);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(app);
        icon.setImageResource(iconRes);
        TextView text = new TextView(app);
        text.setText(resId);
        content.addView(icon);
        content.addView(text);
        Toast toast = new Toast(app);
        toast.setView(content);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
