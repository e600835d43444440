/*
 * Keeps one android.media.MediaPlayer at a time behind a singleton. play releases the old player,
 * builds a new one and prepares it asynchronously, and the prepared, completion and error
 * callbacks report only while their player is still the current one. current holds the session id,
 * path and last status, and each change goes out through notifyStatus as a fresh MediaStatus. A
 * seek into another session calls play and leaves a position in pendingSeekMs, which the prepared
 * callback applies before starting.
 */
package link.zhidou.zdlibrary.player;

import android.content.Context;
import android.media.MediaPlayer;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import link.zhidou.zdlibrary.log.LogUtils;

import media.MediaEventDispatcher;

/**
 * The app's one media player. Every change is reported as a MediaStatus to the added listeners
 * and to the listener given with the play call.
 */
public class MediaPlayerUtils {
    private static final String TAG = "MediaPlayerUtils";
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built object.
     */
    private static volatile MediaPlayerUtils instance;

    /**
     * A copy-on-write list lets a listener add or remove listeners while it is being notified.
     */
    private final List<OnMediaListener> listeners = new CopyOnWriteArrayList<>();
    private MediaPlayer player;
    /**
     * True from the prepared callback until release or an error; duration, position and play state
     * are read only while it holds.
     */
    private boolean prepared;
    /**
     * Milliseconds to seek to once prepared; 0 means none.
     */
    private int pendingSeekMs;
    private OnMediaListener playListener;
    /**
     * Reused across plays; only its fields change.
     */
    private final MediaStatus current = new MediaStatus();

    public static MediaPlayerUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (MediaPlayerUtils.class) {
                if (instance == null) instance = new MediaPlayerUtils();
            }
        }
        return instance;
    }

    public void addOnMediaListener(OnMediaListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeOnMediaListener(OnMediaListener listener) {
        listeners.remove(listener);
    }

    public void play(String path, OnMediaListener listener) {
        // A random UUID with its hyphens removed, 32 hex characters, serves as the session id.
        play(UUID.randomUUID().toString().replace("-", ""), path, 1f, 1f, listener);
    }

    /**
     * Stops whatever plays and plays path under sessionId, with the given left and right gains.
     */
    public synchronized void play(String sessionId, String path, float leftVolume, float rightVolume, OnMediaListener listener) {
        // Releasing first makes the old player's late callbacks fail the p != player test, so they
        // report nothing.
        release();
        playListener = listener;
        current.sessionId = sessionId;
        current.path = path;
        current.duration = 0;
        current.currentTime = 0;
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        try {
            mp.setDataSource(path);
            mp.setVolume(leftVolume, rightVolume);
            mp.setOnPreparedListener(p -> {
                if (p != player) return;
                prepared = true;
                // Seeking before start makes playback begin at the waiting position rather than at
                // 0.
                if (pendingSeekMs > 0) p.seekTo(pendingSeekMs);
                pendingSeekMs = 0;
                p.start();
                notifyStatus(MediaStatus.STATUS_PLAY, null);
            });
            mp.setOnCompletionListener(p -> {
                if (p == player) notifyStatus(MediaStatus.STATUS_COMPLETE, null);
            });
            mp.setOnErrorListener((p, what, extra) -> {
                if (p == player) {
                    prepared = false;
                    notifyStatus(MediaStatus.STATUS_ERROR, "MediaPlayer error " + what + "/" + extra);
                }
                return true;
            });
            // Reported before prepareAsync, while prepared is false, so it carries no duration or
            // position.
            notifyStatus(MediaStatus.STATUS_PREPARING, null);
            mp.prepareAsync();
        } catch (Exception e) {
            LogUtils.e(TAG, "play " + path, e);
            notifyStatus(MediaStatus.STATUS_ERROR, e.getMessage());
            release();
        }
    }

    /**
     * Pauses path when it plays, goes on with it when it was paused, else plays it from the start.
     */
    public synchronized void playOrPause(String path, OnMediaListener listener) {
        // path must be non-null; only the path decides whether this is the same play.
        if (player != null && prepared && path.equals(current.path)) {
            if (player.isPlaying()) {
                pauseOnly();
            } else {
                player.start();
                notifyStatus(MediaStatus.STATUS_PLAY, null);
            }
            return;
        }
        play(path, listener);
    }

    public synchronized void pauseOnly() {
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
            notifyStatus(MediaStatus.STATUS_PAUSE, null);
        }
    }

    /**
     * Plays sessionId's file from positionMs, opening path first when another session plays.
     */
    public synchronized void seek(String sessionId, int positionMs, String path) {
        if (player != null && prepared && sessionId.equals(current.sessionId)) {
            player.seekTo(positionMs);
            notifyStatus(MediaStatus.STATUS_SEEK, null);
            player.start();
            notifyStatus(MediaStatus.STATUS_PLAY, null);
            return;
        }
        // play runs first because its release resets pendingSeekMs, and setting the position
        // afterwards keeps it: seek(id, 5000, path) on a new session starts playing at 5000 ms. No
        // listener is passed, so only the added listeners hear this play.
        play(sessionId, path, 1f, 1f, null);
        pendingSeekMs = positionMs;
    }

    public synchronized void stop() {
        if (player == null) return;
        // Reported before release, so the report still carries the duration and position.
        notifyStatus(MediaStatus.STATUS_STOP, null);
        release();
    }

    /**
     * Reports the current state again, for a progress display.
     */
    public synchronized void updateStatus() {
        if (player != null) notifyStatus(current.status, current.error);
    }

    public synchronized void release() {
        MediaPlayer mp = player;
        player = null;
        prepared = false;
        pendingSeekMs = 0;
        if (mp != null) {
            try {
                // stop can throw in some states, such as while still preparing; that error is
                // ignored so release still runs.
                mp.stop();
            } catch (Exception ignored) {
            }
            mp.release();
        }
    }

    private void notifyStatus(int status, String error) {
        MediaStatus s = new MediaStatus();
        s.sessionId = current.sessionId;
        s.path = current.path;
        s.status = status;
        s.error = error;
        // Before preparing, isPlaying, duration and currentTime stay false and 0.
        if (player != null && prepared) {
            s.isPlaying = player.isPlaying();
            s.duration = player.getDuration();
            // A completed play reports its position as the full duration.
            s.currentTime = status == MediaStatus.STATUS_COMPLETE ? s.duration : player.getCurrentPosition();
        }
        current.status = status;
        current.error = error;
        List<OnMediaListener> targets = new CopyOnWriteArrayList<>(listeners);
        // The play listener is added once unless it is already an added listener, so no listener
        // hears a report twice.
        if (playListener != null && !targets.contains(playListener)) targets.add(playListener);
        for (OnMediaListener l : targets) {
            if (!l.onMediaStatusChanged(s)) MediaEventDispatcher.dispatch(l, s);
        }
    }
}
