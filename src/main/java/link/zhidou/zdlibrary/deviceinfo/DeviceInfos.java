/*
 * Reads app and device facts from PackageManager, secure settings, manifest meta-data and
 * BuildConfig. When the package lookup fails, it returns a fixed default instead of throwing. The
 * channel checks build on getMetaData, so the manifest's TRANSLATOR_CHANNEL entry decides them.
 */
package link.zhidou.zdlibrary.deviceinfo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.content.pm.PackageInfoCompat;

import app.config2.BuildConfig;

public class DeviceInfos {

    public static int getVersionCode(Context context) {
        try {
            // The long version code is cast to int, which keeps only its low 32 bits. It returns 0
            // when the package is not found.
            return (int) PackageInfoCompat.getLongVersionCode(context.getPackageManager().getPackageInfo(context.getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * A meta-data value of the manifest's application, or def when it is not set.
     */
    public static String getMetaData(Context context, String key, String def) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // A missing meta-data bundle and a missing key both give def. Values that are not
            // strings come back through toString, so an integer 5 gives "5".
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? def : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return def;
        }
    }

    public static String getTranslatorChannel(Context context) {
        return getMetaData(context, "TRANSLATOR_CHANNEL", "doudou");
    }

    public static boolean isTranslatorChannelHuaweiOrHonor(Context context) {
        String channel = getTranslatorChannel(context);
        // The comparison ignores case, so "HUAWEI" or "Honor" also match. The default channel
        // matches neither.
        return "huawei".equalsIgnoreCase(channel) || "honor".equalsIgnoreCase(channel);
    }

    public static boolean isDebug() {
        // The result comes from the BuildConfig of app.config2, not of the calling module.
        return BuildConfig.DEBUG;
    }
}
