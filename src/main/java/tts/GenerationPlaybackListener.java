/*
 * Bridges PcmPlayer playback of freshly synthesized offline speech to the engine's Flowable. Start
 * emits status 30020. Completion emits 30030 with the cache file path, and stop emits 30040; both
 * of these also complete the stream. After either terminal event the PcmPlayer callback is
 * cleared, so a later session is not reported through this emitter.
 */
package tts;

import java.io.File;

import app.tts.PcmPlayer;

import link.zhidou.translate.engine.TranslateLanguage2;
import link.zhidou.zdlibrary.file.FileUtils;
import link.zhidou.zdlibrary.log.LogUtils;

import io.reactivex.rxjava3.core.FlowableEmitter;

public class GenerationPlaybackListener implements PcmPlayer.PlaybackCallback {
    public final OfflineTtsEngine engine;
    public final FlowableEmitter<TtsResult> emitter;
    public final String text;
    public final TranslateLanguage2 language;
    public final File file;

    public GenerationPlaybackListener(OfflineTtsEngine engine, FlowableEmitter<TtsResult> emitter,
                                      String text, TranslateLanguage2 language, File file) {
        this.engine = engine;
        this.emitter = emitter;
        this.text = text;
        this.language = language;
        this.file = file;
    }

    @Override
    public void onStop() {
        // A stopped run deletes its target file, so an interrupted synthesis never leaves behind a
        // file that isCacheValid would later replay.
        if (!FileUtils.delete(file)) {
            LogUtils.d(OfflineTtsEngine.getTag(), "delete file failed : " + file);
        }
        emitter.onNext(TtsResult.obtain(
            30040, text, file.getAbsolutePath(), language, engine.getEngineId()));
        emitter.onComplete();
        PcmPlayer.getInstance().clearCallback();
        // 删除文件
        FileUtils.delete(file);
    }

    @Override
    public void onCompleted() {
        // Reached after the offline engine has written the file and called sendComplete. The
        // reported path therefore points at a finished cache entry, which stays for the next
        // startTts.
        emitter.onNext(TtsResult.obtain(
            30030, text, file.getAbsolutePath(), language, engine.getEngineId()));
        emitter.onComplete();
        PcmPlayer.getInstance().clearCallback();
    }

    @Override
    public void onStart() {
        LogUtils.d(OfflineTtsEngine.getTag(), "play start.");
        // The path is empty because the file is written only after generation ends.
        emitter.onNext(TtsResult.obtain(
            30020, text, "", language, engine.getEngineId()));
    }

}
