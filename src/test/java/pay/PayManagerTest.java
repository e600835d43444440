/*
 * Checks how PayManager.pay picks a payment process from the pay type, and how each process ends
 * when no real payment app is available. Type 11 gives a GooglePayProcess, 1 a WeChat process and
 * 2 an Alipay process, and each of the three ends in failure here. The last test drives WeChat
 * answers through WXPayEntryActivity and the ACTION_PAY_RESULT broadcast back to a registered
 * WeChatPay receiver. Every listener call is recorded as a string in one shared list.
 */
package pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.List;

import googlepay.GooglePayProcess;

import link.zhidou.appdata.bean.PlaceAnOrderResp;
import link.zhidou.btranslator.wxapi.WXPayEntryActivity;
import link.zhidou.zdlibrary.compat.ReceiverCompat;
import link.zhidou.zdlibrary.pref.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import payment.PayProcess;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayManagerTest {
    /** Each callback the purchase screen would get, as "kind order product [code]". */
    private final List<String> calls = new ArrayList<>();
    /**
     * Records each callback in calls, in the format the field comment gives, so whole sequences
     * can be compared at once.
     */
    private final PayListener listener = new PayListener() {
        @Override
        public void onCancel(PayProcess request, String orderNumber, String productId) {
            calls.add("cancel " + orderNumber + " " + productId);
        }

        @Override
        public void onFailure(PayProcess request, String orderNumber, String productId, int reason, String msg) {
            calls.add("failure " + orderNumber + " " + productId + " " + reason);
        }

        @Override
        public boolean onSuccess(PayProcess request, String orderNumber, String productId, Object... args) {
            calls.add("success " + orderNumber + " " + productId);
            return false;
        }
    };

    /**
     * A single order with fixed values, so the expected strings can name O7 and online_30.
     */
    private static PlaceAnOrderResp order() {
        PlaceAnOrderResp order = new PlaceAnOrderResp();
        order.setOrderNumber("O7");
        order.setIapProductId("online_30");
        order.setAppId("wx_app");
        order.setPrepayId("prepay");
        order.setPaySign("signed order");
        return order;
    }

    /**
     * A fully set-up Activity to pass as the paying screen.
     */
    private Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Runs the main looper until a callback came or the time is up. */
    private void awaitCall() throws InterruptedException {
        // Polls up to 100 times at 50 ms, about five seconds, running queued main-looper work each
        // round, for paths whose answer comes after pay returns.
        for (int i = 0; i < 100 && calls.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    private List<Intent> payResults(Activity activity) {
        List<Intent> results = new ArrayList<>();
        // Robolectric records every broadcast sent from the application, and only pay results are
        // kept.
        for (Intent i : shadowOf(activity.getApplication()).getBroadcastIntents()) {
            if (PayManager.ACTION_PAY_RESULT.equals(i.getAction())) results.add(i);
        }
        return results;
    }

    @Test
    public void googlePlayOrderFailsWithBillingUnavailableAndNothingIsPaid() throws Exception {
        Activity activity = activity();
        // The type 11 selects the process class; "1.99" is the price string passed along.
        PayProcess process = PayManager.pay(activity, listener, order(), 11, "1.99");

        assertTrue(process instanceof GooglePayProcess);
        assertEquals(11, process.getPayType());
        awaitCall();
        // No Play Store answers here: the billing library reports BILLING_UNAVAILABLE (3).
        assertEquals(List.of("failure O7 online_30 3"), calls);
        List<Intent> results = payResults(activity);
        assertEquals(1, results.size());
        // The broadcast carries the pay type and a false result. The defaults 0 and true make a
        // missing extra fail the check.
        assertEquals(11, results.get(0).getIntExtra("EXTRA_PAY_TYPE", 0));
        assertFalse(results.get(0).getBooleanExtra("EXTRA_PAY_RESULT", true));
        // After failing, the process no longer holds the Activity.
        assertNull(((GooglePayProcess) process).activity);
    }

    @Test
    public void weChatOrderKeepsTheAppIdAndFailsWithoutWeChat() {
        Activity activity = activity();
        // WeChat fails synchronously: no looper run is needed before the checks.
        PayProcess process = PayManager.pay(activity, listener, order(), 1, "12.00");

        assertTrue(process instanceof PayManager.WeChatPay);
        // WXPayEntryActivity reads the app id from here when WeChat answers.
        assertEquals("wx_app", SPUtils.getString(activity, "wxid", ""));
        assertEquals(List.of("failure O7 online_30 -1"), calls);
    }

    @Test
    public void aliPayOrderIsAnsweredUnpaid() throws Exception {
        PayProcess process = PayManager.pay(activity(), listener, order(), 2, "12.00");

        assertTrue(process instanceof PayManager.AliPay);
        awaitCall();
        // Alipay's SDK can't pay from here: the order ends as a failure, never as paid (9000).
        assertEquals(1, calls.size());
        // The failure reason is left unchecked; only the kind, order and product are compared.
        assertTrue(calls.get(0), calls.get(0).startsWith("failure O7 online_30 "));
    }

    @Test
    public void weChatPayResponsesReachTheListenerThroughTheBroadcast() {
        // WeChat response codes, paired by index with the expected recorded call; -5 expects no
        // call at all.
        int[] codes = {0, -1, -2, -5};
        String[] expected = {"success O7 online_30", "failure O7 online_30 -1", "cancel O7 online_30", null};
        for (int i = 0; i < codes.length; i++) {
            calls.clear();
            Activity screen = activity();
            // A fresh screen and process each round, so receivers and calls do not carry over
            // between codes.
            PayManager.WeChatPay process = new PayManager.WeChatPay(screen, listener, order());
            // The process is itself the receiver and hears the broadcast sent when the entry
            // activity handles onResp.
            ReceiverCompat.registerReceiver(screen, process, PayManager.ACTION_PAY_RESULT);
            // Only created, not finished, so isFinishing reflects what onResp does.
            WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).create().get();
            PayResp resp = new PayResp();
            resp.errCode = codes[i];

            entry.onResp(resp);
            // Delivers the broadcast queued during onResp.
            shadowOf(Looper.getMainLooper()).idle();

            // 0 gives success, -1 a failure with reason -1, -2 a cancel, and -5 no callback.
            assertEquals(expected[i] == null ? List.of() : List.of(expected[i]), calls);
            // Only the three pay answers close the entry activity.
            assertEquals(expected[i] != null, entry.isFinishing());
        }
    }
}
