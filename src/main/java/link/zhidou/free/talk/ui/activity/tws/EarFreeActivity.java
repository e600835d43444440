/*
 * Runs a live two-language conversation through paired earphones: it starts recognition and
 * translation for the chosen language pair, shows each utterance as a row, stores finished rows
 * and speaks their translations one at a time. The shared translateCallback drives everything: it
 * fills currentRecord and records, queues persisted rows in pendingQueue for playback by
 * queueHandler, and sends copies of results to saverHandler, whose thread appends them to a
 * transcript file. When that saver thread is told to finish, it posts saveRecord or discardRecord
 * back through queueHandler. recordInfo must be set by startConversation before the saver handles
 * any message. A conversation ends on a button or media-button press, after sixty seconds without
 * speech, on a callback error, or after ten persisted results in the same direction.
 */
package link.zhidou.free.talk.ui.activity.tws;

import android.app.FragmentManager;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.LruCache;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.media.SpeechTipPlayer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.annotation.SuppressLint;

import io.reactivex.rxjava3.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.Deque;
import java.util.List;
import java.util.UUID;

import app.locale.TranslationManager;
import app.locale.TranslateEngineManager;

import app.ble.ota.TwsDeviceLogin;
import app.ble.ota.DeviceConnectionListener;
import app.ble.ota.DeviceNotFoundReason;

import app.ocr.OcrMessage;
import app.translate.TranslateResult;
import app.audio.WavUtils;
import tts.TtsResult;
import steps.StepNames;

import offline.RecognitionEngine;
import offline.RecognitionResult;

import toast.ToastUtils;

import dialog.ActionMenu;
import dialog.AlertDialogBuilder;
import dialog.EditDialog;
import dialog.SimpleListPopup;

import loading.LoadingDialog;

import link.zhidou.free.talk.R;
import link.zhidou.free.talk.base.BaseActivity;
import link.zhidou.free.talk.base.MApp;
import link.zhidou.free.talk.ble.BltSettings;
import link.zhidou.free.talk.beans.TransResultBean;
import link.zhidou.free.talk.databinding.ActivityFreeBinding;
import link.zhidou.free.talk.databinding.ActivityMainLeftItemBinding;
import link.zhidou.free.talk.ui.activity.AboutActivity;
import link.zhidou.free.talk.ui.activity.LanguageSelectActivity;
import link.zhidou.free.talk.ui.activity.SettingActivity;
import link.zhidou.free.talk.utils.FreeTransUtils;
import link.zhidou.smatch.ScreenUtils;
import link.zhidou.translate.engine.ErrorCode;
import link.zhidou.translate.engine.TranslateLanguage2;
import link.zhidou.zdlibrary.file.FileUtils;
import link.zhidou.zdlibrary.net.NetworkState;
import link.zhidou.zdlibrary.player.MediaControl;
import link.zhidou.zdlibrary.player.MediaPlayerUtils;
import link.zhidou.zdlibrary.pref.SPUtils;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.RationaleDialogFragment;


/**
 * Handles clicks for every view it registers, and the EasyPermissions callbacks for the microphone
 * request.
 */
