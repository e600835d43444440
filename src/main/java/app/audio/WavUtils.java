/*
 * Builds, reads and patches the 44-byte header of a PCM WAV file, storing every multi-byte field
 * little-endian. buildWavHeader makes a header from a data length and format, which VoiceRecorder
 * writes first as a placeholder and again when the file is finalised. The getters decode fields
 * from a header returned by readHeader, and getBytesPerSample derives sample width from the byte
 * rate. getDurationMillis and fixHeaderSizes check and repair the header's size fields against the
 * real file length.
 */
package app.audio;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class WavUtils {
    /**
     * The data chunk starts right after these bytes, so file length minus HEADER_SIZE is taken as
     * the PCM length throughout.
     */
    public static final int HEADER_SIZE = 44;
    /**
     * Java zero-fills new arrays, so all 44 bytes are 0.
     */
    public static byte[] createEmptyHeader() {
        return new byte[HEADER_SIZE];
    }

    /**
     * bitNum is bytes per sample, not bits: the byte rate multiplies by it directly and the bits
     * field stores 8 * bitNum. Format 1 marks integer PCM.
     */
    public static byte[] buildWavHeader(long pcmBytesLen,
                                        int sampleRateInHz,
                                        int channels,
                                        int bitNum) {
        return buildWavHeaderWithFormat(pcmBytesLen, sampleRateInHz, channels, bitNum, 1);
    }

    public static byte[] buildWavHeaderWithFormat(long pcmBytesLen,
                                                  int sampleRateInHz,
                                                  int channels,
                                                  int bitNum, int format) {
        // The RIFF size counts everything after its own 8-byte tag and size; 32000 data bytes give
        // 32036, stored as 0x24, 0x7D, 0, 0.
        long totalDataLen = pcmBytesLen + HEADER_SIZE - 8;
        // Example: 1 channel at 16000 Hz with 2 bytes per sample gives 32000 bytes per second.
        // Only the low 32 bits of each size reach the header.
        long byteRate = channels * sampleRateInHz * bitNum;

        byte[] tempHeader = new byte[44];
        // RIFF/WAVE header
        tempHeader[0] = 'R';
        tempHeader[1] = 'I';
        tempHeader[2] = 'F';
        tempHeader[3] = 'F';
        tempHeader[4] = (byte) (totalDataLen & 0xff);
        tempHeader[5] = (byte) ((totalDataLen >> 8) & 0xff);
        tempHeader[6] = (byte) ((totalDataLen >> 16) & 0xff);
        tempHeader[7] = (byte) ((totalDataLen >> 24) & 0xff);
        tempHeader[8] = 'W';
        tempHeader[9] = 'A';
        tempHeader[10] = 'V';
        tempHeader[11] = 'E';
        // 'fmt ' chunk
        tempHeader[12] = 'f';
        tempHeader[13] = 'm';
        tempHeader[14] = 't';
        tempHeader[15] = ' ';
        // 4 bytes: size of 'fmt ' chunk
        tempHeader[16] = 16;
        tempHeader[17] = 0;
        tempHeader[18] = 0;
        tempHeader[19] = 0;
        // audio format
        tempHeader[20] = (byte) format; // 1 pcm
        tempHeader[21] = 0;
        // Channel count takes one byte; the high byte stays 0.
        tempHeader[22] = (byte) channels;
        tempHeader[23] = 0;
        tempHeader[24] = (byte) (sampleRateInHz & 0xff);
        tempHeader[25] = (byte) ((sampleRateInHz >> 8) & 0xff);
        tempHeader[26] = (byte) ((sampleRateInHz >> 16) & 0xff);
        tempHeader[27] = (byte) ((sampleRateInHz >> 24) & 0xff);
        tempHeader[28] = (byte) (byteRate & 0xff);
        tempHeader[29] = (byte) ((byteRate >> 8) & 0xff);
        tempHeader[30] = (byte) ((byteRate >> 16) & 0xff);
        tempHeader[31] = (byte) ((byteRate >> 24) & 0xff);
        // Block align, bytes per frame: 2 for mono 16-bit.
        tempHeader[32] = (byte) (channels * bitNum);
        tempHeader[33] = 0;
        // Bits per sample: 16 when bitNum is 2.
        tempHeader[34] = (byte) (8 * bitNum);
        tempHeader[35] = 0;
        tempHeader[36] = 'd';
        tempHeader[37] = 'a';
        tempHeader[38] = 't';
        tempHeader[39] = 'a';
        // Data chunk size, equal to pcmBytesLen; VoiceRecorder passes bytesWritten here.
        tempHeader[40] = (byte) (pcmBytesLen & 0xff);
        tempHeader[41] = (byte) ((pcmBytesLen >> 8) & 0xff);
        tempHeader[42] = (byte) ((pcmBytesLen >> 16) & 0xff);
        tempHeader[43] = (byte) ((pcmBytesLen >> 24) & 0xff);
        return tempHeader;
    }

    /**
     * Opens in rwd mode, creating the file if missing, overwrites data.length bytes at offset and
     * closes.
     */
    public static void writeBytes(String wavPath, int offset, byte[] data) throws IOException {
        RandomAccessFile out = new RandomAccessFile(wavPath, "rwd");
        out.seek(offset);
        out.write(data, 0, data.length);
        out.close();
    }

    /**
     * Duration is data bytes over byte rate, times 1000: a 32044-byte file at 32000 bytes per
     * second gives 1000 ms. A missing file or any exception gives 0.
     */
    public static long getDurationMillis(File file) {
        if (!file.exists()) {
            return 0;
        }
        try {
            RandomAccessFile randomAccessFile = new RandomAccessFile(file, "r");
            long frameLen = randomAccessFile.length() - HEADER_SIZE;
            randomAccessFile.seek(0);
            byte[] header = new byte[HEADER_SIZE];
            randomAccessFile.read(header);
            randomAccessFile.close();
            // If the stored data size disagrees with the file, the header on disk is repaired; the
            // duration still uses the byte rate read above, which the repair leaves unchanged.
            if (getDataSize(header) != frameLen) {
                fixHeaderSizes(file);
            }
            return (long) (1.0f * frameLen / getByteRate(header) * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns null for files shorter than 44 bytes or when opening or reading throws;
     * VoiceRecorder treats null as not resumable.
     */
    public static byte[] readHeader(File file) {
        try {
            RandomAccessFile randomAccessFile = new RandomAccessFile(file, "r");
            if (randomAccessFile.length() < HEADER_SIZE) {
                randomAccessFile.close();
                return null;
            }
            randomAccessFile.seek(0);
            byte[] header = new byte[HEADER_SIZE];
            randomAccessFile.read(header);
            randomAccessFile.close();
            return header;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static int getByteRate(byte[] header) {
        return (header[28] & 0xff) | (header[29] & 0xff) << 8 | (header[30] & 0xff) << 16 | (header[31] & 0xff) << 24;
    }

    /**
     * Example: byte rate 32000, rate 16000 and 1 channel give 2, matching VoiceRecorder's
     * bytesPerSample for 16-bit PCM.
     */
    public static int getBytesPerSample(byte[] header) {
        return getByteRate(header) / getSampleRate(header) / getChannelCount(header);
    }

    public static int getChannelCount(byte[] header) {
        return header[22] & 0xFF;
    }

    public static int getDataSize(byte[] header) {
        return (header[40] & 0xff) | (header[41] & 0xff) << 8 | (header[42] & 0xff) << 16 | (header[43] & 0xff) << 24;
    }

    public static int getSampleRate(byte[] header) {
        return (header[24] & 0xff) | (header[25] & 0xff) << 8 | (header[26] & 0xff) << 16 | (header[27] & 0xff) << 24;
    }

    /**
     * Rewrites only the two size fields from the actual length, keeping the format fields; a
     * 32044-byte file gets RIFF size 32036 and data size 32000. Errors are printed and ignored.
     */
    public static void fixHeaderSizes(File file) {
        try {
            RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rwd");
            long fileLength = randomAccessFile.length();
            randomAccessFile.seek(0);
            byte[] header = new byte[HEADER_SIZE];
            randomAccessFile.read(header);
            long v = fileLength - 8;
            // RIFF chunk size (file size - 8)
            header[4] = (byte) (v & 0xff);
            header[5] = (byte) ((v >> 8) & 0xff);
            header[6] = (byte) ((v >> 16) & 0xff);
            header[7] = (byte) ((v >> 24) & 0xff);
            v = (fileLength - HEADER_SIZE);
            header[40] = (byte) (v & 0xff);
            header[41] = (byte) ((v >> 8) & 0xff);
            header[42] = (byte) ((v >> 16) & 0xff);
            header[43] = (byte) ((v >> 24) & 0xff);
            randomAccessFile.seek(0);
            randomAccessFile.write(header);
            randomAccessFile.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
