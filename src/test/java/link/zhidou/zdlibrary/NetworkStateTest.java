/*
 * Checks that NetworkState reports the connection Robolectric starts with, and then follows a loss
 * announced through ConnectivityManager callbacks and tells its listeners. The test drives the
 * loss by hand in a fixed order: clear the active network info, call onLost on every registered
 * callback, then run the main looper before asserting.
 */
package link.zhidou.zdlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import link.zhidou.zdlibrary.net.NetworkState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkStateTest {

    @Test
    public void tellsConnectedAndDisconnected() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        ShadowConnectivityManager shadow = shadowOf(cm);
        // Taken before the loss, so the same Network object can be passed to onLost.
        Network network = cm.getActiveNetwork();
        NetworkState state = NetworkState.from(context);
        assertTrue(state.isConnected());

        List<Boolean> heard = new ArrayList<>();
        NetworkState.NetworkStateListener listener = (connected, wifi) -> heard.add(connected);
        state.addNetworkStateListener(listener);

        // Cleared before the callbacks run, so the state seen after onLost is disconnected.
        shadow.setActiveNetworkInfo(null);
        // NetworkState.from has to have registered a callback here; otherwise this loop does
        // nothing and the asserts below fail.
        for (ConnectivityManager.NetworkCallback callback : shadow.getNetworkCallbacks()) {
            callback.onLost(network);
        }
        // Runs whatever the callbacks posted to the main looper, so that work is done before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(state.isConnected());
        // Only the latest notification is checked, and any earlier ones are ignored.
        assertEquals(false, heard.get(heard.size() - 1));
    }
}
