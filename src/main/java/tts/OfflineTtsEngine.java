/*
 * Speaks text offline with sherpa-onnx models, one model directory per language. startTts first
 * lets the base class play a cached file. Otherwise preload loads the model through loadTts into a
 * static two-entry LRU cache, and then, on an io thread, each generated chunk streams to the
 * PcmPlayer while synthesis runs. When generation ends the full audio is saved as a float WAV
 * cache file, and sendComplete lets GenerationPlaybackListener report completion. The static model
 * cache and the PcmPlayer instance are shared by every engine instance.
 */
package tts;

import android.content.Context;
import android.media.AudioFormat;
import android.util.LruCache;

import com.k2fsa.sherpa.onnx.GeneratedAudio;
import com.k2fsa.sherpa.onnx.OfflineTts;
import com.k2fsa.sherpa.onnx.OfflineTtsCallback;
import com.k2fsa.sherpa.onnx.OfflineTtsConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.audio.WavUtils;
import app.locale.OfflineModelManager;
import app.tts.CredentialProvider;
import app.tts.PcmPlayer;

import model.ModelConfigs;

import link.zhidou.translate.engine.ErrorCode;
import link.zhidou.translate.engine.TranslateLanguage2;
import link.zhidou.translate.engine.bean.EngineConfig;
import link.zhidou.zdlibrary.file.FileUtils;
import link.zhidou.zdlibrary.log.LogUtils;
import link.zhidou.zdlibrary.sco.AudioControl;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 离线tts
 */
public class OfflineTtsEngine extends AbstractTtsEngine {
    public static final String TAG = "x";
    /**
     * Holds at most two loaded models, so loading a third evicts the least recently used one.
     * entryRemoved releases the native resources of the evicted or replaced model, and logs
     * instead of throwing if release fails.
     */
    public static final LruCache<TranslateLanguage2, OfflineTts> modelCache =
        new LruCache<TranslateLanguage2, OfflineTts>(2) {
            @Override
            public void entryRemoved(
                boolean evicted, TranslateLanguage2 key, OfflineTts oldValue, OfflineTts newValue) {
                if (oldValue != null) {
                    try {
                        oldValue.release();
                    } catch (Throwable e) {
                        LogUtils.e(getTag(), "release", e);
                    }
                }
            }
        };

    /**
     * Keyed by enum constant name. Ten languages have a model; any other language makes
     * buildConfig return null and preload report ERR_TTS_NOT_SUPPORT. bg_BG uses a generic
     * model.onnx file name, while the rest name their voice file.
     */
    public static final Map<String, ModelSpec> modelSpecs = new HashMap<>();
    static {
        modelSpecs.put(
            TranslateLanguage2.cs_CZ.name(),
            new ModelSpec("vits-piper-cs_CZ-jirka-low", "cs_CZ-jirka-low.onnx"));
        modelSpecs.put(
            TranslateLanguage2.id_ID.name(),
            new ModelSpec("vits-piper-id_ID-news_tts-medium", "id_ID-news_tts-medium.onnx"));
        modelSpecs.put(
            TranslateLanguage2.it_IT.name(),
            new ModelSpec("vits-piper-it_IT-paola-medium", "it_IT-paola-medium.onnx"));
        modelSpecs.put(
            TranslateLanguage2.pl_PL.name(),
            new ModelSpec(
                "vits-piper-pl_PL-jarvis_wg_glos-medium", "pl_PL-jarvis_wg_glos-medium.onnx"));
        modelSpecs.put(
            TranslateLanguage2.ro_RO.name(),
            new ModelSpec("vits-piper-ro_RO-mihai-medium", "ro_RO-mihai-medium.onnx"));
        modelSpecs.put(
            TranslateLanguage2.tr_TR.name(),
            new ModelSpec("vits-piper-tr_TR-dfki-medium", "tr_TR-dfki-medium.onnx"));
        modelSpecs.put(
            TranslateLanguage2.sl_SI.name(),
            new ModelSpec("vits-piper-sl_SI-artur-medium", "sl_SI-artur-medium.onnx"));
        modelSpecs.put(
            TranslateLanguage2.sk_SK.name(),
            new ModelSpec("vits-piper-sk_SK-lili-medium", "sk_SK-lili-medium.onnx"));
        modelSpecs.put(
            TranslateLanguage2.hu_HU.name(),
            new ModelSpec("vits-piper-hu_HU-imre-medium", "hu_HU-imre-medium.onnx"));
        modelSpecs.put(
            TranslateLanguage2.bg_BG.name(),
            new ModelSpec("vits-coqui-bg-cv", "model.onnx"));
    }

    public OfflineTtsEngine(Context context, EngineConfig config) {
        super(context, config);
    }

    public static String getTag() {
        return TAG;
    }

