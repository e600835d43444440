/*
 * Brings the offline speech SDK (AiHelper) into an authorized state once per process and shares
 * that state through static fields. initEngine runs one authorization attempt at a time: the first
 * caller decrypts the credentials, registers the shared AuthListener and calls initEntry, while
 * concurrent callers only queue their emitters on that listener. The SDK reports the outcome
 * through onAuthStateChange, which updates the authorized flag and answers every queued emitter; a
 * timeout answers anyone still waiting. releaseEngine cancels a running attempt and uninitializes
 * the SDK if it was authorized.
 */
package app.tts;

import android.content.Context;

import com.iflytek.aikit.core.AiHelper;
import com.iflytek.aikit.core.BaseLibrary;
import com.iflytek.aikit.core.CoreListener;
import com.iflytek.aikit.core.ErrType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import link.zhidou.secret.SecretProvider;
import link.zhidou.translate.engine.ErrorCode;
import link.zhidou.zdlibrary.encryption.SafeUtil;
import link.zhidou.zdlibrary.log.LogUtils;

import app.locale.OfflineModelManager;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.disposables.Disposable;

public class IflytekTranslator {

    public final static String TAG = "Translator";

    /**
     * Used both as the SDK connection timeout and as the Rx timeout on each initEngine result, so
     * a waiting caller is answered after at most this many seconds.
     */
    public static final int TIMEOUT_SECONDS = 15;
    /**
     * Set true only by a successful auth callback and reset only by releaseEngine; initEngine
     * returns at once while it is true.
     */
    public static final AtomicBoolean authorized = new AtomicBoolean(false);
    /**
     * Lets only one caller build and run the SDK init; cleared in doFinally when that caller's
     * Single ends or is disposed.
     */
    public static final AtomicBoolean initInProgress = new AtomicBoolean(false);
    /**
     * One listener instance shared by every initEngine call, so emitters from concurrent callers
     * collect in one pending list.
     */
    public static final AuthListener authListener = new AuthListener();
    /**
     * Subscription of the running init Single, kept so releaseEngine can dispose it; null when no
     * init is running.
     */
    public static Disposable authRefreshDisposable;

    /**
     * Counts failed authorization callbacks; any value above zero makes the next init set an SDK
     * host chosen by the count's parity.
     */
    public static int authFailCount = 0;

    public static AtomicBoolean getAuthorized() {
        return authorized;
    }

    /**
     * Returns the count from before the increment; callers in this class ignore the result.
     */
    public static int incrementAuthFailCount() {
        return authFailCount++;
    }

    public static File getWorkDir(Context context) {
        return OfflineModelManager.getInstance(context).getSpeechDir();
    }

    public static boolean isAuthorized() {
        return authorized.get();
    }

    public static class AuthListener implements CoreListener {

        /**
         * Emitters waiting for the next auth callback; each is removed once that callback arrives,
         * whether or not it was still subscribed.
         */
        public final List<SingleEmitter<ErrorCode>> pendingCallbacks = new ArrayList<>();

        /**
         * Skips an emitter already queued so one callback never answers it twice.
         */
        public void addCallback(SingleEmitter<ErrorCode> emitter) {
            if (!pendingCallbacks.contains(emitter)) {
                pendingCallbacks.add(emitter);
            }
        }

        /**
         * A ret of 0 counts as success whatever the type; any other result leaves the authorized
         * flag untouched and bumps the failure count, with the type only choosing the log text.
         */
        @Override
        public void onAuthStateChange(ErrType type, int ret) {
            LogUtils.d(TAG, "onAuthStateChange type: " + type + ", code: " + ret);

            if (ret == 0) {
                getAuthorized().set(true);
            } else if (type == ErrType.AUTH) {
                incrementAuthFailCount();
                LogUtils.d(TAG, "onAuthStateChange 未授权");
            } else if (type == ErrType.HTTP) {
                incrementAuthFailCount();
                LogUtils.d(TAG, "onAuthStateChange 联网授权失败");
            } else {
                incrementAuthFailCount();
                LogUtils.d(TAG, "onAuthStateChange 未知原因授权失败");
            }

            // Iterates over a copy so removing each emitter from the live list inside the loop
            // does not disturb the iteration.
            List<SingleEmitter<ErrorCode>> callbacks = new ArrayList<>(pendingCallbacks);
            for (SingleEmitter<ErrorCode> emitter : callbacks) {
                pendingCallbacks.remove(emitter);
                // Emitters whose Single already timed out or was disposed stay queued until here
                // and are dropped without a reply.
                if (emitter != null && !emitter.isDisposed()) {
                    // Failure is delivered through onSuccess with an error code carrying the error
                    // type name, so subscribers must inspect the ErrorCode rather than expect
                    // onError.
                    if (getAuthorized().get()) {
                        emitter.onSuccess(ErrorCode.ERR_NONE);
                    } else {
                        emitter.onSuccess(ErrorCode.ERR_ENGINE_OFFLINE_AUTH_ERROR.extraMsg(type.name()));
                    }
                }
            }
        }
    }

