/*
 * Covers buying a service package and paging through past orders, each on a fresh tws device that
 * activatedDevice activates at the backend. The purchase test shows one online package and taps
 * pay. With billing unavailable, it expects an unpaid order and a subscription that stays
 * unusable. The history test places 23 orders and checks that the list loads them as a page of 20
 * and a last page of 3 through two order requests.
 */
package link.zhidou.free.talk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.cloud.CachePolicy;
import app.cloud.DataManager;
import link.zhidou.appdata.bean.DeviceLoginResp;
import link.zhidou.free.talk.GenuineApp;
import link.zhidou.free.talk.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = GenuineApp.class)
public class RechargeJobsTest {

    /** Home, and a device activated at the backend with the login the app keeps for it. */
    private HomeActivity home;
    private BluetoothDevice device;
    private DeviceLoginResp login;

    /**
     * Each call builds a new Home and a code named after the address, so each test has its own
     * device at the backend; login holds the device id that orders are checked by.
     */
    private void activatedDevice(String address) {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        GenuineApp.backend.addActivationCode("CODE-" + address, "tws");
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        // The backend keys the device by the address without colons.
        login = DataManager.getInstance(home).loginDevice("tws", address.replace(":", ""), "TWS",
                "CODE-" + address, CachePolicy.NETWORK_ONLY).blockingGet();
    }

    @Test
    public void aBasicServicePurchaseIsOrderedAndAnsweredUnpaid() throws Exception {
        activatedDevice("AA:BB:CC:00:00:B1");
        // The price and currency of this single package make up the shown price 19.90 USD.
        GenuineApp.backend.addPackage(0, "online_365", "One year", "19.90", "USD", 365);
        SubscriptionRechargeActivity.launchFromActivity(home, 3841, DataManager.SourceType.ONLINE.category, "tws", device, login);
        SubscriptionRechargeActivity recharge = Screens.follow(home, SubscriptionRechargeActivity.class);
        // Both the package list and a bound row are needed before the row's name is read.
        Screens.await("the packages show", () -> recharge.onlinePackages != null
                && recharge.binding.rvRechargePackages.getChildCount() == 1);
        TextView name = recharge.binding.rvRechargePackages.getChildAt(0).findViewById(R.id.tvName);
        // The package is shown by its length in years, "1 year(s)", not by its given title.
        assertEquals("1 year(s)", name.getText().toString());
        assertEquals("19.90 USD", recharge.binding.tvPayPrice.getText().toString());

        recharge.binding.tvPay.performClick();
        Screens.await("Google Play answers", () -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("Payment didn't go through"));
        // No Play Store here: BILLING_UNAVAILABLE (3); the order stays unpaid and so does the service.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Payment didn't go through--3"));
        List<Map<String, Object>> orders = GenuineApp.backend.orders();
        // Orders are filtered to this device's id so that only this test's order is counted.
        orders.removeIf(o -> !login.getDeviceId().equals(o.get("deviceId")));
        assertEquals(1, orders.size());
        assertEquals(11, orders.get(0).get("payType"));
        assertEquals("UNPAID", orders.get(0).get("status"));
        // needRefresh is set even though the payment failed.
        assertTrue(HomeActivity.needRefresh);
        // The subscription stays unusable because the order was never paid.
        assertEquals(false, DataManager.getInstance(home).getSubscriptions(login, 0).blockingGet().isUsable());
    }

    @Test
    public void rechargeHistoryLoadsPageAfterPage() throws Exception {
        activatedDevice("AA:BB:CC:00:00:B2");
        GenuineApp.backend.addPackage(1, "offline_30", "30 days", "4.99", "USD", 30);
        // 23 orders make one full page of 20 plus 3 more; the order's type argument alternates
        // between two values.
        for (int i = 0; i < 23; i++) {
            DataManager.getInstance(home).placeAnOrder(login, "offline_30", i % 2 == 0 ? 1 : 11, "30 days").blockingGet();
        }
        RechargeHistoryActivity.start(home, "tws", device, login);
        RechargeHistoryActivity history = Screens.follow(home, RechargeHistoryActivity.class);
        // The first page holds 20 records, and hasMore says that another page exists.
        Screens.await("the first page shows", () -> history.records.size() == 20);
        assertTrue(history.hasMore);
        TextView price = history.binding.rvContent.getChildAt(0).findViewById(R.id.tvPrice);
        TextView name = history.binding.rvContent.getChildAt(0).findViewById(R.id.tvName);
        TextView date = history.binding.rvContent.getChildAt(0).findViewById(R.id.tvDate);
        assertEquals("4.99 USD", price.getText().toString());
        assertEquals("Offline services", name.getText().toString());
        // The date shows as four-digit year, month and day, then hours, minutes and seconds.
        assertTrue(date.getText().toString(), date.getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        // Scrolled to its end, the list asks for the next page, which is the last.
        history.binding.rvContent.smoothScrollToPosition(19);
        // Scrolling to row 19, the last of the first page, loads the rest: 20 + 3 = 23, and
        // hasMore turns false.
        Screens.await("the second page shows", () -> history.records.size() == 23);
        assertEquals(false, history.hasMore);
        // Two order requests, one for each page.
        assertEquals(2, GenuineApp.backend.hits("GET /cloud-order/v1/orders"));
    }
}
