/*
 * Gathers static helpers for two kinds of data: four device details kept in shared preferences
 * through SPUtils, each under its own key, and facts about the installed app read from the package
 * manager, such as manifest meta-data, version and whether it is a system app. Each getter of a
 * stored detail returns an empty string until the matching put method has written a value.
 */
package link.zhidou.free.talk.beans;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

import link.zhidou.zdlibrary.pref.SPUtils;

public class EarphoneInfos {

    /**
     * These key strings are what the stored values are filed under; changing one leaves the value
     * saved under the old key unreachable.
     */
    private static final String PREF_KEY_DEVICE_INFO_DATE = "PREF_KEY_EAR_INFO_DATE";
    private static final String PREF_KEY_DEVICE_INFO_SERIAL = "PREF_KEY_EAR_INFO_SERIAL";
    private static final String PREF_KEY_DEVICE_INFO_NAME = "PREF_KEY_EAR_INFO_NAME";
    private static final String PREF_KEY_DEVICE_INFO_DEVICE_ID = "PREF_KEY_DEVICE_INFO_DEVICE_ID";

    /**
     * Shared year-month-day formatter that uses the default locale read when the class loads.
     */
    public static SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    public static String getDate(Context context) {
        return SPUtils.getString(context, PREF_KEY_DEVICE_INFO_DATE, "");
    }

    public static String getDeviceId(Context context) {
        return SPUtils.getString(context, PREF_KEY_DEVICE_INFO_DEVICE_ID, "");
    }

    public static String getMetaData(Context context, String name, String defaultValue) {
        try {
            ApplicationInfo info = context.getPackageManager().
                    getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A key absent from the meta-data yields null here, not defaultValue; defaultValue
            // comes back only when the lookup throws, for instance when the manifest declares no
            // meta-data and metaData is null.
            return info.metaData.getString(name);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    public static String getName(Context context) {
        return SPUtils.getString(context, PREF_KEY_DEVICE_INFO_NAME, "");
    }

    public static String getSerial(Context context) {
        return SPUtils.getString(context, PREF_KEY_DEVICE_INFO_SERIAL, "");
    }

    public static String getTranslatorChannel(Context context) {
        String channel = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Only NameNotFoundException is caught; a null or empty channel then falls back to
            // doudou.
            channel = applicationInfo.metaData.getString("TRANSLATOR_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(channel)) {
            channel = "doudou";
        }
        return channel;
    }

    public static int getVersionCode(Context context) {
        try {
            // Falls through to 0 when the package lookup fails; getVersionName does the same with
            // an empty string.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static boolean isDebug() {
        return false;
    }

    /**
     * 是否系统app
     */
    public static boolean isSystemApp(Context context) {
        int mask = ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP;
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // Android gives apps uids from 10000 up, so a lower uid marks a system process; otherwise
        // either system flag set in flags is enough, e.g. an updated system app carries
        // FLAG_UPDATED_SYSTEM_APP and passes.
        return applicationInfo.uid < 10000 || ((applicationInfo.flags & mask) != 0);
    }

    public static void putDate(Context context, String date) {
        SPUtils.putString(context, PREF_KEY_DEVICE_INFO_DATE, date);
    }

    public static void putDeviceId(Context context, String deviceId) {
        SPUtils.putString(context, PREF_KEY_DEVICE_INFO_DEVICE_ID, deviceId);
    }

    public static void putName(Context context, String name) {
        SPUtils.putString(context, PREF_KEY_DEVICE_INFO_NAME, name);
    }

    public static void putSerial(Context context, String serial) {
        SPUtils.putString(context, PREF_KEY_DEVICE_INFO_SERIAL, serial);
    }
}
