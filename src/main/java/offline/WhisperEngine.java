/*
 * Runs on-device speech recognition. preload builds a sherpa-onnx OfflineRecognizer for a
 * language's Whisper model, plus a voice-activity detector kept for the engine's lifetime. Each
 * start call then records through VoiceRecorder and streams RecognitionResult events.
 * RecordCallback forwards every recorder callback as a message to its own HandlerThread. There it
 * converts PCM to floats, feeds the detector, collects speech into an OfflineStream and decodes
 * the stream when speech stops. Each decoded segment goes out as a final result, and the segments
 * are joined into one transcript when recording ends. recognizer, vad and language are engine-wide
 * state reused across sessions.
 */
package offline;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.schedulers.Schedulers;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import asr.RecognizerConfigs;
import asr.VadConfigs;

import app.audio.VoiceRecorder;

import com.google.gson.Gson;
import com.k2fsa.sherpa.onnx.OfflineRecognizer;
import com.k2fsa.sherpa.onnx.OfflineRecognizerConfig;
import com.k2fsa.sherpa.onnx.OfflineRecognizerResult;
import com.k2fsa.sherpa.onnx.OfflineStream;
import com.k2fsa.sherpa.onnx.Vad;
import com.k2fsa.sherpa.onnx.VadModelConfig;

import androidx.annotation.NonNull;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.Arrays;

import link.zhidou.translate.engine.ErrorCode;
import link.zhidou.translate.engine.TranslateLanguage2;
import link.zhidou.translate.engine.bean.EngineConfig;
import link.zhidou.translate.engine.record.RecorderCacheFileException;
import link.zhidou.translate.engine.record.RecorderStartException;
import link.zhidou.zdlibrary.pref.SPUtils;

import app.locale.OfflineModelManager;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;

import app.tts.CredentialProvider;

public class WhisperEngine extends RecognitionEngine {
    /**
     * Seconds of silence before AUTO_STOP ends a session, used when no value is stored under
     * END_OF_SILENCE_KEY.
     */
    public static final float DEFAULT_END_OF_SILENCE_SECONDS = 1.0f;
    public static final String END_OF_SILENCE_KEY = "end_of_silence_seconds";

    /**
     * Built by preload for one language and released when another language is loaded. It is null
     * until the first preload succeeds.
     */
    public OfflineRecognizer recognizer;
    /**
     * Created on the first preload and kept across language switches. startRecording resets it
     * before each recording.
     */
    public Vad vad;
    /**
     * The language the current recognizer was built for. preload compares against it to skip
     * reloading.
     */
    public TranslateLanguage2 language = null;
    public WhisperEngine(Context context, EngineConfig config) {
        super(context, config);
    }

    @Override
    public String getEngineId() {
        return "ASH";
    }

    @Override
    public Single<ErrorCode> preload(TranslateLanguage2... languages) {
        // Only languages[0] is ever used; any further entries are ignored.
        if (languages == null || languages.length == 0) {
            return Single.just(ErrorCode.ERR_ENGINE_OFFLINE_LOAD_ERROR.extraMsg("preload language is null"));
        }
        if (languages[0] == language && recognizer != null) {
            return Single.just(ErrorCode.ERR_NONE);
        }
        // An exception while building the model reaches subscribers as onError rather than as an
        // ErrorCode. It leaves recognizer null while language keeps its old value.
        return Single.create(emitter -> {
            //切换语言
            if (recognizer != null) {
                // The old model is released before the new one is built, so the engine holds one
                // recognizer at a time.
                recognizer.release();
                recognizer = null;
            }
            if (vad == null) {
                VadModelConfig vadConfig = VadConfigs.create(context);
                vad = new Vad(vadConfig);
            }
            File asr_dir = new File(OfflineModelManager.getInstance(context).getAsrModelDir(languages[0]), "sherpa-onnx-whisper-small");
            String whisperEncoder = new File(asr_dir, "small-encoder.int8.onnx").getAbsolutePath();
            String whisperDecoder = new File(asr_dir, "small-decoder.int8.onnx").getAbsolutePath();
            String whisperTokens = new File(asr_dir, "small-tokens.txt").getAbsolutePath();
            // The Whisper language code is the enum name up to the first underscore; for example,
            // zh_CN gives "zh". A name with no underscore makes indexOf return -1 and substring
            // throw.
            String lang = languages[0].name().substring(0,languages[0].name().indexOf("_"));
OfflineRecognizerConfig rc =
        RecognizerConfigs.create(lang, whisperEncoder, whisperDecoder, whisperTokens);
             recognizer = new OfflineRecognizer(rc);
            // Recorded only after the recognizer is built, so a failed build never matches the
            // fast path.
            language = languages[0];
            emitter.onSuccess(ErrorCode.ERR_NONE);
        });
    }

