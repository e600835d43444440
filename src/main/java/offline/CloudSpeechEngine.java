/*
 * Streams microphone audio to a gRPC speech service and turns the responses into a Flowable of
 * RecognitionResult events. Every public start method leads into startRecording, which starts
 * VoiceRecorder with a RecordCallback. That callback caches pre-speech audio and opens a streaming
 * call lazily, once speech is detected and the network is connected. It sends a config request
 * first and then audio chunks. Responses from each call go to a ResultObserver, which emits
 * interim and final transcripts; when the call ends it either releases the call, so the next
 * speech opens a new one, or emits a closing result and completes the Flowable. The outer language
 * fields and the transcript and translation buffers are shared by both inner classes for the
 * current session.
 */
package offline;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.schedulers.Schedulers;

import android.content.Context;
import android.text.TextUtils;

import app.audio.VoiceRecorder;
import app.tts.AuthInterceptor;
import app.tts.Credential;
import app.tts.CredentialProvider;

import com.google.protobuf.ByteString;

import speech.RecognitionConfig;
import speech.SpeechAlternative;
import speech.SpeechGrpc;
import speech.SpeechResult;
import speech.StreamingConfig;
import speech.StreamingRequest;
import speech.StreamingResponse;

import io.grpc.ManagedChannel;


import io.grpc.okhttp.OkHttpChannelBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import link.zhidou.appdata.bean.DeviceLoginResp;
import link.zhidou.translate.engine.ErrorCode;
import link.zhidou.translate.engine.TranslateLanguage2;
import link.zhidou.translate.engine.bean.EngineConfig;
import link.zhidou.translate.engine.record.RecorderCacheFileException;
import link.zhidou.translate.engine.record.RecorderStartException;
import link.zhidou.zdlibrary.log.LogUtils;
import link.zhidou.zdlibrary.net.NetworkState;
import link.zhidou.zdlibrary.pref.SPUtils;

import io.grpc.stub.StreamObserver;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.FlowableEmitter;

import io.reactivex.rxjava3.disposables.Disposable;

public class CloudSpeechEngine extends RecognitionEngine implements NetworkState.OnGoogleAvailableStateChangedListener {
    /**
     * Fallback in seconds for the end-of-silence timeout stored under SILENCE_TIMEOUT_KEY;
     * sendStreamConfig multiplies it by 1000, so the default gives 1000 ms.
     */
    private static final float DEFAULT_SILENCE_SECONDS = 1;
    private static final String SILENCE_TIMEOUT_KEY = "end_of_silence_seconds";
    /**
     * Concatenation of every final transcript in the current session; onStart resets it, and
     * ResultObserver reads it to build the closing result.
     */
    private StringBuilder transcriptBuffer = new StringBuilder();
    /**
     * Works like transcriptBuffer, but collects the translations returned with final results.
     */
    private StringBuilder translationBuffer = new StringBuilder();
    /**
     * Language of the latest result; it starts as the first requested language and, when several
     * are requested, follows the code the service reports.
     */
    TranslateLanguage2 currentLanguage = null;
    /**
     * Languages of the current session as passed to startRecording; index 0 is the primary
     * recognition language and the rest become alternatives in sendStreamConfig.
     */
    TranslateLanguage2[] languages = null;
    /**
     * Translation target for the current session, or null when none was requested.
     */
    TranslateLanguage2 targetLanguage=null;
    public CloudSpeechEngine(Context context, EngineConfig config) {
        super(context, config);
    }

    /**
     * Caps the total recording length by mode: RECORD, FREE_TALK and any other mode are unbounded,
     * SHORT_FREE_TALK gets 3 * 60 * 60000 = 10,800,000 ms (three hours), and AUTO_STOP and
     * HUMAN_CONTROL get 60,000 ms.
     */
    private static final long maxRecordMillis(StopMode listenMode) {
        long tmpMaxRecordMillis;
        switch (listenMode) {
            case RECORD:
                tmpMaxRecordMillis = Long.MAX_VALUE;
                break;
            case SHORT_FREE_TALK:
                tmpMaxRecordMillis = 3 * 60 * 60000;
                break;
            case AUTO_STOP:
                tmpMaxRecordMillis = 60000;
                break;
            case HUMAN_CONTROL:
                tmpMaxRecordMillis = 60000;
                break;
            case FREE_TALK:
            default:
                tmpMaxRecordMillis = Long.MAX_VALUE;
                break;
        }
        return tmpMaxRecordMillis;
    }

