package toast;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;

/**
 * What a screen offers the parts it hosts: a confirm dialog, its font scale and its animations.
 */
public interface UiHost {
    void showConfirmDialog(Context context, String message);

    void applyFontScale(String preferenceKey);

    void onTextSizeChanged();

    void stopAnimation(AnimationDrawable anim);
}
