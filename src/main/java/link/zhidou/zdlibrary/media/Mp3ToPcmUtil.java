/*
 * Decodes MP3 data into 16-bit little-endian PCM with the JLayer Bitstream and Decoder, and can
 * wrap the result in a WAV file. The byte array, file and asset overloads each open a stream and
 * pass it to the single-argument stream decoder. That decoder buffers all PCM in memory and
 * returns it with the sample rate and channel count of the first frame. The two-argument stream
 * decoder runs the same frame loop but writes the PCM to a caller's stream and returns only a byte
 * count. mp3ToWav uses it between writing a blank WavHeader and overwriting that header once the
 * length is known. Failures are logged and reported as null or false, not thrown.
 */
package link.zhidou.zdlibrary.media;

import android.content.res.AssetManager;

import javazoom.jl.decoder.Bitstream;
import javazoom.jl.decoder.Decoder;
import javazoom.jl.decoder.Header;
import javazoom.jl.decoder.SampleBuffer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import link.zhidou.zdlibrary.file.FileUtils;
import link.zhidou.zdlibrary.log.LogUtils;

/**
 * 将mp3解码成pcm的工具类
 */
public class Mp3ToPcmUtil {

    private static final String TAG = "Mp3ConvertPcmTool";

    /**
     * MP3转PCM
     *
     * @param buffer MP3的字节数据
     * @return 解码结果
     */
    public static DecodeResult mp3ToPcm(byte[] buffer) {
        DecodeResult result = null;
        // Null or empty input returns null without logging; otherwise try-with-resources closes
        // the stream once decoding ends.
        if (buffer == null || buffer.length == 0) return null;
        try (InputStream inputStream = new ByteArrayInputStream(buffer)) {
            result = mp3ToPcm(inputStream);
        } catch (Exception e) {
            LogUtils.e(TAG, "mp3ToPcm f error: ", e);
        }
        return result;
    }

    /**
     * MP3转PCM
     *
     * @param inputStream mp3 文件的输入流
     * @return 解码结果
     */
    public static DecodeResult mp3ToPcm(InputStream inputStream) {
        long start = System.currentTimeMillis();
        //声明返回类型
        DecodeResult decodeResult = null;
        //定义字节数组
        try (ByteArrayOutputStream outStream = new ByteArrayOutputStream()) {
            //创建输入比特流
            Bitstream bitstream = new Bitstream(inputStream);
            //创建解码器
            Decoder decoder = new Decoder();
            //声明一个header
            Header header;
            // readFrame returns null at end of stream, and each frame is released with closeFrame
            // at the bottom of the loop before the next read. Rate and channel count are taken
            // from the first frame only.
            while ((header = bitstream.readFrame()) != null) {
                //解码
                SampleBuffer audioFormat = (SampleBuffer) decoder.decodeFrame(header, bitstream);
                //数据写入decodeResult
                if (decodeResult == null)
                    decodeResult = new DecodeResult(audioFormat.getSampleFrequency(), audioFormat.getChannelCount());
                //解码后的采样数据，按小端写出每个采样
                short[] data = audioFormat.getBuffer();
                // getBufferLength bounds the loop to the samples this frame filled, which may be
                // fewer than data.length; channels stay interleaved as the decoder delivers them.
                for (int i = 0; i < audioFormat.getBufferLength(); i++) {
                    short s = data[i];
                    // Low byte first: a sample of -2 (0xFFFE) writes 0xFE then 0xFF. The
                    // arithmetic shift keeps the sign bits and the mask cuts the value to one
                    // byte.
                    outStream.write(s & 0xff);
                    outStream.write(s >> 8 & 0xff);
                }
                bitstream.closeFrame();
            }
            // bytes stays null when no samples were decoded, or when an exception stops decoding
            // after the first frame created the result, so callers must check bytes as well as the
            // result.
            if (decodeResult != null && outStream.size() > 0) {
                byte[] bytes = outStream.toByteArray();
                decodeResult.bytes = bytes;
            }
        } catch (Exception ex) {
            LogUtils.e(TAG, "mp3ToPcm error: ", ex);
        }
        LogUtils.d(TAG, "mp3ToPcm costs " + (System.currentTimeMillis() - start) + " ms");
        return decodeResult;
    }

