/*
 * Records mono 16-bit microphone audio on a dedicated thread, optionally appends it to a WAV cache
 * file, and reports start, per-buffer data, speech start and end, end and errors through a
 * Callback. Static startRecording and stopRecording replace a single shared instance under sLock,
 * stopping any previous recorder before a new one is built. The constructor picks a working sample
 * rate, opens or resumes the cache file, starts capture, calls onStart and only then starts the
 * thread. run() loops under the instance's fair lock, reading a buffer, writing it, updating
 * bytesWritten and driving the speaking state from amplitude and timing until recording is
 * cleared. releaseRecord is where recording is cleared, the AudioRecord stopped and the file
 * finalised or deleted; stop requests from other threads take the same lock first.
 */
package app.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import link.zhidou.translate.engine.record.RecorderCacheFileException;
import link.zhidou.translate.engine.record.RecorderStartException;
import link.zhidou.zdlibrary.file.FileUtils;
import link.zhidou.zdlibrary.log.LogUtils;
import android.annotation.SuppressLint;

public class VoiceRecorder extends Thread {
    public static final String TAG = "VoiceRecorder";

    /**
     * Tried in this order by the constructor; the first rate with a valid minimum buffer size and
     * an initialized AudioRecord is kept, so 16000 Hz wins whenever the device supports it.
     */
    public static final int[] SAMPLE_RATES = new int[]{16000, 11025, 22050, 44100};
    public static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO;
    public static final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * Compared against the per-pair magnitude from analyzeAmplitude; a single pair above it marks
     * the whole buffer as containing voice.
     */
    public static final int SILENCE_THRESHOLD = 1800;
    /**
     * Guards every replacement of sInstance in startRecording and stopRecording; isRecording and
     * resetSpeakingState copy sInstance into a local without it.
     */
    public static final Object sLock = new Object();
    /**
     * Incremented on each construction to give threads the names VoiceRecorder-1, VoiceRecorder-2
     * and so on.
     */
    public static int sThreadCounter = 1;
    public static VoiceRecorder sInstance = null;

    public Callback callback;
    public final boolean vadEnabled;
    /**
     * Set by the constructor once capture starts and cleared only in releaseRecord; the run loop
     * exits on the first iteration that finds it false.
     */
    public boolean recording;
    /**
     * True while a speech segment is open, between onSpeechStart and onSpeechEnd.
     */
    public boolean speaking;
    /**
     * Count of PCM bytes after the 44-byte header, including bytes already in a resumed file; it
     * becomes the data size in the final header.
     */
    public long bytesWritten;
    /**
     * Minimum buffer size of the chosen sample rate, also used as the size of each read in run().
     */
    public int bufferSize;

    public AudioRecord audioRecord;
    public final File cacheFile;
    /**
     * Stays null when there is no cache file or it has no parent directory; writeToFile then does
     * nothing and only the callbacks receive the audio.
     */
    public RandomAccessFile outputFile;

    /**
     * Fair lock held for each whole run() iteration; other threads take it before changing
     * recording or speaking so they act between reads.
     */
    public final ReentrantLock lock;

    /**
     * Measured from the start of a speech segment; a segment is ended once it has lasted this
     * long, even if voice continues.
     */
    public final long silenceTimeoutMillis;
    /**
     * Gap of silence tolerated inside a speech segment before it ends.
     */
    public final long minSpeechMillis;
    /**
     * Total run time after which the loop releases the recording, keeping the file.
     */
    public final long maxRecordMillis;
    public final int sampleRate;
    public final int channelCount;
    /**
     * Bytes per sample, not an AudioFormat constant; it is passed to the callbacks and used as
     * bitNum for the WAV header.
     */
    public final int audioFormat;

