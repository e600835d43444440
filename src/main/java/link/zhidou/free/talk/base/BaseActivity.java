/*
 * Shared base for this app's activities, built on a library base activity. attachBaseContext
 * applies the saved display locale and font scale. onCreate recomputes the static screen scale,
 * registers a receiver for device text-size broadcasts, and sends non-exempt screens to
 * HomeActivity when the Bluetooth manager is not enabled. releaseDisposables unregisters that
 * receiver. Media control follows the start/stop lifecycle of a fixed set of translation and call
 * screens, and a full grant of the record-audio permissions starts the device background service.
 */
package link.zhidou.free.talk.base;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.locale.TranslateEngineManager;

import dialog.AlertDialogBuilder;

import link.zhidou.app.base.BaseApp;
import link.zhidou.free.talk.R;
import link.zhidou.free.talk.ble.BltSettings;
import link.zhidou.free.talk.ui.activity.AboutActivity;
import link.zhidou.free.talk.ui.activity.AiSoundActivity;
import link.zhidou.free.talk.ui.activity.FeedbackActivity;
import link.zhidou.free.talk.ui.activity.HomeActivity;
import link.zhidou.free.talk.ui.activity.SettingActivity;
import link.zhidou.free.talk.ui.activity.SplashActivity;
import link.zhidou.free.talk.ui.activity.WebViewActivity;
import link.zhidou.free.talk.ui.activity.bs.BsSettingsActivity;
import link.zhidou.free.talk.ui.activity.bs.VoiceTranslateActivity;
import link.zhidou.free.talk.ui.activity.call.VideoCallActivity;
import link.zhidou.free.talk.ui.activity.call.VoiceCallActivity;
import link.zhidou.free.talk.ui.activity.common.PhotoTranslateActivity;
import link.zhidou.free.talk.ui.activity.common.SystemLanguageSettingsActivity;
import link.zhidou.free.talk.ui.activity.tws.EarFreeActivity;
import link.zhidou.free.talk.ui.activity.tws.EarOutActivity;
import link.zhidou.free.talk.ui.activity.tws.EarTouchActivity;
import link.zhidou.free.talk.ui.activity.tws.TwsSettingsActivity;
import link.zhidou.smatch.ScreenUtils;
import link.zhidou.translate.engine.TranslateLanguage2;
import link.zhidou.zdlibrary.arrays.ArrayUtil;
import link.zhidou.zdlibrary.locale.SysLocale;
import link.zhidou.zdlibrary.player.MediaControl;
import link.zhidou.zdlibrary.pref.SPUtils;

import toast.ToastUtils;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

public abstract class BaseActivity<T extends ViewBinding> extends link.zhidou.app.base.BaseActivity<T> {


    /**
     * 判断系列语种是否支持Tts，不支持时弹出提示。
     * @param languages 待检查的语种
     * @return 存在不支持的语种时返回 true
     */
    public static boolean showUnsupportedTtsDialog(TranslateLanguage2... languages){
        // Null or empty input counts as having no unsupported language.
        if (languages == null || languages.length == 0){
            return false;
        }
        // Each language rejected by isAllowedOnline adds its description and a newline; with two
        // such languages the toast lists both names on separate lines, then the TTS-unsupported
        // message.
        StringBuilder unSupportedTtsLanguage = new StringBuilder();
        for (TranslateLanguage2 language : languages) {
            if (!TranslateEngineManager.isAllowedOnline(language)) {
                unSupportedTtsLanguage.append(MApp.getInstance2().getResources().getString(language.resIdDesc)).append("\n");
            }
        }
        if (!TextUtils.isEmpty(unSupportedTtsLanguage)) {
            ToastUtils.showLong(MApp.getInstance2(), unSupportedTtsLanguage
                    .append(MApp.getInstance2().getString(R.string.tranenE_ERR_TTS_NOT_SUPPORT)).toString());
            return true;
        }
        return false;
    }



    @Override
    @CallSuper
    public void releaseDisposables() {
        // Super runs first, then the text-size receiver is unregistered; an override that skipped
        // super would leave it registered.
        super.releaseDisposables();
        setEventsEnabled(false);
    }

    /**
     * Registers (true) or unregisters (false) the receiver of text-size events.
     */
    public void setEventsEnabled(boolean enabled) {
        if (!enabled) {
            if (textSizeReceiver != null) {
                // unregisterReceiver throws if the receiver is not registered; the error is
                // printed and the field is still cleared, so a later enable registers a fresh
                // receiver.
                try {
                    unregisterReceiver(textSizeReceiver);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                textSizeReceiver = null;
            }
            return;
        }
        // The receiver is registered at most once at a time.
        if(textSizeReceiver == null){
            textSizeReceiver = new TextSizeReceiver();
            // Above API 33 the receiver is registered with RECEIVER_EXPORTED; on 33 and below the
            // overload without flags is used.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(textSizeReceiver, new IntentFilter("link.zhidou.appdata.ACTION_DEVICE_TEXT_SIZE_CHANGED"), Context.RECEIVER_EXPORTED);
            }else {
                registerReceiver(textSizeReceiver, new IntentFilter("link.zhidou.appdata.ACTION_DEVICE_TEXT_SIZE_CHANGED"));
            }
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Without a saved display locale the incoming context is used as is, so neither locale nor
        // font scale is applied here.
        if (!BltSettings.Prefs.hasDisplayLocale(MApp.getInstance2())) {
            super.attachBaseContext(newBase);
            return;
        }
        SysLocale newLocale = BltSettings.Prefs.getDisplayLocale(newBase);
        // The locale is pushed into both the incoming context and the application, so resources
        // looked up through either resolve to the same language.
        SysLocale.setResourceToLocale(newBase, newLocale);
        SysLocale.setResourceToLocale(MApp.getInstance2(), newLocale);
        // Above API level N the stored FONT_SCALE (default 1.0) goes in through a configuration
        // context; at N and below, getResources applies it instead.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            Configuration config = newBase.getResources().getConfiguration();
            config.fontScale = (float) SPUtils.get(BaseApp.getAppContext(), "FONT_SCALE", 1.0F);
            super.attachBaseContext(newBase.createConfigurationContext(config));
        } else {
            super.attachBaseContext(newBase);
        }
    }


