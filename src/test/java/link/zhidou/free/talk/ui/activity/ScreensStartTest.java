package link.zhidou.free.talk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.cloud.CachePolicy;
import app.cloud.DataManager;
import link.zhidou.appdata.bean.DeviceLoginResp;
import link.zhidou.free.talk.GenuineApp;
import link.zhidou.free.talk.base.MApp;
import link.zhidou.free.talk.ui.activity.bs.BleTeachActivity;
import link.zhidou.free.talk.ui.activity.bs.BsSettingsActivity;
import link.zhidou.free.talk.ui.activity.tws.TwsSettingsActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = GenuineApp.class)
public class ScreensStartTest {

    /** Runs what the starter asked the host for, as the host would. */
    private static <A extends Activity> A follow(Activity from, Class<A> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(type.getSimpleName() + " was not started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        A screen = Robolectric.buildActivity(type, next).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse(type.getSimpleName() + " closed", screen.isFinishing());
        assertTrue(screen.findViewById(android.R.id.content) != null);
        return screen;
    }

    @Test
    public void splashShowsThePrivacyDialog() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(MApp.getInstance2());
        assertTrue(dialog != null && dialog.isShowing());
    }

    @Test
    public void everyScreenStartsThroughItsStarter() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        GenuineApp.backend.addActivationCode("A1-SCREENS", "tws");
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:00:11:22");
        DeviceLoginResp login = DataManager.getInstance(home).loginDevice("tws", "AA:BB:CC:00:11:22", "TWS",
                "A1-SCREENS", CachePolicy.NETWORK_ONLY).blockingGet();

        ActivateActivity.start(home, "tws", device, "");
        follow(home, ActivateActivity.class);
        QRCodeScanActivity.start(home, 1);
        follow(home, QRCodeScanActivity.class);
        SubscriptionRechargeActivity.launchFromActivity(home, 2, DataManager.SourceType.ONLINE.category, "tws", device, login);
        follow(home, SubscriptionRechargeActivity.class);
        RechargeHistoryActivity.start(home, "tws", device, login);
        follow(home, RechargeHistoryActivity.class);
        OfflineManagerActivity.launch(home, "tws", device, login);
        follow(home, OfflineManagerActivity.class);
        OfflinePackageDownloadActivity.launch(home);
        follow(home, OfflinePackageDownloadActivity.class);
        BleTeachActivity.startBleTeach(home);
        follow(home, BleTeachActivity.class);
        BsSettingsActivity.startBsSettings(home);
        follow(home, BsSettingsActivity.class);
        TwsSettingsActivity.start(home, "tws", 0);
        follow(home, TwsSettingsActivity.class);
        CallLogActivity.launch(home, "tws", device, login);
        follow(home, CallLogActivity.class);
    }
}
