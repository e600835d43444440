/*
 * Before each test the device logs in with CODE-2, the three manager singletons are dropped, and a
 * new TranslationManager is bootstrapped. The backend, built once with eight engines, lives until
 * the class ends. One callback records every result as "workOrder error text" in a synchronized
 * list. awaitEvent idles the main looper until an expected event shows up, so tests can assert on
 * the order of work orders. Microphone input comes from playToMicrophone, which feeds PCM through
 * Robolectric's AudioRecord shadow at real-time pace.
 */
package app.locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;


import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import app.audio.VoiceRecorder;
import app.audio.WavUtils;
import app.cloud.CachePolicy;
import app.cloud.DataManager;
import app.cloud.ServiceFactory;
import app.ocr.CloudOcrEngine;
import app.ocr.MlKitOcrEngine;
import app.translate.GoogleTranslateEngine;
import app.translate.MlKitTranslateEngine;
import app.translate.OnlineEnginesTest;
import app.tts.Credential;
import app.tts.CredentialProvider;
import app.tts.TextSplitter;
import app.tts.TranslateResult;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.subscribers.TestSubscriber;
import link.zhidou.app.base.BaseApp;
import link.zhidou.appdata.bean.DeviceLoginResp;
import link.zhidou.secret.SecretProvider;
import link.zhidou.translate.engine.ErrorCode;
import link.zhidou.translate.engine.TranslateLanguage2;
import link.zhidou.zdlibrary.pref.SPUtils;
import link.zhidou.zdlibrary.sco.AudioControl;
import offline.CloudSpeechEngine;
import offline.RecognitionEngine;
import offline.WhisperEngine;

import org.junit.After;
import org.junit.AfterClass;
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
import tts.AbstractTtsEngine;
import tts.OfflineTtsEngine;
import tts.TtsEngine;

