/*
 * Records speech from on-screen buttons or the headset media button, runs recognition, translation
 * and speech through TranslationManager, and lists the results in a RecyclerView of stored
 * TransResultBean items. The intent extras choose online or offline mode, and offline mode also
 * needs a device subscription (requestSubscription) and downloaded language models
 * (checkOfflinePackage). A session runs from onClick or the media button to startListening, which
 * hands translateCallback to the engine; the callback feeds applyEngineText, which grows
 * currentResult from partial text, and then finishTransText or saveTransResult completes it. The
 * transResults list, currentResult, the listening flag and playingTime are shared by the callback,
 * the adapter and the view holders. createContentView sets the mode, the language keys and
 * transType before any loading or saving.
 */
package link.zhidou.free.talk.ui.activity.tws;

import android.annotation.SuppressLint;
import link.zhidou.zdlibrary.string.StringUtil;
import link.zhidou.zdlibrary.blt.BluetoothDeviceUtil;
import android.Manifest;
import android.app.Fragment;
import android.app.FragmentManager;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ble.ota.DeviceConnectionListener;
import app.ble.ota.DeviceNotFoundReason;
import app.ble.ota.TwsDeviceLogin;

import app.cloud.CachePolicy;
import app.cloud.DataManager;

import dialog.ActionMenu;
import dialog.AlertDialogBuilder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import link.zhidou.app.base.BaseApp;
import link.zhidou.appdata.bean.DeviceLoginResp;
import link.zhidou.appdata.bean.SubscriptionsResp;
import link.zhidou.free.talk.R;
import link.zhidou.free.talk.base.BaseActivity;
import link.zhidou.free.talk.base.MApp;
import link.zhidou.free.talk.ble.BltSettings;
import link.zhidou.free.talk.beans.TransResultBean;
import link.zhidou.free.talk.databinding.ActivityEarTouchBinding;
import link.zhidou.free.talk.databinding.ActivityEarTouchOfflineBinding;
import link.zhidou.free.talk.databinding.ActivityMainLeftItemBinding;
import link.zhidou.free.talk.ui.activity.AboutActivity;
import link.zhidou.free.talk.ui.activity.LanguageSelectActivity;
import link.zhidou.free.talk.ui.activity.OfflineManagerActivity;
import link.zhidou.free.talk.ui.activity.SettingActivity;
import link.zhidou.free.talk.ui.activity.SubscriptionRechargeActivity;
import link.zhidou.translate.engine.ErrorCode;
import link.zhidou.translate.engine.TranslateLanguage2;
import link.zhidou.zdlibrary.net.NetworkState;
import link.zhidou.zdlibrary.player.MediaControl;
import link.zhidou.zdlibrary.player.MediaPlayerUtils;
import link.zhidou.zdwidget.databinding.ZdwidgetActionbarCommonLanguageActionBarBinding;

import loading.LoadingDialog;

import app.locale.OfflineModelManager;
import app.locale.TranslateEngineManager;
import app.locale.TranslationManager;

import app.media.AddressUtils;
import app.media.SpeechTipPlayer;

import app.ocr.OcrMessage;

import offline.RecognitionEngine;
import offline.RecognitionResult;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.RationaleDialogFragment;

import io.reactivex.rxjava3.core.Single;

import steps.StepNames;

import toast.ToastUtils;

import app.translate.TranslateResult;

import tts.AbstractTtsEngine;
import tts.TtsResult;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * The activity is its own click handler and EasyPermissions callback target; the static helpers
 * further down only forward to instance fields and methods.
 */
public class EarTouchActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {
    public static final String TAG = "EarTouchActivity";
    public ActivityEarTouchBinding binding;
    public InputMethodManager mInputMethodManager;
    public EarTouchActivity.TransResultAdapter adapter;
    /**
     * Set to 6 in offline mode and 2 otherwise by createContentView; it is the second key, after
     * deviceType, for loading, clearing and creating beans, and it is passed to SettingActivity.
     */
    public int transType = 2;
    public TranslateLanguage2 leftLanguage, rightLanguage;
    /**
     * Request code for SubscriptionRechargeActivity; onActivityResult drops the cached
     * subscription and fetches it again when this code comes back.
     */
    public final int rechargeRequestCode = 3841;

    /**
     * Backs the adapter in display order. When a recognition is in progress its bean is the last
     * element, so the code uses size() - 1 as its position.
     */
    public final List<TransResultBean> transResults = new ArrayList<>();
    /**
     * Bean being built by the current recognition; null between sessions. applyEngineText creates
     * it, and finishTransText or the error path in translateCallback clears it.
     */
    public TransResultBean currentResult = null;
    /**
     * Holds the final segments of the current utterance so partial text can be added to them;
     * startListening replaces it for each session.
     */
    public StringBuilder origTextBuilder = new StringBuilder();
    /**
     * Guards against a second start; stopListening does nothing while it is false.
     */
    public boolean listening = false;
    /**
     * Which button began the session; outside manual mode it picks the direction of every incoming
     * recognition result.
     */
    public boolean leftSpeaking = false;
    // skipConfirm 指的是识别后直接翻译并保存
    public boolean skipConfirm = false;
    // manualMode 指的是是否使用了耳机上的手动点击录音逻辑
    public boolean manualMode = false;
    /**
     * Created on the thread that builds the activity and used only to delay the permission panel.
     */
    public final Handler handler = new Handler();
    /**
     * Compared case-insensitively with "tws" to choose earphone or glasses text, and used to look
     * up the Bluetooth device and stored results.
     */
    public String deviceType;
    public boolean offline = false;
    public static final String EXTRA_DEVICE_TYPE_KEY = "EXTRA_DEVICE_TYPE";
    public static final String EXTRA_OFFLINE_KEY = "EXTRA_OFFLINE";
    public static final String EXTRA_DEVICE_LOGIN_RESP_KEY = "EXTRA_DEVICE_LOGIN_RESP";
    public static final int LANGUAGE_REQUEST_CODE = 4081;
    /**
     * Static and not final: createContentView reassigns both language keys according to the mode
     * every time the activity is created.
     */
    public static String LANG_LEFT_KEY = "PREF_KEY_EAR_TOUCH_LANG_LEFT";
    public static String LANG_RIGHT_KEY = "PREF_KEY_EAR_TOUCH_LANG_RIGHT";
    public static final String OFFLINE_LANG_LEFT_KEY = "PREF_KEY_EAR_TOUCH_OFFLINE_LANG_LEFT";
    public static final String OFFLINE_LANG_RIGHT_KEY = "PREF_KEY_EAR_TOUCH_OFFLINE_LANG_RIGHT";
    public static final int PERMISSION_REQUEST_CODE = 123;
    /**
     * Only audio recording is requested.
     */
    public static final String[] RECORD_PERMISSIONS = new String[]{
            Manifest.permission.RECORD_AUDIO,
    };
    /**
     * Taken from the launch intent if the caller already had one, otherwise filled by the login
     * inside requestSubscription.
     */
    public DeviceLoginResp deviceLoginResp;
    /**
     * Offline subscription; it stays null until requestSubscription succeeds, and offline actions
     * test it first.
     */
    public SubscriptionsResp subscription;
    public SimpleDateFormat dateFormat;

