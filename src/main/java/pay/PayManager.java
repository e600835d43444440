/*
 * Starts a payment for a placed order and reports the outcome to a PayListener, together with the
 * order number and the order's IAP product id. pay picks the process from the pay type: 11 creates
 * a GooglePayProcess, 1 a WeChatPay, and any other value an AliPay. WeChatPay sends its request
 * through the WeChat SDK and waits for a broadcast. AliPay runs Alipay's payV2 on an IO thread and
 * reports on the main thread. Both release themselves after reporting, dropping their activity and
 * listener.
 */
package pay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import googlepay.GooglePayProcess;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import link.zhidou.appdata.bean.PlaceAnOrderResp;
import link.zhidou.zdlibrary.compat.ReceiverCompat;
import link.zhidou.zdlibrary.pref.SPUtils;

import payment.PayProcess;

/**
 * Pays a placed order through the channel of its pay type: 11 Google Play, 1 WeChat Pay, 2 Alipay.
 * The outcome reaches the listener with the order number and the order's product.
 */
public class PayManager {
    /**
     * Broadcast action that carries the WeChat result back to WeChatPay in the extras
     * EXTRA_PAY_TYPE, EXTRA_PAY_RESULT and EXTRA_CANCELED.
     */
    public static final String ACTION_PAY_RESULT = "link.zhidou.zdpay.ACTION_PAY_RESULT";

    /**
     * Starts the payment and returns its process. price is the price the screen shows; the order
     * carries what is charged.
     */
    public static PayProcess pay(Activity activity, PayListener listener, PlaceAnOrderResp orderResp, int payType, String price) {
        // Any pay type other than 11 or 1 falls through to Alipay, so 2 and unknown values alike
        // pay with Alipay.
        PayProcess process = payType == 11
                ? new GooglePayProcess(activity, listener, orderResp.getIapProductId(), orderResp.getOrderNumber())
                : payType == 1 ? new WeChatPay(activity, listener, orderResp) : new AliPay(activity, listener, orderResp);
        return process.start();
    }

    /**
     * Sends WeChat's pay request; WXPayEntryActivity's ACTION_PAY_RESULT broadcast brings the
     * answer.
     */
    public static class WeChatPay extends BroadcastReceiver implements PayProcess {
        public Activity activity;
        public PayListener listener;
        public final PlaceAnOrderResp order;

        public WeChatPay(Activity activity, PayListener listener, PlaceAnOrderResp order) {
            this.activity = activity;
            this.listener = listener;
            this.order = order;
        }

        @Override
        public PayProcess start() {
            String appId = String.valueOf(order.getAppId());
            // WXPayEntryActivity builds its API with the app id kept under "wxid".
            SPUtils.putString(activity, "wxid", appId);
            IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
            // Registers the app id with WeChat before the request is sent.
            api.registerApp(appId);
            PayReq req = new PayReq();
            req.appId = appId;
            req.partnerId = order.getPartnerId();
            req.prepayId = order.getPrepayId();
            req.packageValue = "Sign=WXPay";
            req.nonceStr = order.getNonceStr();
            req.timeStamp = order.getTimestamp();
            req.sign = order.getPaySign();
            // The receiver is registered before sendReq, so a result cannot arrive while nothing
            // listens. A failed send reports at once, and that report also unregisters the
            // receiver.
            ReceiverCompat.registerReceiver(activity, this, ACTION_PAY_RESULT);
            if (!api.sendReq(req)) {
                report(false, false, "WeChat did not take the pay request");
            }
            return this;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts for other pay types are ignored. A missing EXTRA_PAY_RESULT counts as not
            // paid and a missing EXTRA_CANCELED as not canceled, so such a broadcast reports a
            // failure.
            if (intent.getIntExtra("EXTRA_PAY_TYPE", 0) == getPayType()) {
                report(intent.getBooleanExtra("EXTRA_PAY_RESULT", false), intent.getBooleanExtra("EXTRA_CANCELED", false), "WeChat pay failed");
            }
        }

        /**
         * Paid takes precedence over canceled, and a failure gets reason -1 with the given
         * message. Release follows every report, so later broadcasts no longer reach this
         * receiver.
         */
        public final void report(boolean paid, boolean canceled, String msg) {
            if (listener != null) {
                if (paid) listener.onSuccess(this, order.getOrderNumber(), order.getIapProductId());
                else if (canceled) listener.onCancel(this, order.getOrderNumber(), order.getIapProductId());
                else listener.onFailure(this, order.getOrderNumber(), order.getIapProductId(), -1, msg);
            }
            release();
        }

        @Override
        public int getPayType() {
            return 1;
        }

        @Override
        public void setParams(Object... objects) {
        }

        @Override
        public void release() {
            // Unregisters from the activity it was registered on, which is why this runs before
            // the activity field is cleared.
            ReceiverCompat.unregisterReceiver(activity, this);
            activity = null;
            listener = null;
        }
    }

    /**
     * Pays the order string with Alipay's PayTask off the main thread. Result status 9000 is paid,
     * 6001 canceled, anything else failed.
     */
    public static class AliPay implements PayProcess {
        public Activity activity;
        public PayListener listener;
        public final PlaceAnOrderResp order;
        /**
         * Set by start and still null before it, which release checks.
         */
        public Disposable disposable;

        public AliPay(Activity activity, PayListener listener, PlaceAnOrderResp order) {
            this.activity = activity;
            this.listener = listener;
            this.order = order;
        }

        @Override
        public PayProcess start() {
            PayTask task = new PayTask(activity);
            // payV2 runs on an IO thread with the order's pay sign as the order string, and its
            // result map is reported on the main thread. An exception becomes a result with status
            // -1 and the exception message as memo, so it takes the failure path with reason -1.
            disposable = Single.fromCallable(() -> task.payV2(order.getPaySign(), true))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::report, e -> report(Map.of("resultStatus", "-1", "memo", String.valueOf(e.getMessage()))));
            return this;
        }

        public final void report(Map<String, String> result) {
            String status = result.get("resultStatus");
            if (listener != null) {
                // Status 9000 reports success and 6001 reports cancel. Any other status text is
                // parsed as an int to give the failure reason, with memo as the message.
                if ("9000".equals(status)) listener.onSuccess(this, order.getOrderNumber(), order.getIapProductId());
                else if ("6001".equals(status)) listener.onCancel(this, order.getOrderNumber(), order.getIapProductId());
                else listener.onFailure(this, order.getOrderNumber(), order.getIapProductId(), Integer.parseInt(status), result.get("memo"));
            }
            release();
        }

        @Override
        public int getPayType() {
            return 2;
        }

        @Override
        public void setParams(Object... objects) {
        }

        @Override
        public void release() {
            // Disposing before the result arrives means report never runs, so the listener hears
            // nothing.
            if (disposable != null) disposable.dispose();
            activity = null;
            listener = null;
        }
    }
}
