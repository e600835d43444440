/*
 * Home screen built around one selected device type ("tws", "bs" or "bg", read from preferences),
 * the connected Bluetooth device of that type, its login response and its subscriptions.
 * updateDeviceTypeUi reloads the type and device from shared managers and switches which feature
 * entries and icons show. deviceLogin chains the device login with the subscription queries,
 * stores the results in the shared fields and redraws the status through showStatusRes and
 * showStatusText. Each feature entry first checks that the device is ready and then checks the
 * matching subscription. Connection events arrive through a DeviceStateListener registered in
 * setupData, network changes retry the login, and permissions go through EasyPermissions with a
 * delayed in-page prompt.
 */
package link.zhidou.free.talk.ui.activity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import link.zhidou.zdlibrary.blt.BluetoothDeviceUtil;
import io.reactivex.rxjava3.schedulers.Schedulers;
import android.app.FragmentManager;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.media.AddressUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import app.locale.LocaleLists;
import app.locale.TranslateEngineManager;

import app.cloud.CachePolicy;
import app.cloud.DataManager;

import app.ble.ota.DeviceConnectionListener;
import app.ble.ota.DeviceManager;

import link.zhidou.appdata.bean.DeviceLoginResp;
import link.zhidou.zdlibrary.bean.ErrBody;
import link.zhidou.appdata.bean.PhotoSubscriptionResp;
import link.zhidou.appdata.bean.SubscriptionsResp;
import link.zhidou.appdata.exception.DelegateException;
import link.zhidou.appupdate.AppUpdateManager;
import link.zhidou.free.talk.R;
import link.zhidou.free.talk.base.BaseActivity;
import link.zhidou.free.talk.base.MApp;
import link.zhidou.free.talk.ble.BltSettings;
import link.zhidou.free.talk.databinding.ActivityHomeBinding;
import link.zhidou.free.talk.ui.activity.bs.BleTeachActivity;
import link.zhidou.free.talk.ui.activity.bs.VoiceTranslateActivity;
import link.zhidou.free.talk.ui.activity.common.PhotoTranslateActivity;
import link.zhidou.free.talk.ui.activity.tws.EarFreeActivity;
import link.zhidou.free.talk.ui.activity.tws.EarOutActivity;
import link.zhidou.free.talk.ui.activity.tws.EarTouchActivity;
import link.zhidou.translate.engine.TranslateLanguage2;
import link.zhidou.zdlibrary.bitmap.BitmapUtil;
import link.zhidou.zdlibrary.deviceinfo.DeviceInfos;
import link.zhidou.zdlibrary.locale.SysLocale;
import link.zhidou.zdlibrary.net.NetworkState;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.RationaleDialogFragment;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;

import dialog.AlertDialogBuilder;
import dialog.GuideDialog;

import toast.ToastUtils;

import loading.LoadingDialog;

import errors.ErrorParser;

import android.annotation.SuppressLint;

import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Function3;


/**
 * 说明:首页界面
 */
public class HomeActivity extends BaseActivity<ActivityHomeBinding> implements EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks, NetworkState.NetworkStateListener {

    /**
     * The permission set passed to every EasyPermissions check and request on this screen.
     */
    public static final String[] PERMISSIONS = link.zhidou.app.base.BaseActivity.NEARBY_DEVICE_PERMISSIONS;
    /**
     * Request code for the permission request. onRequestPermissionsResult hands it to
     * EasyPermissions, which passes it back to the granted and denied callbacks.
     */
    public static final int PERMISSION_REQUEST_CODE = 123;
    /**
     * Request code for the recharge screen. onActivityResult ignores it and resets the
     * subscriptions after any returning result.
     */
    public final int requestCode = 3841;
    /**
     * Only a starting value. updateDeviceTypeUi overwrites it from preferences on bind and on each
     * start.
     */
    public String deviceType = "tws";
    /**
     * The connected device of the current type, or null when none is connected. It is refreshed
     * from the BLE manager in updateDeviceTypeUi.
     */
    public BluetoothDevice device = null;
    /**
     * Null until a login for this device succeeds. updateDeviceTypeUi resets it and reloads it
     * from DeviceManager.
     */
    public DeviceLoginResp loginResp = null;
    /**
     * For the four subscription fields, null means not fetched (or reset), which is not the same
     * as expired. Most checks only block when a value is present and isUsable() is false.
     */
    public SubscriptionsResp basicSubscription = null;
    public SubscriptionsResp offlineSubscription = null;
    public SubscriptionsResp callSubscription = null;
    public PhotoSubscriptionResp photoSubscription = null;
    /**
     * A one-shot flag: the next onStart resets the subscriptions and logs in again, then clears
     * the flag.
     */
    public static boolean needRefresh = false;

    public static void start(Context context) {
        context.startActivity(new Intent(context, HomeActivity.class));
    }

    /**
     * The static pass-throughs from here down to showOnlineRechargeStatic let DeviceStateListener
     * read and change this activity's fields and call its methods.
     */
    public static String getDeviceType(HomeActivity activity) {
        return activity.deviceType;
    }

    public static void refreshDeviceView(HomeActivity activity) {
        activity.updateDeviceTypeUi();
    }

    public static void showStatusWithRes(HomeActivity activity, int stateRes, int messageRes,
                                         View.OnClickListener onLeftClickListener,
                                         View.OnClickListener onRightClickListener) {
        activity.showStatusRes(stateRes, messageRes, onLeftClickListener, onRightClickListener);
    }

    public static BluetoothDevice getDevice(HomeActivity activity) {
        return activity.device;
    }

    public static DeviceLoginResp getLoginResp(HomeActivity activity) {
        return activity.loginResp;
    }

    /**
     * Returns the value it assigned, so a call can be used inline.
     */
    public static DeviceLoginResp setLoginResp(HomeActivity activity, DeviceLoginResp loginResp) {
        activity.loginResp = loginResp;
        return loginResp;
    }

    public static void deviceLoginStatic(HomeActivity activity) {
        activity.deviceLogin();
    }

    public static SubscriptionsResp getBasicSubscription(HomeActivity activity) {
        return activity.basicSubscription;
    }

    public static SubscriptionsResp setBasicSubscription(HomeActivity activity, SubscriptionsResp subscription) {
        activity.basicSubscription = subscription;
        return subscription;
    }

    public static void connectDeviceStatic(HomeActivity activity) {
        activity.connectDevice();
    }

    public static void showTypeChooserStatic(HomeActivity activity) {
        activity.showTypeChooser();
    }

    public static void showOnlineRechargeStatic(HomeActivity activity) {
        activity.showOnlineRecharge();
    }

