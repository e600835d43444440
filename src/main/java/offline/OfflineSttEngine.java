/*
 * Runs offline speech recognition. preload initializes the on-device engine for one language,
 * authorizing first when needed. startRecognition then records through VoiceRecorder and streams
 * RecognitionResult events. RecognitionCallback receives both recorder events and listener
 * results. On each speech start it opens a fresh handle in sttHandle, feeds voice chunks with
 * BEGIN, CONTINUE and END statuses, and reads partial text after each chunk. At speech end the
 * utterance's post-processed text joins a running transcript, which the record end emits before
 * completing. A result with code 10070 or a stream error unloads the engine and resets language.
 */
package offline;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.schedulers.Schedulers;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.aikit.core.AiAudio;
import com.iflytek.aikit.core.AiHandle;
import com.iflytek.aikit.core.AiHelper;
import com.iflytek.aikit.core.AiListener;
import com.iflytek.aikit.core.AiRequest;
import com.iflytek.aikit.core.AiResponse;
import com.iflytek.aikit.core.AiStatus;
import com.iflytek.aikit.core.JLibrary;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import app.audio.VoiceRecorder;
import app.tts.CredentialProvider;
import app.tts.IflytekTranslator;
import link.zhidou.translate.engine.ErrorCode;
import link.zhidou.translate.engine.TranslateLanguage2;
import link.zhidou.translate.engine.bean.EngineConfig;
import link.zhidou.translate.engine.record.RecorderCacheFileException;
import link.zhidou.translate.engine.record.RecorderStartException;
import link.zhidou.zdlibrary.pref.SPUtils;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;

public class OfflineSttEngine extends PostProcessedEngine {
    public static final float DEFAULT_SILENCE_SECONDS = 1.0f;
    public static final String END_OF_SILENCE_KEY = "end_of_silence_seconds";
    /**
     * Handle of the current recognition session, shared by the callback methods; onSpeechStart
     * replaces it and onSpeechEnd ends it and sets it to null, so the feed and read helpers see
     * null between utterances.
     */
    public AiHandle sttHandle;
    /**
     * Language the engine is loaded for; preload compares its languageToId with the requested
     * language to decide whether to reinitialize, and releases reset it to none_none.
     */
    public TranslateLanguage2 language = null;
    /**
     * True only between a successful engineInitNoParams and the next engineUnInit, so uninit is
     * never called twice for one init.
     */
    public boolean engineLoaded = false;

    @Override
    public void stopRecording() {
        // Also called by RecognitionCallback in AUTO_STOP mode, after silence or at the end of an
        // utterance, which ends the recording and leads to onEnd.
        VoiceRecorder.stopAndKeepFile();
    }

    public OfflineSttEngine(Context context, EngineConfig config) {
        super(context, config);
    }

    @Override
    public Flowable<RecognitionResult> startRecord(CredentialProvider credProvider, TranslateLanguage2 language, File file) {
        return startRecognition(language, file, true, RecognitionEngine.StopMode.RECORD);
    }

    @Override
    public Flowable<RecognitionResult> startRecordMulti(CredentialProvider credProvider, TranslateLanguage2[] languages, File file) {
        // Only the first language is used, so the array must hold at least one element.
        return startRecognition(languages[0], file, true, RecognitionEngine.StopMode.RECORD);
    }

    @Override
    public Flowable<RecognitionResult> startRecordAuto(CredentialProvider credProvider, TranslateLanguage2[] languages, TranslateLanguage2 autoDetectLanguage, File file, RecognitionEngine.StopMode stopMode) {
        // Passes isDictation false, so an empty transcript at the end becomes ERR_STT_NOT_SPEAKING
        // instead of an empty result.
        return startRecognition(languages[0], file, false, stopMode);
    }

