/*
 * Synthesizes speech with the iFlytek AIKit SDK, collects the streamed audio in a temporary WAV
 * file, then plays the finished file and reports progress as TtsResult values on a Flowable.
 * startTts gives the superclass the first chance to answer; otherwise it makes sure the engine is
 * initialised, opens an SDK session whose user context is a new TempWavWriter, and writes the
 * text. The SDK then calls this object back as an AiListener: onResult appends audio chunks,
 * onEvent on END patches the header, renames the file and hands it to playFile, and onError
 * reports failure. session, currentWriter and route are shared by startTts, stopTts, the callbacks
 * and playFile, so a new request first ends the previous session and discards the previous writer.
 */
package tts;

import android.content.Context;

import com.iflytek.aikit.core.AeeEvent;
import com.iflytek.aikit.core.AiHandle;
import com.iflytek.aikit.core.AiHelper;
import com.iflytek.aikit.core.AiListener;
import com.iflytek.aikit.core.AiRequest;
import com.iflytek.aikit.core.AiResponse;
import com.iflytek.aikit.core.AiText;

import app.audio.WavUtils;

import app.tts.CredentialProvider;
import app.tts.IflytekTranslator;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;
import java.util.UUID;

import link.zhidou.translate.engine.ErrorCode;
import link.zhidou.translate.engine.TranslateLanguage2;
import link.zhidou.translate.engine.bean.EngineConfig;
import link.zhidou.zdlibrary.file.FileUtils;
import link.zhidou.zdlibrary.player.MediaPlayerUtils;
import link.zhidou.zdlibrary.player.MediaStatus;
import link.zhidou.zdlibrary.player.OnMediaListener;
import link.zhidou.zdlibrary.sco.AudioControl;

