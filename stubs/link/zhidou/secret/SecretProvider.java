/*
 * Stand-in for the maker's native secrets library. Its values come from the settings in
 * res/values/settings.xml (plain placeholders that the stand-in backend shares); nothing hidden is
 * read or decoded. checkSignature stays in force: this build is not signed by the maker, so it
 * refuses, unless a test's own call marks the package genuine.
 */
package link.zhidou.secret;

import android.content.Context;

import link.zhidou.free.talk.R;

public class SecretProvider {
    private static volatile boolean genuine;

    public static String getAppId(Context context) {
        return context.getString(R.string.secret_app_id);
    }

    public static String getAppSecret(Context context) {
        return context.getString(R.string.secret_app_secret);
    }

    public static String getIflyDecryptKey(Context context) {
        return context.getString(R.string.secret_ifly_decrypt_key);
    }

    public static String getIflyDecryptIvParam(Context context) {
        return context.getString(R.string.secret_ifly_decrypt_iv);
    }

    /**
     * Whether the installed package is signed by the maker.
     */
    public static boolean checkSignature(Context context) {
        return genuine;
    }

    /**
     * For tests only: treat the package as signed by the maker.
     */
    public static void markGenuineForTest(boolean isGenuine) {
        genuine = isGenuine;
    }
}
