/*
 * Drives a hold-to-talk voice translation screen that records speech, translates it between a left
 * and a right language and shows each result in a chat-style list. A session starts either from a
 * touch on one of the two record buttons or from a key on the connected Bluetooth device; the
 * device path first starts Bluetooth SCO and only begins listening in the SCO callback. Every
 * stage of recognition, translation and speech output reports back through translateCallback,
 * keyed by the value passed as amrAudioDur. New results are saved through TransResultBean,
 * appended to transResults and drawn by ResultAdapter, while playIndex marks the one item whose
 * speaker animation runs. Offline mode also needs a usable subscription and downloaded language
 * models before recording. createContentView must run first, because it sets deviceType, offline,
 * historySize and the language preference keys that later calls read.
 */
package link.zhidou.free.talk.ui.activity.bs;

import android.Manifest;
import link.zhidou.zdlibrary.blt.BluetoothDeviceUtil;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ble.ota.BluetoothDeviceLogin;
import app.ble.ota.DeviceConnectionListener;
import app.ble.ota.DeviceNotFoundReason;
import app.cloud.CachePolicy;
import app.cloud.DataManager;
import app.locale.OfflineModelManager;
import app.locale.TranslateEngineManager;
import app.locale.TranslationManager;
import app.media.AddressUtils;
import app.media.AudioFocusHelper;
import app.ocr.OcrMessage;
import app.translate.TranslateResult;
import tts.TtsResult;

import dialog.ActionMenu;
import dialog.AlertDialogBuilder;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import link.zhidou.appdata.bean.DeviceLoginResp;
import link.zhidou.appdata.bean.SubscriptionsResp;
import link.zhidou.free.talk.R;
import link.zhidou.free.talk.base.BaseActivity;
import link.zhidou.free.talk.base.MApp;
import link.zhidou.free.talk.ble.BltSettings;
import link.zhidou.free.talk.beans.TransResultBean;
import link.zhidou.free.talk.databinding.ActivityMainBinding;
import link.zhidou.free.talk.databinding.ActivityMainLeftItemBinding;
import link.zhidou.free.talk.ui.activity.AboutActivity;
import link.zhidou.free.talk.ui.activity.LanguageSelectActivity;
import link.zhidou.free.talk.ui.activity.OfflineManagerActivity;
import link.zhidou.free.talk.ui.activity.SettingActivity;
import link.zhidou.free.talk.ui.activity.SubscriptionRechargeActivity;
import link.zhidou.translate.engine.ErrorCode;
import link.zhidou.translate.engine.TranslateLanguage2;
import link.zhidou.zdlibrary.net.NetworkState;
import link.zhidou.zdlibrary.pref.SPUtils;
import link.zhidou.zdlibrary.sco.AudioControl;
import link.zhidou.zdwidget.databinding.ZdwidgetActionbarCommonLanguageActionBarBinding;

import loading.LoadingDialog;

import offline.RecognitionEngine;
import offline.RecognitionResult;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.RationaleDialogFragment;

import toast.ToastUtils;

/**
 * 录音翻译主页
 * 1) 如果是BS版，用户通过点击屏幕按钮开始录音翻译
 * 2) 如果是TWS版（耳机版），用户通过按下耳机按键开始录音翻译
 */