    @Override
    public void setupViews() {
        // Chinese system locales (zh and zh_TW) keep their existing language preferences; every
        // other locale sets a preferred pair below.
        SysLocale sysLocale = SysLocale.from(Locale.getDefault());
        if (!sysLocale.equals(SysLocale.zh) && !sysLocale.equals(SysLocale.zh_TW)) {
            TranslateLanguage2 sysLang = TranslateLanguage2.valueOf(sysLocale.languageName);
            // An English system gets en_US with fr_FR. Any other language gets itself paired with
            // en_US.
            if (sysLang.equals(TranslateLanguage2.en_US)) {
                TranslateEngineManager.getInstance(MApp.getInstance2()).setPreferredLanguages(TranslateLanguage2.en_US, TranslateLanguage2.fr_FR);
            } else {
                TranslateEngineManager.getInstance(MApp.getInstance2()).setPreferredLanguages(sysLang, TranslateLanguage2.en_US);
                // If the system language is not in the "AIF" locale list, the offline left and
                // right languages for the three features are forced to en_US and fr_FR.
                List<TranslateLanguage2> linkLangs = LocaleLists.extractLocales(LocaleLists.getLocalesByCode("AIF"));
                if (!linkLangs.contains(sysLang)) {
                    TranslateEngineManager.getInstance(MApp.getInstance2()).putLanguageOverride("PREF_KEY_EAR_TOUCH_OFFLINE_LANG_LEFT", TranslateLanguage2.en_US);
                    TranslateEngineManager.getInstance(MApp.getInstance2()).putLanguageOverride("PREF_KEY_EAR_TOUCH_OFFLINE_LANG_RIGHT", TranslateLanguage2.fr_FR);

                    TranslateEngineManager.getInstance(MApp.getInstance2()).putLanguageOverride("PREF_KEY_CAMERA_TRANS_OFFLINE_LANG_LEFT", TranslateLanguage2.en_US);
                    TranslateEngineManager.getInstance(MApp.getInstance2()).putLanguageOverride("PREF_KEY_CAMERA_TRANS_OFFLINE_LANG_RIGHT", TranslateLanguage2.fr_FR);

                    TranslateEngineManager.getInstance(MApp.getInstance2()).putLanguageOverride("PREF_KEY_VOICE_TRANS_OFFLINE_LANG_LEFT", TranslateLanguage2.en_US);
                    TranslateEngineManager.getInstance(MApp.getInstance2()).putLanguageOverride("PREF_KEY_VOICE_TRANS_OFFLINE_LANG_RIGHT", TranslateLanguage2.fr_FR);
                }
            }
        }
    }

    @Override
    public void setupData() {
        // Paired with removeListener in releaseDisposables, so connection events stop reaching a
        // screen that has been torn down.
        MApp.getBleManager().addListener(connectionListener);
    }

    @Override
    public void bindViews() {
        NetworkState.from(MApp.getInstance2()).addNetworkStateListener(this);
        applyStatusBarStyle(getResources().getColor(R.color.color_theme), false);
        // Runs before initDescriptionToggles, because the toggles measure text in entries whose
        // visibility depends on the device type.
        updateDeviceTypeUi();
        initDescriptionToggles();
        binding.clytPermissionPrompt.setOnClickListener(v -> ensurePermissions());
        binding.vConnect.setOnClickListener(v -> connectDevice());
        binding.tvDeviceType.setOnClickListener(v -> showTypeChooser());
        binding.flytChooseType.setOnClickListener(v -> binding.flytChooseType.setVisibility(View.GONE));
        binding.llytChooseTypeTws.setOnClickListener(v -> selectDeviceType("tws"));
        binding.llytChooseTypeBs.setOnClickListener(v -> selectDeviceType("bs"));
        binding.llytChooseTypeBg.setOnClickListener(v -> selectDeviceType("bg"));
        //BG标准触控模式
        binding.clytBgTouchMode.setOnClickListener(v -> {
            // Each entry checks the device and login first and then the subscription. Each failing
            // check shows its own toast, dialog or screen, so the handler simply returns.
            if (!checkDeviceReady() || !checkBasicSubscription()) return;
            EarOutActivity.launch(HomeActivity.this, deviceType, false, loginResp);
        });
        //TWS标准触控模式
        binding.clytTwsTouchMode.setOnClickListener(v -> {
            if (!checkDeviceReady() || !checkBasicSubscription()) return;
            EarTouchActivity.launch(HomeActivity.this, deviceType, false, loginResp);
        });
        //TWS远场拾音模式
        binding.clytTwsSpeakerMode.setOnClickListener(v -> {
            if (!checkDeviceReady() || !checkBasicSubscription()) return;
            EarOutActivity.launch(HomeActivity.this, deviceType, false, loginResp);
        });
        //TWS自由对话模式
        binding.clytTwsFreeMode.setOnClickListener(v -> {
            if (!checkDeviceReady() || !checkBasicSubscription()) return;
            EarFreeActivity.start(HomeActivity.this, deviceType);
        });
        //TWS摄像翻译模式
        binding.clytTwsCameraMode.setOnClickListener(v -> {
            // The tws camera entry uses the photo-specific check, while the BS camera entry
            // further down uses only the basic check.
            if (!checkDeviceReady() || !checkCameraSubscription()) return;
            PhotoTranslateActivity.start(HomeActivity.this, deviceType, isCameraLimited());
        });
        //TWS视频通话
        binding.clytTwsVideoMode.setOnClickListener(v -> {
            if (!checkDeviceReady() || !checkCallSubscription()) return;
            VideoCallPrepareActivity.startPrepare(HomeActivity.this, deviceType, device, loginResp);
        });
        //TWS离线模式
        binding.clytTwsOfflineMode.setOnClickListener(v -> {
            // The offline entry is shared by tws and bg. It routes by type, and any other type
            // falls through to the voice screen.
            if (!checkDeviceReady() || !checkOfflineSubscription()) return;
            if (deviceType.equals("tws")) {
                EarTouchActivity.launch(HomeActivity.this, deviceType, true, loginResp);
            } else if (deviceType.equals("bg")) {
                EarOutActivity.launch(HomeActivity.this, deviceType, true, loginResp);
            } else {
                VoiceTranslateActivity.start2(HomeActivity.this, deviceType, true, loginResp);
            }
        });
        //BS离线模式
        binding.clytBsOfflineMode.setOnClickListener(v -> {
            if (!checkDeviceReady() || !checkOfflineSubscription()) return;
            VoiceTranslateActivity.start2(HomeActivity.this, deviceType, true, loginResp);
        });
        //BS语音模式
        binding.clytBsVoiceMode.setOnClickListener(v -> {
            if (!checkDeviceReady() || !checkBasicSubscription()) return;
            VoiceTranslateActivity.start2(HomeActivity.this, deviceType, false, loginResp);
        });
        //BS标准触控模式
        binding.clytBsTouchMode.setOnClickListener(v -> {
            if (!checkDeviceReady() || !checkBasicSubscription()) return;
            VoiceTranslateActivity.start2(HomeActivity.this, deviceType, false, loginResp);
        });
        //BS摄像翻译模式
        binding.clytBsCameraMode.setOnClickListener(v -> {
            if (!checkDeviceReady() || !checkBasicSubscription()) return;
            PhotoTranslateActivity.start(HomeActivity.this, deviceType, isCameraLimited());
        });

        if (BltSettings.Prefs.isShowGuide(MApp.getInstance2()))
            binding.tvDeviceType.post(() -> showDeviceTypeGuide(null));

        // The update check is skipped for one translator channel value.
        if (!DeviceInfos.getTranslatorChannel(MApp.getInstance2()).equals("google")) {
            //检查升级
            AppUpdateManager.getInstance(MApp.getInstance2()).checkForUpdate(0, DeviceInfos.getAndroidId(MApp.getInstance2()));
        }
    }