    /**
     * Preload runs on the io scheduler. A non-ERR_NONE code becomes a single error result instead
     * of starting the recorder.
     */
    public final Flowable<RecognitionResult> startRecognition(final TranslateLanguage2 language, final File file, final boolean isDictation, final RecognitionEngine.StopMode stopMode) {
        return preload(language).subscribeOn(Schedulers.io()).toFlowable().flatMap((ErrorCode errorCode) -> {
            if (errorCode != ErrorCode.ERR_NONE) {
                return Flowable.just(RecognitionResult.obtainError(errorCode, language, OfflineSttEngine.this.getEngineId()));
            }
            // Silence timeout for auto-stop. Dictation uses 1000 ms. AUTO_STOP reads the stored
            // seconds and scales them, so 2.5 gives 2500 ms and the 1.0 default gives 1000 ms. Any
            // other mode uses 60000 ms.
            final int timeoutMillis = isDictation ? 1000 : stopMode == RecognitionEngine.StopMode.AUTO_STOP ? (int) (SPUtils.getFloat(OfflineSttEngine.this.context, END_OF_SILENCE_KEY, DEFAULT_SILENCE_SECONDS) * 1000.0f) : 60000;
            // BUFFER keeps every callback event queued if the subscriber is slow, since the
            // recorder and listener cannot be throttled.
            return Flowable.create((FlowableEmitter<RecognitionResult> emitter) -> {
                RecognitionCallback iflytekCallback = new RecognitionCallback(isDictation, emitter, stopMode, timeoutMillis);
                // The callback is registered as the SDK listener before recording starts, so
                // onResult can fill its text buffers as soon as the first chunk is read.
                JLibrary.getInst().registerListener("e0e26945b", iflytekCallback);
                try {
                    VoiceRecorder.startRecording(!isDictation, file, iflytekCallback, 2147483647L, 2147483647L, 2147483647L);
                } catch (RecorderCacheFileException e) {
                    emitter.onNext(RecognitionResult.obtainError(ErrorCode.ERR_RECORD_CACHE_FILE, OfflineSttEngine.this.language, OfflineSttEngine.this.getEngineId()));
                    emitter.onComplete();
                } catch (RecorderStartException e2) {
                    emitter.onNext(RecognitionResult.obtainError(ErrorCode.ERR_RECORD_OPEN, OfflineSttEngine.this.language, OfflineSttEngine.this.getEngineId()));
                    emitter.onComplete();
                }
            }, BackpressureStrategy.BUFFER);
        }).doOnNext((RecognitionResult recognitionResult) -> {
            // Code 10070 is the final transcript result built in onEnd. Unloading the engine there
            // frees it after each finished recording.
            if (recognitionResult.code == 10070) {
                OfflineSttEngine.this.releaseEngine();
            }
        }).doOnError((Throwable throwable) -> OfflineSttEngine.this.releaseEngine());
    }

    /**
     * Serves both as the recorder callback and as the SDK result listener. partialText holds the
     * current utterance and fullText the whole recording. Both are created in onStart, so
     * onSpeechEnd and onEnd depend on onStart having run.
     */
    public class RecognitionCallback implements VoiceRecorder.Callback, AiListener {
        /**
         * True for dictation. When false, an empty transcript ends with ERR_STT_NOT_SPEAKING.
         */
        public final boolean acceptEmpty;
        public final FlowableEmitter<RecognitionResult> emitter;
        public RecognitionEngine.StopMode mode;
        public StringBuilder fullText = null;
        public StringBuilder partialText = null;
        public long silenceTimeoutMs;
        public boolean firstChunk = true;
        /**
         * Starts at Long.MAX_VALUE, so the silence check in onData cannot fire before the first
         * speech start sets a real time.
         */
        public long lastVoiceTime = Long.MAX_VALUE;
        public boolean hasResult = false;

        public RecognitionCallback(boolean acceptEmpty, FlowableEmitter<RecognitionResult> emitter, RecognitionEngine.StopMode mode, long silenceTimeoutMs) {
            this.acceptEmpty = acceptEmpty;
            this.emitter = emitter;
            this.mode = mode;
            this.silenceTimeoutMs = silenceTimeoutMs;
        }

        @Override
        public void onStart(int sample, int channel, int size) {
            OfflineSttEngine.this.log("onRecordStart");
            if (this.emitter != null && !this.emitter.isCancelled()) {
                this.fullText = new StringBuilder();
                this.partialText = new StringBuilder();
                this.emitter.onNext(RecognitionResult.obtainResult(10010, "", false, 0, OfflineSttEngine.this.language, OfflineSttEngine.this.getEngineId()));
            }
        }

