/*
 * Decodes the first audio track of a media source into one array of raw decoded audio bytes, using
 * MediaExtractor to read compressed samples and MediaCodec to decode them. Both overloads share
 * the same steps: find the track, configure and start a decoder, then alternate between feeding
 * samples and draining output until the decoder reports end of stream. Output chunks are kept in a
 * list and joined into a single array at the end. The String overload reads from a path or URL,
 * and the byte[] overload reads from memory through ByteBufferMediaDataSource.
 */
package link.zhidou.zdlibrary.player;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Log;

import androidx.annotation.RequiresApi;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import link.zhidou.zdlibrary.log.LogUtils;

public class AudioConverter {

    public static final String TAG = "AudioConverter";
    /**
     * Microseconds to wait on each dequeue call; a short wait keeps the loop switching between
     * feeding input and draining output instead of blocking on either.
     */
    private static final long TIMEOUT_US = 100;

    /**
     * Turns MediaCodec's negative status codes into names for log lines; real buffer indices (zero
     * or above) come back as plain numbers.
     */
    private static String fromOutputIndex(int outputIndex) {
        switch (outputIndex) {
            case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                return "INFO_OUTPUT_FORMAT_CHANGED";
            case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                return "INFO_OUTPUT_BUFFERS_CHANGED";
            case MediaCodec.INFO_TRY_AGAIN_LATER:
                return "INFO_TRY_AGAIN_LATER";
            default:
                return String.valueOf(outputIndex);
        }
    }

    /**
     * Returns the concatenated decoded bytes, or null when no track has an audio MIME type, when
     * an IOException occurs, or when the decoder produced zero bytes.
     */
    public static final byte[] mp32pcm(String url) {
        int size = 0;
        long start = System.currentTimeMillis();
        // The total output length is unknown until decoding ends, so chunks are collected here and
        // size keeps their running byte count.
        List<byte[]> bufs = new ArrayList<>();
        MediaExtractor extractor = null;
        MediaCodec codec = null;
        try {
            String mime = "";
            int trackIndex = -1;
            extractor = new MediaExtractor();
            extractor.setDataSource(url);
            // Stops at the first audio track; if none matches, trackIndex stays -1 and the
            // decoding block is skipped, so the method returns null.
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                mime = format.getString(MediaFormat.KEY_MIME);
                if (mime.startsWith("audio")) {
                    trackIndex = i;
                    break;
                }
            }
            if (trackIndex != -1) {
                LogUtils.d(TAG, "trackIndex: " + trackIndex + ", mime: " + mime);
                extractor.selectTrack(trackIndex);
                MediaFormat format = extractor.getTrackFormat(trackIndex);
                codec = MediaCodec.createDecoderByType(mime);
                // A null surface and null crypto with flags 0 set the codec up as a plain decoder
                // whose output stays in byte buffers.
                codec.configure(format, null, null, 0);
                codec.start();
                boolean inputIsDone = false;
                boolean outputIsDone = false;
                MediaCodec.BufferInfo outInfo = new MediaCodec.BufferInfo();
                MediaCodec.BufferInfo inInfo = new MediaCodec.BufferInfo();
                // Each pass feeds as many samples as the codec will take, then drains whatever
                // output is ready; it ends only when an output buffer carries the end-of-stream
                // flag.
                while (!outputIsDone) {
                    // Feed input until no buffer is free or the input is exhausted
                    int index;
                    do {
                        index = codec.dequeueInputBuffer(TIMEOUT_US);
                        if (index >= 0) {
                            ByteBuffer buffer = codec.getInputBuffer(index);
                            buffer.clear();
                            int result = extractor.readSampleData(buffer, 0);
                            // A negative result means the extractor has no more samples, so an
                            // empty buffer flagged end-of-stream is queued to make the decoder
                            // flush its remaining output.
                            if (result < 0) {
                                codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                                LogUtils.d(TAG, "read input completed!");
                                inputIsDone = true;
                            } else {
                                inInfo.offset = 0;
                                // Every sample is queued with the key-frame flag and the
                                // extractor's timestamp; advance() must follow the queue call so
                                // the next read gets the next sample.
                                inInfo.flags = MediaCodec.BUFFER_FLAG_KEY_FRAME;
                                inInfo.size = result;
                                inInfo.presentationTimeUs = extractor.getSampleTime();
                                codec.queueInputBuffer(index, inInfo.offset, inInfo.size, inInfo.presentationTimeUs, inInfo.flags);
                                extractor.advance();
                            }
                        }
                    } while (index >= 0 && !inputIsDone);
                    boolean drainEncoder = false;
                    while (!drainEncoder) {
                        // Format-changed and buffers-changed statuses are only logged and the loop
                        // asks again; a try-again status ends this drain pass.
                        int outputIndex = codec.dequeueOutputBuffer(outInfo, TIMEOUT_US);
                        if (outputIndex < 0) {
                            LogUtils.d(TAG, "outputIndex: " + fromOutputIndex(outputIndex));
                        }
                        if (outputIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                            LogUtils.d(TAG, "read output completed!");
                            drainEncoder = true;
                        } else if (outputIndex >= 0) {
                            ByteBuffer outputBuffer = codec.getOutputBuffer(outputIndex);
                            // The bytes are copied into a new array because the codec's buffer
                            // goes back to the codec on releaseOutputBuffer and may be reused.
                            int outLength = outInfo.size;
                            byte[] outByte = new byte[outLength];
                            outputBuffer.get(outByte);
                            outputBuffer.clear();
                            bufs.add(outByte);
                            size += outLength;
                            // false: nothing is rendered, as no output surface was configured.
                            codec.releaseOutputBuffer(outputIndex, false);
                            // On end of stream the extractor and codec are released here, and
                            // codec is set to null so the finally block does not stop it a second
                            // time.
                            if ((outInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                                LogUtils.d(TAG, "BUFFER_FLAG_END_OF_STREAM");
                                if (extractor != null) {
                                    extractor.release();
                                    extractor = null;
                                }

                                codec.stop();
                                codec.release();
                                codec = null;
                                drainEncoder = true;
                                outputIsDone = true;
                            }
                        }
                    }
                }
                // Joins the chunks in order, e.g. chunks of 4096 and 2048 bytes give a 6144-byte
                // array with the second chunk copied starting at position 4096.
                if (size > 0) {
                    byte[] pcmBuf = new byte[size];
                    int position = 0;
                    for (byte[] buf : bufs) {
                        int length = buf.length;
                        System.arraycopy(buf, 0, pcmBuf, position, length);
                        position += length;
                    }

                    return pcmBuf;
                }
            }
        } catch (IOException e) {
            // Covers failures from setDataSource and createDecoderByType; execution then falls
            // through to return null.
            Log.w(TAG, e);
        } finally {
            // codec is still non-null here only when decoding did not reach end of stream, for
            // example after an exception.
            if (codec != null) {
                codec.stop();
                codec.release();
            }
            LogUtils.d(TAG, "Costs " + (System.currentTimeMillis() - start) + " ms, size: " + size);
        }

        return null;
    }