    /**
     * Uses the same per-mode limits as maxRecordMillis; the result is passed to VoiceRecorder as
     * the speaking-length cap.
     */
    private static final long maxSpeakMillis(StopMode listenMode) {
        long tmpMaxSpeakMillis;
        switch (listenMode) {
            case RECORD:
                tmpMaxSpeakMillis = Long.MAX_VALUE;
                break;
            case SHORT_FREE_TALK:
                tmpMaxSpeakMillis = 3 * 60 * 60000;
                break;
            case AUTO_STOP:
                tmpMaxSpeakMillis = 60000;
                break;
            case HUMAN_CONTROL:
                tmpMaxSpeakMillis = 60000;
                break;
            case FREE_TALK:
            default:
                tmpMaxSpeakMillis = Long.MAX_VALUE;
                break;
        }
        return tmpMaxSpeakMillis;
    }

    /**
     * Only 2-byte samples map to LINEAR16; any other sample size yields UNRECOGNIZED in the
     * config.
     */
    private RecognitionConfig.AudioEncoding toEncoding(int sampleSizeBytes) {
        RecognitionConfig.AudioEncoding tmpEncoding;
        switch (sampleSizeBytes) {
            case 2:
                tmpEncoding = RecognitionConfig.AudioEncoding.LINEAR16;
                break;
            default:
                tmpEncoding = RecognitionConfig.AudioEncoding.UNRECOGNIZED;
                break;
        }
        return tmpEncoding;
    }

    @Override
    public String getEngineId() {
        return "A9";
    }

