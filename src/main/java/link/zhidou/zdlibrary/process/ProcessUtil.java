/*
 * Tells whether the code runs in the app's main process by comparing the package name with the
 * current process name. From Android P on, that name comes from Application.getProcessName; before
 * that, it comes from the running-process entry whose pid is this process's.
 */
package link.zhidou.zdlibrary.process;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

public class ProcessUtil {

    /**
     * True in the app's main process, whose name is the package name.
     */
    public static boolean isHostProcess(Context context) {
        return context.getPackageName().equals(getProcessName(context));
    }

    private static String getProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) return info.processName;
            }
        }
        // No match gives null, so isHostProcess returns false.
        return null;
    }
}
