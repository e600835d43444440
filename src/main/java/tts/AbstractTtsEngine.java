/*
 * Shared base for speech engines that caches synthesized audio under an external-files directory
 * and replays it. startTts trims the cache once it passes its size limit, refuses languages the
 * manager disallows, then looks for a cached file whose name is derived from text, language,
 * engine code, gender and route. On a hit it returns a Flowable driven by CachedPlayTask. On a
 * miss it returns null so an overriding subclass can synthesize. The static log and context
 * helpers let the separate playback classes in this package reach the engine's protected members,
 * and subclasses overriding startTts or stopTts must call super.
 */
package tts;

import android.content.Context;

import java.io.File;

import app.locale.EngineCodes;
import app.locale.TranslateEngineManager;

import androidx.annotation.CallSuper;

import app.tts.BaseEngine;
import app.tts.CredentialProvider;
import app.tts.PcmPlayer;

import link.zhidou.translate.engine.ErrorCode;
import link.zhidou.translate.engine.TranslateLanguage2;
import link.zhidou.translate.engine.bean.EngineConfig;
import link.zhidou.zdlibrary.encryption.MD5;
import link.zhidou.zdlibrary.file.FileUtils;
import link.zhidou.zdlibrary.player.MediaControl;
import link.zhidou.zdlibrary.player.MediaPlayerUtils;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;

/**
 * 抽象tts实现类,处理部分共同的缓存逻辑相关
 *
 */
public abstract class AbstractTtsEngine extends BaseEngine {
    /** 缓存最大100M */
    public static long MAX_CACHE_SIZE = 100 * 1024 * 1024;
    /**
     * Holds every cached audio file. startTts deletes the whole directory once its size passes
     * MAX_CACHE_SIZE, so a subclass must recreate it before writing into it.
     */
    public final File cacheDir;

    public AbstractTtsEngine(Context context, EngineConfig engineConfig) {
        super(context, engineConfig);
        // Engines built from the same context resolve to this same path. The directory itself is
        // not created here.
        cacheDir = new File(context.getExternalFilesDir(null), "ttsCache");
    }

    // 根据key重新获取文件
    public File cacheFile(
        String text, TranslateLanguage2 language, VoiceGender voiceGender, AudioRoute forceRoute, String ext) {
        // The same inputs always map to the same file, which is how a later call finds audio
        // written earlier. Volume and speed are not part of the name, so a replay reuses the file
        // whatever values are passed.
        return new File(cacheDir, buildCacheKey(text, language, voiceGender, forceRoute, ext));
    }

    public File tempCacheFile(String ext) {
        // Names the file by the current millisecond, so two calls within the same millisecond
        // return the same path.
        return new File(cacheDir, "cache_time" + System.currentTimeMillis() + ext);
    }

    /**
     * A file counts as usable cache only when it is larger than 44 bytes. A smaller or empty file
     * is deleted as a side effect, so checking also removes broken entries.
     */
    public static boolean isCacheValid(File cacheFile) {
        if (cacheFile == null || !cacheFile.isFile()) {
            return false;
        }
        if (cacheFile.length() > 44) {
            return true;
        }
        // delete invalid cache file
        FileUtils.delete(cacheFile);
        return false;
    }

    // 供独立的播放辅助类访问受保护的日志与上下文
    public static void logPlay(AbstractTtsEngine engine, String message) {
        engine.log(message);
    }

    public static void logPause(AbstractTtsEngine engine, String message) {
        engine.log(message);
    }

    public static void logPreparing(AbstractTtsEngine engine, String message) {
        engine.log(message);
    }

    /**
     * Each contextFor method returns the same engine context. Only the name differs, matching the
     * listener callback that uses it.
     */
    public static Context contextForListener(AbstractTtsEngine engine) {
        return engine.context;
    }

    public static Context contextForPlayback(AbstractTtsEngine engine) {
        return engine.context;
    }

    public static Context contextForPause(AbstractTtsEngine engine) {
        return engine.context;
    }

    public static void logStop(AbstractTtsEngine engine, String message) {
        engine.log(message);
    }

    public static Context contextForStop(AbstractTtsEngine engine) {
        return engine.context;
    }

    public static void logComplete(AbstractTtsEngine engine, String message) {
        engine.log(message);
    }

    public static Context contextForComplete(AbstractTtsEngine engine) {
        return engine.context;
    }

    public static void logError(AbstractTtsEngine engine, String message) {
        engine.log(message);
    }

    public static void logDeleteFailure(AbstractTtsEngine engine, String message) {
        engine.log(message);
    }

    public static Context contextForError(AbstractTtsEngine engine) {
        return engine.context;
    }

