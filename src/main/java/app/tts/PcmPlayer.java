/*
 * Plays raw PCM audio through one AudioTrack, running every track operation on a single background
 * looper thread. Callers on any thread post messages: start queues track creation, writeBytes and
 * writeFloats queue data, sendComplete and stopPlayback queue release. Because the handler
 * processes messages in order, queued data is written before a later completion releases the
 * track. The volatile stopped flag is read across threads, letting stopPlayback cut short a write
 * loop already in progress and making later writes be dropped.
 */
package app.tts;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import link.zhidou.zdlibrary.bean.ErrBody;
import link.zhidou.zdlibrary.log.IDefaultLogTool;
import link.zhidou.zdlibrary.log.LogUtils;

import logging.DefaultLogTool;

public class PcmPlayer implements IDefaultLogTool {

    public static final boolean DEBUG = false;

    /**
     * onStart and onCompleted are invoked from the handler thread, not the caller's.
     */
    public interface PlaybackCallback {
        void onStart();
        void onCompleted();
        void onStop();
    }

    /**
     * Created and released only on the handler thread; null when no session is active.
     */
    public AudioTrack audioTrack;
    /**
     * Set from any thread and read on the handler thread; while null, playback events are not
     * reported.
     */
    public PlaybackCallback callback;
    public static final String TAG = "q";
    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built player.
     */
    public static volatile PcmPlayer instance;
    public Handler handler;
    public static final int MSG_START = 1;
    public static final int MSG_RUNNING = 2;
    public static final int MSG_STOP = 3;
    public static final int MSG_COMPLETE = 4;
    public static final int MSG_WRITE_FLOATS = 5;
    /**
     * Byte size chosen at start and reused as the chunk length for every write in that session.
     */
    public int bufferSize;
    /**
     * Written by caller threads and read in the write loops on the handler thread, hence volatile.
     */
    public volatile boolean stopped = false;

    public final static PcmPlayer getInstance() {
        if (instance == null) {
            synchronized (PcmPlayer.class) {
                if (instance == null) {
                    instance = new PcmPlayer();
                }
            }
        }
        return instance;
    }

