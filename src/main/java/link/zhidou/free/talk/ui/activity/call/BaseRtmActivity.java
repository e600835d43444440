/*
 * Base for call screens: it fixes the runtime permission list per Android version, listens for
 * app-wide broadcasts and applies the font scale stored under "FONT_SCALE". The receiver is
 * registered in onCreate and unregistered in releaseDisposables. A text-size broadcast goes to
 * onTextSizeChanged, and a clear-records broadcast goes to the overridable onClearRecords. Above
 * API N the stored scale is applied through a configuration context in attachBaseContext; at API N
 * and below it is applied by rewriting the configuration on each getResources call, so every
 * version sees it.
 */
package link.zhidou.free.talk.ui.activity.call;

import android.annotation.SuppressLint;
import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.List;

import link.zhidou.app.base.BaseApp;
import link.zhidou.free.talk.R;
import link.zhidou.free.talk.base.BaseActivity;
import link.zhidou.zdlibrary.compat.ReceiverCompat;
import link.zhidou.zdlibrary.log.IDefaultLogTool;
import link.zhidou.zdlibrary.pref.SPUtils;

import toast.UiHost;

import dialog.AlertDialogBuilder;

@SuppressLint("MissingPermission")
public abstract class BaseRtmActivity extends BaseActivity implements UiHost, IDefaultLogTool {

    /**
     * Built once at class load. On API 33 it holds seven entries (audio, Bluetooth, scan, fine
     * location, admin, connect, notifications). On API 30 it holds six (audio, Bluetooth, admin,
     * fine location, storage read and write).
     */
    public static final String[] PERMISSIONS;

    static {
        List<String> permissionList = new ArrayList<>();
        permissionList.add(Manifest.permission.RECORD_AUDIO);
        permissionList.add(Manifest.permission.BLUETOOTH);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissionList.add(Manifest.permission.BLUETOOTH_SCAN);
            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
            permissionList.add(Manifest.permission.BLUETOOTH_ADMIN);
            permissionList.add(Manifest.permission.BLUETOOTH_CONNECT);
        } else {
            permissionList.add(Manifest.permission.BLUETOOTH_ADMIN);
            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionList.add(Manifest.permission.POST_NOTIFICATIONS);
        } else {
            permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        PERMISSIONS = permissionList.toArray(new String[]{});
    }

    /**
     * Routes each broadcast by its action; actions other than the two handled here are ignored.
     */
    public class EventReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("link.zhidou.appdata.ACTION_DEVICE_TEXT_SIZE_CHANGED")) {
                onTextSizeChanged();
            } else if (intent.getAction().equals("link.zhidou.appdata.ACTION_CLEAR_RECORDS")) {
                onClearRecords();
            }
        }
    }

    public final EventReceiver eventReceiver = new EventReceiver();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReceiverCompat.registerReceiver(this, eventReceiver, "link.zhidou.appdata.ACTION_DEVICE_TEXT_SIZE_CHANGED",
                "link.zhidou.appdata.ACTION_CLEAR_RECORDS");
    }

    @Override
    public void releaseDisposables() {
        super.releaseDisposables();
        ReceiverCompat.unregisterReceiver(this, eventReceiver);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            Resources res = newBase.getResources();
            Configuration config = res.getConfiguration();
            // The stored value is read as a Float with 1 as the default, so a missing preference
            // leaves text at normal size.
            config.fontScale = ((float) SPUtils.get(BaseApp.getAppContext(), "FONT_SCALE", 1f));
            Context context = newBase.createConfigurationContext(config);
            super.attachBaseContext(context);
        } else {
            super.attachBaseContext(newBase);
        }
    }

    @Override
    public void showConfirmDialog(Context context, String message) {
        new AlertDialogBuilder(context)
                .setMessage(message)
                .setNegativeButton(R.string.common_cancel, (dlg, which) -> {
                    dlg.dismiss();
                })
                .setPositiveButton(R.string.common_confirm, (dlg, which) -> {
                    dlg.dismiss();
                })
                .show();
    }

    @Override
    public void applyFontScale(String preferenceKey) {
        Configuration newConfig = getResources().getConfiguration();
        // An empty key resets the scale to 1.0. Any non-empty key reads the stored "FONT_SCALE"
        // value, whatever the key's own text.
        newConfig.fontScale = TextUtils.isEmpty(preferenceKey) ? 1.0f : (float) SPUtils.get(this, "FONT_SCALE", 1.0f);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        metrics.scaledDensity = newConfig.fontScale * metrics.density;
        // Applies the new scale to this activity's current resources, so views inflated afterwards
        // use it.
        getResources().updateConfiguration(newConfig, getResources().getDisplayMetrics());
    }

    @Override
    public void onTextSizeChanged() {
        // Called when the text-size broadcast arrives. Passing a non-empty key makes
        // applyFontScale read the stored scale rather than reset it.
        applyFontScale("FONT_SCALE");
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // At API N and below, attachBaseContext does not apply the scale. It is re-applied here on
        // every lookup instead, which picks up preference changes on the next call.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            Configuration config = res.getConfiguration();
            config.fontScale = ((float) SPUtils.get(BaseApp.getAppContext(), "FONT_SCALE", 1f));
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    public void stopAnimation(AnimationDrawable anim) {
        anim.stop();
        // Rewinds to the first frame, so a stopped animation always shows its start image.
        anim.selectDrawable(0);
    }

    /**
     * The default does nothing; subclasses override it to react to the clear-records broadcast.
     */
    public void onClearRecords() {

    }
}
