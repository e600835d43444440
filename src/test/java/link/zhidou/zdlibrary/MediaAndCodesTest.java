/*
 * Checks small media and encoding helpers: WAV headers written and read back, conversion between
 * mono and stereo PCM, QR codes encoded and decoded, and MD5 hex output. Each test works only on
 * its own temporary files or byte arrays.
 */
package link.zhidou.zdlibrary;

import android.app.Application;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import link.zhidou.zdlibrary.encryption.MD5;
import link.zhidou.zdlibrary.media.PcmFormat;
import link.zhidou.zdlibrary.media.PcmUtil;
import link.zhidou.zdlibrary.media.WavHeader;
import link.zhidou.zdlibrary.zxing.ZxingUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaAndCodesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void wavHeaderIsWrittenAndReadBack() throws Exception {
        File wav = tmp.newFile("a.wav");
        try (FileOutputStream out = new FileOutputStream(wav)) {
            // The empty header reserves its bytes at the start, so that overwriteHead can fill
            // them in once the data length is known.
            out.write(WavHeader.empty());
            out.write(new byte[32000]);
        }
        WavHeader.overwriteHead(new WavHeader.WavInfo(32000, new PcmFormat(16000, 1, PcmFormat.PCM_SAMPLE_FORMAT_16BIT)), wav);
        WavHeader.WavInfo info = WavHeader.geWavInfo(wav);
        assertEquals(16000, info.pcmFormat.sampleRate);
        assertEquals(1, info.pcmFormat.channelCount);
        assertEquals(2, info.pcmFormat.bytePerSample);
        // Duration is in milliseconds. 32000 bytes at 2 bytes per sample and 1 channel is 16000
        // samples, which is one second at 16000 Hz, giving 1000.
        assertEquals(1000, info.duration());

        // A header that still says zero is raised to the data really there.
        File grown = tmp.newFile("b.wav");
        byte[] header = WavHeader.generate(new WavHeader.WavInfo(0, new PcmFormat(8000, 1, PcmFormat.PCM_SAMPLE_FORMAT_16BIT)));
        // The file holds HEAD_SIZE header bytes plus 1600 data bytes, while its header claims zero
        // data.
        byte[] data = new byte[WavHeader.HEAD_SIZE + 1600];
        System.arraycopy(header, 0, data, 0, header.length);
        Files.write(grown.toPath(), data);
        // The reported length is the data actually after the header: 1600 bytes, not the 0 written
        // in it.
        assertEquals(1600, WavHeader.geWavInfo(grown).totalDataLen);
        // A zero-length file yields null instead of a WavInfo.
        assertNull(WavHeader.geWavInfo(tmp.newFile("empty.wav")));
    }

    @Test
    public void monoAndStereoPcmConvert() {
        byte[] mono = {1, 2, 3, 4};
        ByteArrayOutputStream left = new ByteArrayOutputStream();
        // 16-bit samples are two bytes each, so {1,2} and {3,4} each become a frame with the
        // sample on the left and zeros on the right.
        PcmUtil.pcmMono2Stereo(mono, left, PcmFormat.PCM_SAMPLE_FORMAT_16BIT, PcmFormat.PCM_CHANNEL_TYPE_STEREO_LEFT);
        assertArrayEquals(new byte[]{1, 2, 0, 0, 3, 4, 0, 0}, left.toByteArray());

        ByteArrayOutputStream both = new ByteArrayOutputStream();
        // STEREO copies each two-byte sample into both channels.
        PcmUtil.pcmMono2Stereo(mono, both, PcmFormat.PCM_SAMPLE_FORMAT_16BIT, PcmFormat.PCM_CHANNEL_TYPE_STEREO);
        assertArrayEquals(new byte[]{1, 2, 1, 2, 3, 4, 3, 4}, both.toByteArray());

        ByteArrayOutputStream right = new ByteArrayOutputStream();
        // Frames are four bytes, left then right. STEREO_RIGHT keeps the last two bytes of each
        // frame, giving {5,6} then {7,8}.
        PcmUtil.splitStereo2Mono(new byte[]{1, 2, 5, 6, 3, 4, 7, 8}, right, PcmFormat.PCM_SAMPLE_FORMAT_16BIT, PcmFormat.PCM_CHANNEL_TYPE_STEREO_RIGHT);
        assertArrayEquals(new byte[]{5, 6, 7, 8}, right.toByteArray());
    }

    @Test
    public void qrCodeIsMadeAndDecodedBack() {
        // The text survives being encoded to an image and decoded back, while empty text gives
        // null instead of an image.
        assertEquals("https://example.com/room/42", ZxingUtil.decodeQrCode(ZxingUtil.getQrCode(300, 300, "https://example.com/room/42")));
        assertNull(ZxingUtil.getQrCode(300, 300, ""));
    }

    @Test
    public void md5OfKnownText() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.md5("abc"));
        // Each byte becomes two lower-case hex digits, and the leading zero is kept for 0.
        assertEquals("00ff", MD5.byteArrayToHex(new byte[]{0, (byte) 0xff}));
    }
}
