/*
 * Tracks, downloads, unpacks and deletes per-language offline speech and translation model
 * packages kept under the app's external files folder. A language counts as downloaded when its
 * check file in the offline folder passes DownloadFileTask.checkUnzipFile; this is tested once at
 * construction and then tracked in downloadedLanguages. Each download is a ModelDownloadTask
 * wrapping a DownloadFileTask, and every state it reports flows through
 * ModelDownloadTask.onStateChanged into onTaskStateChanged. That method notifies listeners, moves
 * the task between the active, waiting and stopped lists, and starts queued tasks when a slot
 * frees. Traditional Chinese shares the Simplified Chinese package, so zh_TW is normalized to
 * zh_CN on entry and reported again as a linked language.
 */
package app.locale;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.tts.BaseEngine;
import link.zhidou.translate.engine.ErrorCode;
import link.zhidou.translate.engine.TranslateLanguage2;
import link.zhidou.zdlibrary.downloader.DownloadFileTask;
import link.zhidou.zdlibrary.file.FileUtils;
import link.zhidou.zdlibrary.ref.ComparableWeakRef;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;

/**
 * Obtained through getInstance, which builds one instance on the first call and returns that same
 * instance afterwards.
 */
public class OfflineModelManager extends BaseEngineManager {

    /**
     * Cap on tasks downloading at once. startDownload and onTaskStateChanged compare
     * activeTasks.size() with it, and any task beyond it is queued through enqueue.
     */
    public static final int MAX_ACTIVE_TASKS = 2;

    /**
     * Retry count and thread count that ModelDownloadTask.start hands to
     * DownloadFileTask.startDownload.
     */
    public static final int DOWNLOAD_RETRY_COUNT = 3;

    public static final int DOWNLOAD_THREAD_COUNT = 2;

    public static final int UNZIP_RETRY_COUNT = 3;

    /**
     * Created lazily by getInstance, so the Context passed on later calls is ignored.
     */
    public static OfflineModelManager instance;

    /**
     * Holds the download cache zips and the check files named by getZipFile; speechDir below it is
     * the unpack destination given to each DownloadFileTask.
     */
    public final File offlineDir;

    public final File speechDir;

    /**
     * onTaskStateChanged keeps each task in at most one of activeTasks, waitingTasks and
     * stoppedTasks, chosen from the last state that task reported. A new task shows up in a list
     * only after its first state callback arrives.
     */
    public final List<ModelDownloadTask> activeTasks = new ArrayList<>();

    /**
     * FIFO queue: onTaskStateChanged appends a task on STATE_WAITE_START and starts tasks from the
     * head.
     */
    public final List<ModelDownloadTask> waitingTasks = new ArrayList<>();

    /**
     * Tasks whose last state was neither a downloading state, waiting nor finished;
     * notifyListenerOnly replays their stored error.
     */
    public final List<ModelDownloadTask> stoppedTasks = new ArrayList<>();

    public final File resourceDir;

    /**
     * Holds normalized languages plus their linked ones, so zh_CN and zh_TW are added together,
     * both by the constructor scan and by a finished download.
     */
    public final List<TranslateLanguage2> downloadedLanguages = new ArrayList<>();

    /**
     * Entries whose referent is gone (get() returns null) are skipped during dispatch rather than
     * removed.
     */
    public final List<ComparableWeakRef<OnModelStateChangedListener>> stateListeners = new ArrayList<>();

    /**
     * While autoDownloadAllowed is true and autoDownloadFinished is false, every finished download
     * calls installLanguageAndMark with the mark flag. The first install that emits a result sets
     * autoDownloadFinished, which also keeps refreshAutoDownload from enabling this again.
     */
    public boolean autoDownloadAllowed = false;
    public boolean autoDownloadFinished = false;

    public interface OnModelStateChangedListener {

        /**
         * Called once for the task's language and once more for each linked language, with the
         * same state, byte counts and error.
         */
        void onModelStateChanged(TranslateLanguage2 language,
                                 DownloadFileTask.State state,
                                 long downloadedBytes,
                                 long totalBytes,
                                 DownloadFileTask.Error error);
    }

    public OfflineModelManager(Context context) {
        super(context);
        this.offlineDir = new File(context.getExternalFilesDir(null), "offline");
        this.speechDir = new File(this.offlineDir, "iflytek");

        this.resourceDir = new File(speechDir, "resource");
        // mkdirs also creates offlineDir and speechDir when they are absent.
        this.resourceDir.mkdirs();

        // update download state
        for (TranslateLanguage2 language : getSupportedLanguages()) {
            // Example: for zh_TW, getZipFile resolves to the same .check_zh_CN_3_15 file as for
            // zh_CN, so both languages are marked downloaded when that file checks out.
            File zip = getZipFile(language);
            if (zip.exists()) {
                if (DownloadFileTask.checkUnzipFile(zip)) {
                    this.downloadedLanguages.add(language);
                }
            }
        }
    }

