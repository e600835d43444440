/*
 * The backend is built once for the class, with the ASH and BIF engines and activation code
 * CODE-3, and is stopped after the last test. Before each test the base URL is stored again,
 * ServiceFactory's cache is cleared and both manager singletons are dropped. The engine
 * configuration is then read afresh, so every test works with new managers. The tests cover ASH
 * without model files, ASH cancelled while recording, BIF's refused sign-in and a de_DE pack
 * installed and deleted again.
 */
package app.locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.audio.VoiceRecorder;
import app.cloud.CachePolicy;
import app.cloud.DataManager;
import app.cloud.ServiceFactory;
import app.translate.OfflineTranslateEngine;
import app.translate.TranslateResult;
import io.reactivex.rxjava3.subscribers.TestSubscriber;
import link.zhidou.app.base.BaseApp;
import link.zhidou.appdata.bean.DeviceLoginResp;
import link.zhidou.appdata.bean.OfflinePacksResp;
import link.zhidou.secret.SecretProvider;
import link.zhidou.translate.engine.ErrorCode;
import link.zhidou.translate.engine.TranslateLanguage2;
import link.zhidou.zdlibrary.downloader.DownloadFileTask;
import link.zhidou.zdlibrary.pref.SPUtils;
import offline.RecognitionEngine;
import offline.RecognitionResult;
import offline.WhisperEngine;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.cloud.CloudBackend;