    @SuppressLint("MissingPermission")
    public VoiceRecorder(
        boolean vad, File cacheFile, Callback callback,
        long silenceTimeoutMillis, long minSpeechMillis, long maxRecordMillis) throws Exception {
        super("VoiceRecorder-" + sThreadCounter++);
        this.vadEnabled = vad;
        this.callback = callback;
        this.recording = false;
        this.cacheFile = cacheFile;

        this.audioRecord = null;
        this.speaking = false;

        this.bytesWritten = 0;
        this.bufferSize = AudioRecord.ERROR_BAD_VALUE;
        this.silenceTimeoutMillis = silenceTimeoutMillis;
        this.minSpeechMillis = minSpeechMillis;
        this.maxRecordMillis = maxRecordMillis;
        this.lock = new ReentrantLock(true);
        // 1. Create Audio recorder instance and set a valid buffer size.
        for (int i : SAMPLE_RATES) {
            // ERROR_BAD_VALUE means this rate is unsupported, so the next rate is tried.
            bufferSize = AudioRecord.getMinBufferSize(i, CHANNEL_CONFIG, ENCODING);
            if (bufferSize == AudioRecord.ERROR_BAD_VALUE) {
                continue;
            }
            // 1.1. Creating audio recorder instance
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, i, CHANNEL_CONFIG, ENCODING, bufferSize);
            // 1.2. Checking audio recorder instance
            if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                break;
            }
            // Releases a recorder that failed to initialize before trying the next rate; after the
            // loop audioRecord is null only if every rate failed.
            audioRecord.release();
            audioRecord = null;
        }
        if (audioRecord == null) {
            log("Can not create a valid AudioRecorder!");
            throw new RecorderStartException();
        }
        this.sampleRate = audioRecord.getSampleRate();
        this.channelCount = audioRecord.getChannelCount();
        // For 16-bit PCM this stores 2, which is why the resume check compares it with
        // WavUtils.getBytesPerSample.
        this.audioFormat = bytesPerSample(audioRecord.getAudioFormat());

        // 2. create cache file if cacheFile not null
        if (cacheFile != null) {
            final File cacheDir = cacheFile.getParentFile();
            if (cacheDir != null) {
                if (!cacheDir.exists() && !cacheDir.mkdirs()) { // make cache file parent dir
                    log("Can not create Valid Cache file path=" + cacheFile.getPath());
                    throw new RecorderCacheFileException();
                }
                // make the cache file
                boolean resume = cacheFile.exists() && cacheFile.length() > WavUtils.HEADER_SIZE;
                if (resume) {
                    byte[] header = WavUtils.readHeader(cacheFile);
                    resume = header != null
                        && WavUtils.getSampleRate(header) == sampleRate
                        && WavUtils.getChannelCount(header) == channelCount
                        && WavUtils.getBytesPerSample(header) == audioFormat;
                    if (!resume) {
                        FileUtils.delete(cacheFile);
                    }
                }
                // rwd mode writes file content synchronously to the storage device on each write.
                outputFile = new RandomAccessFile(cacheFile, "rwd");
                if (!resume) {
                    // write wav header
                    byte[] wavHeader = WavUtils.buildWavHeader(bytesWritten, sampleRate, channelCount, audioFormat);
                    writeToFile(outputFile, 0L, wavHeader, wavHeader.length);
                } else {
                    // update bytesWritten value, this is important
                    bytesWritten = outputFile.length() - WavUtils.HEADER_SIZE;
                    // move the file pointer to the end
                    outputFile.seek(outputFile.length());
                }
            }
        }
        // 3. start recording
        audioRecord.startRecording();
        // Set before notifyStart so releaseRecord, which does nothing while recording is false,
        // can undo the start if the callback throws.
        recording = true;
        // A callback failure is returned, not thrown: the recorder is released, any cache file
        // deleted, onError2 called, and the thread is never started, while the constructor still
        // returns normally.
        final Exception e = notifyStart(sampleRate, audioFormat, channelCount);
        boolean valid = false;
        if (e != null) {
            releaseRecord(false);
            notifyError(e);
        } else {
            valid = true;
        }
        // 4. start() This Thread
        if (valid) {
            start();
        }
    }

    /**
     * On the recorder thread, which holds the lock during each loop iteration, the flag is read
     * directly; other threads wait on the fair lock so they read it between iterations.
     */
    public static boolean isRecording() {
        VoiceRecorder recorder = sInstance;
        if (recorder != null) {
            if (Thread.currentThread().getId() == recorder.getId()) {
                return recorder.recording;
            } else {
                recorder.lock.lock();
                boolean recording = recorder.recording;
                recorder.lock.unlock();
                return recording;
            }
        }
        return false;
    }

    /**
     * Maps an AudioFormat encoding to bytes per sample, for example ENCODING_PCM_FLOAT to 4;
     * unlisted encodings throw IllegalArgumentException, which would escape the constructor.
     */
    public static int bytesPerSample(int audioFormat) {
        switch (audioFormat) {
            case AudioFormat.ENCODING_DEFAULT:
            case AudioFormat.ENCODING_PCM_16BIT:
            case AudioFormat.ENCODING_IEC61937:
                return 2;
            case AudioFormat.ENCODING_PCM_FLOAT:
                return 4;
            case AudioFormat.ENCODING_PCM_8BIT:
                return 1;
            default:
                throw new IllegalArgumentException("Bad audio format " + audioFormat);
        }
    }

    public static void log(String msg) {
        LogUtils.d(TAG, String.format(Locale.getDefault(), "VoiceRecorder --> %s", msg));
    }

    /**
     * Closes the open speech segment of the current instance, if any, through endSpeaking; the
     * loop then opens a new one on the next buffer that counts as voice.
     */
    public static void resetSpeakingState() {
        VoiceRecorder recorder = sInstance;
        if (recorder != null) {
            log(("resetSpeakingState"));
            recorder.endSpeaking();
        }
    }

    /**
     * Any existing instance is stopped with its file deleted before the new one is built; if the
     * constructor throws, sInstance stays null and the exception reaches the caller.
     */
    public static void startRecording(
        boolean isVad, File cacheFile, Callback callback,
        long silenceTimeoutMillis, long minSpeechMillis, long maxRecordMillis) throws Exception {
        synchronized (sLock) {
            if (sInstance != null) {
                sInstance.stopInternal(false);
                sInstance = null;
            }
            log("startRecord");
            sInstance = new VoiceRecorder(isVad, cacheFile, callback, silenceTimeoutMillis, minSpeechMillis, maxRecordMillis);
        }
    }

    public static void stopAndKeepFile() {
        stopRecording(true);
    }

    /**
     * keepFile true finalises the WAV header, false deletes the cache file; does nothing when no
     * instance exists.
     */
    public static void stopRecording(boolean keepFile) {
        synchronized (sLock) {
            if (sInstance != null) {
                sInstance.stopInternal(keepFile);
                sInstance = null;
            }
        }
    }

    /**
     * Treats each byte pair as low then high byte and forms abs(high)*256+abs(low); low 16 and
     * high 8 give 2064, above the threshold. The level is 10*log10 of the summed magnitudes
     * divided by nread, again by 2, plus one: two pairs of 2064 in a 4-byte read give 516 and
     * level 27.
     */
    public final int[] analyzeAmplitude(byte[] buffer, int nread) {
        // [0]: 1 if a sample exceeds the threshold, [1]: volume level
        int[] res = {0, 0};
        double v = 0.0;
        // Stops at nread - 1 so an odd trailing byte is ignored.
        for (int i = 0; i < nread - 1; i += 2) {
            int s = (buffer[i + 1] < 0 ? -buffer[i + 1] : buffer[i + 1]) * 256 + (buffer[i] < 0 ? -buffer[i] : buffer[i]);
            if (s > SILENCE_THRESHOLD) {
                // sound detected
                res[0] = 1;
            }
            v += s;
        }
        // With nread 0 this is 0.0/0, giving NaN, and the cast below then yields level 0.
        v = v / nread / 2;
        res[1] = (int) (10 * Math.log10(v + 1));
        return res;
    }

    /**
     * Errors from close are printed and ignored, so a failing close never stops the release steps
     * that follow.
     */
    public final void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final boolean deleteCacheFile(File cacheFile) {
        if (cacheFile == null) {
            return true;
        }
        // 当文件存在，且不是文件或删除失败时，才返回false，其他情况，均返回true
        return !cacheFile.exists() || cacheFile.isFile() && cacheFile.delete();
    }

    /**
     * Returns the callback's exception instead of throwing it, leaving the caller to release and
     * report; on success the callback is cleared, so no later event reaches it.
     */
    public final Exception notifyEnd(long bytesWritten, int sampleRate, int audioFormat, int channelCount) {
        if (callback == null) {
            return null;
        }
        try {
            callback.onEnd(bytesWritten, sampleRate, audioFormat, channelCount);
            callback = null;
        } catch (Exception e) {
            return e;
        }
        return null;
    }

    /**
     * Clears the callback even when onError2 throws, so an error is reported at most once and
     * later notifications do nothing.
     */
    public final void notifyError(Throwable t) {
        if (callback != null) {
            try {
                callback.onError2(t);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        callback = null;
    }

    /**
     * Like the other notify methods, returns null when there is no callback or it succeeds, and
     * the thrown exception otherwise.
     */
    public final Exception notifyStart(int sampleRate, int audioFormat, int channelCount) {
        if (callback == null) {
            return null;
        }
        try {
            callback.onStart(sampleRate, audioFormat, channelCount);
        } catch (Exception e) {
            return e;
        }
        return null;
    }

    public final Exception notifySpeechEnd(int sampleRate, int audioFormat, int channelCount) {
        if (callback == null) {
            return null;
        }
        try {
            callback.onSpeechEnd(sampleRate, audioFormat, channelCount);
        } catch (Exception e) {
            return e;
        }
        return null;
    }

    public final Exception notifySpeechStart(int sampleRate, int audioFormat, int channelCount) {
        if (callback == null) {
            return null;
        }
        try {
            callback.onSpeechStart(sampleRate, audioFormat, channelCount);
        } catch (Exception e) {
            return e;
        }
        return null;
    }

    /**
     * value is the volume level computed by analyzeAmplitude.
     */
    public final Exception notifyData(boolean speaking, byte[] buffer, int len, int value) {
        if (callback == null) {
            return null;
        }
        try {
            callback.onData(speaking, buffer, len, value);
        } catch (Exception e) {
            return e;
        }
        return null;
    }

    /**
     * Returns true at once if already released, so repeated calls from different stop paths do
     * nothing more. Returns false only when rewriting the header of a kept file fails, and then
     * the file is closed and deleted.
     */
    public final boolean releaseRecord(boolean keepFile) {
        if (!recording) {
            return true;
        }
        log("releaseRecordRes");
        // Cleared first so the run loop and other callers see the recording as ended even if
        // stopping the AudioRecord throws.
        recording = false;
        try {
            audioRecord.stop();
            audioRecord.release();
        } catch (Exception e) {
            log("releaseRecordRes release AudioRecord error : " + LogUtils.getCause(e));
        }
        audioRecord = null;
        // A file is kept only when it holds data and keepFile is set; every other case closes and
        // deletes it.
        if (bytesWritten > 0L && keepFile) {
            // 将wav文件的长度和文件长度写入前44字节
            try {
                // Overwrites the placeholder written at creation with the final sizes; for 32000
                // bytes of data the RIFF size becomes 32036.
                byte[] data = WavUtils.buildWavHeader(bytesWritten, sampleRate, channelCount, audioFormat);
                writeToFile(outputFile, 0L, data, data.length);
                closeQuietly(outputFile);
            } catch (Exception e) {
                e.printStackTrace();
                closeQuietly(outputFile);
                deleteCacheFile(cacheFile);
                return false;
            }
        } else {
            closeQuietly(outputFile);
            deleteCacheFile(cacheFile);
        }
        return true;
    }

    /**
     * Both branches do the same work: the recorder thread acts directly, other threads first take
     * the lock so state does not change in the middle of a loop iteration. A failing onSpeechEnd
     * releases the recording, keeping the file, and reports the error.
     */
    public final void endSpeaking() {
        if (Thread.currentThread().getId() == getId()) {
            if (!recording) {
                return;
            }
            if (speaking) {
                this.speaking = false;
                final Exception error = notifySpeechEnd(sampleRate, audioFormat, channelCount);
                if (error != null) {
                    releaseRecord(true);
                    notifyError(error);
                }
            }
        } else {
            lock.lock();
            if (recording) {
                if (speaking) {
                    speaking = false;
                    final Exception error = notifySpeechEnd(sampleRate, audioFormat, channelCount);
                    if (error != null) {
                        releaseRecord(true);
                        notifyError(error);
                    }
                }
            }
            lock.unlock();
        }
    }

    @Override
    public void run() {
        byte[] buffer;
        long currentTime;
        // startTime anchors maxRecordMillis; lastVoiceTime is the last buffer counted as voice;
        // lastSpeechTime is when the current speech segment opened.
        long startTime = System.currentTimeMillis();
        long lastVoiceTime = startTime;
        long lastSpeechTime = lastVoiceTime;
        while (true) {
            lock.lock();
            if (!recording) {
                lock.unlock();
                break;
            }
            // 0. check record time
            currentTime = System.currentTimeMillis();
            // Example: with maxRecordMillis 60000 the check fires on the first iteration after 60
            // s, before any further read, so the last buffer is already written.
            if ((currentTime - startTime) > this.maxRecordMillis) {
                log("stopRecord : currentTime - startTime > mMaxRecordMillis");
                // On timeout the file is kept; a failed header rewrite is reported as
                // RecorderCacheFileException, otherwise onSpeechEnd is sent first if a segment is
                // open and onEnd is skipped if that fails.
                if (!releaseRecord(true)) {
                    notifyError(new RecorderCacheFileException());
                } else {
                    if (speaking) {
                        final Exception error = notifySpeechEnd(sampleRate, audioFormat, channelCount);
                        if (error != null) {
                            notifyError(error);
                        } else {
                            final Exception e = notifyEnd(bytesWritten, sampleRate, audioFormat, channelCount);
                            if (e != null) {
                                notifyError(e);
                            }
                        }
                    } else {
                        final Exception e = notifyEnd(bytesWritten, sampleRate, audioFormat, channelCount);
                        if (e != null) {
                            notifyError(e);
                        }
                    }
                }
                lock.unlock();
                break;
            }
            // 1. create buffer to read data to buffer
            buffer = new byte[bufferSize];
            // 2. read to buffer
            int len = audioRecord.read(buffer, 0, buffer.length);
            // A negative count is an AudioRecord error code; the recording stops and the file is
            // deleted.
            if (len < 0) {
                log("stopRecord : len < 0 len=" + len);
                releaseRecord(false);
                notifyError(new RecorderStartException());
                lock.unlock();
                break;
            }
            // 3. write buffer to file and update bytesWritten
            try {
                // Offset -1 skips the seek and appends at the file pointer; when outputFile is
                // null nothing is written but bytesWritten still grows.
                writeToFile(outputFile, -1L, buffer, len);
            } catch (Exception e) {
                log("stopRecord : error write file err=" + e);
                releaseRecord(false);
                notifyError(new RecorderCacheFileException());
                lock.unlock();
                break;
            }
            bytesWritten += len;
            // 4. analyze audio
            int[] res = analyzeAmplitude(buffer, len);
            // With vadEnabled true every buffer counts as voice, so lastVoiceTime follows the
            // clock and segments end only on silenceTimeoutMillis, a new one opening on the next
            // buffer.
            boolean hasVoice = (vadEnabled) || (res[0] == 1);
            if (hasVoice) {
                lastVoiceTime = currentTime;
            }
            // 5. notify speaking data and update last voice time and last speech time
            if (!speaking) {
                speaking = hasVoice;
                if (hasVoice) {
                    final Exception error = notifySpeechStart(sampleRate, audioFormat, channelCount);
                    if (error != null) {
                        releaseRecord(true);
                        notifyError(error);
                        lock.unlock();
                        break; // ends
                    }
                    lastSpeechTime = currentTime;
                }
                final Exception error = notifyData(speaking, buffer, len, res[1]);
                if (error != null) {
                    releaseRecord(true);
                    notifyError(error);
                    lock.unlock();
                    break; // ends
                }
            } else {
                final Exception error = notifyData(true, buffer, len, res[1]);
                if (error != null) {
                    releaseRecord(true);
                    notifyError(error);
                    lock.unlock();
                    break;
                }
                // Example with silenceTimeoutMillis 10000 and minSpeechMillis 800: a segment
                // opened at 0 with voice until 3000 ends on the first buffer at or after 3800;
                // continuous voice still ends it at 10000.
                boolean stillSpeaking = (currentTime - lastSpeechTime) < silenceTimeoutMillis;
                speaking = stillSpeaking && (hasVoice || (currentTime - lastVoiceTime) < minSpeechMillis);
                if (!speaking) {
                    final Exception error2 = notifySpeechEnd(sampleRate, audioFormat, channelCount);
                    if (error2 != null) {
                        releaseRecord(true);
                        notifyError(error2);
                        lock.unlock();
                        break;
                    }
                }
            }
            lock.unlock();
        }//end while
    }

    /**
     * Waits at most one second for the loop's lock so the release does not run in the middle of an
     * iteration.
     */
    public final void stopInternal(boolean keepFile) {
        if (recording) {
            log("stopRecord, keepFile=" + keepFile);
            boolean valid = false;

            try {
                if (lock.tryLock(1000, TimeUnit.MILLISECONDS)) {
                    if (releaseRecord(keepFile)) {
                        Exception e = null;
                        // onEnd follows only if onSpeechEnd, when needed, succeeded.
                        if (speaking) {
                            e = notifySpeechEnd(sampleRate, audioFormat, channelCount);
                            if (e != null) {
                                notifyError(e);
                            }
                        }
                        if (e == null) {
                            e = notifyEnd(bytesWritten, sampleRate, audioFormat, channelCount);
                            if (e != null) {
                                notifyError(e);
                            }
                        }
                    } else {
                        notifyError(new RecorderCacheFileException());
                    }
                    lock.unlock();
                } else {
                    // If the lock is not obtained in time, the thread is only interrupted and
                    // valid is set, so no release or notification happens here.
                    interrupt();
                }
                valid = true;
            } catch (InterruptedException e) {
                // waiting for the lock was interrupted; release without it below
            }

            // Reached only when the wait for the lock was interrupted; the same release and
            // notifications then run without the lock.
            if (!valid) {
                if (!releaseRecord(keepFile)) {
                    notifyError(new RecorderCacheFileException());
                } else {
                    if (speaking) {
                        final Exception e = notifySpeechEnd(sampleRate, audioFormat, channelCount);
                        if (e != null) {
                            notifyError(e);
                            return;
                        }
                    }
                    final Exception e = notifyEnd(bytesWritten, sampleRate, audioFormat, channelCount);
                    if (e != null) {
                        notifyError(e);
                    }
                }
            }
        }
    }

    /**
     * end is a byte count from index 0; a negative offset writes at the current file pointer.
     */
    public final void writeToFile(RandomAccessFile outputFile, long offset, byte[] data, int end) throws IOException {
        if (outputFile == null) {
            return;
        }
        if (offset >= 0L) {
            outputFile.seek(offset);
        }
        outputFile.write(data, 0, end);
    }

    /**
     * Callbacks run on the thread that triggers them: onStart on the constructing thread, onData
     * and onSpeechStart on the recorder thread, and onSpeechEnd, onEnd and onError2 on the
     * recorder thread or on a thread that constructs, stops or resets it.
     */
    public interface Callback {
        /**
         * audioFormat in these methods is bytes per sample from bytesPerSample.
         */
        void onEnd(long bytesWritten, int sampleRate, int audioFormat, int channelCount);

        void onError2(Throwable e);

        void onStart(int sampleRate, int audioFormat, int channelCount);

        void onSpeechEnd(int sampleRate, int audioFormat, int channelCount);

        void onSpeechStart(int sampleRate, int audioFormat, int channelCount);

        void onData(boolean isSpeaking, byte[] data, int len, int value);
    }
}
