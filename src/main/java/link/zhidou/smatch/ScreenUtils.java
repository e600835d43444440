package link.zhidou.smatch;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen measures in pixels.
 */
public class ScreenUtils {

    /**
     * The screen's short side over its long side, blended with the previous value: weight of the
     * new ratio plus prevWeight of prev. The activity's metrics are used, the context's when the
     * activity has none yet.
     */
    public static float computeScale(Activity activity, Context context, float weight, float prevWeight, float prev) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        if (metrics.widthPixels <= 0 || metrics.heightPixels <= 0) {
            metrics = context.getResources().getDisplayMetrics();
        }
        int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        if (longSide <= 0) {
            return prev;
        }
        float ratio = (float) Math.min(metrics.widthPixels, metrics.heightPixels) / longSide;
        return weight * ratio + prevWeight * prev;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