    @Override
    public Flowable<TtsResult> startTts(
        CredentialProvider credentialProvider, String text, TranslateLanguage2 language,
        VoiceGender gender, AudioRoute forceRoute, float volume, float speed) {
        // A non-null result means a cached file is already playing, or the language was refused,
        // so no synthesis is needed.
        Flowable<TtsResult> flowable = super.startTts(
            credentialProvider, text, language, gender, forceRoute, volume, speed);
        if (flowable != null) {
            return flowable;
        }
        OfflineTtsEngine that = this;
        // preload reports a missing model as an ErrorCode rather than a failure, so the flatMap
        // receives an ErrorCode for every outcome.
        return preload(language)
            .toFlowable()
            .flatMap(errorCode -> {
                if (errorCode != ErrorCode.ERR_NONE) {
                    return Flowable.just(TtsResult.obtainError(errorCode, text, language, getEngineId()));
                }
                return Flowable.<TtsResult>create(emitter -> {
                    long startTime = System.currentTimeMillis();
                    // Uses the same key the base class checked, so the file written here is what
                    // later calls find as cache.
                    File dstFile = that.cacheFile(text, language, gender, forceRoute, ".wav");
                    // 创建输出目录
                    File parentFile = dstFile.getParentFile();
                    // The base class may have deleted the whole cache directory during size
                    // cleanup, so it is recreated before writing. If that fails, status 30040 ends
                    // the stream without synthesizing.
                    if (parentFile != null && !parentFile.exists()) {
                        if (!parentFile.mkdirs()) {
                            // 目录创建失败的后续操作
                            TtsResult result = TtsResult.obtain(30040, text, dstFile.getAbsolutePath(), language, getEngineId());
                            emitter.onNext(result);
                            emitter.onComplete();
                            return;
                        }
                    }
                    // Status 30010 goes out before the model is fetched, so the subscriber sees
                    // progress during a slow load.
                    emitter.onNext(TtsResult.obtain(30010, text, dstFile.getAbsolutePath(), language, getEngineId()));

                    // Normally served from the model cache that preload just filled. The timing
                    // log measures whatever load remains.
                    OfflineTts tts = loadTts(language);
                    LogUtils.d(TAG, "Init costs " + (System.currentTimeMillis() - startTime) + " ms");
                    // Checked after the possibly slow model load, so a cancelled request neither
                    // switches audio routes nor starts playback.
                    if (emitter.isCancelled()) {
                        return;
                    }
                    if (AudioRoute.SPEAKER == forceRoute) {
                        AudioControl.get().toggleToSpeaker();
                    } else {
                        AudioControl.get().toggleToDefault();
                    }
                    // 设置播放监听回调
                    PcmPlayer.getInstance().setCallback(
                        new GenerationPlaybackListener(that, emitter, text, language, dstFile));

                    AtomicBoolean stop = new AtomicBoolean(true);
                    // True only for the speaker route, so the silent lead-in is written exactly
                    // once, ahead of the first chunk, and never for other routes.
                    AtomicBoolean firstChunk = new AtomicBoolean(forceRoute == AudioRoute.SPEAKER);
                    int emptyDurationInSeconds = 3;
                    int sampleRate = tts.getSampleRate();
                    // Three seconds of silence for the speaker route. For a 16000 Hz model that is
                    // 48000 samples, or 192000 bytes as 4-byte floats. Other routes use 0.
                    int emptySamplesNum = forceRoute == AudioRoute.SPEAKER ? sampleRate * emptyDurationInSeconds : 0;
                    // Runs on each generated chunk. Returning 0 on cancellation tells the
                    // generator to stop early; returning 1 lets it continue.
                    OfflineTtsCallback callback = samples -> {
                        // 返回 0 则停止生成
                        if (emitter.isCancelled()) {
                            return 0;
                        }
                        if (firstChunk.compareAndSet(true, false)) {
                            // Written before the first real samples, so speaker playback starts
                            // with the lead-in. The same silence is later prepended in the saved
                            // file.
                            PcmPlayer.getInstance().writeFloats(new float[emptySamplesNum]);
                        }
                        PcmPlayer.getInstance().writeFloats(samples);
                        return 1;
                    };
                    long ts = System.currentTimeMillis();
                    // 开始生成
                    if (!emitter.isCancelled()) {
                        // The player must be running before generation, because the callback
                        // writes chunks into it as they are produced. The samples are float PCM at
                        // the model's own rate.
                        PcmPlayer.getInstance().start(tts.getSampleRate(), AudioFormat.ENCODING_PCM_FLOAT, 1.0f, volume, speed);
                        // Blocks until the whole text is synthesized, streaming chunks through the
                        // callback meanwhile. It also returns all the samples, which are saved
                        // below.
                        GeneratedAudio audio = tts.generateWithCallback(text, 0, 0.6f, callback);
                        LogUtils.d(TAG, "generateWithCallback costs " + (System.currentTimeMillis() - ts) + " ms");
                        // A cancelled run stops here, so only an uncancelled run signals the end
                        // of the stream, once its file is written below.
                        if (audio.getSamples().length > 0) {
                            if (emitter.isCancelled()) {
                                return;
                            }
                        } else {
                            // No samples means nothing was spoken. Status 30040 ends the stream,
                            // the player is stopped, and any file at the target path is removed so
                            // no empty cache entry remains.
                            TtsResult result = TtsResult.obtain(
                                30040, text, dstFile.getAbsolutePath(), language, getEngineId());
                            emitter.onNext(result);
                            emitter.onComplete();
                            PcmPlayer.getInstance().stopPlayback();
                            FileUtils.delete(dstFile);
                            return;
                        }
                        // 处理保存到文件的逻辑
                        float[] floatData = audio.getSamples();
                        // Each float takes 4 bytes in little-endian order; for example, 1000
                        // samples become a 4000-byte array. Writing through the FloatBuffer view
                        // fills the backing array that is written out below.
                        ByteBuffer byteBuffer = ByteBuffer.allocate(floatData.length * 4);
                        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
                        FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();
                        floatBuffer.put(floatData);

                        FileOutputStream outputStream = new FileOutputStream(dstFile);
                        // The data length counts the sample bytes plus the silence bytes.
                        // Multiplying by 4L keeps that sum in long arithmetic.
                        byte[] wavHeader = WavUtils.buildWavHeaderWithFormat(
                            byteBuffer.capacity() + emptySamplesNum * 4L, sampleRate, 1, 4, 3
                        );
                        outputStream.write(wavHeader);
                        // The saved file carries the same silent lead-in that was played, so a
                        // cached replay on the speaker sounds like the live run.
                        if (emptySamplesNum > 0) {
                            outputStream.write(new byte[emptySamplesNum * 4]);
                        }
                        outputStream.write(byteBuffer.array());

                        // 刷新输出流并关闭文件
                        outputStream.close();
                        // The player's completion reports the file, so it comes after the file.
                        PcmPlayer.getInstance().sendComplete();
                    }
                }, BackpressureStrategy.BUFFER);
            })
            .subscribeOn(Schedulers.io())
            .doOnCancel(() -> PcmPlayer.getInstance().stopPlayback());
    }