    /**
     * MP3流解码成PCM并写入输出流
     *
     * @param mp3 mp3 输入流
     * @param out pcm 输出流
     * @return 解码结果
     */
    public static DecodeStreamResult mp3ToPcm(InputStream mp3, OutputStream out) {
        long start = System.currentTimeMillis();
        //声明返回类型
        DecodeStreamResult decodeResult = null;
        // Counts PCM bytes, two per sample, so the caller gets the data length without re-reading
        // the output.
        int totalLength = 0;
        //定义字节数组
        try {
            // All PCM is gathered here and handed to out in one write after the last frame, so
            // nothing reaches out if decoding fails part way.
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            //创建输入比特流
            Bitstream bitstream = new Bitstream(mp3);
            //创建解码器
            Decoder decoder = new Decoder();
            //声明一个header
            Header header;
            while ((header = bitstream.readFrame()) != null) {
                //解码
                SampleBuffer audioFormat = (SampleBuffer) decoder.decodeFrame(header, bitstream);
                //数据写入decodeResult
                if (decodeResult == null)
                    decodeResult = new DecodeStreamResult(audioFormat.getSampleFrequency(), audioFormat.getChannelCount());
                //解码后的采样数据，按小端写出每个采样
                short[] data = audioFormat.getBuffer();
                for (int i = 0; i < audioFormat.getBufferLength(); i++) {
                    short s = data[i];
                    outStream.write(s & 0xff);
                    outStream.write(s >> 8 & 0xff);
                    totalLength += 2;
                }
                bitstream.closeFrame();
            }
            out.write(outStream.toByteArray());
        } catch (Exception ex) {
            LogUtils.e(TAG, "mp3ToPcm error: ", ex);
            // Any failure, including one from out.write, clears the result so callers see null
            // rather than a partial length.
            decodeResult = null;
        }

        if (decodeResult != null) decodeResult.totalLength = totalLength;

        LogUtils.d(TAG, "mp3ToPcm costs " + (System.currentTimeMillis() - start) + " ms");
        return decodeResult;
    }

    /**
     * Writes to a hidden sibling named with a leading dot, then renames it onto outputFile, so the
     * target name appears only after the header is final. Returns renameTo's result, and false on
     * any caught failure.
     */
    public static boolean mp3ToWav(InputStream mp3, File outputFile) {
        try {
            File parentFile = outputFile.getParentFile();
            // A failed mkdirs counts as an error only when the directory still doesn't exist; a
            // null parent means a bare relative name.
            if ((parentFile != null) && !parentFile.exists() && !parentFile.mkdirs()) {
                LogUtils.e(TAG, "mp3ToWav error, failed to make parent directory");
                return false;
            }
            File cacheOutput = new File(outputFile.getParentFile(), "." + outputFile.getName());
            FileOutputStream fileOutputStream = new FileOutputStream(cacheOutput);
            // A 44-byte zero placeholder reserves the header so the PCM lands after it; it is
            // replaced once the length is known.
            fileOutputStream.write(WavHeader.empty());

            DecodeStreamResult decodeResult = mp3ToPcm(mp3, fileOutputStream);
            // Closed so all PCM reaches the file before overwriteHead reopens it.
            FileUtils.closeClosable(fileOutputStream);
            if (decodeResult == null) {
                LogUtils.e(TAG, "mp3ToWav error, decode failed");
                return false;
            }

            // bytePerSample is 2 here, so the header declares 16-bit PCM. For example, 64000
            // decoded bytes at 16000 Hz stereo give a data size of 64000.
            WavHeader.WavInfo wavInfo = new WavHeader.WavInfo(
                    decodeResult.totalLength,
                    new PcmFormat(
                            decodeResult.sampleRate,
                            decodeResult.channelCount,
                            PcmFormat.bytePerSample2SampleFormatType(decodeResult.bytePerSample)
                    )
            );
            // overwriteHead only logs its errors, so a failed header write still goes on to the
            // rename.
            WavHeader.overwriteHead(wavInfo, cacheOutput);
            return cacheOutput.renameTo(outputFile);
        } catch (Exception e) {
            LogUtils.e(TAG, "mp3ToWav error: ", e);
            LogUtils.e(TAG, "mp3ToWav done");
        }
        return false;
    }


    /**
     * MP3文件转PCM
     *
     * @param mp3File mp3文件
     * @return 解码结果
     */
    public static DecodeResult mp3ToPcm(File mp3File) {
        // Missing paths and directories return null before any stream is opened.
        if (!mp3File.exists() || !mp3File.isFile()) return null;
        DecodeResult result = null;
        try (InputStream inputStream = new FileInputStream(mp3File)) {
            result = mp3ToPcm(inputStream);
        } catch (Exception e) {
            LogUtils.e(TAG, "mp3ToPcm f error: ", e);
        }
        return result;
    }

    /**
     * MP3文件转PCM
     *
     * @param assets   assets 文件夹
     * @param assetsId mp3 在 assets 中的路径
     * @return 解码结果
     */
    public static DecodeResult mp3ToPcm(AssetManager assets, String assetsId) {
        DecodeResult result = null;
        // A missing asset throws on open; the exception is logged and null is returned.
        try (InputStream inputStream = assets.open(assetsId)) {
            result = mp3ToPcm(inputStream);
        } catch (Exception e) {
            LogUtils.e(TAG, "mp3ToPcm f error: ", e);
        }
        return result;
    }


    /**
     * Holds the whole decoded PCM; bytePerSample stays 2 because the decoder yields 16-bit shorts.
     */
    public static class DecodeResult {
        public byte[] bytes;

        public int sampleRate;
        public int channelCount;
        public int bytePerSample = 2;

        public DecodeResult(int sampleRate, int channelCount) {
            this.sampleRate = sampleRate;
            this.channelCount = channelCount;
        }
    }

    /**
     * Same format fields as DecodeResult, but with a byte count in place of the data, since the
     * PCM went to the caller's stream.
     */
    public static class DecodeStreamResult {
        public int totalLength;
        public int sampleRate;
        public int channelCount;
        public int bytePerSample = 2;

        public DecodeStreamResult(int sampleRate, int channelCount) {
            this.sampleRate = sampleRate;
            this.channelCount = channelCount;
        }
    }
}