    @Override
    public void releaseDisposables() {
        super.releaseDisposables();
        MApp.getBleManager().removeListener(connectionListener);
        NetworkState.from(MApp.getInstance2()).removeNetworkStateListener(this);
        // Drops a permission prompt that is still pending, so it cannot run against a destroyed
        // screen.
        binding.getRoot().removeCallbacks(permissionPromptRunnable);
    }

    /**
     * Below Android S the text asks for location access; from S on it asks for Bluetooth. From
     * Tiramisu on a notification line is appended, so API 33 gives the Bluetooth text, a newline,
     * then the notification text.
     */
    public final String buildPermissionDescription() {
        String description = Build.VERSION.SDK_INT < Build.VERSION_CODES.S ?
                getString(R.string.location_permission_description_content) :
                getString(R.string.bluetooth_permission_description_content);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            description = (description + "\n" + getString(R.string.notification_permission_description_content));
        }
        return description;
    }

    public final void showPermissionPromptDelayed() {
        // Removing first means repeated calls leave only one pending prompt, shown 150 ms after
        // the last call.
        binding.getRoot().removeCallbacks(permissionPromptRunnable);
        binding.getRoot().postDelayed(permissionPromptRunnable, 150);
    }

    public final Runnable permissionPromptRunnable = new Runnable() {
        @Override
        public void run() {
            int title = Build.VERSION.SDK_INT < Build.VERSION_CODES.S ?
                    R.string.location_permission_description_title : R.string.bluetooth_permission_description_title;
            // The title follows the same Android S split as buildPermissionDescription, so the
            // title and body always describe the same permission.
            binding.tvDescription.setText(title);
            binding.tvUsage.setText(buildPermissionDescription());
            binding.clytPermissionPrompt.setVisibility(View.VISIBLE);
            binding.clytPermissionPrompt.startAnimation(AnimationUtils.loadAnimation(HomeActivity.this, R.anim.pull_in));
        }
    };

    public final void hidePermissionPrompt() {
        binding.getRoot().removeCallbacks(permissionPromptRunnable);
        binding.clytPermissionPrompt.setVisibility(View.GONE);
    }

    public final boolean ensurePermissions() {
        // Returns true only when every permission is already held. Otherwise it starts a request
        // and returns false, so callers act only on true.
        if (EasyPermissions.hasPermissions(this, PERMISSIONS)) return true;
        String content = buildPermissionDescription();
        // The in-page prompt shows only while somePermissionDenied reports false. The system
        // request is issued either way.
        if (!EasyPermissions.somePermissionDenied(this, PERMISSIONS)) {
            log("showPermissionPrompt");
            showPermissionPromptDelayed();
        }
        EasyPermissions.requestPermissions(this, content, PERMISSION_REQUEST_CODE, PERMISSIONS);
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back sends the task to the background instead of finishing the home screen.
        moveTaskToBack(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        updateDeviceTypeUi();
        // The status is set from the manager's live connection state on each start, in case events
        // were missed while the screen was stopped.
        if (!MApp.getBleManager().isConnected(deviceType)) {
            showStatusRes(R.string.common_device_not_connected, R.string.common_click_to_connect_device,
                    v -> showTypeChooser(), v -> connectDevice());
        }
        if (needRefresh) {
            resetSubscriptions();
            needRefresh = false;
        }
    }

    /**
     * Besides switching the visible entries, this resets type, device and loginResp from the
     * shared managers. Callers that hold a login result must restore it afterwards, as deviceLogin
     * does.
     */
    public final void updateDeviceTypeUi() {
        binding.flytChooseType.setVisibility(View.GONE);
        deviceType = BltSettings.Prefs.getAcceptType(MApp.getInstance2());

        //按设备类型切换功能入口
        if ("tws".equalsIgnoreCase(deviceType)) {
            binding.tvDeviceType.setText(R.string.translation_earphones);
            binding.ivType.setImageResource(R.mipmap.activity_home_tws);
            binding.tvBasicServiceTitle.setVisibility(View.VISIBLE);
            binding.tvValueAddedServiceTitle.setVisibility(View.VISIBLE);

            binding.clytTwsTouchMode.setVisibility(View.VISIBLE);
            binding.clytTwsSpeakerMode.setVisibility(View.VISIBLE);
            binding.clytTwsFreeMode.setVisibility(View.VISIBLE);
            binding.clytTwsVideoMode.setVisibility(View.VISIBLE);
            binding.clytTwsOfflineMode.setVisibility(View.VISIBLE);
            binding.clytTwsCameraMode.setVisibility(View.VISIBLE);
            binding.clytBsVoiceMode.setVisibility(View.GONE);
            binding.clytBgTouchMode.setVisibility(View.GONE);
            binding.clytBsTouchMode.setVisibility(View.GONE);
            binding.clytBsCameraMode.setVisibility(View.GONE);
            binding.clytBsOfflineMode.setVisibility(View.GONE);
            binding.flytContent.moveChild(binding.clytTwsCameraMode, binding.flytContent.getChildCount() - 1);

            // The value-added icons start disabled for every type. The block at the end enables
            // them only when the matching subscription is usable.
            binding.ivTwsVideoMode.setImageResource(R.mipmap.activity_home_video_disabled);
            binding.ivTwsOfflineMode.setImageResource(R.mipmap.activity_home_offline_disabled);
            binding.ivTwsCameraMode.setImageResource(R.mipmap.activity_home_camera_disabled);
        } else if ("bg".equalsIgnoreCase(deviceType)) {
            binding.tvDeviceType.setText(R.string.translation_glasses);
            binding.ivType.setImageResource(R.mipmap.activity_home_bg);
            binding.tvBasicServiceTitle.setVisibility(View.VISIBLE);
            binding.tvValueAddedServiceTitle.setVisibility(View.VISIBLE);

            binding.clytTwsTouchMode.setVisibility(View.GONE);
            binding.clytTwsSpeakerMode.setVisibility(View.GONE);
            binding.clytTwsFreeMode.setVisibility(View.GONE);
            binding.clytTwsVideoMode.setVisibility(View.VISIBLE);
            binding.clytTwsOfflineMode.setVisibility(View.VISIBLE);
            binding.clytTwsCameraMode.setVisibility(View.VISIBLE);

            binding.clytBsVoiceMode.setVisibility(View.GONE);
            binding.clytBgTouchMode.setVisibility(View.VISIBLE);
            binding.clytBsTouchMode.setVisibility(View.GONE);
            binding.clytBsCameraMode.setVisibility(View.GONE);
            binding.clytBsOfflineMode.setVisibility(View.GONE);
            binding.flytContent.moveChild(binding.clytTwsCameraMode, 4);

            binding.ivTwsVideoMode.setImageResource(R.mipmap.activity_home_video_disabled);
            binding.ivTwsOfflineMode.setImageResource(R.mipmap.activity_home_offline_disabled);
            binding.ivTwsCameraMode.setImageResource(R.mipmap.activity_home_camera);
        } else if ("bs".equalsIgnoreCase(deviceType)) {
            binding.tvDeviceType.setText(R.string.ble_stick);
            binding.ivType.setImageResource(R.mipmap.activity_home_bs);
            binding.tvBasicServiceTitle.setVisibility(View.VISIBLE);
            binding.tvValueAddedServiceTitle.setVisibility(View.VISIBLE);

            binding.clytTwsTouchMode.setVisibility(View.GONE);
            binding.clytTwsSpeakerMode.setVisibility(View.GONE);
            binding.clytTwsFreeMode.setVisibility(View.GONE);
            binding.clytTwsVideoMode.setVisibility(View.GONE);
            binding.clytTwsOfflineMode.setVisibility(View.GONE);
            binding.clytTwsCameraMode.setVisibility(View.GONE);

            binding.clytBsVoiceMode.setVisibility(View.GONE);
            binding.clytBgTouchMode.setVisibility(View.GONE);
            // For bs only the touch, camera and offline entries stay visible.
            binding.clytBgTouchMode.setVisibility(View.GONE);
            binding.clytBsTouchMode.setVisibility(View.VISIBLE);
            binding.clytBsCameraMode.setVisibility(View.VISIBLE);
            binding.clytBsOfflineMode.setVisibility(View.VISIBLE);

            binding.ivTwsVideoMode.setImageResource(R.mipmap.activity_home_video_disabled);
            binding.ivTwsOfflineMode.setImageResource(R.mipmap.activity_home_offline_disabled);
            binding.ivTwsCameraMode.setImageResource(R.mipmap.activity_home_camera);
            binding.ivBsOfflineMode.setImageResource(R.mipmap.activity_home_offline_disabled);
        }

        //检测蓝牙设备是否已连接
        loginResp = null;
        // Only a present device lets the cached login from DeviceManager be used. With no device,
        // loginResp stays null and no icon is enabled.
        device = MApp.getBleManager().getDevice(deviceType);
        binding.vConnect.viewBinding.tvSubTitle.setText("");
        if (device != null) {
            loginResp = DeviceManager.getInstance().getLoginResp(deviceType);
            if (loginResp != null) {
                if (offlineSubscription != null && offlineSubscription.isUsable()) {//更新离线模式UI
                    binding.ivTwsOfflineMode.setImageResource(R.mipmap.activity_home_offline);
                    binding.ivBsOfflineMode.setImageResource(R.mipmap.activity_home_offline);
                }
                if (callSubscription != null && callSubscription.isUsable()) {//更新视频通话UI
                    binding.ivTwsVideoMode.setImageResource(R.mipmap.activity_home_video);
                }
                //更新拍照翻译UI
                if (!deviceType.equals("bs") && !deviceType.equals("bg")) {
                    if (photoSubscription == null || !photoSubscription.isUsable() || ((basicSubscription == null || !basicSubscription.isUsable())
                            && (offlineSubscription == null || !offlineSubscription.isUsable())
                            && !loginResp.isOnlineUsable())) {
                        return;
                    }
                }
                binding.ivTwsCameraMode.setImageResource(R.mipmap.activity_home_camera);
            }
        }
    }

    public final void showOnlineRecharge() {
        // Does nothing without a device and a login, since the recharge screen needs both.
        if (device != null && loginResp != null) {
            SubscriptionRechargeActivity.launchFromActivity(this, requestCode,
                    DataManager.SourceType.ONLINE.category, deviceType, device, loginResp);
        }
    }

    public final void updatePermissionState() {
        boolean bluetoothPermissionGranted = EasyPermissions.hasPermissions(this, PERMISSIONS);
        // The BLE manager is turned on only while all the permissions are held, and is turned off
        // again if one is revoked.
        MApp.getBleManager().setEnabled(bluetoothPermissionGranted);
    }

    /**
     * Unlike ensurePermissions, this always schedules the in-page prompt before requesting.
     */
    public final void requestPermissions() {
        if (EasyPermissions.hasPermissions(this, PERMISSIONS)) return;
        showPermissionPromptDelayed();
        EasyPermissions.requestPermissions(this, buildPermissionDescription(),
                PERMISSION_REQUEST_CODE, PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the raw result into the onPermissionsGranted and
        // onPermissionsDenied callbacks below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked again on every resume, because permissions can change while the screen is
        // paused, for example in system settings.
        updatePermissionState();
    }

    @SuppressLint("RestrictedApi")
    public final boolean hasRationaleDialog() {
        // Looks up the EasyPermissions rationale dialog by its tag in the framework
        // FragmentManager.
        FragmentManager manager = getFragmentManager();
        if (manager != null
                && manager.findFragmentByTag("RationaleDialogFragment") instanceof RationaleDialogFragment) {
            log("found rationale dialog from getFragmentManager.");
            return true;
        }
        return false;
    }

    @Override
    public void onRationaleAccepted(int requestCode) {
        log("onRationaleAccepted, requestCode: " + requestCode);
        requestPermissions();
    }

    @Override
    public void onRationaleDenied(int requestCode) {
        log("onRationaleDenied, requestCode: " + requestCode);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @Nullable List<String> list) {
        hidePermissionPrompt();
        log("onPermissionsGranted, requestCode: " + requestCode);
        updatePermissionState();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @Nullable List<String> list) {
        hidePermissionPrompt();
        // A permanent denial can only be reversed in system settings, so that dialog is shown.
        // Otherwise the app asks again, unless a rationale dialog is already showing, so dialogs
        // do not stack.
        boolean isPermanent = EasyPermissions.somePermissionPermanentlyDenied(this, list);
        log("onPermissionsDenied, requestCode: " + requestCode + ", somePermissionPermanentlyDenied ? " + isPermanent);
        if (isPermanent) {
            showSettingsDialog();
        } else {
            if (!hasRationaleDialog())
                ensurePermissions();
        }
    }

    public final void showSettingsDialog() {
        AppSettingsDialog.Builder builder = new AppSettingsDialog.Builder(this);
        int content;
        int title;
        // The title and text follow the same Android S split as the prompt.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            title = R.string.enable_location_permission;
            content = R.string.location_permission_denial_prompt;
        } else {
            title = R.string.enable_bluetooth_permission;
            content = R.string.bluetooth_permission_denial_prompt;
        }
        builder.setRationale(content);
        builder.setTitle(title);
        (builder.build()).show();
    }

    public boolean checkCameraSubscription() {
        // bs and bg are never blocked here. tws needs a usable photo subscription plus either a
        // usable offline or a usable basic subscription.
        if (deviceType.equals("bs") || deviceType.equals("bg")) return true;
        if (photoSubscription != null && photoSubscription.isUsable()) {
            // With a usable photo subscription but neither offline nor basic usable, the method
            // returns false without showing a dialog.
            if (offlineSubscription != null && offlineSubscription.isUsable()) return true;
            return basicSubscription != null && basicSubscription.isUsable();
        }
        //没有拍照订阅或是不能用，弹出充值对话框
        new AlertDialogBuilder(this).setTitle(R.string.kind_reminder).setMessage(R.string.common_camera_subscription_tip)
                .setNegativeButton(R.string.common_cancel, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(R.string.common_confirm, (dialog, which) -> {
                    SubscriptionRechargeActivity.launchFromActivity(HomeActivity.this, requestCode,
                            DataManager.SourceType.OFFLINE.category, deviceType, device, loginResp);
                    dialog.dismiss();
                }).show();
        return false;
    }

    public boolean checkOfflineSubscription() {
        //离线服务过期, 弹出充值对话框
        if (offlineSubscription != null && !offlineSubscription.isUsable()) {
            new AlertDialogBuilder(this).setTitle(R.string.kind_reminder).setMessage(R.string.common_offline_subscription_tip)
                    .setNegativeButton(R.string.common_cancel, (dialog, which) -> dialog.dismiss())
                    .setPositiveButton(R.string.common_confirm, (dialog, which) -> {
                        SubscriptionRechargeActivity.launchFromActivity(HomeActivity.this, requestCode,
                                DataManager.SourceType.OFFLINE.category, deviceType, device, loginResp);
                        dialog.dismiss();
                    }).show();
            return false;
        }
        return true;
    }

    /**
     * 未连接时打开系统蓝牙设置，已连接但未登录或没有基础订阅时登录设备
     */
    public final void connectDevice() {
        // When not connected, it opens the system Bluetooth settings once permissions are held.
        // When connected, it logs in unless a login record and a basic subscription already exist.
        if (!MApp.getBleManager().isConnected(deviceType)) {
            if (ensurePermissions()) {//已有权限，打开系统蓝牙设置
                startActivity(new Intent(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS));
            }
        } else {
            if (DeviceManager.getInstance().hasLoginRecord(deviceType) && basicSubscription != null) return;
            deviceLogin();
        }
    }

    public final void selectDeviceType(String type) {
        // The choice is saved before updateDeviceTypeUi, which reads the type back from
        // preferences.
        BltSettings.Prefs.setAcceptType(MApp.getInstance2(), type);
        updateDeviceTypeUi();
        if (device != null) {
            // The subscriptions of the old type do not apply to the new one. Clearing them makes
            // the condition below true whenever a device is present.
            callSubscription = null;
            offlineSubscription = null;
            showStatusRes(R.string.device_connecte, 0, v -> showTypeChooser(), null);
        } else {
            showStatusRes(R.string.common_device_not_connected, R.string.common_click_to_connect_device,
                    v -> showTypeChooser(), v -> connectDevice());
        }
        //尝试登陆设备
        if (device != null && (loginResp == null || callSubscription == null || offlineSubscription == null)) {
            deviceLogin();
        }
        // The visible descriptions changed with the type, so their collapse toggles are measured
        // again.
        initDescriptionToggles();
    }

    public boolean checkBasicSubscription() {
        //基础服务过期, 弹出充值对话框
        if (basicSubscription != null && !basicSubscription.isUsable()) {
            new AlertDialogBuilder(this).setTitle(R.string.kind_reminder).setMessage(R.string.common_basic_subscription_timeout_need_recharge)
                    .setNegativeButton(R.string.common_cancel, (dialog, which) -> dialog.dismiss())
                    .setPositiveButton(R.string.common_confirm, (dialog, which) -> {
                        SubscriptionRechargeActivity.launchFromActivity(HomeActivity.this, requestCode,
                                DataManager.SourceType.ONLINE.category, deviceType, device, loginResp);
                        dialog.dismiss();
                    }).show();
            return false;
        }
        // When nothing was fetched yet but a login exists, it queries in the background and still
        // returns true, so the feature opens without waiting for the result.
        if (basicSubscription == null && loginResp != null) {
            //查询在线订阅
            addDisposables(DataManager.getInstance(MApp.getInstance2()).getSubscriptions(loginResp,
                    DataManager.SourceType.ONLINE.category)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriptionsResp -> {
                        log("online subscription :" + subscriptionsResp);
                        basicSubscription = subscriptionsResp;
                    }, throwable -> {
                        //query online subscription failed
                        log("online subscription fetch failed");
                        loge(throwable);
                    }));
        }
        return true;
    }

    /**
     * 设备未登录,重新登录
     */
    public final void deviceLogin() {
        // With no device there is nothing to log in. Without a network a toast warns, but the
        // attempt goes ahead and fails into the error handler.
        if (device == null) return;
        if (!NetworkState.from(MApp.getInstance2()).isConnected()) {
            ToastUtils.show(MApp.getInstance2(), R.string.common_error_network);
        }

        log("deviceLogin: isConnected: " + NetworkState.from(MApp.getInstance2()).isConnected() + ", type: " + deviceType + ", name: " + BluetoothDeviceUtil.getDeviceName(MApp.getInstance2(), device) + ", address: " + device.getAddress());
        // Clears the status, device info and connect button while the request is pending. Both
        // result handlers redraw them.
        binding.tvDeviceStatus.setText("");
        binding.tvDeviceInfo.setVisibility(View.GONE);
        binding.vConnect.setVisibility(View.GONE);
        AtomicReference<DeviceLoginResp> holder = new AtomicReference<>();
        // The loading dialog is shown only when started (a field of the base activity) is true,
        // not while the screen is in the background.
        if (started) {
            LoadingDialog.show(this, 0, R.string.common_loading, true, 5000, 0.0f);
        }
        // The chain is: log in, then fetch the online (basic) subscription, then fetch offline,
        // call and photo together. NETWORK_PRIOR is passed as the cache policy for the login.
        addDisposables(DataManager.getInstance(this).loginDeviceWithActivateCode(deviceType, BluetoothDeviceUtil.getDeviceAddress(device),
                BluetoothDeviceUtil.getDeviceName(MApp.getInstance2(), device), CachePolicy.NETWORK_PRIOR)
                .flatMap((Function<DeviceLoginResp, SingleSource<SubscriptionsResp>>) devResp -> {
                    loginResp = devResp;
                    // holder keeps the login result for the later steps and for the success
                    // handler. It survives the reset of loginResp in updateDeviceTypeUi.
                    holder.set(devResp);
                    return DataManager.getInstance(MApp.getInstance2())
                            .getSubscriptions(devResp, DataManager.SourceType.ONLINE.category);
                }).flatMap(new Function<SubscriptionsResp, SingleSource<SubscriptionsResp>>() {
                    @Override
                    public SingleSource<SubscriptionsResp> apply(SubscriptionsResp subscriptionsResp) throws Exception {
                        basicSubscription = subscriptionsResp;
                        DeviceLoginResp loginResp = holder.get();
                        if (loginResp == null) {
                            return Single.just(basicSubscription);
                        }
                        // zip waits for all three queries. If any one fails, the whole step fails
                        // and goes to onErrorResumeNext.
                        return Single.zip(DataManager.getInstance(MApp.getInstance2()).getSubscriptions(loginResp,
                                DataManager.SourceType.OFFLINE.category),
                                DataManager.getInstance(MApp.getInstance2()).getSubscriptions(loginResp,
                                        DataManager.SourceType.CALL.category),
                                DataManager.getInstance(MApp.getInstance2()).getPhotoSubscription(loginResp),
                                new Function3<SubscriptionsResp, SubscriptionsResp, PhotoSubscriptionResp, SubscriptionsResp>() {
                                    @Override
                                    public SubscriptionsResp apply(SubscriptionsResp off, SubscriptionsResp call, PhotoSubscriptionResp photo) throws Exception {
                                        offlineSubscription = off;
                                        callSubscription = call;
                                        photoSubscription = photo;
                                        return basicSubscription;
                                    }
                                });
                    }
                }).onErrorResumeNext(throwable -> {
                    if (holder.get() != null && basicSubscription != null) {
                        return Single.just(basicSubscription);
                    }
                    return Single.error(throwable);
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriptionsResp -> {
                    LoadingDialog.dismiss(HomeActivity.this);
                    // Redraws the icons with the fresh subscriptions. This also reloads loginResp
                    // from DeviceManager, so the holder copy restores it next if needed.
                    updateDeviceTypeUi();
                    if (loginResp == null && device != null) loginResp = holder.get();
                    if (loginResp == null) return;
                    // Recharge is demanded when basic is known and expired, or when basic is
                    // unknown and the login is not online-usable.
                    if ((basicSubscription != null && !basicSubscription.isUsable())
                            || (basicSubscription == null && !loginResp.isOnlineUsable())) {
                        //没有基础权限
                        showStatusRes(R.string.common_basic_subscription_timeout_need_recharge, R.string.common_basic_subscription_timeout_need_recharge,
                                v -> showTypeChooser(), v -> showOnlineRecharge());
                    } else if (!loginResp.getChannel().contains("_YJ_")
                            || !MApp.getBleManager().pairDevice(device, "bg")) {
                        //状态更新，已连接
                        showStatusRes(R.string.device_activated, 0, v -> showTypeChooser(), null);
                    }
                    // Fire-and-forget offline query; both its result and its error are ignored.
                    addDisposables(DataManager.getInstance(MApp.getInstance2()).getSubscriptions(loginResp,
                            DataManager.SourceType.OFFLINE.category)
                            .subscribe(o -> {
                            }, throwable -> {
                            }));
                    //消耗掉未消耗的订阅
                    SubscriptionRechargeActivity.consumePendingPurchases(loginResp);
                }, throwable -> {
                    LoadingDialog.dismiss(HomeActivity.this);
                    loge("deviceLogin error : ", throwable);
                    updateDeviceTypeUi();
                    try {
                        // When the error carries a parsed body, its code chooses the status.
                        // ErrorParser throws DelegateException otherwise, which is handled at the
                        // end.
                        ErrBody err = ErrorParser.parse(throwable);
                        if (err.getErrCode().equalsIgnoreCase("INVALID_DEVICE")) {
                            // The connect view's tag carries a message for activateDevice: empty
                            // for most codes, and the server message for the binding codes.
                            binding.vConnect.setTag("");
                            showStatusRes(R.string.device_unauthorized, R.string.common_activate_by_code,
                                    v -> showTypeChooser(), v -> activateDevice());
                        } else if (err.getErrCode().equalsIgnoreCase("DUPLICATED_BINDING")
                                || err.getErrCode().equalsIgnoreCase("OVER_BINDING_LIMIT")) {
                            binding.vConnect.setTag(err.getErrMsg());
                            showStatusRes(R.string.common_activate_code_bonded_need_unbound, R.string.common_activate_by_code,
                                    v -> showTypeChooser(), v -> activateDevice());
                        } else if (err.getErrCode().equalsIgnoreCase("INVALID_ACTIVATION_CODE")) {
                            binding.vConnect.setTag("");
                            showStatusRes(R.string.common_activate_code_invalid, R.string.common_activate_by_code,
                                    v -> showTypeChooser(), v -> activateDevice());
                        } else if (err.getErrCode().equalsIgnoreCase("MISMATCHED_ACTIVATION_CODE")) {
                            binding.vConnect.setTag("");
                            showStatusRes(R.string.common_activate_code_invalid_model, R.string.common_activate_by_code,
                                    v -> showTypeChooser(), v -> activateDevice());
                        } else {
                            // Unrecognised codes are shown raw as the status, with a retry that
                            // goes through connectDevice.
                            showStatusText(err.getErrCode(), getString(R.string.common_click_to_retry),
                                    v -> showTypeChooser(), v -> connectDevice());
                        }
                    } catch (DelegateException e) {
                        // The network state chooses between the two generic failure messages.
                        boolean isConnected = NetworkState.from(MApp.getInstance2()).isConnected();
                        showStatusRes(isConnected ? R.string.network_abnormality : R.string.common_fetch_data_error_retry_later,
                                R.string.common_click_to_retry,
                                v -> showTypeChooser(), v -> connectDevice());
                    }
                }));
    }

    public final void activateDevice() {
        // Passes the message stored in the connect view's tag by the login error handler.
        ActivateActivity.start(this, deviceType, device, (String) binding.vConnect.getTag());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning activity, whatever its request or result code, forces a fresh subscription
        // fetch.
        resetSubscriptions();
    }

    public final void resetSubscriptions() {
        // Cleared so that the login below fetches them again and the checks do not use old values.
        basicSubscription = null;
        offlineSubscription = null;
        callSubscription = null;
        if (device != null) {
            // Tokens are keyed by type and formatted address, so they can only be cleared while a
            // device is known.
            DataManager.getInstance(MApp.getInstance2()).clearDogToken(deviceType, AddressUtils.formatAddress(device.getAddress()));
            DataManager.getInstance(MApp.getInstance2()).clearRttToken(deviceType, AddressUtils.formatAddress(device.getAddress()));
            DataManager.getInstance(MApp.getInstance2()).clearCallToken(deviceType, AddressUtils.formatAddress(device.getAddress()));
        }
        // deviceLogin returns at once when there is no device.
        deviceLogin();
    }

    public final void initDescriptionToggles() {
        // Posted so the TextViews have been laid out and their line counts are real when measured.
        binding.getRoot().post(() -> {
            //TWS标准触控模式
            collapseText(binding.tvTwsTouchModeDesc, binding.tvTwsTouchModeDescMore, 3);
            //TWS远场拾音模式
            collapseText(binding.tvTwsSpeakerModeDesc, binding.tvTwsSpeakerModeDescMore, 3);
            //TWS自由对话模式
            collapseText(binding.tvTwsFreeModeDesc, binding.tvTwsFreeModeDescMore, 3);
            //BS语音模式
            collapseText(binding.tvBsVoiceModeDesc, binding.tvBsVoiceModeDescMore, 3);
            //TWS离线模式
            collapseText(binding.tvTwsOfflineModeDesc, binding.tvTwsOfflineModeDescMore, 3);
            //TWS视频通话
            collapseText(binding.tvTwsVideoModeDesc, binding.tvTwsVideoModeDescMore, 3);
            //TWS拍照翻译
            collapseText(binding.tvTwsCameraModeDesc, binding.tvTwsCameraModeDescMore, 3);
            //BS标准触控模式
            collapseText(binding.tvBsTouchModeDesc, binding.tvBsTouchModeDescMore, 2);
            //BS拍照翻译
            collapseText(binding.tvBsCameraModeDesc, binding.tvBsCameraModeDescMore, 2);
            //BS离线模式
            collapseText(binding.tvBsOfflineModeDesc, binding.tvBsOfflineModeDescMore, 2);
        });
    }

    public final void collapseText(TextView textView, View viewToToggle, int maxLines) {
        // Under maxLines, the toggle is hidden. Over it, or at exactly maxLines with the last line
        // ellipsized, the text is clamped and the toggle shows at 90°. At exactly maxLines with no
        // ellipsis, nothing changes. For example, 5 lines with max 3 gets clamped.
        if (textView.getLineCount() < maxLines) {
            viewToToggle.setVisibility(View.GONE);
        } else if (textView.getLineCount() > maxLines ||
                textView.getLayout().getEllipsisCount(maxLines - 1) > 0) {
            textView.setMaxLines(maxLines);
            viewToToggle.setRotation(90);
            viewToToggle.setVisibility(View.VISIBLE);
            viewToToggle.setOnClickListener((view) -> expandText(textView, viewToToggle, maxLines));
        }
    }

    public final void expandText(TextView textView, View viewToToggle, int collapseLines) {
        // 100 lines acts as an expanded state. The toggle turns to 270° and now collapses to the
        // original line count.
        textView.setMaxLines(100);
        viewToToggle.setRotation(270);
        viewToToggle.setVisibility(View.VISIBLE);
        viewToToggle.setOnClickListener((view) -> collapseText(textView, viewToToggle, collapseLines));
    }

    public final void showDeviceTypeGuide(DialogInterface hook) {
        ConstraintLayout root = binding.getRoot();

        // Window coordinates are turned into coordinates relative to the root by subtracting the
        // root's own window offset.
        int[] lp = new int[]{0, 0};
        root.getLocationInWindow(lp);
        int[] vp = new int[]{0, 0};
        binding.tvDeviceType.getLocationInWindow(vp);
        int[] vs = new int[]{binding.tvDeviceType.getWidth(), binding.tvDeviceType.getHeight()};

        int windowWidth = binding.getRoot().getWidth();
        int guideOffset = getResources().getDimensionPixelSize(R.dimen.dp_50);

        // The highlight covers tvDeviceType and extends down by the height of tvDeviceStatus, so
        // the status line below is lit as well.
        Rect hintRect = new Rect(vp[0] - lp[0], vp[1] - lp[1],
                (vp[0] - lp[0]) + vs[0], (vp[1] - lp[1]) + vs[1] + binding.tvDeviceStatus.getHeight());
        int tx = vp[0] - lp[0] + vs[0];
        // The pointer sits at the view's right edge unless that is past half the root width, then
        // at its left edge. For example, x=600 and width 200 in a 1080 root gives 800 > 540, so
        // tx=600.
        tx = tx > windowWidth / 2 ? vp[0] - lp[0] : tx;
        Point p1 = new Point(tx, (vp[1] - lp[1] + vs[1]));
        // The pointer runs from the view's bottom edge down by dp_50.
        Point p2 = new Point(tx, (vp[1] - lp[1] + vs[1] + guideOffset));
        Bitmap shadow = BitmapUtil.View2Bitmap(0.6f, root,
                new BitmapUtil.HighlightView(binding.tvDeviceType,0f),
                new BitmapUtil.HighlightView(binding.tvDeviceStatus,0f)
        );
        new GuideDialog(HomeActivity.this, WindowManager.LayoutParams.MATCH_PARENT,
                0.6f, shadow, hintRect, p1, p2, R.string.common_guide_type_choose)
                .setConfirmButton(R.string.common_i_known, (dialog, which) -> {
                    showTypeChooser();
                    // The chooser is opened first and the next step is posted, so the chooser is
                    // laid out before its position is measured.
                    binding.flytChooseType.post(() -> {
                        log("guide2 done!");
                        // Only the types other than the current one are guided. For example,
                        // current "bs" gives ["tws", "bg"].
                        List<String> types = new ArrayList<>();
                        if (!deviceType.equals("tws")) types.add("tws");
                        if (!deviceType.equals("bs")) types.add("bs");
                        if (!deviceType.equals("bg")) types.add("bg");
                        showTypeGuideStep(dialog, types);
                    });
                })
                .setPreviousDialog(hook)
                .show();
    }

    public final void showTypeChooser() {
        // Marks the current type as selected before showing the overlay.
        binding.llytChooseTypeTws.setSelected(deviceType.equals("tws"));
        binding.llytChooseTypeBs.setSelected(deviceType.equals("bs"));
        binding.llytChooseTypeBg.setSelected(deviceType.equals("bg"));
        binding.flytChooseType.setVisibility(View.VISIBLE);
    }

    public final void showTypeGuideStep(DialogInterface hook, List<String> types) {
        // Consumes the head of the shared list, so each confirm moves one type forward. The list
        // must not be empty on entry.
        String type = types.remove(0);

        ConstraintLayout root = binding.getRoot();
        View targetView = null;
        if (type.equals("tws")) {
            targetView = binding.tvChooseTypeTws;
        } else if (type.equals("bs")) {
            targetView = binding.tvChooseTypeBs;
        } else {
            // Any type other than "tws" or "bs" targets the bg option.
            targetView = binding.tvChooseTypeBg;
        }
        int resGuide = type.equals("tws") ? R.string.common_guide_type_choose_tws :
                (type.equals("bs") ? R.string.common_guide_type_choose_bs : R.string.common_guide_type_choose_bg);

        int[] lp = new int[]{0, 0};
        root.getLocationInWindow(lp);
        int[] vp = new int[]{0, 0};
        targetView.getLocationInWindow(vp);
        int[] lp2 = new int[]{0, 0};
        binding.llytChooseTypeContent.getLocationInWindow(lp2);
        int[] vs = new int[]{targetView.getWidth(), targetView.getHeight()};

        int windowWidth = binding.getRoot().getWidth();
        int guideOffset = getResources().getDimensionPixelSize(R.dimen.dp_50);

        Rect hintRect = new Rect(lp2[0] - lp[0], lp2[1] - lp[1],
                (lp2[0] - lp[0]) + binding.llytChooseTypeContent.getWidth(), (lp2[1] - lp[1]) + binding.llytChooseTypeContent.getHeight());
        int tx = vp[0] - lp[0] + vs[0];
        tx = tx > windowWidth / 2 ? vp[0] - lp[0] : tx;
        // The pointer starts 5dp above the target's bottom edge and ends 10dp below the chooser
        // content. If the gap is shorter than dp_50, the end is pushed down: t0=400, t1=430 and an
        // offset of 150 give t1=550.
        int t0 = (vp[1] - lp[1] + vs[1]) - getResources().getDimensionPixelSize(R.dimen.dp_5);
        int t1 = (lp2[1] - lp[1] + binding.llytChooseTypeContent.getHeight()) + getResources().getDimensionPixelSize(R.dimen.dp_10);
        t1 = (t1 - t0) < guideOffset ? t0 + guideOffset : t1;
        Point p1 = new Point(tx, t0);
        Point p2 = new Point(tx, t1);
        Bitmap shadow = BitmapUtil.View2Bitmap(0.6f, root, new BitmapUtil.HighlightView(binding.llytChooseTypeContent, 0f));
        new GuideDialog(HomeActivity.this, WindowManager.LayoutParams.MATCH_PARENT,
                0.6f, shadow, hintRect, p1, p2,
                resGuide)
                .setConfirmButton(R.string.common_i_known, (dialog, which) -> {
                    // On the last step the guide dismisses, hides the chooser and turns the guide
                    // preference off, so the post in bindViews is not scheduled again.
                    if (!types.isEmpty()) {
                        showTypeGuideStep(dialog, types);
                    } else {
                        log("guide done!");
                        dialog.dismiss();
                        binding.flytChooseType.setVisibility(View.GONE);
                        BltSettings.Prefs.setShowGuide(MApp.getInstance2(), false);
                    }
                })
                .setPreviousDialog(hook)
                .show();
    }

    public boolean isCameraLimited() {
        // Only tws can be limited: it is limited when neither the basic nor the call subscription
        // is usable.
        if (deviceType.equals("bs") || deviceType.equals("bg")) return false;
        return (basicSubscription == null || !basicSubscription.isUsable())
                && (callSubscription == null || !callSubscription.isUsable());
    }

    public final boolean checkDeviceReady() {
        if (device == null) {
            // For bs, a missing device or a missing login both open the teach screen instead of
            // showing a toast.
            if (deviceType.equals("bs")) {
                BleTeachActivity.startBleTeach(this);
            } else {
                ToastUtils.show(this, R.string.device_not_connected);
            }
            return false;
        }
        if (loginResp == null) {
            if (deviceType.equals("bs")) {
                BleTeachActivity.startBleTeach(this);
            } else {
                ToastUtils.show(this, R.string.device_unauthorized);
            }
            return false;
        }
        return true;
    }

    public boolean checkCallSubscription() {
        //通话订阅不能用，弹出充值对话框
        if (callSubscription != null && !callSubscription.isUsable()) {
            new AlertDialogBuilder(this).setTitle(R.string.kind_reminder).setMessage(R.string.common_call_subscription_tip)
                    .setNegativeButton(R.string.common_cancel, (dialog, which) -> dialog.dismiss())
                    .setPositiveButton(R.string.common_confirm, (dialog, which) -> {
                        SubscriptionRechargeActivity.launchFromActivity(HomeActivity.this, requestCode,
                                DataManager.SourceType.CALL.category, deviceType, device, loginResp);
                        dialog.dismiss();
                    }).show();
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onNetworkStateChanged(boolean isNetConnected, boolean immediate) {
        // When the network comes back, it retries only when a device is present but no login has
        // succeeded.
        if (isNetConnected && device != null && loginResp == null) {
            deviceLogin();
        }
    }

    public final void showStatusRes(int stateRes, int messageRes,
                                    @Nullable View.OnClickListener onLeftClickListener,
                                    @Nullable View.OnClickListener onRightClickListener) {
        // Passing 0 or -1 gives an empty string instead of a resource lookup.
        String state = (stateRes == 0 || stateRes == -1) ? "" : getString(stateRes);
        String message = (messageRes == 0 || messageRes == -1) ? "" : getString(messageRes);
        showStatusText(state, message, onLeftClickListener, onRightClickListener);
    }

    public final void showStatusText(String state, String message, @Nullable View.OnClickListener onLeftClickListener,
                                     @Nullable View.OnClickListener onRightClickListener) {
        binding.tvDeviceStatus.setText(state);
        // The icon is chosen by comparing the shown text with the localized strings. Only the
        // exact not-connected and activated texts get their own icons; any other text gets the
        // unauthed icon.
        int statusIconRes = getString(R.string.common_device_not_connected).equals(state) ?
                R.mipmap.activity_home_device_disconnected :
                getString(R.string.device_activated).equals(state) ?
                        R.mipmap.activity_home_device_connected :
                        R.mipmap.activity_home_device_unauthed;
        binding.tvDeviceStatus.setIcon(statusIconRes);
        binding.tvDeviceStatus.setOnClickListener(onLeftClickListener);
        // The connect view gets the connect background only for the click-to-connect message;
        // every other message gets the auth background.
        binding.vConnect.viewBinding.getRoot().setBackgroundResource(getString(R.string.common_click_to_connect_device).equals(message) ?
                R.drawable.activity_home_connect_bg : R.drawable.activity_home_auth_bg);
        binding.vConnect.viewBinding.tvTitle.setText(message);
        // The action button is hidden when there is no message or no right-hand listener.
        binding.vConnect.setVisibility(TextUtils.isEmpty(message) || onRightClickListener == null ?
                View.GONE : View.VISIBLE);
        binding.vConnect.setOnClickListener(onRightClickListener);
        // Until the device is activated, its name and address show with the colons stripped, so
        // AA:BB:CC:DD:EE:FF becomes AABBCCDDEEFF. Tapping that line retries the login.
        if (device != null && !getString(R.string.device_activated).equals(state)) {
            String deviceInfo = getDeviceName(device) + ":" + device.getAddress().replaceAll(":", "");
            binding.tvDeviceInfo.setText(deviceInfo);
            binding.tvDeviceInfo.setOnClickListener(v -> deviceLogin());
            binding.tvDeviceInfo.setVisibility(View.VISIBLE);
        } else {
            binding.tvDeviceInfo.setOnClickListener(null);
            binding.tvDeviceInfo.setVisibility(View.GONE);
        }
    }


    /**
     * Built once with this activity, added to the BLE manager in setupData and removed in
     * releaseDisposables.
     */
    public final DeviceConnectionListener connectionListener = new DeviceStateListener(this);
}
