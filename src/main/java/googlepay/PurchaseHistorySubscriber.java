/*
 * Turns the owned one-time purchases returned by the billing client into GooglePayRecord items for
 * this app. subscribe receives a client that is already connected, runs queryPurchasesAsync for
 * "inapp" items, filters the results, emits the list and then ends the client's connection. After
 * one subscription the client is no longer connected. GooglePayHistory creates this subscriber
 * inside a flatMap, right after its connection step.
 */
package googlepay;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import link.zhidou.zdlibrary.bean.BaseBean;
import link.zhidou.zdpay.bean.GooglePayRecord;
import link.zhidou.zdpay.bean.GooglePayRequestJson;
import link.zhidou.zdpay.bean.Product;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

import com.android.billingclient.api.PurchasesResponseListener;

/**
 * Holds the connected client, the context used for the package check and the Product lookup, and
 * an optional filter on product IDs.
 */
public class PurchaseHistorySubscriber implements SingleOnSubscribe<List<GooglePayRecord>> {
    public final BillingClient billingClient;
    public final Context context;
    /**
     * When null or empty, no filtering is done. Otherwise a product is kept when its ID contains
     * this text; filter "coin" keeps "coin_100" and "gold_coin".
     */
    public final String productFilter;

    public PurchaseHistorySubscriber(BillingClient billingClient, Context context, String productFilter) {
        this.billingClient = billingClient;
        this.context = context;
        this.productFilter = productFilter;
    }

    @Override
    public void subscribe(SingleEmitter<List<GooglePayRecord>> singleEmitter) throws Exception {
        Log.d("GoogleHistoryHelper", "queryPurchasesAsync");
        // Only "inapp" purchases are queried; the result listener emits the list and then ends the
        // connection.
        this.billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build(), new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                Log.d("GoogleHistoryHelper", "queryPurchasesAsync code: " + billingResult.getResponseCode());
                if (billingResult.getResponseCode() == 0) {
                    // Uses a raw list type, and every element added is a GooglePayRecord. When
                    // nothing matches, an empty list is emitted, not an error.
                    List arrayList = new ArrayList();
                    if (!list.isEmpty()) {
                        for (Purchase next : list) {
                            // Only purchases whose getPurchaseState() equals 1 are kept. All others are skipped
                            // without notice.
                            if (next.getPurchaseState() == 1) {
                                // Entries are dropped if getOriginalJson() does not parse, if they belong to
                                // another package, or if they lack a product ID or an account ID.
                                GooglePayRequestJson googlePayRequestJson = BaseBean.fromJson(next.getOriginalJson(), GooglePayRequestJson.class);
                                if (googlePayRequestJson != null && !TextUtils.isEmpty(googlePayRequestJson.packageName)) {
                                    if (PurchaseHistorySubscriber.this.context.getPackageName().equals(googlePayRequestJson.packageName) && !TextUtils.isEmpty(googlePayRequestJson.productId) && !TextUtils.isEmpty(googlePayRequestJson.obfuscatedAccountId)) {
                                        if (TextUtils.isEmpty(PurchaseHistorySubscriber.this.productFilter) || googlePayRequestJson.productId.contains(PurchaseHistorySubscriber.this.productFilter)) {
                                            // Each record combines the account ID and product ID
                                            // from the purchase JSON with the purchase token, the
                                            // order ID and Product.get for that product ID.
                                            arrayList.add(new GooglePayRecord(googlePayRequestJson.obfuscatedAccountId, next.getPurchaseToken(), googlePayRequestJson.productId, next.getOrderId(), Product.get(PurchaseHistorySubscriber.this.context, googlePayRequestJson.productId)));
                                        }
                                    }
                                }
                            }
                        }
                    }
                    singleEmitter.onSuccess(arrayList);
                } else {
                    singleEmitter.onError(new Exception("onQueryPurchasesResponse failed : " + billingResult.getResponseCode() + ", " + billingResult.getDebugMessage()));
                }
                // endConnection() is called on both the success and the error path, after the emitter has
                // fired.
                PurchaseHistorySubscriber.this.billingClient.endConnection();
            }
        });
    }
}