    /**
     * Starts a dedicated looper thread at maximum priority; MessageCallback handles every message
     * on it.
     */
    public PcmPlayer() {
        HandlerThread handlerThread = new HandlerThread("tts");
        handlerThread.setPriority(Thread.MAX_PRIORITY);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper(), new MessageCallback());
    }

    /**
     * Settings carried by MSG_START from the caller thread to the handler thread.
     */
    public static class PlayParams {
        public int sampleRate;
        public int audioFormat;
        public float speed;
        public float leftVolume;
        public float rightVolume;
    }

    public void setCallback(PlaybackCallback cb) {
        callback = cb;
    }

    /**
     * The logging interface methods all delegate to DefaultLogTool with this instance, which
     * reports the tag from getLogTag.
     */
    @Override
    public void enableLog(boolean isEnable) {
        DefaultLogTool.enableLog(this, isEnable);
    }

    @Override
    public void enableLogToFile(Context context, boolean isEnable) {
        DefaultLogTool.enableLogToFile(this, context, isEnable);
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
    public String getLogTag() {
        return "PCMPlayer";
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

    @Override
    public void loge(String msg, Throwable e) {
        DefaultLogTool.loge(this, msg, e);
    }

    @Override
    public void loge(Throwable e) {
        DefaultLogTool.loge(this, e);
    }

    @Override
    public void writeCrashLogToFile(Context context, Throwable e) {
        DefaultLogTool.writeCrashLogToFile(this, context, e);
    }

    public void clearCallback() {
        callback = null;
    }

    /**
     * Maps message codes to names for logging; any other code yields MSG_UNKNOWN.
     */
    public static String getMessageName(int what) {
        switch (what) {
            case MSG_START:
                return "MSG_START";

            case MSG_RUNNING:
                return "MSG_RUNNING";

            case MSG_STOP:
                return "MSG_STOP";

            case MSG_COMPLETE:
                return "MSG_COMPLETE";

            default:
                return "MSG_UNKNOWN";
        }
    }

    public class MessageCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START:
                    // Any previous track is released first, without calling onCompleted, so a new
                    // start replaces the old session.
                    releaseAudioTrack();

                    PlayParams playParams = (PlayParams) msg.obj;
                    int sampleRate = playParams.sampleRate;
                    int audioFormat = playParams.audioFormat;
                    float speed = playParams.speed;
                    // The minimum buffer is scaled by speed and rounded up to a whole sample.
                    // Example: 16-bit PCM with a 1764-byte minimum at speed 1.25 gives 2205,
                    // remainder 1, so 2206; in float format 2205 rounds up to 2208. A speed below
                    // 1 shrinks bfsize, and the max below keeps the minimum.
                    bufferSize = AudioTrack.getMinBufferSize(sampleRate,
                            AudioFormat.CHANNEL_OUT_MONO, audioFormat);

                    int bfsize = (int) (bufferSize * speed);
                    // 猜测 AudioFormat.ENCODING_PCM_FLOAT 每个数据需要 4 个字节
                    int bytesPerSample = getBytesPerSample(audioFormat);
                    bfsize = (bytesPerSample == 1 || (bfsize % bytesPerSample) == 0) ?
                            bfsize : (bfsize + (bytesPerSample - (bfsize % bytesPerSample)));

                    bufferSize = Math.max(bufferSize, bfsize);
                    audioTrack = new AudioTrack(
                            AudioManager.STREAM_MUSIC,
                            sampleRate,
                            AudioFormat.CHANNEL_OUT_MONO,
                            audioFormat,
                            bufferSize,
                            AudioTrack.MODE_STREAM);

                    audioTrack.setStereoVolume(playParams.leftVolume, playParams.rightVolume);

                    AudioTrack.getNativeOutputSampleRate(AudioManager.STREAM_MUSIC);
                    // A failed rate call is only logged; playback still starts.
                    int ret = audioTrack.setPlaybackRate(sampleRate);
                    if (ret != AudioTrack.SUCCESS) {
                        LogUtils.e(TAG, "setPlaybackRate failed, ret: " + ret);
                    }
                    // Speed is applied only on API 23 and up; on older devices audio plays at
                    // normal speed while the buffer is still scaled.
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        PlaybackParams params = PlaybackParamsFactory.createPlaybackParams();
                        params.setSpeed(speed);
                        audioTrack.setPlaybackParams(params);
                    }

                    audioTrack.play();
                    if (callback != null) {
                        callback.onStart();
                    }
                    break;

                case MSG_RUNNING:
                    // Data arriving with no track, for example after a stop released it, is
                    // discarded.
                    if (audioTrack != null) {
                        byte[] byteArr = (byte[]) msg.obj;
                        int offset = 0;
                        // Writes at most bufferSize bytes per call and checks stopped between
                        // calls, so a stop takes effect after at most one chunk. Example: 5000
                        // bytes with bufferSize 2206 go out as 2206, 2206 and 588.
                        while (offset < byteArr.length && !stopped) {
                            int length = Math.min(bufferSize, byteArr.length - offset);
                            audioTrack.write(byteArr, offset, length);
                            offset += length;
                        }
                    }
                    break;

                case MSG_WRITE_FLOATS:
                    if (audioTrack != null) {
                        float[] floatArr = (float[]) msg.obj;
                        int offset = 0;
                        while (offset < floatArr.length && !stopped) {
                            int length = Math.min(bufferSize, floatArr.length - offset);
                            // Same chunking as byte data, with lengths counted in floats and a
                            // blocking write.
                            audioTrack.write(floatArr, offset, length, AudioTrack.WRITE_BLOCKING);
                            offset += length;
                        }
                    }
                    break;

                // Stop and completion share one path: the track is released and onCompleted fires
                // only if a track existed, so a second stop reports nothing.
                case MSG_STOP:
                case MSG_COMPLETE:
                    if (releaseAudioTrack()) {
                        if (callback != null) {
                            callback.onCompleted();
                        }
                    }
                    break;
            }
            return true;
        }
    }

    /**
     * Drops data once stopped, once a completion is queued, or when null or empty; the array is
     * queued by reference, so the caller should not change it until it has been written.
     */
    public void writeBytes(byte[] byteArr) {
        if (!stopped && !handler.hasMessages(MSG_COMPLETE) && byteArr != null && byteArr.length != 0) {
            Message msg = handler.obtainMessage(MSG_RUNNING, byteArr);
            handler.sendMessage(msg);
        }
    }

    public void writeFloats(float[] floatArr) {
        if (!stopped && !handler.hasMessages(MSG_COMPLETE) && floatArr != null && floatArr.length != 0) {
            Message msg = handler.obtainMessage(MSG_WRITE_FLOATS, floatArr);
            handler.sendMessage(msg);
        }
    }

    /**
     * Bytes per sample used to round the buffer size; an unlisted format throws
     * IllegalArgumentException.
     */
    public static final int getBytesPerSample(int audioFormat) {
        switch (audioFormat) {
            case AudioFormat.ENCODING_PCM_8BIT:
                return 1;

            case AudioFormat.ENCODING_PCM_16BIT:
            case AudioFormat.ENCODING_IEC61937:
            case AudioFormat.ENCODING_DEFAULT:
                return 2;

            case AudioFormat.ENCODING_PCM_FLOAT:
                return 4;

            default:
                throw new IllegalArgumentException("Bad audio format " + audioFormat);
        }
    }

    /**
     * These overloads default to 16-bit PCM, full volume on both channels, or both.
     */
    public void startAtSpeed(int sampleRate, float speed) {
        start(sampleRate, AudioFormat.ENCODING_PCM_16BIT, speed, 1f, 1f);
    }

    public void startWithVolume(int sampleRate, float speed, float lv, float rv) {
        start(sampleRate, AudioFormat.ENCODING_PCM_16BIT, speed, lv, rv);
    }

    public void startWithFormat(int sampleRate, int audioFormat, float speed) {
        start(sampleRate, audioFormat, speed, 1f, 1f);
    }

    public void start(int sampleRate, int audioFormat, float speed, float leftVolume, float rightVolume) {
        // A queued start or data means a session is still filling, so this call keeps it alive by
        // cancelling a pending stop or completion and returns without applying the new parameters.
        if (handler.hasMessages(MSG_RUNNING) || handler.hasMessages(MSG_START)) {
            handler.removeMessages(MSG_COMPLETE);
            handler.removeMessages(MSG_STOP);
            log("started");
            return;
        }

        // Cleared before queuing so writes made right after this call are accepted.
        stopped = false;
        log("start");
        PlayParams playParams = new PlayParams();
        playParams.sampleRate = sampleRate;
        playParams.audioFormat = audioFormat;
        playParams.speed = speed;
        playParams.leftVolume = leftVolume;
        playParams.rightVolume = rightVolume;
        Message msg = handler.obtainMessage(MSG_START, playParams);
        handler.sendMessage(msg);
    }

    public void stopPlayback() {
        // Set first so a write loop running on the handler thread exits after its current chunk.
        stopped = true;
        // Purges queued work, including a completion, so only one stop remains to release the
        // track.
        handler.removeMessages(MSG_START);
        handler.removeMessages(MSG_RUNNING);
        handler.removeMessages(MSG_WRITE_FLOATS);
        handler.removeMessages(MSG_COMPLETE);

        if (handler.hasMessages(MSG_STOP)) {
            return;
        }

        Message msg = handler.obtainMessage(MSG_STOP);
        handler.sendMessage(msg);
    }

    public void sendComplete() {
        // Ignored after a stop or when a completion is already queued; it lands behind pending
        // writes so the track is released only after they are written.
        if (stopped || handler.hasMessages(MSG_COMPLETE)) {
            return;
        }

        Message msg = handler.obtainMessage(MSG_COMPLETE);
        handler.sendMessage(msg);
    }

    /**
     * stop is called only on an initialized track before release. Returns whether a track existed,
     * which decides whether onCompleted fires.
     */
    public final boolean releaseAudioTrack() {
        if (audioTrack == null) {
            return false;
        }

        if (AudioTrack.STATE_INITIALIZED == audioTrack.getState()) {
            audioTrack.stop();
        }
        audioTrack.release();
        audioTrack = null;
        return true;
    }
}
