/*
 * Starts the splash screen and checks that its consent dialog comes up. Then, from a set-up Home
 * screen, starts each screen through its own static starter and checks that each one stays open
 * with a layout. The backend is seeded with an activation code and a 30-day online package, and a
 * device login is fetched first, because several starters take that login together with a
 * Bluetooth device.
 */
package link.zhidou.free.talk.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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

    /** Opens what the starter asked for and checks that it stays up showing its layout. */
    private static void shows(Activity from, Class<? extends Activity> type) {
        // Screens.follow supplies the activity of the requested type, started from the starter's
        // call on from. The checks below run on that instance.
        Activity screen = Screens.follow(from, type);
        // A screen that finishes inside onCreate is still returned here, so isFinishing is what
        // shows that it rejected its extras or state.
        assertFalse(type.getSimpleName() + " closed", screen.isFinishing());
        ViewGroup content = screen.findViewById(android.R.id.content);
        // Child 0 of android.R.id.content is the root that setContentView installed, so null means
        // no layout was set.
        assertNotNull(type.getSimpleName() + " shows no layout", content.getChildAt(0));
    }

    @Test
    public void splashShowsThePrivacyAgreement() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertNotNull(MApp.getInstance2());
        // setup() has already run create, start and resume, so the consent dialog is up and its
        // title is looked for in it.
        assertNotNull(Screens.find(Screens.dialog(), "User agreement and privacy policy"));
    }

    @Test
    public void eachScreenStartsThroughItsStarter() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The code registered here is the one loginDevice sends below, tied to the "tws" type.
        GenuineApp.backend.addActivationCode("A1-SCREENS", "tws");
        GenuineApp.backend.addPackage(0, "online_30", "30 days", "2.99", "USD", 30);
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:00:11:22");
        // blockingGet makes the login finish before any starter reads it. The serial is the device
        // address without its colons.
        DeviceLoginResp login = DataManager.getInstance(home).loginDevice("tws", "AABBCC001122", "TWS",
                "A1-SCREENS", CachePolicy.NETWORK_ONLY).blockingGet();

        // Each start is checked before the next one is made, so every shows call follows the
        // screen just asked for.
        ActivateActivity.start(home, "tws", device, "");
        shows(home, ActivateActivity.class);
        QRCodeScanActivity.start(home, 1);
        shows(home, QRCodeScanActivity.class);
        SubscriptionRechargeActivity.launchFromActivity(home, 2, DataManager.SourceType.ONLINE.category, "tws", device, login);
        shows(home, SubscriptionRechargeActivity.class);
        RechargeHistoryActivity.start(home, "tws", device, login);
        shows(home, RechargeHistoryActivity.class);
        OfflineManagerActivity.launch(home, "tws", device, login);
        shows(home, OfflineManagerActivity.class);
        OfflinePackageDownloadActivity.launch(home);
        shows(home, OfflinePackageDownloadActivity.class);
        BleTeachActivity.startBleTeach(home);
        shows(home, BleTeachActivity.class);
        BsSettingsActivity.startBsSettings(home);
        shows(home, BsSettingsActivity.class);
        TwsSettingsActivity.start(home, "tws", 0);
        shows(home, TwsSettingsActivity.class);
        CallLogActivity.launch(home, "tws", device, login);
        shows(home, CallLogActivity.class);
    }
}