    public void showConfirmDialog(Context context, String msg){
        new AlertDialogBuilder(context)
                .setMessage(msg)
                .setNegativeButton(R.string.common_cancel, (dialog, which) -> {
                    dialog.dismiss();
                })
                .setPositiveButton(R.string.common_confirm, (dialog, which) -> {
                    dialog.dismiss();
                })
                .show();
    }

    /**
     * Screens listed here stay open even when the Bluetooth manager is disabled; any other
     * subclass is redirected to HomeActivity in onCreate.
     */
    public final boolean isLoginExempt(){
        return this instanceof HomeActivity
                || this instanceof AboutActivity
                || this instanceof FeedbackActivity
                || this instanceof WebViewActivity
                || this instanceof BsSettingsActivity
                || this instanceof TwsSettingsActivity
                || this instanceof AiSoundActivity
                || this instanceof SystemLanguageSettingsActivity
                || this instanceof SettingActivity
                || this instanceof SplashActivity;
    }


    public void applyFontScale(String currentFontScale) {
        Configuration newConfig = this.getResources().getConfiguration();
        // An empty argument resets the scale to 1.0. Any non-empty value reads the stored
        // FONT_SCALE preference and is not parsed, for example "FONT_SCALE" passed in by
        // onTextSizeChanged.
        newConfig.fontScale = TextUtils.isEmpty(currentFontScale) ? 1.0F : (float) SPUtils.get(this, "FONT_SCALE", 1.0F);

        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        metrics.scaledDensity = newConfig.fontScale * metrics.density;
        this.getResources().updateConfiguration(newConfig, this.getResources().getDisplayMetrics());
    }

    /**
     * Hook that runs first in onCreate, before the scale is computed and before the superclass
     * onCreate.
     */
    public void initBeforeCreate(){

    }

    /**
     * Assigned when setEventsEnabled(true) registers it and cleared when it is unregistered; null
     * means no receiver is held.
     */
    public TextSizeReceiver textSizeReceiver;

    public void onTextSizeChanged(){
        applyFontScale("FONT_SCALE");
    }

    public final String getDeviceName(BluetoothDevice device){
        if (device == null) return "";
        // From API 31, reading the name needs BLUETOOTH_CONNECT; without that permission an empty
        // string is returned and getName is never called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED){
                return "";
            }
        }
        return device.getName();
    }

    public class TextSizeReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter admits only this action, so this re-checks it before the stored font
            // scale is applied again.
            if(intent.getAction().equals("link.zhidou.appdata.ACTION_DEVICE_TEXT_SIZE_CHANGED")){
                onTextSizeChanged();
            }
        }
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // At API N and below, the stored font scale is written into the resources on every call,
        // because attachBaseContext uses the configuration-context path only above N.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            Configuration config = res.getConfiguration();
            config.fontScale = (float) SPUtils.get(BaseApp.getAppContext(), "FONT_SCALE", 1.0F);
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

    /**
     * Static, so one value is shared by all activities. onCreate and onConfigurationChanged
     * recompute it from the current screen and pass in the previous value.
     */
    public static float scale = 0.5F;

    public void stopAnimation(AnimationDrawable animDrawable){
        animDrawable.stop();
        // Selecting frame 0 after stop puts the animation back on its first frame instead of
        // leaving it on whichever frame was showing.
        animDrawable.selectDrawable(0);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        scale = ScreenUtils.computeScale(this, MApp.getInstance2(), 0.7F, 0.3F, scale);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        initBeforeCreate();
        // Computed before super.onCreate, so code run during the superclass creation already sees
        // the new value.
        scale = ScreenUtils.computeScale(this, MApp.getInstance2(), 0.7F, 0.3F, scale);
        super.onCreate(savedInstanceState);
        setEventsEnabled(true);
        // The redirect runs after super.onCreate and after the receiver is registered, and
        // finish() closes the redirected screen once HomeActivity is started.
        if( !isLoginExempt()
                && !MApp.getBleManager().isEnabled()){
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Media control is tied to start/stop only for these seven screens; the list in onStop
        // must stay identical so every onStart call has a matching onStop.
        if( this instanceof PhotoTranslateActivity
                || this instanceof EarTouchActivity
                || this instanceof EarFreeActivity
                || this instanceof EarOutActivity
                || this instanceof VideoCallActivity
                || this instanceof VoiceCallActivity
                || this instanceof VoiceTranslateActivity){
            MediaControl.from(this).onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if( this instanceof PhotoTranslateActivity
                || this instanceof EarTouchActivity
                || this instanceof EarFreeActivity
                || this instanceof EarOutActivity
                || this instanceof VideoCallActivity
                || this instanceof VoiceCallActivity
                || this instanceof VoiceTranslateActivity){
            MediaControl.from(this).onStop();
        }
    }

    @Override
    @CallSuper
    public void onPermissionsGranted2(String... permissions) {
        super.onPermissionsGranted2(permissions);
        // The device service is started in the foreground only when every permission in
        // RECORD_AUDIO_PERMISSIONS is among those granted.
        if(ArrayUtil.containsAll(permissions, RECORD_AUDIO_PERMISSIONS)){
            // Each callback that brings the full set calls this again, so repeated grants start
            // the service more than once.
            MApp.getBleManager().startBackgroundService();
        }
    }
}
