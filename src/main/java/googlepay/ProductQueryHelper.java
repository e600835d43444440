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

import logging.Loggable;
import logging.LoggableHelper;

import link.zhidou.zdpay.bean.Product;

import reactive.AsyncSingleSource;
import scheduling.IoScheduler;
import threading.MainScheduler;

/**
 * Looks up in-app product details for a list of IDs. Each result is saved through Product.save,
 * and a map is emitted.
 */
public class ProductQueryHelper implements Loggable {


    /**
     * 查询商品信息
     */
    public static AsyncSingleSource<Map<String, Product>> queryProducts(Context context, List<String> productIds) {
        // Connects a new client on every call, in the same way as GooglePayHistory.
        // ProductBillingSetupListener emits the client or the setup error.
        return AsyncSingleSource.create(emitter -> {
            BillingClient billingClient = BillingClient.newBuilder(context).enablePendingPurchases(PendingPurchasesParams.c().b().a())
                    .setListener((billingResult, list) -> {
                    })
                    .a();
            if (!billingClient.i()) {
                billingClient.startConnection(new ProductBillingSetupListener(emitter, billingClient));
            } else {
                emitter.onSuccess(billingClient);
            }
        }).flatMap(billingClient -> {
            List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
            // Every ID is requested as an "inapp" product, in the given order, with duplicates
            // left in.
            for (String id : productIds) {
                productList.add(QueryProductDetailsParams.Product.a()
                        .b(id)
                        .c("inapp")
                        .a());
            }
            QueryProductDetailsParams params = QueryProductDetailsParams.a().setProductList(productList).a();

            return AsyncSingleSource.create(emitter -> billingClient.queryProductDetailsAsync(params, (billingResult, productDetailsResult) -> {
                if (billingResult.c() == 0) {
                    List<ProductDetails> productDetailsList = productDetailsResult.b();
                    if (!productDetailsList.isEmpty()) {
                        Map<String, Product> productMap = new HashMap<>();
                        for (ProductDetails find : productDetailsList) {
                            // Entries whose c() is null are skipped. The map can therefore have
                            // fewer keys than there are results, or be empty and still be emitted.
                            ProductDetails.OneTimePurchaseOfferDetails pd = find.c();
                            if (pd == null)
                                continue;
                            Product product = new Product(find.e(), pd.h(), pd.i(), pd.b());
                            Product.save(context, product);
                            // The key is e(), the same value passed to Product first. If a key
                            // repeats, the last entry wins.
                            productMap.put(find.e(), product);
                        }
                        emitter.onSuccess(productMap);
                    } else {
                        // Only a fully empty result list is an error. IDs with no match are simply
                        // missing from the map.
                        emitter.onError(new Exception("queryProductDetailsAsync Invalid Product ID"));
                    }
                } else {
                    emitter.onError(new Exception("queryProductDetailsAsync " + billingResult.c() + " " + billingResult.a()));
                }
                // d() runs after either outcome, once the emitter has fired.
                billingClient.d();
            }));
        })
                .subscribeOn(MainScheduler.get())
                .observeOn(IoScheduler.get());
    }

    @Override
    public void enableLog(boolean logToConsole) {
        LoggableHelper.enableLog(this, logToConsole);
    }

    @Override
    public void enableLogToFile(Context context, boolean logToFile) {
        LoggableHelper.enableLogToFile(this, context, logToFile);
    }

    @Override
    public String getCause(Throwable e) {
        return LoggableHelper.getCause(this, e);
    }

    @Override
    public String getLogTag() {
        return LoggableHelper.getLogTag(this);
    }

    @Override
    public String getThrowableStr(Throwable e) {
        return LoggableHelper.getThrowableStr(this, e);
    }

    @Override
    public void log(String msg) {
        LoggableHelper.log(this, msg);
    }

    @Override
    public void loge(Throwable e) {
        LoggableHelper.loge(this, e);
    }

    @Override
    public void writeCrashLogToFile(Context context, Throwable e) {
        LoggableHelper.writeCrashLogToFile(this, context, e);
    }
}
