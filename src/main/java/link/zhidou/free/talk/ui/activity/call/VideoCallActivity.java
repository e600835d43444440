/*
 * Runs one translated video call: it asks for camera and microphone permission, starts an RTC
 * engine, joins the room's channel and shows local and remote video, while microphone audio is
 * translated live and shown as a chat-like list. Engine callbacks are posted to uiHandler on the
 * main thread, and each recorded audio frame is copied and posted to workerHandler, whose thread
 * starts, feeds and stops a StreamingTranslator guarded by streamLock. Local results are shown and
 * also published to the peer over RTM, while the peer's results arrive through rtmListener and are
 * shown in the same list. A CallLog is created when the peer's language arrives or the channel
 * join succeeds, whichever comes first, re-saved every 30 seconds, and finalized and uploaded when
 * the peer goes offline.
 */
package link.zhidou.free.talk.ui.activity.call;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import android.annotation.SuppressLint;
import android.Manifest;
import android.app.FragmentManager;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cloud.DataManager;

import app.ble.ota.DeviceConnectionListener;
import app.ble.ota.DeviceManager;
import app.ble.ota.DeviceNotFoundReason;

import dialog.ActionMenu;
import dialog.AlertDialogBuilder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.agora.rtc2.ChannelMediaOptions;
import io.agora.rtc2.Constants;
import io.agora.rtc2.IAudioFrameObserver;
import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.RtcEngineConfig;
import io.agora.rtc2.audio.AudioParams;
import io.agora.rtc2.video.VideoCanvas;
import io.agora.rtc2.video.VideoEncoderConfiguration;
import io.agora.rtm.MessageEvent;
import io.agora.rtm.PresenceEvent;

import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import link.zhidou.app.base.BaseApp;
import link.zhidou.appdata.bean.AccessTokenResp;
import link.zhidou.appdata.bean.DeviceLoginResp;
import link.zhidou.appdata.bean.ShareBean;
import link.zhidou.free.talk.R;
import link.zhidou.free.talk.base.MApp;
import link.zhidou.free.talk.beans.CallLog;
import link.zhidou.free.talk.beans.CallLogTranslate;
import link.zhidou.free.talk.call.CallLogManager;
import link.zhidou.free.talk.call.CallManager;
import link.zhidou.free.talk.call.CallResult;
import link.zhidou.free.talk.call.ConnectionState;
import link.zhidou.free.talk.call.ICallback;
import link.zhidou.free.talk.call.MsgConfig;
import link.zhidou.free.talk.call.RtmMsg;
import link.zhidou.free.talk.databinding.ActivityVideoCallLeftItemBinding;
import link.zhidou.free.talk.ui.activity.LanguageSelectActivity;
import pub.devrel.easypermissions.AppSettingsDialog;
import link.zhidou.translate.engine.TranslateLanguage2;
import link.zhidou.video.call.databinding.CallsActivityVideoCallBinding;
import link.zhidou.zdlibrary.log.LogUtils;
import link.zhidou.zdlibrary.pref.SPUtils;
import link.zhidou.zdwidget.databinding.ZdwidgetActionbarCommonLanguageActionBarBinding;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.RationaleDialogFragment;

import io.reactivex.rxjava3.core.Flowable;

import app.tts.Credential;
import app.tts.TranslateResult;

import toast.ToastUtils;

import app.locale.StreamingTranslator;
import app.locale.TranslateEngineManager;

import app.media.AddressUtils;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

/**
 * Serves three entry paths, chosen in startRtcEngine by comparing roomNo with the CallManager's
 * current room for deviceType: a different room joins the channel at once, the same room with
 * isShareLink waits for a CALL_CALLBACK message, and the same room otherwise shows an incoming
 * invitation that joins only when answered.
 */
