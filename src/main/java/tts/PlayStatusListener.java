/*
 * Receives player events for one cached playback started by CachedPlayTask and turns them into
 * TtsResult items on that task's emitter. Each handler first drops events whose session id
 * differs, because the player instance is shared. Preparing and play only report progress, with
 * 30010 and 30020. Pause, completion and stop report 30030 with the file path, while an error
 * deletes the cached file and reports ERR_TTS_UNKNOWN. Each of those four terminal events
 * completes the stream and unregisters this listener.
 */
package tts;

import media.MediaEventDispatcher;

import link.zhidou.translate.engine.ErrorCode;
import link.zhidou.zdlibrary.player.MediaPlayerUtils;
import link.zhidou.zdlibrary.player.MediaStatus;
import link.zhidou.zdlibrary.player.OnMediaListener;

import io.reactivex.rxjava3.core.FlowableEmitter;

public class PlayStatusListener implements OnMediaListener {
    public final FlowableEmitter<TtsResult> emitter;
    public final String sessionId;
    public final CachedPlayTask task;
    public PlayStatusListener(
        CachedPlayTask cachedPlayTask, String sessionId, FlowableEmitter<TtsResult> emitter
    ) {
        task = cachedPlayTask;
        this.sessionId = sessionId;
        this.emitter = emitter;
    }

    @Override
    public boolean onMediaStatusChanged(MediaStatus status) {
        // Routing is left to MediaEventDispatcher, and its boolean result is returned to the
        // player unchanged.
        return MediaEventDispatcher.dispatch(this, status);
    }

    @Override
    public void onPlay(MediaStatus status) {
        if (!sessionId.equals(status.sessionId)) {
            return;
        }
        AbstractTtsEngine.logPlay(task.engine, "OnMediaListener onPlay");
        emitter.onNext(TtsResult.obtain(
            30020, task.text, "", task.language, task.engine.getEngineId()));
    }

    @Override
    public void onPause(MediaStatus status) {
        if (!sessionId.equals(status.sessionId)) {
            return;
        }
        AbstractTtsEngine.logPause(task.engine, "OnMediaListener onPause");
        // A pause is treated as the end of this playback: the stream completes and the listener is
        // removed, so a resumed playback would no longer be reported.
        emitter.onNext(TtsResult.obtain(
            30030, task.text, task.dstFile.getPath(), task.language, task.engine.getEngineId()));
        emitter.onComplete();
        MediaPlayerUtils
            .getInstance(AbstractTtsEngine.contextForPause(task.engine))
            .removeOnMediaListener(this);
    }

    /**
     * Seeking neither reports anything nor ends the stream; the stream stays open.
     */
    @Override
    public void onSeek(MediaStatus status) {
    }

    @Override
    public void onCompelete(MediaStatus status) {
        if (!sessionId.equals(status.sessionId)) {
            return;
        }
        AbstractTtsEngine.logComplete(task.engine, "OnMediaListener onCompelete");
        emitter.onNext(TtsResult.obtain(
            30030, task.text, task.dstFile.getPath(), task.language, task.engine.getEngineId()));
        emitter.onComplete();
        // The listener is removed after completion, so later events from the shared player no
        // longer reach an emitter that has already finished.
        MediaPlayerUtils
            .getInstance(AbstractTtsEngine.contextForComplete(task.engine))
            .removeOnMediaListener(this);
    }

    @Override
    public void onError(MediaStatus status, String error) {
        if (!sessionId.equals(status.sessionId)) {
            return;
        }
        AbstractTtsEngine.logError(task.engine, "OnMediaListener onError : " + error);
        // 删除文件
        if (!task.dstFile.delete()) {
            AbstractTtsEngine.logDeleteFailure(task.engine, "delete file failed : " + task.dstFile);
        }
        emitter.onNext(TtsResult.obtainError(ErrorCode.ERR_TTS_UNKNOWN, task.text, task.language, task.engine.getEngineId()));
        emitter.onComplete();
        MediaPlayerUtils
            .getInstance(AbstractTtsEngine.contextForError(task.engine))
            .removeOnMediaListener(this);
    }

    @Override
    public void onStop(MediaStatus status) {
        if (!sessionId.equals(status.sessionId)) {
            return;
        }
        AbstractTtsEngine.logStop(task.engine, "OnMediaListener onStop");
        emitter.onNext(TtsResult.obtain(
            30030, task.text, task.dstFile.getPath(), task.language, task.engine.getEngineId()));
        emitter.onComplete();
        MediaPlayerUtils
            .getInstance(AbstractTtsEngine.contextForStop(task.engine))
            .removeOnMediaListener(this);
    }

    @Override
    public void onPreparing(MediaStatus status) {
        if (!sessionId.equals(status.sessionId)) {
            return;
        }
        AbstractTtsEngine.logPreparing(task.engine, "OnMediaListener onPreparing");
        emitter.onNext(TtsResult.obtain(
            30010, task.text, "", task.language, task.engine.getEngineId()));
    }
}