        @Override
        public void onData(boolean vad, byte[] data, int result, int fileLen) {
            // Only frames flagged as voice are forwarded. Non-voice frames produce no progress
            // event and no silence check.
            if (this.emitter != null && !this.emitter.isCancelled() && vad) {
                this.emitter.onNext(RecognitionResult.obtainResult(10030, "", false, fileLen, OfflineSttEngine.this.language, OfflineSttEngine.this.getEngineId()));
                if (this.firstChunk) {
                    // The first chunk opens the stream with BEGIN status. If that write returns
                    // non-zero, firstChunk stays true and the next chunk retries BEGIN. No read
                    // follows the opening chunk.
                    this.firstChunk = OfflineSttEngine.this.feedStart(OfflineSttEngine.this.sttHandle, data) != 0;
                    return;
                }
                OfflineSttEngine.this.feedChunk(OfflineSttEngine.this.sttHandle, data);
                // hasResult is checked right after this call, so it only reflects text that
                // onResult has added by the time the read returns.
                OfflineSttEngine.this.readResult(OfflineSttEngine.this.sttHandle);
                if (this.hasResult) {
                    this.hasResult = false;
                    String resultStr = PostProcessedEngine.postProcessText(OfflineSttEngine.this.language, this.partialText.toString(), false);
                    OfflineSttEngine.this.log("onVoice resultStr=" + resultStr);
                    this.emitter.onNext(RecognitionResult.obtainResult(10050, resultStr, false, 0, OfflineSttEngine.this.language, OfflineSttEngine.this.getEngineId()));
                } else if (this.mode == RecognitionEngine.StopMode.AUTO_STOP && System.currentTimeMillis() - this.lastVoiceTime > this.silenceTimeoutMs) {
                    OfflineSttEngine.this.stopRecording();
                }
            }
        }

        @Override
        public void onSpeechStart(int ret, int complete, int sub) {
            OfflineSttEngine.this.log("onSpeakStart");
            if (this.emitter != null && !this.emitter.isCancelled()) {
                this.emitter.onNext(RecognitionResult.obtainResult(10020, "", false, 0, OfflineSttEngine.this.language, OfflineSttEngine.this.getEngineId()));
                if (OfflineSttEngine.this.sttHandle != null) {
                    // Any session left from a previous utterance is ended before a new handle is
                    // started, so only one handle is open at a time.
                    AiHelper.getInst().end(OfflineSttEngine.this.sttHandle);
                }
                OfflineSttEngine.this.sttHandle = null;
                OfflineSttEngine.this.sttHandle = OfflineSttEngine.this.startStt(OfflineSttEngine.this.language);
                this.hasResult = false;
                this.firstChunk = true;
                // Gives a 15000 ms grace before the silence check can trigger. The first onResult
                // then replaces this with the real time.
                this.lastVoiceTime = System.currentTimeMillis() + 15000;
            }
        }

        @Override
        public void onSpeechEnd(int ret, int complete, int sub) {
            OfflineSttEngine.this.log("onSpeakEnd");
            if (this.emitter != null && !this.emitter.isCancelled()) {
                this.emitter.onNext(RecognitionResult.obtainResult(10040, "", false, 0, OfflineSttEngine.this.language, OfflineSttEngine.this.getEngineId()));
                // Sends END, then reads once more so the engine's last partial text reaches
                // partialText before the handle is ended.
                OfflineSttEngine.this.feedEnd(OfflineSttEngine.this.sttHandle);
                OfflineSttEngine.this.readResult(OfflineSttEngine.this.sttHandle);
                OfflineSttEngine.this.stopOfflineStt(OfflineSttEngine.this.sttHandle);
                OfflineSttEngine.this.sttHandle = null;
                // The final flag is true here, unlike the per-chunk post-processing in onData.
                // partialText is only cleared when the processed text is non-empty.
                String resultStr = PostProcessedEngine.postProcessText(OfflineSttEngine.this.language, this.partialText.toString(), true);
                if (!TextUtils.isEmpty(resultStr)) {
                    OfflineSttEngine.this.log("onSpeakEnd resultStr=" + resultStr);
                    this.partialText = new StringBuilder();
                    this.fullText.append(resultStr);
                    this.emitter.onNext(RecognitionResult.obtainResult(10050, resultStr, true, 0, OfflineSttEngine.this.language, OfflineSttEngine.this.getEngineId()));
                }
                // In AUTO_STOP mode, recording ends after the first completed utterance.
                if (this.mode == RecognitionEngine.StopMode.AUTO_STOP) {
                    OfflineSttEngine.this.stopRecording();
                }
            }
        }