    /**
     * Plays with no gender preference and the default route, at volume and speed 1.0.
     */
    public Flowable<TtsResult> startTtsDefault(
        CredentialProvider credentialProvider, String text,
        TranslateLanguage2 language) {
        return startTts(credentialProvider, text, language, VoiceGender.UNSPECIFIED, AudioRoute.DEFAULT, 1.0f, 1.0f);
    }

    /**
     * Like startTtsDefault, but the caller picks gender and route. Volume and speed stay at 1.0.
     */
    public Flowable<TtsResult> startTtsWithRoute(
        CredentialProvider credentialProvider, String text,
        TranslateLanguage2 language, VoiceGender gender, AudioRoute forceRoute) {
        return startTts(credentialProvider, text, language, gender, forceRoute, 1.0f, 1.0f);
    }

    @CallSuper
    public Flowable<TtsResult> startTts(
        CredentialProvider credentialProvider,
        String text,
        TranslateLanguage2 language,
        VoiceGender gender,
        AudioRoute forceRoute,
        float volume,
        float speed) {
        // 清理cache
        if (FileUtils.getFileSize(cacheDir) > MAX_CACHE_SIZE) {
            // MAX_CACHE_SIZE is 100 * 1024 * 1024 = 104857600 bytes. Once it is exceeded, the
            // whole directory is removed rather than the oldest files, so every cached entry is
            // lost at once.
            FileUtils.delete(cacheDir);
        }
        // 校验是否支持 tts
        if (!TranslateEngineManager.isAllowed(language, EngineCodes.isOffline(getEngineId()))) {
            log("startTts unsupported language");
            return Flowable.just(
                TtsResult.obtainError(ErrorCode.ERR_TTS_NOT_SUPPORT, text, language, getEngineId()));
        }

        // 更新通知栏播放状态
        MediaControl.from(context).simpleUpdateMediaSessionData(text, "Translator", "Translator");
        // 现检查 mp3 是否存在
        File mp3File = cacheFile(text, language, gender, forceRoute, ".mp3");
        File file;
        // isCacheValid may delete a too-small mp3 here. The wav is checked only when no valid mp3
        // exists, so after the fallback the flag means either cached format is playable.
        boolean isMp3Cache = isCacheValid(mp3File);
        if (isMp3Cache) {
            file = mp3File;
        } else {
            file = cacheFile(text, language, gender, forceRoute, ".wav");
            isMp3Cache = isCacheValid(file);
        }
        // 最后一个需要使用的文件
        File dstFile = new File(file.getAbsolutePath());
        if (isMp3Cache) {
            log("startTts play cached file mode: " + forceRoute + ", path: " + dstFile.getPath());
            AbstractTtsEngine that = this;
            // BUFFER keeps every status item CachedPlayTask emits. Cancelling the stream stops the
            // shared MediaPlayerUtils instance.
            return Flowable.create(
                new CachedPlayTask(that, forceRoute, text, language, dstFile, volume, speed),
                BackpressureStrategy.BUFFER)
                .doOnCancel(() -> MediaPlayerUtils.getInstance(context).stop());
        }
        // Null, not an empty Flowable, tells an overriding subclass that nothing was cached and it
        // must synthesize, so callers of this base method must check for it.
        return null;
    }

    @CallSuper
    public void stopTts() {
        // Both players are stopped because cached files play through MediaPlayerUtils, while live
        // offline synthesis plays through PcmPlayer.
        MediaPlayerUtils.getInstance(context).stop();
        PcmPlayer.getInstance().stopPlayback();
    }

    public String buildCacheKey(
        String text, TranslateLanguage2 language, VoiceGender voiceGender, AudioRoute forceRoute, String ext) {
        // Example: with route SPEAKER and ext ".wav" the name is tts_<md5>_s.wav, while DEFAULT,
        // RECEIVER and EAR_PHONE all share tts_<md5>.wav. Only the speaker route gets its own
        // file, because the offline engine prefixes silence for that route.
        return "tts_"
            + MD5.md5(text + language + engineConfig.code + voiceGender)
            + (AudioRoute.SPEAKER == forceRoute ? "_s" : "")
            + ext;
    }

    /**
     * Only SPEAKER changes behaviour in this package: it selects the speaker, adds the _s key
     * suffix and, in the offline engine, adds a silent lead-in. Every other value takes the
     * default route.
     */
    public enum AudioRoute {
        DEFAULT,
        SPEAKER,
        RECEIVER,
        EAR_PHONE
    }

    /**
     * Gender enters only the cache key hash here. The offline engine does not pass it to
     * synthesis.
     */
    public enum VoiceGender {
        UNSPECIFIED,
        MALE,
        FEMALE,
        NEUTRAL
    }
}
