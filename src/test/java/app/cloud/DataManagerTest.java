package app.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import errors.ErrorParser;

import link.zhidou.appdata.bean.AccessTokenResp;
import link.zhidou.appdata.bean.ApiConfigResp;
import link.zhidou.appdata.bean.DeviceLoginResp;
import link.zhidou.appdata.bean.OfflinePacksResp;
import link.zhidou.secret.SecretProvider;
import link.zhidou.zdlibrary.downloader.DownloadFileTask;
import link.zhidou.zdlibrary.encryption.SafeUtil;
import link.zhidou.zdlibrary.pref.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import standin.cloud.CloudBackend;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataManagerTest {
    private static final String LOGIN = "POST /cloud-device/device/login";
    // DataManager and the service it builds live for the whole process, as in the app: one
    // backend serves every test, each test with a device of its own.
    private static CloudBackend backend;
    private static Context dataManagerContext;
    private static int devices;
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private String address;

    private DataManager start() throws Exception {
        if (backend == null) {
            dataManagerContext = RuntimeEnvironment.getApplication();
            backend = backend(SecretProvider.getAppSecret(dataManagerContext));
        }
        address = "AA:BB:CC:DD:EE:0" + (++devices);
        return DataManager.getInstance(dataManagerContext);
    }

    private static CloudBackend backend(String appSecret) throws Exception {
        Context context = dataManagerContext;
        CloudBackend b = new CloudBackend(SecretProvider.getAppId(context), appSecret,
                SecretProvider.getIflyDecryptKey(context), SecretProvider.getIflyDecryptIvParam(context));
        SPUtils.putString(context, DataManager.PREF_BASE_URL, b.baseUrl());
        ServiceFactory.clearCache();
        return b;
    }

    private DeviceLoginResp activate(DataManager dm) {
        backend.addActivationCode("CODE-" + address, "tws");
        return dm.loginDevice("tws", address, "TWS-A1", "CODE-" + address, CachePolicy.NETWORK_ONLY).blockingGet();
    }

    @Test
    public void deviceLogsInWithItsCodeThenFromTheKeptLogin() throws Exception {
        DataManager dm = start();
        try {
            dm.loginDeviceWithActivateCode("tws", address, "TWS-A1", CachePolicy.NETWORK_ONLY).blockingGet();
            fail("a device with no activation logged in");
        } catch (RuntimeException e) {
            assertEquals("INVALID_DEVICE", ErrorParser.parse(e).getErrCode());
        }
        int logins = backend.hits(LOGIN);
        DeviceLoginResp first = activate(dm);
        assertTrue(first.isValid());
        assertEquals(logins + 1, backend.hits(LOGIN));

        DeviceLoginResp again = dm.loginDeviceWithActivateCode("tws", address, "TWS-A1", CachePolicy.CACHE_PRIOR).blockingGet();
        assertEquals(first.getDeviceId(), again.getDeviceId());
        assertEquals(first.getDeviceId(), dm.getLoginCache("tws", address).getDeviceId());
        assertEquals(logins + 1, backend.hits(LOGIN));

        backend.addActivationCode("CODE-BS", "bs");
        try {
            dm.loginDevice("tws", address + ":02", "TWS-A1", "CODE-BS", CachePolicy.NETWORK_ONLY).blockingGet();
            fail("a code of another device type was taken");
        } catch (RuntimeException e) {
            assertEquals("MISMATCHED_ACTIVATION_CODE", ErrorParser.parse(e).getErrCode());
        }
    }

    @Test
    public void badSignIsRefused() throws Exception {
        DataManager dm = start();
        CloudBackend strict = backend("another secret");
        try {
            strict.addActivationCode("CODE-1", "tws");
            dm.loginDevice("tws", address, "TWS-A1", "CODE-1", CachePolicy.NETWORK_ONLY).blockingGet();
            fail("a request signed with the wrong secret was taken");
        } catch (RuntimeException e) {
            assertEquals("INVALID_SIGN", ErrorParser.parse(e).getErrCode());
        } finally {
            strict.stop();
            SPUtils.putString(dataManagerContext, DataManager.PREF_BASE_URL, backend.baseUrl());
            ServiceFactory.clearCache();
        }
    }

    @Test
    public void expiredTokenIsFetchedAgain() throws Exception {
        DataManager dm = start();
        activate(dm);
        String rtt = "POST /cloud-device/device/rtt_tokens";
        int fetched = backend.hits(rtt);
        backend.setTokenTtlMillis(60_000);
        AccessTokenResp expired = dm.fetchAccessToken("tws", address).blockingFirst();
        assertTrue(expired.isExpired());
        backend.setTokenTtlMillis(3_600_000);
        AccessTokenResp fresh = dm.fetchAccessToken("tws", address).blockingFirst();
        assertFalse(fresh.isExpired());
        assertEquals(fresh.getAccessToken(), dm.fetchAccessToken("tws", address).blockingFirst().getAccessToken());
        assertEquals(fetched + 2, backend.hits(rtt));

        String dog = dm.getDogToken("tws", address);
        assertNotNull(dog);
        assertEquals(dog, dm.getDogToken("tws", address));
        dm.clearDogToken("tws", address);
        assertFalse(dog.equals(dm.getDogToken("tws", address)));
    }

    @Test
    public void subscriptionsAreUnpaidUntilGranted() throws Exception {
        DataManager dm = start();
        DeviceLoginResp login = activate(dm);
        int offline = DataManager.SourceType.OFFLINE.category;
        assertFalse(dm.getSubscriptions(login, offline).blockingGet().isUsable());
        backend.grantSubscription(login.getDeviceId(), offline, 30);
        assertTrue(dm.getSubscriptions(login, offline).blockingGet().isUsable());
        assertFalse(dm.getSubscriptions(login, DataManager.SourceType.CALL.category).blockingGet().isUsable());
    }

    @Test
    public void offlinePackIsListedAndDownloadedWithItsChecksum() throws Exception {
        DataManager dm = start();
        DeviceLoginResp login = activate(dm);
        backend.addOfflinePack("ja_JP", 15, "iasr", "itrans", "itts");
        OfflinePacksResp pack = dm.getOfflinePacks(login.getDeviceId(), login.getDeviceSecret(), 15, "ja_JP", 3).blockingGet();

        File dst = new File(tmp.getRoot(), "ja_JP.zip");
        File unzip = new File(tmp.getRoot(), "ja_JP");
        CountDownLatch done = new CountDownLatch(1);
        DownloadFileTask.State[] last = new DownloadFileTask.State[1];
        DownloadFileTask.OnStateChangedListener listener = new DownloadFileTask.OnStateChangedListener() {
            @Override
            public void onStateChanged(DownloadFileTask task, DownloadFileTask.State state, long total, long current, DownloadFileTask.Error error) {
                if (state == DownloadFileTask.State.STATE_FINISHED || state == DownloadFileTask.State.STATE_FAILED) {
                    last[0] = state;
                    done.countDown();
                }
            }

            @Override
            public boolean onDownloadRenameFileCollision(DownloadFileTask task, File cache, File dstFile) {
                return false;
            }

            @Override
            public boolean onUnzipToCacheFinished(DownloadFileTask task, File dir, File index) {
                return false;
            }

            @Override
            public boolean onUnzipRenameFileCollision(DownloadFileTask task, File cache, File dstFile) {
                return false;
            }

            @Override
            public boolean onUnzipFinishDeleteZipFile(DownloadFileTask task, File zip) {
                return false;
            }
        };
        new DownloadFileTask(pack.url, pack.checksum, dst, unzip, new File(tmp.getRoot(), "ja_JP.index"), pack.backupUrl).startDownload(listener);
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertEquals(DownloadFileTask.State.STATE_FINISHED, last[0]);
        assertEquals("itrans:ja_JP:15", new String(Files.readAllBytes(new File(unzip, "ja_JP/itrans/ja_JP.res").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void engineConfigurationPointsAtTheGivenEngines() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DataManager dm = start();
        backend.addEngine("BE", "127.0.0.1:50051", "be-app", "be-secret", "be-key");
        backend.addEngine("BIF", "", "ifly-app", "ifly-secret", "ifly-key");
        assertTrue(dm.isAuthorized2().blockingGet());

        ApiConfigResp config = dm.getApiConfig(87).blockingGet();
        assertTrue(config.isValid() && config.data.isValid());
        assertEquals("BE", config.data.list.get(0).code);
        assertEquals("127.0.0.1:50051", config.data.list.get(0).interface_url);
        assertTrue(config.data.list.get(0).isEnabled());
        ApiConfigResp.Data.Item ifly = config.data.list.get(1);
        assertEquals("ifly-app", SafeUtil.decrypt(ifly.app_id, "UTF-8", SecretProvider.getIflyDecryptKey(context), SecretProvider.getIflyDecryptIvParam(context)));
    }
}
