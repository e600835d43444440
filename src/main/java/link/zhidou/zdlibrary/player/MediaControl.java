/*
 * Holds a media session, audio focus and a short clip player so that play and pause events from
 * peripheral media buttons reach one listener callback. A single shared instance comes from
 * from(); onStart builds or reactivates the session, requests focus and starts the clip, while
 * onStop and stopAcceptMediaEvent release all three. startAcceptMediaEvent only installs the
 * listener, so session setup depends on onStart. simpleUpdateMediaSessionData publishes a title as
 * a sequence of metadata chunks on an RxJava io thread, cancelling any earlier run, and reads the
 * same session field that release clears.
 */
package link.zhidou.zdlibrary.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import androidx.media.AudioAttributesCompat;
import androidx.media.AudioFocusRequestCompat;
import androidx.media.AudioManagerCompat;

import app.tts.PlaybackParamsFactory;

import logging.DefaultLogTool;

import java.util.ArrayList;
import java.util.List;

import link.zhidou.zdlibrary.R;
import link.zhidou.zdlibrary.bean.ErrBody;
import link.zhidou.zdlibrary.log.IDefaultLogTool;

import io.reactivex.rxjava3.core.Single;

import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * @description: 用于拦截系统广播（MediaButton事件），以支持外设上的Play、Pause事件监听
 */
public class MediaControl implements IDefaultLogTool {
    private final AudioManager mAudioManager;
    private final Context mContext;
    /**
     * Created lazily by ensureMediaSession and reused across onStart calls; null after
     * releaseMediaSession, which the title updater checks before publishing.
     */
    private MediaSessionCompat mMediaSessionCompat = null;
    /**
     * Non-null means the clip was already created and started; ensureMediaSession does not replay
     * it while this is set.
     */
    private MediaPlayer mPlayer = null;
    private MediaButtonListener mediaButtonListener = null;
    /**
     * Built once by requestAudioFocus and reused until abandonAudioFocus clears it, so focus is
     * requested and abandoned with the same object.
     */
    private AudioFocusRequestCompat mRequest;
    /**
     * Tracks the running title update so a new call can cancel it; both result handlers reset it
     * to null when the run ends.
     */
    private Disposable prevSessionUpdateDisposable = null;

    /**
     * Play and pause both forward to the same listener method, so the listener sees one click
     * event whichever button was pressed; the playback state is left at STATE_PAUSED.
     */
    private final MediaSessionCompat.Callback mediaSessionCallback = new MediaSessionCompat.Callback() {
        @Override
        public void onPlay() {
            log("onPlay@" + Thread.currentThread().getName());
            if (mediaButtonListener != null) {
                mediaButtonListener.onMediaButtonClick();
            }
        }

        @Override
        public void onPause() {
            log("onPause@" + Thread.currentThread().getName());
            if (mediaButtonListener != null) {
                mediaButtonListener.onMediaButtonClick();
            }
        }
    };

    /**
     * Focus changes are only logged; nothing pauses or resumes on loss or gain.
     */
    private final AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener = focusChange -> log("onAudioFocusChange: " + fromFocusChange(focusChange));

    private static final float PLAYBACK_SPEED = 1.0f;
    /**
     * Reported as METADATA_KEY_DURATION, which is in milliseconds.
     */
    private static final long PLAYBACK_DURATION = 1500L;
    /**
     * Advertised to controllers; only play and pause have handlers in the callback above.
     */
    private static final long ACTIONS = PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE | PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_FAST_FORWARD | PlaybackStateCompat.ACTION_REWIND | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS;

    private static MediaControl instance;

