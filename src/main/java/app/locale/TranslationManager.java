/*
 * Runs speech recognition, text translation, speech synthesis and OCR as RxJava pipelines. Most
 * public entry points first cancel earlier work with cancelAll, store the caller's
 * TranslateCallback in currentCallback and keep the resulting Disposable in disposables. Engines
 * come from TranslateEngineManager by language and offline flag, and sit in the recognizer,
 * translator, ttsPlayer and ocrEngine fields until cancelAll clears them. Items flow from
 * recognizer to translator to TTS; each stage reports its items to the callback on the main thread
 * and passes on only items with one result code. Non-interrupting speech is tracked apart, in
 * ttsDisposables with pendingCallback, so cancelAll leaves it playing and stopSpeaking ends it.
 */
package app.locale;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.mlkit.nl.languageid.IdentifiedLanguage;
import com.google.mlkit.nl.languageid.LanguageIdentification;

import androidx.annotation.NonNull;

import app.cloud.DataManager;
import app.ocr.OcrEngine;
import app.ocr.OcrMessage;
import app.translate.AbstractTranslateEngine;
import app.translate.TranslateResult;
import app.tts.CredentialProvider;
import app.tts.Recyclable;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import link.zhidou.translate.engine.ErrorCode;
import link.zhidou.translate.engine.TranslateLanguage2;
import link.zhidou.zdlibrary.net.NetworkState;
import link.zhidou.zdlibrary.player.MediaPlayerUtils;

import offline.RecognitionEngine;
import offline.RecognitionResult;

import org.reactivestreams.Publisher;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;

import tts.AbstractTtsEngine;
import tts.TtsResult;
import tts.AbstractTtsEngine.AudioRoute;
import tts.AbstractTtsEngine.VoiceGender;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.functions.Function;

/**
 * Takes context, log and errorMessage from BaseEngineManager; all state here is in public fields,
 * so other code can read or replace the engines and callbacks directly.
 */
public class  TranslationManager extends BaseEngineManager {

