/*
 * Relays events from the shared media player for one playback session, identified by sessionId, to
 * a TtsResult emitter, and unregisters itself once that session finishes or fails.
 */
package tts;

import media.MediaEventDispatcher;

import java.io.File;

import link.zhidou.translate.engine.ErrorCode;
import link.zhidou.translate.engine.TranslateLanguage2;
import link.zhidou.zdlibrary.file.FileUtils;
import link.zhidou.zdlibrary.player.MediaPlayerUtils;
import link.zhidou.zdlibrary.player.MediaStatus;
import link.zhidou.zdlibrary.player.OnMediaListener;

import io.reactivex.rxjava3.core.FlowableEmitter;

public class PlaybackListener implements OnMediaListener{
    /**
     * The listener is registered on the shared MediaPlayerUtils instance, so every handler that
     * reports ignores events whose sessionId differs from this one.
     */
    public final String sessionId;
    public final FlowableEmitter<TtsResult> emitter;
    public final String text;
    public final TranslateLanguage2 language;
    /**
     * The MP3 being played. Its path is reported when the session ends normally, and it is deleted
     * on error.
     */
    public final File file;
    public final TtsEngine engine;

    public PlaybackListener(final TtsEngine engine, final String sessionId, final FlowableEmitter<TtsResult> emitter, final String text, final TranslateLanguage2 language, final File file) {
        this.engine = engine;
        this.sessionId = sessionId;
        this.emitter = emitter;
        this.text = text;
        this.language = language;
        this.file = file;
    }

    @Override
    public void onPreparing(MediaStatus status) {
    }

    @Override
    public void onPlay(MediaStatus status) {
        if (!sessionId.equals(status.sessionId)) {
            return;
        }
        engine.log("OnMediaListener onPlay");
        emitter.onNext(TtsResult.obtain(30020, text, "", language, engine.getEngineId()));
    }

    @Override
    public boolean onMediaStatusChanged(MediaStatus status) {
        return MediaEventDispatcher.dispatch(this, status);
    }

    @Override
    public void onError(MediaStatus status, String errmsg) {
        if (!sessionId.equals(status.sessionId)) {
            return;
        }
        engine.log("OnMediaListener onError : " + errmsg);
        if (!FileUtils.delete(file)) {
            engine.log("delete file failed : " + file);
        }
        emitter.onNext(TtsResult.obtainError(ErrorCode.ERR_TTS_UNKNOWN.extraMsg(errmsg), text, language, engine.getEngineId()));
        emitter.onComplete();
        MediaPlayerUtils.getInstance(engine.context).removeOnMediaListener(this);
    }

    @Override
    public void onPause(MediaStatus status) {
        if (!sessionId.equals(status.sessionId)) {
            return;
        }
        engine.log("OnMediaListener onPause");
        emitter.onNext(TtsResult.obtain(30030, text, file.getPath(), language, engine.getEngineId()));
        emitter.onComplete();
        MediaPlayerUtils.getInstance(engine.context).removeOnMediaListener(this);
    }

    @Override
    public void onSeek(MediaStatus status) {
    }

    @Override
    public void onStop(MediaStatus status) {
        if (!sessionId.equals(status.sessionId)) {
            return;
        }
        engine.log("OnMediaListener onStop");
        emitter.onNext(TtsResult.obtain(30030, text, file.getPath(), language, engine.getEngineId()));
        emitter.onComplete();
        MediaPlayerUtils.getInstance(engine.context).removeOnMediaListener(this);
    }

    @Override
    public void onCompelete(MediaStatus status) {
        if (!sessionId.equals(status.sessionId)) {
            return;
        }
        engine.log("OnMediaListener onCompelete");
        emitter.onNext(TtsResult.obtain(30030, text, file.getPath(), language, engine.getEngineId()));
        emitter.onComplete();
        MediaPlayerUtils.getInstance(engine.context).removeOnMediaListener(this);
    }
}
