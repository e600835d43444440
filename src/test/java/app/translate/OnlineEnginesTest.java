/*
 * Runs the A9, BE and D6 online engines end to end against a local CloudBackend. setUp points
 * DataManager's base URL at that backend, registers the three engines and an activation code, and
 * logs the device in so that a token exists. Each test builds its engine from the configuration
 * the backend returns through config, and passes a CredentialProvider from credentials that
 * carries either the logged-in token or a forged one. Translation is checked for success and for
 * refusal of the forged token, OCR on generated QR-code images with and without a code, and
 * streaming recognition on synthesized PCM fed to the shadowed recorder.
 */
package app.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.nio.file.Files;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.audio.WavUtils;
import app.cloud.CachePolicy;
import app.cloud.DataManager;
import app.cloud.ServiceFactory;
import app.ocr.CloudOcrEngine;
import app.ocr.OcrMessage;
import app.tts.Credential;
import app.tts.CredentialProvider;
import link.zhidou.app.base.BaseApp;
import link.zhidou.appdata.bean.ApiConfigResp;
import link.zhidou.appdata.bean.DeviceLoginResp;
import link.zhidou.secret.SecretProvider;
import link.zhidou.translate.engine.ErrorCode;
import link.zhidou.translate.engine.TranslateLanguage2;
import link.zhidou.translate.engine.bean.EngineConfig;
import link.zhidou.zdlibrary.deviceinfo.DeviceInfos;
import link.zhidou.zdlibrary.pref.SPUtils;
import offline.CloudSpeechEngine;
import offline.RecognitionEngine;
import offline.RecognitionResult;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioRecord;

import standin.cloud.CloudBackend;

