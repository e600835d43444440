/*
 * Runs a two-sided conversation translator for a paired Bluetooth earphone or glasses device, with
 * the left language on the phone side (upper list) and the right language on the device side
 * (lower list). A press is toggled into down/up by handleMediaButton. A down goes to beginSpeech,
 * directly for the upper side or after a Bluetooth SCO channel starts for the lower side.
 * beginSpeech hands recording to TranslationManager with the single translateCallback. That
 * callback grows currentBean inside transResults, and both adapters render transResults. Persisted
 * results are queued for speech through pendingBeans and handler message 1. Offline mode
 * additionally needs a device login, a usable subscription and downloaded models before speech can
 * start.
 */
package link.zhidou.free.talk.ui.activity.tws;

import android.Manifest;
import link.zhidou.zdlibrary.blt.BluetoothDeviceUtil;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cloud.CachePolicy;
import app.cloud.DataManager;
import app.locale.OfflineModelManager;
import app.locale.TranslateEngineManager;
import app.locale.TranslationManager;
import app.media.SpeechTipPlayer;
import app.ocr.OcrMessage;
import app.translate.TranslateResult;
import steps.StepNames;

import dialog.AlertDialogBuilder;

import app.ble.ota.DeviceConnectionListener;
import app.ble.ota.DeviceLoginFactory;
import app.ble.ota.DeviceNotFoundReason;

import offline.RecognitionEngine;
import offline.RecognitionResult;

import io.reactivex.rxjava3.core.Single;

import loading.LoadingDialog;

import toast.ToastUtils;

import tts.AbstractTtsEngine;
import tts.TtsResult;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import link.zhidou.appdata.bean.DeviceLoginResp;
import link.zhidou.appdata.bean.SubscriptionsResp;
import link.zhidou.free.talk.R;
import link.zhidou.free.talk.base.BaseActivity;
import link.zhidou.free.talk.base.MApp;
import link.zhidou.free.talk.ble.BltSettings;
import link.zhidou.free.talk.beans.TransResultBean;
import link.zhidou.free.talk.databinding.ActivityAiroutTopItemBinding;
import link.zhidou.free.talk.databinding.ActivityOutBinding;
import link.zhidou.free.talk.databinding.ActivityOutOfflineBinding;
import link.zhidou.free.talk.ui.activity.LanguageSelectActivity;
import link.zhidou.free.talk.ui.activity.OfflineManagerActivity;
import link.zhidou.free.talk.ui.activity.SettingActivity;
import link.zhidou.free.talk.ui.activity.SubscriptionRechargeActivity;
import link.zhidou.translate.engine.ErrorCode;
import link.zhidou.translate.engine.TranslateLanguage2;
import link.zhidou.zdlibrary.net.NetworkState;
import link.zhidou.zdlibrary.player.MediaControl;
import link.zhidou.zdlibrary.sco.AudioControl;
import link.zhidou.zdwidget.databinding.ZdwidgetActionbarCommonLanguageActionBarBinding;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.RationaleDialogFragment;

/**
 * 外放模式（耳机模式）
 */
