/*
 * Activates a device on the activation screen, first with a code the backend lacks and then with
 * the one it holds. Home is built first so that ActivateActivity has a screen to start from. The
 * wrong code must leave no device at the backend and an emptied code field. The right one must
 * finish the screen, flag Home for refresh and store a login whose device id matches the backend's
 * device.
 */
package link.zhidou.free.talk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.cloud.DataManager;
import link.zhidou.free.talk.GenuineApp;
import standin.cloud.CloudBackend;

@RunWith(RobolectricTestRunner.class)
@Config(application = GenuineApp.class)
public class ActivationJobTest {
    /**
     * The backend and the login cache key this device by the same hex digits without the colons.
     */
    private static final String ADDRESS = "AA:BB:CC:00:00:A1";

    @Test
    public void aWrongCodeIsRefusedAndTheRightOneActivatesTheDevice() throws Exception {
        // This is the only code the backend knows, and it is for the tws type.
        GenuineApp.backend.addActivationCode("RIGHT-CODE-1", "tws");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // No earbuds are found here (BleUtils' device types are blank), so Home asks to connect.
        assertEquals("Device not connected", home.binding.tvDeviceStatus.getText().toString());
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS);
        ActivateActivity.start(home, "tws", device, "");
        ActivateActivity activate = Screens.follow(home, ActivateActivity.class);
        assertEquals(ADDRESS, activate.binding.tvActivateDeviceAddress.getText().toString());

        activate.binding.edtActivateCode.setText("wrong-code");
        activate.binding.tvActivate.performClick();
        // The refusal is awaited because checking the code goes to the backend off the main
        // thread.
        Screens.await("the refusal shows", () -> Screens.find(Screens.dialog(), "That code isn't valid, so the device wasn't activated.") != null);
        // Typed codes are upper-cased, as the backend's codes are.
        assertEquals("WRONG-CODE", activate.binding.edtActivateCode.getText().toString());
        Screens.tap(Screens.dialog(), "Confirm");
        // Confirming the refusal clears the field for a new try.
        assertEquals("", activate.binding.edtActivateCode.getText().toString());
        // A refused code creates no device at the backend.
        assertNull(GenuineApp.backend.device("tws", "AABBCC0000A1"));

        activate.binding.edtActivateCode.setText("right-code-1");
        activate.binding.tvActivate.performClick();
        // The screen finishing is the sign that the backend accepted the code.
        Screens.await("the activation is answered", activate::isFinishing);
        assertEquals("Activated. The device is ready to use.", ShadowToast.getTextOfLatestToast());
        assertTrue(HomeActivity.needRefresh);
        CloudBackend.Device activated = GenuineApp.backend.device("tws", "AABBCC0000A1");
        assertNotNull(activated);
        assertEquals(activated.deviceId, DataManager.getInstance(home).getLoginCache("tws", "AABBCC0000A1").getDeviceId());
    }
}