    /**
     * Builds a complete bean first, but drops it when the source text is empty, looks like a
     * Bluetooth address, or is text AddressUtils marks to ignore; in that case nothing is stored,
     * listed or highlighted.
     */
    private void saveTransResult(TranslateLanguage2 fromLanguage, TranslateLanguage2 toLanguage, String origText, String transText, boolean isLeft2Right) {
        long createTime = System.currentTimeMillis();
        TransResultBean bean = new TransResultBean(createTime, fromLanguage, toLanguage, origText, transText, isLeft2Right, deviceType, transType);
        if (TextUtils.isEmpty(origText) || StringUtil.isBluetoothAddress(origText) || AddressUtils.isIgnoredText(origText)) {
            // ignore to log or save.
            return;
        }
        // Stored before it is listed, so a later loadTransResults brings it back.
        bean.save();
        transResults.add(bean);
        // New items always go at the end, so insertion and scroll both use the last index.
        adapter.notifyItemInserted(transResults.size() - 1);
        binding.rvContent.smoothScrollToPosition(transResults.size() - 1);
        // 开启了耳机播放翻译语音时, 高亮正在播放的条目
        if (BltSettings.Prefs.isEnableTts(MApp.getInstance2())) {
            // The highlight sets playingTime to this bean's createTime; it is only applied when
            // speech output is enabled and the target language is allowed online.
            if (TranslateEngineManager.isAllowedOnline(toLanguage)) {
                updateHighlight(bean);
            }
        }
    }

    /**
     * Returns true at once when the permission is held. Otherwise it starts a request and returns
     * false so the caller stops; the outcome arrives later in onPermissionsGranted or
     * onPermissionsDenied.
     */
    private boolean hasRecordPermission() {
        if (EasyPermissions.hasPermissions(this, RECORD_PERMISSIONS)) return true;
        final String rationale = getString(R.string.record_permission_description_content);
        // The in-app explanation panel is only shown when nothing has been denied yet, so it
        // appears once and not on every retry.
        if (!EasyPermissions.somePermissionDenied(this, RECORD_PERMISSIONS)) {
            log("showPermissionPrompt");
            showPermissionPromptDelayed();
        }
        EasyPermissions.requestPermissions(this, rationale, PERMISSION_REQUEST_CODE, RECORD_PERMISSIONS);
        return false;
    }

    /**
     * Checks offline readiness in a fixed order: device connected, subscription loaded, both
     * language models downloaded, subscription usable. It stops at the first failure with a toast
     * or dialog and returns false, and returns true only if every check passes.
     */
    private boolean checkOfflinePackage() {
        BluetoothDevice device = MApp.getBleManager().getDevice(deviceType);
        if (device == null) {
            ToastUtils.show(MApp.getInstance2(), R.string.common_device_not_connected);
            return false;
        }
        // No dialog here; callers that can reach this with a null subscription call
        // requestSubscription first.
        if (subscription == null) {
            return false;
        }
        // Collects the names of the missing languages; e.g. when both are missing the message
        // starts with the left name, then " & ", then the right name.
        String lanResId = null;
        if (!OfflineModelManager.getInstance(MApp.getInstance2()).isDownloaded(leftLanguage)) {
            lanResId = getString(leftLanguage.resIdDesc);
        }
        if (!OfflineModelManager.getInstance(MApp.getInstance2()).isDownloaded(rightLanguage)) {
            if (lanResId == null) {
                lanResId = getString(rightLanguage.resIdDesc);
            } else {
                lanResId += (" & " + getString(rightLanguage.resIdDesc));
            }
        }
        if (lanResId != null) {
            // If model files exist for either language the dialog asks for an upgrade, otherwise
            // for a download.
            boolean upOrDown = OfflineModelManager.getInstance(MApp.getInstance2()).hasModelFiles(leftLanguage)
                    || OfflineModelManager.getInstance(MApp.getInstance2()).hasModelFiles(rightLanguage);
            int upOrDownResId = upOrDown ? R.string.common_offline_package_upgrade_first : R.string.common_offline_package_download_first;
            new AlertDialogBuilder(this)
                    .setMessage(lanResId + "\n" + getString(upOrDownResId))
                    .setNegativeButton(R.string.common_cancel, (dialog, which) -> dialog.dismiss())
                    .setPositiveButton(R.string.common_confirm, (dialog, which) -> {
                        OfflineManagerActivity.launch(this, deviceType, device, deviceLoginResp);
                        dialog.dismiss();
                    })
                    .show();
            return false;
        }

        // Usability is checked only after both models are present, so a missing model is reported
        // before an expired subscription.
        if (!subscription.isUsable()) {
            new AlertDialogBuilder(this)
                    .setMessage(R.string.common_offline_subscription_timeout_need_recharge)
                    .setNegativeButton(R.string.common_cancel, (dialog, which) -> dialog.dismiss())
                    .setPositiveButton(R.string.common_confirm, (dialog, which) -> {
                        SubscriptionRechargeActivity.launchFromActivity(this, rechargeRequestCode, DataManager.SourceType.OFFLINE.category, deviceType, device, deviceLoginResp);
                        dialog.dismiss();
                    })
                    .show();
            return false;
        }
        return true;
    }

    /**
     * Shows a loading dialog, deletes every stored bean for this deviceType and transType, and
     * only on success empties the in-memory list and rebinds. On error the dialog closes and the
     * list stays as it was.
     */
    private void clearAll() {
        LoadingDialog.show(this, 0, "", true, 5000, 0.3f);
        addDisposable(TransResultBean.clear(deviceType, transType).subscribe(integer -> {
                    LoadingDialog.dismiss(EarTouchActivity.this);
                    transResults.clear();
                    adapter.notifyDataSetChanged();
                },
                e -> {
                    LoadingDialog.dismiss(EarTouchActivity.this);
                }));
    }

    /**
     * Removes a pending delayed show as well as hiding the panel, so a prompt queued by
     * hasRecordPermission cannot appear after the permission result.
     */
    private void hidePermissionPrompt() {
        this.handler.removeCallbacks(this.showPermissionPromptRunnable);
        binding.clytPermissionPrompt.setVisibility(View.GONE);
    }

    /**
     * The right language is looked up with the left language as an extra argument, so the left one
     * must be read first. The stored values under the current mode's keys decide both.
     */
    private void refreshLanguages() {
        leftLanguage = TranslateEngineManager.getInstance(MApp.getInstance2()).getOrDefaultLanguage(LANG_LEFT_KEY);
        rightLanguage = TranslateEngineManager.getInstance(MApp.getInstance2()).getOrDefaultLanguage(LANG_RIGHT_KEY, leftLanguage);
        binding.vLangActionBar.binding.tvLeft.setText(leftLanguage.resIdDesc);
        binding.vLangActionBar.binding.tvRight.setText(rightLanguage.resIdDesc);
    }

    /**
     * Looks for EasyPermissions' rationale dialog by its fragment tag in the framework
     * FragmentManager; onPermissionsDenied uses it so a second dialog is not opened on top of it.
     */
    @SuppressLint("RestrictedApi")
    private final boolean isRationaleShowing() {
        String RATIONALE_DIALOG_FRAGMENT_TAG = "RationaleDialogFragment";

        FragmentManager manager = getFragmentManager();

        if (manager != null) {
            Fragment fragment = manager.findFragmentByTag(RATIONALE_DIALOG_FRAGMENT_TAG);

            if (fragment instanceof RationaleDialogFragment) {
                log("found rationale dialog from getFragmentManager.");
                return true;
            }
        }

        return false;
    }