/**
 * The offline engines as the engine manager creates them from the stand-in backend's
 * configuration, and the offline packs that OfflineModelManager installs from it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class OfflineEnginesTest {
    /**
     * Device address used by the pack test's login.
     */
    private static final String ADDRESS = "AA:BB:CC:DD:EE:03";
    private Context context;
    /** One backend for the class: DataManager, a process singleton, keeps the first app's settings. */
    private static CloudBackend backend;
    private TranslateEngineManager engines;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        if (backend == null) {
            backend = new CloudBackend(SecretProvider.getAppId(context), SecretProvider.getAppSecret(context),
                    SecretProvider.getIflyDecryptKey(context), SecretProvider.getIflyDecryptIvParam(context));
            // Both engines are registered with no interface URL and the same placeholder
            // credentials.
            for (String code : new String[]{"ASH", "BIF"}) backend.addEngine(code, null, "app", "secret", "key");
            backend.addActivationCode("CODE-3", "tws");
        }
        // The backend's base URL is stored and the service cache cleared before every test, so
        // requests go to this class's backend.
        SPUtils.putString(context, DataManager.PREF_BASE_URL, backend.baseUrl());
        ServiceFactory.clearCache();
        // Dropping the singletons makes getInstance build new managers with this test's
        // application context.
        TranslateEngineManager.instance = null;
        OfflineModelManager.instance = null;
        engines = TranslateEngineManager.getInstance(context);
        // initConfig has to succeed before the tests call createEngine.
        assertEquals(ErrorCode.ERR_NONE, engines.initConfig().blockingGet());
    }

    @After
    public void tearDown() {
        BaseApp.getInstance().closeDatabase();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void whisperWithoutItsModelFilesFailsBeforeRecording() {
        // No model files exist under the ASR directory here, so the stream errors with "model file
        // not found" and emits no value.
        WhisperEngine whisper = (WhisperEngine) engines.createEngine("ASH");
        whisper.startRecordAuto(null, new TranslateLanguage2[]{TranslateLanguage2.ro_RO}, TranslateLanguage2.it_IT,
                        new File(context.getCacheDir(), "ash.wav"), RecognitionEngine.StopMode.AUTO_STOP)
                .test().awaitDone(10, TimeUnit.SECONDS)
                .assertNoValues().assertError(e -> e.getMessage().startsWith("model file not found"));
    }

    @Test
    public void whisperCancelledWhileRecordingStopsTheRecorder() throws Exception {
        // With a null language, the ASR model directory holds the shared silero_vad.onnx, and the
        // Whisper files go into a sub-folder of it.
        File asr = OfflineModelManager.getInstance(context).getAsrModelDir(null);
        File whisperDir = new File(asr, "sherpa-onnx-whisper-small");
        assertTrue(whisperDir.mkdirs());
        for (String model : new String[]{"silero_vad.onnx", "sherpa-onnx-whisper-small/small-encoder.int8.onnx",
                "sherpa-onnx-whisper-small/small-decoder.int8.onnx", "sherpa-onnx-whisper-small/small-tokens.txt"}) {
            // Empty files are enough to get past the missing-model check. createNewFile returns
            // false if the file already exists, which fails the assertion.
            assertTrue(new File(asr, model).createNewFile());
        }
        WhisperEngine whisper = (WhisperEngine) engines.createEngine("ASH");
        TestSubscriber<RecognitionResult> session = whisper.startRecord(null, TranslateLanguage2.en_US, new File(context.getCacheDir(), "ash.wav")).test();
        // The first result must carry code 10010 before the session is cancelled.
        session.awaitCount(1);
        assertEquals(10010, session.values().get(0).code);
        session.cancel();
        // The recorder stops some time after cancel, so the flag is polled every 20 ms for up to 5
        // s before the final check.
        long deadline = System.currentTimeMillis() + 5000;
        while (VoiceRecorder.isRecording() && System.currentTimeMillis() < deadline) Thread.sleep(20);
        assertFalse(VoiceRecorder.isRecording());
    }

    @Test
    public void iflytekTranslationReportsTheRefusedSignIn() {
        OfflineTranslateEngine engine = (OfflineTranslateEngine) engines.createEngine("BIF");
        // The refusal does not arrive as an error: the stream completes with exactly one result.
        List<TranslateResult> results = engine.translate2(null, TranslateLanguage2.en_US, TranslateLanguage2.zh_CN, "good morning")
                .test().awaitDone(20, TimeUnit.SECONDS).assertComplete().values();
        assertEquals(1, results.size());
        // That result carries code 20030, status ERR_ENGINE_OFFLINE_AUTH_ERROR and the extra
        // message AUTH.
        assertEquals(20030, results.get(0).code);
        assertEquals(ErrorCode.ERR_ENGINE_OFFLINE_AUTH_ERROR, results.get(0).status);
        assertEquals("AUTH", results.get(0).status.getExtraMsg());
    }

    @Test
    public void installsAPackFromTheBackendIntoTheEnginesLayoutAndDeletesIt() throws Exception {
        // The login supplies the device id and secret that getOfflinePacks needs.
        DeviceLoginResp login = DataManager.getInstance(context).loginDevice("tws", ADDRESS, "TWS-A3", "CODE-3", CachePolicy.NETWORK_ONLY).blockingGet();
        TranslateLanguage2 de = TranslateLanguage2.de_DE;
        // The pack has six parts, registered under the language code that OfflineModelManager
        // gives de_DE.
        backend.addOfflinePack(de.name(), OfflineModelManager.getLanguageCode(de), "iasr", "itrans", "itts", "gtrans", "sasr", "stts");
        OfflinePacksResp pack = DataManager.getInstance(context)
                .getOfflinePacks(login.getDeviceId(), login.getDeviceSecret(), OfflineModelManager.getLanguageCode(de), de.name(), 3).blockingGet();

        OfflineModelManager models = OfflineModelManager.getInstance(context);
        CountDownLatch done = new CountDownLatch(1);
        DownloadFileTask.State[] last = new DownloadFileTask.State[1];
        // Only finished or failed states end the wait, and the first of them is kept in last.
        OfflineModelManager.OnModelStateChangedListener listener = (language, state, downloaded, total, error) -> {
            if (state == DownloadFileTask.State.STATE_FINISHED || state == DownloadFileTask.State.STATE_FAILED) {
                last[0] = state;
                done.countDown();
            }
        };
        models.addOnStateChangedListener(listener);
        models.startDownload(de, pack.checksum, pack.url, pack.backupUrl);
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertEquals(DownloadFileTask.State.STATE_FINISHED, last[0]);

        File resource = models.getResourceDir();
        // The iasr, itrans and itts parts end up as flat files named part_de_DE.res in the
        // resource directory, with no folder named after the part left behind. The content ends in
        // 15, the code the pack was registered under.
        for (String part : new String[]{"iasr", "itrans", "itts"}) {
            assertEquals(part + ":de_DE:15", new String(Files.readAllBytes(new File(resource, part + "_de_DE.res").toPath()), StandardCharsets.UTF_8));
            assertFalse(new File(resource, part).exists());
        }
        // The remaining parts go elsewhere: sasr to de_DE's ASR model directory, stts to its TTS
        // model directory, and gtrans to the models folder under no_backup beside the app's files
        // directory.
        assertTrue(new File(models.getAsrModelDir(de), "sasr_de_DE.res").isFile());
        assertTrue(new File(models.getTtsModelDir(de), "stts_de_DE.res").isFile());
        File mlkit = new File(context.getFilesDir().getParentFile(), "no_backup/com.google.mlkit.translate.models");
        assertTrue(new File(mlkit, "gtrans_de_DE.res").isFile());
        // A fresh manager finds the installed pack by its marker.
        OfflineModelManager.instance = null;
        assertTrue(OfflineModelManager.getInstance(context).isDownloaded(de));

        // deleteModel resolves to true. The marker, the part files and the downloaded zip are all
        // gone after it.
        assertTrue(OfflineModelManager.getInstance(context).deleteModel(de).blockingGet());
        assertFalse(OfflineModelManager.getInstance(context).isDownloaded(de));
        assertFalse(new File(resource, "iasr_de_DE.res").exists());
        assertFalse(new File(models.getAsrModelDir(de), "sasr_de_DE.res").exists());
        assertFalse(models.getZipFile(de).exists());
    }
}