    @Override
    public Flowable<RecognitionResult> startRecord(CredentialProvider token, TranslateLanguage2 language, File audioFile) {
        // isList true makes allowSilent true, so a session with no speech still ends with an empty
        // final result rather than an error.
        return startRecording(language, audioFile, true, StopMode.RECORD);
    }

    @Override
    public Flowable<RecognitionResult> startRecordMulti(CredentialProvider token, TranslateLanguage2[] languages, File audioFile) {
        // Only the first language is recognised, and the credential is not used.
        return startRecording(languages[0], audioFile, true, StopMode.RECORD);
    }

    @Override
    public Flowable<RecognitionResult> startRecordAuto(CredentialProvider token, TranslateLanguage2[] languages, TranslateLanguage2 target, File audioFile, StopMode mode) {
        // allowSilent is false here, so ending with no transcript yields ERR_STT_NOT_SPEAKING.
        // target is not used.
        return startRecording(languages[0], audioFile, false, mode);
    }

    @Override
    public void stopRecording() {
        log("stop");
        VoiceRecorder.stopAndKeepFile();
    }

    private Flowable<RecognitionResult> startRecording(TranslateLanguage2 language, File audioFile, boolean isList, StopMode mode) {
        // preload is subscribed on the io scheduler. The recorder only starts after preload has
        // emitted its code.
        return preload(language).subscribeOn(Schedulers.io())
                .toFlowable()
                .flatMap(ec -> {
                    // A failed preload becomes a single error result and the recorder is never
                    // started.
                    if (ec != ErrorCode.ERR_NONE) {
                        return Flowable.just(RecognitionResult.obtainError(ec, language, getEngineId()));
                    }
                    // Sessions with isList true get 1000 ms. AUTO_STOP reads seconds from
                    // preferences, so a stored 1.5 gives 1500 ms, and every other mode gets 60000
                    // ms. The value matters only for AUTO_STOP, the one mode in which
                    // RecordCallback compares against it.
                    int endOfSilence = isList ? ONE_SECOND_MS : (mode == StopMode.AUTO_STOP ? (int) (SPUtils.getFloat(context, END_OF_SILENCE_KEY, DEFAULT_END_OF_SILENCE_SECONDS) * ONE_SECOND_MS) : DEFAULT_SILENCE_TIMEOUT_MS);
                    return Flowable.create(emitter -> {
                        // Each subscription gets a new callback and, with it, a new HandlerThread.
                        RecordCallback callback = new RecordCallback(isList, emitter, mode,endOfSilence);
                        try {
                            // Clears detector state left from the previous session before new
                            // audio arrives.
                            vad.reset();
                            VoiceRecorder.startRecording(true, audioFile, callback,
                                    Integer.MAX_VALUE,
                                    Integer.MAX_VALUE,
                                    Integer.MAX_VALUE);
                        } catch (RecorderCacheFileException e) {
                            // If the recorder can't start, one error result is emitted and the
                            // flow completes without any start event.
                            emitter.onNext(RecognitionResult.obtainError(ErrorCode.ERR_RECORD_CACHE_FILE, this.language, this.getEngineId()));
                            emitter.onComplete();
                        } catch (RecorderStartException ex) {
                            emitter.onNext(RecognitionResult.obtainError(ErrorCode.ERR_RECORD_OPEN, this.language, this.getEngineId()));
                            emitter.onComplete();
                        }
                    }, BackpressureStrategy.BUFFER);
                });
    }

/**
 * Used only to give each callback thread a distinct name.
 */
public static int sessionCount = 1;

/**
 * Bridges one recording session to its emitter. Every recorder callback posts a message to this
 * session's own thread, and handleMessage processes the messages in order. Because of this, the
 * stream, pendingSamples and resultText are only touched from that one thread.
 */
public class RecordCallback implements VoiceRecorder.Callback, Handler.Callback {
    /**
     * When true, a session with no recognised text still ends with a 10070 result holding empty
     * text instead of ERR_STT_NOT_SPEAKING.
     */
    public final boolean allowSilent;
    public final FlowableEmitter<RecognitionResult> observer;
    public StopMode mode;
    public HandlerThread thread;
    public Handler handler;