    /**
     * Replaces the whole list with what the store emits for this deviceType and transType and
     * scrolls to the newest item. Because onStart calls it, the list is reloaded each time the
     * screen becomes visible, and anything not saved is not shown again. On error only the loading
     * view is hidden.
     */
    private void loadTransResults() {
        binding.llytLoading.setVisibility(View.VISIBLE);
        addDisposable(TransResultBean.load(deviceType, transType)
                .subscribe(new Consumer<List<TransResultBean>>() {
                    @Override
                    public void accept(List<TransResultBean> transResultBeans) throws Exception {
                        binding.llytLoading.setVisibility(View.GONE);
                        transResults.clear();
                        transResults.addAll(transResultBeans);
                        adapter.notifyDataSetChanged();
                        binding.rvContent.scrollToPosition(transResults.size() - 1);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        binding.llytLoading.setVisibility(View.GONE);
                    }
                }));
    }

    /**
     * Does nothing online or when a usable subscription is already held. Otherwise it needs the
     * connected device, reuses deviceLoginResp or logs in with the device address and name, then
     * fetches the offline-category subscriptions.
     */
    private void requestSubscription() {
        if (!offline) return;
        if (subscription != null && subscription.isUsable()) return;
        BluetoothDevice device = MApp.getBleManager().getDevice(deviceType);
        if (device == null) {
            ToastUtils.showLong(this, deviceType.equalsIgnoreCase("tws") ? R.string.bluetooth_earphone_prompt : R.string.bluetooth_glasses_prompt);
            return;
        }
        LoadingDialog.show(this, 0, R.string.common_loading, true, 5000, 0.3f);
        // 处理登录响应
        Single<DeviceLoginResp> loginSource;
        // A login response passed in the intent or kept from an earlier call skips the network
        // login.
        if (deviceLoginResp != null) {
            loginSource = Single.just(deviceLoginResp);
        } else {
            // 获取设备信息并登录
            String macAddress = BluetoothDeviceUtil.getDeviceAddress(device);
            String deviceName = BluetoothDeviceUtil.getDeviceName(MApp.getInstance2(), device);
            loginSource = DataManager.getInstance(MApp.getInstance2()).loginDeviceWithActivateCode(deviceType, macAddress, deviceName, CachePolicy.CACHE_PRIOR);
        }
        // 处理订阅响应
        addDisposable(loginSource
                .flatMap(resp -> {
                    // The login response is kept before the subscription request, so a later retry
                    // skips the login even if this subscription request fails.
                    deviceLoginResp = resp;
                    return DataManager.getInstance(MApp.getInstance2()).getSubscriptions(resp, DataManager.SourceType.OFFLINE.category);
                })
                .subscribe(resp -> {
                    // A usable subscription also starts the default install of the zh_CN offline
                    // model.
                    if (resp.isUsable()) {
                        // Default installation.
                        OfflineModelManager.getInstance(MApp.getInstance2()).installLanguage(TranslateLanguage2.zh_CN);
                    }
                    LoadingDialog.dismiss(EarTouchActivity.this);
                    // Stored even when not usable, so checkOfflinePackage can show the recharge
                    // dialog rather than calling here again.
                    subscription = resp;
                }, e -> {
                    loge(e);
                    LoadingDialog.dismiss(EarTouchActivity.this);
                    // The unauthorized toast appears only when the login itself failed; a failed
                    // subscription fetch after a good login just closes the dialog.
                    if (deviceLoginResp == null) {
                        ToastUtils.showLong(EarTouchActivity.this, R.string.device_unauthorized);
                    }
                }));
    }

