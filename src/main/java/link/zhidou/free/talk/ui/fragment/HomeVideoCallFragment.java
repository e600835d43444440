/*
 * Drives the home screen for starting translated audio or video calls from a bound Bluetooth
 * device. bindDevice supplies the device key, device and login result. onStart and the
 * login-success callback then fetch the call subscription, which checkCanStartCall requires before
 * the invite button launches a video or voice call activity. Language choices are read from and
 * saved to TranslateEngineManager under two preference keys, and an RTM language message from the
 * peer's room overwrites the other-party language. Connection, login and RTM listeners are
 * attached while the fragment is visible and removed when it is hidden or released; a disconnect
 * or login failure for the bound key finishes the host activity.
 */
package link.zhidou.free.talk.ui.fragment;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import app.media.InviteConstants;

import io.agora.rtm.MessageEvent;
import io.agora.rtm.PresenceEvent;

import java.util.Locale;

import app.locale.TranslateEngineManager;

import link.zhidou.appdata.bean.CallRoomInfo;
import link.zhidou.appdata.bean.DeviceLoginResp;
import link.zhidou.appdata.bean.SubscriptionsResp;
import link.zhidou.free.talk.R;
import link.zhidou.free.talk.base.MApp;
import link.zhidou.free.talk.call.CallLogManager;
import link.zhidou.free.talk.call.CallManager;
import link.zhidou.free.talk.call.RtmMsg;
import link.zhidou.free.talk.databinding.FragmentVideoCallBinding;
import link.zhidou.free.talk.ui.activity.HomeActivity;
import link.zhidou.free.talk.ui.activity.LanguageSelectActivity;
import link.zhidou.free.talk.ui.activity.SubscriptionRechargeActivity;
import link.zhidou.free.talk.ui.activity.call.CallHistoryActivity;
import link.zhidou.free.talk.ui.activity.call.VideoCallActivity;
import link.zhidou.free.talk.ui.activity.call.VoiceCallActivity;
import link.zhidou.translate.engine.TranslateLanguage2;
import link.zhidou.zdlibrary.log.LogUtils;
import link.zhidou.zdlibrary.net.NetworkState;

import toast.ToastUtils;

import app.cloud.DataManager;

import base.BaseFragment;

import dialog.AlertDialogBuilder;

import loading.LoadingDialog;

import app.ble.ota.DeviceLoginListener;
import app.ble.ota.DeviceConnectionListener;
import app.ble.ota.DeviceManager;
import app.ble.ota.DeviceNotFoundReason;

public class HomeVideoCallFragment extends BaseFragment<FragmentVideoCallBinding> implements View.OnClickListener {
    public static final String TAG = HomeVideoCallFragment.class.getSimpleName();

    public static final String LANG_LEFT_KEY = "PREF_KEY_VIDEO_CALL_LANG_LEFT";
    public static final String LANG_RIGHT_KEY = "PREF_KEY_VIDEO_CALL_LANG_RIGHT";

    public TranslateLanguage2 langLeft;
    public TranslateLanguage2 langRight;
    /**
     * Request codes for launched screens; onActivityResult tells the language result apart by
     * comparing against requestLanguageCode, and every other result takes its else branch.
     */
    public final int requestLanguageCode = 65297;
    public final int requestRechargeCode = 65281;
    public CallRoomInfo roomInfo;
    public String deviceKey;
    public BluetoothDevice device;
    public DeviceLoginResp loginResp;

