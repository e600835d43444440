/*
 * Asks ActivityManager whether an app or activity is in front. The first method checks running
 * processes; the deprecated pair checks the top activity of the top task and maps the result to
 * one of three state constants.
 */
package link.zhidou.zdlibrary.component;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

public class ActivityUtils {
    public static final int FOREGROUND_STATE_UNKNOWN = 0;
    public static final int FOREGROUND_STATE_FOREGROUND = 10;
    public static final int FOREGROUND_STATE_BACKGROUND = 20;

    /**
     * 检查包名是否存在前台进程
     */
    public static boolean isPkgForeground(Context cxt, String pkgName) {
        if (null == cxt || TextUtils.isEmpty(pkgName)) return false;

        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : processes)
            if (info.processName.equals(pkgName) && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
                return true;

        return false;
    }

    /**
     * @return {@link #FOREGROUND_STATE_FOREGROUND}: 前台运行
     *          {@link #FOREGROUND_STATE_BACKGROUND}: 非前台运行
     *          {@link #FOREGROUND_STATE_UNKNOWN}: 未知
     */
    @Deprecated
    public static int foregroundState(Context cxt, String pkgName) {
        if (null == cxt || TextUtils.isEmpty(pkgName)) return FOREGROUND_STATE_UNKNOWN;

        final ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the topmost task is requested. Since Android 5 this list covers the caller's own
        // tasks, so other apps' activities usually come back as background or unknown.
        final List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (null == list || list.isEmpty()) return FOREGROUND_STATE_UNKNOWN;
        final ComponentName componentName = list.get(0).topActivity;
        if (null == componentName) return FOREGROUND_STATE_UNKNOWN;

        // Compares the given name with the top activity's full class name, not its package; this
        // matches what the Activity overload passes. Example: for an activity com.a.Main that is
        // on top, passing "com.a.Main" yields FOREGROUND.
        if (pkgName.equals(componentName.getClassName()))
            return FOREGROUND_STATE_FOREGROUND;

        return FOREGROUND_STATE_BACKGROUND;
    }

    @Deprecated
    public static int foregroundState(Activity antivatei) {
        // getClass() runs on the argument first, so a null activity throws instead of returning
        // UNKNOWN.
        return foregroundState(antivatei, antivatei.getClass().getName());
    }
}
