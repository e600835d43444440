/*
 * Fetches prices for a list of one-time products and stores each one with Product.save. A Single
 * creates and connects a new client, and the connected client is flatMapped into a single
 * product-details request. The result is a map from product ID to Product, and the connection is
 * ended once the query replies. Work subscribes on the io scheduler and results are observed on
 * the main thread. Each subscription repeats the whole connect-and-query sequence with its own
 * client.
 */
package googlepay;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import link.zhidou.zdlibrary.log.IDefaultLogTool;
import logging.DefaultLogTool;

import link.zhidou.zdpay.bean.Product;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Offers one static query entry point, plus log-tool methods that all delegate to DefaultLogTool.
 */
public class ProductQueryHelper implements IDefaultLogTool {


    /**
     * 查询商品信息
     */
    public static Single<Map<String, Product>> queryProducts(Context context, List<String> productIds) {
        // The client is created inside create, so nothing connects until subscription, and every
        // subscriber gets its own client.
        return Single.<BillingClient>create(emitter -> {
            // The purchase listener is empty because this client only reads product details and
            // never launches a purchase flow.
            BillingClient billingClient = BillingClient.newBuilder(context).enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                    .setListener((billingResult, list) -> {
                    })
                    .build();
            if (!billingClient.isReady()) {
                billingClient.startConnection(new ProductBillingSetupListener(emitter, billingClient));
            } else {
                emitter.onSuccess(billingClient);
            }
        }).flatMap(billingClient -> {
            List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
            // Each ID becomes one "inapp" entry, so all IDs are sent in a single request.
            for (String id : productIds) {
                productList.add(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(id)
                        .setProductType("inapp")
                        .build());
            }
            QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(productList).build();

            return Single.<Map<String, Product>>create(emitter -> billingClient.queryProductDetailsAsync(params, (billingResult, productDetailsResult) -> {
                if (billingResult.getResponseCode() == 0) {
                    List<ProductDetails> productDetailsList = productDetailsResult.getProductDetailsList();
                    // Only a completely empty details list fails here as an invalid ID.
                    if (!productDetailsList.isEmpty()) {
                        Map<String, Product> productMap = new HashMap<>();
                        for (ProductDetails find : productDetailsList) {
                            // Entries whose getOneTimePurchaseOfferDetails() is null are skipped. The map can therefore have
                            // fewer keys than there are results, or be empty and still be emitted.
                            ProductDetails.OneTimePurchaseOfferDetails pd = find.getOneTimePurchaseOfferDetails();
                            if (pd == null)
                                continue;
                            Product product = new Product(find.getProductId(), pd.getPriceAmountMicros(), pd.getPriceCurrencyCode(), pd.getFormattedPrice());
                            // Each priced product is stored with the caller's context before the
                            // map is emitted.
                            Product.save(context, product);
                            // The key is getProductId(), the same value passed to Product first. If a key
                            // repeats, the last entry wins.
                            productMap.put(find.getProductId(), product);
                        }
                        emitter.onSuccess(productMap);
                    } else {
                        emitter.onError(new Exception("queryProductDetailsAsync Invalid Product ID"));
                    }
                } else {
                    // A non-OK code fails the Single with the code and the debug message in the
                    // exception text.
                    emitter.onError(new Exception("queryProductDetailsAsync " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage()));
                }
                // endConnection() runs after either outcome, once the emitter has fired.
                billingClient.endConnection();
            }));
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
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

    @Override
    public void writeCrashLogToFile(Context context, Throwable e) {
        DefaultLogTool.writeCrashLogToFile(this, context, e);
    }
}