    public static OfflineModelManager getInstance(Context context) {
        if (instance == null) {
            instance = new OfflineModelManager(context);
        }
        return instance;
    }

    public File getSpeechDir() {
        return speechDir;
    }

    /**
     * Returns a new fixed-size list on each call. Membership gates startDownload and deleteModel
     * and bounds the scans in the constructor and getDeletableFiles.
     */
    public List<TranslateLanguage2> getSupportedLanguages() {
        return Arrays.asList(
                TranslateLanguage2.zh_CN,
                TranslateLanguage2.zh_TW,
                TranslateLanguage2.en_US,
                TranslateLanguage2.ja_JP,
                TranslateLanguage2.ko_KR,
                TranslateLanguage2.ru_RU,
                TranslateLanguage2.fr_FR,
                TranslateLanguage2.es_ES,
                TranslateLanguage2.de_DE,
                TranslateLanguage2.vi_VN,
                TranslateLanguage2.th_TH,
                TranslateLanguage2.ar_SA,
                TranslateLanguage2.pt_PT,
                TranslateLanguage2.hi_IN,
                TranslateLanguage2.id_ID,
                TranslateLanguage2.it_IT,
                TranslateLanguage2.ro_RO,
                TranslateLanguage2.tr_TR,
                TranslateLanguage2.cs_CZ,
                TranslateLanguage2.pl_PL,
                TranslateLanguage2.sk_SK,
                TranslateLanguage2.sl_SI,
                TranslateLanguage2.hu_HU,
                TranslateLanguage2.bg_BG

        );
    }

    /**
     * Only zh_TW is folded, onto zh_CN; getLinkedLanguages gives the reverse mapping from zh_CN to
     * zh_TW.
     */
    public TranslateLanguage2 normalizeLanguage(TranslateLanguage2 language) {
        if (language == TranslateLanguage2.zh_TW) return TranslateLanguage2.zh_CN;
        return language;
    }

    /**
     * The language argument is not used: every language maps to one folder under resourceDir.
     * onUnzipToCacheFinished gives the unpacked sasr folder this same name.
     */
    public File getAsrModelDir(TranslateLanguage2 language) {
        return new File(getResourceDir(), "sherpa_asr_whisper_multi_lang");
    }

    /**
     * Example: ja_JP gives resourceDir/sherpa_tts_ja_JP, and onUnzipToCacheFinished renames the
     * stts folder to that name.
     */
    public File getTtsModelDir(TranslateLanguage2 language) {
        return new File(getResourceDir(), "sherpa_tts_" + language.name());
    }

    /**
     * Normalizes first, so asking about zh_TW checks for zh_CN.
     */
    public boolean isDownloaded(TranslateLanguage2 language) {
        return downloadedLanguages.contains(normalizeLanguage(language));
    }

