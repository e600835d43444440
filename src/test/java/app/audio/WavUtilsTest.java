/*
 * Checks that a header built for 32000 bytes of 16 kHz mono 16-bit PCM reads back byte for byte,
 * with every field intact. It also checks that size and duration follow the file's real length
 * after more audio is appended.
 */
package app.audio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WavUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void headerIsWrittenReadBackAndRepairedFromTheFileLength() throws Exception {
        File wav = tmp.newFile("a.wav");
        byte[] header = WavUtils.buildWavHeader(32000, 16000, 1, 2);
        try (FileOutputStream out = new FileOutputStream(wav)) {
            out.write(header);
            out.write(new byte[32000]);
        }
        byte[] read = WavUtils.readHeader(wav);
        assertArrayEquals(header, read);
        assertEquals(16000, WavUtils.getSampleRate(read));
        assertEquals(1, WavUtils.getChannelCount(read));
        assertEquals(2, WavUtils.getBytesPerSample(read));
        assertEquals(32000, WavUtils.getDataSize(read));
        // 32000 bytes at 2 bytes a sample and 1 channel is 16000 samples, and at 16000 samples a
        // second that is 1000 ms.
        assertEquals(1000, WavUtils.getDurationMillis(wav));

        // A recording cut short keeps a header that claims more data than the file holds.
        try (FileOutputStream out = new FileOutputStream(wav, true)) {
            out.write(new byte[32000]);
        }
        // The header is untouched, but 64000 data bytes now follow it, so the duration comes out
        // at 2000 ms and readHeader reports a data size of 64000.
        assertEquals(2000, WavUtils.getDurationMillis(wav));
        assertEquals(64000, WavUtils.getDataSize(WavUtils.readHeader(wav)));
        // A zero-length file has no header to read, so readHeader gives null.
        assertEquals(null, WavUtils.readHeader(tmp.newFile("empty.wav")));
    }
}
