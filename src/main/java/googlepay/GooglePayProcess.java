/*
 * Runs one in-app purchase through the Play Billing Library as a chain of callbacks.
 * connectBilling builds a client with this object as purchase listener, and a successful setup
 * calls queryProductDetails. That method may fill product, then calls launchBillingFlow, and the
 * billing UI's outcome returns to onPurchasesUpdated. Each failure point funnels into
 * notifyFailure, which reports, broadcasts and releases. Every step rereads billingClient,
 * activity and payListener and returns without reporting when they are null, so release() at any
 * stage halts the chain.
 */
package googlepay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import link.zhidou.zdpay.bean.Product;

import link.zhidou.zdlibrary.log.IDefaultLogTool;
import logging.DefaultLogTool;

import payment.PayProcess;
import pay.PayListener;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.PurchasesUpdatedListener;

/**
 * One purchase attempt. start() connects, queries the product and launches the billing flow, then
 * reports through PayListener and a broadcast limited to this package. After release(),
 * later callbacks find no activity and do nothing.
 */
public class GooglePayProcess implements PayProcess, PurchasesUpdatedListener, IDefaultLogTool {

    /**
     * Replaced on each connectBilling call and set to null by release() or by a service
     * disconnect. queryProductDetails and launchBillingFlow copy it to a local and skip their work
     * when it is null.
     */
    public BillingClient billingClient;
    /**
     * Stays null until product details come back with one-time offer details, and is passed to
     * onSuccess as it is.
     */
    public Product product;
    public String accountId;
    /**
     * Serves as the client builder context, the billing flow host and the thread for every
     * listener call and broadcast. It is null after release(), so later callbacks do nothing.
     */
    public Activity activity;
    public PayListener payListener;
    /**
     * Must be non-empty, or queryProductDetails fails with code -1 before any query is sent.
     */
    public String productId;

    /**
     * The second argument becomes payListener. Nothing connects until start() is called.
     */
    public GooglePayProcess(Activity activity, PayListener activityRef, String productId, String accountId) {
        this.activity = activity;
        this.productId = productId;
        this.accountId = accountId;
        this.payListener = activityRef;
    }

    @Override
    public PayProcess start() {
        // Returns at once; results arrive later through payListener and the broadcast.
        connectBilling();
        return this;
    }

    @Override
    public int getPayType() {
        // The same value is put in EXTRA_PAY_TYPE of every broadcast this class sends.
        return 11;
    }