/**
 * TranslationManager as the screens call it, and TranslateEngineManager's choice of engines, with
 * the engine configuration of the stand-in backend, its gRPC services and the offline stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TranslationManagerTest.OfflineStartApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TranslationManagerTest {
    /**
     * Device address used for this class's login and credentials.
     */
    private static final String ADDRESS = "AA:BB:CC:DD:EE:02";

    /**
     * The app as MApp starts it for the engines (audio routing), with NetworkState started offline so
     * that it probes no outside host.
     */
    public static class OfflineStartApp extends BaseApp {
        @Override
        public void onCreate() {
            // The original network info is saved before BaseApp.onCreate and put back afterwards,
            // so the tests themselves run with a network. AudioControl is then set up on this
            // application.
            ConnectivityManager cm = getSystemService(ConnectivityManager.class);
            NetworkInfo online = cm.getActiveNetworkInfo();
            shadowOf(cm).setActiveNetworkInfo(null);
            super.onCreate();
            shadowOf(cm).setActiveNetworkInfo(online);
            AudioControl.init(this);
        }
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Context context;
    /** One backend for the class: DataManager, a process singleton, keeps the first app's settings. */
    private static CloudBackend backend;
    private TranslationManager manager;
    /** What the callback was told, in order: "workOrder error text". */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    /**
     * The text comes from whichever result is present, checked in this order: recognition,
     * translation, TTS file path, OCR secondary text. When none is present the event ends in a
     * bare space, for example "0 ERR_STOP_ALL ".
     */
    private final TranslationManager.TranslateCallback callback = (error, workOrder, recognition, translation, tts, ocr, args) -> {
        String text = recognition != null ? recognition.text : translation != null ? translation.result
                : tts != null ? tts.path : ocr != null ? ocr.secondaryText : "";
        events.add(workOrder + " " + error.name() + " " + text);
    };

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        if (backend == null) {
            backend = new CloudBackend(SecretProvider.getAppId(context), SecretProvider.getAppSecret(context),
                    SecretProvider.getIflyDecryptKey(context), SecretProvider.getIflyDecryptIvParam(context));
            // All eight engines are registered with no interface URL and the same placeholder
            // credentials.
            for (String code : new String[]{"A9", "BE", "CH", "D6", "ASH", "BG", "C9", "D8"}) backend.addEngine(code, null, "app", "secret", "key");
            backend.addActivationCode("CODE-2", "tws");
        }
        SPUtils.putString(context, DataManager.PREF_BASE_URL, backend.baseUrl());
        ServiceFactory.clearCache();
        // The login is kept before the managers are rebuilt, so the credential provider's
        // getDogToken and getLoginCache calls find it.
        DataManager.getInstance(context).loginDevice("tws", ADDRESS, "TWS-A2", "CODE-2", CachePolicy.NETWORK_ONLY).blockingGet();
        TranslationManager.instance = null;
        TranslateEngineManager.instance = null;
        OfflineModelManager.instance = null;
        manager = TranslationManager.getInstance(context);
        // bootstrap has to finish with ERR_NONE, since the tests rely on the manager being ready.
        assertEquals(ErrorCode.ERR_NONE, manager.bootstrap().blockingGet());
    }

    @After
    public void tearDown() {
        // Stops any chain a test left running before the database is closed.
        manager.cancelAll();
        BaseApp.getInstance().closeDatabase();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /**
     * Builds each credential from the app id, this device's dog token and its address. The
     * free-talk credential is the same one.
     */
    private final CredentialProvider credentials = new CredentialProvider() {
        @Override
        public Credential getCredential(String engineId) {
            Credential credential = new Credential();
            credential.setAppId(SecretProvider.getAppId(context));
            credential.setToken(DataManager.getInstance(context).getDogToken("tws", ADDRESS));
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

    /** Runs the main looper until an event passes the test; returns the work orders seen. */
    private List<Integer> awaitEvent(Predicate<String> done) throws InterruptedException {
        // For up to 30 s, idling the main looper runs whatever has been posted to it, so callbacks
        // delivered there land in events. After the loop, the assertion message lists every event
        // if none matched. Work orders are parsed from the first space-separated token of each
        // event.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (events) {
                if (events.stream().anyMatch(done)) break;
            }
            Thread.sleep(20);
        }
        List<Integer> orders = new ArrayList<>();
        synchronized (events) {
            assertTrue(events.toString(), events.stream().anyMatch(done));
            for (String e : events) orders.add(Integer.parseInt(e.split(" ")[0]));
        }
        return orders;
    }

    private String event(int workOrder) {
        synchronized (events) {
            // The trailing space keeps a search for 30 from matching "30030 ...". The first
            // matching event is returned, or null if there is none.
            for (String e : events) if (e.startsWith(workOrder + " ")) return e;
        }
        return null;
    }

    /** 0.3 s of silence, then a 1.2 s tone, 16-bit at 16 kHz. */
    private static byte[] speechPcm() {
        // 1.5 s at 32000 bytes a second (16000 samples of 2 bytes) gives 48000 bytes. The tone
        // runs from sample 4800, which is 0.3 s, up to sample 24000, the last index below
        // pcm.length / 2. That makes 1.2 s of tone.
        byte[] pcm = new byte[(int) (1.5 * 32000)];
        for (int i = (int) (0.3 * 16000); i < pcm.length / 2; i++) {
            // A 440 Hz sine with amplitude 12000 stays inside the 16-bit range.
            short s = (short) (12000 * Math.sin(2 * Math.PI * 440 * i / 16000.0));
            // Samples are stored little-endian: the low byte first, then the high byte.
            pcm[2 * i] = (byte) s;
            pcm[2 * i + 1] = (byte) (s >> 8);
        }
        return pcm;
    }

    /** Plays a WAV's PCM to the recorder in real time, then silence; returns the count of bytes read. */
    public static int[] playToMicrophone(byte[] wav) {
        // Only the PCM after the WAV header is played.
        byte[] pcm = Arrays.copyOfRange(wav, WavUtils.HEADER_SIZE, wav.length);
        int[] position = {0};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offset, int size, boolean isBlocking) {
                // n is what is left of the PCM, capped at size and never below zero. The rest of
                // the buffer is zero-filled, so once the PCM runs out the recorder reads silence,
                // and every call reports the full size as read.
                int n = Math.max(0, Math.min(size, pcm.length - position[0]));
                System.arraycopy(pcm, position[0], audioData, offset, n);
                Arrays.fill(audioData, offset + n, offset + size, (byte) 0);
                position[0] += n;
                try {
                    // Sleeping size * 1000 / 32000 ms paces reads to real time for 16 kHz mono
                    // 16-bit audio. For example, a read of 3200 bytes sleeps 100 ms.
                    Thread.sleep(size * 1000L / 32000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
        // The returned array is live, so the caller can watch how many PCM bytes have been
        // consumed.
        return position;
    }

    private File speechWav() throws Exception {
        byte[] pcm = speechPcm();
        File wav = tmp.newFile("speech.wav");
        try (FileOutputStream out = new FileOutputStream(wav)) {
            // The header states a data size of 48000 bytes, 16 kHz, one channel and 2 bytes a
            // sample, matching the PCM that follows.
            out.write(WavUtils.buildWavHeader(pcm.length, 16000, 1, 2));
            out.write(pcm);
        }
        return wav;
    }

    @Test
    public void bootstrapStoresThePolicyThatPicksEachEngineOnlineAndOffline() {
        assertTrue(manager.isReady());
        // A fresh manager reads the policy the bootstrap stored.
        TranslateEngineManager.instance = null;
        TranslateEngineManager engines = TranslateEngineManager.getInstance(context);
        // Online en_US speech goes to the cloud engine and offline ro_RO speech to Whisper.
        // Offline en_US speech has no engine, so the result is null.
        assertTrue(engines.getSttEngine(TranslateLanguage2.en_US, false) instanceof CloudSpeechEngine);
        assertTrue(engines.getSttEngine(TranslateLanguage2.ro_RO, true) instanceof WhisperEngine);
        assertNull(engines.getSttEngine(TranslateLanguage2.en_US, true));
        assertTrue(engines.getTranslationEngine(TranslateLanguage2.en_US, TranslateLanguage2.de_DE, false) instanceof GoogleTranslateEngine);
        assertTrue(engines.getTranslationEngine(TranslateLanguage2.ro_RO, TranslateLanguage2.it_IT, true) instanceof MlKitTranslateEngine);
        assertTrue(engines.getTtsEngine(TranslateLanguage2.it_IT, false) instanceof TtsEngine);
        assertTrue(engines.getTtsEngine(TranslateLanguage2.it_IT, true) instanceof OfflineTtsEngine);
        // ja_JP has no offline TTS engine, which is why refusesALanguageThatHasNoOfflineEngine
        // expects ERR_TTS_NOT_SUPPORT.
        assertNull(engines.getTtsEngine(TranslateLanguage2.ja_JP, true));
        assertTrue(engines.getOcrEngine(TranslateLanguage2.en_US, false) instanceof CloudOcrEngine);
        assertTrue(engines.getOcrEngine(TranslateLanguage2.en_US, true) instanceof MlKitOcrEngine);
        assertTrue(engines.getOnlineLanguages().contains(TranslateLanguage2.en_US));
        assertTrue(engines.getOfflineLanguages().contains(TranslateLanguage2.ro_RO));
        assertFalse(engines.getOfflineLanguages().contains(TranslateLanguage2.en_US));
    }

    @Test
    public void translatesTextThenSpeaksTheTranslation() throws Exception {
        manager.translateAndSpeakSimple(credentials, TranslateLanguage2.en_US, TranslateLanguage2.de_DE, false, true, "good morning", callback);
        // Waiting for either 30030 or 30040 ends the wait whichever way speech ends. The assertion
        // below then demands the full sequence, ending in 30030.
        List<Integer> orders = awaitEvent(e -> e.startsWith("30030 ") || e.startsWith("30040 "));
        assertEquals(Arrays.asList(20010, 20020, 30010, 30020, 30030), orders);
        // The translation service answers with the source text prefixed by the target tag, "[de]
        // ".
        assertEquals("20020 ERR_NONE [de] good morning", event(20020));
        // The spoken PCM is kept as a WAV: 0.08 s a character of "[de] good morning" at the
        // service's 16 kHz, mono, 16-bit.
        byte[] header = WavUtils.readHeader(new File(event(30030).split(" ", 3)[2]));
        assertEquals(16000, WavUtils.getSampleRate(header));
        assertEquals(1, WavUtils.getChannelCount(header));
        // 17 characters at 0.08 s each is 1.36 s, and 1.36 × 16000 gives 21760 samples. At 2 bytes
        // a sample that is 43520 bytes.
        assertEquals(2 * Math.round(17 * 0.08f * 16000), WavUtils.getDataSize(header));
    }

    @Test
    public void longTextEndingInOneMarkIsSpokenInChunksCutAtItsSpace() {
        // The text is 150 a's, one space, 100 b's and a final period: 252 characters in all.
        // Joined back together, the chunks must give exactly that text, and each chunk must fit
        // the English chunk size.
        String text = "a".repeat(150) + " " + "b".repeat(100) + ".";
        List<String> chunks = TextSplitter.splitText(text, TtsEngine.getChunkSizeForLanguage(TranslateLanguage2.en_US),
                TtsEngine.getChunkLimitForLanguage(TranslateLanguage2.en_US));
        assertEquals(text, String.join("", chunks));
        for (String chunk : chunks) {
            assertTrue(chunk.length() <= TtsEngine.getChunkSizeForLanguage(TranslateLanguage2.en_US));
        }
    }

    @Test
    public void recognisesAWavTranslatesAndSpeaksItOnlineAndOfflineWithInstalledPacks() throws Exception {
        File wav = speechWav();
        // The source is installed before the chain starts, so the recorder reads the speech from
        // its first read.
        playToMicrophone(Files.readAllBytes(wav.toPath()));
        manager.recognizeTranslateSpeak(credentials, new TranslateLanguage2[]{TranslateLanguage2.en_US}, TranslateLanguage2.de_DE,
                false, true, true, AbstractTtsEngine.VoiceGender.UNSPECIFIED, new File(tmp.getRoot(), "online.wav"), callback,
                RecognitionEngine.StopMode.AUTO_STOP, AbstractTtsEngine.AudioRoute.DEFAULT, null);
        List<Integer> orders = awaitEvent(e -> e.startsWith("30030 ") || e.startsWith("30040 "));
        // Recognition (10070) must come before translation (20020), and translation before the
        // spoken file (30030).
        assertTrue(orders.toString(), orders.indexOf(10070) < orders.indexOf(20020) && orders.indexOf(20020) < orders.indexOf(30030));
        // The online recogniser reports "speech 1.2 s" for the 1.2 s tone.
        assertEquals("10070 ERR_NONE speech 1.2 s", event(10070));
        assertEquals("20020 ERR_NONE [de] speech 1.2 s", event(20020));

        // Offline: the packs' Whisper, VAD and Piper model files, translation on the device.
        OfflineModelManager models = OfflineModelManager.getInstance(context);
        // The Whisper files go under ro_RO's ASR directory, the VAD model into the shared ASR
        // directory, and the Piper voice under it_IT's TTS directory. Empty files are enough.
        File whisper = new File(models.getAsrModelDir(TranslateLanguage2.ro_RO), "sherpa-onnx-whisper-small");
        File piper = new File(models.getTtsModelDir(TranslateLanguage2.it_IT), "vits-piper-it_IT-paola-medium");
        assertTrue(whisper.mkdirs() && piper.mkdirs());
        for (File f : new File[]{new File(whisper, "small-encoder.int8.onnx"), new File(whisper, "small-decoder.int8.onnx"),
                new File(whisper, "small-tokens.txt"), new File(models.getAsrModelDir(null), "silero_vad.onnx"), new File(piper, "it_IT-paola-medium.onnx")}) {
            assertTrue(f.createNewFile());
        }
        // Events are cleared so that the second run's work orders are not mixed with the first
        // run's.
        events.clear();
        playToMicrophone(Files.readAllBytes(wav.toPath()));
        manager.recognizeTranslateSpeak(null, new TranslateLanguage2[]{TranslateLanguage2.ro_RO}, TranslateLanguage2.it_IT,
                true, true, true, AbstractTtsEngine.VoiceGender.UNSPECIFIED, new File(tmp.getRoot(), "offline.wav"), callback,
                RecognitionEngine.StopMode.AUTO_STOP, AbstractTtsEngine.AudioRoute.DEFAULT, null);
        orders = awaitEvent(e -> e.startsWith("30030 ") || e.startsWith("30040 "));
        assertTrue(orders.toString(), orders.indexOf(10070) < orders.indexOf(20020) && orders.indexOf(20020) < orders.indexOf(30030));
        // The offline recognised text is not fixed, so it is read from event 10070. The
        // translation must be that text prefixed with "[it] ".
        assertEquals("20020 ERR_NONE [it] " + event(10070).split(" ", 3)[2], event(20020));
    }

    private File qrImage(String text) throws Exception {
        File file = tmp.newFile();
        // The PNG is a QR code of the given text, built by OnlineEnginesTest.
        Files.write(file.toPath(), OnlineEnginesTest.qrPng(text));
        return file;
    }

    @Test
    public void readsAndTranslatesTheTextOfAQrImageOnlineAndOffline() throws Exception {
        File image = qrImage("hello world");
        manager.startOcrAndTranslate(credentials, TranslateLanguage2.en_US, TranslateLanguage2.de_DE, image, false, true, callback);
        awaitEvent(e -> e.startsWith("40030 ") || e.startsWith("10080 "));
        assertEquals("40030 ERR_NONE [de] hello world", event(40030));
        // The next chain starts only after currentCallback is cleared, that is, after the first
        // OCR chain has finished.
        while (manager.currentCallback != null) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        // On the device the lines are recognised first, then translated one by one.
        events.clear();
        manager.startOcrAndTranslate(null, TranslateLanguage2.en_US, TranslateLanguage2.de_DE, image, true, true, callback);
        List<Integer> orders = awaitEvent(e -> e.startsWith("40030 ") || e.startsWith("10080 "));
        // Offline, the order is 40010, 40020 and then 40030, and each recognised line keeps its
        // trailing newline in the result.
        assertEquals(Arrays.asList(40010, 40020, 40030), orders);
        assertEquals("40030 ERR_NONE [de] hello world\n", event(40030));

        // An image without text is an OCR error, which the backend hears of as D6's failure.
        events.clear();
        // qrImage(null) gives an image with no text in it.
        manager.startOcrAndTranslate(credentials, TranslateLanguage2.en_US, TranslateLanguage2.de_DE, qrImage(null), false, true, callback);
        awaitEvent(e -> e.startsWith("10080 "));
        assertTrue(event(10080), event(10080).startsWith("10080 ERR_OCR_UNKNOWN"));
        long end = System.currentTimeMillis() + 5000;
        // The failure report reaches the backend some time after the callback fires, so its fail
        // logs are polled for up to 5 s for one with errorInterface D6.
        while (backend.logs("fail").stream().noneMatch(log -> "D6".equals(log.get("errorInterface"))) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(backend.logs("fail").toString(), backend.logs("fail").stream().anyMatch(log -> "D6".equals(log.get("errorInterface"))));
    }

    @Test
    public void refusesALanguageThatHasNoOfflineEngine() throws Exception {
        // ja_JP has no offline TTS engine, so speaking offline ends at 30040 with
        // ERR_TTS_NOT_SUPPORT.
        manager.speakDefault(null, TranslateLanguage2.ja_JP, true, "konnichiwa", callback);
        awaitEvent(e -> e.startsWith("30040 "));
        assertTrue(event(30040), event(30040).startsWith("30040 ERR_TTS_NOT_SUPPORT"));
    }

    @Test
    public void cancelAllEndsARunningChainWithStopAll() throws Exception {
        playToMicrophone(Files.readAllBytes(speechWav().toPath()));
        manager.recognizeTranslateSpeak(credentials, new TranslateLanguage2[]{TranslateLanguage2.en_US}, TranslateLanguage2.de_DE,
                false, true, true, AbstractTtsEngine.VoiceGender.UNSPECIFIED, new File(tmp.getRoot(), "long.wav"), callback,
                RecognitionEngine.StopMode.HUMAN_CONTROL, AbstractTtsEngine.AudioRoute.DEFAULT, null);
        awaitEvent(e -> e.startsWith("10010 "));
        manager.cancelAll();
        // cancelAll reports under work order 0 with ERR_STOP_ALL.
        awaitEvent(e -> e.startsWith("0 ERR_STOP_ALL"));
        // After 500 ms and one more looper pass, the recorder must be stopped and no recognition
        // result (10070) may have arrived.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(VoiceRecorder.isRecording());
        assertNull(event(10070));
    }

    @Test
    public void streamsCallAudioAndGivesLiveSubtitles() throws Exception {
        // Clearing the kept RTT token makes fetchAccessToken ask the backend for a new one.
        DataManager.getInstance(context).clearRttToken("tws", ADDRESS);
        // The call screens' credential: the device's real-time translation token.
        Credential credential = new Credential();
        credential.setToken(DataManager.getInstance(context).fetchAccessToken("tws", ADDRESS).blockingFirst().getAccessToken());
        StreamingTranslator translator = new StreamingTranslator();
        TestSubscriber<TranslateResult> results = translator.start(Flowable.just(credential), "en-US", "de-DE", 16000, 1).test();
        byte[] pcm = speechPcm();
        // The 48000 bytes go in as 15 slices of 3200 bytes, each 100 ms of audio, before stop is
        // called.
        for (int start = 0; start < pcm.length; start += 3200) {
            translator.write(Arrays.copyOfRange(pcm, start, Math.min(pcm.length, start + 3200)));
        }
        translator.stop();
        List<TranslateResult> values = results.awaitDone(10, TimeUnit.SECONDS).assertComplete().values();
        // At least one interim result comes first. The last result is final, with the recognised
        // text and its translation.
        assertTrue(values.size() >= 2);
        assertFalse(values.get(0).isFinal());
        TranslateResult last = values.get(values.size() - 1);
        assertTrue(last.isFinal());
        assertEquals("speech 1.2 s", last.getText());
        assertEquals("[de] speech 1.2 s", last.getTranslate());
    }
}