    public SubscriptionsResp subscriptions;
    /**
     * Elapsed call time in milliseconds, advanced by 1000 on each TimerCallback tick and read by
     * refreshCallDuration.
     */
    public long callDurationMs = 0;
    public long lastUpdateMs = 0;
    /**
     * Stream volumes captured by disableRingtone just before it sets both streams to zero.
     */
    public int savedRingVolume = 0, savedMusicVolume = 0;
    /**
     * Chooses which call activity the invite button starts; initViews sets it to true by
     * simulating a click on the video button.
     */
    public boolean videoMode = true;
    /**
     * Static, so every instance shares it: when true, loadSubscriptions refetches even if
     * subscriptions are cached; it is cleared only after a successful fetch and raised again
     * whenever a call is started.
     */
    public static boolean needRefresh = true;
    public static final String CONVERT_ORIG_LANG_KEY = "PREF_CONVERT_ORIG_LANG";
    public static final String CONVERT_TRANS_LANG_KEY = "PREF_CONVERT_TRANS_LANG";
    public Handler handler;
    /**
     * Message code for the one-second timer; TimerCallback removes pending messages with this code
     * before queuing the next one, so only a single tick stays pending.
     */
    public final int timerMessageWhat = 1;


    // RTM消息监听器，接收到RTM消息时会回调该监听器
    public final CallManager.RtmMsgListener rtmListener = new CallManager.RtmMsgListener() {

        @Override
        public void onRtmMsg(String deviceKey, RtmMsg msg) {
            // 判断msg发送的房间号是否为当前的房间号
            if (deviceKey.equalsIgnoreCase(CallManager.getInstance().getRoomNo(HomeVideoCallFragment.this.deviceKey))) {
                // 判断RTM消息类型
                if (InviteConstants.languageKey.equalsIgnoreCase(msg.getType())) {
                    // 对方切换了语言，更新对方语言的显示并保存
                    TranslateLanguage2 languageRight = TranslateLanguage2.from(msg.getLanguageCode().replace("-", "_"));
                    viewB.tvLangOther.setText(getString(languageRight.resIdDesc));
                    TranslateEngineManager.getInstance(MApp.getInstance2())
                            .saveLanguage(LANG_RIGHT_KEY, languageRight);
                }
            }
        }

        @Override
        public void onMessageEvent(MessageEvent event) {
        }

        @Override
        public void onPresenceEvent(PresenceEvent event) {
        }

    };

    /**
     * 设备登录监听器
     */
    public final DeviceLoginListener deviceLoginListener = new DeviceLoginListener() {

        /**
         * 设备登录成功回调
         *
         * @param deviceKey 设备标识
         * @param device    设备信息
         * @param loginResp 登录接口返回结果
         */
        @Override
        public void onDeviceLoginSuccess(String deviceKey, BluetoothDevice device, DeviceLoginResp loginResp) {
            LogUtils.d(TAG, loginResp.toString());
            // Only events for the bound key and the same Bluetooth address are handled while
            // attached; the stored device and login result are replaced so that later recharge
            // launches use the fresh ones.
            if (deviceKey.equalsIgnoreCase(HomeVideoCallFragment.this.deviceKey) && getActivity() != null
                    && device.getAddress().equalsIgnoreCase(HomeVideoCallFragment.this.device.getAddress())) {
                HomeVideoCallFragment.this.device = device;
                HomeVideoCallFragment.this.loginResp = loginResp;
                // 设备登录成功，查询订阅状态
                loadSubscriptions();
            }
        }

        /**
         *  设备登录开始回调
         */
        @Override
        public void onDeviceLoginStart(String deviceKey, BluetoothDevice device) {
            if (deviceKey.equalsIgnoreCase(HomeVideoCallFragment.this.deviceKey) && getActivity() != null
                    && device.getAddress().equalsIgnoreCase(HomeVideoCallFragment.this.device.getAddress())) {
                // Shown only for the bound device; the failure branch below dismisses it directly.
                LoadingDialog.show(getActivity(), 0, R.string.common_loading, false, 5000L, 0.3f);
            }
        }

        /**
         * 设备登录失败回调
         */
        @Override
        public void onDeviceLoginFailed(String deviceKey, BluetoothDevice device, Throwable throwable) {
            if (deviceKey.equalsIgnoreCase(HomeVideoCallFragment.this.deviceKey) && getActivity() != null
                    && device.getAddress().equalsIgnoreCase(HomeVideoCallFragment.this.device.getAddress())) {
                LoadingDialog.dismiss(getActivity());
                ToastUtils.show(getActivity(), R.string.device_unauthorized);
                // A failed login for the bound device ends the host activity, because every call
                // path needs a login result.
                getActivity().finish();
            }
        }
    };

