package pay;

import payment.PayProcess;

/**
 * The outcome of a payment, with the order it pays and the product it buys.
 */
public interface PayListener {
    void onCancel(PayProcess request, String orderNumber, String productId);

    void onFailure(PayProcess request, String orderNumber, String productId, int reason, String msg);

    /**
     * Returns true to keep the process; false lets it release itself.
     */
    boolean onSuccess(PayProcess request, String orderNumber, String productId, Object... args);
}
