package base;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the app's dialogs, built on the dialog theme given.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
