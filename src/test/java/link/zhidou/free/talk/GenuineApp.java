package link.zhidou.free.talk;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;

import java.util.List;

import org.robolectric.Robolectric;

import app.cloud.DataManager;
import app.cloud.ServiceFactory;
import link.zhidou.appupdate.AppUpdateManager;
import link.zhidou.free.talk.base.MApp;
import link.zhidou.free.talk.ble.DeviceCtrlService;
import link.zhidou.free.talk.service.BgCallService;
import link.zhidou.free.talk.service.BsCallService;
import link.zhidou.free.talk.service.KbCallService;
import link.zhidou.free.talk.service.TwsCallService;
import link.zhidou.secret.SecretProvider;
import link.zhidou.zdlibrary.pref.SPUtils;
import standin.cloud.CloudBackend;

/**
 * MApp as the app tests start it (@Config(application = GenuineApp.class)). Before MApp.onCreate
 * runs, the test's own call marks the package genuine for SecretProvider's signature check, the
 * permissions the screens ask for are granted, the stand-in backend and gRPC services run on
 * 127.0.0.1 with the settings pointed at them, and, doing the host's part, each service the app
 * binds hands over its binder.
 */
public class GenuineApp extends MApp {
    /** The engines whose configuration the backend hands out. */
    public static final String[] ENGINES = {"A9", "ASH", "AIF", "BE", "BG", "BIF", "CH", "C9", "CIF", "D6", "D8"};
    public static final String[] PERMISSIONS = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.POST_NOTIFICATIONS};
    private static final List<Class<? extends Service>> SERVICES = List.of(DeviceCtrlService.class,
            TwsCallService.class, BsCallService.class, KbCallService.class, BgCallService.class);
    /** One per test class (one JVM each): the app's singletons keep the first app's settings. */
    public static CloudBackend backend;

    @Override
    public void onCreate() {
        SecretProvider.markGenuineForTest(true);
        shadowOf(this).grantPermissions(PERMISSIONS);
        try {
            if (backend == null) {
                backend = new CloudBackend(SecretProvider.getAppId(this), SecretProvider.getAppSecret(this),
                        SecretProvider.getIflyDecryptKey(this), SecretProvider.getIflyDecryptIvParam(this));
                for (String code : ENGINES) backend.addEngine(code, null, "app", "secret", "key");
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        SPUtils.putString(this, DataManager.PREF_BASE_URL, backend.baseUrl());
        SPUtils.putString(this, AppUpdateManager.PREF_UPDATE_URL, backend.baseUrl());
        ServiceFactory.clearCache();
        for (Class<? extends Service> type : SERVICES) {
            Intent intent = new Intent(this, type);
            Service service = Robolectric.buildService(type, intent).create().get();
            shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(this, type), service.onBind(intent));
        }
        super.onCreate();
    }
}