    /**
     * Starts its thread at once. The looper keeps running until a 10060 message or a cancellation
     * quits it.
     */
    public RecordCallback(boolean allowSilent, FlowableEmitter<RecognitionResult> observer, StopMode mode, long autoStopTimeInMills) {
        this.allowSilent = allowSilent;
        this.observer = observer;
        this.mode = mode;
        this.autoStopTimeInMills = autoStopTimeInMills;
        thread = new HandlerThread("MVoiceCallback-" + (sessionCount++));
        thread.start();
        handler = new Handler(thread.getLooper(), this);
    }

    /**
     * Maximum gap in milliseconds between lastSpeechTime and now before AUTO_STOP stops recording.
     * Field initializers run before the constructor body, so the value passed to the constructor
     * wins.
     */
    public long autoStopTimeInMills = Integer.MAX_VALUE;
    public StringBuilder resultText;
    /**
     * Audio heard while no speech is detected and no stream is open. It is kept so the lead-in of
     * an utterance still reaches the recognizer.
     */
    public float[] pendingSamples;
    /**
     * Starts at Long.MAX_VALUE, which makes now - lastSpeechTime hugely negative, so AUTO_STOP
     * cannot fire before anyone speaks.
     */
    public long lastSpeechTime = Long.MAX_VALUE;
    /**
     * Replaced by the recorder's reported rate in onStart. It is used both for stream input and
     * for the pending-buffer cap.
     */
    public int sampleRate = 16000;
    public Gson gson = new Gson();
    public OfflineStream stream;

    @Override
    public void onError2(Throwable error) {
        log("onRecordError");
        // Errors travel as code 10060 with the Throwable in obj. handleMessage uses obj to tell
        // them apart from a normal end.
        handler.sendMessage(Message.obtain(handler, 10060, error));
    }

    @Override
    public void onStart(int i, int i2, int i3) {
        log("onRecordStart");
        sampleRate = i;
        handler.sendEmptyMessage(10010);
    }

    @Override
    public void onData(boolean isDataFile, byte[] bytes, int byteNum, int shortNum) {
        // byteNum and shortNum ride in arg1 and arg2. The byte array is passed by reference, and
        // the handler reads it later on its own thread.
        handler.sendMessage(Message.obtain(handler, 10030, byteNum, shortNum, bytes));
    }

    @Override
    public void onSpeechStart(int i, int i2, int i3) {
        log("onSpeakStart");
        handler.sendEmptyMessage(10020);
    }

    @Override
    public void onSpeechEnd(int i, int i2, int i3) {
        log("onSpeakEnd");
        handler.sendEmptyMessage(10040);
    }