    public final DeviceConnectionListener deviceConnectionListener = new DeviceConnectionListener() {
        @Override
        public void onDeviceConnected(String deviceKey, BluetoothDevice device) {
        }

        @Override
        public void onDeviceDisConnected(String deviceKey, BluetoothDevice device) {
            // Unlike the login callbacks, this check uses only the device key, not the Bluetooth
            // address.
            if(deviceKey.equalsIgnoreCase(HomeVideoCallFragment.this.deviceKey) && getActivity() != null) {
                ToastUtils.show(getActivity(), R.string.device_not_connected);
                getActivity().finish();
            }
        }

        @Override
        public void onDeviceNotFound(String deviceKey, DeviceNotFoundReason reason) {
            if(deviceKey.equalsIgnoreCase(HomeVideoCallFragment.this.deviceKey) && getActivity() != null) {
                ToastUtils.show(getActivity(), R.string.device_not_connected);
                getActivity().finish();
            }
        }
    };

    @Override
    public void releaseListeners() {
        // Removes the same three listeners as the hidden branch of onVisibilityChanged, so
        // callbacks that touch viewB and getActivity stop arriving.
        super.releaseListeners();
        // 释放设备连接与登录监听
        MApp.getBleManager().removeListener(deviceConnectionListener);
        DeviceManager.getInstance().unregisterLoginCallback(deviceLoginListener);
        // 解注册RTM消息回调
        CallManager.getInstance().unregisterMsgListener(rtmListener);
    }

