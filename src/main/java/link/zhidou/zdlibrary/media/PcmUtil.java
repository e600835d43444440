/*
 * Streams PCM through sample-by-sample transforms: mono to stereo, muting a stereo channel,
 * picking one channel out of stereo, changing sample width between 8 and 16 bit, and changing
 * sample rate by repeating or skipping frames. The byte-array overloads wrap the data in a
 * ByteArrayInputStream, and the shorter overloads pass the same width as source and target, so all
 * the work is done in the stream methods. Each of those reads fixed-size units through readNBytes
 * until a short read and converts widths with changeSampleFormatForSingleSample. Any failure is
 * rethrown as a RuntimeException carrying only the cause's message. Channel selection tests the
 * PcmFormat channel-type bits, 1 for left and 2 for right.
 */
package link.zhidou.zdlibrary.media;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Pcm 数据相关操作
 */
public class PcmUtil {

    /**
     * 单声道转立体声，输入参数默认采样率、采样精度和输入输出数据格式相同
     *
     * @param monoBytes    声道数据
     * @param output       输出序列
     * @param sampleFormat 采样精度，支持8bit和16bit
     * @param channelType  要操作的声道类型，0～3
     */
    public static void pcmMono2Stereo(byte[] monoBytes,
                                      OutputStream output,
                                      int sampleFormat,
                                      int channelType) {
        pcmMono2Stereo(monoBytes, output, sampleFormat, sampleFormat, channelType);
    }

    /**
     * 立体声声道中关闭使某一个声道静音，输入参数默认采样率、采样精度和输入输出数据格式相同
     *
     * @param input        立体声声道输入
     * @param output       待操作的立体声序列
     * @param sampleFormat 采样精度，支持8bit和16bit
     * @param channelType  要操作的声道类型，0～3
     */
    public static void silenceStereoChannel(byte[] input,
                                            OutputStream output,
                                            int sampleFormat,
                                            int channelType) {
        silenceStereoChannel(input, output, sampleFormat, sampleFormat, channelType);
    }

    /**
     * 立体声声道数据分离成单声道
     *
     * @param input        立体声声道输入
     * @param output       待操作的立体声序列
     * @param sampleFormat 采样精度，支持8bit和16bit
     * @param channelType  要操作的声道类型，0～3
     */
    public static void splitStereo2Mono(byte[] input, OutputStream output, int sampleFormat, int channelType) {
        splitStereo2Mono(input, output, sampleFormat, sampleFormat, channelType);
    }

    /**
     * 单声道转立体声
     *
     * @param monoBytes          单声道数据
     * @param output             输出序列
     * @param sampleFormat       采样精度，支持8bit和16bit
     * @param targetSampleFormat 目标采样精度
     * @param channelType        要操作的声道类型，0～3
     */
    public static void pcmMono2Stereo(byte[] monoBytes,
                                      OutputStream output,
                                      int sampleFormat,
                                      int targetSampleFormat,
                                      int channelType) {
        pcmMono2Stereo(new ByteArrayInputStream(monoBytes), output, sampleFormat, targetSampleFormat, channelType);
    }

    /**
     * 立体声声道中关闭使某一个声道静音
     *
     * @param input        立体声声道输入
     * @param output       待操作的立体声序列
     * @param sampleFormat 采样精度，支持8bit和16bit
     * @param channelType  要操作的声道类型，0～3
     */
    public static void silenceStereoChannel(byte[] input,
                                            OutputStream output,
                                            int sampleFormat,
                                            int targetSampleFormat,
                                            int channelType) {
        silenceStereoChannel(new ByteArrayInputStream(input), output, sampleFormat, targetSampleFormat, channelType);
    }

    /**
     * 立体声声道数据分离成单声道
     *
     * @param input        立体声声道输入
     * @param output       待操作的立体声序列
     * @param sampleFormat 采样精度，支持8bit和16bit
     * @param channelType  要操作的声道类型，0～3
     */
    public static void splitStereo2Mono(byte[] input,
                                        OutputStream output,
                                        int sampleFormat,
                                        int targetSampleFormat,
                                        int channelType) {
        splitStereo2Mono(new ByteArrayInputStream(input), output, sampleFormat, targetSampleFormat, channelType);
    }