    @Override
    public void setParams(Object... objects) {
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {
        // Response code 0 with a non-null list is a completed purchase, and code 1 is a user
        // cancel. Any other code, or 0 with a null list, goes to notifyFailure. When activity is
        // already null, notifyFailure returns early as well, so nothing is reported.
        if (billingResult.getResponseCode() == 0 && list != null && activity != null) {
            // onSuccess runs before the broadcast on the UI thread, so the listener sees the
            // purchase first.
            activity.runOnUiThread(() -> {
                boolean finished = false;
                if (payListener != null) {
                    // If onSuccess returns false, the process is released after the
                    // broadcast. If it returns true, the client and activity stay held.
                    finished = !payListener.onSuccess(this, accountId, productId, list, product);
                }
                // The broadcast is limited to this app's package. EXTRA_PAY_RESULT true marks
                // success, while cancel and failure send the same action with false.
                Intent intent = new Intent("link.zhidou.zdpay.ACTION_PAY_RESULT");
                intent.putExtra("EXTRA_PAY_TYPE", 11);
                intent.putExtra("EXTRA_PAY_RESULT", true);
                intent.setPackage(activity.getPackageName());
                activity.sendBroadcast(intent);

                if (finished) {
                    release();
                }
            });
        } else if (billingResult.getResponseCode() == 1 && activity != null) {
            // A cancel always ends the process, unlike success, where the listener's return value
            // decides.
            activity.runOnUiThread(() -> {
                if (payListener != null) {
                    payListener.onCancel(this, accountId, productId);
                }
                Intent intent = new Intent("link.zhidou.zdpay.ACTION_PAY_RESULT");
                intent.putExtra("EXTRA_PAY_TYPE", 11);
                intent.putExtra("EXTRA_PAY_RESULT", false);
                // EXTRA_CANCELED lets receivers tell a user cancel from a failure, which sends the
                // same action without this extra.
                intent.putExtra("EXTRA_CANCELED", true);
                intent.setPackage(activity.getPackageName());
                activity.sendBroadcast(intent);

                log("onPurchasesUpdated canceled");
                release();
            });
        } else {
            notifyFailure("onPurchasesUpdated", billingResult.getResponseCode(), billingResult.getDebugMessage());
        }
    }

    @Override
    public void enableLog(boolean logToConsole) {
        DefaultLogTool.enableLog(this, logToConsole);
    }

    @Override
    public void enableLogToFile(Context context, boolean logToFile) {
        DefaultLogTool.enableLogToFile(this, context, logToFile);
    }

    @Override
    public String getCause(Throwable e) {
        return DefaultLogTool.getCause(this, e);
    }

    @Override
    public String getLogTag() {
        return DefaultLogTool.getLogTag(this);
    }

    @Override
    public String getThrowableStr(Throwable e) {
        return DefaultLogTool.getThrowableStr(this, e);
    }

    @Override
    public void log(String msg) {
        DefaultLogTool.log(this, msg);
    }

    @Override
    public void loge(Throwable e) {
        DefaultLogTool.loge(this, e);
    }

    public final void connectBilling() {
        // A new client is built on every call with this object as the purchase listener, so the
        // launched flow's result reaches onPurchasesUpdated.
        this.billingClient = BillingClient
                .newBuilder(activity)
                .setListener(this)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();
        if (!this.billingClient.isReady()) {
            // The chain continues only from onBillingSetupFinished. A disconnect sets the client
            // to null without telling the listener, and later steps that find it null return
            // without reporting.
            this.billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                    if (billingResult.getResponseCode() == 0) {
                        GooglePayProcess.this.queryProductDetails();
                    } else {
                        GooglePayProcess.this.notifyFailure("onBillingSetupFinished", billingResult.getResponseCode(), billingResult.getDebugMessage());
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    GooglePayProcess.this.billingClient = null;
                }
            });
        }
    }


    public final void queryProductDetails() {
        // A null or empty productId fails with code -1 before the client is checked, so this
        // failure is reported even after a disconnect.
        if (TextUtils.isEmpty(productId)) {
            notifyFailure("getProductInfo ", -1, "Invalid Product ID");
            return;
        }
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        // Exactly one one-time ("inapp") product is requested, so only the first result is used
        // below.
        productList.add(QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType("inapp")
                .build());
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(productList).build();

        // Copied to a local so the null check and the query call use the same reference.
        BillingClient client = this.billingClient;

        if (client == null) {
            return;
        }
        client.queryProductDetailsAsync(params, (billingResult, productDetailsResult) -> {
            if (billingResult.getResponseCode() == 0) {
                List<ProductDetails> productDetailsList = productDetailsResult.getProductDetailsList();
                // An OK response with an empty list is reported with code 0 and the message
                // "Invalid Product ID".
                if (!productDetailsList.isEmpty()) {
                    ProductDetails find = productDetailsList.get(0);
                    ProductDetails.OneTimePurchaseOfferDetails pd = find.getOneTimePurchaseOfferDetails();
                    // When getOneTimePurchaseOfferDetails() is null, product stays null but the flow is still launched.
                    // onSuccess may then receive a null product.
                    if (pd != null) {
                        // Price fields come from the one-time offer; a price of 1.99 arrives as
                        // 1990000 micros, beside its currency code and formatted text.
                        product = new Product(find.getProductId(), pd.getPriceAmountMicros(), pd.getPriceCurrencyCode(), pd.getFormattedPrice());
                    }
                    launchBillingFlow(productDetailsList.get(0));
                } else {
                    notifyFailure("queryProductDetailsAsync ", billingResult.getResponseCode(), "Invalid Product ID");
                }
            } else {
                notifyFailure("queryProductDetailsAsync", billingResult.getResponseCode(), billingResult.getDebugMessage());
            }
        });
    }


    public final void launchBillingFlow(ProductDetails productDetails) {

        // After release() activity is null, and the flow is neither launched nor reported.
        if (activity == null) {

            return;
        }
        // The billing flow needs the activity and is started on its UI thread.
        activity.runOnUiThread(() -> {
            List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();

            // Retrieve a value for "productDetails" by calling queryProductDetailsAsync()
            productDetailsParamsList.add(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                            // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                            .setProductDetails(productDetails)
                            .build()
            );

            BillingFlowParams.Builder billingFlowParamsBuilder =
                    BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(productDetailsParamsList);
            // setObfuscatedAccountId(accountId) is applied only when the account ID is non-empty.
            if (!TextUtils.isEmpty(accountId)) {
                billingFlowParamsBuilder.setObfuscatedAccountId(accountId);
            }

            BillingClient client = this.billingClient;
            if (client != null) {
                // A non-zero code means the billing UI did not open. Code 0 only means it started,
                // and the purchase outcome arrives later in onPurchasesUpdated.
                BillingResult billingResult = client.launchBillingFlow(this.activity, billingFlowParamsBuilder.build());
                if (billingResult.getResponseCode() != 0) {
                    notifyFailure("launchBillingFlow", billingResult.getResponseCode(), billingResult.getDebugMessage());
                }
            }
        });
    }

    /**
     * Common end of every failure path. It passes errorCode and msg to the listener, sends the
     * failed broadcast, logs the action, then releases so no later step runs. It does nothing once
     * activity is null.
     */
    public final void notifyFailure(String action, int errorCode, String msg) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (payListener != null) {
                payListener.onFailure(this, accountId, productId, errorCode, msg);
            }
            Intent intent = new Intent("link.zhidou.zdpay.ACTION_PAY_RESULT");
            intent.putExtra("EXTRA_PAY_TYPE", 11);
            intent.putExtra("EXTRA_PAY_RESULT", false);
            intent.setPackage(activity.getPackageName());
            activity.sendBroadcast(intent);

            log(action + " " + errorCode + ": " + msg);
            release();
        });
    }

    /**
     * 取消查询、支付、回调
     */
    @Override
    public void release() {
        // The connection is ended before the reference is dropped. The null check means a second
        // release() only clears the fields again.
        if (this.billingClient != null) {
            this.billingClient.endConnection();
            this.billingClient = null;
        }
        // Clearing activity is what stops later callbacks, since each one checks it before acting.
        this.activity = null;
        this.payListener = null;
    }

    @Override
    public void writeCrashLogToFile(Context context, Throwable e) {
        DefaultLogTool.writeCrashLogToFile(this, context, e);
    }
}