    /**
     * Stops the recorder on the io scheduler, passes the flag through and ignores the outcome; it
     * never starts recording. stopRecording passes true, and cancelling the Flowable passes false.
     */
    private void setRecording(boolean isForeignLanguage) {
        Single.create((SingleEmitter<Boolean> emitter) -> {
            VoiceRecorder.stopRecording(isForeignLanguage);
            emitter.onSuccess(true);
        }).subscribeOn(Schedulers.io()).subscribe(new SingleObserver<Boolean>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onSuccess(Boolean aBoolean) {

            }
            @Override
            public void onError(Throwable throwable) {

            }
        });
    }

    /**
     * Wraps the single language in a one-element array and records in RECORD mode with no
     * translation target.
     */
    @Override
    public Flowable<RecognitionResult> startRecord(CredentialProvider credentials,
                                              TranslateLanguage2 language,
                                              File recordCacheFile) {
        TranslateLanguage2[] lan={language};
        return startRecording(credentials, lan,null, recordCacheFile, StopMode.RECORD);
    }

    /**
     * Works like startRecord but takes several candidate languages; the first one is primary.
     */
    @Override
    public Flowable<RecognitionResult> startRecordMulti(CredentialProvider credentials,
                                                   TranslateLanguage2[] language,
                                                   File recordCacheFile) {
        return startRecording(credentials, language,null, recordCacheFile, StopMode.RECORD);
    }

    /**
     * Unlike the other start methods, the caller chooses the StopMode and an optional translation
     * target.
     */
    @Override
    public Flowable<RecognitionResult> startRecordAuto(CredentialProvider credentials,
                                                  TranslateLanguage2[] language, TranslateLanguage2 targetLanguage,
                                                  File recordCacheFile,
                                                  StopMode listenMode) {
        return startRecording(credentials, language, targetLanguage,recordCacheFile, listenMode);
    }

    /**
     * Stops the recorder asynchronously; this method emits nothing on the Flowable, and ending it
     * is left to the recorder and stream callbacks.
     */
    @Override
    public void stopRecording() {
        setRecording(true);
    }

    /**
     * Builds a cold Flowable, so nothing happens until subscription. On subscribe, the body runs
     * on the io scheduler, stores the session languages in the shared fields and starts
     * VoiceRecorder with a RecordCallback bound to this emitter. A start failure is reported as
     * one error result followed by completion. BUFFER backpressure keeps every event, and
     * cancelling the subscription stops the recorder.
     */
    private Flowable<RecognitionResult> startRecording(final CredentialProvider credentials,
                                                  final TranslateLanguage2[] language,
                                                  final TranslateLanguage2 targetLanguage,
                                                  final File cacheFile,
                                                  final StopMode listenMode) {
        Flowable<RecognitionResult> reduce = Flowable.create((FlowableEmitter<RecognitionResult> list) -> {
            // The shared fields must be set before the recorder starts, because the callbacks read
            // them. An empty array makes language[0] throw, and Flowable.create delivers that as
            // an error.
            languages=language;
            RecordCallback callback = null;
            this.targetLanguage = targetLanguage;
            currentLanguage=language[0];
            try {
                long maxSpeakMillis = maxSpeakMillis(listenMode);
                long maxSilenceMillis = maxSpeakMillis(listenMode);
                long maxRecordMillis = maxRecordMillis(listenMode);
                log("maxSpeakMillis: " + maxSpeakMillis + ", maxSilenceMillis: " + maxSilenceMillis + ", maxRecordMillis: " + maxRecordMillis);
                callback = new RecordCallback(credentials, list, language, listenMode);
                VoiceRecorder.startRecording(true, cacheFile, callback, maxSpeakMillis, maxSilenceMillis, maxRecordMillis);
            } catch (RecorderCacheFileException e) {
                list.onNext(RecognitionResult.obtainErrorWithLanguages(ErrorCode.ERR_RECORD_CACHE_FILE, currentLanguage, languages, getEngineId()));
                list.onComplete();
            } catch (RecorderStartException err) {
                list.onNext(RecognitionResult.obtainErrorWithLanguages(ErrorCode.ERR_RECORD_OPEN, currentLanguage, languages, getEngineId()));
                list.onComplete();
            }
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io()).doOnCancel(() -> setRecording(false));
        return reduce;
    }

    /**
     * Opens a new OkHttp-backed channel to the configured interface URL without TLS. It attaches
     * an interceptor carrying the credential's app id, token and address, and returns a stub that
     * gzip-compresses requests. Each call gets its own channel, which shutdownChannel releases.
     */
    public SpeechGrpc.SpeechStub buildChannel(Credential cre) {
        String interfaceUrl = engineConfig.interface_url;
        SpeechGrpc.SpeechStub stub = SpeechGrpc.newStub(OkHttpChannelBuilder
                .forTarget(interfaceUrl)
                .usePlaintext()
                .intercept(new AuthInterceptor(cre.getAppId(), cre.getToken(), cre.getAddress())).build());
        return stub.withCompression("gzip");
    }

    /**
     * Shuts down the channel behind the stub and waits up to awaitSeconds for it to terminate;
     * with 0 it returns almost at once. An interrupt during the wait is only logged.
     */
    public void shutdownChannel(SpeechGrpc.SpeechStub stub, long awaitSeconds) {

        if (stub == null) {
            return;
        }
        log("reclaim");
        ManagedChannel channel = (ManagedChannel) stub.getChannel();
        if (channel != null && !channel.isShutdown()) {
            try {
                channel.shutdown().awaitTermination(awaitSeconds, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                log("Error shutting down the gRPC channel. err:" + describeError(e));
            }
        }
    }

    /**
     * Half-closes the request stream so the service can send its final results; it returns false
     * only when there is no stream.
     */
    public boolean completeStream(StreamObserver<StreamingRequest> stream) {
        if (stream == null) {
            return false;
        }
        stream.onCompleted();
        return true;
    }

    /**
     * Sends the first size bytes of buffer as one audio request; ByteString.copyFrom copies them,
     * so the caller may reuse buffer. A failure is logged rather than thrown, so the recorder
     * callback keeps running.
     */
    public void sendAudioChunk(StreamObserver<StreamingRequest> stream,
                                byte[] buffer, int size) {
        if (stream == null) {
            return;
        }
        try {
            stream.onNext(StreamingRequest.newBuilder()
                    .setAudioContent(ByteString.copyFrom(buffer, 0, size))
                    .build());
        } catch (Throwable e) {
            log(describeError(e));
        }
    }

    /**
     * Receives recorder events for one session, forwards them as status results and owns the
     * lazily opened request stream. streamObserver is null whenever no call is open, and
     * ensureStreaming relies on that.
     */
    private class RecordCallback implements VoiceRecorder.Callback {
        private CredentialProvider credentials;
        private StreamObserver<StreamingRequest> streamObserver;
        private final FlowableEmitter<RecognitionResult> responder;

        private int sampleRate;
        private int sampleSizeBytes;
        private int channelCount;
        /**
         * Byte rate of the PCM input, set in onStart; it sizes the pre-speech cache to one second.
         */
        private int bytesPerSecond;

        /**
         * Audio captured before speech was detected; it is sent ahead of the first speaking chunk
         * so the start of a word is not lost.
         */
        private byte[] pendingAudio;
        private final StopMode listenMode;

        public RecordCallback(CredentialProvider credentials,
                              FlowableEmitter<RecognitionResult> responder, TranslateLanguage2[] sourceLanguage,
                              StopMode listenMode) {
            this.credentials = credentials;
            this.responder = responder;
            this.listenMode = listenMode;

        }

        @Override
        public void onData(boolean isSpeaking, byte[] data, int size, int volumnPercentage) {
            // While speaking and not cancelled, this emits a volume update. If the device is
            // online, it opens the call when needed and sends the cached pre-speech audio before
            // this chunk, so the audio stays in order. When offline, the chunk is not sent.
            if (isSpeaking && !responder.isCancelled()) {
                RecognitionResult put = RecognitionResult.obtainResultWithLanguages(
                        10030, "", false, volumnPercentage, currentLanguage, languages, getEngineId());
                responder.onNext(put);

                if (NetworkState.from(context).isConnected()) {
                    // Lazily start streaming recognize.
                    ensureStreaming();

                    if (pendingAudio != null && pendingAudio.length > 0) {
                        sendAudioChunk(streamObserver, pendingAudio, pendingAudio.length);
                        pendingAudio = null;
                    }
                    sendAudioChunk(streamObserver, data, size);
                }
            }
            // Silent chunks are kept as pre-roll. With bytesPerSecond of 32,000, appending a
            // 3,200-byte chunk to 32,000 cached bytes gives 35,200, which is trimmed to the last
            // 32,000. With no cache yet, or a chunk larger than one second, the cache is replaced
            // by a copy of the chunk.
            if (!isSpeaking) {
                if (pendingAudio != null && size <= bytesPerSecond) {
                    // Cache audio to upload at speaking start.
                    byte[] mergedData = new byte[pendingAudio.length + size];
                    System.arraycopy(pendingAudio, 0, mergedData, 0, pendingAudio.length);
                    System.arraycopy(data, 0, mergedData, pendingAudio.length, size);
                    // Keep only the last bytesPerSecond which is exactly 1 second
                    if (mergedData.length > bytesPerSecond) {
                        pendingAudio = Arrays.copyOfRange(mergedData,
                                mergedData.length - bytesPerSecond, mergedData.length);
                    } else {
                        pendingAudio = mergedData;
                    }
                } else {
                    pendingAudio = Arrays.copyOf(data, size);
                }
            } else {
                // A speaking chunk always clears the cache, whether or not it was sent.
                pendingAudio = null;
            }
        }

        @Override
        public void onError2(Throwable e) {
            log("onRecordError : " + describeError(e));
            completeStream(streamObserver);
            // Clearing the field lets a later ensureStreaming open a fresh call.
            streamObserver = null;
            ErrorCode errCode;
            if (e instanceof RecorderStartException) {
                errCode = ErrorCode.ERR_RECORD_OPEN;
            } else if (e instanceof RecorderCacheFileException) {
                errCode = ErrorCode.ERR_RECORD_CACHE_FILE;
            } else {
                errCode = ErrorCode.ERR_RECORD_OTHER.extraMsg(describeError(e));
            }
            RecognitionResult put = RecognitionResult.obtainErrorWithLanguages(errCode, currentLanguage, languages,
                    getEngineId());
            responder.onNext(put);
            responder.onComplete();
        }

        @Override
        public void onStart(int sampleRate, int sampleSizeBytes, int channelCount) {
            log("onRecordStart");
            RecognitionResult put = RecognitionResult.obtainResultWithLanguages(
                    10010, "", false, 0, currentLanguage, languages, getEngineId());
            responder.onNext(put);
            transcriptBuffer = new StringBuilder();
            translationBuffer = new StringBuilder();
            this.sampleRate = sampleRate;
            this.sampleSizeBytes = sampleSizeBytes;
            this.channelCount = channelCount;
            // Example: 16,000 Hz with 2-byte samples and 1 channel gives 16000 * 2 * 1 = 32,000
            // bytes per second.
            bytesPerSecond = sampleRate * sampleSizeBytes * channelCount;
        }

        @Override
        public void onSpeechEnd(int containNoiseTime, int containNoiseSize, int totalSize) {
            log("onSpeakEnd");
            RecognitionResult put = RecognitionResult.obtainResultWithLanguages(10040,
                    "", false, 0, currentLanguage, languages, getEngineId());
            responder.onNext(put);
            completeStream(streamObserver);
            streamObserver = null;
        }

        @Override
        public void onSpeechStart(int containNoiseTime, int containNoiseSize, int totalSize) {
            log("onSpeakStart");
            RecognitionResult put = RecognitionResult.obtainResultWithLanguages(
                    10020, "", false, 0, currentLanguage, languages, getEngineId());
            responder.onNext(put);
            // Opens the call as soon as speech starts, so its config request goes out before
            // onData sends audio.
            if (NetworkState.from(context).isConnected()) {
                // Lazily start streaming recognize.
                ensureStreaming();
            }
        }

        @Override
        public void onEnd(long speechLen, int containNoiseTime, int containNoiseSize, int totalSize) {
            log("onRecordEnd");
            RecognitionResult put = RecognitionResult.obtainResultWithLanguages(
                    10060, "", false, 0, currentLanguage, languages, getEngineId());
            responder.onNext(put);

        }

        /**
         * Keeps at most one call open at a time. FREE_TALK uses the free-talk credential and every
         * other mode uses the normal one. A missing credential throws IllegalArgumentException out
         * of the recorder callback. The config request is sent right after the call opens, before
         * any audio.
         */
        private void ensureStreaming() {
            if (streamObserver == null) {
                DeviceLoginResp deviceLogin;
                Credential credential;
                if (StopMode.FREE_TALK == listenMode) {
                    credential = credentials.getFreeTalkCredential(getEngineId());
                } else {
                    credential = credentials.getCredential(getEngineId());
                }
                if (credential == null) {
                    LogUtils.w("Translator", "credential is null");
                    throw new IllegalArgumentException("credential is null");
                }
                SpeechGrpc.SpeechStub speechStub = buildChannel(credential);
                streamObserver = speechStub.streamingRecognize(new ResultObserver(this, speechStub,
                        responder, listenMode));

                String provider = "";

                deviceLogin = credentials.getLoginResp();
                // Lite logins ask the service for a fixed alternate provider; otherwise provider
                // stays empty and sendStreamConfig does not set it.
                if (deviceLogin != null && deviceLogin.isLite()) {
                    provider = "iFlytek";
                }

                sendStreamConfig(streamObserver, languages,targetLanguage, sampleRate, channelCount, sampleSizeBytes, listenMode, provider);
            }
        }
    }

    /**
     * Builds and sends the first request of a call; it does nothing when stream is null. AUTO_STOP
     * and FREE_TALK add an end-of-silence timeout read from preferences and a 15,000 ms duration
     * cap. For example, a stored 1.5 becomes 1500 ms.
     */
    public void sendStreamConfig(StreamObserver<StreamingRequest> stream,
                                  TranslateLanguage2[] sourceLanguage, TranslateLanguage2 targetLanguage, int sampleRate, int channelCount, int sampleSizeBytes,
                                  StopMode listenMode, String provider) {
        if (stream == null) {
            return;
        }
        RecognitionConfig.Builder configBuilder = RecognitionConfig.newBuilder()
                .setLanguageCode(TranslateLanguage2.toTag(sourceLanguage[0]));
        // Languages after index 0 are sent as alternatives, so the service may pick any of them.
        if (sourceLanguage.length > 1) {
            List<String> array = new ArrayList<String>();
            for (int i = 1; i < sourceLanguage.length; i++) {
                array.add(TranslateLanguage2.toTag(sourceLanguage[i]));
            }
            configBuilder.addAllAlternativeLanguageCodes(array);
        }
        configBuilder.setEncoding(toEncoding(sampleSizeBytes))
                .setSampleRateHertz(sampleRate)
                .setAudioChannelCount(channelCount)
                .setEnableAutomaticPunctuation(true)
        ;
        StreamingConfig.Builder streamingBuilder = StreamingConfig.newBuilder();
        // AUTO_STOP always ends after a single utterance; FREE_TALK does so only with one source
        // language.
        if (StopMode.AUTO_STOP == listenMode) {
            long endOfSilenceMillis = (long) (SPUtils.getFloat(context, SILENCE_TIMEOUT_KEY, DEFAULT_SILENCE_SECONDS) * 1000f);
            streamingBuilder.setSingleUtterance(true)
                    .setEndOfSilenceMillis(endOfSilenceMillis)
                    .setMaxDurationMillis(15000);
        } else if (StopMode.FREE_TALK == listenMode) {
            streamingBuilder.setEndOfSilenceMillis((long) (SPUtils.getFloat(context, SILENCE_TIMEOUT_KEY, DEFAULT_SILENCE_SECONDS) * 1000f))
                    .setMaxDurationMillis(15000);
            if (sourceLanguage.length == 1) {
                streamingBuilder.setSingleUtterance(true);
            }
        }
        // Translation is enabled when a target is given, or when there is no target but several
        // source languages. In both cases FREE_TALK also asks for continuous recognition.
        if (targetLanguage !=null) {
            log("current target language: " + targetLanguage.name());
            streamingBuilder.setTranslationEnabled(true);
            streamingBuilder.setTargetLanguageCode(TranslateLanguage2.toTag(targetLanguage));
            if (StopMode.FREE_TALK == listenMode) {
                streamingBuilder.setContinuous(true);
            }

        } else {
            if (sourceLanguage.length > 1) {
                streamingBuilder.setTranslationEnabled(true);
                if (StopMode.FREE_TALK == listenMode) {
                    streamingBuilder.setContinuous(true);
                }
            }
        }

        if (!TextUtils.isEmpty(provider)) {
            streamingBuilder.setProvider(provider);
        }

        // Barge-in is requested for the same two modes for which ResultObserver emits a closing
        // result.
        if (StopMode.HUMAN_CONTROL == listenMode || StopMode.AUTO_STOP == listenMode) {
            streamingBuilder.setBargeIn(true);
        }

        // Interim results are always requested; ResultObserver forwards them as non-final updates.
        stream.onNext(StreamingRequest.newBuilder()
                .setStreamingConfig(streamingBuilder
                        .setConfig(configBuilder.build())
                        .setInterimResults(true)
                        .build())
                .build());
    }

    /**
     * Handles the responses of one call. transcript and partialTranslation hold the latest
     * unfinished text, which moves into the shared buffers when a result turns final or the call
     * ends. emitFinish is true for HUMAN_CONTROL and AUTO_STOP: those modes end the Flowable with
     * the session's joined text, while other modes keep recording across calls.
     */
    private class ResultObserver implements StreamObserver<StreamingResponse> {
        private final FlowableEmitter<RecognitionResult> responder;
        private SpeechGrpc.SpeechStub stream;
        private RecordCallback recordCallback;
        private String transcript;
        private String partialTranslation;
        /**
         * Target language reported with the latest translation; it shadows the outer field of the
         * same name.
         */
        private TranslateLanguage2 targetLanguage;

        private final boolean emitFinish;

        ResultObserver(RecordCallback recordCallback,
                       SpeechGrpc.SpeechStub stream, FlowableEmitter<RecognitionResult> responder, StopMode listenMode) {
            this.stream = stream;
            this.responder = responder;
            this.recordCallback = recordCallback;
            this.emitFinish = StopMode.HUMAN_CONTROL == listenMode || StopMode.AUTO_STOP == listenMode;
            log("shouldEmitFinish: " + emitFinish);
        }

        /**
         * An empty code keeps defLang, three Chinese codes are matched explicitly, and any other
         * code goes through TranslateLanguage2.from.
         */
        private TranslateLanguage2 resolveLanguage(String str, TranslateLanguage2 defLang) {
            if (TextUtils.isEmpty(str)) {
                return defLang;
            } else if ("cmn-hans-cn".equals(str)) {
                return TranslateLanguage2.zh_CN;
            } else if ("yue-hant-hk".equals(str)) {
                return TranslateLanguage2.zh_HK;
            } else if ("cmn-hant-tw".equals(str)) {
                return TranslateLanguage2.zh_TW;
            }  else {
                return TranslateLanguage2.from(str);
            }
        }

        @Override
        public void onNext(StreamingResponse response) {
            boolean isFinal = false;
            transcript = "";
            if (response.getResultsCount() > 0) {
                SpeechResult result = response.getResults(0);

                // Only multilingual sessions follow the reported language; single-language
                // sessions keep the requested one.
                if (languages.length > 1) {
                    currentLanguage = resolveLanguage(result.getLanguageCode(),
                    currentLanguage);
                }
                isFinal = result.getIsFinal();
                if (result.getAlternativesCount() > 0) {
                    SpeechAlternative alternative = result.getAlternatives(0);
                    transcript = alternative.getTranscript();
                    if(alternative.hasTranslation()){
                        targetLanguage=TranslateLanguage2.from(result.getTargetLanguageCode());
                        partialTranslation = alternative.getTranslation();
                    }
                }
            }
            log("StreamObserver onNext isFinal=" + isFinal + ", result=" + transcript+", languageCode: "+currentLanguage);
            RecognitionResult put = RecognitionResult.obtainResultWithTarget(
                    10050, transcript, isFinal, 0, currentLanguage, getEngineId(),partialTranslation,targetLanguage);
            responder.onNext(put);
            // Final text is appended to the session buffers and then cleared, so onCompleted or
            // onError will not append it a second time.
            if (isFinal) {
                transcriptBuffer.append(transcript);
                transcript = "";
                if (partialTranslation != null) {
                    translationBuffer.append(partialTranslation);
                }
                partialTranslation="";
            }
        }

        @Override
        public void onCompleted() {
            boolean isRecording = VoiceRecorder.isRecording();
            log("StreamObserver onCompleted isRecording = " + isRecording);
            // Text that was never marked final is emitted as final here so it is not lost when the
            // call ends.
            if (!TextUtils.isEmpty(transcript)) {
                log("StreamObserver onCompleted tmpResult=" + transcript);
                RecognitionResult put = RecognitionResult.obtainResultWithLanguages(
                        10050, transcript, true, 0, currentLanguage, languages, getEngineId());
                responder.onNext(put);
                transcriptBuffer.append(transcript);
                transcript = "";
                if (partialTranslation != null) {
                    translationBuffer.append(partialTranslation);
                }
                partialTranslation="";
            }

            if (!emitFinish && isRecording) { // Still recording: the next speech start opens a new stream.
                recordCallback.streamObserver = null;
                shutdownChannel(stream, 0);
                return;
            }
            // Otherwise the session ends. Finishing modes report the joined transcript and
            // translation, or ERR_STT_NOT_SPEAKING when nothing was recognised; other modes emit
            // an empty closing result.
            final RecognitionResult result;
            if (emitFinish) {
                if (TextUtils.isEmpty(transcriptBuffer)) {
                    result = RecognitionResult.obtainErrorWithLanguages(
                            ErrorCode.ERR_STT_NOT_SPEAKING, currentLanguage, languages, getEngineId());
                } else {
                    result = RecognitionResult.obtainResultWithTarget(
                            10070, transcriptBuffer.toString(), true, 0,
                            currentLanguage, getEngineId(),translationBuffer.toString(),targetLanguage);
                }
            } else {
                result = RecognitionResult.obtainResultWithLanguages(
                        10070, "", true, 0, currentLanguage, languages, getEngineId());
            }

            log("StreamListener onCompleted STEP_STT_FINISH : " + result.text);
            responder.onNext(result);
            responder.onComplete();
            // Stops the recorder only if it is still running, passing true exactly when the
            // closing result carries no error.
            if (isRecording) {
                VoiceRecorder.stopRecording(result.errorCode == ErrorCode.ERR_NONE);
            }
            // Waits up to five seconds for the channel to close, whereas the early return above
            // waits 0.
            shutdownChannel(stream, 5);
        }

        @Override
        public void onError(Throwable t) {
            boolean isRecording = VoiceRecorder.isRecording();
            log("StreamObserver onError:" + describeError(t));
            log("StreamObserver onError isRecording = " + isRecording);
            ErrorCode cloudCode = ErrorCode.fromException(t, ErrorCode.ERR_STT_UNKNOWN.extraMsg(t.getMessage()));

            if (!TextUtils.isEmpty(transcript)) {
                log("StreamObserver onError tmpResult=" + transcript);
                RecognitionResult put = RecognitionResult.obtainResultWithTarget(
                        10050, transcript, true, 0, currentLanguage, getEngineId(),partialTranslation,targetLanguage);
                responder.onNext(put);
                transcriptBuffer.append(transcript);
                transcript = "";
                if (partialTranslation != null) {
                    translationBuffer.append(partialTranslation);
                }
                partialTranslation="";
            }
            if (!emitFinish && isRecording) { // Still recording: the next speech start opens a new stream.
                recordCallback.streamObserver = null;
                shutdownChannel(stream, 0);
                return;
            }
            final RecognitionResult result;
            if (emitFinish) {
                if (TextUtils.isEmpty(transcriptBuffer)) {
                    result = RecognitionResult.obtainErrorWithLanguages(cloudCode, currentLanguage, languages, getEngineId());
                } else {
                    result = RecognitionResult.obtainResultWithTarget(
                            10070, transcriptBuffer.toString(), true, 0,
                            currentLanguage, getEngineId(),translationBuffer.toString(),targetLanguage);
                }
            } else {
                result = RecognitionResult.obtainResultWithLanguages(
                        10070, "", true, 0, currentLanguage, languages, getEngineId());
            }
            log("StreamListener onCompleted STEP_STT_FINISH : " + result.text);
            responder.onNext(result);
            responder.onComplete();
            if (isRecording) {
                VoiceRecorder.stopRecording(result.errorCode == ErrorCode.ERR_NONE);
            }
            shutdownChannel(stream, 5);
        }
    }

    @Override
    public void onGoogleAvailableStateChanged(boolean isAvailable) {
    }
}
