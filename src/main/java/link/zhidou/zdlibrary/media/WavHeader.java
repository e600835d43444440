/*
 * Builds, writes and reads the 44-byte canonical WAV header for linear PCM. generate lays out the
 * RIFF, fmt and data chunks from a WavInfo, and overwriteHead writes that over the start of an
 * existing file. empty gives a zeroed placeholder that reserves the space first. geWavInfo parses
 * the same fixed offsets back into a WavInfo, and when the file holds more data than its header
 * claims, it rewrites both size fields to match.
 */
package link.zhidou.zdlibrary.media;

import java.io.File;
import java.io.RandomAccessFile;

import link.zhidou.zdlibrary.bean.BaseBean;
import link.zhidou.zdlibrary.log.LogUtils;

public class WavHeader {

    public static byte[] empty() {
        return new byte[HEAD_SIZE];
    }

    public static final int HEAD_SIZE = 44;

    /**
     * totalDataLen is the PCM byte count after the header, not the RIFF size.
     */
    public static class WavInfo extends BaseBean {
        public final long totalDataLen;
        public final PcmFormat pcmFormat;

        public long duration() {
            return pcmFormat.duration(totalDataLen);
        }

        public WavInfo(long totalDataLen, PcmFormat pcmFormat) {
            this.totalDataLen = totalDataLen;
            this.pcmFormat = pcmFormat;
        }
    }

    private static final String TAG = "WavHeader";

    /**
     * 读取 wav 头信息，文件实际数据比头中记录的长时修正头
     *
     * @param file wav 文件
     */
    public static WavInfo geWavInfo(File file) {
        WavInfo info = null;
        // Opened read-write because the header may be corrected in place; rwd mode writes content
        // changes synchronously to the device.
        try (RandomAccessFile rf = new RandomAccessFile(file, "rwd")) {

            // Files shorter than a header give null.
            if (rf.length() < HEAD_SIZE) {
                rf.close();
                return null;
            }

            rf.seek(0);
            byte[] bytes = new byte[HEAD_SIZE];
            rf.read(bytes);

            // 采样率
            int sampleRate = ((bytes[24] & 0xFF) + ((bytes[25] & 0xFF) << 8) +
                    ((bytes[26] & 0xFF) << 16) + ((bytes[27] & 0xFF) << 24));

            // Only the low byte of the two-byte channel field is read.
            int channelCount = bytes[22] & 0xFF;
            // Width comes from the byte rate: 32000 / 16000 Hz / 1 channel = 2, so 16-bit. A zero
            // rate or channel count throws, and the method logs it and returns null.
            int bytePerSample =
                    (((bytes[28] & 0xFF) + ((bytes[29] & 0xFF) << 8) +
                            ((bytes[30] & 0xFF) << 16) + ((bytes[31] & 0xFF) << 24))) /
                            sampleRate / channelCount;
            PcmFormat pcmFormat = new PcmFormat(sampleRate, channelCount, PcmFormat.bytePerSample2SampleFormatType(bytePerSample));

            int pcmLength = (bytes[40] & 0xFF) + ((bytes[41] & 0xFF) << 8) +
                    ((bytes[42] & 0xFF) << 16) + ((bytes[43] & 0xFF) << 24);

            // The recorded length can only grow. A file of 44 + 48000 bytes whose header gives a
            // data size of 0 is rewritten with 48000 and a RIFF size of 48036. A file shorter than
            // its header claims keeps the header's value.
            long realPcmLength = rf.length() - HEAD_SIZE;
            if (realPcmLength > pcmLength) {
                pcmLength = (int) realPcmLength;
                long totalDataLen = pcmLength + HEAD_SIZE - 8;

                bytes[4] = (byte) (totalDataLen & 0xff);//数据大小
                bytes[5] = (byte) ((totalDataLen >> 8) & 0xff);
                bytes[6] = (byte) ((totalDataLen >> 16) & 0xff);
                bytes[7] = (byte) ((totalDataLen >> 24) & 0xff);

                bytes[40] = (byte) (pcmLength & 0xff);//数据大小
                bytes[41] = (byte) ((pcmLength >> 8) & 0xff);
                bytes[42] = (byte) ((pcmLength >> 16) & 0xff);
                bytes[43] = (byte) ((pcmLength >> 24) & 0xff);

                rf.seek(0);
                rf.write(bytes);
            }

            info = new WavInfo(pcmLength, pcmFormat);

            LogUtils.d(TAG, "geWavInfo: " + info);

            rf.close();

        } catch (Exception e) {
            LogUtils.e(TAG, "geWavInfo error: ", e);
        }
        return info;
    }