    /**
     * Shared instance handed out by getInstance.
     */
    public static TranslationManager instance;
    /**
     * Disposables of the interrupting pipelines and of playFile; cancelAll disposes each one and
     * empties the list, and the pipeline methods append to it.
     */
    public final List<Disposable> disposables = new ArrayList<>();
    // 不打断当前任务的 TTS 订阅
    public final List<Disposable> ttsDisposables = new ArrayList<>();
    /**
     * Engine chosen by recognize or recognizeWithLang; stopRecognition stops recording on it and
     * clears it, and cancelAll clears it together with the other three engine fields.
     */
    public RecognitionEngine     recognizer;
    /**
     * Set by translateRequest on each call; cancelTranslateTasks acts only while it is non-null.
     */
    public AbstractTranslateEngine translator;
    /**
     * Set by speakWithOptions on each call, and left null when no TTS engine exists for the
     * language and offline flag.
     */
    public AbstractTtsEngine      ttsPlayer;
    /**
     * Set by performOcr; cancelOcrTasks acts only while it is non-null.
     */
    public OcrEngine             ocrEngine;
    /**
     * Callback of the interrupting pipeline in flight; cancelAll sends it ERR_STOP_ALL, and the
     * pipelines set it to null when they fail or complete. Volatile, so a write on one thread is
     * seen by a read on another.
     */
    public volatile TranslateCallback currentCallback;
    /**
     * Callback of the most recent non-interrupting speech; a newer non-interrupting call
     * overwrites it, so stopSpeaking notifies only the latest one.
     */
    public volatile TranslateCallback pendingCallback;
    /**
     * Written by boot's final step and cleared by reset; while it is true, boot returns ERR_NONE
     * at once without checking authorization or loading config.
     */
    public boolean mIsReady = false;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());


    public TranslationManager(Context context) {
        super(context);
    }

    /**
     * Creates the instance on first use; the Context given on that first call is the one kept, and
     * later calls return the same object whatever Context they pass.
     */
    public static TranslationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TranslationManager(context);
        }
        return instance;
    }

    // ==========================================
    // Lifecycle Management
    // ==========================================
    public void reset() {
        // Clears only the ready flag; engines, subscriptions and callbacks are untouched, and the
        // next boot() repeats authorization and config loading.
        this.mIsReady = false;
    }

    /**
     * Guard used only by bootWithForce: true from the moment a boot starts there until that boot
     * delivers success or error. bootstrap and boot ignore it.
     */
    public final AtomicBoolean mBootInProgress = new AtomicBoolean(false);

    // ==========================================
    // Public Bootstrap & Initialization
    // ==========================================
    public Single<ErrorCode> bootstrap() {
        // The caller subscribes and gets the boot's outcome; isReady() also tells it afterwards.
        return boot();
    }
    /**
     * Starts a boot and keeps no result; a second call while one is in flight returns at once
     * without queuing. When mIsReady is already true, boot emits synchronously, so the flag is
     * taken and released within this call. Callers learn the outcome from isReady afterwards.
     */
    public void bootWithForce(boolean force) {
        // 1. 互斥锁：compareAndSet(false, true) 只有 false 能改成 true，保证同一时刻只有一个线程拿到执行权
        if (!mBootInProgress.compareAndSet(false, true)) {
            // A boot is already running; this call does nothing and gets no result.
            return;
        }

        // 执行启动逻辑
        boot().subscribe(new SingleObserver<ErrorCode>() {
            // The disposable is not stored, so cancelAll cannot stop a boot started here.
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onSuccess(@NonNull ErrorCode errorCode) {
                // 成功：原子地释放锁 (false)
                mBootInProgress.set(false);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // 失败：原子地释放锁 (false)
                mBootInProgress.set(false);
            }
        });
    }
    /**
     * Preloads language data in the STT, translation and TTS engines found for languages[0],
     * looked up with true in the argument that recognize fills with offline, and hands the whole
     * array to each preload. languages must have at least one element. The preloads start after
     * isEngineAvailable emits.
     */
    public Single<ErrorCode> initLanguages(TranslateLanguage2... languages) {
        return isEngineAvailable(languages[0])
                .flatMap(isAvailable -> {
            // 依次调用各引擎的 initLanguages
            RecognitionEngine sttEngine = TranslateEngineManager.getInstance(context).getSttEngine(languages[0],true);
            AbstractTranslateEngine transEngine = TranslateEngineManager.getInstance(context).getTranslationEngine(languages[0],languages[0],true);
            AbstractTtsEngine ttsEngine = TranslateEngineManager.getInstance(context).getTtsEngine(languages[0],true);

            // Builds a sequential chain in which each present engine runs after the previous one
            // and a missing engine is skipped. Each flatMap discards the previous code, so the
            // result is the last present engine's code: stt error, then translator ERR_NONE, then
            // tts ERR_NONE yields ERR_NONE. An error signal from any step ends the chain, and with
            // no engines the result is ERR_NONE.
            Single<ErrorCode> chain = null;
            if (sttEngine != null)   chain = sttEngine.preload(languages);
            if (transEngine != null) chain = (chain == null) ? transEngine.preload(languages) : chain.flatMap((ErrorCode code) -> transEngine.preload(languages));
            if (ttsEngine != null)   chain = (chain == null) ? ttsEngine.preload(languages) : chain.flatMap((ErrorCode code) -> ttsEngine.preload(languages));

            return (chain == null) ? Single.just(ErrorCode.ERR_NONE) : chain;
        });
    }

    /**
     * Cold Single, except that the mIsReady check runs when boot() is called, not when it is
     * subscribed. Authorization from DataManager comes first; after the switch to the io
     * scheduler, engine config is loaded. A non-ERR_NONE code skips the remaining steps and
     * reaches the end unchanged. Exceptions become codes in onErrorResumeNext, so upstream
     * failures reach the subscriber through onSuccess.
     */
    public Single<ErrorCode> boot() {
        log("boot start mIsReady=" + mIsReady);
        if (mIsReady) return Single.just(ErrorCode.ERR_NONE);
        return DataManager.getInstance(context).isAuthorized2()
                .observeOn(Schedulers.io())
                .map(isAuthorized -> {
                    log("boot auth auth " + (isAuthorized ? "Success" : "Fail"));
                    return isAuthorized ? ErrorCode.ERR_NONE : ErrorCode.ERR_DEVICE_ILLEGAL;
                }).flatMap(errorCode -> {
                    // Denied authorization skips config loading, and the result is
                    // ERR_DEVICE_ILLEGAL.
                    if (errorCode != ErrorCode.ERR_NONE) return Single.just(errorCode);
                    return TranslateEngineManager.getInstance(context).initConfig();
                }).flatMap(errorCode -> {
                    if (errorCode != ErrorCode.ERR_NONE) return Single.just(errorCode);
                    return Single.just(ErrorCode.ERR_NONE);
                }).onErrorResumeNext(throwable -> {
                    log("boot error : " + errorMessage(throwable));
                    // Connectivity is read at the moment of failure, so any exception while
                    // offline is reported as ERR_NETWORK_ACCESS whatever its cause; otherwise the
                    // code comes from the exception, with ERR_INITIALIZE as the fallback.
                    if (!NetworkState.from(context).isConnected())
                        return Single.just(ErrorCode.ERR_NETWORK_ACCESS);
                    else
                        return Single.just(ErrorCode.fromException(throwable, ErrorCode.ERR_INITIALIZE));
                }).doOnSuccess(result -> mIsReady = (result == ErrorCode.ERR_NONE ? true : false));
    }
    /**
     * True only after a boot ended with ERR_NONE and no reset has followed.
     */
    public boolean isReady() {
        return mIsReady;
    }

    /**
     * Asks the STT, translation and TTS engines found for language in turn; translation is looked
     * up for the same-language pair, with the same true argument as in initLanguages. Each flatMap
     * discards the previous Boolean, so the answer is the last present engine's: stt false,
     * translator true and no TTS engine gives true. With no engines at all the answer is true.
     */
    public Single<Boolean> isEngineAvailable(TranslateLanguage2 language){
        RecognitionEngine sttEngine = TranslateEngineManager.getInstance(context).getSttEngine(language,true);
        AbstractTranslateEngine transEngine = TranslateEngineManager.getInstance(context).getTranslationEngine(language,language,true);
        AbstractTtsEngine ttsEngine = TranslateEngineManager.getInstance(context).getTtsEngine(language,true);

        Single<Boolean> chain = null;
        if(sttEngine!=null)chain = sttEngine.isAvailable();
        if(transEngine!=null) chain = (chain == null) ? transEngine.isAvailable() : chain.flatMap((Boolean code) -> transEngine.isAvailable());
        if(ttsEngine!=null) chain = (chain == null) ? ttsEngine.isAvailable() : chain.flatMap((Boolean code) -> ttsEngine.isAvailable());
        
        return (chain == null) ? Single.just(true) : chain;
    }

    // ==========================================
    // Callback Methods
    // ==========================================
    
    public interface TranslateCallback {
        /**
         * Single channel for all stages. errCode is the stage's status and workOrder its numeric
         * result code: recognize, translateRequest, speakWithOptions and performOcr forward each
         * item's code, cancelAll and the error handlers send 0, and stopSpeaking sends 30030. In
         * the shown code at most one result object is non-null per call, and args carries
         * translateRequest's extra.
         */
        void onResult(ErrorCode errCode, int workOrder, RecognitionResult recognitionResult,
                      TranslateResult translatedResult, TtsResult ttsResult, OcrMessage ocrMessage, Object... args);
    }

    /**
     * Stops recording on the current recognizer and forgets it. The pipeline subscription and
     * currentCallback stay as they are, because nothing is disposed here. The field is read once,
     * so the null check and the calls use the same engine.
     */
    public void stopRecognition() {
        RecognitionEngine recognizer = this.recognizer;
        if (recognizer != null) {
            recognizer.stopRecording();
            this.recognizer = null;
        }
    }
    
    /**
     * When an OCR engine is set, runs cancelAll, which disposes every tracked pipeline and clears
     * all four engine fields, not just the OCR work.
     */
    public void cancelOcrTasks() {
        if (ocrEngine != null) cancelAll();
    }
    
    /**
     * When a translator is set, runs cancelAll, so recognition, speech and OCR tracked in
     * disposables are cancelled too.
     */
    public void cancelTranslateTasks() {
        if (translator != null) cancelAll();
    }
    
    /**
     * Ends non-interrupting speech first, then tells its callback ERR_NONE with work order 30030
     * and forgets it. Interrupting speech tracked in disposables keeps playing; cancelAll is the
     * method that ends it.
     */
    public void stopSpeaking() {
        cancelTtsTasks();
        if (pendingCallback != null) {
            pendingCallback.onResult(ErrorCode.ERR_NONE, 30030, null, null, null, null);
            pendingCallback = null;
        }
    }

    /**
     * Disposes each live non-interrupting TTS subscription and empties the list; no callback is
     * notified here, and stopSpeaking is the method that adds that step.
     */
    public final void cancelTtsTasks() {
        for (Disposable d : ttsDisposables) {
            if (d != null && !d.isDisposed()) {
                d.dispose();
            }
        }
        ttsDisposables.clear();
    }

    /**
     * Observes the pipeline on the main thread and passes each item to handle(). On error it logs
     * the error, clears currentCallback and gives a non-null callback the code derived from the
     * exception, with ERR_UNKNOWN as fallback, and work order 0. The disposable goes into
     * disposables, so cancelAll can stop it.
     */
    public final <T extends Recyclable> void runTracked(Flowable<T> flowable, TranslateCallback callback) {
        Disposable d = flowable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(Recyclable::handle, e -> {
                    log(errorMessage(e));
                    currentCallback = null;
                    if (callback != null) callback.onResult(ErrorCode.fromException(e, ErrorCode.ERR_UNKNOWN), 0, null, null, null, null);
                }, () -> {
                    currentCallback = null;
                });
        disposables.add(d);
    }

    /**
     * Works like runTracked, but clears pendingCallback instead of currentCallback and stores the
     * disposable in ttsDisposables, where cancelAll does not reach it.
     */
    public final <T extends Recyclable> void runTrackedPending(Flowable<T> flowable, TranslateCallback callback) {
        Disposable d = flowable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(Recyclable::handle, e -> {
                    log(errorMessage(e));
                    pendingCallback = null;
                    if (callback != null) callback.onResult(ErrorCode.fromException(e, ErrorCode.ERR_UNKNOWN), 0, null, null, null, null);
                }, () -> {
                    pendingCallback = null;
                });
        ttsDisposables.add(d);
    }

    /**
     * Speaks with default voice, route, rate and pitch and no callback. Nothing is cancelled
     * first, so earlier pipelines keep running, and because currentCallback is nulled a later
     * cancelAll sends ERR_STOP_ALL to none of them.
     */
    public void speakText(CredentialProvider credentialProvider, TranslateLanguage2 language, boolean offline, String text) {
        currentCallback = null;
        runTracked(speakWithDefaults(credentialProvider, language, offline, text, null), null);
    }

    /**
     * Uses rate and pitch 1.0 with the default voice and route; interrupt chooses the tracking as
     * in speakWithParams.
     */
    public void speakSimple(CredentialProvider credentialProvider, TranslateLanguage2 language, boolean offline, String text, TranslateCallback callback, boolean interrupt) {
        speakWithRateAndPitch(credentialProvider, language, offline, text, 1.0f, 1.0f, callback, interrupt);
    }

    /**
     * Interrupting speech with an unspecified voice gender.
     */
    public void speakDefault(CredentialProvider credentialProvider, TranslateLanguage2 language, boolean offline, String text, TranslateCallback callback) {
        speakWithType(credentialProvider, language, offline, text, VoiceGender.UNSPECIFIED, callback);
    }

    /**
     * Always interrupting: cancelAll runs before the new callback is stored, so the previous
     * callback receives ERR_STOP_ALL and the new one does not.
     */
    public void speakWithType(CredentialProvider credentialProvider, TranslateLanguage2 language, boolean offline, String text, VoiceGender voiceType, TranslateCallback callback) {
        cancelAll();
        currentCallback = callback;
        runTracked(speakWithVoice(credentialProvider, language, offline, text, voiceType, callback), callback);
    }

    /**
     * With interrupt true, cancels tracked work and runs through runTracked. With interrupt false,
     * leaves running work alone, stores the callback as pendingCallback and runs through
     * runTrackedPending, so stopSpeaking can end it. currentCallback is set in neither branch, so
     * a later cancelAll does not notify this callback.
     */
    public void speakWithRoute(CredentialProvider credentialProvider, TranslateLanguage2 language, boolean offline, String text, TranslateCallback callback, AudioRoute speaker, boolean interrupt) {
        if (interrupt) {
            cancelAll();
        }
        if (!interrupt) {
            // Stored before the pipeline is built, so stopSpeaking can reach this callback even
            // before the engine emits anything.
            this.pendingCallback = callback;
            runTrackedPending(speakInternal(credentialProvider, language, offline, text, VoiceGender.UNSPECIFIED, speaker, callback), callback);
        } else {
            runTracked(speakInternal(credentialProvider, language, offline, text, VoiceGender.UNSPECIFIED, speaker, callback), callback);
        }
    }

    /**
     * Wraps the single source language in a one-element array, so recognize picks that language's
     * STT engine directly; speech uses the default voice and route.
     */
    public void translateFileSingle(CredentialProvider credentialProvider, TranslateLanguage2 from, TranslateLanguage2 to, boolean offline, boolean needTranslate, boolean useSpeaker, File audioFile, TranslateCallback callback, RecognitionEngine.StopMode stopMode) {
        translateFileMulti(credentialProvider, new TranslateLanguage2[]{from}, to, offline, needTranslate, useSpeaker, audioFile, callback, stopMode);
    }

    /**
     * Two candidates and no explicit target. On the online path the target is whichever candidate
     * was not recognized: with [en, zh] and zh heard, the text is translated into en. Offline, the
     * source is found by language identification instead.
     */
    public void translateFileAutoDirection(CredentialProvider credentialProvider, TranslateLanguage2 firstLanguage, TranslateLanguage2 secondLanguage, boolean offline, boolean needTranslate, boolean useSpeaker, File audioFile, TranslateCallback callback, RecognitionEngine.StopMode stopMode) {
        translateFileFull(credentialProvider, new TranslateLanguage2[]{firstLanguage, secondLanguage}, null, offline, needTranslate, useSpeaker, VoiceGender.UNSPECIFIED, audioFile, callback, stopMode, AudioRoute.DEFAULT);
    }

    /**
     * Default voice gender and route; to may be null or none_none to let the other candidate be
     * the target.
     */
    public void translateFileMulti(CredentialProvider credentialProvider, TranslateLanguage2[] possibleLanguages, TranslateLanguage2 to, boolean offline, boolean needTranslate, boolean useSpeaker, File audioFile, TranslateCallback callback, RecognitionEngine.StopMode stopMode) {
        translateFileFull(credentialProvider, possibleLanguages, to, offline, needTranslate, useSpeaker, VoiceGender.UNSPECIFIED, audioFile, callback, stopMode, AudioRoute.DEFAULT);
    }

    /**
     * Like translateFileMulti with a chosen voice gender.
     */
    public void translateFileWithType(CredentialProvider credentialProvider, TranslateLanguage2[] possibleLanguages, TranslateLanguage2 to, boolean offline, boolean needTranslate, boolean useSpeaker, VoiceGender voiceType, File audioFile, TranslateCallback callback, RecognitionEngine.StopMode stopMode) {
        translateFileFull(credentialProvider, possibleLanguages, to, offline, needTranslate, useSpeaker, voiceType, audioFile, callback, stopMode, AudioRoute.DEFAULT);
    }

    /**
     * Full form without a channel language, so speech keeps rate and pitch at 1.0.
     */
    public void translateFileFull(CredentialProvider credentialProvider, TranslateLanguage2[] possibleLanguages, TranslateLanguage2 to, boolean offline, boolean needTranslate, boolean useSpeaker, VoiceGender voiceType, File audioFile, TranslateCallback callback, RecognitionEngine.StopMode stopMode, AudioRoute speaker) {
        recognizeTranslateSpeak(credentialProvider, possibleLanguages, to, offline, needTranslate, useSpeaker, voiceType, audioFile, callback, stopMode, speaker, null);
    }

    /**
     * Full chain of recognition, then translation, then optional speech, tracked in disposables.
     * Only recognizer items with code 10070 move on, and only translation items with code 20020 go
     * to speech, and then only if useSpeaker is true. Items dropped at a filter, and items whose
     * data has been passed to the next stage, are handed to handle(). Logs go to DataManager only
     * while connected and with a credential provider.
     */
    public void recognizeTranslateSpeak(CredentialProvider credentialProvider, TranslateLanguage2[] possibleLanguages, TranslateLanguage2 to, boolean offline, boolean needTranslate, boolean useSpeaker, VoiceGender voiceType, File audioFile, TranslateCallback callback, RecognitionEngine.StopMode stopMode, AudioRoute speaker, TranslateLanguage2 channelLanguage) {
        cancelAll();
        // AtomicReference serves as a holder the lambdas can write; the two names are kept for the
        // success and error logs.
        AtomicReference<String> recognitionEngineName = new AtomicReference<>("");
        AtomicReference<String> translateEngineName = new AtomicReference<>("");
        currentCallback = callback;
        Flowable<TranslateResult> translated = recognize(credentialProvider, possibleLanguages, to, offline, audioFile, callback, stopMode)
                .filter(result -> {
                    // Items other than 10070 already reached the callback inside recognize; here
                    // they are only handled and dropped.
                    boolean nextStepResult = result.code == 10070;
                    if (nextStepResult) {
                        recognitionEngineName.set(result.engineName);
                        return nextStepResult;
                    }
                    result.handle();
                    return nextStepResult;
                }).concatMap(result -> {
                    Flowable<TranslateResult> nextStepFlowable;
                    // Branch one: the recognizer already produced a translation. It is wrapped as
                    // a 20020 TranslateResult and reported to the callback here, because no
                    // translateRequest runs to report it.
                    if (result.hasTarget && needTranslate && result.targetLanguage != null && result.targetLanguage != TranslateLanguage2.none_none) {
                        TranslateResult translateResult = TranslateResult.obtainInternal(20020, result.text, result.sourceText, result.language, result.targetLanguage, result.engineName, true);
                        if (callback != null) callback.onResult(ErrorCode.ERR_NONE, 20020, null, translateResult, null, null);
                        nextStepFlowable = Flowable.just(translateResult);
                    } else if (offline && possibleLanguages.length > 1) {
                        String text = result.text;
                        nextStepFlowable = Single.<TranslateLanguage2>create(emitter -> {
                                    LanguageIdentification.getClient()
                                            .identifyPossibleLanguages(text)
                                            .addOnSuccessListener(identifiedLanguages -> {
                                                List<IdentifiedLanguage> langOrigin = new ArrayList<>(identifiedLanguages);
                                                // Sorts by confidence, highest first, comparing
                                                // thousandths as ints. With lhs 0.05 and rhs 0.9 the
                                                // comparator gives 900 - 50 = 850 > 0, so 0.9 comes
                                                // first. Against 0.9, 0.9004 gives 0.4, cast to 0,
                                                // so the two count as a tie and the stable sort
                                                // keeps their prior order.
                                                Collections.sort(langOrigin, (lhs, rhs) -> (int) (rhs.getConfidence() * 1000 - lhs.getConfidence() * 1000));
                                                List<String> langs = new ArrayList<>();
                                                for (int i = 0; i < langOrigin.size(); i++) {
                                                    langs.add(langOrigin.get(i).getLanguageTag());
                                                }
                                                // The ranked tags and the candidate list go to
                                                // TranslateLanguage2.fromBCP47LanguageCode, which
                                                // picks the source language among the candidates.
                                                emitter.onSuccess(TranslateLanguage2.fromBCP47LanguageCode(langs, Arrays.asList(possibleLanguages)));
                                            })
                                            .addOnFailureListener(e -> {
                                                e.printStackTrace();
                                                // If identification fails, the first candidate
                                                // becomes the source instead of failing the chain:
                                                // with [en, zh], en is the source and, because it
                                                // equals [0], zh is the target.
                                                emitter.onSuccess(possibleLanguages[0]);
                                            });
                                }).toFlowable()
                                .flatMap(fromLanguage -> {
                                    TranslateLanguage2 toLanguage = possibleLanguages[0];
                                    if (fromLanguage == toLanguage && possibleLanguages.length > 1) {
                                        toLanguage = possibleLanguages[1];
                                    }
                                    return translateInternal(credentialProvider, fromLanguage, toLanguage, offline, text, callback);
                                });
                    } else {
                        // Branch three: without needTranslate the target is the recognized
                        // language itself. With it, an explicit to wins; otherwise the other
                        // candidate is used, or the only candidate when there is just one.
                        TranslateLanguage2 toLanguage = result.language;
                        if (needTranslate) {
                            toLanguage = to;
                            if (to == null || to == TranslateLanguage2.none_none)
                                toLanguage = possibleLanguages.length > 1
                                        ? (possibleLanguages[0] == result.language ? possibleLanguages[1] : possibleLanguages[0])
                                        : possibleLanguages[0];
                        }
                        nextStepFlowable = translateInternal(credentialProvider, result.language, toLanguage, offline, result.text, callback);
                    }
                    // The recognition item is handled after its text and languages have been read
                    // into the next step.
                    result.handle();
                    return nextStepFlowable;
                });
        Disposable d = translated
                .filter(result -> {
                    // Speech continues only for 20020 items with useSpeaker true. The success log
                    // is still sent for a 20020 item when useSpeaker is false, and it carries both
                    // engine names collected so far.
                    boolean nextStepResult = useSpeaker;
                    if (result.code == 20020) {
                        translateEngineName.set(result.engineName);
                        if (NetworkState.from(context).isConnected() && credentialProvider != null) {
                            DataManager.getInstance(context).reportSuccessLog(credentialProvider.getLoginResp(), result.fromLang.name(), result.toLang.name(), recognitionEngineName.get(), translateEngineName.get(), "");
                        }
                    } else {
                        nextStepResult = false;
                    }
                    if (!nextStepResult) result.handle();
                    return nextStepResult;
                }).concatMap(result -> {
                    Flowable<TtsResult> ttsResult;
                    // Without channelLanguage, speech uses the chosen route with rate and pitch
                    // 1.0.
                    if (channelLanguage == null) {
                        ttsResult = speakInternal(credentialProvider, result.toLang, offline, result.result, voiceType, speaker, callback);
                    } else {
                        // 目标语言为 channelLanguage 时用 (1, 0)，否则用 (0, 1)
                        float rate = channelLanguage.equals(result.toLang) ? 1.0f : 0.0f;
                        float pitch = channelLanguage.equals(result.toLang) ? 0.0f : 1.0f;
                        ttsResult = speakWithOptions(credentialProvider, result.toLang, offline, result.result, voiceType, speaker, rate, pitch, callback);
                    }
                    result.handle();
                    return ttsResult;
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(TtsResult::handle, e -> {
                    log(errorMessage(e));
                    // The error log carries the recognition engine name, which is still empty if
                    // the failure came before any 10070 item.
                    if (NetworkState.from(context).isConnected() && credentialProvider != null) {
                        DataManager.getInstance(context).reportErrorLog(credentialProvider.getLoginResp(), recognitionEngineName.get(), errorMessage(e));
                    }
                    currentCallback = null;
                    if (callback != null) callback.onResult(ErrorCode.fromException(e, ErrorCode.ERR_UNKNOWN), 0, null, null, null, null);
                }, () -> {
                    currentCallback = null;
                });
        disposables.add(d);
    }

    /**
     * Default voice and route, with caller-chosen rate and pitch.
     */
    public void speakWithRateAndPitch(CredentialProvider credentialProvider, TranslateLanguage2 language, boolean offline, String text, float rate, float pitch, TranslateCallback callback, boolean interrupt) {
        speakWithParams(credentialProvider, language, offline, text, VoiceGender.UNSPECIFIED, AudioRoute.DEFAULT, rate, pitch, callback, interrupt);
    }

    /**
     * Same interrupt rule as speakWithRoute: true cancels tracked work and uses runTracked, false
     * sets pendingCallback and uses runTrackedPending. Rate and pitch go unchanged to the engine's
     * startTts.
     */
    public void speakWithParams(CredentialProvider credentialProvider, TranslateLanguage2 language, boolean offline, String text, VoiceGender voiceType, AudioRoute speaker, float rate, float pitch, TranslateCallback callback, boolean interrupt) {
        if (interrupt) {
            cancelAll();
        }
        if (!interrupt) {
            this.pendingCallback = callback;
            runTrackedPending(speakWithOptions(credentialProvider, language, offline, text, voiceType, speaker, rate, pitch, callback), callback);
        } else {
            runTracked(speakWithOptions(credentialProvider, language, offline, text, voiceType, speaker, rate, pitch, callback), callback);
        }
    }

    /**
     * Text translation with an unknown source. ML Kit ranks the text's languages,
     * fromBCP47LanguageCode picks the source among targetLanguages, and the target is
     * targetLanguages[0], or [1] when the source equals [0]; e.g. with [zh, en], text identified
     * as zh goes into en. If identification fails, targetLanguages[0] is the source.
     * targetLanguages must be non-empty.
     */
    public void translateAutoDetect(CredentialProvider credentialProvider, TranslateLanguage2[] targetLanguages, boolean offline, boolean useSpeaker, String text, VoiceGender voiceType, TranslateCallback callback) {
        cancelAll();
        currentCallback = callback;
        AtomicReference<String> engineName = new AtomicReference<>("");
        Disposable d = Single.<TranslateLanguage2>create(emitter -> {
                    LanguageIdentification.getClient()
                            .identifyPossibleLanguages(text)
                            .addOnSuccessListener(identifiedLanguages -> {
                                List<IdentifiedLanguage> langOrigin = new ArrayList<>(identifiedLanguages);
                                Collections.sort(langOrigin, (lhs, rhs) -> (int) (rhs.getConfidence() * 1000 - lhs.getConfidence() * 1000));
                                List<String> langs = new ArrayList<>();
                                for (int i = 0; i < langOrigin.size(); i++) {
                                    langs.add(langOrigin.get(i).getLanguageTag());
                                }
                                emitter.onSuccess(TranslateLanguage2.fromBCP47LanguageCode(langs, Arrays.asList(targetLanguages)));
                            })
                            .addOnFailureListener(e -> {
                                e.printStackTrace();
                                emitter.onSuccess(targetLanguages[0]);
                            });
                }).toFlowable()
                .flatMap(fromLanguage -> {
                    TranslateLanguage2 toLanguage = targetLanguages[0];
                    if (fromLanguage == toLanguage && targetLanguages.length > 1) {
                        toLanguage = targetLanguages[1];
                    }
                    return translateInternal(credentialProvider, fromLanguage, toLanguage, offline, text, callback);
                }).filter(result -> {
                    boolean nextStepResult = useSpeaker;
                    if (result.code == 20020) {
                        engineName.set(result.engineName);
                        if (NetworkState.from(context).isConnected() && credentialProvider != null) {
                            DataManager.getInstance(context).reportSuccessLog(credentialProvider.getLoginResp(), result.fromLang.name(), result.toLang.name(), "", engineName.get(), "");
                        }
                    } else {
                        nextStepResult = false; // 翻译失败则不执行后续
                    }
                    if (!nextStepResult) result.handle();
                    return nextStepResult;
                }).concatMap(result -> {
                    // Speaks the translation in result.toLang with the default route and rate and
                    // pitch 1.0.
                    Flowable<TtsResult> ttsResult = speakWithVoice(credentialProvider, result.toLang, offline, result.result, voiceType, callback);
                    result.handle();
                    return ttsResult;
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(TtsResult::handle, e -> {
                    log(errorMessage(e));
                    currentCallback = null;
                    if (callback != null) callback.onResult(ErrorCode.fromException(e, ErrorCode.ERR_UNKNOWN), 0, null, null, null, null);
                }, () -> {
                    currentCallback = null;
                });
        disposables.add(d);
    }

    /**
     * Online recognition with style "A1", which is passed on to getSttEngineFor.
     */
    public void translateVoice(CredentialProvider credentialProvider, TranslateLanguage2 from, TranslateLanguage2 to, File audioFile, TranslateCallback callback) {
        translateVoiceWithStyle(credentialProvider, from, to, "A1", false, audioFile, callback);
    }

    /**
     * Only final items with code 10050 are translated, one after another through concatMap. The
     * translation is requested with offline false, no extra and no error log for code 20030, so
     * the offline flag only selects the STT engine. No speech follows.
     */
    public void translateVoiceWithStyle(CredentialProvider credentialProvider, TranslateLanguage2 from, TranslateLanguage2 to, String style, boolean offline, File audioFile, TranslateCallback callback) {
        cancelAll();
        currentCallback = callback;
        Disposable d = recognizeWithLang(credentialProvider, from, style, offline, audioFile, callback)
                .observeOn(Schedulers.io())
                .filter(result -> {
                    boolean nextStepResult = result.code == 10050 && result.isFinal;
                    if (!nextStepResult) result.handle();
                    return nextStepResult;
                }).concatMap(result -> {
                    Flowable<TranslateResult> translated = translateRequest(credentialProvider, null, from, to, false, result.text, callback, false);
                    result.handle();
                    return translated;
                }).subscribe(TranslateResult::handle, e -> {
                    log(errorMessage(e));
                    currentCallback = null;
                    if (callback != null) callback.onResult(ErrorCode.fromException(e, ErrorCode.ERR_UNKNOWN), 0, null, null, null, null);
                }, () -> {
                    currentCallback = null;
                });
        disposables.add(d);
    }

    /**
     * Online recognition and translation without speech. An item moves on when its code is 10050
     * and it is final or already carries a translation. Items with a target are wrapped as 20020
     * and reported directly; the rest are translated into to, or into the other candidate when to
     * is null or none_none.
     */
    public void recognizeAndTranslate(CredentialProvider credentialProvider, TranslateLanguage2[] possibleLanguages, TranslateLanguage2 to, File audioFile, TranslateCallback callback, RecognitionEngine.StopMode stopMode) {
        cancelAll();
        currentCallback = callback;
        Disposable d = recognize(credentialProvider, possibleLanguages, to, false, audioFile, callback, stopMode)
                .filter(result -> {
                    boolean nextStepResult = (result.code == 10050 && (result.isFinal || result.hasTarget));
                    if (!nextStepResult) result.handle();
                    return nextStepResult;
                }).concatMap(result -> {
                    Flowable<TranslateResult> nextStepFlowable;
                    if (result.hasTarget) {
                        TranslateResult translateResult = TranslateResult.obtainInternal(20020, result.text, result.sourceText, result.language, result.targetLanguage, result.engineName, true);
                        if (callback != null) callback.onResult(ErrorCode.ERR_NONE, 20020, null, translateResult, null, null);
                        nextStepFlowable = Flowable.just(translateResult);
                    } else {
                        TranslateLanguage2 toLanguage = to;
                        if (to == null || to == TranslateLanguage2.none_none)
                            toLanguage = possibleLanguages.length > 1
                                    ? (possibleLanguages[0] == result.language ? possibleLanguages[1] : possibleLanguages[0])
                                    : possibleLanguages[0];
                        nextStepFlowable = translateInternal(credentialProvider, result.language, toLanguage, false, result.text, callback);
                    }
                    result.handle();
                    return nextStepFlowable;
                }).subscribe(TranslateResult::handle, e -> {
                    log(errorMessage(e));
                    if (callback != null) callback.onResult(ErrorCode.fromException(e, ErrorCode.ERR_UNKNOWN), 0, null, null, null, null);
                    currentCallback = null;
                }, () -> {
                    currentCallback = null;
                });
        disposables.add(d);
    }

    /**
     * Passes imageFile to the single-language recognize pipeline as its file and tracks it with
     * runTracked, so each item reaches the callback inside recognize and is then handled.
     */
    public void recognizeImage(CredentialProvider credentialProvider, TranslateLanguage2 from, TranslateLanguage2 to, boolean offline, File imageFile, RecognitionEngine.StopMode stopMode, TranslateCallback callback) {
        cancelAll();
        currentCallback = callback;
        Flowable<RecognitionResult> flowable = recognizeLine(credentialProvider, from, to, offline, imageFile, callback, stopMode);
        runTracked(flowable, callback);
    }

    /**
     * Translates text from from to to, and extra goes back with each translation callback. For
     * 20020 results with useSpeaker true, the translation is spoken in to. translateResultText
     * holds the translation engine name for the success log, which reads from.name() and
     * to.name().
     */
    public void translateAndSpeak(CredentialProvider credentialProvider, Object extra, TranslateLanguage2 from, TranslateLanguage2 to, boolean offline, boolean useSpeaker, String text, VoiceGender voiceType, TranslateCallback callback) {
        cancelAll();
        currentCallback = callback;
        AtomicReference<String> translateResultText = new AtomicReference<>("");
        Disposable d = translateRequest(credentialProvider, extra, from, to, offline, text, callback, false)
                .filter(result -> {
                    boolean nextStepResult = useSpeaker;
                    if (result.code == 20020) {
                        translateResultText.set(result.engineName);
                        if (NetworkState.from(context).isConnected() && credentialProvider != null) {
                            DataManager.getInstance(context).reportSuccessLog(credentialProvider.getLoginResp(), from.name(), to.name(), "", translateResultText.get(), "");
                        }
                    } else {
                        nextStepResult = false;
                    }
                    if (!nextStepResult) result.handle();
                    return nextStepResult;
                }).concatMap(result -> {
                    Flowable<TtsResult> ttsResult = speakWithVoice(credentialProvider, to, offline, result.result, voiceType, callback);
                    result.handle();
                    return ttsResult;
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(Recyclable::handle, e -> {
                    log(errorMessage(e));
                    currentCallback = null;
                    if (callback != null) callback.onResult(ErrorCode.fromException(e, ErrorCode.ERR_UNKNOWN), 0, null, null, null, null);
                }, () -> {
                    currentCallback = null;
                });
        disposables.add(d);
    }

    /**
     * No extra and an unspecified voice gender.
     */
    public void translateAndSpeakSimple(CredentialProvider credentialProvider, TranslateLanguage2 from, TranslateLanguage2 to, boolean offline, boolean useSpeaker, String text, TranslateCallback callback) {
        translateAndSpeak(credentialProvider, null, from, to, offline, useSpeaker, text, VoiceGender.UNSPECIFIED, callback);
    }
    
    /**
     * OCR followed by line-by-line translation. OCR messages other than 40020 are handled and
     * dropped. For a 40020 message, each line in texts is translated in order and collected in
     * secondaryTexts, with "" for a line whose translation is missing or fails. The lines are then
     * joined into secondaryText, the callback gets work order 40030, a success log is sent, and
     * the message is handled.
     */
    public void startOcrAndTranslate(CredentialProvider credentialProvider, TranslateLanguage2 from, TranslateLanguage2 to, File imageFile, boolean offline, boolean archive, TranslateCallback callback) {
        cancelAll();
        currentCallback = callback;
        Disposable d = performOcr(credentialProvider, from, to, imageFile, offline, archive, callback)
                .observeOn(Schedulers.io())
                .filter(result -> {
                    boolean nextStepResult = (result.what == 40020);
                    if (!nextStepResult) result.handle();
                    return nextStepResult;
                }).flatMap(ocrMessage -> {
                    // The same OcrMessage is changed and passed along by every line task;
                    // secondaryTexts starts empty, with capacity for the line count.
                    ocrMessage.targetLanguage = to;
                    ocrMessage.secondaryTexts = new ArrayList<>(ocrMessage.texts.size());
                    Flowable<OcrMessage> transResult = null;
                    
                    // One translation engine is looked up for all lines of this image, based on
                    // from, to and offline.
                    AbstractTranslateEngine engine = TranslateEngineManager.getInstance(context).getTranslationEngine(from, to, offline);
                    for (int i = 0; i < ocrMessage.texts.size(); i++) {
                        String text = ocrMessage.texts.get(i);
                        int index = i;
                        log("startOcrAndTrans index=" + index + ", " + text);
                        // A line task emits the shared message after appending its entry: the
                        // translation for each 20020 item, "" when no 20020 item arrives, or "" on
                        // error, so one failed line does not end the whole image.
                        Flowable<OcrMessage> task =
                                engine.translate2(credentialProvider, from, to, text)
                                        .filter(translateResult -> {
                                            boolean next = translateResult.code == 20020;
                                            if (!next) translateResult.handle();
                                            return next;
                                        })
                                        .map(translateResult -> {
                                            log("startOcrAndTrans trans line done: " + index + ", " + translateResult.source + "->" + translateResult.result);
                                            ocrMessage.secondaryTexts.add(translateResult.result);
                                            return ocrMessage;
                                        })
                                        .switchIfEmpty(Flowable.fromCallable(() -> {
                                            log("startOcrAndTrans trans line failed: " + index + ", " + text);
                                            ocrMessage.secondaryTexts.add("");
                                            return ocrMessage;
                                        }))
                                        .onErrorResumeNext(t -> {
                                            log("startOcrAndTrans trans line failed: " + index + ", " + text);
                                            ocrMessage.secondaryTexts.add("");
                                            return Flowable.just(ocrMessage);
                                        });
                        // 逐行串行翻译
                        if (transResult == null) {
                            // With concatMap, line i+1's task is subscribed only after line i's
                            // task emits, so the entries are appended in line order: texts ["a",
                            // "b"] yields secondaryTexts [translation of a, translation of b].
                            transResult = task;
                        } else {
                            transResult = transResult.concatMap(ocrMsg -> task);
                        }
                    }
                    // An image with no text lines leaves no chain, so the pipeline ends in the
                    // error handler with work order 0.
                    if (transResult == null) {
                        return Flowable.error(new Exception("translate failed"));
                    } else {
                        return transResult.subscribeOn(Schedulers.io());
                    }
                }).flatMap(new Function<OcrMessage, Publisher<OcrMessage>>() {
                    @Override
                    public Publisher<OcrMessage> apply(final OcrMessage ocrMessage) throws Exception {
                        log("startOcrAndTrans trans done");
                        return Flowable.create(new FlowableOnSubscribe<OcrMessage>() {
                            @Override
                            public void subscribe(FlowableEmitter<OcrMessage> emitter) throws Exception {
                                // Appends a newline after each entry: ["Hi", "", "Bye"] becomes
                                // "Hi\n\nBye\n".
                                StringBuilder sb = new StringBuilder();
                                for (String s : ocrMessage.secondaryTexts) {
                                    sb.append(s).append('\n');
                                }
                                ocrMessage.secondaryText = sb.toString();
                                log("startOcrAndTrans trans done");
                                emitter.onNext(ocrMessage);
                                emitter.onComplete();
                            }
                        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(finalResult -> {
                    // 1. 先回调触发最后 onResult
                    if (callback != null) callback.onResult(ErrorCode.ERR_NONE, 40030, null, null, null, finalResult);
                    // 2. 上报
                    if (NetworkState.from(context).isConnected() && credentialProvider != null) {
                        // The OCR message's engineId fills both engine-name fields of the success
                        // log.
                        DataManager.getInstance(context).reportSuccessLog(credentialProvider.getLoginResp(), from.name(), to.name(), finalResult.engineId, finalResult.engineId, "");
                    }
                    // 3. 释放资源
                    finalResult.handle();
                    return true;
                }).subscribe(o -> {}, e -> {
                    log(errorMessage(e));
                    currentCallback = null;
                    if (callback != null) callback.onResult(ErrorCode.fromException(e, ErrorCode.ERR_UNKNOWN), 0, null, null, null, null);
                }, () -> {
                    currentCallback = null;
                });
        disposables.add(d);
    }
    
    public void ocrAndTranslate(CredentialProvider credentialProvider, TranslateLanguage2 from, TranslateLanguage2 to, File imageFile, TranslateCallback callback) {
        startOcrAndTranslate(credentialProvider, from, to, imageFile, false, true, callback);
    }
    
    /**
     * Playback starts on subscription, on the calling thread since no scheduler is set. The Single
     * never emits, so the subscription stays open until it is disposed, and cancelAll then stops
     * the player through doOnDispose.
     */
    public void playFile(File file) {
        Disposable d = Single.create(emitter -> MediaPlayerUtils.getInstance(context).play(file.getPath(), null))
                .doOnDispose(() -> MediaPlayerUtils.getInstance(context).stop())
                .subscribe();
        disposables.add(d);
    }

    // ==========================================
    // Core Internal Pipelines
    // ==========================================

    public final Flowable<RecognitionResult> recognizeLine(CredentialProvider credentialProvider, TranslateLanguage2 language, TranslateLanguage2 desLan, boolean offline, File audioFile, TranslateCallback callback, RecognitionEngine.StopMode stopMode) {
        // Single-language form of recognize; with one candidate, recognize asks for that
        // language's STT engine whatever the offline flag is.
        return recognize(credentialProvider, new TranslateLanguage2[]{language}, desLan, offline, audioFile, callback, stopMode);
    }

    /**
     * Picks the engine when this method runs, not on subscription, and stores it in recognizer:
     * one candidate or offline uses the STT engine for possibleLanguages[0], while several
     * candidates online use the default engine. possibleLanguages must be non-empty. Each item
     * reaches a non-null callback on the main thread before it is passed on, so callers' filters
     * see items the callback already has.
     */
    public final Flowable<RecognitionResult> recognize(CredentialProvider credentialProvider, TranslateLanguage2[] possibleLanguages, TranslateLanguage2 desLan, boolean offline, File audioFile, TranslateCallback callback, RecognitionEngine.StopMode stopMode) {
        if(possibleLanguages.length == 1 || offline){
            recognizer = TranslateEngineManager.getInstance(context).getSttEngine(possibleLanguages[0],offline);
        } else {
            recognizer = TranslateEngineManager.getInstance(context).getDefaultEngine();
        }
        return recognizer.startRecordAuto(credentialProvider, possibleLanguages, desLan, audioFile, stopMode)
                .observeOn(AndroidSchedulers.mainThread())
                .map(recognitionResult -> {
                    // Code 10080 also sends an error log with the engine's extra message, while
                    // connected and with a credential provider.
                    if (recognitionResult.code == 10080) {
                        if (NetworkState.from(context).isConnected() && credentialProvider != null) {
                            DataManager.getInstance(context).reportErrorLog(credentialProvider.getLoginResp(), recognitionResult.engineName, recognitionResult.errorCode.getExtraMsg());
                        }
                    }
                    if (callback != null) {
                        callback.onResult(recognitionResult.errorCode, recognitionResult.code, recognitionResult, null, null, null);
                    }
                    return recognitionResult;
                });
    }

    /**
     * Like recognize, but the engine is chosen from language, offline and style, and recording
     * starts with startRecord for a single language with no target.
     */
    public final Flowable<RecognitionResult> recognizeWithLang(CredentialProvider credentialProvider, TranslateLanguage2 language, String style, boolean offline, File audioFile, TranslateCallback callback) {
        recognizer = TranslateEngineManager.getInstance(context).getSttEngineFor(language,offline,style);
        return recognizer.startRecord(credentialProvider, language, audioFile)
                .observeOn(AndroidSchedulers.mainThread())
                .map(recognitionResult -> {
                    if (recognitionResult.code == 10080) {
                        if (NetworkState.from(context).isConnected() && credentialProvider != null) {
                            DataManager.getInstance(context).reportErrorLog(credentialProvider.getLoginResp(), recognitionResult.engineName, recognitionResult.errorCode.getExtraMsg());
                        }
                    }
                    if (callback != null) callback.onResult(recognitionResult.errorCode, recognitionResult.code, recognitionResult, null, null, null);
                    return recognitionResult;
                });
    }

    /**
     * Stores the engine for from, to and offline in translator, so cancelTranslateTasks can see
     * it. Each result goes to a non-null callback on the main thread, with extra as the trailing
     * argument. When reportErrorLog is true, a 20030 result also sends an error log while
     * connected.
     */
    public final Flowable<TranslateResult> translateRequest(CredentialProvider credentialProvider, Object extra, TranslateLanguage2 from, TranslateLanguage2 to, boolean offline, String sourceText, TranslateCallback callback, boolean reportErrorLog) {
        translator = TranslateEngineManager.getInstance(context).getTranslationEngine(from,to,offline);
        return translator.translate2(credentialProvider, from, to, sourceText)
                .observeOn(AndroidSchedulers.mainThread())
                .map(translationResult -> {
                    if (reportErrorLog && translationResult.code == 20030) {
                        if (NetworkState.from(context).isConnected() && credentialProvider != null) {
                            DataManager.getInstance(context).reportErrorLog(credentialProvider.getLoginResp(), translationResult.engineName, translationResult.status.getExtraMsg());
                        }
                    }
                    if (callback != null) callback.onResult(translationResult.status, translationResult.code, null, translationResult, null, null, extra);
                    return translationResult;
                });
    }

    /**
     * Error logging on and no extra; this is the form the multi-stage pipelines use.
     */
    public final Flowable<TranslateResult> translateInternal(CredentialProvider credentialProvider, TranslateLanguage2 from, TranslateLanguage2 to, boolean offline, String sourceText, TranslateCallback callback) {
        return translateRequest(credentialProvider, null, from, to, offline, sourceText, callback, true);
    }

    /**
     * Default voice, default route, and rate and pitch 1.0.
     */
    public final Flowable<TtsResult> speakWithDefaults(CredentialProvider credentialProvider, TranslateLanguage2 language, boolean offline, String text, TranslateCallback callback) {
        return speakWithOptions(credentialProvider, language, offline, text, VoiceGender.UNSPECIFIED, AudioRoute.DEFAULT, 1.0f, 1.0f, callback);
    }

    /**
     * Caller's voice gender, with default route and rate and pitch 1.0.
     */
    public final Flowable<TtsResult> speakWithVoice(CredentialProvider credentialProvider, TranslateLanguage2 language, boolean offline, String text, VoiceGender voiceType, TranslateCallback callback) {
        return speakWithOptions(credentialProvider, language, offline, text, voiceType, AudioRoute.DEFAULT, 1.0f, 1.0f, callback);
    }

    /**
     * Caller's voice gender and route, with rate and pitch 1.0.
     */
    public final Flowable<TtsResult> speakInternal(CredentialProvider credentialProvider, TranslateLanguage2 language, boolean offline, String text, VoiceGender voiceType, AudioRoute speaker, TranslateCallback callback) {
        return speakWithOptions(credentialProvider, language, offline, text, voiceType, speaker, 1.0f, 1.0f, callback);
    }

    /**
     * When no TTS engine exists for language and offline, the callback is called at once, during
     * this method call and before any subscription, with ERR_TTS_NOT_SUPPORT. The method then
     * returns a one-item Flowable of that error result, so the pipeline completes instead of
     * failing. Otherwise each TtsResult goes to a non-null callback on the main thread.
     */
    public final Flowable<TtsResult> speakWithOptions(CredentialProvider credentialProvider, TranslateLanguage2 language, boolean offline, String text, VoiceGender voiceType, AudioRoute speaker, float rate, float pitch, TranslateCallback callback) {
        ttsPlayer = TranslateEngineManager.getInstance(context).getTtsEngine(language,offline);
        if (ttsPlayer == null) {
            TtsResult errorResult = TtsResult.obtainError(ErrorCode.ERR_TTS_NOT_SUPPORT, text, language, "C8");
            if (callback != null) callback.onResult(errorResult.error, errorResult.code, null, null, errorResult, null);
            return Flowable.just(errorResult);
        }
        return ttsPlayer.startTts(credentialProvider, text, language, voiceType, speaker, rate, pitch)
                .observeOn(AndroidSchedulers.mainThread())
                .map(ttsResult -> {
                    // Code 30040 also sends an error log with the engine name, while connected and
                    // with a credential provider.
                    if (ttsResult.code == 30040) {
                        if (NetworkState.from(context).isConnected() && credentialProvider != null) {
                            DataManager.getInstance(context).reportErrorLog(credentialProvider.getLoginResp(), ttsResult.engineName, ttsResult.error.getExtraMsg());
                        }
                    }
                    if (callback != null) callback.onResult(ttsResult.error, ttsResult.code, null, null, ttsResult, null);
                    return ttsResult;
                });
    }

    /**
     * When no OCR engine exists for from and offline, the callback gets an ERR_OCR_UNKNOWN message
     * immediately, before subscription, and a one-item Flowable of it is returned. Otherwise each
     * message from the engine goes to a non-null callback on the main thread, and code 10080 also
     * sends an error log while connected.
     */
    public final Flowable<OcrMessage> performOcr(CredentialProvider credentialProvider, TranslateLanguage2 from, TranslateLanguage2 to, File imageFile, boolean offline, boolean archive, TranslateCallback callback) {
        ocrEngine = TranslateEngineManager.getInstance(context).getOcrEngine(from,offline);
        if (ocrEngine == null) {
            OcrMessage errorMessage = OcrMessage.obtainError(ErrorCode.ERR_OCR_UNKNOWN, imageFile, from, to, "D6");
            if (callback != null) callback.onResult(errorMessage.error, errorMessage.what, null, null, null, errorMessage);
            return Flowable.just(errorMessage);
        }
        return ocrEngine.recognize(credentialProvider, from, to, imageFile, archive)
                .observeOn(AndroidSchedulers.mainThread())
                .map(ocrMessage -> {
                    if (ocrMessage.what == 10080) {
                        if (NetworkState.from(context).isConnected() && credentialProvider != null) {
                            DataManager.getInstance(context).reportErrorLog(credentialProvider.getLoginResp(), ocrMessage.engineId, ocrMessage.error.getExtraMsg());
                        }
                    }
                    if (callback != null) callback.onResult(ocrMessage.error, ocrMessage.what, null, null, null, ocrMessage);
                    return ocrMessage;
                });
    }

    // ==========================================
    // Full CleanUp
    // ==========================================
    public void cancelAll() {
        // Disposes each live tracked pipeline, then notifies the current callback once with
        // ERR_STOP_ALL and work order 0, then empties the list and drops the four engine
        // references. Non-interrupting speech in ttsDisposables is left running.
        for (Disposable d : disposables) {
            if (d != null && !d.isDisposed()) {
                d.dispose(); // 立即中断
            }
        }
        if (currentCallback != null) {
            // The field is cleared before the call, so a cancelAll reached from inside the
            // callback sends no second ERR_STOP_ALL.
            TranslateCallback cb = currentCallback;
            currentCallback = null;
            cb.onResult(ErrorCode.ERR_STOP_ALL, 0, null, null, null, null);
        }
        disposables.clear();
        // Only the references are dropped here; stopRecognition is the method that calls
        // stopRecording on the recognizer.
        recognizer = null;
        translator = null;
        ttsPlayer = null;
        ocrEngine = null;
    }
}