    /**
     * The returned Single always succeeds with an ErrorCode. Example: two callers arrive together
     * while unauthorized; the first wins the compareAndSet and runs the init, the second gets a
     * Single that only waits on the listener, and both are answered by the same callback or each
     * by its own timeout.
     */
    public static Single<ErrorCode> initEngine(Context context, String appid, String key, String secret) {
        if (getAuthorized().get()) {
            return Single.just(ErrorCode.ERR_NONE);
        }

        if (initInProgress.compareAndSet(false, true)) {
            Single<ErrorCode> initSource = Single.create(emitter -> {

                // Checked again at subscription time, since authorization may have finished
                // between building this Single and subscribing to it.
                if (getAuthorized().get()) {
                    emitter.onSuccess(ErrorCode.ERR_NONE);
                } else {
                    AuthListener listener = authListener;
                    // Queued before initEntry so a callback fired during init still finds this
                    // emitter.
                    listener.addCallback(emitter);

                    // The appid, key and secret arrive encrypted and are decrypted here with a key
                    // and IV supplied by SecretProvider.
                    String iKey = SecretProvider.getIflyDecryptKey(context);
                    String iIvParams = SecretProvider.getIflyDecryptIvParam(context);
                    // SDK logging is on, with its log size capped at 10 * 1024 * 1024 = 10,485,760
                    // bytes.
                    BaseLibrary.Params req = BaseLibrary.Params.builder()
                            .appId(SafeUtil.decrypt(appid, "UTF-8", iKey, iIvParams))
                            .apiKey(SafeUtil.decrypt(key, "UTF-8", iKey, iIvParams))
                            .apiSecret(SafeUtil.decrypt(secret, "UTF-8", iKey, iIvParams))
                            .workDir(getWorkDir(context).getPath())
                            .logOpen(true)
                            .iLogMaxSize(10 * 1024 * 1024)
                            .build();
                    AiHelper.getInst().registerListener(listener);
                    AiHelper.getInst().setConfig("ConnTimeout", TIMEOUT_SECONDS);
                    // Example: after one failed callback the count is 1, odd, so the second host
                    // is set; after two it is 2, even, so the first; with no failures no host is
                    // set.
                    if (authFailCount > 0) {
                        // 授权失败过时，按失败次数在主域名和备用域名之间交替
                        String host = (authFailCount % 2 == 0) ? "aee.xf-yun.com" : "aee-api-gp.xf-yun.com";
                        LogUtils.d(TAG, "registeredIflyteck host: " + host);
                        AiHelper.getInst().setConfig("host", host);
                    }
                    AiHelper.getInst().initEntry(context.getApplicationContext(), req);
                }
            });
            // If no callback arrives in time, the fallback reports success only if authorized has
            // been set meanwhile, otherwise an auth error tagged timeout.
            return initSource.timeout(TIMEOUT_SECONDS, TimeUnit.SECONDS, emitter -> {
                        LogUtils.d(TAG, "registeredIflyteck refresh timeout");
                        emitter.onSuccess(getAuthorized().get() ? ErrorCode.ERR_NONE : ErrorCode.ERR_ENGINE_OFFLINE_AUTH_ERROR.extraMsg("timeout"));
                    })
                    .doOnSubscribe(disposable -> {
                        LogUtils.d(TAG, "registeredIflyteck refresh doOnSubscribe");
                        // Stored so releaseEngine can cancel this attempt while it runs.
                        authRefreshDisposable = disposable;
                    })
                    .doFinally(() -> {
                        LogUtils.d(TAG, "registeredIflyteck refresh doFinally");
                        authRefreshDisposable = null;
                        // Runs on success, timeout or disposal, letting the next initEngine call
                        // start a fresh attempt.
                        initInProgress.set(false);
                    });
        } else {
            // Another attempt is running, so this caller only joins the listener's queue instead
            // of calling initEntry again.
            return Single.<ErrorCode>create(emitter -> {
                        LogUtils.d(TAG, "registeredIflyteck just wait for auth return");
                        authListener.addCallback(emitter);
                    })
                    .timeout(TIMEOUT_SECONDS, TimeUnit.SECONDS, emitter -> {
                        LogUtils.d(TAG, "registeredIflyteck refresh timeout");
                        emitter.onSuccess(getAuthorized().get() ? ErrorCode.ERR_NONE : ErrorCode.ERR_ENGINE_OFFLINE_AUTH_ERROR.extraMsg("timeout"));
                    });
        }
    }

    /**
     * Disposing the running attempt ends it through doFinally, clearing initInProgress. The
     * compareAndSet lets only one caller uninitialize the SDK, and unInit runs only when the
     * returned Single is subscribed; when not authorized the result is true at once.
     */
    public static Single<Boolean> releaseEngine() {
        if (authRefreshDisposable != null && !authRefreshDisposable.isDisposed()) {
            authRefreshDisposable.dispose();
        }

        if (authorized.compareAndSet(true, false)) {
            return Single.create(emitter -> {
                LogUtils.d(TAG, "releaseIflyteck");
                AiHelper.getInst().unInit();
                emitter.onSuccess(true);
            });
        } else {
            return Single.just(true);
        }
    }
}