        @Override
        public void onEnd(long fileSize, int ret, int complete, int sub) {
            OfflineSttEngine.this.log("onRecordEnd");
            if (this.emitter != null && !this.emitter.isCancelled()) {
                OfflineSttEngine.this.log("onRecordEnd resultStr=" + this.fullText);
                // An empty fullText fails only when acceptEmpty is false. Otherwise the
                // transcript, possibly empty, is emitted with code 10070, which triggers
                // releaseEngine downstream.
                RecognitionResult result = (TextUtils.isEmpty(this.fullText) && !this.acceptEmpty) ? RecognitionResult.obtainError(ErrorCode.ERR_STT_NOT_SPEAKING, OfflineSttEngine.this.language, OfflineSttEngine.this.getEngineId()) : RecognitionResult.obtainResult(10070, this.fullText.toString(), true, 0, OfflineSttEngine.this.language, OfflineSttEngine.this.getEngineId());
                OfflineSttEngine.this.log("handleMessage MSG_RECORD_END : " + result.text);
                this.emitter.onNext(result);
                this.emitter.onComplete();
            }
        }

        @Override
        public void onError2(Throwable e) {
            e.printStackTrace();
            OfflineSttEngine.this.log("onRecordError");
            // Recorder start and cache-file exceptions keep their own codes. Any other throwable
            // becomes ERR_RECORD_OTHER with its description attached.
            ErrorCode errCode = e instanceof RecorderStartException ? ErrorCode.ERR_RECORD_OPEN : e instanceof RecorderCacheFileException ? ErrorCode.ERR_RECORD_CACHE_FILE : ErrorCode.ERR_RECORD_OTHER.extraMsg(OfflineSttEngine.this.describeError(e));
            this.emitter.onNext(RecognitionResult.obtainError(errCode, OfflineSttEngine.this.language, OfflineSttEngine.this.getEngineId()));
            this.emitter.onComplete();
        }

        @Override
        public void onError(int handleId, int errCode, String descCode, Object param) {
            OfflineSttEngine.this.log("onError, " + handleId + ", " + errCode + ", " + descCode + ", " + param);
        }

        @Override
        public void onEvent(int handleId, int eventType, List<AiResponse> resultData, Object param) {
            OfflineSttEngine.this.log("onEvent, " + handleId + ", " + eventType + ", " + resultData + ", " + param);
        }

        @Override
        public void onResult(int handleId, List<AiResponse> resultData, Object usrTag) {
            // Each result delivery counts as recent voice, restarting the AUTO_STOP silence window
            // in onData.
            this.lastVoiceTime = System.currentTimeMillis();
            if (resultData != null && !resultData.isEmpty()) {
                for (AiResponse aiResponse : resultData) {
                    String resultKey = aiResponse.getKey();
                    byte[] data = aiResponse.getValue();
                    String text = "";
                    try {
                        // Chinese output is decoded as GBK and every other language as UTF-8. If
                        // GBK is unsupported, text stays empty and only the failure is logged.
                        if (OfflineSttEngine.this.language != TranslateLanguage2.zh_CN && OfflineSttEngine.this.language != TranslateLanguage2.zh_TW) {
                            text = new String(data, StandardCharsets.UTF_8);
                        } else {
                            text = new String(data, "GBK");
                        }
                    } catch (UnsupportedEncodingException e) {
                        OfflineSttEngine.this.log("onResult " + OfflineSttEngine.this.describeError(e));
                    }
                    OfflineSttEngine.this.log("onResult: " + resultKey + " -> " + text);
                    // id, it and hi use "pgs" results that replace the partial text; other languages append "plain" results
                    if (!OfflineSttEngine.this.language.equals(TranslateLanguage2.id_ID) && !OfflineSttEngine.this.language.equals(TranslateLanguage2.it_IT) && !OfflineSttEngine.this.language.equals(TranslateLanguage2.hi_IN)) {
                        if (resultKey.contains("plain")) {
                            // hasResult is overwritten per matching entry, so it reflects the last
                            // one in the list rather than any of them.
                            this.hasResult = !TextUtils.isEmpty(text);
                            this.partialText.append(text);
                        }
                        continue;
                    }
                    if (resultKey.contains("pgs")) {
                        this.hasResult = !TextUtils.isEmpty(text);
                        this.partialText = new StringBuilder(text);
                    }
                }
            }
        }
    }