    /**
     * 单声道转立体声数据
     *
     * @param input            待转换的数据流
     * @param output           变换后的数据流
     * @param sampleFormat     数据源的采样精度
     * @param targetSampleFormat target sample format
     * @param channelType      左左声道，右右声道，双声道
     */
    public static void pcmMono2Stereo(InputStream input,
                                      OutputStream output,
                                      int sampleFormat,
                                      int targetSampleFormat,
                                      int channelType) {
        // channelType is read as bits: 1 is left only, 2 right only, 3 both and 0 neither, so a
        // value of 0 writes silence on both sides.
        boolean onLeft = (channelType & PcmFormat.PCM_CHANNEL_TYPE_STEREO_LEFT) != 0;
        boolean onRight = (channelType & PcmFormat.PCM_CHANNEL_TYPE_STEREO_RIGHT) != 0;

        // True when source and target widths match, so the read buffer can be written out as it
        // is.
        boolean unchangedSampleRate = sampleFormat == targetSampleFormat;
        int bytePerSample = PcmFormat.bytePerSample(sampleFormat);
        int byteTargetPerSample = PcmFormat.bytePerSample(targetSampleFormat);
        byte[] pcmBytes = new byte[bytePerSample];
        byte[] targetPcmBytes = new byte[byteTargetPerSample];
        // Zero bytes of the target width are written for an unused side.
        byte[] pcmSlience = new byte[byteTargetPerSample];
        try {
            // A trailing partial sample is dropped, since the loop only continues after a full
            // read.
            while (readNBytes(input, pcmBytes, 0, bytePerSample) == bytePerSample) {

                if (unchangedSampleRate) {
                    // Aliases the read buffer; it is written out before the next read refills it.
                    targetPcmBytes = pcmBytes;
                } else {
                    changeSampleFormatForSingleSample(pcmBytes, targetPcmBytes, sampleFormat, targetSampleFormat);
                }

                // Output frames are interleaved left then right. With 16-bit input 0x34 0x12 and
                // channelType 1, the frame is 34 12 00 00.
                if (onLeft) {
                    output.write(targetPcmBytes, 0, byteTargetPerSample);
                } else {
                    output.write(pcmSlience, 0, byteTargetPerSample);
                }

                if (onRight) {
                    output.write(targetPcmBytes, 0, byteTargetPerSample);
                } else {
                    output.write(pcmSlience, 0, byteTargetPerSample);
                }
            }

        } catch (Exception e) {
            // Only the cause's message is kept in the new exception.
            throw new RuntimeException("pcmMono2Stereo error: " + e.getMessage());
        }
    }

    /**
     * 立体声中使某一个声道静音
     *
     * @param input    待转换的数据流
     * @param output   变换后的数据流
     * @param channels 支持前一个声道或者后一个
     */
    public static void silenceStereoChannel(InputStream input,
                                            OutputStream output,
                                            int sampleFormat,
                                            int targetSampleFormat,
                                            int channels) {
        // Here the bits name channels to mute: 1 mutes the first sample of each pair, 2 the second
        // and 3 both.
        boolean silenceLeftChannel = (channels & PcmFormat.PCM_CHANNEL_TYPE_STEREO_LEFT) != 0;
        boolean silenceRightChannel = (channels & PcmFormat.PCM_CHANNEL_TYPE_STEREO_RIGHT) != 0;

        boolean unchangedSampleRate = sampleFormat == targetSampleFormat;
        int bytePerSample = PcmFormat.bytePerSample(sampleFormat);
        int byteTargetPerSample = PcmFormat.bytePerSample(targetSampleFormat);
        byte[] pcmBytes1 = new byte[bytePerSample];
        byte[] pcmBytes2 = new byte[bytePerSample];
        byte[] targetPcmBytes1 = new byte[byteTargetPerSample];
        byte[] targetPcmBytes2 = new byte[byteTargetPerSample];
        byte[] pcmSlience = new byte[byteTargetPerSample];

        try {
            // Reads one stereo frame as two samples; an odd leftover sample at the end is dropped.
            while (readNBytes(input, pcmBytes1, 0, bytePerSample) == bytePerSample &&
                    readNBytes(input, pcmBytes2, 0, bytePerSample) == bytePerSample) {


                if (silenceLeftChannel) {//第一个声道静音
                    // The flags never change, so once a target buffer points at the silence array
                    // it stays there for every frame.
                    targetPcmBytes1 = pcmSlience;
                } else if (unchangedSampleRate) {
                    targetPcmBytes1 = pcmBytes1;
                } else {
                    changeSampleFormatForSingleSample(pcmBytes1, targetPcmBytes1, sampleFormat, targetSampleFormat);
                }

                if (silenceRightChannel) {
                    targetPcmBytes2 = pcmSlience;
                } else if (unchangedSampleRate) {
                    targetPcmBytes2 = pcmBytes2;
                } else {
                    changeSampleFormatForSingleSample(pcmBytes2, targetPcmBytes2, sampleFormat, targetSampleFormat);
                }

                output.write(targetPcmBytes1, 0, byteTargetPerSample);
                output.write(targetPcmBytes2, 0, byteTargetPerSample);
            }

        } catch (Exception e) {
            throw new RuntimeException("silenceStereoChannel error: " + e.getMessage());
        }
    }