/**
 * The online engines (BE translation, D6 OCR, A9 streaming recognition) as the engine manager
 * creates them, with the configuration and device token from the stand-in backend and its gRPC
 * services.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OnlineEnginesTest {
    /**
     * The one device address used to log in and again to look up its token and login cache, so the
     * two must agree.
     */
    private static final String ADDRESS = "AA:BB:CC:DD:EE:01";
    /**
     * Holds the OCR images and the recording cache; JUnit gives each test a fresh folder.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Context context;
    private CloudBackend backend;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // The backend is given the same app id, secret and decrypt key and IV that the app reads
        // from SecretProvider.
        backend = new CloudBackend(SecretProvider.getAppId(context), SecretProvider.getAppSecret(context),
                SecretProvider.getIflyDecryptKey(context), SecretProvider.getIflyDecryptIvParam(context));
        SPUtils.putString(context, DataManager.PREF_BASE_URL, backend.baseUrl());
        // The URL is written before the factory cache is cleared, so services are built for the
        // backend's address.
        ServiceFactory.clearCache();
        // Every engine gets the same app, secret and key values and null as its second argument.
        for (String code : new String[]{"A9", "BE", "D6"}) backend.addEngine(code, null, "app", "secret", "key");
        backend.addActivationCode("CODE-1", "tws");
        // blockingGet makes setUp wait for the login, so the token that credentials reads is there
        // before any test runs.
        DataManager.getInstance(context).loginDevice("tws", ADDRESS, "TWS-A1", "CODE-1", CachePolicy.NETWORK_ONLY).blockingGet();
    }

    /** The engine's configuration as the backend hands it out. */
    private EngineConfig config(String code) {
        // The whole config list is fetched again on each call; the entry with the matching code
        // becomes an EngineConfig, and an unknown code fails the test instead of returning null.
        ApiConfigResp resp = DataManager.getInstance(context).getApiConfig(DeviceInfos.getVersionCode(context)).blockingGet();
        for (ApiConfigResp.Data.Item item : resp.data.list) {
            if (item.code.equals(code)) {
                return new EngineConfig(item.code, item.app_id, item.app_secret, item.interface_url, item.key, item.state);
            }
        }
        throw new AssertionError("no engine " + code);
    }

    /** The device credential, as the device logins build it; a forged token when asked. */
    private CredentialProvider credentials(boolean forged) {
        // A new Credential is built on every call, and getFreeTalkCredential returns the same one,
        // so both paths carry the same token.
        return new CredentialProvider() {
            @Override
            public Credential getCredential(String engineId) {
                Credential credential = new Credential();
                credential.setAppId(SecretProvider.getAppId(context));
                // The real token is read with the same device type and address that loginDevice
                // used; the forged one is a fixed string.
                credential.setToken(forged ? "D1.forged" : DataManager.getInstance(context).getDogToken("tws", ADDRESS));
                credential.setAddress(ADDRESS);
                return credential;
            }

            @Override
            public Credential getFreeTalkCredential(String engineId) {
                return getCredential(engineId);
            }

            @Override
            public DeviceLoginResp getLoginResp() {
                return DataManager.getInstance(context).getLoginCache("tws", ADDRESS);
            }
        };
    }

    @Test
    public void translatesTextsThroughTheServiceAndIsRefusedAForgedToken() {
        GoogleTranslateEngine engine = new GoogleTranslateEngine(context, config("BE"));
        // translate2 is expected to emit exactly two results: 20010 first, then 20020 carrying the
        // text, which the backend returns as the target language code in brackets before the
        // source text.
        List<TranslateResult> results = engine.translate2(credentials(false), TranslateLanguage2.en_US, TranslateLanguage2.de_DE, "good morning")
                .test().awaitDone(10, TimeUnit.SECONDS).assertComplete().values();
        assertEquals(2, results.size());
        assertEquals(20010, results.get(0).code);
        assertEquals(20020, results.get(1).code);
        assertEquals("[de] good morning", results.get(1).result);
        // translateSync returns the translated string directly, here for fr_FR.
        assertEquals("[fr] good night", engine.translateSync(credentials(false), TranslateLanguage2.en_US, TranslateLanguage2.fr_FR, "good night"));

        // With the forged token the stream still completes, but its second result is code 20030.
        TranslateResult refused = engine.translate2(credentials(true), TranslateLanguage2.en_US, TranslateLanguage2.de_DE, "good morning")
                .test().awaitDone(10, TimeUnit.SECONDS).assertComplete().values().get(1);
        assertEquals(20030, refused.code);
        assertEquals(ErrorCode.ERR_TRANS_UNKNOWN, refused.status);
        // The gRPC status name UNAUTHENTICATED shows up in the status's extra message.
        assertTrue(refused.status.getExtraMsg(), refused.status.getExtraMsg().contains("UNAUTHENTICATED"));
        // On the same refusal, translateSync returns null rather than throwing.
        assertNull(engine.translateSync(credentials(true), TranslateLanguage2.en_US, TranslateLanguage2.fr_FR, "good night"));
    }

    /** A 300 px white PNG holding a QR code of qrText in its middle (none when null). */
    public static byte[] qrPng(String qrText) throws Exception {
        // The code is encoded at 200 by 200 and copied pixel by pixel at an offset of 50, so it
        // spans 50 to 249 on each axis, with a 50 px white margin.
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        if (qrText != null) {
            BitMatrix matrix = new QRCodeWriter().encode(qrText, BarcodeFormat.QR_CODE, 200, 200);
            for (int y = 0; y < 200; y++) {
                for (int x = 0; x < 200; x++) {
                    if (matrix.get(x, y)) bitmap.setPixel(50 + x, 50 + y, Color.BLACK);
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 leaves the pixels as drawn.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    private File image(String qrText) throws Exception {
        // Each call makes a new file, so the two images in one test do not overwrite each other.
        File file = tmp.newFile();
        Files.write(file.toPath(), qrPng(qrText));
        return file;
    }

    @Test
    public void readsTheTextOfAQrCodeWithItsCornersAndReportsAnImageWithoutText() throws Exception {
        CloudOcrEngine engine = new CloudOcrEngine(context, config("D6"));
        List<OcrMessage> found = engine.recognize(credentials(false), TranslateLanguage2.en_US, TranslateLanguage2.de_DE, image("hello world"), true)
                .test().awaitDone(15, TimeUnit.SECONDS).assertComplete().values();
        // The first message is 40010; the second, 40030, holds the decoded text, its translation
        // and one box of four corners.
        assertEquals(40010, found.get(0).what);
        OcrMessage text = found.get(1);
        assertEquals(40030, text.what);
        assertEquals("hello world", text.text);
        assertEquals("[de] hello world", text.secondaryText);
        assertEquals(1, text.boundingBoxes.size());
        assertEquals(4, text.boundingBoxes.get(0).size());
        // The corners lie on the code, which covers 50..250 of the 300-pixel image.
        assertTrue(text.boundingBoxes.get(0).get(0).x >= 50 && text.boundingBoxes.get(0).get(2).x <= 250);

        List<OcrMessage> none = engine.recognize(credentials(false), TranslateLanguage2.en_US, TranslateLanguage2.de_DE, image(null), true)
                .test().awaitDone(15, TimeUnit.SECONDS).assertComplete().values();
        // For the blank image only the last message is checked: 10080 with ERR_OCR_UNKNOWN.
        assertEquals(10080, none.get(none.size() - 1).what);
        assertEquals(ErrorCode.ERR_OCR_UNKNOWN, none.get(none.size() - 1).error);
    }

    /** Plays PCM to the recorder in real time: the recording, then silence. */
    private static class PcmSource implements ShadowAudioRecord.AudioRecordSource {
        private final byte[] pcm;
        /**
         * Index of the next PCM byte to hand out; it stops at pcm.length.
         */
        private int position;

        PcmSource(byte[] pcm) {
            this.pcm = pcm;
        }

        @Override
        public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
            // Once the recording is used up, n is 0 and the whole buffer becomes silence.
            int n = Math.max(0, Math.min(sizeInBytes, pcm.length - position));
            System.arraycopy(pcm, position, audioData, offsetInBytes, n);
            java.util.Arrays.fill(audioData, offsetInBytes + n, offsetInBytes + sizeInBytes, (byte) 0);
            position += n;
            try {
                // 32000 bytes per second is 16 kHz of 16-bit mono, so a 3200-byte read sleeps 100
                // ms and the recorder is fed at real-time pace.
                Thread.sleep(sizeInBytes * 1000L / 32000);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the recording thread can still see it.
                Thread.currentThread().interrupt();
            }
            // The full requested size is always reported, even past the end, so the recorder never
            // sees the stream run dry.
            return sizeInBytes;
        }
    }

    @Test
    public void streamsRecordedSpeechAndGivesInterimThenFinalText() throws Exception {
        // 0.3 s of silence, then a 1.2 s tone at 16 kHz.
        byte[] pcm = new byte[(int) (1.5 * 32000)];
        // 48000 bytes hold 24000 samples; the loop starts at sample 4800 (0.3 s) and writes a 440
        // Hz sine of amplitude 12000, low byte first.
        for (int i = (int) (0.3 * 16000); i < pcm.length / 2; i++) {
            short s = (short) (12000 * Math.sin(2 * Math.PI * 440 * i / 16000.0));
            pcm[2 * i] = (byte) s;
            pcm[2 * i + 1] = (byte) (s >> 8);
        }
        // The source is set before the engine starts, so the first read already comes from it.
        ShadowAudioRecord.setSource(new PcmSource(pcm));
        File cache = new File(tmp.getRoot(), "record/a9.wav");
        CloudSpeechEngine engine = new CloudSpeechEngine(context, config("A9"));
        // With AUTO_STOP the recording has to end by itself within the 30 s wait.
        List<RecognitionResult> results = engine.startRecordAuto(credentials(false), new TranslateLanguage2[]{TranslateLanguage2.en_US},
                        TranslateLanguage2.de_DE, cache, RecognitionEngine.StopMode.AUTO_STOP)
                .test().awaitDone(30, TimeUnit.SECONDS).assertComplete().values();

        List<RecognitionResult> texts = new ArrayList<>();
        // Only 10050 results carry text; at least one interim result comes before the final one.
        for (RecognitionResult r : results) if (r.code == 10050) texts.add(r);
        assertTrue(texts.size() >= 2);
        assertTrue(!texts.get(0).isFinal && texts.get(0).text.startsWith("speech "));
        RecognitionResult last = texts.get(texts.size() - 1);
        assertTrue(last.isFinal);
        // The final text names the 1.2 s tone length.
        assertEquals("speech 1.2 s", last.text);
        RecognitionResult end = results.get(results.size() - 1);
        assertEquals(10070, end.code);
        assertEquals("speech 1.2 s", end.text);
        // sourceText holds the bracketed de translation.
        assertEquals("[de] speech 1.2 s", end.sourceText);
        assertEquals(TranslateLanguage2.de_DE, end.targetLanguage);
        // The recorder kept what it heard in its cache file.
        byte[] header = WavUtils.readHeader(cache);
        assertNotNull(header);
        // The cache file is a WAV whose header gives the 16 kHz rate of the fed PCM.
        assertEquals(16000, WavUtils.getSampleRate(header));
    }
}
