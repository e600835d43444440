/*
 * Runs one translated voice call between this app and a peer for a single device type: an RTC
 * engine carries the audio while a messaging channel (through CallManager) carries call signals,
 * chosen languages and recognized text. Microphone frames from the engine are copied and passed to
 * a worker thread, which feeds a streaming translator; its results come back on the main thread as
 * list rows and are also published to the peer. Engine callbacks and periodic call-log checks are
 * turned into messages on a main-looper handler. The engine is created only after the record-audio
 * permission is granted, and onDestroy tears down timers, listeners, the engine, the worker thread
 * and the room subscription.
 */
package link.zhidou.free.talk.ui.activity.call;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import android.annotation.SuppressLint;
import android.Manifest;
import android.app.Fragment;
import android.app.FragmentManager;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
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
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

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
import link.zhidou.free.talk.call.PresenceMsg;
import link.zhidou.free.talk.call.RtmMsg;
import link.zhidou.free.talk.databinding.ActivityVideoCallLeftItemBinding;
import link.zhidou.free.talk.ui.activity.LanguageSelectActivity;
import pub.devrel.easypermissions.AppSettingsDialog;
import link.zhidou.translate.engine.TranslateLanguage2;
import link.zhidou.video.call.databinding.CallsActivityCallRoomBinding;
import link.zhidou.zdlibrary.log.LogUtils;
import link.zhidou.zdlibrary.pref.SPUtils;

import presence.PresenceHelper;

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
 * 语音通话
 */