    /**
     * Same pipeline as the String overload, but the source is an in-memory array wrapped as a
     * MediaDataSource, which needs API 23.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static final byte[] mp32pcm(byte[] data) {
        int size = 0;
        long start = System.currentTimeMillis();
        List<byte[]> bufs = new ArrayList<>();
        MediaExtractor extractor = null;
        MediaCodec codec = null;
        try {
            String mime = "";
            int trackIndex = -1;
            extractor = new MediaExtractor();
            extractor.setDataSource(new ByteBufferMediaDataSource(data));
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                mime = format.getString(MediaFormat.KEY_MIME);
                if (mime.startsWith("audio")) {
                    trackIndex = i;
                    break;
                }
            }
            if (trackIndex != -1) {
                extractor.selectTrack(trackIndex);
                MediaFormat format = extractor.getTrackFormat(trackIndex);
                codec = MediaCodec.createDecoderByType(mime);
                codec.configure(format, null, null, 0);
                codec.start();
                boolean inputIsDone = false;
                boolean outputIsDone = false;
                MediaCodec.BufferInfo outInfo = new MediaCodec.BufferInfo();
                MediaCodec.BufferInfo inInfo = new MediaCodec.BufferInfo();
                while (!outputIsDone) {
                    // Feed input until no buffer is free or the input is exhausted
                    int index;
                    do {
                        index = codec.dequeueInputBuffer(TIMEOUT_US);
                        if (index >= 0) {
                            ByteBuffer buffer = codec.getInputBuffer(index);
                            buffer.clear();
                            int result = extractor.readSampleData(buffer, 0);
                            if (result < 0) {
                                codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                                LogUtils.d(TAG, "read input completed!");
                                inputIsDone = true;
                            } else {
                                inInfo.offset = 0;
                                inInfo.flags = MediaCodec.BUFFER_FLAG_KEY_FRAME;
                                inInfo.size = result;
                                inInfo.presentationTimeUs = extractor.getSampleTime();
                                codec.queueInputBuffer(index, inInfo.offset, inInfo.size, inInfo.presentationTimeUs, inInfo.flags);
                                extractor.advance();
                            }
                        }
                    } while (index >= 0 && !inputIsDone);
                    boolean drainEncoder = false;
                    while (!drainEncoder) {
                        int outputIndex = codec.dequeueOutputBuffer(outInfo, TIMEOUT_US);
                        // Try-again statuses are not logged in this overload, since they come back
                        // on every drain pass.
                        if (outputIndex < 0 && outputIndex != MediaCodec.INFO_TRY_AGAIN_LATER) {
                            LogUtils.d(TAG, "outputIndex: " + fromOutputIndex(outputIndex));
                        }
                        if (outputIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                            drainEncoder = true;
                        } else if (outputIndex >= 0) {
                            ByteBuffer outputBuffer = codec.getOutputBuffer(outputIndex);
                            int outLength = outInfo.size;
                            byte[] outByte = new byte[outLength];
                            outputBuffer.get(outByte);
                            outputBuffer.clear();
                            bufs.add(outByte);
                            size += outLength;
                            codec.releaseOutputBuffer(outputIndex, false);
                            if ((outInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                                LogUtils.d(TAG, "BUFFER_FLAG_END_OF_STREAM");
                                if (extractor != null) {
                                    extractor.release();
                                    extractor = null;
                                }

                                codec.stop();
                                codec.release();
                                codec = null;
                                drainEncoder = true;
                                outputIsDone = true;
                            }
                        }
                    }
                }
                if (size > 0) {
                    byte[] pcmBuf = new byte[size];
                    int position = 0;
                    for (byte[] buf : bufs) {
                        int length = buf.length;
                        System.arraycopy(buf, 0, pcmBuf, position, length);
                        position += length;
                    }

                    return pcmBuf;
                }
            }
        } catch (IOException e) {
            Log.w(TAG, e);
        } finally {
            if (codec != null) {
                codec.stop();
                codec.release();
            }
            LogUtils.d(TAG,"Costs " + (System.currentTimeMillis() - start) + " ms, size: " + size);
        }

        return null;
    }

}