    /**
     * 立体声转单声道
     *
     * @param input    待转换的数据流
     * @param output   变换后的数据流
     * @param channels 支持前一个声道或者后一个
     */
    public static void splitStereo2Mono(InputStream input,
                                        OutputStream output,
                                        int sampleFormat,
                                        int targetSampleFormat,
                                        int channels) {
        // Any value with the left bit, including 3, takes the first sample of each pair; 0 and 2
        // take the second.
        boolean onLeftChannel = (channels & PcmFormat.PCM_CHANNEL_TYPE_STEREO_LEFT) != 0 || channels == PcmFormat.PCM_CHANNEL_TYPE_STEREO;

        boolean unchangedSampleRate = sampleFormat == targetSampleFormat;
        int bytePerSample = PcmFormat.bytePerSample(sampleFormat);
        int byteTargetPerSample = PcmFormat.bytePerSample(targetSampleFormat);
        byte[] pcmBytes1 = new byte[bytePerSample];
        byte[] pcmBytes2 = new byte[bytePerSample];
        byte[] targetPcmBytes = new byte[byteTargetPerSample];

        try {
            while (readNBytes(input, pcmBytes1, 0, bytePerSample) == bytePerSample &&
                    readNBytes(input, pcmBytes2, 0, bytePerSample) == bytePerSample) {

                // One sample per frame is written, which halves the data: 8 bytes of 16-bit stereo
                // give 4 bytes of mono.
                byte[] selectedPcmBytes = onLeftChannel ? pcmBytes1 : pcmBytes2;

                if (unchangedSampleRate) {
                    targetPcmBytes = selectedPcmBytes;
                } else {
                    changeSampleFormatForSingleSample(selectedPcmBytes, targetPcmBytes, sampleFormat, targetSampleFormat);
                }

                output.write(targetPcmBytes, 0, byteTargetPerSample);
            }

        } catch (Exception e) {
            throw new RuntimeException("silenceStereoChannel error: " + e.getMessage());
        }
    }

    /**
     * 单声道采样精度变换
     *
     * @param input            待变换的数据
     * @param output           变换后的数据
     * @param sampleFormat     原始数据的采样精度
     * @param targetSampleRate 需要变换的采样精度
     */
    public static void changeSampleFormat(InputStream input, OutputStream output,
                                          int sampleFormat, int targetSampleRate) {

        // targetSampleRate carries a bit width here, 8 or 16. Each sample is converted on its own,
        // so interleaved input passes through with its channel order kept.
        boolean unchangedSampleRate = sampleFormat == targetSampleRate;
        int bytePerSample = PcmFormat.bytePerSample(sampleFormat);
        int targetBytePerSample = PcmFormat.bytePerSample(targetSampleRate);
        byte[] pcmBytes = new byte[bytePerSample];
        byte[] targetPcmBytes = new byte[targetBytePerSample];

        try {
            while (readNBytes(input, pcmBytes, 0, bytePerSample) == bytePerSample) {

                if (unchangedSampleRate) {
                    targetPcmBytes = pcmBytes;
                } else {
                    changeSampleFormatForSingleSample(pcmBytes, targetPcmBytes, sampleFormat, targetSampleRate);
                }

                output.write(targetPcmBytes, 0, targetBytePerSample);
            }
        } catch (Exception e) {
            throw new RuntimeException("silenceStereoChannel error: " + e.getMessage());
        }
    }

