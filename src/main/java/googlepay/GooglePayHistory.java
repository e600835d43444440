package googlepay;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PendingPurchasesParams;

import java.util.List;

import logging.Loggable;
import logging.LoggableHelper;

import link.zhidou.zdpay.bean.GooglePayRecord;

import reactive.AsyncSingleSource;
import scheduling.IoScheduler;
import threading.MainScheduler;

public class GooglePayHistory implements Loggable {

    /**
     * 查询购买记录
     */
    public static AsyncSingleSource<List<GooglePayRecord>> queryPurchaseHistory(Context context, String filterProduct) {
        // Each call builds its own client, connects it, then passes it to
        // PurchaseHistorySubscriber for the query. Setup subscribes on MainScheduler and the
        // record list is observed on IoScheduler.
        return AsyncSingleSource.create(emitter -> {
            // The purchase listener does nothing, because this path only reads purchases that
            // already exist.
            BillingClient billingClient = BillingClient.newBuilder(context).enablePendingPurchases(PendingPurchasesParams.c().b().a())
                    .setListener((billingResult, list) -> {
                    })
                    .a();
            // When i() is false a connection is started and BillingSetupListener emits the client
            // or an error. Otherwise the client is emitted at once.
            if (!billingClient.i()) {
                billingClient.startConnection(new BillingSetupListener(emitter, billingClient));
            } else {
                emitter.onSuccess(billingClient);
            }
        }).flatMap(billingClient -> AsyncSingleSource.create(new PurchaseHistorySubscriber(billingClient, context, filterProduct)))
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