    /**
     * Returns false for a downloaded language. Otherwise it returns true when any entry directly
     * in offlineDir has the language's check name inside its file name.
     */
    public boolean hasModelFiles(TranslateLanguage2 language) {
        if (isDownloaded(language)) return false;
        String check = getCheckFileName(language);
        File[] files = this.offlineDir != null && this.offlineDir.exists() ? this.offlineDir.listFiles() : null;
        if (files == null) return false;
        for (File file : files) {
            if (file.getName().contains(check)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Single sink for every state reported by a ModelDownloadTask. Listeners are notified first,
     * then list membership is updated, and on any non-downloading state free slots are refilled
     * from the queue. A finished task may also trigger the automatic install.
     */
    public final void onTaskStateChanged(
            ModelDownloadTask task,
            TranslateLanguage2 language,
            DownloadFileTask.State state,
            long downloadedBytes,
            long totalBytes,
            DownloadFileTask.Error error) {

        for (ComparableWeakRef<OnModelStateChangedListener> ref : stateListeners) {
            if (ref == null || ref.get() == null) continue;
            ref.get().onModelStateChanged(language, state, downloadedBytes, totalBytes, error);
            for (TranslateLanguage2 l : getLinkedLanguages(language)) {
                ref.get().onModelStateChanged(l, state, downloadedBytes, totalBytes, error);
            }

        }
        // A downloading state moves the task into activeTasks only once; repeated progress
        // callbacks leave the lists as they are.
        if (state.isPerformingDownload()) {
            if (!activeTasks.contains(task)) {
                activeTasks.add(task);
                waitingTasks.remove(task);
                stoppedTasks.remove(task);
            }
        } else {
            // Removing and then re-adding leaves the task in the queue exactly once, at its tail.
            if (state == DownloadFileTask.State.STATE_WAITE_START) {
                activeTasks.remove(task);
                waitingTasks.remove(task);
                waitingTasks.add(task);
                stoppedTasks.remove(task);
            } else {
                activeTasks.remove(task);
                waitingTasks.remove(task);
                stoppedTasks.remove(task);
                // A finished task leaves every list, and its language plus linked languages become
                // downloaded. Any other ending state parks the task in stoppedTasks.
                if (state == DownloadFileTask.State.STATE_FINISHED) {
                    downloadedLanguages.add(language);
                    downloadedLanguages.addAll(getLinkedLanguages(language));
                    if (this.autoDownloadAllowed && !this.autoDownloadFinished) {
                        installLanguageAndMark(language, true);
                    }
                } else {
                    stoppedTasks.add(task);
                }
            }
            // start queued tasks while there are free download slots
            if (activeTasks.size() < MAX_ACTIVE_TASKS && !waitingTasks.isEmpty()) {
                // Example: with two active tasks, one finishes and activeTasks.size() drops to 1,
                // so startCount is 1 and the head of waitingTasks is started. The task leaves
                // waitingTasks here, before its own callback adds it to activeTasks.
                int startCount = MAX_ACTIVE_TASKS - activeTasks.size();
                for (int i = 0; i < startCount && !waitingTasks.isEmpty(); i++) {
                    waitingTasks.remove(0).start();
                }
            }
        }
    }

    /**
     * Starts a download or queues it, unless the normalized language is unsupported, already
     * downloaded, or already active or waiting. md5 and splitUrls pass unchanged to the new
     * DownloadFileTask.
     */
    public void startDownload(TranslateLanguage2 language,
                              String md5,
                              String mainFileUrl,
                              String... splitUrls) {

        language = normalizeLanguage(language);

        // Checked after normalizing, so a zh_TW request is treated as zh_CN.
        if (!getSupportedLanguages().contains(language)) {
            return;
        }

        if (downloadedLanguages.contains(language)) {
            return;
        }

        // Iterates copies of the lists. A zh_TW request returns here while a zh_CN task is active
        // or waiting.
        for (ModelDownloadTask t : new ArrayList<>(activeTasks)) {
            if (ModelDownloadTask.getLanguage(t) == language) return;
        }
        for (ModelDownloadTask t : new ArrayList<>(waitingTasks)) {
            if (ModelDownloadTask.getLanguage(t) == language) return;
        }

        // Deletes every offlineDir entry whose name contains the check name, including the
        // getZipFile check file, so the language starts again with no check file present.
        String check = getCheckFileName(language);

        File[] files = this.offlineDir != null && this.offlineDir.exists() ? this.offlineDir.listFiles() : null;
        if (files != null) {
            for (File file : files) {
                if (file.getName().contains(check)) {
                    FileUtils.delete(file);
                }
            }
        }

        // A stopped task for this language is dropped; the new ModelDownloadTask gets its own
        // DownloadFileTask instead of resuming the old one.
        for (ModelDownloadTask t : new ArrayList<>(stoppedTasks)) {
            if (ModelDownloadTask.getLanguage(t) == language) {
                stoppedTasks.remove(t);
            }
        }

        ModelDownloadTask task = new ModelDownloadTask(
                language,
                md5,
                mainFileUrl,
                splitUrls);

        // The slot count reflects only states already reported, so the task starts at once when
        // fewer than MAX_ACTIVE_TASKS are known to be downloading.
        if (activeTasks.size() < MAX_ACTIVE_TASKS) {
            task.start();
        } else {
            task.enqueue();
        }
    }

    /**
     * Stops active and waiting tasks and leaves stopped ones alone. Each loop runs over a copy,
     * since stopping may report states that edit these lists.
     */
    public void stopAll() {
        for (ModelDownloadTask t : new ArrayList<>(activeTasks)) {
            t.stop();
        }
        for (ModelDownloadTask t : new ArrayList<>(waitingTasks)) {
            t.stop();
        }
    }

    /**
     * Stops only the first task found for the normalized language, searching activeTasks before
     * waitingTasks; it does nothing when no such task exists.
     */
    public void stopDownload(TranslateLanguage2 language) {
        language = normalizeLanguage(language);
        for (ModelDownloadTask t : new ArrayList<>(activeTasks)) {
            if (ModelDownloadTask.getLanguage(t) == language) {
                t.stop();
                return;
            }
        }
        for (ModelDownloadTask t : new ArrayList<>(waitingTasks)) {
            if (ModelDownloadTask.getLanguage(t) == language) {
                t.stop();
                return;
            }
        }
    }

    /**
     * Each listener is wrapped in a new ComparableWeakRef. Duplicates are found through that
     * wrapper's equality, and removeOnStateChangedListener relies on the same equality with a
     * fresh wrapper.
     */
    public void addOnStateChangedListener(OnModelStateChangedListener l) {
        ComparableWeakRef<OnModelStateChangedListener> ref = new ComparableWeakRef<>(l);
        if (!stateListeners.contains(ref)) {
            stateListeners.add(ref);
        }
    }

    /**
     * Replays the cached state of every tracked task, plus linked languages, to one listener only,
     * for example a screen just registered. The stored error is passed only for stopped tasks;
     * active and waiting tasks replay null.
     */
    public void notifyListenerOnly(OnModelStateChangedListener l) {
        for (ModelDownloadTask t : new ArrayList<>(activeTasks)) {
            if (t == null) continue;
            l.onModelStateChanged(
                    ModelDownloadTask.getLanguage(t),
                    ModelDownloadTask.getState2(t),
                    ModelDownloadTask.getDownloadedBytes(t),
                    ModelDownloadTask.getTotalBytes(t),
                    null
            );
            for (TranslateLanguage2 language : getLinkedLanguages(ModelDownloadTask.getLanguage(t))) {
                l.onModelStateChanged(
                        language,
                        ModelDownloadTask.getState2(t),
                        ModelDownloadTask.getDownloadedBytes(t),
                        ModelDownloadTask.getTotalBytes(t),
                        null
                );
            }
        }
        for (ModelDownloadTask t : new ArrayList<>(waitingTasks)) {
            if (t == null) continue;
            l.onModelStateChanged(
                    ModelDownloadTask.getLanguage(t),
                    ModelDownloadTask.getState2(t),
                    ModelDownloadTask.getDownloadedBytes(t),
                    ModelDownloadTask.getTotalBytes(t),
                    null
            );
            for (TranslateLanguage2 language : getLinkedLanguages(ModelDownloadTask.getLanguage(t))) {
                l.onModelStateChanged(
                        language,
                        ModelDownloadTask.getState2(t),
                        ModelDownloadTask.getDownloadedBytes(t),
                        ModelDownloadTask.getTotalBytes(t),
                        null
                );
            }
        }
        for (ModelDownloadTask t : new ArrayList<>(stoppedTasks)) {
            if (t == null) continue;
            l.onModelStateChanged(
                    ModelDownloadTask.getLanguage(t),
                    ModelDownloadTask.getState2(t),
                    ModelDownloadTask.getDownloadedBytes(t),
                    ModelDownloadTask.getTotalBytes(t),
                    ModelDownloadTask.getError(t)
            );
            for (TranslateLanguage2 language : getLinkedLanguages(ModelDownloadTask.getLanguage(t))) {
                l.onModelStateChanged(
                        language,
                        ModelDownloadTask.getState2(t),
                        ModelDownloadTask.getDownloadedBytes(t),
                        ModelDownloadTask.getTotalBytes(t),
                        ModelDownloadTask.getError(t)
                );
            }
        }
    }

    public void installLanguage(TranslateLanguage2 language) {
        installLanguageAndMark(language, false);
    }
    /**
     * Gets the speech-to-text and text-to-speech engines for the language and runs initEngine on
     * each; a missing engine counts as ERR_NONE. The mark flag decides whether a successful result
     * sets autoDownloadFinished.
     */
    public final void installLanguageAndMark(TranslateLanguage2 language, boolean autoDownloadFinished) {
        BaseEngine stt = TranslateEngineManager.getInstance(context).getSttEngine(language, true);
        BaseEngine tts = TranslateEngineManager.getInstance(context).getTtsEngine(language, true);
        Single<ErrorCode> sttAvailability;
        if (stt == null) {
            sttAvailability = Single.just(ErrorCode.ERR_NONE);
        } else {
            sttAvailability = stt.initEngine();
        }
        Single<ErrorCode> ttsAvailability;
        if (tts == null) {
            ttsAvailability = Single.just(ErrorCode.ERR_NONE);
        } else {
            ttsAvailability = tts.initEngine();
        }
        // flatMap discards the speech-to-text result and runs the text-to-speech Single after it.
        // The work is subscribed on the io scheduler and the result is delivered on the main
        // thread.
        sttAvailability
                .flatMap(error -> ttsAvailability)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<ErrorCode>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(ErrorCode error) {
                // The flag is set for whatever ErrorCode the text-to-speech Single emits. An error
                // from either Single reaches onError, which leaves the flag unchanged.
                if (autoDownloadFinished) {
                    OfflineModelManager.this.autoDownloadFinished = true;
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    public void refreshAutoDownload() {
        // Before any marked install has emitted, this turns automatic install on; after that it
        // keeps it off.
        autoDownloadAllowed = !autoDownloadFinished;
    }

    public void removeOnStateChangedListener(OnModelStateChangedListener l) {
        stateListeners.remove(new ComparableWeakRef<>(l));
    }

    /**
     * Unsupported languages succeed at once. Otherwise the deletion runs when the Single is
     * subscribed, on the caller's scheduler. It clears the downloaded flags for the language and
     * its linked ones, deletes its files, and emits true. If a task for the language is still
     * running, deletion waits until that task settles.
     */
    public Single<Boolean> deleteModel(TranslateLanguage2 language) {
        if (!getSupportedLanguages().contains(language)) {
            return Single.just(true);
        }
        return Single.create(singleEmitter -> {

            TranslateLanguage2 finalLanguage = normalizeLanguage(language);

            List<TranslateLanguage2> linked = getLinkedLanguages(finalLanguage);
            // Looks for a task for the normalized language in activeTasks, then waitingTasks, then
            // stoppedTasks. The first match wins.
            ModelDownloadTask taskFind = null;
            for (ModelDownloadTask t : new ArrayList<>(activeTasks)) {
                if (ModelDownloadTask.getLanguage(t).equals(finalLanguage)) {
                    taskFind = t; break;
                }
            }
            if (taskFind == null) {
                for (ModelDownloadTask t : new ArrayList<>(waitingTasks)) {
                    if (ModelDownloadTask.getLanguage(t).equals(finalLanguage)) {
                        taskFind = t; break;
                    }
                }
            }
            if (taskFind == null) {
                for (ModelDownloadTask t : new ArrayList<>(stoppedTasks)) {
                    if (ModelDownloadTask.getLanguage(t).equals(finalLanguage)) {
                        taskFind = t; break;
                    }
                }
            }
            if (taskFind != null) {
                log ("delete downloadItem state ：" + ModelDownloadTask.getTask(taskFind).getState());
                // Downloading, pausing or waiting tasks are not yet settled, so deletion is
                // deferred to the listener registered below.
                if (ModelDownloadTask.getTask(taskFind).getState().isPerformingDownload()
                        || ModelDownloadTask.getTask(taskFind).getState() == DownloadFileTask.State.STATE_PAUSING
                        || ModelDownloadTask.getTask(taskFind).getState() == DownloadFileTask.State.STATE_WAITE_START) {
                    // the task is still running: stop it and delete once it has settled
                    ModelDownloadTask finalTaskFind = taskFind;
                    ModelDownloadTask.getTask(taskFind).addOnStateChangedListener(new DownloadFileTask.OnStateChangedListener() {
                        @Override
                        public void onStateChanged(DownloadFileTask task, DownloadFileTask.State receiveState, long downloadedBytes, long totalBytes, DownloadFileTask.Error errorCode) {
                            log("delete receiveState ：" + receiveState);
                            // Paused, failed or finished: the listener unregisters itself, deletes
                            // the cache files and the getDeletableFiles result, resets the task
                            // and emits true.
                            if (receiveState == DownloadFileTask.State.STATE_PAUSED
                                    || receiveState == DownloadFileTask.State.STATE_FAILED
                                    || receiveState == DownloadFileTask.State.STATE_FINISHED) {
                                ModelDownloadTask.getTask(finalTaskFind).removeOnStateChangedListener(this);
                                downloadedLanguages.remove(finalLanguage);
                                downloadedLanguages.removeAll(linked);
                                FileUtils.delete(ModelDownloadTask.getTask(finalTaskFind).getDownloadCacheFile());
                                FileUtils.delete(ModelDownloadTask.getTask(finalTaskFind).getUnzipCacheFile());
                                File[] files = getDeletableFiles(language);
                                for (File file : files) {
                                    FileUtils.delete(file);
                                }
                                ModelDownloadTask.getTask(finalTaskFind).resetState();
                                singleEmitter.onSuccess(true);
                            } else if (receiveState == DownloadFileTask.State.STATE_NONE) {
                                ModelDownloadTask.getTask(finalTaskFind).removeOnStateChangedListener(this);
                                downloadedLanguages.remove(finalLanguage);
                                downloadedLanguages.removeAll(linked);
                                singleEmitter.onSuccess(true);
                            }
                        }
                    });
                    // stop is called after the listener is attached, so the settling state it
                    // leads to is not missed.
                    taskFind.stop();
                } else {
                    // Idle task: cleanup happens at once, in the same order as the deferred path.
                    downloadedLanguages.remove(finalLanguage);
                    downloadedLanguages.removeAll(linked);
                    FileUtils.delete(ModelDownloadTask.getTask(taskFind).getDownloadCacheFile());
                    FileUtils.delete(ModelDownloadTask.getTask(taskFind).getUnzipCacheFile());
                    File[] files = getDeletableFiles(language);
                    for (File file : files) {
                        FileUtils.delete(file);
                    }
                    ModelDownloadTask.getTask(taskFind).resetState();
                    singleEmitter.onSuccess(true);
                }
                return;
            }
            // No task exists for the language. Files are deleted, and listeners are told directly
            // that it and each linked language are back to STATE_NONE with zero bytes.
            if (!singleEmitter.isDisposed()) {
                downloadedLanguages.remove(finalLanguage);
                downloadedLanguages.removeAll(linked);
                File[] files = getDeletableFiles(language);
                for (File file : files) {
                    FileUtils.delete(file);
                }
                TranslateLanguage2 finalLanguage1 = finalLanguage;
                for (ComparableWeakRef<OnModelStateChangedListener> ref : stateListeners) {
                    if (ref == null || ref.get() == null) continue;
                    ref.get().onModelStateChanged(finalLanguage1,
                            DownloadFileTask.State.STATE_NONE, 0, 0, null);
                    for (TranslateLanguage2 l : getLinkedLanguages(finalLanguage1)) {
                        ref.get().onModelStateChanged(l, DownloadFileTask.State.STATE_NONE, 0, 0, null);
                    }
                }
                singleEmitter.onSuccess(true);
            }
        });
    }

    /**
     * Example: it_IT gives offlineDir/.check_it_IT_3_43, and zh_TW gives .check_zh_CN_3_15, the
     * same file as zh_CN.
     */
    public final File getZipFile(TranslateLanguage2 language) {
        return new File(this.offlineDir, getCheckFileName(language) + "_3_" + getLanguageCode(language));
    }

    /**
     * Used only by getZipFile to finish the check file name: id_ID and it_IT give 43, the eight
     * languages ro_RO through bg_BG give 104, and every other language gives 15.
     */
    public static int getLanguageCode(TranslateLanguage2 language) {
        if (TranslateLanguage2.id_ID.equals(language)
                || TranslateLanguage2.it_IT.equals(language)) return 43;
        if (TranslateLanguage2.ro_RO.equals(language)
                || TranslateLanguage2.tr_TR.equals(language)
                || TranslateLanguage2.cs_CZ.equals(language)
                || TranslateLanguage2.pl_PL.equals(language)
                || TranslateLanguage2.sk_SK.equals(language)
                || TranslateLanguage2.sl_SI.equals(language)
                || TranslateLanguage2.hu_HU.equals(language)
                || TranslateLanguage2.bg_BG.equals(language)) return 104;
        return 15;
    }

    /**
     * Built from the normalized name, so both Chinese variants share one check name. startDownload
     * and hasModelFiles match offlineDir entries against it as a substring.
     */
    public final String getCheckFileName(TranslateLanguage2 language) {
        return ".check_" + normalizeLanguage(language).name();
    }

    /**
     * Only zh_CN has a linked language, so events raised for zh_TW are not echoed back to zh_CN.
     */
    public List<TranslateLanguage2> getLinkedLanguages(TranslateLanguage2 language) {
        if (language == TranslateLanguage2.zh_CN) {
            return Collections.singletonList(TranslateLanguage2.zh_TW);
        }
        return Collections.emptyList();
    }

    /**
     * Hands the language's check file to DownloadFileTask.getDeletableFiles, together with the
     * existing check files of other supported languages as a keep list. Linked languages are
     * skipped so they are not kept. Example: deleting zh_CN skips zh_TW, whose getZipFile is the
     * same file as zh_CN's and would otherwise be kept.
     */
    public final File[] getDeletableFiles(TranslateLanguage2 language) {
        language = normalizeLanguage(language);
        List<TranslateLanguage2> linked = getLinkedLanguages(language);
        File asrZip = getZipFile(language);
        // check files of the other installed languages
        List<File> keepZips = new ArrayList<>();
        for (TranslateLanguage2 l :getSupportedLanguages()) {
            if (l.equals(language)) continue;
            if (linked.contains(l)) continue;
            File zip = getZipFile(l);
            if (zip.exists()) keepZips.add(zip);
        }
        return keepZips.isEmpty() ? DownloadFileTask.getDeletableFiles(asrZip) : DownloadFileTask.getDeletableFiles(asrZip, keepZips.toArray(new File[0]));
    }

    public ArrayList<TranslateLanguage2> getDownloadedLanguages() {
        // Returns a copy, so callers cannot alter the tracked set.
        return new ArrayList<>(downloadedLanguages);
    }

    public File getResourceDir() {
        return resourceDir;
    }

    /**
     * Binds one language's download to a DownloadFileTask and acts as its listener. It caches the
     * last reported state and progress, forwards each report to onTaskStateChanged, and rearranges
     * the unpacked archive before DownloadFileTask goes on.
     */
    public class ModelDownloadTask implements DownloadFileTask.OnStateChangedListener {

        public final String url;
        public final String md5;
        public final TranslateLanguage2 language;
        public final DownloadFileTask downloadTask;

        /**
         * Null until the first onStateChanged call. notifyListenerOnly reads these cached values
         * through the static getters.
         */
        public DownloadFileTask.State state;

        public DownloadFileTask.Error error;

        public long downloadedBytes;

        public long totalBytes;

        public ModelDownloadTask(TranslateLanguage2 language,
                          String md5,
                          String url,
                          String... splitUrls) {

            this.url = url;
            this.md5 = md5;
            this.language = language;

            // Download cache is offlineDir/<language>.zip. The last file argument is the check
            // file that the manager's constructor tests with checkUnzipFile.
            File downloadCacheFile = new File(OfflineModelManager.this.offlineDir, language.name() + ".zip");

            this.downloadTask = new DownloadFileTask(
                    url,
                    md5,
                    downloadCacheFile,
                    speechDir,
                    getZipFile(language),
                    splitUrls
            );
        }

        public void start() {
            // Passes this as the listener, so every state from the download reaches
            // onStateChanged.
            downloadTask.startDownload(DOWNLOAD_RETRY_COUNT, DOWNLOAD_THREAD_COUNT, this);
        }

        public void stop() {
            downloadTask.stopDownload();
        }

        public void enqueue() {
            // Registers as listener before waitDownload, so the states from queuing onward reach
            // onTaskStateChanged and the task lands in waitingTasks.
            downloadTask.addOnStateChangedListener(this);
            downloadTask.waitDownload();
        }

        @Override
        public void onStateChanged(DownloadFileTask task,
                                   DownloadFileTask.State state,
                                   long downloadedBytes,
                                   long totalBytes,
                                   DownloadFileTask.Error errorCode) {

            // Cached before forwarding, so a listener reacting inside onTaskStateChanged already
            // sees the new values through the getters.
            this.state = state;
            this.error = errorCode;
            this.downloadedBytes = downloadedBytes;
            this.totalBytes = totalBytes;
            OfflineModelManager.this.onTaskStateChanged(this, this.language, state, downloadedBytes, totalBytes, errorCode);
        }

        @Override
        public boolean onUnzipToCacheFinished(DownloadFileTask task, File cacheDir, File unzipCacheFile) throws Exception {
            File targetResourceDir = new File(cacheDir, "resource");
            if (targetResourceDir.exists()) FileUtils.delete(targetResourceDir);
            File[] subFiles;
            subFiles = cacheDir.listFiles();
            if (subFiles == null || subFiles.length == 0) {
                throw new IOException("unzip dir structure error");
            }
            if (!subFiles[0].renameTo(targetResourceDir)) {
                throw new IOException("rename " + subFiles[0] + " to resource dir " + targetResourceDir + " failed");
            }
            // Removes config.json from the unpacked root before the engine folders are moved.
            FileUtils.delete(new File(targetResourceDir, "config.json"));

            File asrDir = new File(targetResourceDir, "iasr");
            File transDir = new File(targetResourceDir, "itrans");
            File ttsDir = new File(targetResourceDir, "itts");

            File gtransDir = new File(targetResourceDir, "gtrans");

            File sasrDir = new File(targetResourceDir, "sasr");
            File sttsDir = new File(targetResourceDir, "stts");
            // move the engine sub folders' files up into the resource dir
            File[] asrFiles = asrDir.exists() ? asrDir.listFiles() : new File[0];
            // listFiles can return null, so both null and empty skip the move. Each file must
            // rename into the resource root, and the emptied folder is deleted afterwards.
            if (asrFiles != null && asrFiles.length > 0) {
                for (File f : asrFiles) {
                    if (!f.renameTo(new File(targetResourceDir, f.getName()))) {
                        throw new IOException("asr file move failed");
                    }
                }
                FileUtils.delete(asrDir);
            }
            File[] transFiles = transDir.exists() ? transDir.listFiles() : new File[0];
            if (transFiles != null && transFiles.length > 0) {
                for (File f : transFiles) {
                    if (!f.renameTo(new File(targetResourceDir, f.getName()))) {
                        throw new IOException("trans file move failed");
                    }
                }
                FileUtils.delete(transDir);
            }
            File[] ttsFiles = ttsDir.exists() ? ttsDir.listFiles() : new File[0];
            if (ttsFiles != null && ttsFiles.length > 0) {
                for (File f : ttsFiles) {
                    if (!f.renameTo(new File(targetResourceDir, f.getName()))) {
                        throw new IOException("tts file move failed");
                    }
                }
                FileUtils.delete(ttsDir);
            }
            File[] gtransFiles = gtransDir.exists() ? gtransDir.listFiles() : new File[0];
            // Built from the parent of getFilesDir, so it sits in the app's no_backup folder
            // beside files.
            File mlkitDir = new File(OfflineModelManager.this.context.getFilesDir().getParentFile(), "no_backup/com.google.mlkit.translate.models");
            // java.nio.file.Files and Paths need API 26 on Android, so below Android O the gtrans
            // files are only copied.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && gtransFiles != null && gtransFiles.length > 0) {
                for (File f : gtransFiles) {
                    FileUtils.copy(f, mlkitDir);
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && gtransFiles != null && gtransFiles.length > 0) {
                // link the ML Kit model dir to the bundled gtrans models, copy them if linking fails
                File targetGtransDir = new File(OfflineModelManager.this.getResourceDir(), "gtrans");
                // The link points at the manager's resourceDir/gtrans rather than the cache copy,
                // and that folder is created first.
                if (targetGtransDir.exists() || targetGtransDir.mkdirs()) {
                    // An existing folder is left untouched on Android O and later, so nothing is
                    // linked or copied then.
                    if (!mlkitDir.exists()) {
                        File mlkitParentDir = mlkitDir.getParentFile();
                        if (mlkitParentDir != null && (mlkitParentDir.exists() || mlkitParentDir.mkdirs())) {
                            try {
                                Path source = Paths.get(mlkitDir.getAbsolutePath());
                                Path target = Paths.get(targetGtransDir.getAbsolutePath());
                                // Creates the link at mlkitDir (named source here) pointing to the
                                // resourceDir/gtrans folder (named target). If linking throws, the
                                // gtrans files are copied instead.
                                Files.createSymbolicLink(source, target);
                            } catch (Exception ex) {
                                log("failed to createSymbolicLink to gtrans, just copy files");
                                for (File f : gtransFiles) {
                                    FileUtils.copy(f, mlkitDir);
                                }
                            }
                        }
                    }
                }
            }
            // The whole sasr folder is renamed to the getAsrModelDir name, which is the same for
            // every language.
            if (sasrDir.exists()) {
                File targetAsrDir = new File(targetResourceDir, getAsrModelDir(this.language).getName());
                if (!sasrDir.renameTo(targetAsrDir)) {
                    throw new IOException("rename " + sasrDir + " to " + targetAsrDir + " failed");
                }
            }
            if (sttsDir.exists()) {
                File targetTtsDir = new File(targetResourceDir, getTtsModelDir(this.language).getName());
                if (!sttsDir.renameTo(targetTtsDir)) {
                    throw new IOException("rename " + sttsDir + " to " + targetTtsDir + " failed");
                }
            }
            return false;
        }

        /**
         * Static accessors that read a task's fields; deleteModel and notifyListenerOnly use them.
         */
        public static TranslateLanguage2 getLanguage(ModelDownloadTask task) {
            return task.language;
        }

        public static DownloadFileTask.State getState2(ModelDownloadTask task) {
            return task.state;
        }

        public static DownloadFileTask getTask(ModelDownloadTask task) {
            return task.downloadTask;
        }

        public static long getDownloadedBytes(ModelDownloadTask task) {
            return task.downloadedBytes;
        }

        public static long getTotalBytes(ModelDownloadTask task) {
            return task.totalBytes;
        }

        public static DownloadFileTask.Error getError(ModelDownloadTask task) {
            return task.error;
        }

        @Override
        public @NonNull String toString() {
            // Builds JSON-shaped text from language, md5 and url; the values are inserted without
            // escaping.
            return "{\"language\":\"" + this.language.name() + "\",\"md5\":\"" + this.md5 + "\",\"url\":\"" + this.url + "\"}";
        }
    }

}
