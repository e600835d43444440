package app.tts;

import android.content.Context;

import io.reactivex.rxjava3.core.Single;

import link.zhidou.translate.engine.ErrorCode;
import link.zhidou.translate.engine.TranslateLanguage2;
import link.zhidou.translate.engine.bean.EngineConfig;
import link.zhidou.zdlibrary.log.LogUtils;

/**
 * Base of every engine (speech recognition, translation, speech synthesis, text recognition): its
 * configuration from the cloud and the life cycle the managers drive. The defaults suit an engine
 * that needs no loading.
 */
public abstract class BaseEngine {
    public static final String TAG = "Translator";

    public final Context context;
    public final EngineConfig engineConfig;

    public BaseEngine(Context context, EngineConfig engineConfig) {
        this.context = context;
        this.engineConfig = engineConfig;
    }

    /**
     * The engine code (A9, BE, CH, D6, ...): it keys the credential and marks every result.
     */
    public abstract String getEngineId();

    public void log(String msg) {
        LogUtils.d(TAG, getEngineId() + ": " + msg);
    }

    public String describeError(Throwable e) {
        return LogUtils.getCause(e);
    }

    /**
     * Loads what the engine needs for these languages.
     */
    public Single<ErrorCode> preload(TranslateLanguage2... languages) {
        return Single.just(ErrorCode.ERR_NONE);
    }

    /**
     * Authorises or loads the engine itself.
     */
    public Single<ErrorCode> initEngine() {
        return Single.just(ErrorCode.ERR_NONE);
    }

    public Single<Boolean> uninitEngine() {
        return Single.just(true);
    }

    public Single<Boolean> clearCache() {
        return Single.just(true);
    }

    public Single<Boolean> isAvailable() {
        return Single.just(true);
    }
}
