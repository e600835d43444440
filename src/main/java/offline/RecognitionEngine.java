/*
 * Defines the contract for offline speech recognizers. Each of the three start methods returns a
 * Flowable of RecognitionResult events for one recording session, and stopRecording ends that
 * session. The millisecond constants are shared timing values; WhisperEngine uses ONE_SECOND_MS
 * and DEFAULT_SILENCE_TIMEOUT_MS when it chooses an end-of-silence limit. StopMode selects how a
 * session is allowed to end.
 */
package offline;

import android.content.Context;

import java.io.File;

import app.tts.BaseEngine;
import app.tts.CredentialProvider;

import link.zhidou.translate.engine.TranslateLanguage2;
import link.zhidou.translate.engine.bean.EngineConfig;

import io.reactivex.rxjava3.core.Flowable;

public abstract class RecognitionEngine extends BaseEngine {
    public static final int DEFAULT_SILENCE_TIMEOUT_MS = 60 * 1000;
    public static final int DEFAULT_RECORD_TIMEOUT_MS = 60 * 1000;
    public static final int DEFAULT_MAX_RECORD_MS = 60 * 1000;
    public static final int ONE_SECOND_MS = 1000;
    public static final int HALF_MINUTE_MS = 30 * 1000;
    public static final int ONE_HOUR_MS = 60 * 60 * 1000;
    public static final int TICK_MS = 1000;
    public static final int FLAG_NONE = 0;
    public static final int FLAG_ONE = 1;
    public static final int FLAG_TWO = 2;
    public RecognitionEngine(Context context, EngineConfig config) {
        super(context, config);
    }

    public abstract Flowable<RecognitionResult> startRecord(CredentialProvider token, TranslateLanguage2 language, File audioFile);

    public abstract Flowable<RecognitionResult> startRecordMulti(CredentialProvider token, TranslateLanguage2[] languages, File audioFile);

    /**
     * mode is passed through to the implementation, which decides how the session ends. target is
     * given alongside the candidate languages.
     */
    public abstract Flowable<RecognitionResult> startRecordAuto(CredentialProvider token, TranslateLanguage2[] languages, TranslateLanguage2 target, File audioFile, StopMode mode);

    public abstract void stopRecording();

    //启动语音识别模式
    public enum StopMode {
        HUMAN_CONTROL,
        RECORD,
        /**
         * AUTO_STOP is the only mode WhisperEngine checks while handling audio. In that mode it
         * stops recording after a configured stretch without speech.
         */
        AUTO_STOP,
        FREE_TALK,
        SHORT_FREE_TALK,
    }
}
