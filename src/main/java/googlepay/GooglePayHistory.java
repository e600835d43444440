package googlepay;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PendingPurchasesParams;

import java.util.List;

import link.zhidou.zdlibrary.log.IDefaultLogTool;
import logging.DefaultLogTool;

import link.zhidou.zdpay.bean.GooglePayRecord;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class GooglePayHistory implements IDefaultLogTool {

    /**
     * 查询购买记录
     */
    public static Single<List<GooglePayRecord>> queryPurchaseHistory(Context context, String filterProduct) {
        // Each call builds its own client, connects it, then passes it to
        // PurchaseHistorySubscriber for the query. Setup subscribes on the io scheduler and the
        // record list is observed on the main thread.
        return Single.<BillingClient>create(emitter -> {
            // The purchase listener does nothing, because this path only reads purchases that
            // already exist.
            BillingClient billingClient = BillingClient.newBuilder(context).enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                    .setListener((billingResult, list) -> {
                    })
                    .build();
            // When isReady() is false a connection is started and BillingSetupListener emits the client
            // or an error. Otherwise the client is emitted at once.
            if (!billingClient.isReady()) {
                billingClient.startConnection(new BillingSetupListener(emitter, billingClient));
            } else {
                emitter.onSuccess(billingClient);
            }
        }).flatMap(billingClient -> Single.create(new PurchaseHistorySubscriber(billingClient, context, filterProduct)))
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
