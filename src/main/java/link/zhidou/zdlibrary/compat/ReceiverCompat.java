/*
 * Registers and unregisters broadcast receivers, absorbing platform differences and bad input so
 * callers need no checks of their own.
 */
package link.zhidou.zdlibrary.compat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

public class ReceiverCompat {

    public static void registerReceiver(Context context, BroadcastReceiver receiver,
                                        String action, String... moreActions) {
        // A null context or receiver, or an empty action, makes this do nothing.
        if (context == null || receiver == null || TextUtils.isEmpty(action)) return;

        IntentFilter intentFilter = new IntentFilter(action);
        if (moreActions != null) {
            for (String anotherAct : moreActions) intentFilter.addAction(anotherAct);
        }
        // From Android 14 an export flag must be passed. The receiver is registered as exported,
        // so broadcasts from other apps still arrive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // 安卓 14 需要区分
            context.registerReceiver(receiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, intentFilter);
        }
    }

    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        if (context == null || receiver == null) return;

        // Exceptions such as unregistering a receiver that was never registered are swallowed, so
        // repeated calls are harmless.
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception ignored) {
        }
    }

}