public class VoiceTranslateActivity extends BaseActivity implements View.OnClickListener
        , EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {

    /**
     * Preference keys for the offline language pair. When offline, createContentView points
     * leftLangKey and rightLangKey at these, so offline and online language choices are stored
     * apart.
     */
    public static final String OFFLINE_LEFT_LANG_KEY = "PREF_KEY_VOICE_TRANS_OFFLINE_LANG_LEFT";
    public static final String OFFLINE_RIGHT_LANG_KEY = "PREF_KEY_VOICE_TRANS_OFFLINE_LANG_RIGHT";

    /**
     * Intent extra keys written by start2 and read back in createContentView; the login response
     * is read back with getSerializableExtra.
     */
    public static final String DEVICE_TYPE_EXTRA = "EXTRA_DEVICE_TYPE";
    public static final String OFFLINE_EXTRA = "EXTRA_OFFLINE";
    public static final String DEVICE_LOGIN_RESP_EXTRA = "EXTRA_DEVICE_LOGIN_RESP";
    /**
     * Request code handed to EasyPermissions for the microphone request.
     */
    public static final int PERMISSION_REQUEST_CODE = 0x7B;
    /**
     * Request code for LanguageSelectActivity, matched in onActivityResult to save the chosen
     * languages.
     */
    public static final int LANGUAGE_REQUEST_CODE = 0xFF1;
    /**
     * Language and translation direction keys
     */
    public static String leftLangKey = "PREF_KEY_VOICE_TRANS_LANG_LEFT";
    /**
     * Static and reassigned in createContentView, so every instance sees the keys chosen by the
     * most recently created one.
     */
    public static String rightLangKey = "PREF_KEY_VOICE_TRANS_LANG_RIGHT";
    public static final String[] RECORD_PERMISSIONS = {Manifest.permission.RECORD_AUDIO};
    /**
     * Request code for SubscriptionRechargeActivity. Any result with this code clears subscription
     * and fetches it again.
     */
    public final int rechargeRequestCode = 3841;
    /**
     * Null until checkSubscription succeeds. In offline mode startListening will not record while
     * it is null; instead it starts a fetch and returns.
     */
    public SubscriptionsResp subscription;
    /**
     * Taken from the intent extra and may be null. checkSubscription logs the device in when it is
     * null and stores the response here.
     */
    public DeviceLoginResp deviceLoginResp;
    /**
     * Translated results
     */
    public final List<TransResultBean> transResults = new ArrayList<>();
    /**
     * Translation related attributes
     */
    public boolean speaking = false, waitingScoReady = false;
    /**
     * Key code of the device key that started the current session, or -1. Touch-started sessions
     * leave it at -1, so a device key-up does not stop them.
     */
    public int voiceKeyCode = -1;
    public TranslateLanguage2 leftLanguage;
    public TranslateLanguage2 rightLanguage;
    /**
     * Text size in sp for both text views of each item. bindViews reads it from the "FONT_SIZE"
     * preference, with 18 as the default.
     */
    public int fontSize = 18;
    public ActivityMainBinding mainBinding;
    public ResultAdapter adapter;
    public SimpleDateFormat timeFormat;
    /**
     * Used only to post the permission prompt with a delay and to cancel that post.
     */
    public final Handler handler = new Handler();
    /**
     * Set in createContentView to 6 offline or 2 online, then passed to TransResultBean when
     * saving, loading and clearing, and to SettingActivity.
     */
    public int historySize = 10;

    /**
     * Calculated according to page mode
     */
    public String deviceType = "bs";
    public boolean offline = false;
    /**
     * Requests audio focus in onStart and abandons it in onStop.
     */
    public AudioFocusHelper connectionMonitor;
    /**
     * The offline-package dialog currently on screen, kept so a repeat check dismisses it before
     * showing a new one. Either button resets it to null.
     */
    public AlertDialogBuilder dialog2;
    /**
     * Keeps the empty view in step with the list on full refreshes, insertions and removals.
     */
    public final RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };
    /**
     * Shared by both record buttons. A press starts listening only if the microphone permission is
     * held and the "bs" device is connected. The left button passes getTypeThree() and the right
     * passes getTypeFour(), which startListening turns into a direction. Every release calls
     * stopListening, which does nothing if no session is running. Returning true consumes the
     * press, so the release is also delivered here.
     */
    public final View.OnTouchListener recordTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (VoiceTranslateActivity.this.checkRecordPermission() && MApp.getBleManager().isConnected("bs")) {
                    startListening(view == mainBinding.ivRecordL ? BltSettings.DeviceTypes.getTypeThree() : BltSettings.DeviceTypes.getTypeFour());
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                stopListening();
            }
            return true;
        }
    };
    /**
     * A single callback serves the whole pipeline. Each call carries a stage value in amrAudioDur
     * that is compared with fixed numbers; errors are handled first, then the code for that stage.
     */
    public final TranslationManager.TranslateCallback translateCallback = new TranslationManager.TranslateCallback() {
        @Override
        public void onResult(ErrorCode errorCode, int amrAudioDur, RecognitionResult result
                , TranslateResult transResult, TtsResult ttsResult, OcrMessage ocrResult, Object... results) {
            // Doubles the recognition progress through a left shift before passing it to the wave
            // view; a progress of 25 sets a volume of 50.
            if (10030 == amrAudioDur && result != null) {
                mainBinding.waveLineView.setVolume(result.progress << 1);
            }

            // On 30040 with an expired login, saves a token under the device's formatted address
            // using the engine name from ttsResult. If the device is gone, the method returns and
            // none of the later steps run.
            if (30040 == amrAudioDur
                    && ErrorCode.ERR_AUTH_EXPIRED.equals(errorCode)) {
                BluetoothDevice device = MApp.getBleManager().getDevice(deviceType);
                if (device == null) {
                    return;
                }

                BluetoothDeviceLogin.getInstance().saveToken(ttsResult.engineName
                        , AddressUtils.formatAddress(device.getAddress()));
            }

            // Any error other than ERR_NONE is handled here. ERR_STOP_ALL is ignored. With 30040
            // only the play index is cleared. Otherwise both buttons are deselected and the error
            // message is shown, and control falls through to the stage branches below.
            if (!ErrorCode.ERR_NONE.equals(errorCode)) {
                if (ErrorCode.ERR_STOP_ALL.equals(errorCode)) {
                    return;
                }

                if (30040 == amrAudioDur) {
                    updatePlayIndex(-1);
                    return;
                } else {
                    mainBinding.ivRecordL.setSelected(false);
                    mainBinding.ivRecordR.setSelected(false);
                    ToastUtils.show(VoiceTranslateActivity.this, errorCode.errorMsgRes);
                }
            }

            // On 10080 a running session is ended, which clears the key code, stops SCO and stops
            // listening. Then a no-speech toast is shown if there was no error, or the token is
            // saved using the recognition engine name if the login expired.
            if (10080 == amrAudioDur) {
                if (speaking) {
                    voiceKeyCode = -1;
                    AudioControl.get().stopBluetoothSco();
                    stopListening();
                }
                if (ErrorCode.ERR_NONE.equals(errorCode)) {
                    ToastUtils.show(VoiceTranslateActivity.this, R.string.err_no_speech);
                } else if (ErrorCode.ERR_AUTH_EXPIRED.equals(errorCode)) {
                    BluetoothDevice device = MApp.getBleManager().getDevice(deviceType);
                    if (device == null) {
                        return;
                    }

                    BluetoothDeviceLogin.getInstance().saveToken(result.engineName
                            , AddressUtils.formatAddress(device.getAddress()));
                }
            } else if (10070 == amrAudioDur) {
                if (speaking) {
                    voiceKeyCode = -1;
                    ToastUtils.show(VoiceTranslateActivity.this, R.string.activity_voice_translation_recognize_stopped_hint);
                    AudioControl.get().stopBluetoothSco();
                    stopListening();
                }
            } else if (20030 == amrAudioDur) {
                if (ErrorCode.ERR_AUTH_EXPIRED.equals(errorCode)) {
                    BluetoothDevice device = MApp.getBleManager().getDevice(deviceType);
                    if (device == null) {
                        return;
                    }

                    BluetoothDeviceLogin.getInstance().saveToken(transResult.engineName
                            , AddressUtils.formatAddress(device.getAddress()));
                }
            }

            // On 20020 a non-empty translation is added. isLeft2Right is true when the source
            // equals leftLanguage; with English on the left and Chinese on the right, speaking
            // English gives true and the left item layout.
            if (amrAudioDur == 20020) {
                if (!transResult.result.isEmpty()) {
                    addTransResult(transResult.fromLang, transResult.toLang, transResult.source, transResult.result
                            , transResult.fromLang.equals(leftLanguage));
                }
            } else if (amrAudioDur == 30030) {
                if (playIndex == transResults.size() - 1) {
                    updatePlayIndex(-1);
                }
            }
        }
    };
    /*
     * Device key event listener. Listen to device connection changes, key down and up.
     */
    public final DeviceConnectionListener deviceKeyListener = new DeviceConnectionListener() {
        // Acts as the key-down hook. Events for other device types return false. For this device
        // type it returns true even when the permission is missing, since the check starts a
        // request. Only when neither waiting nor speaking does it start the background service,
        // remember the key and start SCO; listening itself begins in scoCallback. Repeat key-downs
        // during a session are absorbed.
        @Override
        public boolean shouldConnect(String deviceType, int keyCode) {
            if (!VoiceTranslateActivity.this.deviceType.equalsIgnoreCase(deviceType)) {
                return false;
            }
            log("onDeviceKeyDown " + keyCode + ", mIsSpeaking: " + speaking + ", mWaitingScoReady: " + waitingScoReady);
            if (!checkRecordPermission()) {
                return true;
            }
            if (!waitingScoReady && !speaking) {
                MApp.getBleManager().startBackgroundService();
                waitingScoReady = true;
                voiceKeyCode = keyCode;

                AudioControl.get().startBluetoothSco(scoCallback);
            }

            return true;
        }

        @Override
        public void onDeviceConnected(String deviceType, BluetoothDevice device) {
            // Hides the not-connected banner only for this screen's device type.
            if (deviceType.equalsIgnoreCase(VoiceTranslateActivity.this.deviceType)) {
                mainBinding.clytConnectState.setVisibility(View.GONE);
            }
        }

        @Override
        public void onDeviceNotFound(String deviceTypes, DeviceNotFoundReason reason) {

            // Tests deviceTypes with a case-sensitive substring match, unlike the equalsIgnoreCase
            // used by the other callbacks.
            if (deviceTypes.contains(deviceType)) {
                mainBinding.clytConnectState.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onDeviceDisConnected(String deviceType, BluetoothDevice device) {

            // Shows the not-connected banner again when this screen's device drops.
            if (deviceType.equalsIgnoreCase(VoiceTranslateActivity.this.deviceType)) {
                mainBinding.clytConnectState.setVisibility(View.VISIBLE);
            }
        }

        // Acts as the key-up hook. It clears waitingScoReady first, so an SCO callback that
        // arrives later does nothing. It stops listening and SCO only when a device key started
        // the running session.
        @Override
        public boolean shouldDisconnect(String deviceType, int keyCode) {
            if (!VoiceTranslateActivity.this.deviceType.equalsIgnoreCase(deviceType)) {
                return false;
            }
            log("onDeviceKeyUp " + keyCode + ", mIsSpeaking: " + speaking + ", mVoiceKeyCode: " + voiceKeyCode);
            waitingScoReady = false;
            int tmpKeyCode = voiceKeyCode;
            voiceKeyCode = -1;
            if (speaking && tmpKeyCode != -1) {
                stopListening();
                AudioControl.get().stopBluetoothSco();
            }

            return true;
        }
    };
    /**
     * Does nothing if a key-up already cleared waitingScoReady. Otherwise SCO audio is switched on
     * only when it started successfully, but listening starts either way with the stored key code.
     */
    public final AudioControl.StartBluetoothScoCallback scoCallback = new AudioControl.StartBluetoothScoCallback() {
        @Override
        public void onBluetoothScoStart(boolean successful) {
            log("onBluetoothScoStart, successful: " + successful
                    + ", mWaitingScoReady: " + waitingScoReady + ", mVoiceKeyCode: " + voiceKeyCode);
            if (!waitingScoReady) {
                return;
            }

            waitingScoReady = false;
            if (successful) {
                AudioControl.get().setBluetoothScoOn(true);
            }
            startListening(voiceKeyCode);
        }
    };
    /**
     * Shows the microphone explanation panel with a slide-in animation.
     * showPermissionPromptDelayed posts it, and hidePermissionPrompt and onDestroy cancel it.
     */
    public final Runnable permissionPromptRunnable = new Runnable() {
        @Override
        public void run() {
            mainBinding.tvDescription.setText(R.string.record_permission_description_title);
            mainBinding.tvUsage.setText(R.string.record_permission_description_content);
            mainBinding.clytPermissionPrompt.setVisibility(View.VISIBLE);
            mainBinding.clytPermissionPrompt.startAnimation(AnimationUtils.loadAnimation(
                    VoiceTranslateActivity.this, R.anim.pull_in));
        }
    };
    /**
     * Set by onTextSizeChanged; onRestart then recreates the screen once and clears it.
     */
    public boolean pendingRecreate = false;
    /**
     * Position in transResults whose speaker animation runs, or -1 for none. updatePlayIndex
     * changes it, except for the decrement done on long-click delete.
     */
    public int playIndex = -1;

    // Check the permission of microphone
    private boolean checkRecordPermission() {
        final String[] permissions = RECORD_PERMISSIONS;
        if (!EasyPermissions.hasPermissions(this, permissions)) {
            String permissonDesc = getString(R.string.record_permission_description_content);
            if (!EasyPermissions.somePermissionDenied(this, permissions)) {
                log("showPermissionPrompt");
                showPermissionPromptDelayed();
            }

            EasyPermissions.requestPermissions(this, permissonDesc
                    , PERMISSION_REQUEST_CODE, permissions);
            return false;
        }

        return true;
    }

    private void hidePermissionPrompt() {
        // Cancels any pending post first, so a delayed prompt cannot appear after the permission
        // result.
        handler.removeCallbacks(permissionPromptRunnable);
        mainBinding.clytPermissionPrompt.setVisibility(View.GONE);
    }

    /**
     * Reads the pair under the current keys; the right side's default depends on the left language
     * just loaded. The action bar labels are refreshed from both.
     */
    private void loadLanguages() {
        leftLanguage = TranslateEngineManager.getInstance(MApp.getAppContext())
                .getOrDefaultLanguage(leftLangKey);
        rightLanguage = TranslateEngineManager.getInstance(MApp.getAppContext())
                .getOrDefaultLanguage(rightLangKey, leftLanguage);

        mainBinding.vLangActionBar.setLeftText(leftLanguage.resIdDesc);
        mainBinding.vLangActionBar.setRightText(rightLanguage.resIdDesc);
    }

    @SuppressLint("RestrictedApi")
    private boolean hasRationaleDialog() {
        FragmentManager fm = getFragmentManager();
        Fragment fragment;

        if (fm != null) {
            fragment = fm.findFragmentByTag("RationaleDialogFragment");
            if (fragment instanceof RationaleDialogFragment) {
                log("found rationale dialog from getFragmentManager.");
                return true;
            }
        }

        return false;
    }

    // Request the permission of microphone
    private void requestRecordPermission() {
        final String[] permissions = RECORD_PERMISSIONS;
        if (EasyPermissions.hasPermissions(this, permissions)) {
            return;
        }

        String permissonDesc = getString(R.string.record_permission_description_content);
        showPermissionPromptDelayed();
        EasyPermissions.requestPermissions(this, permissonDesc
                , PERMISSION_REQUEST_CODE, permissions);
    }

    /**
     * Offered when the permission is permanently denied, because only the app settings can grant
     * it then.
     */
    private void showPermissionSettingsDialog() {
        AppSettingsDialog.Builder builder = new AppSettingsDialog.Builder(this);
        builder.setRationale(R.string.record_permission_denial_prompt);
        builder.setTitle(R.string.enable_record_permission);
        AppSettingsDialog dialog = builder.build();
        dialog.show();
    }

    private void showPermissionPromptDelayed() {
        // Removing before posting leaves at most one pending prompt, shown 150 ms later.
        handler.removeCallbacks(permissionPromptRunnable);
        handler.postDelayed(permissionPromptRunnable, 150L);
    }

    /**
     * @param deviceType 调用者指定页面是BS还是TWS
     * @param offline    离线还是在线模式
     */
    public static void start2(Context context, String deviceType, boolean offline, DeviceLoginResp resp) {
        Intent intent = new Intent(context, VoiceTranslateActivity.class);
        intent.putExtra(DEVICE_TYPE_EXTRA, deviceType);
        intent.putExtra(OFFLINE_EXTRA, offline);
        intent.putExtra(DEVICE_LOGIN_RESP_EXTRA, resp);
        context.startActivity(intent);
    }

    @Override
    public View createContentView() {

        mainBinding = ActivityMainBinding.inflate(getLayoutInflater());

        deviceType = getIntent().getStringExtra(DEVICE_TYPE_EXTRA);
        offline = getIntent().getBooleanExtra(OFFLINE_EXTRA, false);
        deviceLoginResp = (DeviceLoginResp) getIntent().getSerializableExtra(DEVICE_LOGIN_RESP_EXTRA);
        // Offline gives a historySize of 6 and the offline key pair; online gives 2 and the online
        // keys.
        historySize = offline ? 6 : 2;
        leftLangKey = offline ? OFFLINE_LEFT_LANG_KEY : "PREF_KEY_VOICE_TRANS_LANG_LEFT";
        rightLangKey = offline ? OFFLINE_RIGHT_LANG_KEY : "PREF_KEY_VOICE_TRANS_LANG_RIGHT";

        return mainBinding.getRoot();
    }

    @Override
    public void setupViews() {
        // Created here; onStart and onStop request and release audio focus through it.
        connectionMonitor = new AudioFocusHelper(this);
    }

    @Override
    public void setupData() {
        /*
         * Listen to device key events
         */
        MApp.getBleManager().addListener(deviceKeyListener);
        mainBinding.clytPermissionPrompt.setOnClickListener(this);
    }

    @Override
    public void bindViews() {
        // Loads the languages first so the action bar shows them. The adapter observer is
        // registered before the adapter is attached, so every later change updates the empty view.
        loadLanguages();

        adapter = new ResultAdapter();
        adapter.registerAdapterDataObserver(adapterDataObserver);
        mainBinding.rvContent.setAdapter(adapter);
        // Turns off item animations, which the full-list refreshes from updatePlayIndex would
        // otherwise trigger.
        mainBinding.rvContent.setItemAnimator(null);
        mainBinding.rvContent.setLayoutManager(new LinearLayoutManager(this));

        mainBinding.ivRecordL.setOnTouchListener(recordTouchListener);

        mainBinding.ivRecordR.setOnTouchListener(recordTouchListener);

        mainBinding.clytConnectState.setOnClickListener(this);

        mainBinding.vLangActionBar.setSettingsClickListener(this);
        mainBinding.vLangActionBar.setLeftClickListener(this);
        mainBinding.vLangActionBar.setRightClickListener(this);
        mainBinding.vLangActionBar.setExchangeClickListener(this);
        // The wave stays hidden until a session starts.
        mainBinding.waveLineView.setVisibility(View.GONE);
        fontSize = SPUtils.getInt(this, "FONT_SIZE", 18);

        // Online this returns at once; offline it begins fetching the subscription as soon as the
        // screen is bound.
        checkSubscription();
        setKeepScreenOn(true);
    }

    @Override
    public void releaseDisposables() {
        // Unregisters the device listener and lets the screen turn off again.
        super.releaseDisposables();

        /*
         * 取消设备按键监听
         */
        MApp.getBleManager().removeListener(deviceKeyListener);

        setKeepScreenOn(false);
    }

    /**
     * Add result
     *
     * @param toLanguage the target language
     * @param transText  the target text
     */
    public final void addTransResult(TranslateLanguage2 fromLanguage, TranslateLanguage2 toLanguage
            , String origText, String transText, boolean isLeft2Right) {
        TransResultBean result = new TransResultBean(System.currentTimeMillis(), fromLanguage
                , toLanguage, origText, transText, isLeft2Right, deviceType, historySize);

        log("addTransResult " + result);
        result.save();
        transResults.add(result);
        adapter.notifyItemInserted(transResults.size() - 1);
        mainBinding.rvContent.smoothScrollToPosition(transResults.size() - 1);

        updatePlayIndex(BltSettings.Prefs.isEnableTts(MApp.getAppContext())
                && TranslateEngineManager.isAllowed(toLanguage, offline)
                ? transResults.size() - 1 : -1);
    }

    /**
     * Checks three gates in order before an offline session. A missing device shows a toast. A
     * null subscription returns false silently. Missing models show a download dialog, and an
     * unusable subscription shows a recharge dialog. True is returned only when all gates pass.
     */
    public final boolean checkOfflineReady() {
        /*
         * Check whether the device is connected
         */
        BluetoothDevice device = MApp.getBleManager().getDevice(deviceType);
        if (device == null) {
            ToastUtils.show(MApp.getAppContext(), R.string.common_device_not_connected);
            return false;
        }

        /*
         * Check language ability
         */
        if (null == subscription) {
            return false;
        }

        String langDescs = null;
        boolean downloadOrUpgrade;

        // Collects the names of languages without a downloaded model, joined by " & "; with both
        // missing the text reads as the left name, " & ", then the right name.
        if (!OfflineModelManager.getInstance(MApp.getAppContext()).isDownloaded(leftLanguage)) {
            langDescs = getString(leftLanguage.resIdDesc);
        }
        if (!OfflineModelManager.getInstance(MApp.getAppContext()).isDownloaded(rightLanguage)) {
            if (null == langDescs) {
                langDescs = getString(rightLanguage.resIdDesc);
            } else {
                langDescs += " & " + getString(rightLanguage.resIdDesc);
            }
        }

        if (langDescs != null) {
            // The message asks for an upgrade if either language already has model files, and for
            // a first download otherwise.
            downloadOrUpgrade = OfflineModelManager.getInstance(MApp.getAppContext()).hasModelFiles(leftLanguage)
                    || OfflineModelManager.getInstance(MApp.getAppContext()).hasModelFiles(rightLanguage);
            if (dialog2 != null && dialog2.isShowing()) {
                dialog2.dismiss();
            }
            dialog2 = (new AlertDialogBuilder(this)).setMessage(langDescs + "\n" + getString(downloadOrUpgrade
                    ? R.string.common_offline_package_upgrade_first
                    : R.string.common_offline_package_download_first))
                    .setNegativeButton(R.string.common_cancel, (dialog, which) -> {
                        dialog.dismiss();
                        dialog2 = null;
                    })
                    .setPositiveButton(R.string.common_confirm, (dialog, which) -> {
                        OfflineManagerActivity.launch(VoiceTranslateActivity.this
                                , deviceType, device, deviceLoginResp);
                        dialog.dismiss();
                        dialog2 = null;
                    });
            dialog2.show();

            return false;
        } else {
            // The recharge result comes back to onActivityResult under rechargeRequestCode.
            if (!subscription.isUsable()) {
                new AlertDialogBuilder(this)
                        .setMessage(R.string.common_offline_subscription_timeout_need_recharge)
                        .setNegativeButton(R.string.common_cancel, (dialog, which) -> dialog.dismiss())
                        .setPositiveButton(R.string.common_confirm, (dialog, which) -> {
                            SubscriptionRechargeActivity.launchFromActivity(this, rechargeRequestCode
                                    , DataManager.SourceType.OFFLINE.category
                                    , deviceType
                                    , device
                                    , deviceLoginResp);
                            dialog.dismiss();
                        })
                        .show();

                return false;
            }

        }

        return true;
    }

    /**
     * Shows a loading dialog with a 5000 ms limit while the stored history is cleared. Only on
     * success are the list, playIndex and the view reset; on failure the list is kept.
     */
    public final void clearResults() {
        LoadingDialog.show(this, 0, "", true, 5000L, 0.3F);

        addDisposable(TransResultBean.clear(deviceType, historySize)
                .subscribe(integer -> {
                    LoadingDialog.dismiss(this);
                    transResults.clear();
                    playIndex = -1;
                    adapter.notifyDataSetChanged();
                }, throwable -> LoadingDialog.dismiss(this)));
    }

    /**
     * Posted to the wave view so it runs on the UI thread, since it is also reached from
     * translation callbacks.
     */
    public final void hideListeningAnimation() {

        mainBinding.waveLineView.post(new Runnable() {
            @Override
            public void run() {
                mainBinding.tvIdentifying.setVisibility(View.GONE);
                mainBinding.waveLineView.setVisibility(View.GONE);
                mainBinding.waveLineView.stopAnim();
            }
        });

    }

    /**
     * Load the latest translation result asynchronously
     */
    public final void loadHistory() {
        addDisposable(TransResultBean.load(deviceType, historySize)
                .subscribe(results -> {
                    transResults.clear();
                    transResults.addAll(results);
                    adapter.notifyDataSetChanged();
                    if (!transResults.isEmpty()) {
                        mainBinding.rvContent.scrollToPosition(transResults.size() - 1);
                    }
                    updateEmptyView();
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        updateEmptyView();
                    }
                }));
    }

    /**
     * Returns at once online, or when a usable subscription is held; && binds tighter than ||.
     * Otherwise it needs the device, reuses the stored login or logs the device in with a
     * cache-first policy, then fetches the offline subscription. The subscription is stored even
     * when it is unusable, so checkOfflineReady can offer a recharge. A usable one also installs
     * the zh_CN model.
     */
    public final void checkSubscription() {
        if (!offline || null != subscription && subscription.isUsable()) {
            return;
        }
        BluetoothDevice device = MApp.getBleManager().getDevice(deviceType);
        if (device == null) {
            ToastUtils.showLong(this, deviceType.equalsIgnoreCase("tws")
                    ? R.string.bluetooth_earphone_prompt : R.string.bluetooth_glasses_prompt);
            return;
        }
        LoadingDialog.show(this, 0, R.string.common_loading
                , true, 5000L, 0.3F);

        Single<DeviceLoginResp> updateDeviceLogin = null == deviceLoginResp
                ? DataManager.getInstance(MApp.getAppContext())
                .loginDeviceWithActivateCode(deviceType, BluetoothDeviceUtil.getDeviceAddress(device)
                        , BluetoothDeviceUtil.getDeviceName(MApp.getAppContext(), device), CachePolicy.CACHE_PRIOR)
                : Single.just(deviceLoginResp);
        addDisposable(updateDeviceLogin
                .flatMap((Function<DeviceLoginResp, SingleSource<SubscriptionsResp>>) deviceLoginResp -> {
                    VoiceTranslateActivity.this.deviceLoginResp = deviceLoginResp;
                    return DataManager.getInstance(MApp.getAppContext())
                            .getSubscriptions(deviceLoginResp, DataManager.SourceType.OFFLINE.category);
                })
                .subscribe(subscriptionsResp -> {
                    if (subscriptionsResp.isUsable()) {
                        OfflineModelManager.getInstance(MApp.getAppContext()).installLanguage(TranslateLanguage2.zh_CN);
                    }
                    LoadingDialog.dismiss(this);
                    subscription = subscriptionsResp;
                }, throwable -> {
                    loge(throwable);
                    LoadingDialog.dismiss(this);
                    // The unauthorized toast appears only if no login response was ever obtained.
                    if (null == deviceLoginResp) {
                        ToastUtils.showLong(this, R.string.device_unauthorized);
                    }
                }));
    }

    /**
     * Does nothing if the index is unchanged. Otherwise the full-list refresh goes through
     * runOnUiThread, because the translation callbacks also call this.
     */
    public final void updatePlayIndex(int newIndex) {
        if (playIndex == newIndex) {
            return;
        }

        log("anim playIndex " + playIndex + " -> " + newIndex);
        playIndex = newIndex;
        runOnUiThread(() -> adapter.notifyDataSetChanged());
    }

    @Override
    public void onTextSizeChanged() {
        super.onTextSizeChanged();
        adapter.notifyDataSetChanged();
        pendingRecreate = true;
    }

    /**
     * If the wave is already running, this call stops it and returns instead of restarting it.
     */
    public final void showListeningAnimation() {
        mainBinding.waveLineView.post(new Runnable() {
            @Override
            public void run() {
                // 动画已在运行时停止动画
                if (mainBinding.waveLineView.isRunning()) {
                    mainBinding.waveLineView.stopAnim();
                    return;
                }

                mainBinding.tvIdentifying.setVisibility(View.VISIBLE);
                mainBinding.waveLineView.setVisibility(View.VISIBLE);
                mainBinding.waveLineView.startAnim();
            }
        });
    }

    /*
     * Start the process of voice translation
     */
    public final void startListening(int keyCode) {
        if (!offline && !NetworkState.from(MApp.getAppContext()).isConnected()) {
            ToastUtils.show(MApp.getAppContext(), R.string.common_error_network);
            return;
        }

        if (offline && null == subscription) {
            checkSubscription();
            return;
        }
        if (offline && !checkOfflineReady()) {
            return;
        }
        if (speaking) {
            return;
        }
        log("startListening");
        speaking = true;

        mainBinding.clMic.setVisibility(View.VISIBLE);
        boolean is1to2 = BltSettings.DeviceTypes.isTypeThree(keyCode);
        mainBinding.ivRecordL.setSelected(is1to2);
        mainBinding.ivRecordR.setSelected(!is1to2);
        updatePlayIndex(-1);

        TranslateLanguage2 fromLang = is1to2 ? leftLanguage : rightLanguage;
        TranslateLanguage2 toLang = is1to2 ? rightLanguage : leftLanguage;

        mainBinding.waveLineView.setVisibility(View.VISIBLE);
        showListeningAnimation();

        TranslationManager.getInstance(MApp.getAppContext()).translateFileSingle(offline ? null : BluetoothDeviceLogin.getInstance()
                , fromLang, toLang, offline, true
                , BltSettings.Prefs.isEnableTts(MApp.getAppContext())
                , null, translateCallback, RecognitionEngine.StopMode.HUMAN_CONTROL);
    }

    /**
     * Clears speaking before stopping recognition, so a repeat call does nothing and a new session
     * can start.
     */
    public final void stopListening() {
        if (!speaking) {
            return;
        }

        speaking = false;

        hideListeningAnimation();

        TranslationManager.getInstance(MApp.getAppContext()).stopRecognition();
        mainBinding.ivRecordL.setSelected(false);
        mainBinding.ivRecordR.setSelected(false);
    }

    /**
     * Shows either the list or the empty text, never both.
     */
    public final void updateEmptyView() {
        if (!transResults.isEmpty()) {
            mainBinding.rvContent.setVisibility(View.VISIBLE);
            mainBinding.tvEmpty.setVisibility(View.GONE);
        } else {
            mainBinding.tvEmpty.setVisibility(View.VISIBLE);
            mainBinding.rvContent.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (LANGUAGE_REQUEST_CODE == requestCode) {
            if (Activity.RESULT_OK == resultCode && null != data) {
                TranslateLanguage2 fromLanguage = (TranslateLanguage2) data.getSerializableExtra("EXTRA_FROM_LANGUAGE");
                if (null != fromLanguage) {
                    TranslateEngineManager.getInstance(MApp.getAppContext())
                            .saveLanguage(leftLangKey, fromLanguage);
                }
                TranslateLanguage2 toLanguage = (TranslateLanguage2) data.getSerializableExtra("EXTRA_TO_LANGUAGE");
                if (null != toLanguage) {
                    TranslateEngineManager.getInstance(MApp.getAppContext())
                            .saveLanguage(rightLangKey, toLanguage);
                }
                loadLanguages();
                BaseActivity.showUnsupportedTtsDialog(leftLanguage, rightLanguage);
            }
        } else if (rechargeRequestCode == requestCode) {
            subscription = null;
            checkSubscription();
        }
    }

    @Override
    public void onClick(View v) {
        ZdwidgetActionbarCommonLanguageActionBarBinding actionBarBinding = mainBinding.vLangActionBar.binding;
        if (v == mainBinding.clytConnectState) {
            if (checkRecordPermission()) {
                BleTeachActivity.startBleTeach(this);
            }
        } else if (v == actionBarBinding.flytSettings) { // settings
            SettingActivity.startWithMode(this, deviceType, historySize);
        } else if (v == actionBarBinding.flytLeft) { // from language
            ArrayList<TranslateLanguage2> languages = offline ? TranslateEngineManager.getInstance(MApp.getAppContext())
                    .getOfflineLanguages() : TranslateEngineManager.getInstance(MApp.getAppContext())
                    .getOnlineLanguages();
            LanguageSelectActivity.startForResult(this, LANGUAGE_REQUEST_CODE
                    , 0, leftLanguage, rightLanguage
                    , languages, languages);
        } else if (v == actionBarBinding.flytRight) { // to language
            ArrayList<TranslateLanguage2> languages = offline ? TranslateEngineManager.getInstance(MApp.getAppContext())
                    .getOfflineLanguages() : TranslateEngineManager.getInstance(MApp.getAppContext())
                    .getOnlineLanguages();
            LanguageSelectActivity.startForResult(this, LANGUAGE_REQUEST_CODE
                    , 1, leftLanguage, rightLanguage
                    , languages, languages);
        } else if (v == actionBarBinding.flytExchange) { // exchange languages
            // Both saves use the fields as they were before the swap, because loadLanguages
            // reloads them only afterwards.
            TranslateEngineManager.getInstance(MApp.getAppContext())
                    .saveLanguage(leftLangKey, rightLanguage);
            TranslateEngineManager.getInstance(MApp.getAppContext())
                    .saveLanguage(rightLangKey, leftLanguage);
            loadLanguages();
        } else if (mainBinding.clytPermissionPrompt == v) {
            mainBinding.clytPermissionPrompt.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        timeFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", AboutActivity.getLocale(this));

        // 如果蓝牙未连接，这里弹出引导选择页面
        if (!MApp.getBleManager().isConnected("bs")) {
            if (MApp.showBleGuide) {
                BleTeachActivity.startBleTeach(this);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the delayed prompt and all translation work, then releases the wave view.
        super.onDestroy();
        handler.removeCallbacks(permissionPromptRunnable);
        TranslationManager.getInstance(MApp.getAppContext()).cancelAll();
        mainBinding.waveLineView.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        mainBinding.waveLineView.onPause();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @Nullable List<String> rationalePermissons) {
        hidePermissionPrompt();
        boolean denyPermanently = EasyPermissions
                .somePermissionPermanentlyDenied(this, rationalePermissons);
        log("onPermissionsDenied, requestCode: " + requestCode
                + ", somePermissionPermanentlyDenied ? " + denyPermanently);
        if (denyPermanently) {
            showPermissionSettingsDialog();
        } else {
            if (!hasRationaleDialog()) {
                checkRecordPermission();
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @Nullable List<String> rationalePermissons) {
        hidePermissionPrompt();
        log("onPermissionsGranted, requestCode: " + requestCode);
    }

    @Override
    public void onRationaleAccepted(int requestCode) {
        log("onRationaleAccepted, requestCode: " + requestCode);
        requestRecordPermission();
    }

    @Override
    public void onRationaleDenied(int requestCode) {
        log("onRationaleDenied, requestCode: " + requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (pendingRecreate) {
            recreate();
            pendingRecreate = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 更新当前连接的设备状态
        if (MApp.getBleManager().isConnected(deviceType)) {
            mainBinding.clytConnectState.setVisibility(View.GONE);
        } else {
            mainBinding.clytConnectState.setVisibility(View.VISIBLE);
        }
        mainBinding.waveLineView.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        connectionMonitor.requestFocus();
        loadHistory();
    }

    @Override
    public void onStop() {
        AudioControl.get().setStartBluetoothScoCallback(null);
        connectionMonitor.abandonFocus();
        super.onStop();
    }

    /**
     * Items with isLeft2Right use view type 0 and the left layout; the rest use type 1 and the
     * right layout.
     */
    public class ResultAdapter extends RecyclerView.Adapter<ResultViewHolder> {

        /*
         * Only the item at playIndex runs its speaker animation.
         */
        @Override
        public void onBindViewHolder(@NonNull ResultViewHolder holder, int position) {
            holder.bind(position);
            // Starting the animation only when it is not already running keeps repeated refreshes
            // from restarting it.
            boolean playing = holder.audioAnimation.isRunning();
            if (position == playIndex) {
                if (!playing) {
                    holder.audioAnimation.start();
                }
            } else {
                stopAnimation(holder.audioAnimation);
            }
        }

        @Override
        @NonNull
        public ResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The right layout is also bound through ActivityMainLeftItemBinding, so both layouts
            // must carry the same view ids.
            return new ResultViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(viewType == 0x00 ? R.layout.activity_main_left_item : R.layout.activity_main_right_item
                            , parent, false));
        }

        @Override
        public int getItemCount() {
            return transResults.size();
        }

        @Override
        public int getItemViewType(int position) {
            return transResults.get(position).isLeft2Right ? 0x00 : 0x01;
        }
    }

    /**
     * Holds the bound TransResultBean so a tap or long press acts on the item shown at bind time.
     */
    public class ResultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public final ActivityMainLeftItemBinding binding;
        public TransResultBean result;
        public AnimationDrawable audioAnimation = null;

        public ResultViewHolder(@NonNull View itemView) {
            super(itemView);

            binding = ActivityMainLeftItemBinding.bind(itemView);
            binding.llytContent.setOnClickListener(this);

            binding.llytContent.setOnLongClickListener(this);
        }

        /**
         * Takes the speaker animation from the current drawable of the image. Offline id_ID
         * results get a grey tint on the speaker icon.
         */
        public void bind(int position) {
            result = transResults.get(position);

            binding.tvOrigin.setText(result.origText);
            binding.tvTranslate.setText(result.transText);
            binding.tvDate.setText(timeFormat.format(new Date(result.createTime)));
            binding.tvOrigin.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
            binding.tvTranslate.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
            audioAnimation = (AnimationDrawable) binding.audioImg.getDrawable();
            if (offline && result.transLanguage().equals(TranslateLanguage2.id_ID)) {
                binding.audioImg.setColorFilter(getResources().getColor(R.color.text_color_grey_light));
            } else {
                binding.audioImg.clearColorFilter();
            }
        }

        @Override
        public void onClick(final View view) {
            if (!MApp.getBleManager().isConnected(deviceType)) {
                return;
            }

            if (BaseActivity.showUnsupportedTtsDialog(result.transLanguage())) {
                return;
            }

            final TransResultBean item = result;
            final int index = transResults.indexOf(item);
            if (playIndex >= 0 && playIndex < transResults.size()
                    && transResults.get(playIndex) == item) {
                updatePlayIndex(-1);
                TranslationManager.getInstance(MApp.getAppContext()).cancelAll();
                return;
            }

            updatePlayIndex(index);
            TranslationManager.getInstance(MApp.getAppContext()).speakDefault(BluetoothDeviceLogin.getInstance()
                    , item.transLanguage(), offline, item.transText, (errorCode, amrAudioDur
                            , result, transResult, ttsResult, ocrResult, results) -> {
                        // The callback acts only while this item is still the marked one, so a
                        // later tap on another item is not undone. Stop, 30030 and 30040 clear the
                        // mark; 30020 sets it again.
                        if (playIndex >= 0 && playIndex < transResults.size()
                                && transResults.get(playIndex) == item) {
                            if (ErrorCode.ERR_STOP_ALL.equals(errorCode)
                                    || amrAudioDur == 30030
                                    || amrAudioDur == 30040) {
                                updatePlayIndex(-1);
                            } else if (amrAudioDur == 30020) {
                                updatePlayIndex(index);
                            }
                        }
                    });
        }

        @Override
        public boolean onLongClick(View v) {
            new ActionMenu(VoiceTranslateActivity.this)
                    .setFirstAction(R.string.common_delete, v1 -> {
                        int position = getAdapterPosition();
                        if (-1 == position) {
                            return;
                        }

                        transResults.remove(position);
                        adapter.notifyItemRemoved(position);
                        if (position == playIndex) {
                            updatePlayIndex(-1);
                        } else if (position < playIndex) {
                            playIndex--;
                        }
                        result.delete();
                    })
                    .setSecondAction(R.string.common_clear, v1 -> {
                        new AlertDialogBuilder(VoiceTranslateActivity.this)
                                .setMessage(R.string.common_clear_hint)
                                .setNegativeButton(R.string.common_cancel, (dialog1, which1) -> dialog1.dismiss())
                                .setPositiveButton(R.string.common_confirm, (dialog1, which1) -> {
                                    clearResults();
                                    dialog1.dismiss();
                                })
                                .show();

                    })
                    .show(binding.llytContent, mainBinding.rvContent);

            return true;
        }
    }
}