    /**
     * Keeping the application context stops the long-lived singleton from holding on to an
     * activity.
     */
    private MediaControl(Context context) {
        this.mContext = context.getApplicationContext();
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Returns FAILED when nothing is held, for example on a second release, and the caller logs
     * that result.
     */
    private int abandonAudioFocus() {
        if (mRequest == null) {
            return AudioManager.AUDIOFOCUS_REQUEST_FAILED;
        }
        int result = AudioManagerCompat.abandonAudioFocusRequest(mAudioManager, mRequest);
        mRequest = null;
        return result;
    }

    /**
     * Session and player are built only when null, but activation and the focus request run on
     * every call, so repeated onStart calls re-assert both.
     */
    private void ensureMediaSession() {
        if (mMediaSessionCompat == null) {
            mMediaSessionCompat = new MediaSessionCompat(mContext, "One-Click-Player");
            MediaMetadataCompat metadataCompat = new MediaMetadataCompat.Builder()
                    .putString(MediaMetadataCompat.METADATA_KEY_TITLE, "-")
                    .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, "One-Click")
                    .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, "Translator")
                    .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, PLAYBACK_DURATION)
                    .build();
            PlaybackStateCompat stateCompat = new PlaybackStateCompat.Builder()
                    .setActions(ACTIONS)
                    .setState(PlaybackStateCompat.STATE_PAUSED, 0L, PLAYBACK_SPEED)
                    .build();
            mMediaSessionCompat.setMetadata(metadataCompat);
            mMediaSessionCompat.setPlaybackState(stateCompat);
            mMediaSessionCompat.setCallback(mediaSessionCallback);
        }

        // Runs on every call, including when the existing session is reused.
        mMediaSessionCompat.setActive(true);

        int requestResult = requestAudioFocus();
        log("ensureMediaSession -> requestAudioFocus: " + fromRequestResult(requestResult));

        if (mPlayer == null) {
            mPlayer = MediaPlayer.create(mContext, R.raw.ss);
            // setPlaybackParams exists only from API 23 (M), so older devices play at the default
            // speed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mPlayer.setPlaybackParams(PlaybackParamsFactory.createPlaybackParams().setSpeed(PLAYBACK_SPEED));
            }
            mPlayer.setOnCompletionListener(mp -> log("onCompletion"));
            mPlayer.start();
        }
    }

    /**
     * The first caller's context creates the instance; later calls return it and ignore their
     * argument.
     */
    public static MediaControl from(Context context) {
        if (instance == null) {
            instance = new MediaControl(context);
        }
        return instance;
    }

    /**
     * Maps focus codes to names for log lines; codes outside the listed ones fall to the default
     * text.
     */
    private static String fromFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_NONE:
                return "AUDIOFOCUS_NONE";
            case AudioManager.AUDIOFOCUS_GAIN:
                return "AUDIOFOCUS_GAIN";
            case AudioManager.AUDIOFOCUS_LOSS:
                return "AUDIOFOCUS_LOSS";
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                return "AUDIOFOCUS_LOSS_TRANSIENT";
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                return "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK";
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                return "AUDIOFOCUS_GAIN_TRANSIENT";
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE:
                return "AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE";
            default:
                return "UNKNOWN FOCUS CHANGE";
        }
    }

    private static String fromRequestResult(int result) {
        switch (result) {
            case AudioManager.AUDIOFOCUS_REQUEST_FAILED:
                return "AUDIOFOCUS_REQUEST_FAILED";
            case AudioManager.AUDIOFOCUS_REQUEST_GRANTED:
                return "AUDIOFOCUS_REQUEST_GRANTED";
            case AudioManager.AUDIOFOCUS_REQUEST_DELAYED:
                return "AUDIOFOCUS_REQUEST_DELAYED";
            default:
                return "AUDIOFOCUS_REQUEST_UNKNOWN";
        }
    }

    /**
     * Each step is null-guarded, so repeated release is harmless; the second time
     * abandonAudioFocus logs FAILED because no request remains.
     */
    private void releaseMediaSession() {
        if (mMediaSessionCompat != null) {
            mMediaSessionCompat.setActive(false);
            mMediaSessionCompat.release();
            mMediaSessionCompat = null;
        }

        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }

        int abandonResult = abandonAudioFocus();
        log("releaseMediaSession -> abandonAudioFocusRequest, result: " + fromRequestResult(abandonResult));
    }

    /**
     * Requests full AUDIOFOCUS_GAIN with speech content and voice-communication usage; the
     * returned code is GRANTED, FAILED or DELAYED as decoded by fromRequestResult.
     */
    private int requestAudioFocus() {
        if (mRequest == null) {
            mRequest = new AudioFocusRequestCompat.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(new AudioAttributesCompat.Builder()
                            .setContentType(AudioAttributesCompat.CONTENT_TYPE_SPEECH)
                            .setUsage(AudioAttributesCompat.USAGE_VOICE_COMMUNICATION)
                            .build())
                    .setOnAudioFocusChangeListener(mOnAudioFocusChangeListener)
                    .build();
        }
        return AudioManagerCompat.requestAudioFocus(mAudioManager, mRequest);
    }

    /**
     * This and the other IDefaultLogTool overrides all delegate to DefaultLogTool, passing this
     * instance.
     */
    @Override
    public void enableLog(boolean enable) {
        DefaultLogTool.enableLog(this, enable);
    }

    @Override
    public void enableLogToFile(Context context, boolean enable) {
        DefaultLogTool.enableLogToFile(this, context, enable);
    }

    @Override
    public String getCause(Throwable e) {
        return DefaultLogTool.getCause(this, e);
    }

    @Override
    public ErrBody getErrorBody(Throwable e) {
        return DefaultLogTool.getErrorBody(this, e);
    }

    @Override
    public String getErrorMsg(Throwable e) {
        return DefaultLogTool.getErrorMsg(this, e);
    }

    @Override
    public String getThrowableStr(Throwable e) {
        return DefaultLogTool.getThrowableStr(this, e);
    }

    @Override
    public void log(String msg) {
        DefaultLogTool.log(this, msg);
    }

    @Override
    public void loge(String msg) {
        DefaultLogTool.loge(this, msg);
    }

    public void onStart() {
        log("onStart");
        ensureMediaSession();
    }

    public void onStop() {
        log("onStop");
        releaseMediaSession();
    }

    /**
     * simple update mediasession info
     */
    public void simpleUpdateMediaSessionData(String title, String author, String album) {
        // Cancelling the earlier run keeps chunks from two titles from interleaving on the
        // session.
        if (prevSessionUpdateDisposable != null && !prevSessionUpdateDisposable.isDisposed()) {
            prevSessionUpdateDisposable.dispose();
        }
        // The body runs on an io thread, so the 500 ms sleeps never block the caller.
        prevSessionUpdateDisposable = Single.create(emitter -> {
                    log("simpleUpdateMediaSessionData title:" + title + ", artis:" + author + ", album:" + album);
                    List<String> titleList = new ArrayList<>();

                    // split the title into chunks of 64 chars; every following chunk holds 62 chars and starts with "+>"
                    int i, globalIndex = 0, subStrLength;
                    boolean first = true;
                    int totalLength = title.length();
                    while (totalLength > 0) {
                        subStrLength = first ? Math.min(totalLength, 64) : Math.min(totalLength, 62);
                        String subTitle = (first ? "" : "+>") + title.substring(globalIndex, globalIndex + subStrLength);
                        titleList.add(subTitle);
                        first = false;
                        totalLength -= subStrLength;
                        globalIndex += subStrLength;
                    }
                    // Reset so the first chunk is published at once and only later chunks wait.
                    first = true;
                    // publish the chunks one after another, 500 ms apart
                    for (String titleStr : titleList) {
                        if (!first) {
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                // An interrupted sleep ends the update; while still subscribed it
                                // takes the error path, which also clears the field.
                                emitter.tryOnError(e);
                                return;
                            }
                        }
                        log("simpleUpdateMediaSessionData titleStr:" + titleStr);
                        // Empty or null fields are sent as a single space.
                        MediaMetadataCompat metadata = new MediaMetadataCompat.Builder()
                                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, TextUtils.isEmpty(titleStr) ? " " : titleStr)
                                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, TextUtils.isEmpty(author) ? " " : author)
                                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, TextUtils.isEmpty(album) ? " " : album)
                                .build();
                        // If the session was released the chunk is skipped but the loop keeps
                        // going; if this run was disposed, publishing stops at once.
                        if (mMediaSessionCompat != null) {
                            if (!emitter.isDisposed()) {
                                mMediaSessionCompat.setMetadata(metadata);
                            } else {
                                break;
                            }
                        }
                        first = false;
                    }
                    // After dispose the emitter drops this success, so neither handler runs for a
                    // cancelled run.
                    emitter.onSuccess(titleList);
                }).subscribeOn(Schedulers.io())
                .subscribe(aLong -> prevSessionUpdateDisposable = null, throwable -> prevSessionUpdateDisposable = null);
    }

    /**
     * Only stores the listener; events arrive only while onStart has set up an active session.
     */
    public void startAcceptMediaEvent(MediaButtonListener mediaButtonListener) {
        log("startAcceptMediaEvent");
        this.mediaButtonListener = mediaButtonListener;
    }

    /**
     * Clears the listener first, then tears down the session, player and focus just as onStop
     * does.
     */
    public void stopAcceptMediaEvent() {
        log("stopAcceptMediaEvent");
        this.mediaButtonListener = null;
        releaseMediaSession();
    }

    @Override
    public void writeCrashLogToFile(Context context, Throwable e) {
        DefaultLogTool.writeCrashLogToFile(this, context, e);
    }

    @Override
    public void loge(String msg, Throwable e) {
        DefaultLogTool.loge(this, msg, e);
    }

    @Override
    public void loge(Throwable e) {
        DefaultLogTool.loge(this, e);
    }

    /**
     * Receives one callback per play or pause event from the session.
     */
    public interface MediaButtonListener {
        void onMediaButtonClick();
    }

    @Override
    public String getLogTag() {
        return "MediaControl";
    }
}