public class EarOutActivity extends BaseActivity implements View.OnClickListener,
        EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {
    public static final String TAG = "EarOutActivity";
    public static final String deviceTypeExtraKey = "extra-device-type";
    public static final String offlineExtraKey = "EXTRA_OFFLINE";
    public static final String loginRespExtraKey = "EXTRA_DEVICE_LOGIN_RESP";
    /**
     * Request code for the record-audio permission; EasyPermissions hands it back to the granted,
     * denied and rationale callbacks below.
     */
    public static final int permissionRequestCode = 123;
    public static final int languageRequestCode = 4081;
    /**
     * Request code for the subscription recharge screen; when that screen returns, the
     * subscription is fetched again.
     */
    private final int rechargeRequestCode = 3841;
    public static final int loginOfflineDevice = 1;
    public static final String[] recordPermissions = {
            Manifest.permission.RECORD_AUDIO,
    };
    /**
     * Static and reassigned in createContentView, so online and offline modes keep separate
     * language pairs; the values shown are the online keys.
     */
    public static String leftLangPrefKey = "PREF_KEY_EAR_OUT_LANG_LEFT";
    public static String rightLangPrefKey = "PREF_KEY_EAR_OUT_LANG_RIGHT";

    /**
     * In offline mode this wraps the root of the offline layout, so that layout must carry every
     * view id that ActivityOutBinding binds.
     */
    private ActivityOutBinding binding;
    private String deviceType;
    /**
     * True from beginSpeech until stopSpeaking; it blocks a second recognition and disables the
     * settings, language and swap buttons.
     */
    private boolean isSpeaking = false;
    private TransResultAdapter upAdapter;
    private TransResultAdapter downAdapter;
    private TranslateLanguage2 leftLang;
    private TranslateLanguage2 rightLang;
    /**
     * Set to 1 online or 6 offline in createContentView; new records are tagged with it and
     * loadHistory filters by it.
     */
    private int translateMode = 1;
    private ObjectAnimator rotateAnimator;
    /**
     * -1 means no press is recorded, and onMediaButtonUp then stops nothing.
     */
    private int mediaButtonCode = -1; // 当前按下的按键
    private boolean waitingScoReady = false; // 用来标记是否在等待蓝牙通道建立
    private boolean isMediaButtonPressed = false; // 用来判定媒体按键状态
    private boolean isLeftSpeaking; // 用来判定用户录音时所处的位置（上方或下方）
    /**
     * Record being filled by the running recognition; prepareNewBean creates it lazily, and it is
     * cleared when a persisted translation arrives or an error ends the session.
     */
    private TransResultBean currentBean = null;

    /**
     * Single backing list for both adapters, so a position means the same record in the upper and
     * the lower list.
     */
    private final List<TransResultBean> transResults = new ArrayList<>();
    /**
     * Keyed by position in transResults; a true value makes the holder show the animated play
     * icon.
     */
    private final SparseArray<Boolean> playingStates = new SparseArray<>();
    // TTS播放队列处理
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Only message 1 (sent by scheduleNextPlay) is handled; returning false lets other
            // messages fall through to normal Handler handling.
            if (msg.what != 1) {
                return false;
            }
            // Takes the head of the queue; playTransBean puts a user-chosen record there so it
            // plays next.
            TransResultBean nextBean = pendingBeans.poll();
            if (null == nextBean) {
                if (!pendingBeans.isEmpty()) {
                    scheduleNextPlay();
                }
                return false;
            }
            // A queued record that was removed from the list in the meantime (for example after an
            // error) is skipped, and the next one is scheduled.
            int idx1 = transResults.indexOf(nextBean);
            if (-1 == idx1) {
                if (!pendingBeans.isEmpty()) {
                    scheduleNextPlay();
                }
                return false;
            }
            // ttsPlaying is raised before speaking so that playTransBean and enqueueBean don't
            // schedule a second playback; the playback-end steps in translateCallback lower it
            // again.
            ttsPlaying = true;
            playingPosition = idx1;
            // Same routing as beginSpeech: left-to-right translations use the DEFAULT route, and
            // right-to-left translations go to the phone speaker.
            AbstractTtsEngine.AudioRoute ttsMode = nextBean.isLeft2Right() ?
                    AbstractTtsEngine.AudioRoute.DEFAULT : AbstractTtsEngine.AudioRoute.SPEAKER;
            log("ttsMode :  " + ttsMode);
            TranslationManager.getInstance(EarOutActivity.this).speakWithRoute(
                    DeviceLoginFactory.forType(deviceType),
                    TranslateLanguage2.from(nextBean.getTransLanguage()), isOffline,
                    nextBean.getTransText(), translateCallback, ttsMode, false);
            return true;
        }
    });

    /**
     * FIFO of records waiting to be spoken; it is only touched on the main thread.
     */
    private final Deque<TransResultBean> pendingBeans = new ArrayDeque<>();
    /**
     * Called before a new recording starts so that queued or current speech doesn't play over the
     * user.
     */
    private void clearPendingBeans() {
        pendingBeans.clear();
        TranslationManager.getInstance(this).stopSpeaking();
    }

    private boolean isScrolling = false;
    /**
     * Time of ACTION_DOWN on the upper list; downTouchTime is the same for the lower list.
     */
    private long onHide;
    private long downTouchTime;
    private PointF upTouchPoint;
    private PointF downTouchPoint;
    private boolean ttsPlaying = false;
    private boolean isOffline = false;
    private DeviceLoginResp loginResp;
    private SubscriptionsResp subscription;
    /**
     * Turns a quick tap on either list into a click on the panel behind it (rl1 for the upper
     * list, rl2 for the lower list), so tapping a list starts or stops recording like tapping its
     * panel. A tap must end within the tap timeout and move less than the touch slop on both axes.
     * For example, with a 100 ms timeout and an 8 px slop, a release after 80 ms and 5 px counts,
     * but a release after 300 ms or 20 px does not. It returns false so the list still scrolls.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (v == binding.rvUp) {
                    onHide = System.currentTimeMillis();
                    upTouchPoint = new PointF(event.getX(), event.getY());
                } else {
                    downTouchTime = System.currentTimeMillis();
                    downTouchPoint = new PointF(event.getX(), event.getY());
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP){
                int touchSlop = ViewConfiguration.get(MApp.getInstance2()).getScaledTouchSlop();
                int tapTimeout = ViewConfiguration.getTapTimeout();
                long duration = System.currentTimeMillis() - (v == binding.rvUp ? onHide : downTouchTime);
                if (duration <= tapTimeout) {
                    PointF touchPoint = v == binding.rvUp ? upTouchPoint : downTouchPoint;
                    float distanceX = Math.abs(event.getX() - touchPoint.x);
                    float distanceY = Math.abs(event.getY() - touchPoint.y);
                    if (distanceX < touchSlop && distanceY < touchSlop) {
                        onClick(v == binding.rvUp ? binding.rl1 : binding.rl2);
                    }
                }
            }
            return false;
        }
    };

    /**
     * Runs once the SCO start requested in onMediaButtonDown completes. It does nothing if the
     * press was already released, because onMediaButtonUp clears waitingScoReady. Otherwise it
     * plays the speech tip and starts recording with the stored key code.
     */
    private final AudioControl.StartBluetoothScoCallback scoCallback = new AudioControl.StartBluetoothScoCallback() {
        @Override
        public void onBluetoothScoStart(boolean successful) {
            log("onBluetoothScoStart, successful: " + successful + ", mWaitingScoReady: " + waitingScoReady
                    + ", mMediaButtonCode: " + mediaButtonCode);
            if (!waitingScoReady) {
                return;
            }
            SpeechTipPlayer.schedulePlay();
            waitingScoReady = false;
            beginSpeech(mediaButtonCode);
        }
    };

    /**
     * One callback for every recognition, translation and speech step, dispatched on the step
     * code. It is used both for translateFileFull and for speakWithRoute.
     */
    private TranslationManager.TranslateCallback translateCallback = new TranslationManager.TranslateCallback() {
        @Override
        public void onResult(ErrorCode error, int step, RecognitionResult recognized,
                             TranslateResult translated, TtsResult ttsResult, OcrMessage ocr, Object... objects) {
            // Every step except 10030 is logged by name.
            if (10030 != step) {
                log("onTranslateStatus, step: " + StepNames.nameOf(step));
            }
            if (10080 == step || 20030 == step) {
                // On step 10080, if still speaking, handleMediaButton flips the pressed state to
                // released, ending the session as if the key had been let go.
                if (10080 == step && isSpeaking) {
                    handleMediaButton(mediaButtonCode);
                }
                log("error: " + error);
                if (!ErrorCode.ERR_NONE.equals(error)) {
                    log("onTranslateStatus error: " + error.name());
                    // 出错时移除当前未完成的记录
                    if (currentBean != null) {
                        // The index is read before removal so that the same position is dropped
                        // from playingStates and from both adapters; the record is also deleted
                        // from storage.
                        int idx = transResults.indexOf(currentBean);
                        if (idx >= 0 && transResults.remove(currentBean)) {
                            playingStates.remove(idx);
                            upAdapter.notifyItemRemoved(idx);
                            downAdapter.notifyItemRemoved(idx);
                        }
                        currentBean.delete();
                        currentBean = null;
                    }
                    // ERR_STOP_ALL ends the record silently, and every other error shows its
                    // message.
                    if (!ErrorCode.ERR_STOP_ALL.equals(error)) {
                        ToastUtils.show(EarOutActivity.this, error.errorMsgRes);
                    }
                }
            } else if (30020 == step) {
                // Step 30020 marks the row chosen by the handler as playing.
                if (playingPosition != -1) {
                    markItemPlaying2(playingPosition);
                }
            } else if (30030 == step || 30040 == step) {
                // 播放结束，更新播放状态并继续播放队列
                if (playingPosition != -1) {
                    markItemStopped2(playingPosition);
                    playingPosition = -1;
                }
                // Lowering ttsPlaying before scheduling lets the handler pick the next queued
                // record; playTransBean relies on this step to start its record after it stops the
                // current one.
                ttsPlaying = false;
                scheduleNextPlay();
            } else if (20020 == step) {
                // Step 20020 carries translation text and step 10050 carries recognized text; both
                // write into currentBean.
                updateTranslatedText(translated);
            } else if (10050 == step) {
                updateRecognizedText(recognized);
            } else if (10070 == step) {
                // Step 10070 ends an active session the same way as step 10080, without the error
                // handling.
                if (isSpeaking) {
                    handleMediaButton(mediaButtonCode);
                }
            }
        }
    };

    /**
     * Matches events whose device name contains deviceType, so deviceType must not be null. A
     * connect retries the offline login and hides the banner; a disconnect or a failed lookup
     * shows a toast and closes the screen.
     */
    private final DeviceConnectionListener deviceListener = new DeviceConnectionListener() {
        @Override
        public void onDeviceConnected(String deviceName, BluetoothDevice device) {
            if (deviceName.contains(deviceType)) {
                loginOfflineDevice2();
                binding.clytConnectState.setVisibility(View.GONE);
            }
        }

        @Override
        public void onDeviceDisConnected(String s, BluetoothDevice device) {
            if (s.contains(deviceType)) {
                binding.clytConnectState.setVisibility(View.VISIBLE);
                Toast.makeText(getBaseContext(), EarOutActivity.this.getResources().getString(R.string.bluetooth_earphone_prompt), Toast.LENGTH_SHORT).show();
                finish();
            }

        }

        @Override
        public void onDeviceNotFound(String s, DeviceNotFoundReason reason) {
            if (s.contains(deviceType)) {
                binding.clytConnectState.setVisibility(View.VISIBLE);
                Toast.makeText(getBaseContext(), EarOutActivity.this.getResources().getString(R.string.bluetooth_earphone_prompt), Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    };

    /**
     * The extras written here are read back in initBeforeCreate and createContentView.
     */
    public static void launch(Context context, String deviceType, boolean isOffline, DeviceLoginResp loginResp) {
        Intent intent = new Intent(context, EarOutActivity.class);
        intent.putExtra(deviceTypeExtraKey, deviceType);
        intent.putExtra(offlineExtraKey, isOffline);
        intent.putExtra(loginRespExtraKey, loginResp);
        context.startActivity(intent);
    }

    @Override
    public void initBeforeCreate() {
        // launch always supplies this extra; the name matching in deviceListener and
        // loginOfflineDevice2 call methods on it.
        deviceType = getIntent().getStringExtra(deviceTypeExtraKey);
    }

    @Override
    public View createContentView() {
        // Offline mode selects the offline layout, mode 6 and the offline preference keys; a
        // missing extra means online.
        isOffline = getIntent().getBooleanExtra(offlineExtraKey, false);
        translateMode = isOffline ? 6 : 1;
        leftLangPrefKey = isOffline ? "PREF_KEY_EAR_TOUCH_OFFLINE_LANG_LEFT" : "PREF_KEY_EAR_OUT_LANG_LEFT";
        rightLangPrefKey = isOffline ? "PREF_KEY_EAR_TOUCH_OFFLINE_LANG_RIGHT" : "PREF_KEY_EAR_OUT_LANG_RIGHT";
        loginResp = (DeviceLoginResp) getIntent().getSerializableExtra(loginRespExtraKey);
        if (isOffline) binding = ActivityOutBinding.bind(ActivityOutOfflineBinding.inflate(getLayoutInflater()).getRoot());
        else binding = ActivityOutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void setupViews() {
        // A headset media button click acts like tapping the lower panel, and each click
        // alternates between pressing and releasing.
        MediaControl.from(this).startAcceptMediaEvent(new MediaControl.MediaButtonListener() {
            @Override
            public void onMediaButtonClick() {
                if (!checkRecordPermission()) {
                    return;
                }
                handleMediaButton(BltSettings.DeviceTypes.getTypeFour());
            }
        });
    }

    @Override
    public void setupData() {
        // Registered here and removed in releaseDisposables.
        MApp.getBleManager().addListener(deviceListener);
        binding.clytPermissionPrompt.setOnClickListener(this);
        binding.clytConnectState.setVisibility(View.GONE);
        // Both lists write the same isScrolling flag, so a press while either list is dragging or
        // settling is ignored by onMediaButtonDown.
        binding.rvUp.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (RecyclerView.SCROLL_STATE_DRAGGING == newState || RecyclerView.SCROLL_STATE_SETTLING == newState) {
                    isScrolling = true;
                } else {
                    isScrolling = false;
                }
            }
        });
        binding.rvDown.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (RecyclerView.SCROLL_STATE_DRAGGING == newState || RecyclerView.SCROLL_STATE_SETTLING == newState) {
                    isScrolling = true;
                } else {
                    isScrolling = false;
                }
            }
        });
    }

    @Override
    public void bindViews() {
        loadLanguages();

        showSpeakHint();

        // Both adapters show the same records: true builds holders for the upper (left-language)
        // list and false for the lower list.
        upAdapter = new TransResultAdapter(true);
        // The same observer watches both adapters, so either one changing refreshes the empty
        // hints.
        upAdapter.registerAdapterDataObserver(dataObserver);
        binding.rvUp.setAdapter(upAdapter);
        binding.rvUp.setLayoutManager(new LinearLayoutManager(EarOutActivity.this));
        downAdapter = new TransResultAdapter(false);
        downAdapter.registerAdapterDataObserver(dataObserver);
        binding.rvDown.setAdapter(downAdapter);
        binding.rvDown.setLayoutManager(new LinearLayoutManager(EarOutActivity.this));
        binding.rvUp.setOnTouchListener(touchListener);
        binding.rvDown.setOnTouchListener(touchListener);
        binding.rl1.setOnClickListener(this);
        binding.rl2.setOnClickListener(this);
        binding.clytConnectState.setOnClickListener(this);
        binding.vLangActionBar.setSettingsClickListener(this);
        binding.vLangActionBar.setLeftClickListener(this);
        binding.vLangActionBar.setRightClickListener(this);
        binding.vLangActionBar.setExchangeClickListener(this);
        // The device type "tws" selects earphone art and prompts; any other type is treated as
        // glasses.
        binding.ivEar.setImageResource("tws".equalsIgnoreCase(deviceType) ?
                R.mipmap.ic_ear_green : R.mipmap.ic_glasses_blue);
        int tipResId = isOffline ? R.string.click_here_to_speak :
                "tws".equalsIgnoreCase(deviceType) ?
                        R.string.external_mode_click_ear_prompt : R.string.external_mode_click_glasses_prompt;
        binding.tvDownEmpty.setText(tipResId);
        binding.avi.setVisibility(View.GONE);
        binding.aviari.setVisibility(View.GONE);

        // Creates the animator once; onResume only applies the rotation preference when the
        // animator exists.
        if (null == rotateAnimator) {
            rotateIcon(0f);
        }

        setKeepScreenOn(true);
    }

    @Override
    public void onTextSizeChanged() {
        // Only the upper adapter is rebound now; needRecreate makes onRestart rebuild the whole
        // screen with the new size.
        super.onTextSizeChanged();
        upAdapter.notifyDataSetChanged();
        needRecreate = true;
    }

    private boolean needRecreate = false;

    @Override
    public void onRestart() {
        super.onRestart();
        if (needRecreate) {
            recreate();
            needRecreate = false;
        }
    }

    @Override
    public void releaseDisposables() {
        super.releaseDisposables();
        TranslationManager.getInstance(MApp.getInstance2()).stopSpeaking();
        MApp.getBleManager().removeListener(deviceListener);
        setKeepScreenOn(false);
    }

    @Override
    public void onClick(View v) {
        // The not-connected banner opens the system Bluetooth settings.
        if (v == binding.clytConnectState) {
            startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
            return;
        }
        ZdwidgetActionbarCommonLanguageActionBarBinding infoBarBinding = binding.vLangActionBar.binding;
        if (v == infoBarBinding.flytSettings) {
            // Settings, language choice and swapping are ignored while a session is starting or
            // running, so the pair can't change mid-translation.
            if (!waitingScoReady && !isSpeaking) {
                SettingActivity.startWithMode(this, deviceType, isOffline ? 7 : 1);
            }
        } else if (v == infoBarBinding.flytLeft) {
            if (!waitingScoReady && !isSpeaking) {
                // Both sides are offered the same list, online or offline by mode; the third
                // argument is 0 when the left side is edited and 1 for the right side.
                ArrayList<TranslateLanguage2> offlineLanguages = isOffline ?
                        TranslateEngineManager.getInstance(MApp.getInstance2()).getOfflineLanguages() :
                        TranslateEngineManager.getInstance(MApp.getInstance2()).getOnlineLanguages();
                LanguageSelectActivity.startForResult(this, languageRequestCode,
                        0, leftLang, rightLang,
                        offlineLanguages, offlineLanguages);
            }
        } else if (v == infoBarBinding.flytRight) {
            if (!waitingScoReady && !isSpeaking) {
                ArrayList<TranslateLanguage2> offlineLanguages = isOffline ?
                        TranslateEngineManager.getInstance(MApp.getInstance2()).getOfflineLanguages() :
                        TranslateEngineManager.getInstance(MApp.getInstance2()).getOnlineLanguages();
                LanguageSelectActivity.startForResult(this, languageRequestCode,
                        1, leftLang, rightLang,
                        offlineLanguages, offlineLanguages);
            }
        } else if (v == infoBarBinding.flytExchange) {
            if (!waitingScoReady && !isSpeaking) {
                // Swaps by writing each side's language under the other side's key and then
                // reloading, so the saved pair and the UI stay in step.
                TranslateEngineManager.getInstance(MApp.getInstance2()).saveLanguage(leftLangPrefKey, rightLang);
                TranslateEngineManager.getInstance(MApp.getInstance2()).saveLanguage(rightLangPrefKey, leftLang);
                loadLanguages();
            }
        } else if (binding.rl1 == v) {
            // Without permission the tap only triggers the request, and the user has to tap again
            // after granting.
            if (checkRecordPermission()) {
                clearPendingBeans();
                // The upper panel uses the type-three key, which beginSpeech treats as the left
                // side.
                handleMediaButton(BltSettings.DeviceTypes.getTypeThree());
            }
        } else if (binding.rl2 == v) {
            if (checkRecordPermission()) {
                clearPendingBeans();
                // The lower panel uses the type-four key, which waits for the SCO channel before
                // recording.
                handleMediaButton(BltSettings.DeviceTypes.getTypeFour());
            }
        } else if (binding.clytPermissionPrompt == v) {
            binding.clytPermissionPrompt.setVisibility(View.GONE);
        }
    }

    /**
     * Row currently being spoken, or -1; set by the handler and cleared when playback ends.
     */
    private int playingPosition = -1;
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            refreshEmptyState();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            refreshEmptyState();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            refreshEmptyState();
        }
    };

    /**
     * Shows the empty hints and hides both lists when there are no records, and the reverse
     * otherwise.
     */
    private void refreshEmptyState() {
        if (transResults.size() > 0) {
            binding.tvUpEmpty.setVisibility(View.GONE);
            binding.tvDownEmpty.setVisibility(View.GONE);
            binding.rvUp.setVisibility(View.VISIBLE);
            binding.rvDown.setVisibility(View.VISIBLE);
        }
        else {
            binding.tvUpEmpty.setVisibility(View.VISIBLE);
            binding.tvDownEmpty.setVisibility(View.VISIBLE);
            binding.rvUp.setVisibility(View.GONE);
            binding.rvDown.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing while a record is open, so several partial results fill the same row. A new
     * record is appended as the last row, and the update methods below refresh the last position
     * for that reason.
     */
    private void prepareNewBean() {
        if (currentBean != null) {
            return;
        }
        currentBean = new TransResultBean(System.currentTimeMillis(), deviceType, translateMode);
        transResults.add(currentBean);
        playingStates.put(transResults.size() - 1, false);
        upAdapter.notifyItemInserted(transResults.size() - 1);
        downAdapter.notifyItemInserted(transResults.size() - 1);
        binding.rvUp.scrollToPosition(transResults.size() - 1);
        binding.rvDown.scrollToPosition(transResults.size() - 1);
    }

    private void updateRecognizedText(RecognitionResult recognized) {
        // Empty partial results are ignored, so no empty row is created.
        if (TextUtils.isEmpty(recognized.getText())) {
            return;
        }
        prepareNewBean();
        currentBean.setOrigText(recognized.getText());
        currentBean.setOrigLanguage(recognized.getLanguage().name());
        // Direction comes from whether the recognized language is the left one. With left zh_CN
        // and right en_US, recognizing zh_CN gives target en_US and left-to-right true;
        // recognizing en_US gives target zh_CN and false.
        currentBean.setTransLanguage((leftLang == recognized.getLanguage() ? rightLang : leftLang).name());
        currentBean.setLeft2Right(leftLang == recognized.getLanguage());
        upAdapter.notifyItemChanged(transResults.size() - 1);
        downAdapter.notifyItemChanged(transResults.size() - 1);
        binding.rvUp.scrollToPosition(transResults.size() - 1);
        binding.rvDown.scrollToPosition(transResults.size() - 1);
    }

    private void updateTranslatedText(TranslateResult translated) {
        // An empty translation leaves the row unchanged.
        if (TextUtils.isEmpty(translated.result)) {
            return;
        }
        prepareNewBean();
        currentBean.setOrigText(translated.source);
        currentBean.setTransText(translated.result);
        currentBean.setOrigLanguage(translated.fromLang.name());
        currentBean.setTransLanguage(translated.toLang.name());
        boolean left2Right = leftLang == translated.fromLang;
        currentBean.setLeft2Right(left2Right);
        // A persisted result completes the row: it is saved, queued for speech if speech is
        // enabled and the target language is allowed online, and then released so the next result
        // opens a new row.
        if (translated.persist) {
            currentBean.save();
            if (BltSettings.Prefs.isEnableTts(MApp.getInstance2())
                    && TranslateEngineManager.isAllowedOnline(currentBean.transLanguage())) {
                playSavedBean(currentBean);
            }
            currentBean = null;
        }
        upAdapter.notifyItemChanged(transResults.size() - 1);
        downAdapter.notifyItemChanged(transResults.size() - 1);
        // Posted so the scroll runs after the lists have laid out the changed row.
        binding.rvUp.post(() -> {
            binding.rvUp.scrollToPosition(transResults.size() - 1);
            binding.rvDown.scrollToPosition(transResults.size() - 1);
        });
    }

    /**
     * Returns true only when recording is already allowed. Otherwise it starts a request and
     * returns false, so the caller drops the action. The in-screen prompt is shown only when the
     * permission has not been denied before.
     */
    private boolean checkRecordPermission() {
        if (EasyPermissions.hasPermissions(this, recordPermissions)) {
            return true;
        }
        String rationale = getString(R.string.record_permission_description_content);
        boolean canRequest = !EasyPermissions.somePermissionDenied(this, recordPermissions);
        if (canRequest) {
            log("showPermissionPrompt");
            showPermissionPrompt();
        }
        EasyPermissions.requestPermissions(this, rationale, permissionRequestCode, recordPermissions);
        return false;
    }

    private void showSpeakHint() {
        // The hint can be turned off for good with the "never prompt" button, which clears this
        // preference.
        if (!BltSettings.Prefs.isOpenPromptEnabled(this)) {
            return;
        }
        // Offline mode shows a single instruction with an empty second part; online mode shows a
        // device prompt and a phone prompt chosen by device type.
        int firstResId = isOffline ? R.string.common_press_screen_up_or_down_start_speak : "tws".equalsIgnoreCase(deviceType) ? R.string.ear_out_earphone_prompt : R.string.glasses_out_glasses_prompt;
        int secondResId = isOffline ? R.string.common_empty : "tws".equalsIgnoreCase(deviceType) ? R.string.ear_out_phone_prompt : R.string.glasses_out_phone_prompt;
        String message = String.format("%s\n\n%s", getString(firstResId), getString(secondResId));
        new AlertDialogBuilder(this)
                .setTitle(R.string.prompt)
                .setMessage(message)
                .setNegativeButton(R.string.common_i_known, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(R.string.never_prompt, (dialog, which) -> {
                    BltSettings.Prefs.setOpenPromptEnabled(this, false);
                    dialog.dismiss();
                }).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned from and to languages are stored as left and right, then the UI is reloaded
        // from preferences.
        if (languageRequestCode == requestCode) {
            if (RESULT_OK == resultCode && data != null) {
                TranslateEngineManager.getInstance(MApp.getInstance2()).saveLanguage(leftLangPrefKey,
                    (TranslateLanguage2) data.getSerializableExtra("EXTRA_FROM_LANGUAGE"));
                TranslateEngineManager.getInstance(MApp.getInstance2()).saveLanguage(rightLangPrefKey,
                    (TranslateLanguage2) data.getSerializableExtra("EXTRA_TO_LANGUAGE"));
                loadLanguages();
                showUnsupportedTtsDialog(leftLang, rightLang);
            }
        } else if (rechargeRequestCode == requestCode) {
            // Dropping the cached subscription makes loginOfflineDevice2 fetch it again after a
            // recharge.
            subscription = null;
            loginOfflineDevice2();
        }
    }

    private void loadLanguages() {
        // The right default is looked up with the left language passed in.
        leftLang = TranslateEngineManager.getInstance(MApp.getInstance2()).getOrDefaultLanguage(leftLangPrefKey);
        rightLang = TranslateEngineManager.getInstance(MApp.getInstance2()).getOrDefaultLanguage(rightLangPrefKey, leftLang);
        binding.vLangActionBar.setLeftText(leftLang.resIdDesc);
        binding.vLangActionBar.setRightText(rightLang.resIdDesc);
        // The left side is always shown with a phone icon and the right side with the device icon.
        binding.vLangActionBar.binding.ivLeftOuter.setImageResource(R.mipmap.ic_out_phone);
        binding.vLangActionBar.binding.ivRightOuter.setImageResource("tws".equalsIgnoreCase(deviceType) ?
                R.mipmap.ic_earphone : R.mipmap.ic_glasses_white);
    }

    /**
     * A zero-duration animation from 0 to startDegree sets the upper list's rotation at once; 180
     * flips it upside down and 0 restores it.
     */
    public final void rotateIcon(float startDegree) {
        rotateAnimator = ObjectAnimator.ofFloat(binding.rvUp, "rotation", 0f, startDegree);
        rotateAnimator.setDuration(0);//设置动画时间
        rotateAnimator.start();//动画开始
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The recognition is stopped after the base handling when the back key ends the screen
        // mid-session.
        if (isSpeaking) {
            TranslationManager.getInstance(MApp.getInstance2()).stopRecognition();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelled and cleared so nothing keeps a reference to the list view.
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
        TranslationManager.getInstance(MApp.getInstance2()).stopRecognition();
        // Recognition and every pending translation task are stopped, the delayed permission
        // prompt is removed, and the media button is released.
        TranslationManager.getInstance(MApp.getInstance2()).cancelAll();
        handler.removeCallbacks(permissionPromptRunnable);
        MediaControl.from(this).stopAcceptMediaEvent();
    }

    @Override
    public void onStart() {
        super.onStart();
        // History is reloaded on every start, which replaces the in-memory list.
        loadHistory();
        binding.clytConnectState.setVisibility(MApp.getBleManager().isConnected(deviceType) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onStop() {
        // Cleared so an SCO start that completes while stopped doesn't begin a recording.
        AudioControl.get().setStartBluetoothScoCallback(null);
        super.onStop();
    }

    private void loadHistory() {
        // Loads only this device type and mode; notifyDataSetChanged reaches dataObserver, which
        // sets the empty hints, and the error path shows them directly.
        addDisposable(TransResultBean.load(deviceType, translateMode).subscribe(data -> {
            transResults.clear();
            transResults.addAll(data);
            upAdapter.notifyDataSetChanged();
            downAdapter.notifyDataSetChanged();
            if (transResults.size() > 0) {
                binding.rvUp.scrollToPosition(transResults.size() - 1);
                binding.rvDown.scrollToPosition(transResults.size() - 1);
            } else {
                binding.tvUpEmpty.setVisibility(View.VISIBLE);
                binding.tvDownEmpty.setVisibility(View.VISIBLE);
            }
        }, throwable -> {
            binding.tvUpEmpty.setVisibility(View.VISIBLE);
            binding.tvDownEmpty.setVisibility(View.VISIBLE);
        }));
    }

    private void loginOfflineDevice2() {
        // Online mode needs no login, and a usable subscription skips the round trip.
        if (!isOffline || (subscription != null && subscription.isUsable())) {
            return;
        }
        BluetoothDevice device = MApp.getBleManager().getDevice(deviceType);
        if (null == device) {
            ToastUtils.showLong(this, deviceType.equalsIgnoreCase("tws") ?
                    R.string.bluetooth_earphone_prompt : R.string.bluetooth_glasses_prompt);
            return;
        }
        LoadingDialog.show(this, 0, R.string.common_loading, true, 5000L, 0.3f);
        // The login passed in through launch is reused when present; otherwise the device logs in
        // with its address and name, preferring the cache.
        Single<DeviceLoginResp> loginObs = loginResp != null ? Single.just(loginResp) :
            DataManager.getInstance(MApp.getInstance2()).loginDeviceWithActivateCode(deviceType,
                    BluetoothDeviceUtil.getDeviceAddress(device), BluetoothDeviceUtil.getDeviceName(MApp.getInstance2(), device), CachePolicy.CACHE_PRIOR);
        addDisposable(loginObs
                .flatMap(response -> {
                    loginResp = response;
                    return DataManager.getInstance(MApp.getInstance2()).getSubscriptions(response,
                            DataManager.SourceType.OFFLINE.category);
                })
                .subscribe(response -> {
                    // The subscription is stored even when it is not usable, so the next
                    // beginSpeech reaches checkOfflineReady and its recharge dialog instead of
                    // logging in again.
                    if (response.isUsable()) {
                        OfflineModelManager.getInstance(MApp.getInstance2()).installLanguage(TranslateLanguage2.zh_CN);
                    }
                    LoadingDialog.dismiss(this);
                    subscription = response;
                }, throwable -> {
                    loge(throwable);
                    LoadingDialog.dismiss(this);
                    // The unauthorized toast appears only when no login response was obtained.
                    if (loginResp == null) ToastUtils.showLong(this, R.string.device_unauthorized);
                }));
    }

    /**
     * Makes the chosen record the only queued one. If speech is playing, it is stopped, and the
     * playback-end step then schedules this record; otherwise it is scheduled at once.
     */
    private void playTransBean(final TransResultBean bean) {
        pendingBeans.clear();
        pendingBeans.addFirst(bean);
        if (!ttsPlaying) {
            scheduleNextPlay();
        } else {
            TranslationManager.getInstance(this).stopSpeaking();
        }
    }

    private void enqueueBean(final TransResultBean bean) {
        // Appends to the tail, so records play in arrival order.
        pendingBeans.add(bean);
        if (!ttsPlaying) {
            scheduleNextPlay();
        }
    }

    private void scheduleNextPlay() {
        // Sending a message defers the pop to a later main-loop turn instead of playing inside the
        // caller.
        handler.sendEmptyMessage(1);
    }

    private void markItemPlaying2(int position) {
        playingStates.put(position, true);
        upAdapter.notifyItemChanged(position);
        downAdapter.notifyItemChanged(position);
    }

    private void markItemStopped2(int position) {
        playingStates.put(position, false);
        upAdapter.notifyItemChanged(position);
        downAdapter.notifyItemChanged(position);
    }

    private void playSavedBean(TransResultBean bean) {
        // Saved results interrupt current playback and replace the queue.
        playTransBean(bean);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @Nullable List<String> perms) {
        hidePermissionPrompt();
        log("onPermissionsGranted, requestCode: " + requestCode);
    }

    /**
     * EasyPermissions turns the raw result into onPermissionsGranted or onPermissionsDenied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void requestRecordPermission() {
        if (!EasyPermissions.hasPermissions(this, recordPermissions)) {
            // Below Android 12 the rationale uses the location text and from Android 12 on the
            // Bluetooth text, though the permission asked for is record audio.
            String rationale = Build.VERSION.SDK_INT < Build.VERSION_CODES.S ?
                    getString(R.string.location_permission_description_content) :
                    getString(R.string.bluetooth_permission_description_content);
            showPermissionPrompt();
            EasyPermissions.requestPermissions(this, rationale, permissionRequestCode, recordPermissions);
        }
    }

    /**
     * Looks up EasyPermissions' rationale dialog by its tag in the platform fragment manager.
     */
    @SuppressLint("RestrictedApi")
    private boolean isRationaleDialogShown() {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null
                && fragmentManager.findFragmentByTag("RationaleDialogFragment") instanceof RationaleDialogFragment) {
            log("found rationale dialog from getFragmentManager.");
            return true;
        }
        return false;
    }

    private void showSettingsDialog() {
        AppSettingsDialog.Builder builder = new AppSettingsDialog.Builder(this);
        builder.setRationale(R.string.record_permission_denial_prompt);
        builder.setTitle(R.string.enable_record_permission);
        builder.build().show();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @Nullable List<String> perms) {
        hidePermissionPrompt();
        // A permanent denial sends the user to the app settings dialog; otherwise the request is
        // repeated unless the rationale dialog is already up.
        boolean somePermissionDenized = EasyPermissions.somePermissionPermanentlyDenied(this, perms);
        log("onPermissionsDenied, requestCode: " + requestCode + ", somePermissionPermanentlyDenied ? " + somePermissionDenized);
        if (somePermissionDenized) {
            showSettingsDialog();
        } else if (!isRationaleDialogShown()) {
            checkRecordPermission();
        }
    }

    @Override
    public void onRationaleAccepted(int requestCode) {
        // Accepting the rationale re-requests recording permission and shows the in-screen prompt.
        log("onRationaleAccepted, requestCode: " + requestCode);
        requestRecordPermission();
    }

    @Override
    public void onRationaleDenied(int requestCode) {
        log("onRationaleDenied, requestCode: " + requestCode);
    }

    /**
     * The 150 ms delay replaces any earlier pending prompt, so repeated calls show it once.
     */
    private void showPermissionPrompt() {
        handler.removeCallbacks(permissionPromptRunnable);
        handler.postDelayed(permissionPromptRunnable, 150L);
    }
    private final Runnable permissionPromptRunnable = new Runnable() {
        @Override
        public void run() {
            binding.tvDescription.setText(R.string.record_permission_description_title);
            binding.tvUsage.setText(R.string.record_permission_description_content);
            binding.clytPermissionPrompt.setVisibility(View.VISIBLE);
            binding.clytPermissionPrompt.startAnimation(
                    AnimationUtils.loadAnimation(EarOutActivity.this, R.anim.pull_in));
        }
    };
    private void hidePermissionPrompt() {
        // Removing the pending runnable keeps a late prompt from appearing after the result
        // arrives.
        handler.removeCallbacks(permissionPromptRunnable);
        binding.clytPermissionPrompt.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner tracks the live connection state each time the screen resumes.
        if (MApp.getBleManager().isConnected(deviceType)) {
            binding.clytConnectState.setVisibility(View.GONE);
        } else {
            binding.clytConnectState.setVisibility(View.VISIBLE);
        }
        if (rotateAnimator != null) {
            // The rotation preference is applied on every resume, so a change made in settings
            // takes effect on return.
            if (BltSettings.Prefs.isRotate(this)) {
                rotateIcon(180f);
            } else {
                rotateIcon(0f);
            }
        }
    }

    /**
     * 按键交替触发按下与抬起
     */
    public final void handleMediaButton(int keyCode) {
        // The first call presses and the second releases; for example, one headset click starts a
        // session and the next click stops it.
        if (isMediaButtonPressed) {
            isMediaButtonPressed = false;
            onMediaButtonUp(keyCode);
        } else {
            isMediaButtonPressed = true;
            onMediaButtonDown(keyCode);
        }
    }

    public final void onMediaButtonDown(int keyCode) {
        log("onMediaButtonDown: " + keyCode + ", mIsSpeaking: " + isSpeaking + ", mWaitingScoReady: "
                + waitingScoReady + ", mIsScrolling: " + isScrolling);
        // The press is ignored while a session is starting or running, or while a list is
        // scrolling.
        if (waitingScoReady || isSpeaking || isScrolling) {
            return;
        }
        mediaButtonCode = keyCode;
        // The lower (type four) side waits for the audio channel; the SCO callback starts speech.
        if (BltSettings.DeviceTypes.getTypeFour() == keyCode) {
            waitingScoReady = true;
            AudioControl.get().startBluetoothSco(scoCallback);
        } else {
            beginSpeech(keyCode);
        }
    }

    public final void onMediaButtonUp(int media) {
        log("onMediaButtonUp, keyCode: " + media + ", mIsSpeaking: " + isSpeaking
                + ", mMediaButtonCode: " + mediaButtonCode);
        // Clearing the wait makes a late SCO callback do nothing, so releasing before the channel
        // is ready cancels the session.
        waitingScoReady = false;
        int code = mediaButtonCode;
        mediaButtonCode = -1;
        // Only a session started by a recorded press is stopped.
        if (isSpeaking && code != -1) {
            stopSpeaking();
        }
    }

    private void beginSpeech(int keyCode) {
        if (isSpeaking) {
            return;
        }
        // Online mode needs a network connection, and offline mode first needs a subscription. A
        // missing subscription starts the login and drops this press, so the user presses again
        // after it loads.
        if (!isOffline && !NetworkState.from(MApp.getInstance2()).isConnected()) {
            ToastUtils.show(MApp.getInstance2(), R.string.common_error_network);
            return;
        }
        if (isOffline && subscription == null) {
            loginOfflineDevice2();
            return;
        }
        if (isOffline && !checkOfflineReady()) {
            return;
        }
        isSpeaking = true;
        // A type-three key records the left language on the upper side; any other key records the
        // right language on the lower side.
        isLeftSpeaking = BltSettings.DeviceTypes.isTypeThree(keyCode);
        if (isLeftSpeaking) {
            binding.rvUp.setBackgroundColor(getResources().getColor(R.color.color_theme));
            binding.tvUpEmpty.setBackgroundColor(getResources().getColor(R.color.color_theme));
            binding.avi.setVisibility(View.VISIBLE);
            binding.avi.show();
        } else {
            binding.rvDown.setBackgroundColor(getResources().getColor(R.color.color_theme));
            binding.tvDownEmpty.setBackgroundColor(getResources().getColor(R.color.color_theme));
            binding.aviari.setVisibility(View.VISIBLE);
            binding.aviari.show();
        }
        TranslateLanguage2 fromLang = isLeftSpeaking ? leftLang : rightLang;
        TranslateLanguage2 toLang = isLeftSpeaking ? rightLang : leftLang;
        // The end-pickup preference lets the engine end the recording itself; otherwise the
        // recording runs until stopSpeaking.
        RecognitionEngine.StopMode stopMode = BltSettings.Prefs.isEndPickup(this) ? RecognitionEngine.StopMode.AUTO_STOP : RecognitionEngine.StopMode.HUMAN_CONTROL;
        // Upper-side speech is voiced on the DEFAULT route and lower-side speech on the phone
        // speaker.
        AbstractTtsEngine.AudioRoute ttsMode = isLeftSpeaking ? AbstractTtsEngine.AudioRoute.DEFAULT : AbstractTtsEngine.AudioRoute.SPEAKER;
        TranslationManager.getInstance(MApp.getInstance2()).translateFileFull(DeviceLoginFactory.forType(deviceType),
                new TranslateLanguage2[] {fromLang}, toLang, isOffline, true, false,
                AbstractTtsEngine.VoiceGender.UNSPECIFIED, null, translateCallback, stopMode, ttsMode);
    }

    private void stopSpeaking() {
        if (!isSpeaking) {
            return;
        }
        // Both sides are reset whatever side was active; the final result and errors still arrive
        // through translateCallback after recognition stops.
        isSpeaking = false;
        binding.rvUp.setBackgroundColor(getResources().getColor(R.color.white));
        binding.tvUpEmpty.setBackgroundColor(getResources().getColor(R.color.white));
        binding.avi.hide();
        binding.avi.setVisibility(View.GONE);
        binding.rvDown.setBackgroundColor(getResources().getColor(R.color.white));
        binding.tvDownEmpty.setBackgroundColor(getResources().getColor(R.color.white));
        binding.aviari.hide();
        binding.aviari.setVisibility(View.GONE);
        TranslationManager.getInstance(MApp.getInstance2()).stopRecognition();
    }

    /**
     * Passes only with a connected device, a loaded subscription, both models downloaded and a
     * usable subscription; each failure shows a toast or a dialog and returns false.
     */
    private boolean checkOfflineReady() {
        BluetoothDevice device = MApp.getBleManager().getDevice(deviceType);
        if (null == device) {
            ToastUtils.show(MApp.getInstance2(), R.string.common_device_not_connected);
            return false;
        }
        if (null == subscription) {
            return false;
        }
        String message = null;
        if (!OfflineModelManager.getInstance(MApp.getInstance2()).isDownloaded(leftLang)) {
            message = getString(leftLang.resIdDesc);
        }
        if (!OfflineModelManager.getInstance(MApp.getInstance2()).isDownloaded(rightLang)) {
            // Missing names are joined with " & ", so if both models are missing the message names
            // the left language, then the right.
            message = message == null ? getString(rightLang.resIdDesc) : message + " & " + getString(rightLang.resIdDesc);
        }
        if (message != null) {
            // If either language already has model files the dialog asks for an upgrade, otherwise
            // for a download; confirming opens the offline manager.
            boolean upgrade = OfflineModelManager.getInstance(MApp.getInstance2()).hasModelFiles(leftLang)
                    || OfflineModelManager.getInstance(MApp.getInstance2()).hasModelFiles(rightLang);
            new AlertDialogBuilder(this)
                    .setMessage(message + "\n" + (upgrade ? getString(R.string.common_offline_package_upgrade_first) :
                            getString(R.string.common_offline_package_download_first)))
                    .setNegativeButton(R.string.common_cancel, (dialog, which) -> dialog.dismiss())
                    .setPositiveButton(R.string.common_confirm, (dialog, which) -> {
                        OfflineManagerActivity.launch(EarOutActivity.this, deviceType, device, loginResp);
                        dialog.dismiss();
                    }).show();
            return false;
        }
        // An expired subscription offers a recharge, and its result comes back under
        // rechargeRequestCode.
        if (!subscription.isUsable()) {
            new AlertDialogBuilder(this)
                    .setMessage(R.string.common_offline_subscription_timeout_need_recharge)
                    .setNegativeButton(R.string.common_cancel, (dialog, which) -> dialog.dismiss())
                    .setPositiveButton(R.string.common_confirm, (dialog, which) -> {
                        SubscriptionRechargeActivity.launchFromActivity(
                                EarOutActivity.this,
                                rechargeRequestCode,
                                DataManager.SourceType.OFFLINE.category,
                                deviceType,
                                device,
                                loginResp);
                        dialog.dismiss();
                    }).show();
            return false;
        }
        return true;
    }

    /**
     * Both lists use this adapter over transResults; isUp only selects which half of each record a
     * holder shows.
     */
    public class TransResultAdapter extends RecyclerView.Adapter<TransResultHolder> {
        public boolean isUp;
        public TransResultAdapter(boolean isUp) {
            this.isUp = isUp;
        }

        @Override
        public void onBindViewHolder(@NonNull TransResultHolder holder, int position) {
            holder.bind(position);
        }

        @NonNull
        @Override
        public TransResultHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.activity_airout_top_item, parent, false);
            return new TransResultHolder(view, isUp);
        }

        @Override
        public int getItemCount() {
            return transResults.size();
        }
    }

    /**
     * The bind flag is true for holders in the upper list; the play button on each row plays that
     * row's record.
     */
    public class TransResultHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ActivityAiroutTopItemBinding binding;
        public boolean bind;
        public TransResultHolder(View itemView, boolean bind) {
            super(itemView);
            this.bind = bind;
            binding = ActivityAiroutTopItemBinding.bind(itemView);
            binding.ivPlay.setOnClickListener(this);
        }

        public void bind(int position) {
            TransResultBean bean = transResults.get(position);
            binding.itemIv.setImageResource(bind ? R.mipmap.ic_airout_item_gray : R.mipmap.ic_airout_item_main);
            // Each list shows the text in its own language. With left zh and right en, a
            // left-to-right record shows its zh original above and its en translation below, and a
            // right-to-left record shows its zh translation above and its en original below.
            String displayText = bind ? (bean.isLeft2Right() ? bean.getOrigText() : bean.getTransText()) :
                        (bean.isLeft2Right() ? bean.getTransText() : bean.getOrigText());
            binding.tvText.setText(displayText);
            binding.tvText.setTextSize(TypedValue.COMPLEX_UNIT_SP, SettingActivity.getFontSize());
            // The play button appears only on the side that shows the translation, and only once
            // translation text exists.
            boolean playable = (bind ? !bean.isLeft2Right() : bean.isLeft2Right())
                    & !TextUtils.isEmpty(bean.getTransText());
            binding.ivPlay.setVisibility(playable ? View.VISIBLE : View.GONE);
            if (playable) {
                Boolean playingState = playingStates.get(position);
                boolean playing = playingState != null && playingState;
                if (playing) {
                    binding.ivPlay.setImageResource(R.drawable.voice_anim);
                    Drawable drawable = binding.ivPlay.getDrawable();
                    if (drawable != null && drawable instanceof AnimationDrawable) {
                        ((AnimationDrawable) drawable).start();
                    }
                } else {
                    Drawable drawable = binding.ivPlay.getDrawable();
                    if (drawable != null && drawable instanceof AnimationDrawable) {
                        ((AnimationDrawable) drawable).stop();
                    }
                    binding.ivPlay.setImageResource(R.mipmap.audio_icon3);
                }
            }
            // In offline mode, rows translated into id_ID get a grey play icon.
            if(isOffline && bean.transLanguage().equals(TranslateLanguage2.id_ID)) {
                binding.ivPlay.setColorFilter(getResources().getColor(R.color.text_color_grey_light));
            } else {
                binding.ivPlay.clearColorFilter();
            }
        }


        public final boolean isPlayable() {
            // -1 is RecyclerView's no-position value during layout changes, and such clicks are
            // ignored.
            int position = getAdapterPosition();
            if (-1 == position) {
                return false;
            }
            TransResultBean bean = transResults.get(position);
            // Uses the same side rule as bind, without the empty-text check.
            if (bind) {
                return !bean.isLeft2Right();
            }
            return !bean.isLeft2Right() ? false : true;
        }

        @Override
        public void onClick(View v) {
            if (isPlayable()) {
                int position = getAdapterPosition();
                TransResultBean bean = transResults.get(position);
                // Playback starts only when showUnsupportedTtsDialog returns false, and it
                // replaces whatever is playing or queued.
                if (!showUnsupportedTtsDialog(bean.transLanguage())) {
                    playTransBean(bean);
                }
            }
        }

    }
}