    /**
     * The RIFF size counts everything after its own 8 bytes, which is the data length plus 36. For
     * example, 32000 bytes of 16-bit mono at 16000 Hz give a RIFF size of 32036, a byte rate of
     * 32000, a block align of 2 and 16 bits per sample.
     */
    public static byte[] generate(WavInfo wavInfo) {
        /**
         * RIFF WAVE Chunk
         */
        int fileLength = (int) wavInfo.totalDataLen + HEAD_SIZE - 8;
        /**
         * Format Chunk
         *
         * 格式块中的块数据为16个字节
         */
        int ckSize = 16;
        // 1 marks linear PCM. Channel count, block align and bit width are each written as one low
        // byte with a zero high byte, so each must fit in 0 to 255.
        int FormatTag = 1; //编码方式（格式种类）：0x0001为微软 PCM 格式
        int Channels = wavInfo.pcmFormat.channelCount;
        int SamplesPerSec = wavInfo.pcmFormat.sampleRate;
        int BytesPerSec = wavInfo.pcmFormat.sampleRate * wavInfo.pcmFormat.channelCount * wavInfo.pcmFormat.bytePerSample;
        int BlockAlign = wavInfo.pcmFormat.channelCount * wavInfo.pcmFormat.bytePerSample;
        int BitsPerSample = 8 * wavInfo.pcmFormat.bytePerSample;

        /**
         * Data Chunk
         */
        int Datas = (int) wavInfo.totalDataLen;

        // Multi-byte fields are little-endian, low byte first, as RIFF requires.
        byte[] allBytes = new byte[]{
                //RIFF 标志
                'R',
                'I',
                'F',
                'F',
                //文件长度
                (byte) (fileLength & 0xff),
                (byte) ((fileLength >> 8) & 0xff),
                (byte) ((fileLength >> 16) & 0xff),
                (byte) ((fileLength >> 24) & 0xff),
                //WAV文件标志
                'W',
                'A',
                'V',
                'E',
                //波形格式标志
                'f',
                'm',
                't',
                ' ',
                (byte) (ckSize & 0xff),//格式块长度
                (byte) ((ckSize >> 8) & 0xff),
                (byte) ((ckSize >> 16) & 0xff),
                (byte) ((ckSize >> 24) & 0xff),
                //格式种类
                (byte) (FormatTag & 0xff),//格式种类（值为1时，表示数据为线性PCM编码）
                0x00,
                //通道数
                (byte) (Channels),
                0x00,
                //采样率
                (byte) (SamplesPerSec & 0xff),
                (byte) ((SamplesPerSec >> 8) & 0xff),
                (byte) ((SamplesPerSec >> 16) & 0xff),
                (byte) ((SamplesPerSec >> 24) & 0xff),
                //传输速率
                (byte) (BytesPerSec & 0xff),
                (byte) ((BytesPerSec >> 8) & 0xff),
                (byte) ((BytesPerSec >> 16) & 0xff),
                (byte) ((BytesPerSec >> 24) & 0xff),
                //确定采样时一次占用字节数
                (byte) (BlockAlign),
                0x00,
                //采样精度
                (byte) (BitsPerSample),
                0x00,

                //wave Data chunk
                'd',
                'a',
                't',
                'a',
                //数据大小
                (byte) (Datas & 0xff),
                (byte) ((Datas >> 8) & 0xff),
                (byte) ((Datas >> 16) & 0xff),
                (byte) ((Datas >> 24) & 0xff),
        };
        return allBytes;
    }

    /**
     * Writes 44 bytes at offset 0 without truncating, so the PCM after the header is kept. Errors
     * are only logged, and nothing tells the caller whether the write succeeded.
     */
    public static void overwriteHead(WavInfo wavInfo, File toOverwriteFile) {
        try {
            RandomAccessFile stream = new RandomAccessFile(toOverwriteFile, "rwd");
            stream.seek(0);
            stream.write(WavHeader.generate(wavInfo));
            stream.close();
        } catch (Exception e) {
            LogUtils.e(TAG, "overwriteHead error: ", e);
        }
    }
}