    /**
     * 变换单个采样点的采样精度
     *
     * @param pcmBytes         待变换的采样点数据
     * @param targetPcmBytes   变换后的采样点数据
     * @param sampleFormat     采样点精度
     * @param targetSampleRate 目标采样精度
     */
    private static void changeSampleFormatForSingleSample(byte[] pcmBytes, byte[] targetPcmBytes, int sampleFormat, int targetSampleRate) {
        // Equal widths copy. Pairs other than 16 to 8 and 8 to 16 leave the target untouched, so
        // it keeps whatever it last held.
        if (sampleFormat == targetSampleRate) {
            System.arraycopy(pcmBytes, 0, targetPcmBytes, 0, pcmBytes.length);
        } else if (sampleFormat == PcmFormat.PCM_SAMPLE_FORMAT_16BIT && targetSampleRate == PcmFormat.PCM_SAMPLE_FORMAT_8BIT) {
            // Keeps the high byte of the little-endian 16-bit sample and shifts it from signed to
            // unsigned: -128 becomes 0, 0 becomes 128 and 127 becomes 255.
            int tmp = pcmBytes[1] + 128;
            targetPcmBytes[0] = (byte) tmp;
        } else if (sampleFormat == PcmFormat.PCM_SAMPLE_FORMAT_8BIT && targetSampleRate == PcmFormat.PCM_SAMPLE_FORMAT_16BIT) {
            // The reverse: the unsigned byte minus 128 becomes the high byte and the low byte is
            // zero, so 255 gives 0x7F00 and 0 gives 0x8000.
            int tmp = ((int) pcmBytes[0] & 0xFF) - 128;
            targetPcmBytes[0] = 0;
            targetPcmBytes[1] = (byte) tmp;
        }
    }

    /**
     * 变换采样率
     *
     * @param input            待变换的数据
     * @param output           变换后的数据
     * @param channelCount     数据声道数
     * @param sampleFormat     数据的采样精度
     * @param srcSampleRate    原始数据的采样率
     * @param targetSamplerate 需要变换的采样率
     */
    public static void changeSampleRate(InputStream input,
                                        OutputStream output,
                                        int channelCount,
                                        int sampleFormat,
                                        int srcSampleRate,
                                        int targetSamplerate) {
        int bytePerSample = PcmFormat.bytePerSample(sampleFormat);

        // One chunk is one frame, a sample for every channel, so repeats and skips never split
        // channels.
        int chunkSize = bytePerSample * channelCount;
        byte[] data = new byte[chunkSize];

        int diff = targetSamplerate - srcSampleRate;
        boolean upsampling = diff > 0;
        // When upsampling, the ratio is extra frames per source frame; when downsampling, it is
        // frames skipped per kept frame. 16000 to 24000 gives 0.5, one repeat every second frame.
        // 48000 to 16000 gives 2.0: keep one frame, then skip two. Equal rates give 0, a plain
        // copy.
        float ratio = upsampling ? 1.0f * diff / srcSampleRate : -1.0f * diff / targetSamplerate;
        try {
            float deltaCount = 0;
            while (readNBytes(input, data, 0, chunkSize) == data.length) {
                // The fractional remainder carries over between frames, so a ratio of 0.5 yields
                // extra counts 0, 1, 0, 1.
                deltaCount += ratio;
                int extraCount = (int) deltaCount;
                deltaCount = deltaCount - extraCount;

                //输出一次原来的数据
                output.write(data, 0, chunkSize);

                for (int i = 0; i < extraCount; i++) {
                    if (upsampling) {//上采样，重复输出
                        output.write(data, 0, chunkSize);
                    } else if (readNBytes(input, data, 0, chunkSize) != chunkSize) {//下采样跳过数据，不满一个包则退出
                        break;
                    }
                }
            }
        } catch (Exception e) {
            throw new RuntimeException("silenceStereoChannel error: " + e.getMessage());
        }
    }

    /**
     * Keeps reading until len bytes arrive or the stream ends, and returns how many arrived; every
     * caller takes a count below len as the end. A range past the buffer is rejected before
     * anything is read.
     */
    private static int readNBytes(InputStream in, byte[] b, int off, int len) throws IOException {
        if (off + len > b.length) {
            throw new IOException("Index out of bound");
        }

        int n = 0;
        while (n < len) {
            int count = in.read(b, off + n, len - n);
            if (count < 0) {
                break;
            }
            n += count;
        }
        return n;
    }

}
