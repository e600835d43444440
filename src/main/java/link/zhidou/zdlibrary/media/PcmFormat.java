/*
 * Describes a PCM layout by sample rate, channel count and sample width, and maps bit widths (8 or
 * 16) to bytes per sample and back. The constructor derives bytePerSample from the sample format,
 * and duration turns a byte count into milliseconds.
 */
package link.zhidou.zdlibrary.media;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import link.zhidou.zdlibrary.bean.BaseBean;

public class PcmFormat extends BaseBean implements Serializable {

    public static final int PCM_SAMPLE_FORMAT_8BIT = 8;
    public static final int PCM_SAMPLE_FORMAT_16BIT = 16;

    @SampleFormat
    public final int sampleFormat;

    public static final int PCM_CHANNEL_TYPE_MONO = 0;//单声道
    public static final int PCM_CHANNEL_TYPE_STEREO_LEFT = 1;//立体声左左声道
    public static final int PCM_CHANNEL_TYPE_STEREO_RIGHT = 2;//立体声右右声道
    public static final int PCM_CHANNEL_TYPE_STEREO = 3;//立体声双声道

    @ChannelType
    public final int channelCount;
    public final int sampleRate;

    public final int bytePerSample;

    /**
     * Divides down to frames before scaling to milliseconds. 32000 bytes of 16-bit mono at 16000
     * Hz is 32000/1/2 = 16000 frames, times 1000 over 16000 = 1000 ms. A zero channel count or
     * rate throws ArithmeticException.
     */
    public long duration(long byteCount) {
        return byteCount / channelCount / bytePerSample * 1000L / sampleRate;
    }

    /**
     * Any value other than 16 maps to one byte.
     */
    public static int bytePerSample(int sampleFormat) {
        return sampleFormat == PCM_SAMPLE_FORMAT_16BIT ? 2 : 1;
    }

    /**
     * Likewise, any width other than 2 maps to the 8-bit format.
     */
    public static int bytePerSample2SampleFormatType(int bytePerSample) {
        return bytePerSample == 2 ? PCM_SAMPLE_FORMAT_16BIT : PCM_SAMPLE_FORMAT_8BIT;
    }

    public PcmFormat(int sampleRate, int channelCount, @SampleFormat int sampleFormat) {
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.sampleFormat = sampleFormat;
        bytePerSample = bytePerSample(sampleFormat);
    }

    /**
     * Source-only markers with no members; they check no values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SampleFormat {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ChannelType {
    }
}
