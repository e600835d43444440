package googlepay;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;

import annotations.NonNull;

import reactive.SingleEmitter;

import v4.BillingConnectionListener;

/**
 * Connects setup to the emitter. Code 0 emits the client; any other code, or a disconnect, emits
 * an error carrying the code and message.
 */
public class BillingSetupListener implements BillingConnectionListener {
    public final SingleEmitter emitter;
    public final BillingClient billingClient;

    public BillingSetupListener(SingleEmitter emitter, BillingClient billingClient) {
        this.emitter = emitter;
        this.billingClient = billingClient;
    }

    @Override
    public void onSetupFinished(@NonNull BillingResult billingResult) {
        if (billingResult.c() == 0) {
            this.emitter.onSuccess(this.billingClient);
        } else {
            this.emitter.onError(new Exception("onBillingSetupFinished " + billingResult.c() + " " + billingResult.a()));
        }
    }

    @Override
    public void onDisconnected() {
        this.emitter.onError(new Exception("Billing Service Disconnected"));
    }
}