    @Override
    public void onEnd(long l, int i, int i2, int i3) {
        log("onRecordEnd");
        handler.sendEmptyMessage(10060);
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // Once the subscriber cancels, queued work is dropped, the open segment is released, this
        // session's recorder stops and the thread stops; nothing more is emitted.
        if (observer == null || observer.isCancelled()) {
            handler.removeCallbacksAndMessages(null);
            thread.quit();
            if (stream != null) {
                stream.release();
                stream = null;
            }
            // The recorder is stopped only while its current callback is this one, so a cancelled
            // session never stops a newer session's recording.
            synchronized (VoiceRecorder.sLock) {
                if (VoiceRecorder.sInstance != null && VoiceRecorder.sInstance.callback == this) stopRecording();
            }
            return true;
        }
        // 录音开始
        if (msg.what == 10010) {
            observer.onNext(RecognitionResult.obtainResult(10010, "", false, 0, language, getEngineId()));
            // The transcript buffer starts empty at each recording start.
            resultText = new StringBuilder();
            return true;
        }
        // 开始说话
        if (msg.what == 10020) {
            observer.onNext(RecognitionResult.obtainResult(10020, "", false, 0, language, getEngineId()));
            // Pushes the speech time 15 s into the future, so AUTO_STOP waits at least 15 s plus
            // its limit. Any chunk where the detector reports speech then overwrites it with the
            // current time.
            lastSpeechTime = System.currentTimeMillis() + 15 * 1000L;
            return true;
        }
        // 录音数据
        if (msg.what == 10030) {
            // Every chunk emits a progress event carrying shortNum before any detection or
            // decoding.
            observer.onNext(RecognitionResult.obtainResult(10030, "", false, msg.arg2, language, getEngineId()));

            int dataSize = msg.arg1;
            byte[] buffer = (byte[]) msg.obj;
            //将buffer转PCM

            if (dataSize < 0) return true;
            // dataSize is in bytes, at two bytes per 16-bit sample, so 3200 bytes give 1600
            // samples. An odd byte count drops its last byte.
            short[] shortPcm = new short[dataSize / 2];
            float[] pcm = new float[dataSize / 2];
            // 1. 将 byte[] 转换为 short[]
            ByteBuffer bb = ByteBuffer.wrap(buffer)
                    .order(ByteOrder.LITTLE_ENDIAN);
            ShortBuffer sb = bb.asShortBuffer();
            sb.get(shortPcm);
            // 2. short[] 转为 float[]（范围 -1.0 到 1.0）
            for (int i = 0; i < shortPcm.length; i++) {
                // Dividing by 32768 maps -32768..32767 onto -1.0 up to just under 1.0, the float
                // range the detector and recognizer take.
                pcm[i] = shortPcm[i] / 32768.0f;
            }

            vad.acceptWaveform(pcm);
            // While speech is detected, the chunk is appended to the open stream. The first speech
            // chunk opens the stream and flushes pendingSamples ahead of itself, so the lead-in is
            // kept.
            if (vad.isSpeechDetected()) {
                lastSpeechTime = System.currentTimeMillis();
                // 开始识别
                if (stream == null) {
                    stream = recognizer.createStream(); // 启动离线识别流
                }
                if (pendingSamples != null) {
                    stream.acceptWaveform( pendingSamples, sampleRate);
                    pendingSamples = null;
                }
                stream.acceptWaveform( pcm, sampleRate);
            } else {
                // The first non-speech chunk after speech closes the segment. It decodes the
                // stream, emits any non-empty text as a final 10050 result, appends that text to
                // the transcript and releases the stream.
                if (stream != null) {
                    recognizer.decode(stream);
                    OfflineRecognizerResult r = recognizer.getResult(stream);
                    log("STEP_STT_SPEAKING - " + gson.toJson(r));
                    stream.release();
                    stream = null;
                    if (!TextUtils.isEmpty(r.getText())) {
                        observer.onNext(RecognitionResult.obtainResult(10050, r.getText(), true, 0, language, getEngineId()));
                        resultText.append(r.getText());
                    }
                    // AUTO_STOP counts silence from the end of this segment.
                    lastSpeechTime = System.currentTimeMillis();
                } else {
                    if (pendingSamples == null) {
                        pendingSamples = Arrays.copyOf(pcm, pcm.length);
                    } else {
                        float[] newBuffer = new float[pendingSamples.length + pcm.length];
                        System.arraycopy(pendingSamples, 0, newBuffer, 0, pendingSamples.length);
                        System.arraycopy(pcm, 0, newBuffer, pendingSamples.length, pcm.length);
                        // The cap is two seconds of samples. Past that, only the last second is
                        // kept; at 16000 Hz, for example, a 33000-sample buffer is cut to its
                        // final 16000 samples.
                        int bufferLength = sampleRate * 2; // 缓存2秒 本地缓存音频
                        // 超过2秒时只保留缓存尾部音频（过去1秒）
                        if (newBuffer.length > bufferLength) {
                            pendingSamples = Arrays.copyOfRange(newBuffer, newBuffer.length - sampleRate, newBuffer.length);
                        } else {
                            pendingSamples = newBuffer;
                        }
                    }
                }
            }
            // Checked once per chunk, so a stop happens at chunk granularity. With a 1000 ms
            // limit, the first chunk that arrives more than 1 s after lastSpeechTime stops
            // recording.
            if (mode == StopMode.AUTO_STOP
                    && (System.currentTimeMillis() - lastSpeechTime) > autoStopTimeInMills) {
                stopRecording();
            }
            return true;
        }
        // 说话结束
        if (msg.what == 10040) {
            observer.onNext(RecognitionResult.obtainResult(10040, "", false, 0, language, getEngineId()));
            // Both the recorder's speech-end signal and the detector can close a segment.
            // Whichever arrives first decodes it, and the other finds stream null.
            if (stream != null) {
                recognizer.decode(stream);
                OfflineRecognizerResult r = recognizer.getResult(stream);
                log("STEP_STT_STOP_SPEAKING - " + gson.toJson(r));
                stream.release();
                stream = null;
                if (!TextUtils.isEmpty(r.getText())) {
                    observer.onNext(RecognitionResult.obtainResult(10050, r.getText(), true, 0, language, getEngineId()));
                    resultText.append(r.getText());
                }
            }
            return true;
        }
        // 录音结束（或录音出错）
        if (msg.what == 10060) {
            // Queued messages are dropped and the looper is told to quit. This message still
            // finishes because it is already being handled.
            handler.removeCallbacksAndMessages(null);
            thread.quit();
            // An error end releases any open segment without decoding it and emits one error
            // result in place of the transcript.
            if (msg.obj instanceof Throwable) {
                if (stream != null) {
                    stream.release();
                    stream = null;
                }
                Throwable e = (Throwable) msg.obj;
                ErrorCode ec;
                // The two known recorder exceptions map to their own codes. Anything else becomes
                // ERR_RECORD_OTHER carrying the error's description.
                if (e instanceof RecorderStartException) {
                    ec = ErrorCode.ERR_RECORD_OPEN;
                } else if (e instanceof RecorderCacheFileException) {
                    ec = ErrorCode.ERR_RECORD_CACHE_FILE;
                } else {
                    ec = ErrorCode.ERR_RECORD_OTHER.extraMsg(describeError(e));
                }
                observer.onNext(RecognitionResult.obtainError(ec, language, getEngineId()));
                observer.onComplete();
                return true;
            }

            observer.onNext(RecognitionResult.obtainResult(10060, "", false, 0, language, getEngineId()));

            // A normal end discards any still-open segment without decoding it. Speech that
            // neither the detector nor speech-end has closed is therefore missing from the final
            // text.
            if (stream != null) {
                stream.release();
                stream = null;
            }

            RecognitionResult rs;
            // No text with allowSilent false gives ERR_STT_NOT_SPEAKING. Otherwise the joined
            // transcript goes out as a final 10070 result.
            if (TextUtils.isEmpty(resultText)
                    && !allowSilent) {
                rs = RecognitionResult.obtainError(ErrorCode.ERR_STT_NOT_SPEAKING, language, getEngineId());
            } else {
                rs = RecognitionResult.obtainResult(10070, resultText.toString(), true, 0, language, getEngineId());
            }
            log("handleMessage MSG_RECORD_END : " + rs.getText());
            observer.onNext(rs);
            observer.onComplete();
            return true;
        }
        // Unknown message codes are consumed and ignored.
        return true;
    }
}

}