    /**
     * Builds the session parameters for one utterance, opens a handle, and returns it even when
     * its code signals failure. A null or failing handle is only logged.
     */
    public final AiHandle startStt(TranslateLanguage2 lang) {
        boolean postprocOn = false;
        log("startOfflineStt " + lang.name());
        AiRequest.Builder builder = AiRequest.builder();
        builder.param("vadOn", true);
        builder.param("rltSep", "blank");
        builder.param("vadLinkOn", false);
        builder.param("vadThreshold", 0.1332d);
        builder.param("vadEnergyThreshold", 9);
        builder.param("vadSpeechEnd", 120000);
        builder.param("vadResponsetime", 150000);
        builder.param("outputType", 1);
        builder.param("puncCache", true);
        builder.param("languageType", languageToId(lang));
        if (TranslateLanguage2.en_US == lang) {
            builder.param("pureEnglish", true);
        }
        // Post-processing is switched on for every language except pt_PT and vi_VN.
        if (!(TranslateLanguage2.pt_PT == lang || TranslateLanguage2.vi_VN == lang)) {
            postprocOn = true;
        }
        builder.param("postprocOn", postprocOn);
        AiHandle handle = AiHelper.getInst().start("e0e26945b", builder.build(), Long.valueOf(System.currentTimeMillis()));
        int code = -1;
        if (handle != null) {
            code = handle.getCode();
        }
        log("startOfflineStt code=" + code);
        // A handle code of 10007 is logged as missing resource files. The handle is still returned
        // to the caller.
        if (handle != null && handle.getCode() == 10007) {
            log("no resource file, need download first");
        }
        return handle;
    }

    /**
     * Returns -1 for a null handle; otherwise it returns the SDK's end code, logging any non-zero
     * value.
     */
    public final int stopOfflineStt(AiHandle aiHandle) {
        if (aiHandle == null) {
            return -1;
        }
        log("stopOfflineStt");
        int end = AiHelper.getInst().end(aiHandle);
        if (end != 0) {
            log("stopOfflineStt, end ret: " + end);
        }
        return end;
    }

    /**
     * Wraps a mid-stream audio chunk with CONTINUE status. It returns -1 without a handle,
     * otherwise the write result.
     */
    public final int feedChunk(AiHandle aiHandle, byte[] audio) {
        if (aiHandle == null) {
            return -1;
        }
        AiRequest aiReq = AiRequest.builder().payload(((AiAudio.Holder) AiAudio.get("input").encoding(AiAudio.ENCODING_DEFAULT).data(audio).status(AiStatus.CONTINUE)).valid()).build();
        int ret = AiHelper.getInst().write(aiReq, aiHandle);
        if (ret != 0) {
            log("feedData ret: " + ret);
        }
        return ret;
    }

    public final int feedEnd(AiHandle aiHandle) {
        if (aiHandle == null) {
            return -1;
        }
        // An empty payload with END status marks the end of the utterance's audio.
        AiRequest aiReq = AiRequest.builder().payload(((AiAudio.Holder) AiAudio.get("input").encoding(AiAudio.ENCODING_DEFAULT).data(new byte[0]).status(AiStatus.END)).valid()).build();
        int ret = AiHelper.getInst().write(aiReq, aiHandle);
        if (ret != 0) {
            log("feedDataEnd ret: " + ret);
        }
        return ret;
    }

    /**
     * Same as feedChunk but with BEGIN status. onData keeps retrying it until it returns 0.
     */
    public final int feedStart(AiHandle aiHandle, byte[] audio) {
        if (aiHandle == null) {
            return -1;
        }
        AiRequest aiReq = AiRequest.builder().payload(((AiAudio.Holder) AiAudio.get("input").encoding(AiAudio.ENCODING_DEFAULT).data(audio).status(AiStatus.BEGIN)).valid()).build();
        int ret = AiHelper.getInst().write(aiReq, aiHandle);
        if (ret != 0) {
            log("feedDataStart ret: " + ret);
        }
        return ret;
    }