    @Override
    public void initTexts() {
        refreshLanguages();
        viewB.vActionBar.setTitleRes(R.string.audio_and_video_calls);
        viewB.tvLangOtherTitle.setText(R.string.calls_language_of_the_other_party);
        viewB.tvLangMineTitle.setText(R.string.calls_our_language);

        viewB.tvVideoCall.setText(R.string.calls_video_call);
        viewB.tvVoiceCall.setText(R.string.calls_voice_call);
        viewB.btInvite.setText(R.string.calls_invite_friends_to_call);
    }


    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        // Listeners are attached only while the fragment is visible; the RTM listener may already
        // have been registered by bindDevice.
        if (visible) {
            // 注册RTM消息回调
            CallManager.getInstance().registerMsgListener(rtmListener);

            MApp.getBleManager().addListener(deviceConnectionListener);
            // 注册设备登录监听
            DeviceManager.getInstance().registerLoginCallback(deviceLoginListener);
        } else {
            // 解注册设备连接与登录监听
            MApp.getBleManager().removeListener(deviceConnectionListener);
            DeviceManager.getInstance().unregisterLoginCallback(deviceLoginListener);
            // 解注册RTM消息回调
            CallManager.getInstance().unregisterMsgListener(rtmListener);
        }
    }

    public void refreshLanguages() {
        // The other-party language is looked up with langLeft passed as its default, so it must be
        // read after langLeft.
        langLeft = TranslateEngineManager.getInstance(MApp.getInstance2()).getOrDefaultLanguage(LANG_LEFT_KEY);
        langRight = TranslateEngineManager.getInstance(MApp.getInstance2()).getOrDefaultLanguage(LANG_RIGHT_KEY, langLeft);
        viewB.tvLangMine.setText(langLeft.resIdDesc);
        viewB.tvLangOther.setText(langRight.resIdDesc);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The language screen returns both sides at once, so both keys are saved even when only
        // one row was tapped; refreshLanguages then reloads both from storage.
        if (requestCode == requestLanguageCode && resultCode == Activity.RESULT_OK && data != null) {
            TranslateEngineManager.getInstance(MApp.getInstance2())
                    .saveLanguage(LANG_LEFT_KEY, (TranslateLanguage2) data.getSerializableExtra("EXTRA_FROM_LANGUAGE"));
            TranslateEngineManager.getInstance(MApp.getInstance2())
                    .saveLanguage(LANG_RIGHT_KEY, (TranslateLanguage2) data.getSerializableExtra("EXTRA_TO_LANGUAGE"));
            refreshLanguages();
        } else {
            // Any other result, such as a cancelled language pick or a return from recharge,
            // re-reads the device and login from the managers and replays the login-success path.
            // That path refetches subscriptions only if none are cached or needRefresh is set.
            BluetoothDevice device = MApp.getBleManager().getDevice(deviceKey);
            DeviceLoginResp loginResp = DeviceManager.getInstance().getLoginResp(deviceKey);

            if(device != null && loginResp != null) {
                deviceLoginListener.onDeviceLoginSuccess(deviceKey, device, loginResp);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Every branch needs the host activity, so clicks are ignored once the fragment is
        // detached.
        if (getActivity() == null) {
            return;
        }
        if (viewB.vActionBar.binding.flytSettings == view) {
            // Call history needs the device id from the login result, so it stays blocked until
            // the device has logged in.
            DeviceLoginResp resp = DeviceManager.getInstance().getLoginResp(deviceKey);
            if(resp == null) {
                ToastUtils.show(getContext(), R.string.device_unauthorized);
                return;
            }

            CallHistoryActivity.start(getActivity(),deviceKey, resp.getDeviceId());
        } else if (viewB.clytLangMine == view) {
            // The third argument, 0 here and 1 for the other-party row, is the only difference
            // between the two language launches; both pass the current pair and the online
            // language list for each side.
            LanguageSelectActivity.startForResultFromFragment(this, requestLanguageCode,
                    0, langLeft, langRight,
                    TranslateEngineManager.getInstance(MApp.getInstance2()).getOnlineLanguages(),TranslateEngineManager.getInstance(MApp.getInstance2()).getOnlineLanguages());
        } else if (viewB.clytLangOther == view) {
            LanguageSelectActivity.startForResultFromFragment(this, requestLanguageCode,
                    1, langLeft, langRight,
                    TranslateEngineManager.getInstance(MApp.getInstance2()).getOnlineLanguages(),TranslateEngineManager.getInstance(MApp.getInstance2()).getOnlineLanguages());
        } else if (viewB.btVideo == view) {
            viewB.btVideo.setSelected(true);
            viewB.btVoice.setSelected(false);
            videoMode = true;
        } else if (viewB.btVoice == view) {
            viewB.btVideo.setSelected(false);
            viewB.btVoice.setSelected(true);
            videoMode = false;
        } else if(viewB.btInvite == view){
            // Checks run in this order: subscription and network via checkCanStartCall, then
            // device availability, then the CallManager login, then the network again; any failure
            // returns without starting a call.
            if(!checkCanStartCall()) {
                return;
            }

            if(!DeviceManager.getInstance().isDeviceAvailable(deviceKey)) {
                return;
            }

            if(!CallManager.getInstance().isLoggedIn(deviceKey)) {
                return;
            }

            //判断是否有网络
            if (!NetworkState.from(MApp.getInstance2()).isConnected()) {

                ToastUtils.show(MApp.getInstance2(), R.string.common_error_network);
                return;
            }
            // Both static flags are raised before launching, so the subscription is fetched again
            // by onStart when the user returns from the call.
            needRefresh = true;
            HomeActivity.needRefresh = true;
            if(videoMode) {
                // The room number and RTC token come from CallManager for the bound key; both call
                // activities receive the same arguments.
                VideoCallActivity.start3(getActivity(), deviceKey, CallManager.getInstance().getRoomNo(deviceKey), CallManager.getInstance().getRtcToken(deviceKey), true);
            } else {
                VoiceCallActivity.launch(getActivity(), deviceKey, CallManager.getInstance().getRoomNo(deviceKey), CallManager.getInstance().getRtcToken(deviceKey), true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        CallLogManager.getInstance().startUploadCallLogs();
    }

    private boolean checkCanStartCall() {
        // The order matters: a missing subscription is reported only after the network check, and
        // its message depends on whether the device has a login record.
        if(getContext() == null) {
            return false;
        }
        //判断是否有网络
        if (!NetworkState.from(MApp.getInstance2()).isConnected()) {
            ToastUtils.show(MApp.getInstance2(), R.string.common_error_network);
            return false;
        }
        if(subscriptions == null) {
            ToastUtils.show(MApp.getInstance2(), DeviceManager.getInstance().hasLoginRecord(deviceKey) ? R.string.common_waiting_for_getting_device_info : R.string.common_waiting_for_login);
            return false;
        }

        // There are three outcomes. A usable subscription allows the call, an empty device id
        // rejects it without any message, and otherwise a dialog with the recharge message is
        // shown and the call is refused.
        if(subscriptions.isUsable()) {
            return true;
        } else if(TextUtils.isEmpty(subscriptions.deviceId)) {
            return false;
        } else {
            HomeVideoCallFragment fragment = this;
            new AlertDialogBuilder(getContext())
                    .setMessage(R.string.common_call_subscription_timeout_need_recharge)
                    .setNegativeButton(R.string.common_cancel, (dialog, which) -> {
                        dialog.dismiss();
                    }).setPositiveButton(R.string.common_confirm, (dialog, which) -> {
                        // The recharge screen is started from the fragment with
                        // requestRechargeCode, so its result reaches onActivityResult and replays
                        // the login-success path.
                        SubscriptionRechargeActivity.launchFromFragment(fragment,requestRechargeCode, DataManager.SourceType.CALL.category, deviceKey, device, loginResp);
                        dialog.dismiss();
                    })
                    .show();
            return false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // 设备已登录，发起订阅状态等查询
        if(device != null && loginResp != null) {
            loadSubscriptions();
        }
    }



    /**
     * 将铃声与媒体音量设为0，并记录原来的音量
     */
    public final void disableRingtone() {
        final AudioManager utils = (AudioManager) MApp.getInstance2().getSystemService(Context.AUDIO_SERVICE);
        // Volumes are read before zeroing so they can be restored from the saved fields. Reading
        // them again afterwards logs what the system actually applied, since setRingAndMusicVolume
        // only logs failures.
        savedRingVolume = utils.getStreamVolume(AudioManager.STREAM_RING);
        savedMusicVolume = utils.getStreamVolume(AudioManager.STREAM_MUSIC);
        log("disableRing mUserRingVolume=" + savedRingVolume + ", mUserMusicVolume=" + savedMusicVolume);
        setRingAndMusicVolume(utils, 0, 0);
        int ring = utils.getStreamVolume(AudioManager.STREAM_RING);
        int music = utils.getStreamVolume(AudioManager.STREAM_MUSIC);
        log("disableRing after disabled ring=" + ring + ", music=" + music);
    }

    public final void setRingAndMusicVolume(AudioManager audio, int ringVolume, final int musicVolume) {
        // Each stream is set in its own try block, so a failure on music does not skip the ring
        // stream; flag 0 changes the volume without showing the system volume UI.
        try {
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, musicVolume, 0);
        } catch (Exception e) {
            log("setStreamVolume STREAM_MUSIC failed : " + LogUtils.getCause(e));
        }
        try {
            audio.setStreamVolume(AudioManager.STREAM_RING, ringVolume, 0);
        } catch (Exception e) {
            log("setStreamVolume STREAM_RING failed : " + LogUtils.getCause(e));
        }
    }

    public final void refreshCallDuration() {
        // Worked example: 6,125,000 ms is 6125 s, which gives 102 minutes and 5 seconds. At 100
        // minutes or more the unpadded pattern yields 102:05, while 65,000 ms gives 01:05.
        int totalTime = (int) (callDurationMs / 1000);
        int totalMinute = totalTime / 60;
        int totalSecond = totalTime % 60;

        String format;
        if(totalMinute < 100) {
            format = "%02d:%02d";
        } else {
            format = "%d:%02d";
        }

        // 格式化后的时长目前未显示
        String.format(Locale.getDefault(), format, totalMinute, totalSecond);
    }

    public class TimerCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            // Pending timer messages are cleared first, so only one tick chain exists even if a
            // message was also sent elsewhere. The duration is formatted before the increment, so
            // the first tick formats 00:00.
            handler.removeMessages(timerMessageWhat);
            refreshCallDuration();

            callDurationMs += 1000;

            handler.sendEmptyMessageDelayed(timerMessageWhat, 1000);
            return true;
        }
    }

    private void loadSubscriptions() {
        // No query is possible without both a device and a login, so the host activity is closed.
        if(device == null || loginResp == null) {
            ToastUtils.show(MApp.getInstance2(), R.string.device_not_connected);
            if(getActivity() != null) {
                getActivity().finish();
            }
            return;
        }

        // Cached results are reused unless needRefresh asks for a fresh fetch.
        if(subscriptions != null && !needRefresh) {
            return;
        }

        LoadingDialog.show(getActivity(), 0, R.string.common_loading, false, 5000L, 0.3f);

        // 请求订阅状态
        HomeVideoCallFragment fragment = this;
        // Both callbacks dismiss the loading dialog, but only success stores the result and clears
        // needRefresh; after an error, subscriptions keeps its old value, so checkCanStartCall
        // keeps showing the waiting message if it was null.
        addDisposable(DataManager.getInstance(MApp.getInstance2()).getSubscriptions(loginResp, DataManager.SourceType.CALL.category)
                .subscribe(subscriptions -> {
                    if(fragment.getActivity() != null) {
                        LoadingDialog.dismiss(fragment.getActivity());
                    }
                    fragment.subscriptions = subscriptions;
                    needRefresh = false;
                }, e -> {
                    fragment.loge(e);
                    if(fragment.getActivity() != null) {
                        LoadingDialog.dismiss(fragment.getActivity());
                    }
                }));

        // 更新通话信息
        CallManager.getInstance().updateCallInfo(deviceKey);
    }

    @Override
    public void initViews(View rootView) {
        // The timer handler is bound to the main looper, so TimerCallback updates callDurationMs
        // on the same thread as clicks and lifecycle calls.
        handler = new Handler(Looper.getMainLooper(), new TimerCallback());
        viewB.clytLangMine.setOnClickListener(this);
        viewB.clytLangOther.setOnClickListener(this);
        viewB.vActionBar.setSettingsClickListener(this);

        viewB.btVideo.setOnClickListener(this);
        viewB.btVoice.setOnClickListener(this);
        viewB.btInvite.setOnClickListener(this);

        // Simulates a video-button click to set video mode and the matching selection state at
        // start; it does nothing while the fragment has no activity.
        onClick(viewB.btVideo);

        refreshLanguages();
    }
    /**
     * Supplies the key, device and login that every listener filter and subscription load depend
     * on; it registers the RTM listener at once, whatever the visibility, and if it runs before
     * onStart the subscription is loaded there.
     */
    public void bindDevice(String deviceKey, BluetoothDevice device, DeviceLoginResp loginResp) {
        this.deviceKey = deviceKey;
        this.device = device;
        this.loginResp = loginResp;
        CallManager.getInstance().registerMsgListener(rtmListener);
    }
}