public class VideoCallActivity extends BaseCallActivity implements
        View.OnClickListener, EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {

    public static final String TAG = VideoCallActivity.class.getSimpleName();

    /**
     * Intent keys written by start3 and read back in onCreate; room number and token are put only
     * when non-empty, so an empty value arrives as null.
     */
    public static final String EXTRA_DEVICE_TYPE = "extra-device-type";
    public static final String EXTRA_ROOM_NO = "extra-room-no";
    public static final String EXTRA_RTC_TOKEN = "extra-rtc-token";
    public static final String EXTRA_CREATE_SHARE_LINK = "extra-create-share-link";

    // 通话中定时更新通话记录的间隔
    public static final long CALL_LOG_UPDATE_INTERVAL_MS = 30000L;

    /**
     * The language code round-trips through LanguageSelectActivity and onActivityResult; the
     * app-settings code is set on the settings dialog and checked on return to retry starting the
     * engine.
     */
    public static final int REQUEST_CODE_SELECT_LANGUAGE = 0x10F1;
    public static final int REQUEST_CODE_PERMISSIONS = 0xFFF2;
    public final static int REQUEST_CODE_APP_SETTINGS = 0xFFF4;

    /**
     * Preference keys handed to TranslateEngineManager to store the local (left) and peer (right)
     * language between calls.
     */
    public static final String PREF_KEY_VIDEO_CALL_LANG_LEFT = "PREF_KEY_VIDEO_CALL_LANG_LEFT";
    public static final String PREF_KEY_VIDEO_CALL_LANG_RIGHT = "PREF_KEY_VIDEO_CALL_LANG_RIGHT";

    /**
     * Commands for workerHandler, handled by WorkerHandlerCallback on workerThread; because one
     * looper handles them, start, audio chunks and stop are processed strictly in the order they
     * were posted.
     */
    public static final int MSG_START_LISTENING = 0x01;         // 开始监听
    public static final int MSG_AUDIO_DATA = 0x02;              // 音频行数据
    public static final int MSG_STOP_LISTENING = 0x03;          // 停止监听

    /**
     * Commands for uiHandler on the main looper, posted from the engine's event callbacks;
     * MSG_USER_JOINED carries the uid in obj, MSG_USER_OFFLINE carries uid in arg1 and the reason
     * in arg2.
     */
    public static final int MSG_JOIN_SUCCESS = 0x04;            // 本端加入频道成功
    public static final int MSG_USER_JOINED = 0x05;             // 对方已加入
    public static final int MSG_USER_OFFLINE = 0x06;            // 对方已离开

    // 通话中定时更新通话记录
    public static final int MSG_UPDATE_CALL_LOG = 0x07;

    /**
     * Both permissions are checked together; hasPermissions is true only when every entry is
     * granted, so the engine starts only with both camera and microphone.
     */
    public static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    /**
     * Overwritten in bindViews from the "FONT_SIZE" preference, with 18 as default.
     */
    public int fontSize = 18; // Retrieved from SharedPreferences on startup

    public CallsActivityVideoCallBinding videoCallBinding;

    /**
     * roomNo is compared case-insensitively with CallManager's current room in several places to
     * decide whether to subscribe, join immediately, or wait; rtcToken is passed to every channel
     * join.
     */
    public String roomNo;
    public String rtcToken;
    // 标识是否创建一个分享链接
    public boolean isShareLink = false;

    /**
     * Its address, after AddressUtils.formatAddress, identifies the device when fetching the
     * access token for translation.
     */
    public BluetoothDevice bluetoothDevice;
    public DeviceLoginResp deviceLogin;
    public String deviceType;

    /**
     * Toggled by the mute button; while true the local audio stream is muted and streaming
     * translation is stopped.
     */
    public boolean muted;
    /**
     * Becomes true only when the remote user joins and false again in onCallEnded; it decides
     * whether hanging up sends CALL_END or CALL_CANCEL/CALL_REFUSE, and stops rtmListener from
     * republishing on reconnection.
     */
    public boolean connected = false;
    public SurfaceView remoteView;

    /**
     * fromLanguage is the local speaker's language and toLanguage the peer's; toLanguage is
     * replaced whenever a CALL_LANGUAGE message names a known online language.
     */
    public TranslateLanguage2 fromLanguage;
    public TranslateLanguage2 toLanguage;

    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());

    /**
     * A dedicated thread and handler so translator setup and audio writes run off both the main
     * thread and the engine's audio callback thread.
     */
    public HandlerThread workerThread;
    public Handler workerHandler;

    /**
     * Created anew in startCountdown each time a call starts; cancelled when the call ends or the
     * activity is destroyed.
     */
    public CountDownTimer countDownTimer;

    /**
     * Posted 65 seconds after a share link is requested; startChronometer and onDestroy remove it,
     * so it fires only if nobody joined in time, then shows a busy toast and goes back, which also
     * hangs up.
     */
    public final Runnable promptRunnable = () -> {
        ToastUtils.show(MApp.getInstance2(), R.string.common_they_are_busy);
        VideoCallActivity.this.onBackPressed();
    };

    /**
     * Posted 150 ms after a permission request by schedulePermissionPrompt; it fills and slides in
     * an explanation panel, which hidePermissionPrompt hides again once the request is answered.
     */
    public final Runnable permissionPromptRunnable = new Runnable() {
        @Override
        public void run() {
            videoCallBinding.tvDescription.setText(R.string.video_call_permission_description_title);
            videoCallBinding.tvUsage.setText(R.string.video_call_permission_description_content);

            videoCallBinding.clytPermissionPrompt.setVisibility(View.VISIBLE);
            videoCallBinding.clytPermissionPrompt.startAnimation(AnimationUtils.loadAnimation(VideoCallActivity.this,
                    R.anim.pull_in));
        }
    };

    /**
     * Created lazily by ensureCallLog or saveCallLog; every CallLogTranslate row is created with
     * its id, so it must exist before any translation result is recorded.
     */
    public CallLog callLog;
    /**
     * sendingBean holds the local speaker's row still being recognised and pendingTranslate the
     * peer's; each is updated in place by partial results and saved and cleared when a final
     * result arrives, while translates backs the adapter in display order.
     */
    public CallLogTranslate sendingBean = null;
    public CallLogTranslate pendingTranslate = null;
    public final List<CallLogTranslate> translates = new ArrayList<>();
    public TranslateAdapter adapter;

    /**
     * Stored inverted relative to the speakerphone: the engine gets !speakerOn, so from the
     * initial false the first tap makes it true and turns the speakerphone off.
     */
    public boolean speakerOn;
    public RtcEngine rtcEngine;

    public Handler uiHandler;
    /**
     * Shared between the worker thread, which starts and feeds it, and the main thread, whose
     * error and completion callbacks clear it; every read and write besides the initial null check
     * happens under streamLock.
     */
    public StreamingTranslator streamingTranslator = null;
    public Object streamLock = new Object();

    /**
     * Forwards engine events to uiHandler instead of handling them here, so view changes and
     * call-log work run on the main thread.
     */
    public final IRtcEngineEventHandler rtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            log("onJoinChannelSuccess, channel: " + channel + ", uid: " + uid + ", elapsed: " + elapsed + " ms");
            uiHandler.sendEmptyMessage(MSG_JOIN_SUCCESS);
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            log("onUserJoined, uid: " + uid + ", elapsed: " + elapsed + " ms");
            // The uid is boxed into obj and unboxed again as Integer in UiHandlerCallback.
            uiHandler.sendMessage(Message.obtain(uiHandler, MSG_USER_JOINED, uid));
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            log("onUserOffline, uid: " + uid + ", reason: " + reason);
            // Uses the two-int obtain overload, so uid lands in arg1 and reason in arg2, which is
            // what onCallEnded receives.
            uiHandler.sendMessage(Message.obtain(uiHandler, MSG_USER_OFFLINE, uid, reason));
        }
    };

    /**
     * Registered in onCreate before the base setup runs and unregistered in onDestroy; it handles
     * all call-control and translation messages from the peer.
     */
    public CallManager.RtmMsgListener rtmListener = new CallManager.RtmMsgListener() {
        @Override
        public void onConnectionStateChanged(ConnectionState mode) {
            // Once the peer has joined, connection changes are ignored; before that, each return
            // to CONNECTED republishes the reconnected state for this room.
            if (connected) {
                return;
            }

            if (mode == ConnectionState.CONNECTED) {
                publishRtmReconnected(deviceType, roomNo);
            }
        }

        @Override
        public void onMessageEvent(MessageEvent event) {
        }

        @Override
        public void onPresenceEvent(PresenceEvent event) {
        }

        @Override
        public void onRtmMsg(String roomId, RtmMsg msg) {
            // Streaming CALL_NORMAL messages arrive for every partial result, so only the other
            // types are logged.
            if (!MsgConfig.CALL_NORMAL.equalsIgnoreCase(msg.getType())) {
                log("onRtmMsg， roomNo: "+ roomId + ", rtmMsg: " + msg);
            }

            // Messages for other rooms are dropped; room ids are matched case-insensitively.
            if (roomNo.equalsIgnoreCase(roomId)) {
                if (MsgConfig.CALL_LANGUAGE.equalsIgnoreCase(msg.getType())) {
                    String codeName = msg.getLanguageCode();
                    // The peer's code uses hyphens while language names use underscores, so a code
                    // such as "en-US" becomes "en_US" before it is matched against name(); if
                    // nothing matches, toLanguage and the label keep their old values.
                    codeName = codeName.replace("-", "_");

                    ArrayList<TranslateLanguage2> online =
                            TranslateEngineManager.getInstance(MApp.getInstance2()).getOnlineLanguages();

                    for (TranslateLanguage2 language2 : online) {
                        if (codeName.equals(language2.name())) {
                            videoCallBinding.vLangActionBar.binding.tvRight.setText(getString(language2.resIdDesc));
                            toLanguage = language2;
                        }
                    }

                    // Persisting the new pair first means the CallLog may be created here, before
                    // the join succeeds; local translation starts only after this, since
                    // startListening is otherwise called only on unmute.
                    saveCallLog();

                    startListening();
                } else if (MsgConfig.CALL_NORMAL.equalsIgnoreCase(msg.getType())) {
                    String speakText = msg.getText();
                    String speakTranslate = msg.getTranslate();

                    // Routed through onTranslateMsg, which swaps the languages because the peer
                    // speaks toLanguage.
                    onTranslateMsg(speakText, speakTranslate, msg.isFinal());
                } else if (MsgConfig.CALL_END.equals(msg.getType())) {
                    // Only a toast: unlike cancel and refuse, this branch does not finish the
                    // activity.
                    showToast(getString(R.string.calls_vt_peerHangup));
                } else if (MsgConfig.CALL_CANCEL.equals(msg.getType())) {
                    showToast(getString(R.string.calls_vt_peerCancel));
                    VideoCallActivity.this.finish();
                } else if (MsgConfig.CALL_REFUSE.equals(msg.getType())) {
                    showToast(getString(R.string.calls_vt_he_refuse));
                    VideoCallActivity.this.finish();
                } else if (MsgConfig.CALL_CALLBACK.equalsIgnoreCase(msg.getType()) &&
                        isShareLink) {
                    // 用户接收到回拨，加入频道
                    if (rtcEngine != null) {
                        ChannelMediaOptions options = new ChannelMediaOptions();
                        options.clientRoleType = Constants.CLIENT_ROLE_BROADCASTER;
                        options.channelProfile = Constants.CHANNEL_PROFILE_COMMUNICATION;
                        options.autoSubscribeAudio = true;
                        options.autoSubscribeVideo = true;
                        rtcEngine.joinChannelWithUserAccount(rtcToken, roomNo,
                                CallManager.getInstance().getUserId(deviceType), options);
                    }

                    // Runs even when rtcEngine is null, so the timer can start without a channel
                    // join.
                    startChronometer();
                }
            }
        }
    };

    /**
     * Only recorded (local microphone) frames are used; every callback returns false and every
     * parameter getter returns null or 0.
     */
    public final IAudioFrameObserver audioFrameObserver = new IAudioFrameObserver() {
        public boolean onPlaybackFrameBeforeMixing(String channelId, int uid, int type, int samplesPerChannel, int bytesPerSample, int channels, int samplesPerSec, ByteBuffer buffer, long renderTimeMs, int avsync_type) {
            return false;
        }

        @Override
        public boolean onRecordAudioFrame(String channelId, int type, int samplesPerChannel, int bytesPerSample, int channels, int samplesPerSec, ByteBuffer buffer, long renderTimeMs, int avsync_type) {
            // The bytes are handled later on the worker thread, after this callback returns, so
            // the buffer is rewound and its full capacity copied into a new array rather than
            // passed on.
            buffer.rewind();
            byte[] data = new byte[buffer.capacity()];
            buffer.get(data, 0, data.length);

            // Obtaining the message with workerHandler sets its target; the chunk then reaches
            // feedAudio in arrival order.
            Message message = Message.obtain(workerHandler, MSG_AUDIO_DATA);
            message.obj = data;
            workerHandler.sendMessage(message);
            return false;
        }

        @Override
        public AudioParams getEarMonitoringAudioParams() {
            return null;
        }

        @Override
        public AudioParams getMixedAudioParams() {
            return null;
        }

        @Override
        public int getObservedAudioFramePosition() {
            return 0;
        }

        @Override
        public AudioParams getPlaybackAudioParams() {
            return null;
        }

        @Override
        public AudioParams getRecordAudioParams() {
            return null;
        }

        @Override
        public boolean onEarMonitoringAudioFrame(int type, int samplesPerChannel, int bytesPerSample, int channels, int samplesPerSec, ByteBuffer buffer, long renderTimeMs, int avsync_type) {
            return false;
        }

        @Override
        public boolean onMixedAudioFrame(String channelId, int type, int samplesPerChannel, int bytesPerSample, int channels, int samplesPerSec, ByteBuffer buffer, long renderTimeMs, int avsync_type) {
            return false;
        }

        @Override
        public boolean onPlaybackAudioFrame(String channelId, int type, int samplesPerChannel, int bytesPerSample, int channels, int samplesPerSec, ByteBuffer buffer, long renderTimeMs, int avsync_type) {
            return false;
        }

        @Override
        public boolean onPlaybackAudioFrameBeforeMixing(String channelId, int uid, int type, int samplesPerChannel, int bytesPerSample, int channels, int samplesPerSec, ByteBuffer buffer, long renderTimeMs, int avsync_type, int rtpTimestamp, long presentationMs) {
            return false;
        }
    };

    /**
     * Builds the launch intent; isShareLink is always put, defaulting to false on the reading side
     * if absent.
     */
    public static void start3(Context context,
                              String deviceType,
                              String roomNo,
                              String rtcToken,
                              boolean isShareLink) {
        Intent rtcIntent = new Intent(context, VideoCallActivity.class);
        rtcIntent.putExtra(EXTRA_DEVICE_TYPE, deviceType);

        if (!TextUtils.isEmpty(roomNo)) {
            rtcIntent.putExtra(EXTRA_ROOM_NO, roomNo);
        }

        if (!TextUtils.isEmpty(rtcToken)) {
            rtcIntent.putExtra(EXTRA_RTC_TOKEN, rtcToken);
        }

        rtcIntent.putExtra(EXTRA_CREATE_SHARE_LINK, isShareLink);
        context.startActivity(rtcIntent);
    }

    /**
     * Reached from setupViews when permissions are already held, from onPermissionsGranted, or
     * after returning from app settings; if engine creation throws, the activity shows a toast and
     * finishes without setting up anything else.
     */
    public final void startRtcEngine() {
        RtcEngineConfig config = new RtcEngineConfig();
        config.mContext = getBaseContext();
        config.mAppId = CallManager.getInstance().getAppId(deviceType);
        config.mEventHandler = rtcEventHandler;

        try {
            rtcEngine = RtcEngine.create(config);
        } catch (Exception e) {
            LogUtils.e(TAG, "create RtcEngine", e);
            ToastUtils.show(this, R.string.create_call_failed);
            finish();
            return;
        }

        rtcEngine.adjustPlaybackSignalVolume(50);

        // Recording frames are requested at 16000 Hz mono, read-only, 1024 samples per callback,
        // which is 64 ms of audio per frame; the same rate and channel count are passed to
        // StreamingTranslator.start, so frames can be written unchanged.
        rtcEngine.setRecordingAudioFrameParameters(16000, 1,
                Constants.RAW_AUDIO_FRAME_OP_MODE_READ_ONLY,
                1024);
        rtcEngine.registerAudioFrameObserver(audioFrameObserver);

        rtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_COMMUNICATION);
        rtcEngine.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);

        // The local preview starts before any join, so the camera shows while waiting or while an
        // invitation is pending.
        setupLocalVideo();

        // Subscribing and publishing the local language happen on every path, before any channel
        // join.
        subscribeRoom();
        publishLanguage(deviceType, roomNo);

        // When this room is not CallManager's current room, this side sends the callback message
        // and joins at once; otherwise it waits for CALL_CALLBACK in share-link mode or for the
        // user to answer.
        if (!roomNo.equalsIgnoreCase(CallManager.getInstance().getRoomNo(deviceType))) {
            publishCallbackMessage(deviceType, roomNo, true);

            if (connected) {
                startChronometer();
            } else {
                showWaitingJoin();
            }

            ChannelMediaOptions options = new ChannelMediaOptions();
            options.clientRoleType = Constants.CLIENT_ROLE_BROADCASTER;
            options.channelProfile = Constants.CHANNEL_PROFILE_COMMUNICATION;
            options.autoSubscribeVideo = true;
            options.publishCameraTrack = true;
            rtcEngine.joinChannelWithUserAccount(rtcToken,
                    roomNo,
                    CallManager.getInstance().getUserId(deviceType), options);
        } else {
            if (isShareLink) {
                showWaitingJoin();
            } else {
                showInvitation();
            }
        }
    }

    /**
     * Shows the local preview full screen inside localVideoViewContainer and hides the remote
     * container until a remote user joins; uid 0 in the canvas refers to the local user.
     */
    public final void setupLocalVideo() {
        // Enable the video module.
        rtcEngine.enableVideo();
        // Start the local video preview.
        rtcEngine.startPreview();

        videoCallBinding.remoteVideoViewContainer.setVisibility(View.GONE);
        SurfaceView surfaceView = new SurfaceView(getBaseContext());
        FrameLayout.LayoutParams layoutParams11 = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        videoCallBinding.localVideoViewContainer.addView(surfaceView, layoutParams11);

        VideoCanvas videoCanvas = new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, 0);
        // Set the local video view.
        rtcEngine.setupLocalVideo(videoCanvas);
    }

    /**
     * Called on each remote join; removeAllViews on both containers keeps repeated joins from
     * stacking old surfaces, and a fresh local surface is bound afterwards.
     */
    public final void setupRemoteVideo(int uid) {
        videoCallBinding.remoteVideoViewContainer.setVisibility(View.VISIBLE);
        SurfaceView surfaceView = new SurfaceView(getBaseContext());
        // Places this surface's layer above the local SurfaceView, so the remote picture stays
        // visible where the two containers overlap.
        surfaceView.setZOrderMediaOverlay(true);
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        videoCallBinding.remoteVideoViewContainer.removeAllViews();
        videoCallBinding.remoteVideoViewContainer.addView(surfaceView, layoutParams1);
        VideoCanvas videoCanvas = new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, uid);
        videoCanvas.backgroundColor = Color.TRANSPARENT;
        videoCanvas.mirrorMode = Constants.VIDEO_MIRROR_MODE_ENABLED;
        // Set the remote video view.
        rtcEngine.setupRemoteVideo(videoCanvas);

        SurfaceView surfaceView1 = new SurfaceView(getBaseContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        videoCallBinding.localVideoViewContainer.removeAllViews();
        videoCallBinding.localVideoViewContainer.addView(surfaceView1, layoutParams);

        VideoCanvas videoCanvas1 = new VideoCanvas(surfaceView1, VideoCanvas.RENDER_MODE_HIDDEN, 0);
        // Set the local video view.
        rtcEngine.setupLocalVideo(videoCanvas1);
    }

    @Override
    public View createContentView() {
        videoCallBinding = CallsActivityVideoCallBinding.inflate(getLayoutInflater());
        return videoCallBinding.getRoot();
    }

    /**
     * Incoming-call state: hides the translation list and call controls and shows the
     * answer/refuse panel; answering in onClick reverses these visibilities.
     */
    public final void showInvitation() {
        showPrompt(View.VISIBLE, View.GONE, getString(R.string.calls_video_call_invitation_prompt));

        videoCallBinding.rvContent.setVisibility(View.GONE);
        videoCallBinding.clVideoCall.setVisibility(View.GONE);

        videoCallBinding.tvTip.setVisibility(View.VISIBLE);
        videoCallBinding.clInvited.setVisibility(View.VISIBLE);
    }

    /**
     * Resets the base to now, so each call shows the chronometer from zero; it also removes the
     * pending busy prompt of share-link mode.
     */
    public final void startChronometer() {
        uiHandler.removeCallbacks(promptRunnable);
        videoCallBinding.chronometer.setVisibility(View.VISIBLE);
        videoCallBinding.chronometer.setBase(SystemClock.elapsedRealtime());
        videoCallBinding.chronometer.start();
    }

    public final void showWaitingJoin() {
        showPrompt(View.VISIBLE, View.GONE, getString(R.string.calls_vt_waiting_join));
    }

    /**
     * Posts to the UI thread because callers are not guaranteed to run there, so the change is
     * applied asynchronously.
     */
    public final void showPrompt(int tipState, int contentState, String description) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                videoCallBinding.tvTip.setVisibility(tipState);
                videoCallBinding.rvContent.setVisibility(contentState);
                videoCallBinding.tvTip.setText(description);
            }
        });
    }

    /**
     * The Bluetooth listener added here is removed in releaseDisposables.
     */
    @Override
    public void setupData() {
        videoCallBinding.ivRefuse.setOnClickListener(this);
        videoCallBinding.ivAnswer.setOnClickListener(this);
        MApp.getBleManager().addListener(bluetoothCallback);
    }

    /**
     * Returns true only when both permissions are already granted; otherwise it starts a request
     * and returns false, leaving engine start to onPermissionsGranted.
     */
    private boolean checkPermissions() {
        boolean hasMicPerm =
                EasyPermissions.hasPermissions(this, PERMISSIONS);

        if (hasMicPerm) {
            return true;
        }

        String deniedPermission = getString(R.string.video_call_permission_description_content);

        // The panel is scheduled only when nothing has been denied before; after an earlier denial
        // EasyPermissions shows its own rationale dialog first.
        boolean shouldPrompt = !EasyPermissions.somePermissionDenied(this, PERMISSIONS);
        if (shouldPrompt) {
            log("showPermissionPrompt");
            schedulePermissionPrompt();
        }

        EasyPermissions.requestPermissions(
                this,
                deniedPermission,
                REQUEST_CODE_PERMISSIONS,
                PERMISSIONS);

        return false;
    }

    /**
     * Removing before posting keeps at most one pending panel, shown 150 ms after the request
     * starts.
     */
    private void schedulePermissionPrompt() {
        uiHandler.removeCallbacks(permissionPromptRunnable);
        uiHandler.postDelayed(permissionPromptRunnable, 150L);
    }

    /**
     * Used after the rationale is accepted; unlike checkPermissions it always schedules the panel
     * before requesting.
     */
    private void requestPermissionsWithRationale() {
        boolean hasMicPerm =
                EasyPermissions.hasPermissions(this, PERMISSIONS);

        if (hasMicPerm) {
            return;
        }

        String deniedPermission = getString(R.string.video_call_permission_description_content);
        schedulePermissionPrompt();

        EasyPermissions.requestPermissions(
                this,
                deniedPermission,
                REQUEST_CODE_PERMISSIONS,
                PERMISSIONS);
    }

    /**
     * Looks for the rationale dialog under the tag "RationaleDialogFragment" in the framework
     * fragment manager, so a denial is not followed by a new request while that dialog is still
     * open.
     */
    @SuppressLint("RestrictedApi")
    private boolean hasRationaleDialog() {
        FragmentManager sysFm = getFragmentManager();
        if (sysFm != null
                && sysFm.findFragmentByTag("RationaleDialogFragment") instanceof RationaleDialogFragment) {
            log("found rationale dialog from getFragmentManager.");
            return true;
        }

        return false;
    }

    private void hidePermissionPrompt() {
        uiHandler.removeCallbacks(permissionPromptRunnable);
        videoCallBinding.clytPermissionPrompt.setVisibility(View.GONE);
    }

    /**
     * Passes results to EasyPermissions, which calls back onPermissionsGranted or
     * onPermissionsDenied on this activity.
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode,
                permissions,
                grantResults,
                VideoCallActivity.this);
    }

    /**
     * The callback can report a subset of permissions, so both are checked again and the engine
     * starts only when both are granted.
     */
    @Override
    public void onPermissionsGranted(int requestCode,
                                     @Nullable List<String> perms) {
        hidePermissionPrompt();

        if (EasyPermissions.hasPermissions(this, PERMISSIONS)) {
            startRtcEngine();
        }
    }

    @Override
    public void onRationaleAccepted(int requestCode) {
        log("onRationaleAccepted, requestCode: " + requestCode);

        requestPermissionsWithRationale();
    }

    @Override
    public void onRationaleDenied(int requestCode) {
    }

    /**
     * On permanent denial the settings dialog is shown; otherwise permissions are requested again
     * unless a rationale dialog is already showing, so the user is asked repeatedly until granting
     * or denying permanently.
     */
    @Override
    public void onPermissionsDenied(int requestCode,
                                    @Nullable List<String> perms) {
        hidePermissionPrompt();
        boolean denied = EasyPermissions.somePermissionPermanentlyDenied(this, perms);

        log("onPermissionsDenied, requestCode: " + requestCode + ", somePermissionPermanentlyDenied ? " + denied);

        if (denied) {
            showAppSettingsDialog();
        } else {
            boolean hasDialog = hasRationaleDialog();
            if (!hasDialog) {
                checkPermissions();
            }
        }
    }

    /**
     * Its request code brings the user back through onActivityResult, where the engine starts if
     * permissions were granted in settings.
     */
    private void showAppSettingsDialog() {
        // 选择了拒绝并且勾选了不再提示（用户拒绝该权限，并且点击了不再询问）时
        // 权限固定被拒绝，app再次申请权限，系统将不予理睬，此时需要引导到系统设置授权
        AppSettingsDialog.Builder builder = new AppSettingsDialog.Builder(this);
        builder.setRequestCode(REQUEST_CODE_APP_SETTINGS);
        builder.setRationale(R.string.video_call_permission_denial_prompt);
        builder.setPositiveButton(R.string.enable_video_call_permission);
        builder.build().show();
    }

    /**
     * Reloads both languages from preferences and shows their descriptions; toLanguage is looked
     * up with fromLanguage as second argument, so fromLanguage must be loaded first.
     */
    private void refreshLanguageViews() {
        Drawable lDowner = getResources().getDrawable(R.mipmap.calls_ic_arrdown_white);
        Drawable rDowner = getResources().getDrawable(R.mipmap.calls_ic_arrdown_white);
        lDowner.setBounds(0 - 6 * 2, 0,
                lDowner.getMinimumWidth() - 6 * 2,
                lDowner.getMinimumHeight());
        rDowner.setBounds(6 * 2, 0,
                lDowner.getMinimumWidth() + 6 * 2,
                lDowner.getMinimumHeight());

        fromLanguage = TranslateEngineManager.getInstance(BaseApp.getAppContext()).
                getOrDefaultLanguage(
                        PREF_KEY_VIDEO_CALL_LANG_LEFT);
        toLanguage = TranslateEngineManager.getInstance(BaseApp.getAppContext()).
                getOrDefaultLanguage(
                        PREF_KEY_VIDEO_CALL_LANG_RIGHT, fromLanguage);

        videoCallBinding.vLangActionBar.binding.tvRight.setText(
                toLanguage.resIdDesc);
        videoCallBinding.vLangActionBar.binding.tvLeft.setText(
                fromLanguage.resIdDesc);
    }

    /**
     * Languages are loaded before requesting a share link, since the request sends both languages;
     * both handlers are created here before any engine callback or audio frame can post to them.
     */
    @Override
    public void bindViews() {
        applyStatusBarStyle(getResources().getColor(R.color.black), false);
        refreshLanguageViews();

        workerThread = new HandlerThread("MainRecordTransFragment");
        workerThread.start();

        workerHandler = new Handler(workerThread.getLooper(), new WorkerHandlerCallback());
        uiHandler = new Handler(Looper.getMainLooper(), new UiHandlerCallback());

        adapter = new TranslateAdapter();
        videoCallBinding.rvContent.setAdapter(adapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        videoCallBinding.rvContent.setLayoutManager(layoutManager);
        // With no item animator, the frequent notifyItemChanged calls from partial results update
        // rows without animation.
        videoCallBinding.rvContent.setItemAnimator(null);

        fontSize = SPUtils.getInt(this,
                "FONT_SIZE",
                18);

        videoCallBinding.localVideoViewContainer.setVisibility(View.VISIBLE);
        videoCallBinding.clVideoCall.setVisibility(View.VISIBLE);

        if (isShareLink) {
            requestShareLink();
        }

        // The action bar's settings button is used to switch cameras.
        videoCallBinding.vLangActionBar.setSettingsClickListener(this::onSwitchCameraClicked);
    }

    /**
     * Creates and saves the log only once; later calls keep the existing one, including one made
     * by saveCallLog.
     */
    public final void ensureCallLog() {
        if (callLog == null) {
            callLog = CallLogManager.getInstance().createSavedCallLog(deviceType,
                    deviceLogin.getDeviceId(), true);
        }
    }

    /**
     * Triggered by a successful local join: the log must exist first, then the remaining-time
     * countdown and chronometer start, and the first periodic log save is scheduled 30 seconds
     * later.
     */
    public final void onCallStarted() {
        ensureCallLog();

        startCountdown();

        startChronometer();

        uiHandler.removeMessages(MSG_UPDATE_CALL_LOG);
        uiHandler.sendEmptyMessageDelayed(MSG_UPDATE_CALL_LOG, CALL_LOG_UPDATE_INTERVAL_MS);
    }

    /**
     * Removing the periodic message first keeps a later periodic save from overwriting status 3;
     * for a log started at 1,000,000 ms and ended at 1,045,000 ms the duration is 45,000 ms.
     */
    public final void finalizeCallLog() {
        uiHandler.removeMessages(MSG_UPDATE_CALL_LOG);

        if (callLog != null) {
            long endInMs = System.currentTimeMillis();
            callLog.setEndMs(endInMs);
            callLog.setDuration(endInMs - callLog.getStartMs());
            callLog.setStatus(3);
            CallLogManager.getInstance().save(callLog);
        }

    }

    /**
     * The periodic save: writes the end time, duration so far and status 2, then reschedules
     * itself, so the stored record lags the call by at most one 30-second interval.
     */
    public final void markCallLogEnded() {
        long endInMs = System.currentTimeMillis();
        callLog.setEndMs(endInMs);
        callLog.setDuration(endInMs - callLog.getStartMs());
        callLog.setStatus(2);
        CallLogManager.getInstance().save(callLog);

        uiHandler.removeMessages(MSG_UPDATE_CALL_LOG);
        uiHandler.sendEmptyMessageDelayed(MSG_UPDATE_CALL_LOG, CALL_LOG_UPDATE_INTERVAL_MS);
    }

    public final void cancelCountdown() {
        countDownTimer.cancel();
    }

    /**
     * The remaining allowance comes from CallManager in seconds and is converted to milliseconds
     * as a long, so 600 seconds gives a 600,000 ms timer ticking once per second.
     */
    public final void startCountdown() {
        int availableCall =
                CallManager.getInstance().getRemainingCallTime(deviceType);
        countDownTimer = new CountDownTimer(availableCall * 1000L, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                long second = millisUntilFinished / 1000;
                log("video call left " + second);

                // Warnings appear at 5, 3 and 1 minute and at 30 seconds left, each as a dialog
                // for 3 seconds; a tick with 180,400 ms left gives second 180 and the "3" minute
                // text.
                if (second == 300 || second == 180 || second == 60 || second == 30) {
                    String textDesc = getResources().getString(R.string.common_remaining_time) +
                            (second == 300 ? getResources().getString(R.string.common_format_minute, "5") :
                                    (second == 180 ? getResources().getString(R.string.common_format_minute, "3") :
                                            (second == 60 ? getResources().getString(R.string.common_format_minute, "1") :
                                                    "30s")));
                    new AlertDialogBuilder(VideoCallActivity.this).
                            setMessage(textDesc).
                            showFor(3000);
                }
            }

            @Override
            public void onFinish() {
                ToastUtils.show(BaseApp.getAppContext(),
                        getString(R.string.common_call_subscription_timeout_need_recharge));
                // When time runs out the call ends through cancelCall, sending CALL_END if
                // connected or CALL_CANCEL and finishing otherwise.
                cancelCall();

                countDownTimer.cancel();
            }
        };

        //开启倒计时
        countDownTimer.start();
    }

    /**
     * The engine starts here only if permissions are already held; otherwise the permission
     * callbacks start it.
     */
    @Override
    public void setupViews() {
        if (checkPermissions()) {
            startRtcEngine();
        }
    }

    /**
     * No subscription when roomNo is already CallManager's current room; onDestroy applies the
     * same test before unsubscribing.
     */
    public void subscribeRoom() {
        if (roomNo.equalsIgnoreCase(CallManager.getInstance().getRoomNo(deviceType))) {
            return;
        }

        CallManager.getInstance().subscribe(deviceType, roomNo, new ICallback.Stub() {
            @Override
            public void onCallback(CallResult result) throws RemoteException {
                log("subscribe " + roomNo + ": " + result);
            }
        });
    }

    /**
     * Extras and the RTM listener are set up before super.onCreate, so these fields are filled
     * before any base-class setup runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        log("onCreate");

        roomNo = getIntent().getStringExtra(EXTRA_ROOM_NO);
        rtcToken = getIntent().getStringExtra(EXTRA_RTC_TOKEN);
        isShareLink = getIntent().getBooleanExtra(EXTRA_CREATE_SHARE_LINK, false);
        deviceType = getIntent().getStringExtra(EXTRA_DEVICE_TYPE);
        deviceLogin = DeviceManager.getInstance().getLoginResp(deviceType);
        if (deviceLogin == null) {
            finish();
        }

        bluetoothDevice = MApp.getBleManager().getDevice(deviceType);
        if (bluetoothDevice == null) {
            finish();
        }

        CallManager.getInstance().registerMsgListener(rtmListener);

        super.onCreate(savedInstanceState);

        keepScreenOn();
    }

    /**
     * Reason 1 shows that the other party ended the call; translation stops and the log is
     * finalized before it is uploaded, so the upload carries status 3 and the final duration.
     */
    public final void onCallEnded(int reason) {
        if (1 == reason) {
            ToastUtils.show(this, R.string.call_ended_due_to_other_party);
        }

        connected = false;

        cancelCountdown();

        stopListening();

        finalizeCallLog();
        uploadCallLog2();

        removeRemoteView();

        finish();
    }

    /**
     * The audio observer is detached before leaving the channel so no further frames are posted to
     * the worker; the unsubscribe test mirrors subscribeRoom.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        uiHandler.removeCallbacks(promptRunnable);
        CallManager.getInstance().unregisterMsgListener(rtmListener);
        videoCallBinding.chronometer.stop();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (rtcEngine != null) {
            rtcEngine.stopPreview();
            rtcEngine.registerAudioFrameObserver(null);
            leaveChannel();
        }

        RtcEngine.destroy();

        if (!roomNo.equalsIgnoreCase(CallManager.getInstance().getRoomNo(deviceType))) {
            CallManager.getInstance().unSubscribe(deviceType, roomNo, new ICallback.Stub() {
                @Override
                public void onCallback(CallResult result) throws RemoteException {
                    LogUtils.d(TAG, "unSubscribe: " + result);
                }
            });
        }

        if (!DeviceManager.getInstance().hasLoginRecord(deviceType)) {
            CallManager.getInstance().logout(deviceType);
        }

        if (uiHandler != null) {
            // Clears the periodic log save, the busy prompt and any pending permission panel
            // together.
            uiHandler.removeCallbacksAndMessages(null);
        }

        // quitSafely still runs messages already queued, so the stop command posted just before it
        // is processed before the looper exits.
        if (workerThread != null) {
            stopListening();
            workerThread.quitSafely();
        }
    }

    /**
     * In share-link mode hanging up is a cancel; otherwise a connected call sends CALL_END, and an
     * unconnected one refuses and finishes.
     */
    public final void onHangupRequested() {
        if (isShareLink) {
            cancelCall();
        } else {
            if (connected) {
                publishTypeMessage(deviceType, roomNo, MsgConfig.CALL_END);
            } else {
                publishTypeMessage(deviceType, roomNo, MsgConfig.CALL_REFUSE);
                VideoCallActivity.this.finish();
            }
        }
    }

    /**
     * Only the unconnected branch finishes here.
     */
    public final void cancelCall() {
        if (connected) {
            publishTypeMessage(deviceType, roomNo, MsgConfig.CALL_END);
        } else {
            publishTypeMessage(deviceType, roomNo, MsgConfig.CALL_CANCEL);
            VideoCallActivity.this.finish();
        }
    }

    /**
     * The base implementation runs first, then the hang-up message for the current state is
     * published.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        onHangupRequested();
    }

    /**
     * Returning from settings retries the engine only if both permissions are now granted; a
     * language selection saves both sides and redraws the labels.
     */
    @Override
    public void onActivityResult(int requestCode,
                                 int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (REQUEST_CODE_APP_SETTINGS == requestCode) {
            if (EasyPermissions.hasPermissions(this, PERMISSIONS)) {
                startRtcEngine();
            }
        } else if (requestCode == REQUEST_CODE_SELECT_LANGUAGE) {
            if (resultCode == RESULT_OK && data != null) {
                TranslateEngineManager.getInstance(BaseApp.getAppContext()).saveLanguage(
                        PREF_KEY_VIDEO_CALL_LANG_LEFT,
                        (TranslateLanguage2) data.getSerializableExtra("EXTRA_FROM_LANGUAGE")
                );
                TranslateEngineManager.getInstance(BaseApp.getAppContext()).saveLanguage(
                        PREF_KEY_VIDEO_CALL_LANG_RIGHT,
                        (TranslateLanguage2) data.getSerializableExtra("EXTRA_TO_LANGUAGE")
                );

                refreshLanguageViews();
            }
        }
    }

    /**
     * The hardware back key is consumed here and goes straight to onHangupRequested.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onHangupRequested();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void onVideoHornClicked(View view) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rtcEngine != null) {
                    speakerOn = !speakerOn;
                    rtcEngine.setEnableSpeakerphone(!speakerOn);

                    int image = !speakerOn ?
                            R.mipmap.calls_icon_horn_on :
                            R.mipmap.calls_icon_horn_off;
                    videoCallBinding.imVideoHornOn.setImageResource(image);
                }
            }
        });
    }

    /**
     * Muting also stops streaming translation and unmuting restarts it, so nothing is recognised
     * while the microphone is muted.
     */
    public void onLocalVideoMuteClicked(View view) {
        if (rtcEngine == null) return;
        muted = !muted;

        rtcEngine.muteLocalAudioStream(muted);
        int res = muted ? R.mipmap.icon_sound_off : R.mipmap.calls_icon_sound_on;
        videoCallBinding.imVideoSoundOn.setImageResource(res);

        if (muted) {
            stopListening();
        } else {
            startListening();
        }
    }

    /**
     * The selected state of the settings button tracks the camera; the first tap turns false into
     * true and enables encoder mirroring, the next returns it to automatic mirroring.
     */
    public void onSwitchCameraClicked(View view) {
        rtcEngine.switchCamera();
        boolean selected = videoCallBinding.vLangActionBar.binding.flytSettings.isSelected();
        videoCallBinding.vLangActionBar.binding.flytSettings.setSelected(!selected);

        VideoEncoderConfiguration config = new VideoEncoderConfiguration();
        config.mirrorMode = !selected ? VideoEncoderConfiguration.MIRROR_MODE_TYPE.MIRROR_MODE_ENABLED : VideoEncoderConfiguration.MIRROR_MODE_TYPE.MIRROR_MODE_AUTO;
        rtcEngine.setVideoEncoderConfiguration(config);
    }

    public void onCancelVideoCall(View view) {
        cancelCall();
    }

    @Override
    public void onClick(View view) {
        // The int passed to LanguageSelectActivity is 0 for a tap on the right label and 1 for the
        // left; both sides are offered the same online language list.
        ZdwidgetActionbarCommonLanguageActionBarBinding actionBarBinding = videoCallBinding.vLangActionBar.binding;
        if (view == actionBarBinding.tvRight) {
            ArrayList<TranslateLanguage2> languages =
                    TranslateEngineManager.getInstance(BaseApp.getAppContext()).getOnlineLanguages();
            LanguageSelectActivity.startForResult(this, REQUEST_CODE_SELECT_LANGUAGE, 0,
                    fromLanguage, toLanguage, languages, languages);
            return;
        }

        if (view == actionBarBinding.tvLeft) {
            ArrayList<TranslateLanguage2> languages =
                    TranslateEngineManager.getInstance(BaseApp.getAppContext()).getOnlineLanguages();
            LanguageSelectActivity.startForResult(this, REQUEST_CODE_SELECT_LANGUAGE, 1,
                    fromLanguage, toLanguage, languages, languages);
            return;
        }

        // Saves the two languages swapped, then refreshLanguageViews reads them back from
        // preferences.
        if (view == actionBarBinding.ivExchange) {
            TranslateEngineManager.getInstance(BaseApp.getAppContext()).saveLanguage(
                    PREF_KEY_VIDEO_CALL_LANG_LEFT, toLanguage);
            TranslateEngineManager.getInstance(BaseApp.getAppContext()).saveLanguage(
                    PREF_KEY_VIDEO_CALL_LANG_RIGHT, fromLanguage);
            refreshLanguageViews();
            return;
        }

        // Refuse and accept address CallManager's current room rather than roomNo.
        if (videoCallBinding.ivRefuse == view) {
            publishTypeMessage(deviceType, CallManager.getInstance().getRoomNo(deviceType), MsgConfig.CALL_REFUSE);
            finish();
            return;
        }

        // Accepting reveals the translation list and call controls, hides the invitation, and
        // joins the channel with camera publishing enabled.
        if (videoCallBinding.ivAnswer == view) {
            publishTypeMessage(deviceType, CallManager.getInstance().getRoomNo(deviceType), MsgConfig.CALL_ACCEPT);

            videoCallBinding.rvContent.setVisibility(View.VISIBLE);
            videoCallBinding.clVideoCall.setVisibility(View.VISIBLE);

            videoCallBinding.tvTip.setVisibility(View.GONE);
            videoCallBinding.clInvited.setVisibility(View.GONE);

            ChannelMediaOptions options = new ChannelMediaOptions();
            options.clientRoleType = Constants.CLIENT_ROLE_BROADCASTER;
            options.channelProfile = Constants.CHANNEL_PROFILE_COMMUNICATION;
            options.autoSubscribeVideo = true;
            options.publishCameraTrack = true;
            rtcEngine.joinChannelWithUserAccount(rtcToken,
                    roomNo,
                    CallManager.getInstance().getUserId(deviceType), options);
        }
    }

    /**
     * Both methods only queue a command, so they can be called from any thread and take effect in
     * order with the audio chunks.
     */
    private void stopListening() {
        log("stopListening");
        workerHandler.sendEmptyMessage(MSG_STOP_LISTENING);
    }

    public final void startListening() {
        log("startListening");
        workerHandler.sendEmptyMessage(MSG_START_LISTENING);
    }

    // via remote message
    public final void onTranslateMsg(String speakText, String speakTranslate, boolean isFinal) {
        // Peer results are stored with languages swapped and leftToRight true, so they use the
        // left-hand item layout.
        sendTranslate(toLanguage, fromLanguage,
                speakText, speakTranslate, true,
                isFinal);
    }

    public final void removeRemoteView() {
        if (remoteView != null) {
            videoCallBinding.remoteVideoViewContainer.removeView(remoteView);
            remoteView = null;
        }
    }

    public final void leaveChannel() {
        rtcEngine.leaveChannel();
    }

    /**
     * Handles the local speaker's results on the main thread; results with empty text or text
     * AddressUtils marks as ignored are dropped, and the same row is updated until a final result
     * saves it.
     */
    public final void recordTranslate(TranslateLanguage2 fromLanguage,
                                      TranslateLanguage2 toLanguage,
                                      String origText, String transText,
                                      boolean leftToRight,
                                      boolean isFinal) {
        if (!TextUtils.isEmpty(origText)) {
            if (AddressUtils.isIgnoredText(origText)) {
                return;
            }

            if (adapter == null) {
                log("adapter is null");
                return;
            }

            if (sendingBean == null) {
                log("mCurSendingBean == null");

                // The new row is created already saved with the current CallLog's id, so callLog
                // must not be null here.
                sendingBean = CallLogManager.getInstance().createSavedCallLogTranslate(
                        callLog.getId(),
                        fromLanguage.toString(),
                        toLanguage.toString(),
                        leftToRight
                );

                sendingBean.setOrigText(origText);
                if (!TextUtils.isEmpty(transText)) {
                    sendingBean.setTransText(transText);
                }

                translates.add(sendingBean);
                adapter.notifyItemInserted(translates.size() - 1);
            } else {
                log("mCurSendingBean != null");

                sendingBean.setOrigText(origText);
                if (!TextUtils.isEmpty(transText)) {
                    sendingBean.setTransText(transText);
                }

                // The row's position is looked up each time because deletions can shift it.
                int position = translates.indexOf(sendingBean);
                adapter.notifyItemChanged(position);
            }

            if (isFinal) {
                sendingBean.save();
                sendingBean = null;
            }

            log("sendChannelTranslateMsg");
            // Every partial and final local result is also sent to the peer, which shows it
            // through its own onTranslateMsg.
            publishTextMessage(deviceType, roomNo,
                    origText, transText, isFinal);

            videoCallBinding.rvContent.smoothScrollToPosition(translates.size() - 1);
        }
    }

    /**
     * The peer-side counterpart of recordTranslate: no ignored-text filter and nothing is
     * published back.
     */
    public final void sendTranslate(TranslateLanguage2 fromLanguage,
                                    TranslateLanguage2 toLanguage,
                                    String origText, String transText,
                                    boolean leftToRight,
                                    boolean isFinal) {
        if (adapter == null) {
            return;
        }

        if (pendingTranslate != null) {
            int position = translates.indexOf(pendingTranslate);
            pendingTranslate.setOrigText(origText);
            if (!TextUtils.isEmpty(transText)) {
                pendingTranslate.setTransText(transText);
            }
            adapter.notifyItemChanged(position);
        } else {
            pendingTranslate = CallLogManager.getInstance().createSavedCallLogTranslate(
                    callLog.getId(),
                    fromLanguage.toString(),
                    toLanguage.toString(),
                    leftToRight
            );

            pendingTranslate.setOrigText(origText);
            if (!TextUtils.isEmpty(transText)) {
                pendingTranslate.setTransText(transText);
            }

            translates.add(pendingTranslate);
            adapter.notifyItemInserted(translates.size() - 1);
        }

        if (isFinal) {
            pendingTranslate.save();
            pendingTranslate = null;
        }

        videoCallBinding.rvContent.smoothScrollToPosition(translates.size() - 1);
    }

    /**
     * Creates the log with the current language pair if none exists yet, otherwise updates the
     * pair on the existing log and saves it.
     */
    public final void saveCallLog() {
        if (callLog == null) {
            callLog = CallLogManager.getInstance().createSavedCallLog(deviceType,
                    deviceLogin.getDeviceId(), true,
                    fromLanguage.name(),
                    toLanguage.name());
        } else {
            callLog.setSourceLanguage(fromLanguage.name());
            callLog.setTargetLanguage(toLanguage.name());

            CallLogManager.getInstance().save(callLog);
        }
    }

    /**
     * Added to the disposables so the upload subscription is released together with the others.
     */
    public final void uploadCallLog2() {
        addDisposable(CallLogManager.getInstance().uploadCallLog(
                        this.callLog, this.deviceLogin).
                subscribe());
    }

    /**
     * Also removes the Bluetooth listener added in setupData.
     */
    @Override
    public void releaseDisposables() {
        super.releaseDisposables();
        MApp.getBleManager().removeListener(bluetoothCallback);
    }

    /**
     * leftToRight rows (the peer's) use view type 0 and the left layout, local rows type 1 and the
     * right layout; both layouts are bound with the left-item binding, so they must share its view
     * ids.
     */
    public class TranslateAdapter extends RecyclerView.Adapter<TranslateViewHolder> {

        /**
         * Refers to the most recently created holder only.
         */
        public TranslateViewHolder currentHolder = null;

        @NonNull
        @Override
        public TranslateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater
                    .from(parent.getContext())
                    .inflate(viewType == 0 ? R.layout.activity_video_call_left_item :
                                    R.layout.activity_video_call_right_item,
                            parent,
                            false);
            currentHolder = new TranslateViewHolder(itemView);
            return currentHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull TranslateViewHolder holder, int position) {
            holder.bind(position);
        }

        @Override
        public int getItemCount() {
            return translates.size();
        }

        @Override
        public int getItemViewType(int position) {
            CallLogTranslate translate = translates.get(position);
            return translate.isLeft2Right ? 0 : 1;
        }
    }

    /**
     * Long press offers deleting this row or clearing all stored rows for the device type.
     */
    public class TranslateViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {

        public AnimationDrawable activeAnimation = null;
        public CallLogTranslate boundTranslate;

        public final ActivityVideoCallLeftItemBinding itemBinding;

        public TranslateViewHolder(@NonNull View itemView) {
            super(itemView);

            itemBinding = ActivityVideoCallLeftItemBinding.bind(itemView);

            itemView.setOnLongClickListener(this);
        }

        public void bind(int position) {
            boundTranslate = translates.get(position);
            itemBinding.tvOrig.setText(boundTranslate.origText);
            itemBinding.tvTrans.setText(boundTranslate.transText);
        }

        @Override
        public boolean onLongClick(View v) {
            new ActionMenu(VideoCallActivity.this).
                    setFirstAction(R.string.calls_common_delete,
                            menuView -> {
                                // Position is taken before removal so the adapter is told the
                                // correct index.
                                int position = translates.indexOf(boundTranslate);
                                translates.remove(boundTranslate);
                                adapter.notifyItemRemoved(position);

                                boundTranslate.delete();
                            }).
                    setSecondAction(R.string.calls_common_clear,
                            menuView -> {
                                new AlertDialogBuilder(VideoCallActivity.this).
                                        setMessage(R.string.calls_common_clear_hint).
                                        setNegativeButton(R.string.calls_common_cancel,
                                                (dialog, which) -> {
                                                    dialog.dismiss();
                                                }).setPositiveButton(R.string.calls_common_confirm,
                                                (dialog, which) -> {
                                                    // Clears stored translations for deviceType, then
                                                    // the in-memory list.
                                                    addDisposable(CallLogTranslate.clear(deviceType).subscribe());
                                                    translates.clear();
                                                    adapter.notifyDataSetChanged();
                                                    dialog.dismiss();
                                                }).show();
                            }).
                    show(itemBinding.clytContent, videoCallBinding.rvContent);

            return true;
        }
    }

    /**
     * Runs on the main looper; every message type it knows is consumed and true is returned for
     * all.
     */
    public class UiHandlerCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_USER_JOINED:
                    setupRemoteVideo((Integer) msg.obj);
                    connected = true;
                    // Hides the waiting tip and shows the translation list once the peer is in the
                    // channel.
                    showPrompt(View.GONE, View.VISIBLE, getString(R.string.calls_vt_waiting_join));
                    // Publishes the local language again, this time to CallManager's current room,
                    // so the peer receives it after joining.
                    publishLanguage(deviceType, CallManager.getInstance().getRoomNo(deviceType));

                    break;
                case MSG_JOIN_SUCCESS:
                    onCallStarted();
                    break;
                case MSG_USER_OFFLINE:
                    onCallEnded(msg.arg2);

                    break;
                case MSG_UPDATE_CALL_LOG:
                    markCallLogEnded();
                    break;
            }
            return true;
        }
    }

    /**
     * Runs on workerThread; start, audio and stop are handled one at a time in posting order.
     */
    public class WorkerHandlerCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START_LISTENING:
                    startStreamingTranslate();

                    break;
                case MSG_AUDIO_DATA:
                    byte[] chunk = (byte[]) msg.obj;
                    feedAudio(chunk);

                    break;
                case MSG_STOP_LISTENING:
                    stopStreamingTranslate();

                    break;
                default:
                    break;
            }
            return true;
        }
    }

    /**
     * 获取AccessToken并转换为翻译所需的凭证
     */
    public final Flowable<Credential> createAccessTokenSource() {
        // Fetches a token for this device's formatted address and copies only the access token
        // into a new Credential.
        return DataManager.getInstance(this).
                fetchAccessToken(deviceType,
                        AddressUtils.formatAddress(bluetoothDevice.getAddress())).
                map(new Function<AccessTokenResp, Credential>() {
                    @Override
                    public Credential apply(AccessTokenResp accessTokenResp) throws Exception {
                        Credential credential = new Credential();
                        credential.setToken(
                                accessTokenResp.getAccessToken()
                        );
                        return credential;
                    }
                });
    }

    /**
     * 启动流式翻译，此处将在子线程被调用
     */
    public final void startStreamingTranslate() {
        log("startStreamingTranslate");

        // Does nothing if a translator already exists; the error and completion callbacks clear
        // the field only if it still holds the instance they belong to, so a late end of an old
        // stream cannot clear a newer translator.
        if (streamingTranslator == null) {
            synchronized (streamLock) {
                final StreamingTranslator translator = new StreamingTranslator();
                streamingTranslator = translator;

                // 16000 Hz and 1 channel match the recording parameters set in startRtcEngine.
                streamingTranslator.
                        start(createAccessTokenSource(),
                                TranslateLanguage2.toTag(fromLanguage),
                                TranslateLanguage2.toTag(toLanguage),
                                16000,
                                1
                        ).
                        subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).
                        subscribe(
                                new Consumer<TranslateResult>() {
                                    @Override
                                    public void accept(TranslateResult result) throws Exception {
                                        recordTranslate(
                                                fromLanguage,
                                                toLanguage,
                                                result.getText(),
                                                result.getTranslate(),
                                                false,
                                                result.isFinal()
                                        );
                                    }
                                },
                                new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        LogUtils.e(TAG, throwable);
                                        synchronized (streamLock) {
                                            if (streamingTranslator == translator) {
                                                streamingTranslator = null;
                                            }
                                        }
                                    }
                                }, new Action() {
                                    @Override
                                    public void run() throws Exception {
                                        log("onComplete");
                                        synchronized (streamLock) {
                                            if (streamingTranslator == translator) {
                                                streamingTranslator = null;
                                            }
                                        }
                                    }
                                });

            }
        }
    }

    /**
     * 向流式翻译输入音频数据，在子线程被调用
     */
    public final void feedAudio(byte[] chunk) {
        // Chunks are dropped when no translator exists, such as before the peer's language arrives
        // or while muted.
        synchronized (streamLock) {
            if (streamingTranslator != null) {
                streamingTranslator.write(chunk);
            }
        }

    }

    public final void stopStreamingTranslate() {
        log("stopStreamingTranslate");
        // Stopping and clearing under the lock keeps feedAudio from writing to a translator after
        // it is stopped.
        synchronized (streamLock) {
            if (streamingTranslator != null) {
                streamingTranslator.stop();
                streamingTranslator = null;
            }
        }
    }

    /**
     * Registered in setupData and removed in releaseDisposables; its handlers take no action.
     */
    public final DeviceConnectionListener bluetoothCallback = new DeviceConnectionListener() {
        @Override
        public void onDeviceNotFound(String address, DeviceNotFoundReason reason) {
        }

        @Override
        public void onDeviceConnected(String address, BluetoothDevice device) {
        }

        @Override
        public void onDeviceDisConnected(String address, BluetoothDevice device) {
        }
    };

    /**
     * If no login exists for the device type, it returns before posting the busy timeout;
     * otherwise the timeout is posted whether or not the share request succeeds.
     */
    public final void requestShareLink() {
        DeviceLoginResp deviceLoginResp =
                DeviceManager.getInstance().getLoginResp(deviceType);

        if (deviceLoginResp == null) {
            return;
        }

        addDisposable(DataManager.getInstance(BaseApp.getAppContext()).
                getShare(deviceLoginResp, true,
                        fromLanguage.toString(), toLanguage.toString()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<ShareBean>() {
                              @Override
                              public void accept(ShareBean shareBean) throws Exception {
                                  log(shareBean.toString());
                                  // The shared text is the recommendation string, a newline, then
                                  // the room prefix, room number, domain constant and the share's
                                  // q value joined in that order.
                                  String text = VideoCallActivity.this.getString(R.string.common_video_call_recommend_browser)
                                          + "\n"
                                          + MsgConfig.ROOM_ID
                                          + shareBean.getRoomNo()
                                          + MsgConfig.DOMAIN_NAME
                                          + shareBean.getQ();
                                  log(text);
                                  Intent sendIntent = new Intent("android.intent.action.SEND");
                                  sendIntent.setType("text/plain");
                                  sendIntent.putExtra("android.intent.extra.TEXT", text);
                                  startActivity(Intent.createChooser(sendIntent, VideoCallActivity.this.getString(R.string.share_call)));
                              }
                          },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                LogUtils.e(TAG, throwable);
                                ToastUtils.show(BaseApp.getAppContext(),
                                        getString(R.string.calls_sharing_failed));
                            }
                        }));

        // 超时无人加入时，提示对方忙并返回
        uiHandler.postDelayed(promptRunnable, 65000L);
    }
}