import media.MediaEventDispatcher;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class IflytekTtsEngine extends CifTtsEngine implements AiListener {

    /**
     * Writer of the request in flight. It doubles as the SDK user context, and callbacks act only
     * when their context equals it. It is cleared once handed to playback, on a reported error, or
     * by a new start or stopTts.
     */
    public TempWavWriter currentWriter;
    /**
     * Handle of the running SDK session; ended and cleared before a new start, on a start or write
     * failure, on END and in stopTts.
     */
    public AiHandle session;

    public IflytekTtsEngine(Context context, EngineConfig config) {
        super(context, config);
    }

    /**
     * @param text  文本
     * @param input 语种
     * @param gender 性别
     * @param route 路由
     * @param speed 速度
     * @param volume 音量
     */
    @Override
    public Flowable<TtsResult> startTts(CredentialProvider provider, String text, TranslateLanguage2 input, VoiceGender gender, AudioRoute route, float speed, float volume) {
        // Stored first because playFile, called later from onEvent, reads the route from this
        // field, so a newer request changes the route of playback still pending.
        this.route = route;
        // When the superclass returns a Flowable, the SDK is not used at all for this request.
        Flowable<TtsResult> resultFlowable = super.startTts(provider, text, input, gender, route, speed, volume);
        if (resultFlowable != null) {
            return resultFlowable;
        } else {
            IflytekTtsEngine engine = this;
            // preload returns ERR_NONE at once when already authorised, otherwise runs initEngine.
            return preload() // 触发初始化
                    .subscribeOn(Schedulers.io())
                    .toFlowable()
                    .flatMap(errorCode -> {
                        // An init failure becomes one error result and the stream ends without
                        // starting a session.
                        if (errorCode != ErrorCode.ERR_NONE) {
                            return Flowable.just(TtsResult.obtainError(errorCode, text, input, engine.getEngineId()));
                        } else {
                            return Flowable.<TtsResult>create(emitter -> {
                                String voiceName = getVoiceName(input);
                                int languageCode = getLanguageCode(input);
                                // Both lookups must succeed; for it_IT, for example, the voice is
                                // null and the code is -1, so the else branch emits
                                // ERR_TTS_NOT_SUPPORT.
                                if (voiceName != null && languageCode != -1) {
                                    // 30010: preparing
                                    emitter.onNext(TtsResult.obtain(30010, text, "", input, engine.getEngineId()));
                                    // Pitch, volume and speed are fixed at 50 for synthesis; the
                                    // caller's speed and volume are kept in the writer and applied
                                    // only at playback in playFile.
                                    AiRequest aiRequest = AiRequest.builder().param("vcn", voiceName) // 发音人选择
                                            .param("language", languageCode)
                                            .param("textEncoding", "UTF-8") // 文本传输格式
                                            .param("pitch", 50) // 基频
                                            .param("volume", 50) // 音 量
                                            .param("reg", 0)
                                            .param("rdn", 0)
                                            .param("speed", 50) // 语 速
                                            .build();

                                    // Ends the earlier session and finishes the earlier writer,
                                    // which closes and deletes its files, then completes its
                                    // emitter so the earlier subscriber terminates before this
                                    // request takes over the shared fields.
                                    if (session != null) {
                                        AiHelper.getInst().end(session);
                                        session = null;
                                    }
                                    if (currentWriter != null) {
                                        TempWavWriter tempWriter = currentWriter;
                                        TempWavWriter.finish(tempWriter);
                                        TempWavWriter.getEmitter(tempWriter).onComplete();
                                        currentWriter = null;
                                    }
                                    try {
                                        // The speaker route pads the temp file with 96000 zero
                                        // bytes after the header, other routes with none.
                                        // Constructor failures, such as a cache directory that
                                        // cannot be created, are reported as ERR_TTS_CACHE_FILE.
                                        currentWriter = new TempWavWriter(text, input, route == AudioRoute.SPEAKER ? 96000 : 0, speed, volume, getCacheFile(text, input), emitter);
                                    } catch (Exception e) {
                                        log("startTts cache file err: " + e.getMessage());
                                        emitter.onNext(TtsResult.obtainError(ErrorCode.ERR_TTS_CACHE_FILE, text, input, engine.getEngineId()));
                                        emitter.onComplete();
                                        return;
                                    }
                                    // The writer is the user context, which lets onResult, onEvent
                                    // and onError ignore callbacks from a session that is no
                                    // longer current.
                                    session = AiHelper.getInst().start(ENGINE_ID, aiRequest, currentWriter);
                                    int ret = session.getCode();
                                    if (ret != 0) {
                                        log("startTts start ret=" + ret);
                                        AiHelper.getInst().end(session);
                                        session = null;
                                        emitter.onNext(TtsResult.obtainError(ErrorCode.ERR_TTS_UNKNOWN.extraMsg("startTts start ret:" + ret), text, input, engine.getEngineId()));
                                        emitter.onComplete();
                                        return;
                                    }

                                    // On success the lambda returns without completing the
                                    // emitter; completion comes later from playFile's listener or
                                    // from the error callbacks.
                                    AiText aiText = AiText.get("text").data(text).valid();
                                    AiRequest request = AiRequest.builder().payload(aiText).build();
                                    ret = AiHelper.getInst().write(request, session);
                                    if (ret != 0) {
                                        log("startTts write ret=" + ret);
                                        AiHelper.getInst().end(session);
                                        session = null;
                                        emitter.onNext(TtsResult.obtainError(ErrorCode.ERR_TTS_UNKNOWN.extraMsg("startTts write ret:" + ret), text, input, engine.getEngineId()));
                                        emitter.onComplete();
                                    }
                                } else {
                                    emitter.onNext(TtsResult.obtainError(ErrorCode.ERR_TTS_NOT_SUPPORT, text, input, engine.getEngineId()));
                                    emitter.onComplete();
                                }
                            }, BackpressureStrategy.BUFFER);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .doOnCancel(() -> MediaPlayerUtils.getInstance(engine.context).stop())
                    .doFinally(() -> {
                        engine.log("engineUnInit : " + ENGINE_ID);
                        AiHelper.getInst().engineUnInit(ENGINE_ID); // 合成完成后注销引擎
                    });
        }
    }

    @Override
    public void stopTts() {
        // Unlike a restart in startTts, the writer's emitter is not completed here.
        super.stopTts();
        if (session != null) {
            AiHelper.getInst().end(session);
            session = null;
        }
        if (currentWriter != null) {
            TempWavWriter tempWriter = currentWriter;
            TempWavWriter.finish(tempWriter);
            currentWriter = null;
        }
    }

    /**
     * Written by startTts and read by playFile to choose speaker or default output.
     */
    public AudioRoute route;

    /**
     * Registers a listener for one playback on the shared player and turns its states into
     * results: 30010 on preparing, 30020 on play, 30030 with the file path on completion, pause or
     * stop, and an error result on failure.
     */
    public final void playFile(File file, String text, TranslateLanguage2 language, float speed, float volume, FlowableEmitter<TtsResult> emitter) {
        if (AudioRoute.SPEAKER == route) {
            AudioControl.get().toggleToSpeaker();
        } else {
            AudioControl.get().toggleToDefault();
        }
        // Random hyphen-free id; every listener callback returns early unless the status carries
        // this id, so events from other playbacks on the shared player are ignored.
        String sessionId = UUID.randomUUID().toString().replaceAll("-", "");
        OnMediaListener listener = new OnMediaListener() {
            @Override
            public boolean onMediaStatusChanged(MediaStatus mediaStatus) {
                return MediaEventDispatcher.dispatch(this, mediaStatus);
            }

            @Override
            public void onPreparing(MediaStatus mediaStatus) {
                if (!sessionId.equals(mediaStatus.sessionId))
                    return;
                log("OnMediaListener onPreparing");
                emitter.onNext(TtsResult.obtain(30010, text, "", language, getEngineId()));
            }

            @Override
            public void onPlay(MediaStatus mediaStatus) {
                if (!sessionId.equals(mediaStatus.sessionId))
                    return;
                log("OnMediaListener onPlay");
                emitter.onNext(TtsResult.obtain(30020, text, "", language, getEngineId()));
            }

            @Override
            public void onCompelete(MediaStatus mediaStatus) {
                if (!sessionId.equals(mediaStatus.sessionId))
                    return;
                log("OnMediaListener onCompelete");
                // Pause and stop end the stream exactly like completion, each reporting the file
                // path.
                emitter.onNext(TtsResult.obtain(30030, text, file.getPath(), language, getEngineId()));
                emitter.onComplete();
                // Each terminal callback removes its own listener so it does not pile up on the
                // shared player.
                MediaPlayerUtils.getInstance(context).removeOnMediaListener(this);
            }

            @Override
            public void onPause(MediaStatus mediaStatus) {
                if (!sessionId.equals(mediaStatus.sessionId))
                    return;
                log("OnMediaListener onPause");
                emitter.onNext(TtsResult.obtain(30030, text, file.getPath(), language, getEngineId()));
                emitter.onComplete();
                MediaPlayerUtils.getInstance(context).removeOnMediaListener(this);
            }

            @Override
            public void onStop(MediaStatus mediaStatus) {
                if (!sessionId.equals(mediaStatus.sessionId))
                    return;
                log("OnMediaListener onStop");
                emitter.onNext(TtsResult.obtain(30030, text, file.getPath(), language, getEngineId()));
                emitter.onComplete();
                MediaPlayerUtils.getInstance(context).removeOnMediaListener(this);
            }

            @Override
            public void onSeek(MediaStatus mediaStatus) {

            }

            @Override
            public void onError(MediaStatus mediaStatus, String error) {
                if (!sessionId.equals(mediaStatus.sessionId))
                    return;
                log("OnMediaListener onError : " + error);
                // Deletes the output file so unplayable audio does not stay at the cache location.
                if (!file.delete()) log("delete file failed : " + file);
                emitter.onNext(TtsResult.obtainError(ErrorCode.ERR_TTS_UNKNOWN.extraMsg(error), text, language, getEngineId()));
                emitter.onComplete();
                MediaPlayerUtils.getInstance(context).removeOnMediaListener(this);
            }
        };
        // Registered before play is called so the preparing event is not missed.
        MediaPlayerUtils.getInstance(context).addOnMediaListener(listener);
        MediaPlayerUtils.getInstance(context).play(sessionId, file.getPath(), speed, volume, null);
    }

    @Override
    public Single<ErrorCode> preload(TranslateLanguage2... langs) {
        // The language arguments are ignored; only authorisation decides whether initialisation
        // runs.
        if (IflytekTranslator.isAuthorized()) return Single.just(ErrorCode.ERR_NONE);
        return initEngine();
    }

    @Override
    public Single<ErrorCode> initEngine() {
        // Registered before init so SDK callbacks for ENGINE_ID reach this object.
        AiHelper.getInst().registerListener(ENGINE_ID, this);
        return IflytekTranslator.initEngine(context, engineConfig.app_id, engineConfig.key, engineConfig.app_secret);
    }

    @Override
    public Single<Boolean> uninitEngine() {
        // Stops any request in progress only when the engine is authorised, then releases it.
        if (IflytekTranslator.isAuthorized()) stopTts();
        return IflytekTranslator.releaseEngine();
    }

    @Override
    public void onError(int type, int errCode, String msg, Object usrContext) {
        log("onError: " + errCode + ", msg: " + msg);
        // When the emitter is already cancelled, currentWriter is left in place and its files
        // remain until the next start or stopTts.
        if (currentWriter != null && currentWriter.equals(usrContext)) {
            FlowableEmitter<TtsResult> emitter = TempWavWriter.getEmitter(currentWriter);
            if (!emitter.isCancelled()) {
                emitter.onNext(TtsResult.obtainError(ErrorCode.ERR_TTS_UNKNOWN.extraMsg("onError err:" + errCode + ", msg:" + msg), TempWavWriter.getText(currentWriter), TempWavWriter.getLanguage(currentWriter), getEngineId()));
                emitter.onComplete();
                currentWriter = null;
            }
        }
    }

    @Override
    public void onEvent(int type, int event, List<AiResponse> eventData, Object usrContext) {
        log("onEvent: " + event);
        // The non-null writer check means the header is patched only once per request, because the
        // writer is set to null right after.
        if (event == AeeEvent.AEE_EVENT_END.getValue() && currentWriter != null && currentWriter.equals(usrContext) && TempWavWriter.getWriter(currentWriter) != null) {
            // The session ends on END; a new request can then start while this file plays.
            if (session != null) {
                AiHelper.getInst().end(session);
                session = null;
            }
            // 写入文件头
            try {
                // Rewrites the placeholder header with the real data length: a 48044-byte file
                // gives 48044 - 44 = 48000 bytes, leading silence included.
                TempWavWriter.getWriter(currentWriter).seek(0);
                TempWavWriter.getWriter(currentWriter).write(WavUtils.buildWavHeader(TempWavWriter.getWriter(currentWriter).length() - 44, 24000, 1, 2));
                TempWavWriter.getWriter(currentWriter).close();
                TempWavWriter.setWriter(currentWriter, null);
            } catch (IOException e) {
                e.printStackTrace();
                TempWavWriter.getEmitter(currentWriter).onNext(TtsResult.obtainError(ErrorCode.ERR_TTS_UNKNOWN.extraMsg(e.getMessage()), TempWavWriter.getText(currentWriter), TempWavWriter.getLanguage(currentWriter), getEngineId()));
                TempWavWriter.getEmitter(currentWriter).onComplete();
                return;
            }
            // renameTo returns false on failure instead of throwing, so that case is turned into
            // an error result here.
            if (TempWavWriter.getTempFile(currentWriter).renameTo(TempWavWriter.getOutputFile(currentWriter))) {
                playFile(TempWavWriter.getOutputFile(currentWriter), TempWavWriter.getText(currentWriter), TempWavWriter.getLanguage(currentWriter), TempWavWriter.getSpeed(currentWriter), TempWavWriter.getVolume(currentWriter), TempWavWriter.getEmitter(currentWriter));
                // Cleared after the handoff; from here on playFile's listener drives the same
                // emitter.
                currentWriter = null;
            } else {
                TempWavWriter.getEmitter(currentWriter).onNext(TtsResult.obtainError(ErrorCode.ERR_TTS_UNKNOWN.extraMsg("renameTo failed"), TempWavWriter.getText(currentWriter), TempWavWriter.getLanguage(currentWriter), getEngineId()));
                TempWavWriter.getEmitter(currentWriter).onComplete();
            }
        }
    }

    @Override
    public void onResult(int type, List<AiResponse> eventData, Object usrContext) {
        log("onResult: " + eventData);
        // Segments are appended in list order and only while the matching writer is still open; a
        // failed write is only printed, so the stream carries on with a gap in the audio.
        if (currentWriter != null && currentWriter.equals(usrContext) && TempWavWriter.getWriter(currentWriter) != null && eventData != null && eventData.size() > 0) {
            for (int i = 0; i < eventData.size(); i++) {
                byte[] segment = eventData.get(i).getValue();
                if (segment != null) {
                    try {
                        TempWavWriter.getWriter(currentWriter).write(segment);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Per-request state that travels through the SDK as the user context: the open temp file, its
     * final destination, the text and language, the playback speed and volume, and the emitter
     * that receives results. The static accessors read and write these fields for the engine.
     */
    public static class TempWavWriter {

        public RandomAccessFile writer;
        public final File tempFile;
        public final File outputFile;
        public final String text;
        public final TranslateLanguage2 language;
        public final float speed;
        public final float volume;
        public final FlowableEmitter<TtsResult> emitter;

        /**
         * Part of equals together with text and language; release sets it to 0.
         */
        public long startTime;

        public TempWavWriter(String text, TranslateLanguage2 language, int sessionSilentLen, float speed, float volume, File outputFile, FlowableEmitter<TtsResult> e) throws Exception {
            this.text = text;
            this.language = language;
            startTime = System.currentTimeMillis();
            this.speed = speed;
            this.volume = volume;
            this.outputFile = outputFile;
            // Creates the cache directory when missing and throws if that fails.
            if (!outputFile.getParentFile().exists() && !outputFile.getParentFile().mkdirs())
                throw new IOException("create dir failed : " + outputFile.getParentFile().getPath());
            // Fixed temp name in the output directory, so writers for one directory share one temp
            // file; a leftover copy is deleted first.
            this.tempFile = new File(outputFile.getParentFile(), "tmp.wav");
            if (tempFile.exists()) FileUtils.delete(tempFile);
            writer = new RandomAccessFile(tempFile, "rw");
            // 使用 WavUtils 创建临时的文件头并写入文件
            writer.seek(0);
            // Placeholder header, rewritten in onEvent once the data length is known.
            writer.write(WavUtils.createEmptyHeader());

            // PCM 数据长度等于 sessionSilentLen,这里补充一段静音pcm
            byte[] silentData = new byte[sessionSilentLen];
            writer.write(silentData);

            emitter = e;
        }

        public static void finish(TempWavWriter hint) {
            hint.release();
        }

        public static RandomAccessFile getWriter(TempWavWriter hint) {
            return hint.writer;
        }

        public static RandomAccessFile setWriter(TempWavWriter hint, RandomAccessFile writer) {
            hint.writer = writer;
            return writer;
        }

        public static String getText(TempWavWriter writer) {
            return writer.text;
        }

        public static TranslateLanguage2 getLanguage(TempWavWriter writer) {
            return writer.language;
        }

        public static FlowableEmitter<TtsResult> getEmitter(TempWavWriter writer) {
            return writer.emitter;
        }

        public static File getOutputFile(TempWavWriter writer) {
            return writer.outputFile;
        }

        public static File getTempFile(TempWavWriter writer) {
            return writer.tempFile;
        }

        public static float getSpeed(TempWavWriter writer) {
            return writer.speed;
        }

        public static float getVolume(TempWavWriter writer) {
            return writer.volume;
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (!(obj instanceof TempWavWriter)) return false;
            TempWavWriter c = (TempWavWriter) obj;
            // Compares creation time, text and language; text and language must be non-null or
            // this throws.
            return c.startTime == startTime && c.text.equals(text) && c.language.equals(language);
        }

        // Closes the writer and deletes both the output and the temporary file.
        public final void release() {
            // The files are deleted only while the writer is still open; after onEvent has closed
            // the writer and set it to null, release leaves the renamed output file alone.
            startTime = 0;
            RandomAccessFile writer = this.writer;
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                this.writer = null;
                FileUtils.delete(outputFile);
                FileUtils.delete(this.tempFile);
            }
        }
    }
}
