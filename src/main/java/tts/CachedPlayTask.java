/*
 * Plays an already cached audio file as the body of a Flowable. On subscription it switches the
 * audio route, tags the playback with a fresh session id, and registers a PlayStatusListener for
 * that id. Only then does it start the player. The listener turns player events into TtsResult
 * items and completes the stream, and the final fields carry what it needs to build them.
 */
package tts;

import java.io.File;
import java.util.UUID;

import link.zhidou.translate.engine.TranslateLanguage2;
import link.zhidou.zdlibrary.player.MediaPlayerUtils;
import link.zhidou.zdlibrary.sco.AudioControl;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;

import tts.AbstractTtsEngine.AudioRoute;

public class CachedPlayTask implements FlowableOnSubscribe<TtsResult>{
    public final AbstractTtsEngine engine;
    public final AudioRoute forceRoute;
    public final String text;
    public final TranslateLanguage2 language;
    public final File dstFile;
    public final float volume;
    public final float speed;
    public CachedPlayTask(AbstractTtsEngine engine, AudioRoute forceRoute, String text,
                          TranslateLanguage2 language, File dstFile, float volume, float speed) {
        this.engine = engine;
        this.forceRoute = forceRoute;
        this.text = text;
        this.language = language;
        this.dstFile = dstFile;
        this.volume = volume;
        this.speed = speed;
    }

    @Override
    public void subscribe(@NonNull FlowableEmitter<TtsResult> emitter) {
        // Only SPEAKER forces the loudspeaker. Every other route resets to the default output.
        if (AudioRoute.SPEAKER == forceRoute) {
            AudioControl.get().toggleToSpeaker();
        } else {
            AudioControl.get().toggleToDefault();
        }
        // A random UUID without dashes is 32 hex characters. The listener compares it with each
        // event, so events from other playbacks on the shared player are ignored.
        String sessionId = UUID.randomUUID().toString().replaceAll("-", "");
        // Registered before play starts, so the first preparing and play events for this session
        // are not missed.
        MediaPlayerUtils
            .getInstance(AbstractTtsEngine.contextForListener(engine))
            .addOnMediaListener(new PlayStatusListener(this, sessionId, emitter));
        MediaPlayerUtils
            .getInstance(AbstractTtsEngine.contextForPlayback(engine))
            .play(sessionId, dstFile.getPath(), volume, speed, null);
    }
}
