package toast;

import android.app.Application;
import android.content.Context;

/**
 * Hands the application context to the toast helpers, for toasts shown without a context.
 */
public class ToastInitializer {
    static Context appContext;

    public ToastInitializer(Application application) {
        appContext = application.getApplicationContext();
    }
}
