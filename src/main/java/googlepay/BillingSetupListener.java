/*
 * Bridges one billing connection attempt to an RxJava Single. When setup returns response code 0
 * it emits the same client it was built with, so the caller's flatMap can query on it. Any other
 * setup code, or a lost service connection, fails the Single with an exception that carries the
 * code and the debug message.
 */
package googlepay;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.core.SingleEmitter;

import com.android.billingclient.api.BillingClientStateListener;

public class BillingSetupListener implements BillingClientStateListener {
    public final SingleEmitter emitter;
    public final BillingClient billingClient;

    public BillingSetupListener(SingleEmitter emitter, BillingClient billingClient) {
        this.emitter = emitter;
        this.billingClient = billingClient;
    }

    @Override
    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        if (billingResult.getResponseCode() == 0) {
            this.emitter.onSuccess(this.billingClient);
        } else {
            this.emitter.onError(new Exception("onBillingSetupFinished " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage()));
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        this.emitter.onError(new Exception("Billing Service Disconnected"));
    }
}