public class VoiceCallActivity extends BaseCallActivity
        implements View.OnClickListener, EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {
    /**
     * Intent extra keys written by launch and read back in onCreate.
     */
    public static final String EXTRA_DEVICE_TYPE = "extra-device-type";
    public static final String EXTRA_ROOM_NO = "extra-room-no";
    public static final String EXTRA_RTC_TOKEN = "extra-rtc-token";
    public static final String EXTRA_CREATE_SHARE_LINK = "extra-create-share-link";

    /**
     * Period of the MSG_CALL_CHECK loop: with 30 000 ms the stored end time and duration of the
     * call log are refreshed every 30 seconds while the call runs.
     */
    private static final long CHRONO_DELAY_MS = 30_000L;

    /**
     * Request code handed to LanguageSelectActivity; onActivityResult matches it to save the
     * picked pair.
     */
    public static final int REQUEST_LANGUAGE_SELECT = 4081;
    /**
     * Request code for the runtime permission request made through EasyPermissions.
     */
    private static final int REQUEST_RECORD_AUDIO = 0xFFF2;
    /**
     * Request code of the app-settings dialog; onActivityResult checks the permission again when
     * the user returns with it.
     */
    private static final int REQUEST_APP_SETTINGS = 0xFFF4;
    @Override
    public View createContentView() {
        // Every other view method reaches its widgets through binding, so nothing that touches
        // binding may run before this inflation.
        binding = CallsActivityCallRoomBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }
    /**
     * Preference keys under which TranslateEngineManager stores the left (source) and right
     * (target) language; updateLanguageUi reads them back.
     */
    private static final String PREF_LANG_LEFT = "PREF_KEY_VIDEO_CALL_LANG_LEFT";
    private static final String PREF_LANG_RIGHT = "PREF_KEY_VIDEO_CALL_LANG_RIGHT";

    /**
     * Codes 1 to 3 go to workerHandler and 4 to 7 to mainHandler; each callback ignores codes it
     * does not list.
     */
    private static final int MSG_START_LISTENING = 0x01;
    private static final int MSG_AUDIO_FRAME = 0x02;
    private static final int MSG_STOP_LISTENING = 0x03;
    private static final int MSG_JOIN_SUCCESS = 0x04;
    private static final int MSG_USER_JOINED = 0x05;
    private static final int MSG_USER_OFFLINE = 0x06;
    private static final int MSG_CALL_CHECK = 0x07;

    /**
     * Room, token and device type come from the launch intent; roomNo must be non-null, as several
     * methods call equalsIgnoreCase on it.
     */
    private String roomNo;
    private String rtcToken;
    private String deviceType;
    /**
     * Login record for this device type; its device id is stored in the call log and it is sent
     * along when the log is uploaded.
     */
    private DeviceLoginResp deviceLogin;
    /**
     * True on the side that creates a share link; it changes back handling, the CALL_CALLBACK
     * reaction and which waiting screen initRtcEngine shows.
     */
    private boolean createShareLink = false;
    private CallsActivityCallRoomBinding binding;
    /**
     * Stays null until initRtcEngine succeeds, which happens only once the record-audio permission
     * is held.
     */
    private RtcEngine rtcEngine;
    /**
     * workerHandler runs on workerThread so translator start, audio writes and stop are processed
     * one after another off the main thread; mainHandler handles engine events and call-log checks
     * on the main looper.
     */
    private Handler workerHandler;
    private Handler mainHandler;
    private HandlerThread workerThread;

    /**
     * When true, the local stream is muted and no translator is running for local speech.
     */
    private boolean localMuted;
    private boolean speakerOn;
    /**
     * Its address, formatted by AddressUtils, is the key used to fetch the translation access
     * token.
     */
    private BluetoothDevice bluetoothDevice;

    private TranslateAdapter adapter;
    /**
     * Rows shown by the adapter, which reads this list directly, so each add or remove below is
     * followed by the matching notify call.
     */
    private final List<CallLogTranslate> translates = new ArrayList<>();
    /**
     * Loaded from preferences by updateLanguageUi; targetLanguage is also replaced when the peer
     * announces its language.
     */
    private TranslateLanguage2 sourceLanguage;

    private TranslateLanguage2 targetLanguage;
    /**
     * 对端是否已加入频道
     */
    private boolean remoteJoined = false;

    /**
     * Created lazily by saveCallLogRecord or ensureCallLog; its id links each stored translation
     * row to this call.
     */
    private CallLog callLog;
    /**
     * Loaded in bindViews from the "FONT_SIZE" preference, 18 when unset.
     */
    private int fontSize = 18;

    /**
     * Current translator or null; every read and write of it after creation goes through
     * streamLock because the worker thread and Rx callbacks both touch it.
     */
    private StreamingTranslator streamingTranslator = null;
    private Object streamLock = new Object();

    /**
     * Only the microphone permission is needed for a voice call.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.RECORD_AUDIO};

    /**
     * Starts the call screen; an empty roomNo or rtcToken is not put into the intent, so onCreate
     * then reads null for it.
     */
    public static void launch(Context activity, String deviceType,
                              String roomNo, String rtcToken, boolean createShareLink) {
        Intent intent = new Intent(activity, VoiceCallActivity.class);
        intent.putExtra(EXTRA_DEVICE_TYPE, deviceType);
        if (!TextUtils.isEmpty(roomNo)) {
            intent.putExtra(EXTRA_ROOM_NO, roomNo);
        }
        if (!TextUtils.isEmpty(rtcToken)) {
            intent.putExtra(EXTRA_RTC_TOKEN, rtcToken);
        }
        intent.putExtra(EXTRA_CREATE_SHARE_LINK, createShareLink);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate, so the fields are already filled if the base
        // class builds and binds views during that call.
        roomNo = getIntent().getStringExtra(EXTRA_ROOM_NO);
        rtcToken = getIntent().getStringExtra(EXTRA_RTC_TOKEN);
        createShareLink = getIntent().getBooleanExtra(EXTRA_CREATE_SHARE_LINK, false);
        deviceType = getIntent().getStringExtra(EXTRA_DEVICE_TYPE);
        // Both the login record and the Bluetooth device are looked up by the same deviceType
        // string.
        deviceLogin = DeviceManager.getInstance().getLoginResp(deviceType);

        if (deviceLogin == null) {
            finish();
        }

        bluetoothDevice = MApp.getBleManager().getDevice(deviceType);
        if (bluetoothDevice == null) {
            finish();
        }
        // Registered here and removed in onDestroy, so room messages reach rtmListener for the
        // whole life of the screen.
        CallManager.getInstance().registerMsgListener(rtmListener);

        super.onCreate(savedInstanceState);

        keepScreenOn();
    }

    @Override
    public void setupViews() {
        // If the permission is missing, the engine is created later from onPermissionsGranted or
        // from the settings-dialog result.
        if (checkPermissionOrRequest()) {
            initRtcEngine();
        }
    }

    @Override
    public void setupData() {
        // Only refuse, answer and back get click listeners here; the BLE listener added here is
        // removed in releaseDisposables.
        binding.ivRefuse.setOnClickListener(this);
        binding.ivAnswer.setOnClickListener(this);
        binding.vLangActionBar.binding.ivBack.setOnClickListener(this);
        MApp.getBleManager().addListener(bluetoothListener);
    }

    @Override
    public void onClick(View v) {
        // Both language buttons open the same picker with the same online language list; only the
        // index argument differs, 0 for the right button and 1 for the left.
        if (v == binding.vLangActionBar.binding.tvRight) {
            ArrayList<TranslateLanguage2> langList = TranslateEngineManager.getInstance(BaseApp.getAppContext()).getOnlineLanguages();
            LanguageSelectActivity.startForResult(
                    this, REQUEST_LANGUAGE_SELECT, 0, sourceLanguage, targetLanguage, langList, langList);
        } else if (v == binding.vLangActionBar.binding.tvLeft) {
            ArrayList<TranslateLanguage2> langList = TranslateEngineManager.getInstance(BaseApp.getAppContext()).getOnlineLanguages();
            LanguageSelectActivity.startForResult(
                    this, REQUEST_LANGUAGE_SELECT, 1, sourceLanguage, targetLanguage, langList, langList);
        } else if (v == binding.vLangActionBar.binding.ivExchange) {
            // Swaps the pair by saving each language under the other key and reloading; for
            // example left A and right B become left B and right A.
            TranslateEngineManager.getInstance(BaseApp.getAppContext()).saveLanguage(PREF_LANG_LEFT, targetLanguage);
            TranslateEngineManager.getInstance(BaseApp.getAppContext()).saveLanguage(PREF_LANG_RIGHT, sourceLanguage);
            updateLanguageUi();
        } else if (v == binding.vLangActionBar.binding.ivBack) {
            onBackRequested();
        }  else if (binding.ivRefuse == v) {
            // Refusing publishes to the room that CallManager holds for this device, not to the
            // roomNo field, then closes the screen.
            publishTypeMessage(deviceType, CallManager.getInstance().getRoomNo(deviceType), MsgConfig.CALL_REFUSE);
            finish();
        } else if (binding.ivAnswer == v) {
            // Answering switches from the invited layout to the call layout and joins the channel
            // as broadcaster; onJoinChannelSuccess then leads through MSG_JOIN_SUCCESS to
            // onCallStarted.
            publishTypeMessage(deviceType, CallManager.getInstance().getRoomNo(deviceType), MsgConfig.CALL_ACCEPT);
            binding.rvContent.setVisibility(View.VISIBLE);
            binding.clVoiceCall.setVisibility(View.VISIBLE);
            binding.tvTip.setVisibility(View.GONE);
            binding.clInvited.setVisibility(View.GONE);
            ChannelMediaOptions options = new ChannelMediaOptions();
            options.clientRoleType = Constants.CLIENT_ROLE_BROADCASTER;
            options.channelProfile = Constants.CHANNEL_PROFILE_COMMUNICATION;
            rtcEngine.joinChannelWithUserAccount(rtcToken, roomNo, CallManager.getInstance().getUserId(deviceType), options);
        }
    }

    /**
     * Subscribes to roomNo unless CallManager already holds that room for this device, compared
     * without case; the subscribe result is only logged.
     */
    public void subscribeRoom() {
        // 如果本地没有订阅下面还是再一次订阅
        if (roomNo.equalsIgnoreCase(CallManager.getInstance().getRoomNo(deviceType))) {
            return;
        }
        CallManager.getInstance().subscribe(deviceType, roomNo, new ICallback.Stub() {
            @Override
            public void onCallback(CallResult result) throws RemoteException {
                VoiceCallActivity.this.log("subscribe " + roomNo + ": " + result);
            }
        });
    }

    @Override
    public void bindViews() {
        // updateLanguageUi must run before requestShareLink, which reads sourceLanguage and
        // targetLanguage, and mainHandler must exist before requestShareLink posts its timeout on
        // it.
        applyStatusBarStyle(getResources().getColor(R.color.black), false);
        updateLanguageUi();

        // The worker thread lives until onDestroy calls quitSafely on it.
        workerThread = new HandlerThread("MainRecordTransFragment");
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper(), new WorkerHandlerCallback());
        mainHandler = new Handler(Looper.getMainLooper(), new MainHandlerCallback());

        adapter = new TranslateAdapter();
        binding.rvContent.setAdapter(adapter);
        binding.rvContent.setLayoutManager(new LinearLayoutManager(this));
        // With no item animator, the frequent notifyItemChanged calls for partial results redraw
        // rows in place.
        binding.rvContent.setItemAnimator(null);
        fontSize = SPUtils.getInt(this, "FONT_SIZE", 18);

        binding.clVoiceCall.setVisibility(View.VISIBLE);
        if (createShareLink) {
            requestShareLink();
        }

        binding.vLangActionBar.setListener(null);
    }

    @Override
    public void releaseDisposables() {
        // Removes the BLE listener that setupData added.
        super.releaseDisposables();
        MApp.getBleManager().removeListener(bluetoothListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from system settings retries engine creation only if the permission is now
        // held; otherwise nothing further happens.
        if (REQUEST_APP_SETTINGS == requestCode) {
            if (EasyPermissions.hasPermissions(this, PERMISSIONS)) {
                initRtcEngine();
            }
        } else if (requestCode == REQUEST_LANGUAGE_SELECT) {
            // The picked pair is saved under the preference keys and then reloaded, the same path
            // the swap button uses.
            if (resultCode == RESULT_OK && data != null) {
                TranslateEngineManager.getInstance(BaseApp.getAppContext()).saveLanguage(PREF_LANG_LEFT,
                        (TranslateLanguage2) data.getSerializableExtra("EXTRA_FROM_LANGUAGE"));
                TranslateEngineManager.getInstance(BaseApp.getAppContext()).saveLanguage(PREF_LANG_RIGHT,
                        (TranslateLanguage2) data.getSerializableExtra("EXTRA_TO_LANGUAGE"));
                updateLanguageUi();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back is also routed through onBackRequested, so the peer gets a leave, refuse or cancel
        // message; timeoutRunnable calls this method directly.
        super.onBackPressed();
        onBackRequested();
    }

    /**
     * Leaving through this handler always uses the cancel path, whatever createShareLink is.
     */
    public void onCancelVideoCall(View v) {
        handleCallCancel();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key by returning true, so the default key handling does not run and
        // onBackRequested decides what happens.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackRequested();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Does nothing before the engine exists; each press flips the mute flag, updates the icon, and
     * starts or stops the translator to match.
     */
    public void onLocalVoiceMuteClicked(View v) {
        if (rtcEngine == null) return;

        // mute local audio
        localMuted = !localMuted;
        rtcEngine.muteLocalAudioStream(localMuted);
        int res = localMuted
                ? R.mipmap.icon_sound_off
                : R.mipmap.calls_icon_sound_on;
        binding.ivLocalSoundSwitch.setImageResource(res);

        if (!localMuted) {
            startListening();
        } else {
            stopListening();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // EasyPermissions turns the raw result into onPermissionsGranted or onPermissionsDenied
        // below.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Posted to the UI thread; speakerOn true passes false to setEnableSpeakerphone and shows the
     * horn_off icon, and speakerOn false passes true with the horn_on icon.
     */
    public void onVoiceHornClicked(View view) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rtcEngine != null) {
                    speakerOn = !speakerOn;
                    rtcEngine.setEnableSpeakerphone(!speakerOn);

                    int res = speakerOn ? R.mipmap.calls_icon_horn_off : R.mipmap.calls_icon_horn_on;
                    binding.ivRemoteSoundSwitch.setImageResource(res);
                }
            }
        });
    }

    @Override
    public void onPermissionsGranted(int requestCode, @Nullable List<String> perms) {
        // Some permissions have been granted
        hidePermissionPrompt();
        // The hidden prompt and engine creation both follow the grant, so the call setup starts
        // only here when permission was missing at launch.
        initRtcEngine();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @Nullable List<String> perms) {
        // A permanent denial opens the settings dialog; otherwise the request repeats, unless the
        // rationale dialog is already on screen, which keeps dialogs from stacking.
        hidePermissionPrompt();
        boolean permanentlyDenied = EasyPermissions.somePermissionPermanentlyDenied(this, perms);
        log("onPermissionsDenied, requestCode: " + requestCode + ", " +
                "somePermissionPermanentlyDenied ? " + permanentlyDenied);
        if (permanentlyDenied) {
            showSettingsDialog();
        } else {
            if (!isRationaleDialogShowing()) {
                checkPermissionOrRequest();
            }
        }
    }

    @Override
    public void onRationaleAccepted(int requestCode) {
        log("onRationaleAccepted, requestCode: " + requestCode);
        // Accepting the rationale asks for the permission again.
        requestAudioPermission();
    }

    /**
     * Declining the rationale leaves rtcEngine null, so the mute and speaker handlers return
     * without action.
     */
    @Override
    public void onRationaleDenied(int requestCode) {
    }
    /**
     * Log tag for errors and unsubscribe results.
     */
    private static final String TAG3 = "VoiceCallActivity";

    /**
     * Engine callbacks are turned into messages on mainHandler, so UI changes and call-log work
     * run on the main looper.
     */
    private final IRtcEngineEventHandler rtcEventHandler = new IRtcEngineEventHandler() {
        /**
         * Occurs when a user joins a channel.
         * @param channel The channel name.
         * @param uid The ID of the user who joins the channel.
         * @param elapsed Time elapsed (ms) from the user calling
         * the \ref IRtcEngine::joinChannel "joinChannel" method
         * until the SDK triggers this callback.
         */
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            log("onJoinChannelSuccess, channel: " + channel + ", uid: " + uid + ", elapsed: " + elapsed + " ms");
            mainHandler.sendEmptyMessage(MSG_JOIN_SUCCESS);
        }

        /**
         * Occurs when a remote user joins the channel.
         * @param uid The ID of the user who joins the channel.
         * @param elapsed Time delay (ms) from the local user calling \ref IRtcEngine::joinChannel "joinChannel" until
         *  this method is called.
         */
        @Override
        public void onUserJoined(int uid, int elapsed) {
            log("onUserJoined, uid: " + uid + ", elapsed: " + elapsed + " ms");
            // The uid rides in msg.obj; MainHandlerCallback does not read it.
            mainHandler.sendMessage(Message.obtain(mainHandler, MSG_USER_JOINED, uid));
        }

        /**
         * Occurs when a remote user leaves the channel.
         * @param uid The ID of the user who leaves the channel.
         * @param reason The reason why the user goes offline
         */
        @Override
        public void onUserOffline(int uid, int reason) {
            log("onUserOffline, uid: " + uid + ", reason: " + reason);
            // uid goes into arg1 and the offline reason into arg2, which handleCallEnded receives.
            mainHandler.sendMessage(Message.obtain(mainHandler, MSG_USER_OFFLINE, uid, reason));
        }
    };

    /**
     * Receives messages for every subscribed room; onRtmMsg drops those whose room differs from
     * roomNo.
     */
    private CallManager.RtmMsgListener rtmListener = new CallManager.RtmMsgListener() {
        @Override
        public void onMessageEvent(MessageEvent event) {

        }

        @Override
        public void onPresenceEvent(PresenceEvent event) {

        }

        @Override
        public void onRtmMsg(String roomNo, RtmMsg msg) {
            // Every message type except CALL_NORMAL is logged, so streamed text does not flood the
            // log.
            if (!MsgConfig.CALL_NORMAL.equalsIgnoreCase(msg.getType())) {
                log("onRtmMsg， roomNo: " + roomNo + ", rtmMsg: " + msg);
            }

            // The room check runs before any type is handled, so messages for other rooms change
            // nothing here.
            if (!VoiceCallActivity.this.roomNo.equalsIgnoreCase(roomNo)) {
                return;
            }

            // The peer's code has '-' replaced by '_' and must equal a TranslateLanguage2 name();
            // "en-US" becomes "en_US", and with no match targetLanguage stays as it was.
            if (MsgConfig.CALL_LANGUAGE.equalsIgnoreCase(msg.getType())) {
                String langCode = msg.getLanguageCode().replace("-", "_");
                ArrayList<TranslateLanguage2> langList = TranslateEngineManager.getInstance(MApp.getInstance2()).getOnlineLanguages();
                for (TranslateLanguage2 lang : langList) {
                    if (langCode.equals(lang.name())) {
                        binding.vLangActionBar.binding.tvRight.setText(getString(lang.resIdDesc));
                        targetLanguage = lang;
                    }
                }
                // The call log is saved with the new pair; listening restarts unless muted, but
                // startStreamingTranslate keeps an existing translator, so the new target applies
                // once the running one has ended.
                saveCallLogRecord();
                if (!localMuted) {
                    startListening();
                }
            } else if (MsgConfig.CALL_NORMAL.equalsIgnoreCase(msg.getType())) {
                // Peer text is shown as a left-to-right row; a final result closes the row so the
                // next text opens a new one.
                appendRecognizedText(msg.getText(), msg.getTranslate(), msg.isFinal());
            } else if (MsgConfig.CALL_END.equals(msg.getType())) {
                // On CALL_END only a toast is shown; the screen stays open here.
                showToast(getString(R.string.calls_vt_peerHangup));
            } else if (MsgConfig.CALL_CANCEL.equals(msg.getType())) {
                showToast(getString(R.string.calls_vt_peerCancel));
                finish();
            } else if (MsgConfig.CALL_REFUSE.equals(msg.getType())) {
                showToast(getString(R.string.calls_vt_he_refuse));
                finish();
            } else if (MsgConfig.CALL_CALLBACK.equalsIgnoreCase(msg.getType())) {
                // Only the share-link side reacts: it joins the channel once the peer answers and
                // starts the chronometer, which also removes the 65-second timeout.
                if (createShareLink) {
                    if (rtcEngine != null) {
                        ChannelMediaOptions options = new ChannelMediaOptions();
                        options.clientRoleType = Constants.CLIENT_ROLE_BROADCASTER;
                        options.channelProfile = Constants.CHANNEL_PROFILE_COMMUNICATION;
                        rtcEngine.joinChannelWithUserAccount(rtcToken, VoiceCallActivity.this.roomNo,
                                CallManager.getInstance().getUserId(deviceType), options);
                    }
                    startChronometer();
                }
            }
        }

        @Override
        public void onConnectionStateChanged(ConnectionState newState) {
            // While the peer has not joined, each return to CONNECTED re-announces this side in
            // the room.
            if (!remoteJoined) {
                if (newState == ConnectionState.CONNECTED) {
                    publishRtmReconnected(deviceType, roomNo);
                }
            }
        }

        @Override
        public void onPresenceMsg(PresenceMsg msg) {
            // Presence messages are handed to PresenceHelper together with this listener.
            PresenceHelper.handlePresence(this, msg);
        }
    };

    /**
     * Only recorded microphone frames are used; every frame callback returns false.
     */
    private IAudioFrameObserver audioFrameObserver = new IAudioFrameObserver() {
        public boolean onLegacyAudioFrame(String s, int i, int i1, int i2, int i3, int i4, int i5, ByteBuffer byteBuffer, long l, int i6) {
            return false;
        }

        @Override
        public boolean onRecordAudioFrame(String channelId, int type, int samplesPerCall, int bytesPerSample, int channels, int samplesPerSec, ByteBuffer buffer, long renderTimeMs, int avsync_type) {
            // Rewinds and copies the whole buffer capacity into a new array, so the worker thread
            // works on its own copy while the SDK keeps its buffer.
            buffer.rewind();
            byte[] array = new byte[buffer.capacity()];
            buffer.get(array);

            // The copy is queued on the worker thread behind any pending start or stop message, so
            // frames reach the translator in arrival order.
            Message msg = Message.obtain(workerHandler, MSG_AUDIO_FRAME);
            msg.obj = array;
            workerHandler.sendMessage(msg);
            return false;
        }

        @Override
        public boolean onPlaybackAudioFrame(String channelId, int type, int samplesPerCall, int bytesPerSample, int channels, int samplesPerSec, ByteBuffer buffer, long renderTimeMs, int avsync_type) {
            return false;
        }

        @Override
        public boolean onPlaybackAudioFrameBeforeMixing(String s, int i, int i1, int i2, int i3, int i4, int i5, ByteBuffer byteBuffer, long l, int i6, int i7, long l1) {
            return false;
        }

        @Override
        public boolean onMixedAudioFrame(String channelId, int type, int samplesPerCall, int bytesPerSample, int channels, int samplesPerSec, ByteBuffer buffer, long renderTimeMs, int avsync_type) {
            return false;
        }

        @Override
        public boolean onEarMonitoringAudioFrame(int type, int samplesPerCall, int bytesPerSample, int channels, int samplesPerSec, ByteBuffer buffer, long renderTimeMs, int avsync_type) {
            return false;
        }

        @Override
        public AudioParams getEarMonitoringAudioParams() {
            return null;
        }

        @Override
        public int getObservedAudioFramePosition() {
            return 0;
        }

        @Override
        public AudioParams getRecordAudioParams() {
            return null;
        }

        @Override
        public AudioParams getPlaybackAudioParams() {
            return null;
        }

        @Override
        public AudioParams getMixedAudioParams() {
            return null;
        }
    };

    /**
     * Translator start, audio writes and stop all run on workerThread, one message at a time.
     */
    private class WorkerHandlerCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            switch(msg.what) {
                case MSG_START_LISTENING:
                    startStreamingTranslate();
                    break;
                case MSG_AUDIO_FRAME:
                    byte[] array = (byte[]) msg.obj;
                    feedAudioToTranslator(array);
                    break;
                case MSG_STOP_LISTENING:
                    stopStreamingTranslate();
                    break;
            }
            return true;
        }
    }

    /**
     * Runs on the main looper; every message returns true as handled.
     */
    private class MainHandlerCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch(msg.what) {
                case MSG_JOIN_SUCCESS:
                    onCallStarted();
                    break;
                case MSG_USER_JOINED:
                    // The peer's arrival hides the waiting tip, shows the transcript list and
                    // sends this side's language to the room CallManager holds for the device.
                    remoteJoined = true;
                    showTip(View.GONE, View.VISIBLE, getString(R.string.calls_vt_waiting_join));
                    publishLanguage(deviceType, CallManager.getInstance().getRoomNo(deviceType));
                    break;
                case MSG_USER_OFFLINE:
                    // arg2 carries the offline reason put there by onUserOffline.
                    handleCallEnded(msg.arg2);
                    break;
                case MSG_CALL_CHECK:
                    // updateCallEnd posts the next MSG_CALL_CHECK itself, keeping the loop running
                    // until stopCallLogTiming removes it.
                    updateCallEnd();
                    break;
            }
            return true;
        }
    }

    /**
     * Rows with isLeft2Right true use view type 0 and the left layout; all others use type 1 and
     * the right layout.
     */
    private class TranslateAdapter extends RecyclerView.Adapter<TranslateViewHolder> {
        private TranslateViewHolder currentHolder = null;

        @Override
        public void onBindViewHolder(@NonNull TranslateViewHolder holder, int position) {
            holder.bind(position);
        }

        @NonNull
        @Override
        public TranslateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Both layouts are bound with ActivityVideoCallLeftItemBinding, so the right layout
            // must carry the same view ids (tvOrig, tvTrans, clytContent).
            currentHolder = new TranslateViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(viewType == 0 ? R.layout.activity_video_call_left_item
                                    : R.layout.activity_video_call_right_item, parent, false));
            return currentHolder;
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
     * Keeps the row it last bound so the long-press menu acts on that row.
     */
    private class TranslateViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {
        public CallLogTranslate translate;
        public AnimationDrawable animation = null;
        private ActivityVideoCallLeftItemBinding binding;

        public TranslateViewHolder(@NonNull View view) {
            super(view);
            binding = ActivityVideoCallLeftItemBinding.bind(view);
            view.setOnLongClickListener(this);
        }

        @Override
        public boolean onLongClick(View view) {
            // Long press opens a menu: delete removes this row from the list and adapter and
            // deletes its record, and clear asks for confirmation before clearing stored rows for
            // the device type.
            new ActionMenu(VoiceCallActivity.this)
                    .setFirstAction(R.string.calls_common_delete, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The position is taken before removal because
                                    // notifyItemRemoved needs the old index.
                                    int pos = translates.indexOf(translate);
                                    translates.remove(translate);
                                    adapter.notifyItemRemoved(pos);
                                    translate.delete();
                                }
                            })
                    .setSecondAction(R.string.calls_common_clear, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    new AlertDialogBuilder(VoiceCallActivity.this)
                                            .setMessage(R.string.calls_common_clear_hint)
                                            .setNegativeButton(R.string.calls_common_cancel, (dialog, which)
                                                    -> dialog.dismiss())
                                            .setPositiveButton(R.string.calls_common_confirm, (dialog, which) -> {
                                                        addDisposable(CallLogTranslate.clear(deviceType).subscribe());
                                                        dialog.dismiss();
                                                    }
                                            )
                                            .show();
                                }
                            })
                    .show(binding.clytContent, VoiceCallActivity.this.binding.rvContent);
            return true;
        }

        /**
         * Stores the row so onLongClick knows which record to delete.
         */
        public void bind(int position) {
            translate = translates.get(position);
            binding.tvOrig.setText(translate.origText);
            binding.tvTrans.setText(translate.transText);
        }
    }

    /**
     * Does nothing without a login record; otherwise fetches a share entry on the IO scheduler and
     * opens the system share sheet on the main thread, or shows a failure toast.
     */
    private void requestShareLink() {
        DeviceLoginResp resp = DeviceManager.getInstance().getLoginResp(deviceType);
        if (resp == null) {
            return;
        }
        addDisposable(DataManager.getInstance(BaseApp.getAppContext()).getShare(resp, false, sourceLanguage.toString(), targetLanguage.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ShareBean>() {
                    @Override
                    public void accept(ShareBean item) throws Exception {
                        log(item.toString());
                        // The shared text is the recommendation string, a newline, then
                        // MsgConfig.ROOM_ID with the room number and MsgConfig.DOMAIN_NAME with
                        // the q value.
                        String content = getString(R.string.common_video_call_recommend_browser)
                                + "\n" + MsgConfig.ROOM_ID + item.getRoomNo()
                                + MsgConfig.DOMAIN_NAME + item.getQ();
                        log(content);
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, content);
                        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_call)));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e(TAG3, throwable);
                        ToastUtils.show(BaseApp.getAppContext(), getString(R.string.calls_sharing_failed));
                    }
                }));

        // 65 * 1000 = 65 000 ms; the timeout is posted whether or not the share request succeeds,
        // and startChronometer or onDestroy removes it.
        mainHandler.postDelayed(timeoutRunnable, 65 * 1000);
    }

    /**
     * After 65 seconds without an answer, shows a busy toast and backs out, which on the
     * share-link side sends CALL_CANCEL or CALL_END.
     */
    private final Runnable timeoutRunnable = () -> {
        ToastUtils.show(MApp.getInstance2(), R.string.common_they_are_busy);
        VoiceCallActivity.this.onBackPressed();
    };

    private CountDownTimer callTimer;

    /**
     * Removes the share timeout and sets the base to now, so the chronometer counts from zero.
     */
    private void startChronometer() {
        mainHandler.removeCallbacks(timeoutRunnable);
        binding.chronometer.setVisibility(View.VISIBLE);
        binding.chronometer.setBase(SystemClock.elapsedRealtime());
        binding.chronometer.start();
    }

    private void showWaitingJoin() {
        showTip(View.VISIBLE, View.GONE, this.getString(R.string.calls_vt_waiting_join));
    }

    /**
     * Remaining call time from CallManager is in seconds and is converted to milliseconds with one
     * tick per second; 600 seconds left gives a 600 000 ms countdown.
     */
    private void startCallTimer() {
        int timerMills = CallManager.getInstance().getRemainingCallTime(deviceType);
        callTimer = new CountDownTimer(timerMills * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the milliseconds: 300 999 ms left gives 300, which
                // triggers the 5-minute reminder.
                long time = millisUntilFinished / 1000;
                log("video call left " + time);
                // 300, 180 and 60 seconds map to the minute format with "5", "3" and "1", and 30
                // seconds uses the literal "30s"; the reminder dialog shows for 3000 ms.
                if (time == 300 || time == 180 || time == 60 || time == 30) {
                    // 分单位提示
                    String timeS = (time == 300) ? VoiceCallActivity.this.getResources()
                            .getString(R.string.common_format_minute, "5") :
                            ((time == 180) ? VoiceCallActivity.this.getResources()
                                    .getString(R.string.common_format_minute, "3") :
                                    ((time == 60) ? VoiceCallActivity.this.getResources()
                                            .getString(R.string.common_format_minute, "1") : "30s"));
                    String tip = VoiceCallActivity.this.getResources()
                            .getString(R.string.common_remaining_time) + timeS;

                    new AlertDialogBuilder(VoiceCallActivity.this)
                            .setMessage(tip)
                            .showFor(3000);
                }
            }

            @Override
            public void onFinish() {
                // When the time runs out, the user is told to recharge and the call is cancelled
                // or ended through handleCallCancel.
                ToastUtils.show(BaseApp.getAppContext(), getString(R.string.common_call_subscription_timeout_need_recharge));
                handleCallCancel();
                callTimer.cancel();
            }
        };
        callTimer.start();
    }

    /**
     * Only posts a message; the translator is created on the worker thread.
     */
    private void startListening() {
        log("startListening");
        workerHandler.sendEmptyMessage(MSG_START_LISTENING);
    }

    /**
     * Runs on the worker thread and starts a translator only when none exists; audio is declared
     * as 16000 Hz mono, matching the recording frame parameters set in initRtcEngine.
     */
    private void startStreamingTranslate() {
        log("startStreamingTranslate");
        if (streamingTranslator == null) {
            synchronized (streamLock) {
                streamingTranslator = new StreamingTranslator();
                final StreamingTranslator translator = streamingTranslator;
                streamingTranslator.start(buildAccessTokenFlowable(),
                        TranslateLanguage2.toTag(sourceLanguage),
                        TranslateLanguage2.toTag(targetLanguage),
                        16000, 1)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<TranslateResult>() {
                            // Local speech results arrive on the main thread and become right-side
                            // rows (isLeft2Right false).
                            @Override
                            public void accept(TranslateResult result) throws Exception {
                                updateTranslateItem(sourceLanguage, targetLanguage,
                                        result.getText(), result.getTranslate(), false, result.isFinal());

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                LogUtils.e(TAG3, throwable);
                                synchronized (streamLock) {
                                    // The field is cleared only if it still holds this instance,
                                    // so an error or completion from an old translator cannot drop
                                    // a newer one.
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
     * callTimer must already have been created by startCallTimer before this is called.
     */
    private void stopCallTimer() {
        callTimer.cancel();
    }

    /**
     * Posted after any queued audio frames, so frames already queued are still written before the
     * stop.
     */
    private void stopListening() {
        log("stopListening");
        workerHandler.sendEmptyMessage(MSG_STOP_LISTENING);
    }

    /**
     * Stopping under streamLock means feedAudioToTranslator cannot write to an instance that has
     * already been stopped.
     */
    private void stopStreamingTranslate() {
        log("stopStreamingTranslate");
        synchronized (streamLock) {
            if (streamingTranslator != null) {
                streamingTranslator.stop();
                streamingTranslator = null;
            }
        }
    }

    /**
     * The first call creates a stored call log with both language names; later calls update the
     * languages on the existing one and save it.
     */
    private void saveCallLogRecord() {
        if (callLog == null) {
            callLog = CallLogManager.getInstance().createSavedCallLog(
                    deviceType, deviceLogin.getDeviceId(), false,
                    this.sourceLanguage.name(), this.targetLanguage.name());
        } else {
            callLog.setSourceLanguage(this.sourceLanguage.name());
            callLog.setTargetLanguage(this.targetLanguage.name());
            CallLogManager.getInstance().save(callLog);
        }
    }

    /**
     * Uploads the current call log with the device login; the subscription is tracked by
     * addDisposable.
     */
    private void uploadCallLog3() {
        addDisposable(CallLogManager.getInstance().uploadCallLog(callLog, deviceLogin).subscribe());
    }

    /**
     * Row still receiving partial local results; null means the next local text opens a new row.
     */
    private CallLogTranslate pendingTranslate = null;
    /**
     * The same for peer text, kept apart so local and peer rows grow independently.
     */
    private CallLogTranslate pendingTranslateFinal = null;

    /**
     * Updates the open peer row or creates and inserts one; callLog must exist, because a new row
     * is keyed by its id.
     */
    private void appendTranslateLog(TranslateLanguage2 source, TranslateLanguage2 target,
                                    String sourceText, String targetText, boolean isLeft2Right, boolean isFinal) {
        if (adapter == null) {
            return;
        }

        if (pendingTranslateFinal != null) {
            int pos = translates.indexOf(pendingTranslateFinal);
            pendingTranslateFinal.setOrigText(sourceText);
            if (!TextUtils.isEmpty(targetText)) {
                pendingTranslateFinal.setTransText(targetText);
            }
            adapter.notifyItemChanged(pos);
        } else {
            pendingTranslateFinal = CallLogManager.getInstance().createSavedCallLogTranslate(callLog.getId(), source.toString(),
                    target.toString(), isLeft2Right);
            pendingTranslateFinal.setOrigText(sourceText);
            if (!TextUtils.isEmpty(targetText)) {
                pendingTranslateFinal.setTransText(targetText);
            }
            translates.add(pendingTranslateFinal);
            adapter.notifyItemInserted(translates.size() - 1);
        }

        // A final result saves the row and closes it; partial results replace its text in place,
        // and an empty translation keeps the previous one.
        if (isFinal) {
            pendingTranslateFinal.save();
            pendingTranslateFinal = null;
        }

        binding.rvContent.smoothScrollToPosition(translates.size() - 1);
    }

    /**
     * Empty text, or text AddressUtils marks as ignored, is dropped before any row is touched or
     * sent.
     */
    private void updateTranslateItem(TranslateLanguage2 source, TranslateLanguage2 target,
                                     String sourceText, String targetText, boolean isLeft2Right, boolean isFinal) {
        if (TextUtils.isEmpty(sourceText) || AddressUtils.isIgnoredText(sourceText)) {
            return;
        }
        if (adapter == null) {
            return;
        }
        // Like appendTranslateLog but for local speech: the open row is created on first text,
        // updated on each partial, and saved and closed on the final result.
        if (pendingTranslate == null) {
            pendingTranslate = CallLogManager.getInstance().createSavedCallLogTranslate(callLog.getId(), source.toString(),
                    target.toString(), isLeft2Right);
            pendingTranslate.setOrigText(sourceText);
            if (!TextUtils.isEmpty(targetText)) {
                pendingTranslate.setTransText(targetText);
            }
            translates.add(pendingTranslate);
            adapter.notifyItemInserted(translates.size() - 1);
        } else {
            pendingTranslate.setOrigText(sourceText);
            if (!TextUtils.isEmpty(targetText)) {
                pendingTranslate.setTransText(targetText);
            }
            int pos = translates.indexOf(pendingTranslate);
            adapter.notifyItemChanged(pos);
        }

        if (isFinal) {
            pendingTranslate.save();
            pendingTranslate = null;
        }

        // Each partial and final local result is also published to the peer with its final flag.
        publishTextMessage(deviceType, roomNo, sourceText, targetText, isFinal);

        binding.rvContent.smoothScrollToPosition(translates.size() - 1);
    }

    private void updateLanguageUi() {
        Drawable draUp = VoiceCallActivity.this.getResources().getDrawable(R.mipmap.calls_ic_arrdown_white);
        Drawable draRight = VoiceCallActivity.this.getResources().getDrawable(R.mipmap.calls_ic_arrdown_white);
        draUp.setBounds(-12, 0, draUp.getMinimumWidth() - 12, draUp.getMinimumHeight());
        draRight.setBounds(12, 0, draUp.getMinimumWidth() + 12, draUp.getMinimumHeight());

        // Both fields are reloaded from preferences, so callers change languages by saving
        // preferences first and then calling this; sourceLanguage is also passed when reading the
        // target.
        sourceLanguage = TranslateEngineManager.getInstance(BaseApp.getAppContext()).getOrDefaultLanguage(PREF_LANG_LEFT);
        targetLanguage = TranslateEngineManager.getInstance(BaseApp.getAppContext()).getOrDefaultLanguage(PREF_LANG_RIGHT, sourceLanguage);
        binding.vLangActionBar.binding.tvRight.setText(targetLanguage.resIdDesc);
        binding.vLangActionBar.binding.tvLeft.setText(sourceLanguage.resIdDesc);
    }

    /**
     * Returns true when the permission is held; otherwise shows the custom prompt only if the
     * permission was never denied before, requests it, and returns false.
     */
    private boolean checkPermissionOrRequest() {
        if (EasyPermissions.hasPermissions(this, PERMISSIONS)) {
            return true;
        }
        // Do not have permissions, request them now
        String rationale = getString(R.string.voice_call_permission_description_content);
        if (!EasyPermissions.somePermissionDenied(this, PERMISSIONS)) {
            log("showPermissionPrompt");
            showPermissionPromptDelayed();
        }
        EasyPermissions.requestPermissions(this, rationale, REQUEST_RECORD_AUDIO, PERMISSIONS);
        return false;
    }

    /**
     * Creates the call log without languages if none exists yet, so later code can rely on callLog
     * being non-null once the call starts.
     */
    private void ensureCallLog() {
        if (this.callLog == null) {
            callLog = CallLogManager.getInstance().createSavedCallLog(deviceType, deviceLogin.getDeviceId(), false);
        }
    }

    /**
     * Fetches an access token for this device type and formatted Bluetooth address and wraps only
     * its token in a Credential for the translator.
     */
    private Flowable<Credential> buildAccessTokenFlowable() {
        return DataManager.getInstance(this).fetchAccessToken(
                deviceType, AddressUtils.formatAddress(bluetoothDevice.getAddress()))
                .map(new Function<AccessTokenResp, Credential>() {
                    @Override
                    public Credential apply(AccessTokenResp accessTokenResp) throws Exception {
                        Credential credential = new Credential();
                        credential.setToken(accessTokenResp.getAccessToken());
                        return credential;
                    }
                });
    }

    /**
     * The share-link side always goes through handleCallCancel; otherwise a joined call sends
     * CALL_END and stays open, while an unanswered one sends CALL_REFUSE and closes.
     */
    private void onBackRequested() {
        if (createShareLink) {
            handleCallCancel();
        } else {
            if (remoteJoined) {
                // 如果对方已经加入，公告我自己离开。
                publishTypeMessage(deviceType, roomNo, MsgConfig.CALL_END);
            } else {
                // 如果对方未加入，公告我拒绝接听
                publishTypeMessage(deviceType, roomNo, MsgConfig.CALL_REFUSE);
                finish();
            }
        }
    }

    /**
     * Connection events are ignored here, and the should-connect, should-disconnect and data
     * callbacks fall back to the interface defaults.
     */
    private final DeviceConnectionListener bluetoothListener = new DeviceConnectionListener() {

        @Override
        public boolean shouldConnect(String deviceType, int connectReason) {
            return DeviceConnectionListener.super.shouldConnect(deviceType, connectReason);
        }

        @Override
        public boolean shouldDisconnect(String deviceType, int disConnectReason) {
            return DeviceConnectionListener.super.shouldDisconnect(deviceType, disConnectReason);
        }

        @Override
        public void onDeviceConnected(String deviceType, BluetoothDevice device) {

        }

        @Override
        public void onDeviceDisConnected(String deviceType, BluetoothDevice device) {

        }

        @Override
        public void onDeviceNotFound(String deviceType, DeviceNotFoundReason reason) {

        }
        @Override
        public void onDataReceived(String s, byte[] bytes) {
            DeviceConnectionListener.super.onDataReceived(s, bytes);
        }
    };

    /**
     * Sends CALL_END if the peer has joined, leaving the screen open; otherwise sends CALL_CANCEL
     * and closes it.
     */
    private void handleCallCancel() {
        if (remoteJoined) {
            // 如果对方已经加入，公告我自己离开。
            publishTypeMessage(deviceType, roomNo, MsgConfig.CALL_END);
        } else {
            // 如果对方未加入，公告我取消
            publishTypeMessage(deviceType, roomNo, MsgConfig.CALL_CANCEL);
            finish();
        }
    }

    /**
     * Removes a prompt still waiting to appear as well as one already shown.
     */
    private void hidePermissionPrompt() {
        mainHandler.removeCallbacks(permissionPromptRunnable);
        binding.clytPermissionPrompt.setVisibility(View.GONE);
    }

    /**
     * Creates the engine for this device type's app id; if creation throws, shows a toast and
     * closes the screen.
     */
    private void initRtcEngine() {
        RtcEngineConfig config = new RtcEngineConfig();
        config.mContext = getBaseContext();
        config.mAppId = CallManager.getInstance().getAppId(deviceType);
        config.mEventHandler = rtcEventHandler;
        try {
            rtcEngine = RtcEngine.create(config);
        } catch (Exception e) {
            LogUtils.e(TAG3, "create RtcEngine", e);
            ToastUtils.show(this, R.string.create_call_failed);
            finish();
            return;
        }

        // Recording frames are set to 16000 Hz, one channel, read-only and 1024 samples per call,
        // matching what startStreamingTranslate declares to the translator.
        rtcEngine.adjustPlaybackSignalVolume(50);
        rtcEngine.setRecordingAudioFrameParameters(16000, 1, Constants.RAW_AUDIO_FRAME_OP_MODE_READ_ONLY, 1024);

        rtcEngine.registerAudioFrameObserver(audioFrameObserver);
        rtcEngine.disableVideo();
        rtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_COMMUNICATION);
        rtcEngine.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
        // The room subscription is requested and this side's language is announced before the
        // branch below decides whether to join.
        subscribeRoom();
        publishLanguage(deviceType, roomNo);

        // If the room is not the one CallManager holds for the device, this side sends its
        // callback message and joins at once; otherwise it waits, showing the waiting tip on the
        // share-link side or the answer/refuse screen on the invited side.
        if (!roomNo.equalsIgnoreCase(CallManager.getInstance().getRoomNo(deviceType))) {
            publishCallbackMessage(deviceType, roomNo, false);
            if (remoteJoined) {
                startChronometer();
            } else {
                showWaitingJoin();
            }

            ChannelMediaOptions options = new ChannelMediaOptions();
            options.clientRoleType = Constants.CLIENT_ROLE_BROADCASTER;
            options.channelProfile = Constants.CHANNEL_PROFILE_COMMUNICATION;
            rtcEngine.joinChannelWithUserAccount(rtcToken, roomNo, CallManager.getInstance().getUserId(deviceType), options);
        } else {
            if (createShareLink) {
                showWaitingJoin();
            } else {
                showInvitedState();
            }
        }
    }

    /**
     * Looks up the EasyPermissions rationale dialog by tag in the framework fragment manager.
     */
    @SuppressLint("RestrictedApi")
    private boolean isRationaleDialogShowing() {
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            Fragment fragment = fm.findFragmentByTag("RationaleDialogFragment");
            if (fragment instanceof RationaleDialogFragment) {
                log("found rationale dialog from getFragmentManager.");
                return true;
            }
        }
        return false;
    }

    private void leaveChannel() {
        rtcEngine.leaveChannel();
    }

    /**
     * Only reason 1 shows the toast. Logging is stopped and saved before the upload, so the
     * uploaded log has its final end time.
     */
    private void handleCallEnded(int reason) {
        if (1 == reason) {
            ToastUtils.show(this, R.string.call_ended_due_to_other_party);
        }
        remoteJoined = false;
        stopCallTimer();
        stopListening();
        stopCallLogTiming();
        uploadCallLog3();
        finish();
    }

    /**
     * ensureCallLog runs first because updateCallEnd, posted 30 s later, and the translation rows
     * both use callLog.
     */
    private void onCallStarted() {
        ensureCallLog();
        startCallTimer();
        startChronometer();
        mainHandler.sendEmptyMessageDelayed(MSG_CALL_CHECK, CHRONO_DELAY_MS);
    }

    /**
     * Refreshes the end time and duration while the call runs; started at 1 000 ms and checked at
     * 31 000 ms gives a duration of 30 000 ms.
     */
    private void updateCallEnd() {
        long endMs = System.currentTimeMillis();
        callLog.setEndMs(endMs);
        callLog.setDuration(endMs - callLog.getStartMs());
        callLog.setStatus(2);
        CallLogManager.getInstance().save(callLog);
        mainHandler.sendEmptyMessageDelayed(MSG_CALL_CHECK, CHRONO_DELAY_MS);
    }

    /**
     * Peer text is in the peer's language, so target and source are passed swapped and the row is
     * left-to-right.
     */
    private void appendRecognizedText(String orig, String trans, boolean isFinal) {
        appendTranslateLog(targetLanguage, sourceLanguage, orig, trans, true, isFinal);
    }

    /**
     * Shows the prompt and requests again only if the permission is still missing.
     */
    private void requestAudioPermission() {
        String rationale = getString(R.string.voice_call_permission_description_content);
        if (!EasyPermissions.hasPermissions(this, PERMISSIONS)) {
            showPermissionPromptDelayed();
            EasyPermissions.requestPermissions(this, rationale, REQUEST_RECORD_AUDIO, PERMISSIONS);
        }
    }

    /**
     * Cancels the check loop, then stamps the final end time and duration with status 3.
     */
    private void stopCallLogTiming() {
        mainHandler.removeMessages(MSG_CALL_CHECK);
        if (callLog != null) {
            long endMs = System.currentTimeMillis();
            callLog.setEndMs(endMs);
            callLog.setDuration(endMs - callLog.getStartMs());
            callLog.setStatus(3);
            CallLogManager.getInstance().save(callLog);
        }
    }

    /**
     * Frames arriving while no translator runs, such as when muted or before start, are dropped.
     */
    private void feedAudioToTranslator(byte[] array) {
        synchronized (streamLock) {
            if (streamingTranslator != null) {
                streamingTranslator.write(array);
            }
        }
    }

    /**
     * Timers and posted messages are cancelled first; the audio observer is removed before leaving
     * the channel, and quitSafely lets messages already due on the worker thread finish.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mainHandler.removeCallbacks(timeoutRunnable);
        mainHandler.removeMessages(MSG_CALL_CHECK);
        if (callTimer != null) {
            callTimer.cancel();
        }
        CallManager.getInstance().unregisterMsgListener(rtmListener);

        binding.chronometer.stop();
        if (rtcEngine != null) {
            rtcEngine.registerAudioFrameObserver(null);
            leaveChannel();
        }
        RtcEngine.destroy();
        workerThread.quitSafely();


        // Unsubscribes only from a room that is not the one CallManager holds for the device,
        // mirroring subscribeRoom.
        if (!roomNo.equalsIgnoreCase(CallManager.getInstance().getRoomNo(deviceType))) {
            CallManager.getInstance().unSubscribe(deviceType, roomNo, new ICallback.Stub() {
                @Override
                public void onCallback(CallResult result) throws RemoteException {
                    LogUtils.d(TAG3, "unSubscribe: " + result);
                }
            });
        }

        if (!DeviceManager.getInstance().hasLoginRecord(deviceType)) {
            // 如果不存在登录记录的话，退出设备的登录
            CallManager.getInstance().logout(deviceType);
        }
    }

    /**
     * Sets the tip visibility, transcript visibility and tip text on the UI thread, so it can be
     * called from any thread.
     */
    private void showTip(int state, int state1, String desc) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.tvTip.setVisibility(state);
                binding.rvContent.setVisibility(state1);
                binding.tvTip.setText(desc);
            }
        });

    }

    /**
     * The dialog uses REQUEST_APP_SETTINGS, so onActivityResult checks the permission again on
     * return.
     */
    private void showSettingsDialog() {
        AppSettingsDialog.Builder builder = new AppSettingsDialog.Builder(this);
        builder.setRequestCode(REQUEST_APP_SETTINGS);
        builder.setRationale(R.string.voice_call_permission_denial_prompt);
        builder.setPositiveButton(R.string.enable_voice_call_permission);
        builder.build().show();
    }

    /**
     * Shows the invitation text and the answer/refuse controls and hides the call controls and
     * transcript.
     */
    private void showInvitedState() {
        showTip(View.VISIBLE, View.GONE, this.getString(R.string.calls_vt_be_invited));
        binding.rvContent.setVisibility(View.GONE);
        binding.clVoiceCall.setVisibility(View.GONE);
        binding.tvTip.setVisibility(View.VISIBLE);
        binding.clInvited.setVisibility(View.VISIBLE);
    }

    /**
     * Debounced: each call replaces any pending prompt, which appears 150 ms later unless
     * hidePermissionPrompt removes it first.
     */
    private void showPermissionPromptDelayed() {
        mainHandler.removeCallbacks(permissionPromptRunnable);
        mainHandler.postDelayed(permissionPromptRunnable, 150);
    }

    /**
     * Fills the prompt texts and slides the panel in with the pull_in animation.
     */
    private final Runnable permissionPromptRunnable = new Runnable() {
        @Override
        public void run() {
            binding.tvDescription.setText(R.string.voice_call_permission_description_title);
            binding.tvUsage.setText(R.string.voice_call_permission_description_content);
            binding.clytPermissionPrompt.setVisibility(View.VISIBLE);
            binding.clytPermissionPrompt.startAnimation(AnimationUtils.loadAnimation(VoiceCallActivity.this, R.anim.pull_in));
        }
    };

    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
}