    public final OfflineTtsConfig buildConfig(TranslateLanguage2 lang) {
        // Returns null for a null language or one without a spec, and loadTts passes that on as
        // unsupported.
        if (lang == null || !modelSpecs.containsKey(lang.toString())) {
            return null;
        }
        ModelSpec modelSpec = modelSpecs.get(lang.toString());
        if (modelSpec == null) {
            return null;
        }
        OfflineModelManager manager = OfflineModelManager.getInstance(context);
        File ttsModelDir = manager.getTtsModelDir(lang);
        // The model sits in a subdirectory, named by the spec, inside the language's TTS model
        // directory from OfflineModelManager.
        File modelDir = new File(ttsModelDir.getAbsolutePath(), modelSpec.modelDirName);
        return ModelConfigs.create(
            modelDir.getAbsolutePath(), modelSpec.modelFileName,
            null, null, null, "", modelSpec.espeakDataDir,
            "", "", "", 8);
    }

    /**
     * Synchronized so that concurrent preload and synthesis calls on this engine do not both build
     * the same model. A built model is kept in the shared cache, and null signals an unsupported
     * language.
     */
    public synchronized OfflineTts loadTts(TranslateLanguage2 lang) {
        OfflineTts offlineTts = modelCache.get(lang);
        if (offlineTts == null) {
            OfflineTtsConfig config = buildConfig(lang);
            if (config == null) {
                return null;
            }
            offlineTts = new OfflineTts(config);
            modelCache.put(lang, offlineTts);
        }
        return offlineTts;
    }

    @Override
    public String getEngineId() {
        // The base class passes this id to EngineCodes.isOffline for the language check, and every
        // TtsResult built here carries it.
        return "C9";
    }

    @Override
    public Single<ErrorCode> preload(TranslateLanguage2... languages) {
        // Loads each requested language in order and stops at the first one that cannot be loaded,
        // reporting ERR_TTS_NOT_SUPPORT. An empty argument list succeeds with ERR_NONE. The timing
        // log is written only on success.
        return Single.create(emitter -> {
            long startTime = System.currentTimeMillis();
            for (TranslateLanguage2 language : languages) {
                if (loadTts(language) == null) {
                    emitter.onSuccess(ErrorCode.ERR_TTS_NOT_SUPPORT);
                    return;
                }
            }
            emitter.onSuccess(ErrorCode.ERR_NONE);
            LogUtils.d(TAG, "preload costs " + (System.currentTimeMillis() - startTime) + " ms");
        });
    }

    @Override
    public Single<Boolean> clearCache() {
        return Single.create(emitter -> {
            // evictAll triggers entryRemoved for each model, which releases its native resources.
            // Cached audio files are left untouched.
            modelCache.evictAll();
            emitter.onSuccess(true);
        });
    }

    public static class ModelSpec {
        public String modelDirName;
        public String modelFileName;
        /**
         * Every spec in the table keeps this default espeak data directory name.
         */
        public String espeakDataDir = "espeak-ng-data";

        public ModelSpec(String dir, String modelFile) {
            this.modelDirName = dir;
            this.modelFileName = modelFile;
        }
    }
}
