/*
 * Plays a short tip sound on a dedicated background thread when the media-button sound preference
 * is on. The first playTask run creates a single-stream SoundPool and starts loading the clip; the
 * load-complete callback stores the sample id and posts playTask again, which then plays it. Later
 * runs play at once, or poll through retryTask while the load is still pending. release drops the
 * pool so the next run rebuilds it.
 */
package app.media;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.HandlerThread;

import link.zhidou.app.base.BaseApp;
import link.zhidou.free.talk.R;
import link.zhidou.free.talk.ble.BltSettings;
import link.zhidou.free.talk.base.MApp;
import link.zhidou.zdlibrary.log.LogUtils;
import link.zhidou.zdlibrary.sco.AudioControl;

public class SpeechTipPlayer {

    public static final String TAG = "s";

    /**
     * Runs every posted task on one "ring" HandlerThread started at class load, so playTask and
     * retryTask never run at the same time as each other.
     */
    public static Handler handler;

    static {
        HandlerThread ht = new HandlerThread("ring");
        ht.start();
        handler = new Handler(ht.getLooper());
    }

    public static volatile SoundPool soundPool = null;

    /**
     * Zero means no sample has loaded yet; the load callback sets it and release clears it.
     */
    public static volatile int loadedSampleId = 0;

    public static int retryCount = 0;
    /**
     * Polls every 100 ms until the sample is loaded. retryCount rises by one on each miss and
     * posting stops once it reaches 20, giving at most 20 runs, about two seconds; a released
     * (null) pool ends the polling at once.
     */
    public static final Runnable retryTask = new Runnable() {
        @Override
        public void run() {
            if(null != soundPool) {
                if(0 != loadedSampleId) {
                    // Plays at full volume on both channels, with priority 0, no looping and
                    // normal rate.
                    soundPool.play(loadedSampleId,
                            1.0f,
                            1.0f,
                            0,
                            0,
                            1.0f);
                } else {
                    retryCount++;
                    if(retryCount < 20) {
                        handler.postDelayed(retryTask, 100);
                    }
                }
            }
        }
    };

    public static Runnable playTask = new Runnable() {
        @Override
        public void run() {
            if (!BltSettings.Prefs.isMediaButtonSoundEnabled(BaseApp.getAppContext())) {
                return;
            }
            long t1 = System.currentTimeMillis();

            AudioControl.get().toggleToDefault();
            LogUtils.d(TAG, "toggleToDefault costs " + (System.currentTimeMillis() - t1) + " ms");

            // Resets the retry budget on each play request so earlier misses don't shorten this
            // request's polling.
            retryCount = 0;
            if (null == soundPool) {
                soundPool = new SoundPool.Builder()
                        .setMaxStreams(1)
                        .setAudioAttributes(new AudioAttributes.Builder()
                                .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                                .build())
                        .build();

                // Make sure the sound's loading completed
                soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                    @Override
                    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                        LogUtils.d(TAG, "onLoadComplete, sampleId: " + sampleId + " @" + Thread.currentThread().getName());
                        loadedSampleId = sampleId;
                        schedulePlay();
                    }
                });

                // Loading is asynchronous, so nothing plays on this run; playback happens when the
                // callback posts playTask again.
                soundPool.load(MApp.getInstance2(), R.raw.speech_tip_a, 1);

            } else {
                if(0 == loadedSampleId) {
                    handler.postDelayed(retryTask, 100);
                } else {
                    soundPool.play(loadedSampleId,
                            1.0f,
                            1.0f,
                            0,
                            0,
                            1.0f);
                    LogUtils.d(TAG, "play costs " + (System.currentTimeMillis() - t1) + " ms");
                }
            }
        }
    };

    public static final void schedulePlay() {
        handler.post(playTask);
    }

    /**
     * Clearing loadedSampleId together with the pool makes the next playTask create and load a
     * fresh pool rather than play an id from the released one.
     */
    public static final void release() {
        if(null != soundPool) {
            soundPool.release();
            soundPool = null;
            loadedSampleId = 0;
        }
    }
}