public class EarFreeActivity extends BaseActivity implements View.OnClickListener,
        EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {

    /**
     * Intent extra that carries the device type; initBeforeCreate copies it into deviceType.
     */
    public static final String EXTRA_DEVICE_TYPE = "extra-device-type";

    /**
     * Passed with deviceType to the language keys, history load and clear, row creation and the
     * settings screen, so this screen's data stays apart from other modes.
     */
    public final int historyType = 4;
    /**
     * Preference counter that rises by one at each startConversation and falls by one in
     * discardRecord; its value becomes the suffix of the recording name.
     */
    public final String prefTransCountKey = "PREF_FREE_TRANS_COUNT";
    /**
     * Describes the current recording and its voice and transcript files; created in
     * startConversation, cleared by discardRecord, and read on the saver thread.
     */
    public FreeTransUtils.RecordInfo recordInfo;
    public final List<TransResultBean> records = new ArrayList<>();

    /**
     * Playing flag per row, used by the row binder to pick the animated icon; holds at most 50
     * entries, and an evicted or absent row is drawn as not playing.
     */
    public final LruCache<TransResultBean, Boolean> playingStates = new LruCache<>(50);
    /**
     * Row still being filled by partial results; set to null once a persisted result completes it,
     * so the next utterance gets a new row.
     */
    public TransResultBean currentRecord = null;
    public ActivityFreeBinding binding;
    public TranslateLanguage2 fromLanguage;
    public TranslateLanguage2 toLanguage;
    /**
     * While true, the language, exchange, settings and Bluetooth controls do nothing, and
     * start/stop calls return early when already in the requested state.
     */
    public boolean conversationActive = false;
    public EditDialog editDialog;

    public static final String KEY_LEFT_LANG = "PREF_KEY_VOICE_TRANS_LANG_LEFT";
    public static final String KEY_RIGHT_LANG = "PREF_KEY_VOICE_TRANS_LANG_RIGHT";

    /**
     * Default used only until initBeforeCreate overwrites it with the intent extra.
     */
    public String deviceType = "tws";

    public int fontSize = 18;


    /**
     * Opens this screen for the given device type; the type decides which preferences, history and
     * Bluetooth connection events it uses.
     */
    public static void start(Context context, String type) {
        Intent intent = new Intent(context, EarFreeActivity.class);
        intent.putExtra(EXTRA_DEVICE_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    public void initBeforeCreate() {
        deviceType = getIntent().getStringExtra(EXTRA_DEVICE_TYPE);
    }

    @Override
    public View createContentView() {
        binding = ActivityFreeBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Date format for the row timestamps, built with the locale that AboutActivity reports.
        dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", AboutActivity.getLocale(this));
    }

    @Override
    public void setupViews() {
        // The media button follows the same path as the speak button: the permission check first,
        // then a start (after scheduling the tip sound) or a stop.
        MediaControl.from(this).startAcceptMediaEvent(new MediaControl.MediaButtonListener() {
            @Override
            public void onMediaButtonClick() {
                if (!checkRecordPermission()) return;
                if (!conversationActive) {
                    SpeechTipPlayer.schedulePlay();
                    startConversation();
                } else {
                    stopConversation();
                }
            }
        });

        loadRecords();
    }

    @Override
    public void setupData() {
        MApp.getBleManager().addListener(deviceListener);
        binding.clytPermissionPrompt.setOnClickListener(this);
        binding.clytConnectState.setVisibility(View.GONE);
    }

    public static final int REQUEST_CODE_LANGUAGE_SELECT = 4081;
    public HistoryAdapter historyAdapter;

    /**
     * Silence limit of 60 000 ms; resetNoSpeechTimeout schedules noSpeechTimeout with it on
     * queueHandler.
     */
    public static final long NO_SPEECH_TIMEOUT_MS = 60 * 1000;
    public static final int MSG_PROCESS_QUEUE = 1;
    public HandlerThread handlerThread;
    public Handler saverHandler;
    public static final int REQUEST_CODE_RECORD_AUDIO = 123;
    public static final String TAG = "EarFreeActivity";

    @Override
    public void bindViews() {
        // Languages are loaded before the adapter exists; fromLanguage and toLanguage must be set
        // before any row is created.
        refreshLanguageButtons();
        showSimultaneousPrompt();

        historyAdapter = new HistoryAdapter();
        binding.rvHistory.setAdapter(historyAdapter);
        // With no item animator, the frequent notifyItemChanged calls during recognition redraw
        // rows without animation.
        binding.rvHistory.setItemAnimator(null);
        // The observer refreshes the empty tip on changes, inserts and removals; the one remove
        // path in the callback also passes through it.
        historyAdapter.registerAdapterDataObserver(dataObserver);
        binding.rvHistory.setLayoutManager(new LinearLayoutManager(this));

        binding.btSpeak.setOnClickListener(this);

        binding.llWaveLineView.setOnClickListener(this);

        binding.clytConnectState.setOnClickListener(this);
        binding.vLangActionBar.setSettingsClickListener(this);
        binding.vLangActionBar.setLeftClickListener(this);
        binding.vLangActionBar.setRightClickListener(this);
        binding.vLangActionBar.setExchangeClickListener(this);
        // Font size in sp for both texts of every row; read only here, so a later change reaches
        // rows through onTextSizeChanged and a recreate.
        fontSize = SPUtils.getInt(this, "FONT_SIZE", 18);

        binding.tvFreeTip.setOnClickListener(this);

        // Dedicated thread so that transcript file writes run off the thread that owns
        // queueHandler; TranscriptSaver handles its messages.
        handlerThread = new HandlerThread("HomeRealtimeTranscribeFragment");
        handlerThread.start();
        saverHandler = new Handler(handlerThread.getLooper(), new TranscriptSaver());
    }

    /**
     * Reads both languages from preferences; the right-side lookup also receives fromLanguage as
     * its fallback argument. Then it shows both names on the bar.
     */
    private void refreshLanguageButtons() {
        fromLanguage = TranslateEngineManager.getInstance(MApp.getInstance2())
                .getOrDefaultLanguage(leftLangKey());
        toLanguage = TranslateEngineManager.getInstance(MApp.getInstance2())
                .getOrDefaultLanguage(rightLangKey(), fromLanguage);
        binding.vLangActionBar.setLeftText(fromLanguage.resIdDesc);
        binding.vLangActionBar.setRightText(toLanguage.resIdDesc);
    }

    public SimpleDateFormat dateFormat;

    /**
     * With deviceType "tws" and historyType 4, the key is PREF_KEY_VOICE_TRANS_LANG_LEFT_tws_4.
     */
    public final String leftLangKey() {
        return KEY_LEFT_LANG + "_" + deviceType + "_" + historyType;
    }

    public final String rightLangKey() {
        return KEY_RIGHT_LANG + "_" + deviceType + "_" + historyType;
    }

    /**
     * Replays one tapped row: the queue is emptied and this row put first. If nothing is playing,
     * a check is posted at once. Otherwise only the current speech is stopped, and the row waits
     * for the queue check that the callback posts when speech ends.
     */
    public final void showRecord(TransResultBean info) {
        pendingQueue.clear();
        pendingQueue.addFirst(info);
        if (!queueBusy) {
            postQueueCheck();
        } else {
            TranslationManager.getInstance(this).stopSpeaking();
        }
    }

    /**
     * Deletes the recording's files and undoes the counter increment made by startConversation; a
     * missing counter reads as 1, so it becomes 0. A null recordInfo skips both steps.
     */
    public final void discardRecord() {
        LoadingDialog.show(this);
        if (this.recordInfo != null) {
            this.recordInfo.delete(MApp.getInstance2());
            SPUtils.putInt(MApp.getInstance2(), prefTransCountKey, SPUtils.getInt(MApp.getInstance2(), prefTransCountKey, 1) - 1);
            this.recordInfo = null;
        }
        LoadingDialog.dismiss(this);
    }

    /**
     * Keeps the recording only when its transcript file exists, showing a saved toast; otherwise
     * the recording is dropped through discardRecord.
     */
    public final void saveRecord() {
        LoadingDialog.show(this);
        if (recordInfo.getRecordTransFile(MApp.getInstance2()).exists()) {
            ToastUtils.showWithIcon(MApp.getInstance2(), R.string.common_save_saved, R.mipmap.activity_toast_success);
        } else {
            log("showRecordSave " + String.valueOf(recordInfo));
            discardRecord();
        }
        LoadingDialog.dismiss(this);
    }

    // Writes finished translations to the transcript file on a background thread
    public class TranscriptSaver implements Handler.Callback {
        /**
         * Transcript file stream, opened lazily by writeLine in append mode and closed on message
         * 10070; touched only on the saver thread.
         */
        public FileOutputStream output;

        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Messages come from translateCallback; a result message's what is the result's own
            // code, so only code 20020 writes a line.
            if (msg.what == 20020) {
                writeLine((TranslateResult) msg.obj);
            } else if (msg.what == 10070) {
                // No line was ever written. The recording is kept only if the transcript file
                // already exists or the voice file has a readable header.
                if (output == null) {
                    File fileVoice = recordInfo.getRecordFile(MApp.getInstance2());
                    File fileTrans = recordInfo.getRecordTransFile(MApp.getInstance2());
                    byte[] headerVoice = null;
                    // A voice file of 44 bytes or less, the size of a canonical WAV header, holds
                    // no audio, so its header is not read and counts as missing.
                    if (FileUtils.getFileSize(fileVoice) > 44L) {
                        headerVoice = WavUtils.readHeader(fileVoice);
                    }
                    if (!fileTrans.exists() && headerVoice == null) {
                        // Saving and discarding show dialogs, so they are posted to queueHandler
                        // instead of running on the saver thread.
                        queueHandler.post(() -> discardRecord());
                    } else {
                        queueHandler.post(() -> saveRecord());
                    }

                } else {
                    // Lines were written, so the stream is closed and nulled; a later conversation
                    // then opens a new stream for its own transcript file.
                    FileUtils.closeClosable(output);
                    output = null;
                    queueHandler.post(() -> saveRecord());
                }
            }
            return true;
        }

        /**
         * Appends one line: the current time, source and result texts and both languages, rendered
         * by LineInfo and followed by a newline. A source that is empty or only whitespace is
         * skipped.
         */
        public final void writeLine(TranslateResult translateObject) {
            if (TextUtils.isEmpty(translateObject.source) ||
                    TextUtils.isEmpty(translateObject.source.trim())) return;
            try {
                if (output == null) {
                    // Opened in append mode, so a transcript file that already exists keeps its
                    // earlier lines.
                    output = new FileOutputStream(recordInfo.getRecordTransFile(MApp.getInstance2()), true);
                }
                FreeTransUtils.LineInfo lineInfo = new FreeTransUtils.LineInfo(
                        System.currentTimeMillis(),
                        translateObject.source, translateObject.result,
                        translateObject.fromLang, translateObject.toLang
                );
                output.write((lineInfo + "\n").getBytes());
            } catch (Exception e) {
                // a line that cannot be written is skipped
            }

        }
    }


    // Plays queued translations one after another
    public Handler queueHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what != MSG_PROCESS_QUEUE) return false;
            // Takes the oldest queued row; an empty queue ends the check without marking the queue
            // busy.
            TransResultBean record = pendingQueue.poll();
            if (null == record) {
                if (!pendingQueue.isEmpty()) {
                    postQueueCheck();
                }
                return false;
            }
            // A queued row that is no longer in records, for example one deleted or cleared
            // meanwhile, is skipped and not spoken.
            final int pos = records.indexOf(record);
            if (pos == -1) {
                if (!pendingQueue.isEmpty()) {
                    postQueueCheck();
                }
                return false;
            }
            // queueBusy stays true until the callback reports step 30030 or 30040, which clears it
            // and posts the next check, so rows play strictly one at a time.
            queueBusy = true;
            playingIndex = pos;
            // The two float arguments are each 1.0 or 0.0. With double-ear on, both are 1.0.
            // Otherwise a left-to-right row gets 0.0 then 1.0, and a right-to-left row gets 1.0
            // then 0.0.
            boolean isDoubleEar = BltSettings.Prefs.isFreeDoubleEarTts(MApp.getInstance2());
            TranslationManager.getInstance(EarFreeActivity.this).speakWithRateAndPitch(TwsDeviceLogin.getInstance(),
                    TranslateLanguage2.from(record.getTransLanguage()), false,
                    record.getTransText(),
                    isDoubleEar || !record.isLeft2Right ? 1.0f : 0.0f,
                    isDoubleEar || record.isLeft2Right ? 1.0f : 0.0f,
                    translateCallback, false);
            return true;
        }
    });

    /**
     * Rows waiting to be spoken, oldest first; filled by enqueuePlayback and showRecord and
     * emptied by clearPlaybackState.
     */
    public Deque<TransResultBean> pendingQueue = new ArrayDeque<>();
    /**
     * Index in records of the row being spoken, or -1 when none; the callback uses it to mark and
     * unmark the row.
     */
    public int playingIndex = -1;
    public boolean queueBusy = false;

    /**
     * Keeps the empty tip and the list visibility in step with records after adapter changes.
     */
    public RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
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

    private void refreshEmptyState() {
        if (records.size() > 0) {
            binding.tvFreeTip.setVisibility(View.GONE);
            binding.rvHistory.setVisibility(View.VISIBLE);
        } else {
            binding.tvFreeTip.setVisibility(View.VISIBLE);
            binding.rvHistory.setVisibility(View.GONE);
        }
    }

    /**
     * One callback serves both the recognition session started by startConversation and every
     * speak request from queueHandler, so it branches on the step number.
     */
    public final TranslationManager.TranslateCallback translateCallback = new TranslationManager.TranslateCallback() {
        @Override
        public void onResult(ErrorCode code, int step, RecognitionResult recognition, TranslateResult translateObject, TtsResult ttsObject, OcrMessage ocrMessage, Object... args) {
            // Step 10030 arrives often and is not logged; every other step is.
            if (10030 != step) {
                log("onTranslateStatus, step: " + StepNames.nameOf(step));
            }
            if (code != ErrorCode.ERR_NONE) {
                log("error: " + String.valueOf(code));
                // ERR_STOP_ALL and any error at step 30040 are ignored, so a stop does not end the
                // conversation or delete a row.
                if (code == ErrorCode.ERR_STOP_ALL || step == 30040) {
                    return;
                }
                log("onTranslateStatus error: " + code.name());
                // On any other error, the unfinished row is removed from the list and from
                // playingStates, then deleted from storage.
                if (currentRecord != null) {
                    int indexOf = records.indexOf(currentRecord);
                    if (indexOf >= 0) {
                        boolean remove = records.remove(currentRecord);
                        if (remove) {
                            playingStates.remove(currentRecord);
                            historyAdapter.notifyItemRemoved(indexOf);
                        }
                    }
                    currentRecord.delete();
                    currentRecord = null;
                }
                // Tells the saver thread to close or judge the transcript before the conversation
                // is stopped.
                saverHandler.sendEmptyMessage(10070);
                ToastUtils.show(EarFreeActivity.this, code.errorMsgRes);
                requestStopFromHandler();
                return;
            } else {
                // Step 30020 marks the row at playingIndex as playing so its icon animates.
                if (30020 == step) {
                    if (playingIndex != -1) {
                        markPlayingAt(playingIndex);
                    }
                    return;
                }
                // Steps 30030 and 30040 unmark the row, free the queue and post a check for the
                // next queued row.
                if (30030 == step || 30040 == step) {
                    if (playingIndex != -1) {
                        unmarkPlayingAt(playingIndex);
                        playingIndex = -1;
                    }
                    queueBusy = false;
                    postQueueCheck();
                    return;
                }
                if (10030 == step) {
                    // The recognition progress, doubled by the left shift, sets the wave height;
                    // for example, a progress of 20 gives a volume of 40.
                    binding.waveLineView.setVolume(recognition.progress << 1);
                    return;
                }
                if (10050 == step) {
                    onRecognitionResult(recognition);
                    return;
                }
                if (20020 == step) {
                    onTranslateResult(translateObject);
                    // The copy, not the callback's object, crosses to the saver thread, and only
                    // results flagged persist are written.
                    final TranslateResult result = TranslateResult.copy(translateObject);
                    if (result.persist) {
                        saverHandler.sendMessage(Message.obtain(saverHandler, result.code, result));
                    }
                } else if (10070 == step) {
                    saverHandler.sendEmptyMessage(step);
                }
            }
        }
    };

    /**
     * Fills the current row with a translation; an empty result is ignored and does not create a
     * row.
     */
    public final void onTranslateResult(TranslateResult data) {
        if (TextUtils.isEmpty(data.result)) return;
        ensureCurrentRecord();
        currentRecord.setOrigText(data.source);
        currentRecord.setTransText(data.result);
        currentRecord.setOrigLanguage(data.fromLang.name());
        currentRecord.setTransLanguage(data.toLang.name());

        // The direction is left to right when the source language is the left language; it decides
        // the row layout and which float argument is 0.0 at playback.
        final boolean l2r = fromLanguage == data.fromLang;
        currentRecord.setLeft2Right(l2r);

        // A persisted result completes the row: it is saved, queued for speech when text-to-speech
        // is on and online use is allowed for the target language, and then detached.
        if (data.persist) {
            currentRecord.save();
            if (BltSettings.Prefs.isEnableTts(MApp.getInstance2())
                    && TranslateEngineManager.isAllowedOnline(currentRecord.transLanguage())) {
                enqueueRecord(currentRecord);
            }
            currentRecord = null;
            log("updateTransText samDirectStart=" + directStarted + ", sameDirectCount=" + sameDirectionCount
                    + ", prevL2R=" + prevLeftToRight + ", l2r" + l2r);

            // Counts consecutive results in the same direction and stops once the limit is reached
            if (directStarted) {
                // The condition is true only when the direction differs from the previous one. For
                // example, nine left-to-right results give a count of 9; a right-to-left one
                // resets it to 0 and then to 1.
                if (!(prevLeftToRight && l2r || (!prevLeftToRight && !l2r))) {
                    sameDirectionCount = 0;
                    prevLeftToRight = l2r;
                }
            } else {
                directStarted = true;
                sameDirectionCount = 0;
                prevLeftToRight = l2r;
            }
            // With the limit at 10, the tenth persisted result in one direction shows the usage
            // toast and stops the conversation.
            sameDirectionCount += 1;

            if (sameDirectionCount >= sameDirectionLimit) {
                ToastUtils.show(MApp.getInstance2(), R.string.sr_usage_prompt);
                stopConversation();
            }
        }

        // Refreshes the last row, which ensureCurrentRecord made the current one, only while a
        // conversation runs.
        if (conversationActive) {
            historyAdapter.notifyItemChanged(records.size() - 1);
            binding.rvHistory.scrollToPosition(records.size() - 1);
        }

    }

    /**
     * Creates at most one unfinished row at a time: it appends it with the current language pair,
     * inserts it into the list and scrolls to it.
     */
    public final void ensureCurrentRecord() {
        if (currentRecord != null) return;
        currentRecord = TransResultBean.createSavedTransResultBean(
                fromLanguage.name(), toLanguage.name(),
                true, deviceType, historyType);
        records.add(currentRecord);
        historyAdapter.notifyItemInserted(records.size() - 1);
        binding.rvHistory.scrollToPosition(records.size() - 1);
    }

    /**
     * Same-direction tracking; directStarted is cleared by startConversation, so the first
     * persisted result of each conversation starts counting afresh.
     */
    public final int sameDirectionLimit = 10;
    public int sameDirectionCount = 0;
    public boolean directStarted = false;
    public boolean prevLeftToRight = false;


    /**
     * Shows recognized text before its translation arrives; each non-empty text also restarts the
     * silence timer.
     */
    public final void onRecognitionResult(RecognitionResult data) {
        if (TextUtils.isEmpty(data.getText())) return;
        resetNoSpeechTimeout();
        ensureCurrentRecord();
        currentRecord.setOrigText(data.getText());
        currentRecord.setOrigLanguage(data.getLanguage().name());

        // The target is the other language of the pair. For example, with English on the left and
        // Chinese on the right, recognized Chinese gets English as the target and a right-to-left
        // row.
        final TranslateLanguage2 translateLanguage = fromLanguage == data.getLanguage()
                ? toLanguage : fromLanguage;
        currentRecord.setTransLanguage(translateLanguage.name());
        currentRecord.setLeft2Right(fromLanguage == data.getLanguage());

        if (conversationActive) {
            historyAdapter.notifyItemChanged(records.size() - 1);
            binding.rvHistory.scrollToPosition(records.size() - 1);
        }
    }

    /**
     * Returns true only when the microphone is already granted. Otherwise it requests it and
     * returns false, so the caller does not start in the same tap.
     */
    private boolean checkRecordPermission() {
        String[] perms = RECORD_AUDIO_PERMISSIONS;
        if (EasyPermissions.hasPermissions(this, perms)) {
            return true;
        } else {
            String permissionDescription = getString(R.string.record_permission_description_content);
            // The delayed in-page prompt is shown only when no earlier denial is reported for the
            // permission.
            if (!EasyPermissions.somePermissionDenied(this, perms)) {
                log("showPermissionPrompt");
                showPermissionPromptDelayed();
            }
            EasyPermissions.requestPermissions(this, permissionDescription, REQUEST_CODE_RECORD_AUDIO, perms);
            return false;
        }
    }

    /**
     * Order of stop steps: screen flag, silence timer, UI back to the start button, playback
     * cleared, and recognition stopped last.
     */
    public final void stopConversation() {
        if (!conversationActive) return;
        clearKeepScreenOn();

        cancelNoSpeechTimeout();

        conversationActive = false;
        binding.btSpeak.setText(getString(R.string.start_a_conversation));
        binding.btSpeak.setVisibility(View.VISIBLE);
        binding.llWaveLineView.setVisibility(View.GONE);
        stopWave();

        clearPlaybackState();
        TranslationManager.getInstance(MApp.getInstance2()).stopRecognition();
    }

    /**
     * Empties every playing flag and the queue and stops speech; queueBusy is not reset here, and
     * startConversation resets it.
     */
    public final void clearPlaybackState() {
        playingStates.evictAll();
        pendingQueue.clear();
        TranslationManager.getInstance(this).stopSpeaking();
    }

    public final void stopWave() {
        binding.waveLineView.stopAnim();
        binding.waveLineView.setVisibility(View.GONE);
    }

    /**
     * Posted to queueHandler so the wave starts after the current message, once the view is
     * visible.
     */
    public final void startWave() {
        queueHandler.post(() -> {
            log("wave is running ? " + binding.waveLineView.isRunning());
            binding.waveLineView.setVisibility(View.VISIBLE);
            binding.waveLineView.startAnim();
        });
    }

    /**
     * Drops a row from the playback queue and stops speech if that row is the one playing; an
     * index past the end is ignored.
     */
    public final void removePlaybackAt(int pos) {
        if (records.size() <= pos) return;
        final TransResultBean record = records.get(pos);
        pendingQueue.remove(record);
        Boolean playing = playingStates.get(record);
        if (playing != null && playing.booleanValue()) {
            TranslationManager.getInstance(this).stopSpeaking();
        }
    }

    /**
     * Sets the playing flag and redraws the row; an index past the end is ignored, for example
     * after rows were removed during playback.
     */
    public final void markPlayingAt(int pos) {
        if (records.size() <= pos) return;
        final TransResultBean record = records.get(pos);
        playingStates.put(record, true);
        historyAdapter.notifyItemChanged(pos);
    }

    public final void unmarkPlayingAt(int pos) {
        if (records.size() <= pos) return;
        final TransResultBean record = records.get(pos);
        playingStates.put(record, false);
        historyAdapter.notifyItemChanged(pos);
    }

    public final void cancelNoSpeechTimeout() {
        queueHandler.removeCallbacks(noSpeechTimeout);
    }

    /**
     * Restarts the 60-second silence timer, but only while a conversation is active; otherwise it
     * just cancels it.
     */
    public final void resetNoSpeechTimeout() {
        queueHandler.removeCallbacks(noSpeechTimeout);
        if (conversationActive) {
            queueHandler.postDelayed(noSpeechTimeout, NO_SPEECH_TIMEOUT_MS);
        }
    }

    /**
     * After 60 seconds with no recognized text, a toast is shown and the conversation ends.
     */
    public Runnable noSpeechTimeout = new Runnable() {
        @Override
        public void run() {
            ToastUtils.show(EarFreeActivity.this, R.string.err_no_speech);
            stopConversation();
        }
    };

    public final void requestStopFromHandler() {
        stopConversation();
    }

    public final void startConversation() {
        if (conversationActive) return;
        // No network: a toast is shown and nothing else happens, so conversationActive stays
        // false.
        if (!NetworkState.from(MApp.getInstance2()).isConnected()) {
            ToastUtils.show(MApp.getInstance2(), R.string.common_error_network);
            return;
        }

        // Starts the Bluetooth background service and keeps the screen on for the whole
        // conversation.
        MApp.getBleManager().startBackgroundService();
        keepScreenOn();

        conversationActive = true;
        queueBusy = false;
        playingIndex = -1;
        binding.btSpeak.setText(getString(R.string.end_conversation));
        binding.btSpeak.setVisibility(View.GONE);

        binding.llWaveLineView.setVisibility(View.VISIBLE);
        startWave();

        log("startConversation");
        // The counter rises before naming. For example, a stored 4 becomes 5 and the name is the
        // mode string with spaces replaced by underscores, followed by _5.
        int transCount = SPUtils.getInt(MApp.getInstance2(), prefTransCountKey, 0) + 1;
        SPUtils.putInt(MApp.getInstance2(), prefTransCountKey, transCount);
        String freedomOfSpeech = getString(R.string.freedom_of_speech_mode).replaceAll(" ", "_") + "_" + transCount;
        recordInfo = new FreeTransUtils.RecordInfo(freedomOfSpeech,
                fromLanguage, toLanguage, System.currentTimeMillis(),
                SystemClock.elapsedRealtime(), UUID.randomUUID().toString().replaceAll("-", ""),
                0L, 0);
        // Removes any files already at the new recording's paths, and the list is cleared, so each
        // conversation starts with an empty screen and fresh files.
        recordInfo.delete(MApp.getInstance2());
        records.clear();
        historyAdapter.notifyDataSetChanged();

        // Recognition runs for both languages at once and records audio into the recording's voice
        // file; all its steps come back through translateCallback.
        TranslationManager.getInstance(MApp.getInstance2())
                .recognizeAndTranslate(TwsDeviceLogin.getInstance(),
                        new TranslateLanguage2[]{fromLanguage, toLanguage}, null,
                        recordInfo.getRecordFile(MApp.getInstance2()),
                        translateCallback,
                        RecognitionEngine.StopMode.FREE_TALK);
        resetNoSpeechTimeout();
        directStarted = false;


    }

    /**
     * Posts one queue check; the actual polling happens in queueHandler's callback.
     */
    public final void postQueueCheck() {
        queueHandler.sendEmptyMessage(MSG_PROCESS_QUEUE);
    }

    public final void enqueueRecord(TransResultBean bean) {
        enqueuePlayback(bean);
    }

    /**
     * Queues a row for speech and posts a check only when nothing is playing; a busy queue picks
     * it up when the current speech ends.
     */
    public final void enqueuePlayback(TransResultBean bean) {
        pendingQueue.add(bean);
        if (!queueBusy) {
            postQueueCheck();
        }
    }

    /**
     * Deletes stored history for this device and history type, then empties the list once the
     * deletion completes.
     */
    private void clearHistory() {
        addDisposable(TransResultBean.clear(deviceType, historyType)
                .subscribe(integer -> {
                    records.clear();
                    historyAdapter.notifyDataSetChanged();
                    binding.tvFreeTip.setVisibility(View.VISIBLE);
                }));
    }

    /**
     * Loads stored history for this device and history type, shows it scrolled to the last row,
     * and falls back to the empty tip on error.
     */
    private void loadRecords() {
        addDisposable(TransResultBean.load(deviceType, historyType)
                .subscribe(list -> {
                    records.clear();
                    records.addAll(list);
                    historyAdapter.notifyDataSetChanged();
                    if (records.size() > 0) {
                        binding.rvHistory.scrollToPosition(records.size() - 1);
                        binding.tvFreeTip.setVisibility(View.GONE);
                        binding.rvHistory.setVisibility(View.VISIBLE);
                    } else {
                        binding.tvFreeTip.setVisibility(View.VISIBLE);
                        binding.rvHistory.setVisibility(View.GONE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        binding.tvFreeTip.setVisibility(View.VISIBLE);
                        binding.rvHistory.setVisibility(View.GONE);
                    }
                }));
    }

    /**
     * Most controls respond only when no conversation runs; the speak button and the wave area can
     * also stop one.
     */
    @Override
    public void onClick(View v) {
        if (v == binding.clytConnectState) {
            if (!conversationActive) {
                Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                startActivity(intent);
            }
        } else if (v == binding.vLangActionBar.binding.flytSettings) {
            if (!conversationActive) {
                new SimpleListPopup(this)
                        .build().setCancelable(false)
                        .setDimAmount(0.8f).setAutoWidth(true)
                        .setTextGravity(Gravity.CENTER)
                        .setArrowsHidden(true)
                        .setArrowTint(Color.WHITE)
                        .setListBackgroundRes(R.drawable.common_grey_light_shape)
                        .setWidthRange(ScreenUtils.dp2px(MApp.getInstance2(), 60), ScreenUtils.dp2px(MApp.getInstance2(), 260))
                        .addItem(new SimpleListPopup.PopupItem(getString(R.string.common_history), null), item -> {
                            EarFreeHistoryActivity.start(EarFreeActivity.this);
                            return false;
                        })
                        .addItem(new SimpleListPopup.PopupItem(getString(R.string.common_settings)), item -> {
                            SettingActivity.startWithMode(EarFreeActivity.this,
                                    deviceType, historyType);
                            return false;
                        })
                        .showDropDown(binding.vLangActionBar.binding.flytSettings);
            }
        } else if (v == binding.vLangActionBar.binding.flytLeft) {
            if (!conversationActive) {
                // Both language lists offered are the intersection of the online languages and all
                // known languages.
                final ArrayList<TranslateLanguage2> allLanguages = TranslateEngineManager.intersectLanguages(
                        TranslateEngineManager.getInstance(MApp.getInstance2()).getOnlineLanguages(),
                        TranslateEngineManager.getAllLanguages());
                // Left passes 0 as the third argument and right passes 1; the chosen pair comes
                // back in onActivityResult.
                LanguageSelectActivity.startForResult(EarFreeActivity.this,
                        REQUEST_CODE_LANGUAGE_SELECT,
                        0,
                        fromLanguage,
                        toLanguage,
                        allLanguages,
                        allLanguages);
            }
        } else if (v == binding.vLangActionBar.binding.flytRight) {
            if (!conversationActive) {
                final ArrayList<TranslateLanguage2> allLanguages = TranslateEngineManager.intersectLanguages(
                        TranslateEngineManager.getInstance(MApp.getInstance2()).getOnlineLanguages(),
                        TranslateEngineManager.getAllLanguages());
                LanguageSelectActivity.startForResult(EarFreeActivity.this,
                        REQUEST_CODE_LANGUAGE_SELECT,
                        1,
                        fromLanguage,
                        toLanguage,
                        allLanguages,
                        allLanguages);
            }
        } else if (v == binding.vLangActionBar.binding.flytExchange) {
            if (!conversationActive) {
                // Swaps the two saved languages, then rereads them so the bar and fields match the
                // saved values.
                TranslateEngineManager.getInstance(MApp.getInstance2()).saveLanguage(leftLangKey(), toLanguage);
                TranslateEngineManager.getInstance(MApp.getInstance2()).saveLanguage(rightLangKey(), fromLanguage);
                refreshLanguageButtons();
            }
        } else if (v == binding.btSpeak) {
            // Without the microphone permission the tap only starts the request and does nothing
            // else.
            if (!checkRecordPermission()) return;

            if (!conversationActive) {
                SpeechTipPlayer.schedulePlay();
                startConversation();
            } else {
                stopConversation();
            }

        } else if (binding.clytPermissionPrompt == v) {
            binding.clytPermissionPrompt.setVisibility(View.GONE);
        } else if (binding.llWaveLineView == v) {
            stopConversation();
        }
    }

    public static final String[] RECORD_AUDIO_PERMISSIONS = {
            android.Manifest.permission.RECORD_AUDIO,
    };

    public final void keepScreenOn() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public final void clearKeepScreenOn() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Set by onTextSizeChanged so that returning to this screen rebuilds it once.
     */
    public boolean recreateOnRestart = false;

    /**
     * Rebinds visible rows now with the current fontSize field and schedules a full recreate for
     * the next restart.
     */
    @Override
    public void onTextSizeChanged() {
        super.onTextSizeChanged();
        historyAdapter.notifyDataSetChanged();
        recreateOnRestart = true;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // The flag is cleared after recreate is requested, so a later restart does not rebuild
        // again.
        if (recreateOnRestart) {
            recreate();
            recreateOnRestart = false;
        }
    }

    /**
     * Removes the connection listener and stops the saver thread; queued transcript messages are
     * dropped with it.
     */
    @Override
    public void releaseDisposables() {
        super.releaseDisposables();
        MApp.getBleManager().removeListener(deviceListener);
        if (saverHandler != null) {
            saverHandler.removeCallbacksAndMessages(null);
        }
        if (handlerThread != null) {
            handlerThread.quit();
        }
        saverHandler = null;
        handlerThread = null;
    }

    /**
     * Releases the wave view and player, drops a pending permission prompt, stops media-button
     * events and cancels all translation work.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        clearKeepScreenOn();
        binding.waveLineView.release();
        MediaPlayerUtils.getInstance(MApp.getInstance2()).release();
        queueHandler.removeCallbacks(permissionPromptRunnable);

        MediaControl.from(this).stopAcceptMediaEvent();
        TranslationManager.getInstance(this).cancelAll();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the connection bar when no device of this type is connected.
        if (MApp.getBleManager().isConnected(deviceType)) {
            binding.clytConnectState.setVisibility(View.GONE);
        } else {
            binding.clytConnectState.setVisibility(View.VISIBLE);
        }

        binding.waveLineView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.waveLineView.onPause();
    }

    @SuppressLint("RestrictedApi")
    private boolean hasRationaleDialog() {
        // Looks for the rationale dialog by tag in the framework fragment manager, so a second
        // request is not started while it is open.
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            android.app.Fragment fragment = fm.findFragmentByTag("RationaleDialogFragment");
            if (fragment instanceof RationaleDialogFragment) {
                log("found rationale dialog from getFragmentManager.");
                return true;
            }
        }

        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @Nullable List<String> perms) {
        hidePermissionPrompt();
        log("onPermissionsGranted, requestCode: " + requestCode);

    }

    @Override
    public void onPermissionsDenied(int requestCode, @Nullable List<String> perms) {
        hidePermissionPrompt();
        boolean somePermissionPermanentlyDenied = EasyPermissions.somePermissionPermanentlyDenied(this, perms);
        log("onPermissionsDenied, requestCode: " + requestCode + ", somePermissionPermanentlyDenied ? " + somePermissionPermanentlyDenied);
        // A permanent denial leads to the app settings dialog; otherwise the request is repeated
        // unless the rationale dialog is already shown.
        if (somePermissionPermanentlyDenied) {
            showAppSettingsDialog();
        } else {
            if (!hasRationaleDialog()) {
                checkRecordPermission();
            }
        }
    }

    @Override
    public void onRationaleAccepted(int requestCode) {
        log("onRationaleAccepted, requestCode: " + requestCode);
        // Accepting the rationale asks again and shows the in-page prompt with it.
        requestRecordPermission();
    }

    @Override
    public void onRationaleDenied(int requestCode) {
        log("onRationaleDenied, requestCode: " + requestCode);
    }

    private void showAppSettingsDialog() {
        AppSettingsDialog.Builder builder = new AppSettingsDialog.Builder(this);
        builder.setRationale(R.string.record_permission_denial_prompt);
        builder.setTitle(R.string.enable_record_permission);
        builder.build().show();
    }

    /**
     * Matches events by whether the device name contains deviceType; losing the device, or failing
     * to find it, closes this screen after a toast.
     */
    public final DeviceConnectionListener deviceListener = new DeviceConnectionListener() {
        @Override
        public void onDeviceConnected(String name, BluetoothDevice device) {
            if (name.contains(deviceType)) {
                binding.clytConnectState.setVisibility(View.GONE);
            }
        }

        @Override
        public void onDeviceDisConnected(String name, BluetoothDevice device) {
            if (name.contains(deviceType)) {
                binding.clytConnectState.setVisibility(View.VISIBLE);
                Toast.makeText(getBaseContext(), getResources().getString(R.string.bluetooth_earphone_prompt), Toast.LENGTH_SHORT).show();
                finish();
            }
        }

        @Override
        public void onDeviceNotFound(String name, DeviceNotFoundReason reason) {
            if (name.contains(deviceType)) {
                binding.clytConnectState.setVisibility(View.VISIBLE);
                Toast.makeText(getBaseContext(), getResources().getString(R.string.bluetooth_earphone_prompt), Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // With double-ear output on, the outer icons on both sides of the language bar are hidden.
        boolean isDoubleEar = BltSettings.Prefs.isFreeDoubleEarTts(MApp.getInstance2());
        binding.vLangActionBar.binding.ivLeftOuter.setVisibility(isDoubleEar ? View.GONE : View.VISIBLE);
        binding.vLangActionBar.binding.ivRightOuter.setVisibility(isDoubleEar ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Cancels a pending prompt as well as hiding a shown one, so a quick answer leaves no prompt
     * behind.
     */
    private void hidePermissionPrompt() {
        queueHandler.removeCallbacks(permissionPromptRunnable);
        binding.clytPermissionPrompt.setVisibility(View.GONE);
    }

    /**
     * Shows the microphone explanation panel with a slide-in animation.
     */
    public final Runnable permissionPromptRunnable = new Runnable() {
        @Override
        public void run() {
            binding.tvDescription.setText(R.string.record_permission_description_title);
            binding.tvUsage.setText(R.string.record_permission_description_content);
            binding.clytPermissionPrompt.setVisibility(View.VISIBLE);
            binding.clytPermissionPrompt.startAnimation(AnimationUtils.loadAnimation(EarFreeActivity.this, R.anim.pull_in));
        }
    };

    /**
     * Replaces any pending prompt and shows it after 150 ms.
     */
    private void showPermissionPromptDelayed() {
        queueHandler.removeCallbacks(permissionPromptRunnable);
        queueHandler.postDelayed(permissionPromptRunnable, 150L);
    }

    private void requestRecordPermission() {
        String[] perms = RECORD_AUDIO_PERMISSIONS;
        if (EasyPermissions.hasPermissions(this, perms)) {
        } else {
            String permissionDescription;
            // Below API level 31 the request text is the location description, from level 31 on
            // the Bluetooth one.
            if (Build.VERSION.SDK_INT < 31) {
                permissionDescription = getString(R.string.location_permission_description_content);
            } else {
                permissionDescription = getString(R.string.bluetooth_permission_description_content);
            }
            showPermissionPromptDelayed();
            EasyPermissions.requestPermissions(this, permissionDescription, REQUEST_CODE_RECORD_AUDIO, perms);
        }
    }

    /**
     * Shows the mode prompt while it is enabled; the never button turns it off for good.
     */
    public final void showSimultaneousPrompt() {
        if (BltSettings.Prefs.isOpenPromptEnabled(this)) {
            new AlertDialogBuilder(this)
                    .setTitle(R.string.prompt)
                    .setMessage(R.string.simultaneous_interpretation_mode_prompt)
                    .setNegativeButton(R.string.common_i_known, (dialog, which) -> dialog.dismiss())
                    .setPositiveButton(R.string.never_prompt, (dialog, which) -> {
                        BltSettings.Prefs.setOpenPromptEnabled(this, false);
                        dialog.dismiss();
                    }).show();
        }
    }

    /**
     * Row view for either layout; a tap replays the translation and a long press offers delete or
     * clear all.
     */
    public class HistoryViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {
        public final ActivityMainLeftItemBinding itemBinding;

        public HistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            itemBinding = ActivityMainLeftItemBinding.bind(itemView);
            itemBinding.llytContent.setOnClickListener(this);
            itemBinding.llytContent.setOnLongClickListener(this);
        }

        /**
         * Fills the texts, timestamp and font size, and starts or stops the speaker animation from
         * playingStates.
         */
        public void bind(int position) {
            TransResultBean item = records.get(position);
            itemBinding.tvOrigin.setText(item.origText);
            itemBinding.tvTranslate.setText(item.transText);
            itemBinding.tvDate.setText(dateFormat.format(new Date(item.createTime)));

            itemBinding.tvOrigin.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
            itemBinding.tvTranslate.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

            Boolean playing = playingStates.get(item);
            boolean isPlaying = playing != null && playing.booleanValue();
            if (isPlaying) {
                itemBinding.audioImg.setImageResource(R.drawable.voice_anim);
                final Drawable drawable = itemBinding.audioImg.getDrawable();
                if (drawable != null && drawable instanceof AnimationDrawable) {
                    ((AnimationDrawable) drawable).start();
                }
            } else {
                final Drawable drawable = itemBinding.audioImg.getDrawable();
                if (drawable != null && drawable instanceof AnimationDrawable) {
                    ((AnimationDrawable) drawable).stop();
                }
                itemBinding.audioImg.setImageResource(R.mipmap.audio_icon3);
            }
        }

        @Override
        public void onClick(View v) {
            // A holder no longer in the adapter reports -1 and is ignored.
            int pos = getAdapterPosition();
            if (-1 == pos) return;
            TransResultBean record = records.get(pos);
            // A target language without speech support stops the replay at the dialog.
            if (showUnsupportedTtsDialog(record.transLanguage())) {
                return;
            }
            showRecord(record);
        }

        @Override
        public boolean onLongClick(View v) {
            // The position is read at the long press and reused by the delete action.
            int pos = getAdapterPosition();
            if (-1 == pos) return false;
            TransResultBean record = records.get(pos);

            new ActionMenu(EarFreeActivity.this)
                    .setFirstAction(R.string.common_delete, menu -> {
                        // Playback is cleared for the row before it leaves the list, while the
                        // index still points at it.
                        removePlaybackAt(pos);
                        records.remove(pos);
                        historyAdapter.notifyItemRemoved(pos);
                        record.delete();
                        if (records.size() ==0) {
                            binding.tvFreeTip.setVisibility(View.VISIBLE);
                            binding.rvHistory.setVisibility(View.GONE);
                        }
                    })
                    .setSecondAction(R.string.common_clear, menu -> {
                        new AlertDialogBuilder(EarFreeActivity.this)
                                .setMessage(R.string.common_clear_hint)
                                .setNegativeButton(R.string.common_cancel, (dialog, which) -> {
                                    dialog.dismiss();
                                })
                                .setPositiveButton(R.string.common_confirm, (dialog, which) -> {
                                    // Stops all playback before the history is deleted
                                    // asynchronously.
                                    clearPlaybackState();
                                    playingStates.evictAll();
                                    clearHistory();
                                    dialog.dismiss();
                                }).show();
                    })
                    .show(itemBinding.llytContent, binding.rvHistory);

            return true;
        }

    }

    /**
     * Shows records directly, so every change to that list must be followed by a matching notify
     * call.
     */
    public class HistoryAdapter extends RecyclerView.Adapter<HistoryViewHolder> {

        /**
         * Holds the most recently created holder.
         */
        public HistoryViewHolder lastHolder = null;

        @NonNull
        @Override
        public HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // View type 0 uses the left layout and 1 the right one.
            final View itemView = LayoutInflater.from(parent.getContext()).inflate(
                    viewType == 0 ? R.layout.activity_main_left_item : R.layout.activity_main_right_item,
                    parent,
                    false);

            final HistoryViewHolder holder = new HistoryViewHolder(itemView);
            this.lastHolder = holder;
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull HistoryViewHolder holder, int position) {
            holder.bind(position);
        }

        @Override
        public int getItemCount() {
            return records.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Left-to-right rows are type 0, the others type 1.
            return records.get(position).isLeft2Right ? 0 : 1;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful language selection with data saves the new pair; a cancel leaves both
        // languages unchanged.
        if (requestCode == REQUEST_CODE_LANGUAGE_SELECT && RESULT_OK == resultCode) {
            if (data != null) {
                TranslateEngineManager.getInstance(MApp.getInstance2()).saveLanguage(
                        leftLangKey(),
                        (TranslateLanguage2) data.getSerializableExtra("EXTRA_FROM_LANGUAGE"));
                TranslateEngineManager.getInstance(MApp.getInstance2()).saveLanguage(rightLangKey(),
                        (TranslateLanguage2) data.getSerializableExtra("EXTRA_TO_LANGUAGE"));
                refreshLanguageButtons();
                // The new pair is passed on after the buttons are refreshed, so the dialog checks
                // the languages now in use.
                showUnsupportedTtsDialog(fromLanguage, toLanguage);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first ends a running conversation and leaves the screen only on the next press.
        if (conversationActive) {
            stopConversation();
        } else {
            super.onBackPressed();
        }
    }
}