    /**
     * Called after the user accepts the rationale dialog. It returns at once if the permission is
     * already held, otherwise shows the panel after its delay and requests again.
     */
    private final void requestRecordPermission() {
        if (EasyPermissions.hasPermissions(this, RECORD_PERMISSIONS)) {
            return;
        }
        String rationale;
        // The rationale text is the location description below Android S and the Bluetooth
        // description from S on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            rationale = getString(R.string.location_permission_description_content);
        } else {
            rationale = getString(R.string.bluetooth_permission_description_content);
        }
        showPermissionPromptDelayed();
        EasyPermissions.requestPermissions(this, rationale, PERMISSION_REQUEST_CODE, RECORD_PERMISSIONS);
    }

    /**
     * Used when the permission is permanently denied, since only the system settings screen can
     * grant it then.
     */
    private final void showPermissionSettingsDialog() {
        final AppSettingsDialog.Builder mAppSettingsDialogBuilder = new AppSettingsDialog.Builder(this);
        mAppSettingsDialogBuilder.setRationale(R.string.record_permission_denial_prompt);
        mAppSettingsDialogBuilder.setTitle(R.string.enable_record_permission);
        final AppSettingsDialog dialog = mAppSettingsDialogBuilder.build();
        dialog.show();
    }

    /**
     * Restarts the wave animation and shows the status label. The plain label is used unless
     * manual mode is on and the two languages are not both supported; then the label names the
     * left language.
     */
    private void showIdentifying() {
        log("wav line is running ? " + binding.waveLineView.isRunning());
        if (binding.waveLineView.isRunning()) {
            binding.waveLineView.stopAnim();
        }
        if (!manualMode || TranslateEngineManager.isAllSupported(leftLanguage, rightLanguage)) {
            binding.tvIdentifying.setText(R.string.identifying);
        } else {
            binding.tvIdentifying.setText(String.format(Locale.getDefault(), "%s \"%s\"",
                    getString(R.string.common_recognizing),
                    getString(leftLanguage.resIdDesc)));
        }
        binding.waveLineView.setVisibility(View.VISIBLE);
        binding.tvIdentifying.setVisibility(View.VISIBLE);
        binding.waveLineView.startAnim();
    }

    /**
     * Fills the panel text and slides it in; it only runs through showPermissionPromptDelayed and
     * is cancelled by hidePermissionPrompt and onDestroy.
     */
    public final Runnable showPermissionPromptRunnable = new Runnable() {
        @Override
        public void run() {
            binding.tvDescription.setText(R.string.record_permission_description_title);
            binding.tvUsage.setText(R.string.record_permission_description_content);
            binding.clytPermissionPrompt.setVisibility(View.VISIBLE);
            binding.clytPermissionPrompt.startAnimation(AnimationUtils.loadAnimation(EarTouchActivity.this, R.anim.pull_in));
        }
    };

    /**
     * Removing before posting means repeated calls within 150 ms show the panel only once.
     */
    private void showPermissionPromptDelayed() {
        this.handler.removeCallbacks(showPermissionPromptRunnable);
        this.handler.postDelayed(showPermissionPromptRunnable, 150);
    }

    /**
     * Shown on every bindViews while the preference is on; the text depends on offline mode and on
     * earphone or glasses, and "never prompt" turns the preference off.
     */
    private void showTouchPrompt() {
        if (BltSettings.Prefs.isOpenPromptEnabled(this)) {
            int confirmContentResId = offline ? R.string.common_press_round_button_below_start_speak : ("tws".equalsIgnoreCase(deviceType) ? R.string.ear_touch_up_prompt : R.string.glasses_touch_up_prompt);
            int cancleContentResId = offline ? R.string.common_empty : ("tws".equalsIgnoreCase(deviceType) ? R.string.ear_touch_down_prompt : R.string.glasses_touch_down_prompt);
            String content = String.format("%s\n\n%s", getString(confirmContentResId), getString(cancleContentResId));
            new AlertDialogBuilder(this)
                    .setTitle(R.string.prompt)
                    .setMessage(content)
                    .setNegativeButton(R.string.common_i_known, (d, w) -> d.dismiss())
                    .setPositiveButton(R.string.never_prompt, (d, w) -> {
                        BltSettings.Prefs.setOpenPromptEnabled(EarTouchActivity.this, false);
                        d.dismiss();
                    })
                    .show();
        }
    }

    /**
     * Preconditions run in order: network when online; when offline with no subscription it starts
     * a fetch and returns, so the user has to start again after it arrives; then the offline
     * package check and the listening guard.
     */
    private void startListening(int typeValue) {
        if (!offline && !NetworkState.from(MApp.getInstance2()).isConnected()) {
            ToastUtils.show(MApp.getInstance2(), R.string.common_error_network);
            return;
        }
        if (offline && subscription == null) {
            requestSubscription();
            return;
        }
        // && binds tighter than ||, so this reads (offline && !checkOfflinePackage()) ||
        // listening, and in offline mode the package check runs before the listening flag is
        // tested.
        if (offline && !checkOfflinePackage() || listening) return;
        log("startListening");
        listening = true;
        binding.clMic.setVisibility(View.VISIBLE);
        currentResult = null;
        // A new builder per session, so earlier final segments never leak into the next utterance.
        origTextBuilder = new StringBuilder();
        boolean left2Right;
        // Direction comes only from typeValue: a type-three value means left to right. The left
        // button passes getTypeThree and the right button getTypeFour.
        left2Right = BltSettings.DeviceTypes.isTypeThree(typeValue);
        // In manual mode both record icons are selected, because either side may speak.
        binding.ivRecordL.setSelected(manualMode || left2Right);
        binding.ivRecordR.setSelected(manualMode || !left2Right);
        updateHighlight(null);
        TranslateLanguage2 fromLanguage, toLanguage = null;
        fromLanguage = left2Right ? this.leftLanguage : this.rightLanguage;
        toLanguage = left2Right ? this.rightLanguage : this.leftLanguage;
        showIdentifying();
        // The end-pickup preference picks automatic stop; otherwise the engine waits for a stop
        // from the user.
        RecognitionEngine.StopMode endPickup = BltSettings.Prefs.isEndPickup(this)
                ? RecognitionEngine.StopMode.AUTO_STOP
                : RecognitionEngine.StopMode.HUMAN_CONTROL;
        // Not intend to play on Bluetooth earphone if it's touch but play on phone speaker.
        final boolean skipBluetooth = BltSettings.Prefs.isTouchDoubleEarTts(MApp.getInstance2());
        // When manual mode is on and both languages are supported, both are offered as source
        // languages with no fixed target; applyEngineText then compares result.language with
        // leftLanguage to find the direction.
        if (manualMode && TranslateEngineManager.isAllSupported(this.leftLanguage, this.rightLanguage)) {
            final TranslateLanguage2[] fromLanguages = new TranslateLanguage2[]{fromLanguage, toLanguage};
            TranslateLanguage2 overriddenLanguage = null;
            // The last argument is null when offline or when the double-ear speech preference is
            // set, and leftLanguage otherwise; overriddenLanguage itself is always null here.
            TranslationManager.getInstance(MApp.getInstance2()).recognizeTranslateSpeak(offline ? null : TwsDeviceLogin.getInstance(), fromLanguages,
                    // The first language is recording language.
                    null,
                    offline,
                    true,
                    BltSettings.Prefs.isEnableTts(MApp.getInstance2()),
                    AbstractTtsEngine.VoiceGender.UNSPECIFIED,
                    null,
                    translateCallback,
                    endPickup,
                    AbstractTtsEngine.AudioRoute.DEFAULT,
                    (offline || skipBluetooth) ? overriddenLanguage : leftLanguage);
        } else {
            // A single source language and an explicit target, used for button sessions and for
            // manual mode with an unsupported pair.
            final TranslateLanguage2[] fromLanguages = new TranslateLanguage2[]{fromLanguage};
            TranslateLanguage2 overriddenLanguage = null;
            TranslationManager.getInstance(MApp.getInstance2()).recognizeTranslateSpeak(offline ? null : TwsDeviceLogin.getInstance(), fromLanguages,
                    toLanguage,
                    offline,
                    true,
                    BltSettings.Prefs.isEnableTts(MApp.getInstance2()),
                    AbstractTtsEngine.VoiceGender.UNSPECIFIED,
                    null,
                    translateCallback,
                    endPickup,
                    AbstractTtsEngine.AudioRoute.DEFAULT,
                    (offline || skipBluetooth) ? overriddenLanguage : leftLanguage);
        }
    }

    /**
     * Puts the three extras that createContentView reads back; the login response is read with
     * getSerializableExtra.
     */
    public static void launch(Context context, String deviceType, boolean offline, DeviceLoginResp deviceLoginResp) {
        Intent i = new Intent(context, EarTouchActivity.class);
        i.putExtra(EXTRA_DEVICE_TYPE_KEY, deviceType);
        i.putExtra(EXTRA_OFFLINE_KEY, offline);
        i.putExtra(EXTRA_DEVICE_LOGIN_RESP_KEY, deviceLoginResp);
        context.startActivity(i);
    }

    /**
     * Switches between the touch tip and the list whenever the adapter's content or count changes;
     * item updates are not observed because they never change whether the list is empty.
     */
    public RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyState(EarTouchActivity.this);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyState(EarTouchActivity.this);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyState(EarTouchActivity.this);
        }
    };

    /**
     * Matches with contains on the reported type, so any reported type that contains this
     * activity's deviceType counts.
     */
    public final DeviceConnectionListener deviceListener = new DeviceConnectionListener() {
        @Override
        public void onDeviceConnected(String deviceType, BluetoothDevice device) {
            if (deviceType.contains(EarTouchActivity.this.deviceType)) {
                // On connect the subscription is fetched again; requestSubscription does nothing
                // online or when a usable one is held.
                refreshSubscription(EarTouchActivity.this);
                binding.clytConnectState.setVisibility(View.GONE);
            }
        }

        @Override
        public void onDeviceDisConnected(String deviceType, BluetoothDevice device) {
            // Losing the device, or not finding it, closes the screen after a toast.
            if (deviceType.contains(EarTouchActivity.this.deviceType)) {
                binding.clytConnectState.setVisibility(View.VISIBLE);
                ToastUtils.showLong(EarTouchActivity.this,
                        EarTouchActivity.this.deviceType.equalsIgnoreCase("tws") ? R.string.bluetooth_earphone_prompt : R.string.bluetooth_glasses_prompt);
                finish();
            }
        }

        @Override
        public void onDeviceNotFound(String deviceType, DeviceNotFoundReason reason) {
            if (deviceType.contains(EarTouchActivity.this.deviceType)) {
                binding.clytConnectState.setVisibility(View.VISIBLE);
                ToastUtils.showLong(EarTouchActivity.this, EarTouchActivity.this.deviceType.equalsIgnoreCase("tws") ? R.string.bluetooth_earphone_prompt : R.string.bluetooth_glasses_prompt);
                finish();
            }
        }
    };

    /**
     * An empty list shows the touch tip in place of the RecyclerView.
     */
    private void updateTouchTipVisibility() {
        if (transResults.size() > 0) {
            binding.llTouchTip.setVisibility(View.GONE);
            binding.rvContent.setVisibility(View.VISIBLE);
        } else {
            binding.llTouchTip.setVisibility(View.VISIBLE);
            binding.rvContent.setVisibility(View.GONE);
        }
    }

    public static void updateEmptyState(EarTouchActivity activity) {
        activity.updateTouchTipVisibility();
    }

    public static void refreshSubscription(EarTouchActivity activity) {
        activity.requestSubscription();
    }

    /**
     * Handles every engine step. Errors are handled first: an unfinished bean is removed from the
     * list and the store, ERR_STOP_ALL ends silently, and other errors clear the record buttons
     * and show a toast, after which the step branches below still run.
     */
    public final TranslationManager.TranslateCallback translateCallback = new TranslationManager.TranslateCallback() {
        @Override
        public void onResult(ErrorCode error, int step, RecognitionResult result, TranslateResult transResult, TtsResult ttsResult, OcrMessage ocrMessage, Object... args) {
            // 10030: 音量变化, 不打印
            if (step != 10030) {
                EarTouchActivity.this.log("step: " + StepNames.nameOf(step) + ", error: " + error);
            }
            if (!ErrorCode.ERR_NONE.equals(error)) {
                // Only a current bean that reports itself as not valid is thrown away; a valid one
                // stays in the list.
                if (currentResult != null && !currentResult.isValid()) {
                    int position = transResults.indexOf(currentResult);
                    // The index is taken before removal and notifications are sent only if the
                    // bean was actually in the list.
                    if (position >= 0 && transResults.remove(currentResult)) {
                        adapter.notifyItemRemoved(position);
                    }
                    currentResult.delete();
                    currentResult = null;
                }
                if (ErrorCode.ERR_STOP_ALL.equals(error)) return;
                // An error on step 30040 only clears the playback highlight, with no toast and no
                // change to the buttons.
                if (step == 30040) {
                    EarTouchActivity.this.updateHighlight(null);
                    return;
                }
                binding.ivRecordL.setSelected(false);
                binding.ivRecordR.setSelected(false);
                ToastUtils.show(EarTouchActivity.this, error.errorMsgRes);
            }

            // 翻译结果
            if (step == 20020) {
                // An empty translation is ignored, so the bean keeps an empty transText and its
                // audio icon stays hidden.
                if (!TextUtils.isEmpty(transResult.result)) {
                    // With skipConfirm set, a new bean is built from the translate result and
                    // stored; otherwise the translation fills in currentResult, which must still
                    // exist.
                    if (isSkipConfirm(EarTouchActivity.this)) {
                        // 语音识别后跳过了人工编辑直接翻译, 则需要执行保存操作
                        EarTouchActivity.saveResult(EarTouchActivity.this, transResult.fromLang, transResult.toLang, transResult.source, transResult.result, EarTouchActivity.isLeftSpeaking(EarTouchActivity.this));
                    } else if (currentResult != null) {
                        finishTranslation(EarTouchActivity.this, transResult.result);
                    }
                }
            }
            // 实时识别结果
            else if (step == 10050) {
                applyEngineResult(EarTouchActivity.this, result, false, false);
            } else if (step == 10030) {
                // The progress value is doubled by the left shift before it reaches the wave view,
                // e.g. 20 becomes 40.
                binding.waveLineView.setVolume(result.progress << 1);
            } else if (step == 10040) {
                // Stops with updateResult true, so stopListening only resets the UI and does not
                // call stopRecognition.
                stopRecording(EarTouchActivity.this, true);
            }
            // 耳机播放结束
            else if (step == 30030) {
                updateHighlight(null);
            }
            // 自动停止录音
            else if (step == 10080) {
                stopRecording(EarTouchActivity.this, true);
            }
            // 最终识别结果: 结束录音, 并在屏幕上记录保存
            else if (step == 10070) {
                // Recording stops first, then the final text is applied with saving on and
                // final_sentence true, so setOrigText takes the final text as the whole source.
                stopRecording(EarTouchActivity.this, true);
                applyEngineResult(EarTouchActivity.this, result, true, true);
            }
        }
    };

    /**
     * Needs currentResult to be non-null and to be the last list item, because the change is
     * reported at size() - 1. Clearing it afterwards makes the next recognition create a new bean.
     */
    public final void finishTransText(String transText) {
        if (BltSettings.Prefs.isEnableTts(MApp.getInstance2())) {
            // The highlight is set before the text is saved, with the same rule as
            // saveTransResult: speech on and the target language allowed online.
            if (TranslateEngineManager.isAllowedOnline(currentResult.transLanguage())) {
                updateHighlight(currentResult);
            }
        }
        currentResult.transText = transText;
        currentResult.save();
        adapter.notifyItemChanged(transResults.size() - 1);
        binding.rvContent.smoothScrollToPosition(transResults.size() - 1);
        currentResult = null;
    }

    public final void hideWaveView() {
        log("hideWaveView");
        binding.waveLineView.setVisibility(View.GONE);
        binding.waveLineView.stopAnim();
    }

    /**
     * Turns each recognition result into the on-screen item. The first text of a session creates
     * and appends currentResult, and later texts update it in place. The bean is stored only when
     * updateResult is true, which translateCallback passes for the final result.
     */
    public final void applyEngineText(RecognitionResult result, boolean updateResult, boolean final_sentence) {
        // 实时翻译显示
        String sentence = result.text;
        // Empty text and Bluetooth-address-like text are skipped before any bean is created.
        if (TextUtils.isEmpty(sentence) || StringUtil.isBluetoothAddress(sentence))
            return;

        // In manual mode the direction comes from the recognized language, otherwise from the
        // button that started the session.
        boolean orientation = manualMode ? result.language == leftLanguage : leftSpeaking;
        TranslateLanguage2 fromLanguage = orientation ? leftLanguage : rightLanguage;
        TranslateLanguage2 toLanguage = orientation ? rightLanguage : leftLanguage;
        if (currentResult == null) {
            // 第一次翻译结果
            currentResult = new TransResultBean(System.currentTimeMillis(), fromLanguage, toLanguage, result.text, "", orientation, deviceType, transType);
            setOrigText(result, final_sentence);
            transResults.add(currentResult);
            adapter.notifyItemInserted(transResults.size() - 1);
        } else {
            // 第 N 次翻译结果
            setOrigText(result, final_sentence);
            // refresh is given the source text setOrigText just wrote and clears the translation,
            // so a new partial never shows an old translation.
            currentResult.refresh(fromLanguage, toLanguage, currentResult.origText, "", orientation);
            adapter.notifyItemChanged(transResults.size() - 1);
        }
        if (updateResult) {
            currentResult.save();
        }
        binding.rvContent.smoothScrollToPosition(transResults.size() - 1);
    }

    /**
     * Runs on the UI thread so callbacks may call it from any thread. playingTime is set to the
     * bean's createTime, or -1 for none, and a full rebind lets each holder start or stop its
     * animation; beans with the same createTime all animate.
     */
    public void updateHighlight(TransResultBean bean) {
        this.runOnUiThread(() -> {
            EarTouchActivity.this.playingTime = bean == null ? -1 : bean.createTime;
            EarTouchActivity.this.adapter.notifyDataSetChanged();
        });
    }

    public static void clearAllResults(EarTouchActivity holder) {
        holder.clearAll();
    }

    public static boolean isLeftSpeaking(EarTouchActivity activity) {
        return activity.leftSpeaking;
    }

    public static void saveResult(EarTouchActivity activity, TranslateLanguage2 fromLanguage, TranslateLanguage2 toLanguage, String origText, String transText, boolean isLeft2Right) {
        activity.saveTransResult(fromLanguage, toLanguage, origText, transText, isLeft2Right);
    }

    public static void finishTranslation(EarTouchActivity activity, String transText) {
        activity.finishTransText(transText);
    }

    public static void applyEngineResult(EarTouchActivity activity, RecognitionResult result, boolean updateResult, boolean final_sentence) {
        activity.applyEngineText(result, updateResult, final_sentence);
    }

    /**
     * Uses two view types from the bean's direction: 0 inflates the left layout for left-to-right
     * items, 1 the right layout. The last holder created is kept in lastViewHolder.
     */
    public class TransResultAdapter extends RecyclerView.Adapter<TransResultViewHolder> {

        public TransResultViewHolder lastViewHolder = null;

        @NonNull
        @Override
        public TransResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            lastViewHolder = new TransResultViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(viewType == 0 ? R.layout.activity_main_left_item : R.layout.activity_main_right_item, parent, false));
            return lastViewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull TransResultViewHolder holder, int position) {
            holder.bind(position);
        }

        @Override
        public int getItemCount() {
            return transResults.size();
        }

        @Override
        public int getItemViewType(int position) {
            return transResults.get(position).isLeft2Right ? 0 : 1;
        }
    }

    /**
     * These static accessors read or write the activity's fields directly; each setter returns the
     * value it wrote.
     */
    public static String getDeviceType(EarTouchActivity activity) {
        return activity.deviceType;
    }

    public static TransResultBean getCurrentResult(EarTouchActivity activity) {
        return activity.currentResult;
    }

    public static ActivityEarTouchBinding getBinding(EarTouchActivity activity) {
        return activity.binding;
    }

    public static SimpleDateFormat getDateFormat(EarTouchActivity activity) {
        return activity.dateFormat;
    }

    public static TranslationManager.TranslateCallback getTranslateCallback(EarTouchActivity activity) {
        return activity.translateCallback;
    }

    public static List getTransResults(EarTouchActivity activity) {
        return activity.transResults;
    }

    public static TransResultAdapter getAdapter(EarTouchActivity activity) {
        return activity.adapter;
    }

    public static boolean isOffline(EarTouchActivity activity) {
        return activity.offline;
    }

    public static boolean setManualMode(EarTouchActivity activity, boolean value) {
        activity.manualMode = value;
        return value;
    }

    public static boolean setLeftSpeaking(EarTouchActivity activity, boolean value) {
        activity.leftSpeaking = value;
        return value;
    }

    public static boolean isListening(EarTouchActivity activity) {
        return activity.listening;
    }

    /**
     * updateResult true only resets the UI; false also tells the engine to stop recognition.
     */
    public static void stopRecording(EarTouchActivity activity, boolean updateResult) {
        activity.stopListening(updateResult);
    }

    public static void startListeningFrom(EarTouchActivity activity, int typeValue) {
        activity.startListening(typeValue);
    }

    public static boolean checkRecordPermission(EarTouchActivity activity) {
        return activity.hasRecordPermission();
    }

    public static TransResultBean setCurrentResult(EarTouchActivity activity, TransResultBean value) {
        activity.currentResult = value;
        return value;
    }

    /**
     * skipConfirm is set to false on each button start, so button sessions fill currentResult
     * through finishTransText.
     */
    public static boolean isSkipConfirm(EarTouchActivity activity) {
        return activity.skipConfirm;
    }

    /**
     * Three cases. isFinish replaces the text with result.text and ignores the builder. A final
     * segment is appended to the builder, which becomes the text. A partial is shown after the
     * builder without being stored. E.g. builder "Hello ", partial "wor" gives "Hello wor"; a
     * final "world" makes the builder "Hello world".
     */
    public final void setOrigText(RecognitionResult result, boolean isFinish) {
        log("setOrigText, isFinal: " + result.isFinal + ", text: " + result.text + ", isFinish: " + isFinish);
        if (isFinish) {
            currentResult.origText = result.text;
        } else if (result.isFinal) {
            origTextBuilder.append(result.text);
            currentResult.origText = origTextBuilder.toString();
        } else {
            currentResult.origText = origTextBuilder.toString() + result.text;
        }
    }

    /**
     * Can be called more than once; only the first call after a start does anything. Passing false
     * means the stop comes from the user, so recognition is stopped; true means the engine has
     * already ended the session.
     */
    public final void stopListening(boolean updateResult) {
        if (!listening) return;
        log("stopListening");
        listening = false;
        hideWaveView();
        binding.tvIdentifying.setVisibility(View.INVISIBLE);
        if (!updateResult) TranslationManager.getInstance(MApp.getInstance2()).stopRecognition();
        binding.ivRecordL.setSelected(false);
        binding.ivRecordR.setSelected(false);
    }

    /**
     * Reads the intent extras and sets everything that depends on the mode. The offline layout is
     * inflated and then bound through ActivityEarTouchBinding, so it has to contain the view ids
     * that binding needs.
     */
    @Override
    public View createContentView() {
        deviceType = getIntent().getStringExtra(EXTRA_DEVICE_TYPE_KEY);
        offline = getIntent().getBooleanExtra(EXTRA_OFFLINE_KEY, false);
        deviceLoginResp = (DeviceLoginResp) getIntent().getSerializableExtra(EXTRA_DEVICE_LOGIN_RESP_KEY);
        transType = offline ? 6 : 2;
        // The language keys change with the mode, so online and offline keep separate language
        // pairs.
        LANG_LEFT_KEY = offline ? OFFLINE_LANG_LEFT_KEY : "PREF_KEY_EAR_TOUCH_LANG_LEFT";
        LANG_RIGHT_KEY = offline ? OFFLINE_LANG_RIGHT_KEY : "PREF_KEY_EAR_TOUCH_LANG_RIGHT";
        binding = offline ? ActivityEarTouchBinding.bind(ActivityEarTouchOfflineBinding.inflate(getLayoutInflater()).getRoot()) : ActivityEarTouchBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void setupViews() {
        // Headset button presses are handled only online. Each press switches to manual mode and
        // toggles: while listening it stops with recognition cancelled; otherwise it checks the
        // permission, plays the tip and starts as a left-side, type-three session.
        MediaControl.from(this).startAcceptMediaEvent(new MediaControl.MediaButtonListener() {
            @Override
            public void onMediaButtonClick() {
                if (!isOffline(EarTouchActivity.this)) {
                    setManualMode(EarTouchActivity.this, true);
                    log("onMediaButtonClick");
                    if (isListening(EarTouchActivity.this)) {
                        stopRecording(EarTouchActivity.this, false);
                        return;
                    } else if (!checkRecordPermission(EarTouchActivity.this)) {
                        return;
                    }
                    SpeechTipPlayer.schedulePlay();
                    setLeftSpeaking(EarTouchActivity.this, true);
                    startListeningFrom(EarTouchActivity.this, BltSettings.DeviceTypes.getTypeThree());
                }

            }
        });
    }

    @Override
    public void setupData() {
        // The listener added here is removed in releaseDisposables.
        binding.clytConnectState.setVisibility(View.GONE);
        MApp.getBleManager().addListener(deviceListener);
        binding.clytPermissionPrompt.setOnClickListener(this);
        mInputMethodManager = (InputMethodManager) BaseApp.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Languages are loaded before the adapter exists; the data observer is registered right after
     * the adapter is attached, so later changes update the empty tip.
     */
    @Override
    public void bindViews() {
        refreshLanguages();
        showTouchPrompt();
        adapter = new EarTouchActivity.TransResultAdapter();
        binding.rvContent.setAdapter(adapter);
        // Disable item animations.
        binding.rvContent.setItemAnimator(null);
        adapter.registerAdapterDataObserver(dataObserver);
        binding.rvContent.setLayoutManager(new LinearLayoutManager(EarTouchActivity.this));
        binding.ivRecordL.setOnClickListener(this);
        binding.ivRecordR.setOnClickListener(this);
        binding.clytConnectState.setOnClickListener(this);
        binding.vLangActionBar.setSettingsClickListener(this);
        binding.vLangActionBar.setLeftClickListener(this);
        binding.vLangActionBar.setRightClickListener(this);
        binding.vLangActionBar.setExchangeClickListener(this);
        binding.vSpeakerMode.setOnClickListener(this);
        setEventsEnabled(true);
    }

    /**
     * Removes the Bluetooth listener added in setupData after the base class releases its
     * subscriptions.
     */
    @Override
    public void releaseDisposables() {
        super.releaseDisposables();
        MApp.getBleManager().removeListener(deviceListener);
        setEventsEnabled(false);
    }

    /**
     * Rebinding applies the new font size to visible rows; needRecreate makes onRestart recreate
     * the activity the next time it comes back.
     */
    @Override
    public void onTextSizeChanged() {
        super.onTextSizeChanged();
        adapter.notifyDataSetChanged();
        needRecreate = true;
    }

    public boolean needRecreate = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns both languages, which are stored under the current mode's keys and
        // then reloaded.
        if (requestCode == LANGUAGE_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            TranslateEngineManager.getInstance(MApp.getInstance2()).saveLanguage(LANG_LEFT_KEY, (TranslateLanguage2) data.getSerializableExtra("EXTRA_FROM_LANGUAGE"));
            TranslateEngineManager.getInstance(MApp.getInstance2()).saveLanguage(LANG_RIGHT_KEY, (TranslateLanguage2) data.getSerializableExtra("EXTRA_TO_LANGUAGE"));
            refreshLanguages();
            BaseActivity.showUnsupportedTtsDialog(this.leftLanguage, this.rightLanguage);
        } else if (requestCode == rechargeRequestCode) {
            subscription = null;
            requestSubscription();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Engine work is cancelled only when a session is running.
        if (listening) {
            TranslationManager.getInstance(MApp.getInstance2()).cancelAll();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dates in the list use the locale from AboutActivity; bind reads this field for every
        // row.
        dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", AboutActivity.getLocale(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes a pending panel show so it cannot touch views after destroy.
        this.handler.removeCallbacks(this.showPermissionPromptRunnable);
        MediaPlayerUtils.getInstance(MApp.getInstance2()).release();
        binding.waveLineView.release();
        MediaControl.from(this).stopAcceptMediaEvent();
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.waveLineView.onPause();
    }

    /**
     * A permanent denial leads to the system settings dialog; otherwise the permission is
     * requested again unless the rationale dialog is already on screen.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @Nullable List<String> perms) {
        hidePermissionPrompt();
        final boolean somePermissionPermanentlyDenied = EasyPermissions.somePermissionPermanentlyDenied(this, perms);
        log("onPermissionsDenied, requestCode: " + requestCode + ", somePermissionPermanentlyDenied ? " + somePermissionPermanentlyDenied);
        if (somePermissionPermanentlyDenied) {
            showPermissionSettingsDialog();
        } else {
            // 避免两个弹窗叠加的问题
            if (!isRationaleShowing()) {
                hasRecordPermission();
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @Nullable List<String> perms) {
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
        // EasyPermissions reads the result and calls the granted, denied or rationale callbacks on
        // this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // The flag is cleared after recreate is called, so only one recreate follows a text-size
        // change.
        if (needRecreate) {
            recreate();
            needRecreate = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The disconnected banner follows the live connection state each time the screen resumes.
        if (MApp.getBleManager().isConnected(deviceType)) {
            binding.clytConnectState.setVisibility(View.GONE);
        } else {
            binding.clytConnectState.setVisibility(View.VISIBLE);
        }
        binding.waveLineView.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads stored results and languages every time the screen becomes visible, which picks
        // up changes made in settings or language screens.
        loadTransResults();
        refreshLanguages();
        binding.clytConnectState.setVisibility(MApp.getBleManager().isConnected(deviceType) ? View.GONE : View.VISIBLE);
        // Hide the speaker icons
        final boolean skipBluetooth = BltSettings.Prefs.isTouchDoubleEarTts(MApp.getInstance2());
        binding.vLangActionBar.binding.ivLeftOuter.setVisibility(skipBluetooth ? View.GONE : View.VISIBLE);
        binding.vLangActionBar.binding.ivRightOuter.setVisibility(skipBluetooth ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen clears the highlight, cancels all engine work and clears the record
        // buttons.
        updateHighlight(null);
        TranslationManager.getInstance(MApp.getInstance2()).cancelAll();
        binding.ivRecordL.setSelected(false);
        binding.ivRecordR.setSelected(false);
    }

    /**
     * Checks the clicked view in order: connection banner, action bar items, record buttons, then
     * the permission panel and speaker mode. Every action bar item first stops recording with
     * recognition cancelled.
     */
    @Override
    public void onClick(View v) {
        if (v == this.binding.clytConnectState) {
            Intent i = new Intent(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS);
            startActivity(i);
            return;
        }
        ZdwidgetActionbarCommonLanguageActionBarBinding actionBarBinding = binding.vLangActionBar.binding;
        if (v == actionBarBinding.flytSettings) {
            stopRecording(EarTouchActivity.this, false);
            SettingActivity.startWithMode(EarTouchActivity.this, deviceType, transType);
            return;
        } else if (v == actionBarBinding.flytLeft) {
            stopRecording(EarTouchActivity.this, false);
            ArrayList<TranslateLanguage2> languages = offline ? TranslateEngineManager.getInstance(MApp.getInstance2()).getOfflineLanguages() : TranslateEngineManager.getInstance(MApp.getInstance2()).getOnlineLanguages();
            // Side index 0 opens the picker for the left language, 1 for the right; the offered
            // list depends on the mode.
            LanguageSelectActivity.startForResult(this, LANGUAGE_REQUEST_CODE, 0, leftLanguage, rightLanguage, languages, languages);
            return;
        } else if (v == actionBarBinding.flytRight) {
            stopRecording(EarTouchActivity.this, false);
            ArrayList<TranslateLanguage2> languages = offline ? TranslateEngineManager.getInstance(MApp.getInstance2()).getOfflineLanguages() : TranslateEngineManager.getInstance(MApp.getInstance2()).getOnlineLanguages();
            LanguageSelectActivity.startForResult(this, LANGUAGE_REQUEST_CODE, 1, leftLanguage, rightLanguage, languages, languages);
            return;
        } else if (v == actionBarBinding.flytExchange) {
            stopRecording(EarTouchActivity.this, false);
            // The swap is saved under the keys and then reloaded, so the display and the stored
            // pair stay the same.
            TranslateEngineManager.getInstance(MApp.getInstance2()).saveLanguage(LANG_LEFT_KEY, rightLanguage);
            TranslateEngineManager.getInstance(MApp.getInstance2()).saveLanguage(LANG_RIGHT_KEY, leftLanguage);
            refreshLanguages();
            return;
        }
        // hasRecordPermission is called before the view test, so any click that reaches here also
        // starts a permission request when the permission is missing.
        if (hasRecordPermission() && (binding.ivRecordL == v || binding.ivRecordR == v)) {
            if (!listening) {
                setManualMode(EarTouchActivity.this, false);
                setLeftSpeaking(EarTouchActivity.this, binding.ivRecordL == v);
                skipConfirm = false;
                SpeechTipPlayer.schedulePlay();
                // Left button means left to right (type three), right button means right to left
                // (type four); a second click while listening stops with recognition cancelled.
                startListeningFrom(EarTouchActivity.this, v == binding.ivRecordL ? BltSettings.DeviceTypes.getTypeThree() : BltSettings.DeviceTypes.getTypeFour());
            } else {
                stopListening(false);
            }
            return;
        }
        if (binding.clytPermissionPrompt == v) {
            binding.clytPermissionPrompt.setVisibility(View.GONE);
        } else if (binding.vSpeakerMode == v) {
            // Online opens speaker mode directly; offline needs a loaded subscription and a
            // passing package check, and without a subscription it only starts the fetch.
            if (!offline || subscription != null) {
                boolean checkPass = !offline;
                if (offline) {
                    checkPass = checkOfflinePackage();
                }
                if (checkPass) {
                    EarOutActivity.launch(this, deviceType, offline, deviceLoginResp);
                }
            } else {
                requestSubscription();
            }
        }
    }

    /**
     * Both row layouts are bound as ActivityMainLeftItemBinding, so they share the view ids that
     * binding needs.
     */
    public class TransResultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public TransResultViewHolder(@NonNull View itemView) {
            super(itemView);
            itemBinding = ActivityMainLeftItemBinding.bind(itemView);
            itemBinding.llytContent.setOnClickListener(this);
            itemBinding.llytContent.setOnLongClickListener(this);
        }

        public final ActivityMainLeftItemBinding itemBinding;
        public TransResultBean bean;

        /**
         * The audio icon is hidden while the translation is empty and animates only for the bean
         * whose createTime equals playingTime. Font sizes are set again on every bind so a
         * settings change shows after a rebind.
         */
        public void bind(int position) {
            this.bean = transResults.get(position);
            itemBinding.tvOrigin.setText(bean.origText);
            itemBinding.tvTranslate.setText(bean.transText);
            itemBinding.tvDate.setText(dateFormat.format(new Date(bean.createTime)));
            itemBinding.audioImg.setVisibility(TextUtils.isEmpty(bean.transText) ? View.INVISIBLE : View.VISIBLE);
            itemBinding.tvOrigin.setTextSize(TypedValue.COMPLEX_UNIT_SP, SettingActivity.getFontSize());
            itemBinding.tvTranslate.setTextSize(TypedValue.COMPLEX_UNIT_SP, SettingActivity.getFontSize());
            // The image's drawable must be an AnimationDrawable for this cast to work.
            audioDrawable = (AnimationDrawable) itemBinding.audioImg.getDrawable();
            if (EarTouchActivity.this.playingTime == bean.createTime) {
                audioDrawable.start();
            } else {
                audioDrawable.stop();
            }
            // Offline rows whose target is id_ID get a grey audio icon.
            if (isOffline(EarTouchActivity.this) && bean.transLanguage().equals(TranslateLanguage2.id_ID)) {
                itemBinding.audioImg.setColorFilter(EarTouchActivity.this.getResources().getColor(R.color.text_color_grey_light));
            } else {
                itemBinding.audioImg.clearColorFilter();
            }
        }

        @Override
        public void onClick(View v) {
            // Playback needs the device connected. Recording is stopped first, keeping its result,
            // and a language without speech support shows a dialog and plays nothing.
            if (MApp.getBleManager().isConnected(EarTouchActivity.this.deviceType)) {
                stopRecording(EarTouchActivity.this, true);
                if (BaseActivity.showUnsupportedTtsDialog(bean.transLanguage())) return;
                EarTouchActivity.this.updateHighlight(bean);
                final boolean skipBluetooth = BltSettings.Prefs.isTouchDoubleEarTts(MApp.getInstance2());
                // The two float arguments follow the row and the mode. Online without the
                // double-ear preference, a left-to-right row passes 0f, 1f and a right-to-left row
                // passes 1f, 0f; offline or with the preference it is always 1f, 1f.
                TranslationManager.getInstance(MApp.getInstance2()).speakWithRateAndPitch(
                        offline ? null : TwsDeviceLogin.getInstance(),
                        bean.transLanguage(),
                        isOffline(EarTouchActivity.this),
                        bean.transText,
                        (isOffline(EarTouchActivity.this) || skipBluetooth || !bean.isLeft2Right()) ? 1f : 0f,
                        (!isOffline(EarTouchActivity.this) && !skipBluetooth && !bean.isLeft2Right()) ? 0f : 1f,
                        translateCallback,
                        true);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            new ActionMenu(EarTouchActivity.this)
                    .setFirstAction(R.string.common_delete, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The index is read before removal because notifyItemRemoved needs the
                            // old position; the bean is then deleted from the store.
                            final int index = transResults.indexOf(bean);
                            transResults.remove(bean);
                            adapter.notifyItemRemoved(index);
                            bean.delete();
                        }
                    })
                    .setSecondAction(R.string.common_clear, new ConfirmClearListener())
                    .show(itemBinding.llytContent, binding.rvContent);
            return true;
        }

        /**
         * Animation of the audio icon from the latest bind, started or stopped by the playingTime
         * test.
         */
        public AnimationDrawable audioDrawable = null;

        /**
         * Clearing asks for confirmation first, then deletes every stored result for this device
         * and mode through clearAll.
         */
        public class ConfirmClearListener implements View.OnClickListener {
            @Override
            public void onClick(View v) {
                new AlertDialogBuilder(EarTouchActivity.this)
                        .setMessage(R.string.common_clear_hint)
                        .setNegativeButton(R.string.common_cancel, (dialog, which) -> dialog.dismiss())
                        .setPositiveButton(R.string.common_confirm, (dialog, which) -> {
                            EarTouchActivity.clearAllResults(EarTouchActivity.this);
                            dialog.dismiss();
                        })
                        .show();
            }
        }
    }

    /**
     * -1 means nothing is highlighted; otherwise it holds the createTime of the bean being played.
     */
    public long playingTime = -1;
}