    public final int readResult(AiHandle aiHandle) {
        if (aiHandle == null) {
            return -1;
        }
        // Asks the SDK for pending output on this handle. The text itself reaches the registered
        // listener's onResult, not this return value.
        int ret = AiHelper.getInst().read("e0e26945b", aiHandle);
        if (ret != 0) {
            log("readOfflineSttResult ret: " + ret);
        }
        return ret;
    }

    @Override
    public Single<ErrorCode> preload(final TranslateLanguage2... languages) {
        final Single<ErrorCode> source;
        // A null or empty argument yields a load error without touching the engine.
        if (languages == null || languages.length == 0) {
            source = Single.just(ErrorCode.ERR_ENGINE_OFFLINE_LOAD_ERROR.extraMsg("preload language is null"));
        } else {
            source = Single.create(emitter -> {
                ErrorCode errorCode;
                TranslateLanguage2 language = languages[0];
                // Languages sharing an engine id reuse the loaded engine. The stored language is
                // only swapped, so variants that map to the same id skip reinitialization.
                if (PostProcessedEngine.languageToId(language) == PostProcessedEngine.languageToId(OfflineSttEngine.this.language)) {
                    if (language != OfflineSttEngine.this.language) {
                        OfflineSttEngine.this.language = language;
                    }
                    OfflineSttEngine.this.log("preloaded");
                    emitter.onSuccess(ErrorCode.ERR_NONE);
                    return;
                }
                // A loaded engine for a different id is unloaded first, so init always starts from
                // an unloaded state.
                if (OfflineSttEngine.this.engineLoaded) {
                    int ret = AiHelper.getInst().engineUnInit("e0e26945b");
                    if (ret != 0) {
                        OfflineSttEngine.this.log("preload engineUnInit, ret: " + ret);
                    }
                    OfflineSttEngine.this.engineLoaded = false;
                }
                int ret2 = AiHelper.getInst().engineInitNoParams("e0e26945b");
                if (ret2 != 0) {
                    OfflineSttEngine.this.log("preload engineInitNoParams, ret: " + ret2);
                    // A failed init resets language to none_none, so the next preload compares
                    // against it and tries again.
                    OfflineSttEngine.this.language = TranslateLanguage2.none_none;
                    errorCode = ErrorCode.ERR_ENGINE_OFFLINE_LOAD_ERROR.extraMsg("preload engineInitNoParams ret:" + ret2);
                } else {
                    OfflineSttEngine.this.language = language;
                    OfflineSttEngine.this.engineLoaded = true;
                    OfflineSttEngine.this.log("preload done " + OfflineSttEngine.this.language.name());
                    errorCode = ErrorCode.ERR_NONE;
                }
                emitter.onSuccess(errorCode);
            });
        }
        if (IflytekTranslator.isAuthorized()) {
            return source;
        }
        // When not yet authorized, the load only runs if initEngine reports ERR_NONE; any other
        // code is passed through unchanged.
        return initEngine().flatMap(errorCode -> errorCode == ErrorCode.ERR_NONE ? source : Single.just(errorCode));
    }

    @Override
    public Single<ErrorCode> initEngine() {
        return IflytekTranslator.initEngine(this.context, this.engineConfig.app_id, this.engineConfig.key, this.engineConfig.app_secret);
    }

    @Override
    public Single<Boolean> uninitEngine() {
        // Local engine state is only unloaded and reset while authorized. The translator release
        // below runs in every case.
        if (IflytekTranslator.isAuthorized()) {
            if (this.language != null && this.engineLoaded) {
                int ret = AiHelper.getInst().engineUnInit("e0e26945b");
                if (ret != 0) {
                    log("release engineUnInit, ret: " + ret);
                }
            }
            this.language = TranslateLanguage2.none_none;
            this.engineLoaded = false;
        }
        return IflytekTranslator.releaseEngine();
    }

    /**
     * Unlike uninitEngine, this only unloads the recognition engine and leaves authorization in
     * place. It does nothing when no engine is loaded.
     */
    public final void releaseEngine() {
        if (this.engineLoaded) {
            log("unInit engineUnInit : e0e26945b");
            int ret = AiHelper.getInst().engineUnInit("e0e26945b");
            if (ret != 0) {
                log("unInit engineUnInit, ret: " + ret);
            }
            this.engineLoaded = false;
            this.language = TranslateLanguage2.none_none;
        }
    }
}
