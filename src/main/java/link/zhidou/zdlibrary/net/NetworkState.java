/*
 * Tracks whether the device has a network connection and whether it is Wi-Fi, using a default
 * network callback on API 24 and later or a connectivity broadcast receiver before that. The flags
 * are cached in volatile fields and pushed to weakly held listeners. Whenever a connection
 * appears, a background probe checks whether the GOOGLE and BAIDU URLs answer and stores the
 * outcome in preferences. If neither answers, it probes again every 20 seconds until one does or
 * the connection drops. A separate diagnostic routine logs the results of several HTTP calls made
 * one after another. Every public member depends on from(Context) having run init first.
 */
package link.zhidou.zdlibrary.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.InterruptedIOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import link.zhidou.zdlibrary.log.IDefaultLogTool;
import link.zhidou.zdlibrary.pref.SPUtils;
import link.zhidou.zdlibrary.ref.ComparableWeakRef;
import link.zhidou.zdlibrary.retrofit.ApiFactory;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Process-wide singleton; mContext and mCM stay null until the first from() call runs init, so no
 * instance member may be used before that.
 */
public class NetworkState implements IDefaultLogTool {

    /**
     * Probe targets; any HTTP response code from them counts as reachable, since only a thrown
     * exception marks a host as down.
     */
    private static final String BAIDU = "https://www.baidu.com";
    private static final String GOOGLE = "https://www.google.com";

    private static final boolean CHECK_GOOGLE_AVAILABLE = true;
    /**
     * Preference key for the last probe verdict; isGoogleAvailable reads it with a default of
     * false, so before any successful probe it reports false, and the value survives restarts.
     */
    public static final String PREF_KEY_GOOGLE_AVAILABLE = "NetworkState_PREF_KEY_GOOGLE_AVAILABLE";

    /**
     * The network callback posts this message so that listeners are notified on the handler's
     * looper rather than on the callback thread.
     */
    private static final int MSG_NETWORK_CHANGED = 1;

    private Context mContext;

    /**
     * Built without an explicit Looper, so it binds to the looper of the thread that constructs
     * the singleton, which is the thread making the first from() call; that thread must therefore
     * have a Looper.
     */
    private Handler mUiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Returning false for other codes lets the Handler fall through to its own
            // handleMessage.
            if (msg.what != MSG_NETWORK_CHANGED) return false;
            notifyNetworkStateListener();
            return true;
        }
    });

    /**
     * Volatile because these flags are written on callback or receiver threads and read from any
     * caller thread.
     */
    private volatile boolean mIsConnected = false;
    private volatile boolean mIsWifi = false;

    /**
     * Registered only below API 24; on newer releases NetworkCallbackImpl takes its place.
     */
    private final NetworkChangedBroadCastReceiver mConnectivityChangedReceiver = new NetworkChangedBroadCastReceiver();

    /**
     * Holder idiom: the instance is created lazily and thread-safely by class initialization, the
     * first time from() touches sInstance.
     */
    public static class InstanceHolder {
        static final NetworkState sInstance = new NetworkState();
    }

    /**
     * Listeners are held weakly so that registering does not keep them alive; contains and remove
     * build a fresh wrapper, so they find an entry only when ComparableWeakRef equality matches
     * wrappers of the same listener.
     */
    private final List<ComparableWeakRef<NetworkStateListener>> mNetworkStateListeners = new ArrayList<>();
    private final List<ComparableWeakRef<OnGoogleAvailableStateChangedListener>> mOnGoogleAvailableStateChangedListeners = new ArrayList<>();

    /**
     * Non-null while the 20-second retry interval is running; the -1 branch checks it so that a
     * second interval is never started on top of one already running.
     */
    private Disposable mRetryDisposable = null;
    /**
     * Holds the subscription of the probe in flight; while it is non-null, tryToAccessToGoogle
     * returns early, and it is cleared on completion or on error.
     */
    private final AtomicReference<Subscription> mTryGoogleSubscription = new AtomicReference<>(null);

    /**
     * Lets only one diagnostic chain run at a time; it is set by compareAndSet and reset when the
     * chain ends.
     */
    private final AtomicBoolean isLoggingNetAccessState = new AtomicBoolean(false);

    public class NetworkChangedBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                // getActiveNetworkInfo returns null when there is no active network, which yields
                // false here.
                mIsConnected = null != info && info.isConnectedOrConnecting();
                // getType is reached only when mIsConnected is true, which already implies info is
                // non-null.
                mIsWifi = mIsConnected && info.getType() == ConnectivityManager.TYPE_WIFI;
                log("onReceive, connected ? " + mIsConnected
                                + ", is wifi ? " + mIsWifi);
                // A receiver registered this way runs on the main thread, so it notifies listeners
                // directly instead of going through mUiHandler.
                notifyNetworkStateListener();
                if (mIsConnected) {
                    // Each (re)connection triggers a probe; the call is a no-op while another
                    // probe is in flight.
                    tryToAccessToGoogle();
                }
            }
        }

        public void registerReceiver(Context context) {
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            // Called from init with the application context, so the registration lasts as long as
            // the process.
            context.registerReceiver(this, filter);
        }

        public void unregisterReceiver(Context context) {
            context.unregisterReceiver(this);
        }
    }

    /**
     * Default-network callbacks arrive on a ConnectivityManager thread, which is why every
     * callback here posts MSG_NETWORK_CHANGED instead of calling listeners directly.
     */
    public class NetworkCallbackImpl extends ConnectivityManager.NetworkCallback {

        /**
         * Private, so the only instance is the one created in init.
         */
        private NetworkCallbackImpl() {
        }

        @Override
        public void onAvailable(@NonNull Network network) {
            super.onAvailable(network);
            // The lookup can return null if the network has already gone away, in which case both
            // flags become false.
            NetworkInfo info = mCM.getNetworkInfo(network);
            log("onAvailable -> " + info);
            mIsConnected = info != null && info.isConnectedOrConnecting();
            mIsWifi = mIsConnected && ConnectivityManager.TYPE_WIFI == info.getType();
            log("onAvailable, connected ? " + mIsConnected
                    + ", is wifi ? " + mIsWifi);
            mUiHandler.sendEmptyMessage(MSG_NETWORK_CHANGED);
            if (mIsConnected) {
                tryToAccessToGoogle();
            }
        }

        @Override
        public void onLost(@NonNull Network network) {
            super.onLost(network);
            // This info is used only for logging; the flags are recomputed from whatever network
            // is now active, which may already be a replacement.
            NetworkInfo info = mCM.getNetworkInfo(network);
            log("onLost -> " + info);
            // No probe is started on loss; a later onAvailable starts one.
            checkActiveNetworkConnected();
            log("onLost, connected ? " + mIsConnected
                    + ", is wifi ? " + mIsWifi);
            mUiHandler.sendEmptyMessage(MSG_NETWORK_CHANGED);
        }

        @Override
        public void onUnavailable() {
            super.onUnavailable();
            log("onUnavailable");
            // Same recomputation as onLost; onUnavailable has no Network argument, so only the
            // active network is consulted.
            checkActiveNetworkConnected();
            log("onUnavailable, connected ? " + mIsConnected
                    + ", is wifi ? " + mIsWifi);
            mUiHandler.sendEmptyMessage(MSG_NETWORK_CHANGED);
        }
    }

    private NetworkState() {
    }

    /**
     * Double-checked initialization keyed on mContext; storing the application context keeps an
     * Activity passed by the caller from being retained.
     */
    public static NetworkState from(Context context) {
        NetworkState state = InstanceHolder.sInstance;
        if (null == state.mContext) {
            synchronized (state) {
                if (null == state.mContext) {
                    // Runs inside the lock on the instance, which is the same monitor used by the
                    // synchronized methods below.
                    state.init(context.getApplicationContext());
                }
            }
        }
        return state;
    }

    private ConnectivityManager mCM;

    /**
     * Registers for changes first and then reads the current state, so the flags are valid even
     * before the first callback arrives.
     */
    private void init(Context context) {
        this.mContext = context;
        mCM = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mCM.registerDefaultNetworkCallback(new NetworkCallbackImpl());
        } else {
            mConnectivityChangedReceiver.registerReceiver(context);
        }
        // On API 24+ the default callback fires onAvailable for an existing network as well, so a
        // probe may be requested twice; a call made while the first probe is in flight returns
        // early.
        NetworkInfo info = mCM.getActiveNetworkInfo();
        mIsConnected = info != null && info.isConnectedOrConnecting();
        mIsWifi = mIsConnected && ConnectivityManager.TYPE_WIFI == info.getType();
        log("init, connected ? " + mIsConnected
                + ", is wifi ? " + mIsWifi);
        if (mIsConnected) {
            tryToAccessToGoogle();
        }
    }

    @Override
    public String getLogTag() {
        return "NetworkState";
    }

    /**
     * A duplicate listener is ignored; a new one is registered, dead entries are purged, and it is
     * called at once on the caller's thread with the current flags.
     */
    public void addNetworkStateListener(NetworkStateListener listener) {
        ComparableWeakRef<NetworkStateListener> weakRef = new ComparableWeakRef<>(listener);
        if (mNetworkStateListeners.contains(weakRef)) return;
        mNetworkStateListeners.add(weakRef);
        clearInvalidNetworkStateListener();
        listener.onNetworkStateChanged(mIsConnected, mIsWifi);
    }

    /**
     * Removes by equality with a newly built wrapper; a listener that was never added leaves the
     * list unchanged.
     */
    public void removeNetworkStateListener(NetworkStateListener listener) {
        ComparableWeakRef<NetworkStateListener> weakRef = new ComparableWeakRef<>(listener);
        mNetworkStateListeners.remove(weakRef);
    }

    /**
     * Iterates over a copy so that removing from the live list inside the loop cannot throw
     * ConcurrentModificationException.
     */
    private synchronized void clearInvalidNetworkStateListener() {
        List<ComparableWeakRef<NetworkStateListener>> refs = new ArrayList<>(mNetworkStateListeners);
        for (ComparableWeakRef<NetworkStateListener> ref : refs) {
            // Entries are kept only when both the wrapper and its referent are non-null; collected
            // listeners are removed.
            if (null != ref && null != ref.get()) continue;
            mNetworkStateListeners.remove(ref);
        }
    }

    /**
     * A null listener is ignored; a new listener immediately receives the persisted verdict on the
     * caller's thread.
     */
    public void addOnGoogleAvailableStateChangedListener(OnGoogleAvailableStateChangedListener listener) {
        if (null == listener) return;
        ComparableWeakRef<OnGoogleAvailableStateChangedListener> weakRef = new ComparableWeakRef<>(listener);
        if (mOnGoogleAvailableStateChangedListeners.contains(weakRef)) return;
        mOnGoogleAvailableStateChangedListeners.add(weakRef);
        listener.onGoogleAvailableStateChanged(isGoogleAvailable());
    }

    public void removeOnGoogleAvailableStateChangedListener(OnGoogleAvailableStateChangedListener listener) {
        mOnGoogleAvailableStateChangedListeners.remove(new ComparableWeakRef<>(listener));
    }

    /**
     * Re-queries the active network synchronously; unlike the other paths, the Wi-Fi flag here
     * follows the network type alone, whether or not it is connecting.
     */
    private void checkActiveNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = null == connectivityManager ? null : connectivityManager.getActiveNetworkInfo();
        mIsConnected = null != info && info.isConnectedOrConnecting();
        mIsWifi = null != info && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Purges first, then iterates over a copy, so a listener may add or remove listeners during
     * its callback.
     */
    private void notifyNetworkStateListener() {
        clearInvalidNetworkStateListener();
        for (ComparableWeakRef<NetworkStateListener> ref : new ArrayList<>(mNetworkStateListeners)) {
            NetworkStateListener listener = ref.get();
            if (null != listener) listener.onNetworkStateChanged(mIsConnected, mIsWifi);
        }
    }

    /**
     * Dead references are collected during the loop and removed afterwards; isGoogleAvailable is
     * re-read for each listener, so all of them see the value just stored by onNext.
     */
    private void notifyRegionChangedListener() {
        List<ComparableWeakRef<OnGoogleAvailableStateChangedListener>> invalidRefs = new ArrayList<>();
        for (ComparableWeakRef<OnGoogleAvailableStateChangedListener> ref : mOnGoogleAvailableStateChangedListeners) {
            if (null != ref && null != ref.get()) {
                ref.get().onGoogleAvailableStateChanged(isGoogleAvailable());
            } else {
                invalidRefs.add(ref);
            }
        }
        mOnGoogleAvailableStateChangedListeners.removeAll(invalidRefs);
    }

    /**
     * Only a cached false is rechecked; a cached true is returned as is. For example, if a
     * callback has not yet fired but the active network is connecting, the query flips
     * mIsConnected to true.
     */
    public boolean isConnected() {
        if (!mIsConnected) {
            checkActiveNetworkConnected();
        }
        return mIsConnected;
    }

    /**
     * Returns the cached flag with no re-query, so it can lag behind isConnected.
     */
    public boolean isWifi() {
        return mIsWifi;
    }

    public boolean isGoogleAvailable() {
        return SPUtils.getBoolean(mContext, PREF_KEY_GOOGLE_AVAILABLE, false);
    }

    /**
     * Observable.interval runs on the computation scheduler, firing first after 20 seconds and
     * then every 20 seconds; each tick probes while connected and ends the retry loop once the
     * connection is gone.
     */
    private void retryAccessToGoogle() {
        mRetryDisposable = Observable.interval(20 * 1000L, TimeUnit.MILLISECONDS).subscribe(aLong -> {
            // isConnected may refresh both flags as a side effect before the probe is requested.
            if (isConnected()) {
                tryToAccessToGoogle();
            } else {
                endRetry();
            }
        });
    }

    /**
     * Synchronized, and it tolerates being called when no retry is running; clearing the field
     * lets the -1 branch start a new interval later.
     */
    private synchronized void endRetry() {
        if (null != mRetryDisposable && !mRetryDisposable.isDisposed()) {
            mRetryDisposable.dispose();
        }
        mRetryDisposable = null;
    }

    /**
     * Public entry point; the outcome arrives asynchronously in onNext on the main thread.
     */
    public void tryToAccessToGoogle() {
        log("tryToAccessToGoogle");
        if (null != mTryGoogleSubscription.get()) {
            log("tryToAccessToGoogle not null");
            return;
        }
        // emits 1 when google is reachable, 0 when only baidu is reachable, -1 otherwise
        Flowable.<Integer>create(emitter -> {
            // A 3-second pause on the io thread before probing; an interrupt here throws
            // InterruptedException, which reaches onError and clears the in-flight guard.
            Thread.sleep(3000);
            log("tryToAccessToGoogle sleeped & begin");
            // The BAIDU probe always runs first, so a full pass takes up to 20 seconds: two hosts,
            // each with a 5-second connect timeout and a 5-second read timeout.
            boolean baidu = checkBaiduAvailable();
            // When both hosts answer, the result is 1, so the GOOGLE URL takes precedence over the
            // BAIDU URL.
            if (checkGoogleAvailable()) {
                emitter.onNext(1);
            } else if (baidu) {
                emitter.onNext(0);
            } else {
                emitter.onNext(-1);
            }
            emitter.onComplete();
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onComplete() {
                        log("tryToAccessToGoogle onComplete");
                        // Clearing the guard lets the next connectivity event or retry tick start
                        // a new probe.
                        mTryGoogleSubscription.set(null);
                    }

                    @Override
                    public void onError(Throwable t) {
                        log("tryToAccessToGoogle onError");
                        // Reached on a StopException or an interrupted sleep; the guard is cleared
                        // just as on completion.
                        mTryGoogleSubscription.set(null);
                    }

                    @Override
                    public void onSubscribe(Subscription subscription) {
                        log("tryToAccessToGoogle onSubscribe");
                        // Requests everything up front; the source emits only one item, so BUFFER
                        // never holds more than that.
                        subscription.request(Long.MAX_VALUE);
                        // Set during subscribe, before the io work is scheduled, so a call made
                        // while this probe runs sees the guard.
                        mTryGoogleSubscription.set(subscription);
                    }

                    @Override
                    public void onNext(Integer integer) {
                        // The new result is compared with the stored verdict so that listeners
                        // hear only about real changes.
                        boolean prevIsGoogle = isGoogleAvailable();
                        boolean isGoogle = 1 == integer;
                        boolean isBaidu = 0 == integer;
                        String resultString = "-1 unknown";
                        if (isGoogle) {
                            resultString = "1 google";
                        } else if (isBaidu) {
                            resultString = "0 baidu";
                        }
                        log("tryToAccessToGoogle available:" + resultString + ", prevIsGoogle: " + prevIsGoogle);
                        // Transitions: 1 with a stored false stores true; 0 with a stored true
                        // stores false. Both stop any retry loop and notify listeners. A 1 with a
                        // stored true, or a 0 with a stored false, changes nothing.
                        if (isGoogle && !prevIsGoogle) {
                            SPUtils.putBoolean(mContext, PREF_KEY_GOOGLE_AVAILABLE, true);
                            endRetry();
                            notifyRegionChangedListener();
                        } else if (isBaidu && prevIsGoogle) {
                            SPUtils.putBoolean(mContext, PREF_KEY_GOOGLE_AVAILABLE, false);
                            endRetry();
                            notifyRegionChangedListener();
                        } else if (-1 == integer) {
                            if (null == mRetryDisposable) {
                                retryAccessToGoogle();
                            }
                        }
                    }
                });
    }

    /**
     * Throws StopException when the probing thread is interrupted, so the Flowable ends in onError
     * instead of reporting a result.
     */
    private boolean checkGoogleAvailable() throws StopException {
        long start = System.currentTimeMillis();
        boolean result = false;
        HttpURLConnection connection = null;
        try {
            log("isGoogleAvailable check google available start");
            URL googleUrl = new URL(GOOGLE);
            connection = (HttpURLConnection) googleUrl.openConnection();
            // Redirects are not followed, so a 3xx response counts as reachable without a second
            // request.
            connection.setInstanceFollowRedirects(false);
            connection.setConnectTimeout(5_000);
            connection.setReadTimeout(5_000);
            connection.setUseCaches(false);
            // Only whether a status line arrives matters; the code itself is discarded.
            connection.getResponseCode();
            result = true;
        } catch (Exception e) {
            log("isGoogleAvailable check google available failed");
            // SocketTimeoutException is a subclass of InterruptedIOException, so it is excluded
            // first: a timeout yields false, while any other InterruptedIOException aborts the
            // probe.
            if (!(e instanceof SocketTimeoutException) && e instanceof InterruptedIOException) {
                throw new StopException();
            }
            result = false;
        } finally {
            if (null != connection) {
                // Runs even when StopException is thrown, so the connection is released on every
                // path.
                connection.disconnect();
            }
        }
        log("isGoogleAvailable check google costs " + (System.currentTimeMillis() - start) + " ms");
        return result;
    }

    /**
     * Same rules as checkGoogleAvailable, applied to the BAIDU URL.
     */
    private boolean checkBaiduAvailable() throws StopException {
        long start = System.currentTimeMillis();
        boolean result = false;
        HttpURLConnection connection = null;
        try {
            log("isBaiduAvailable check baidu available start");
            URL baiduUrl = new URL(BAIDU);
            connection = (HttpURLConnection) baiduUrl.openConnection();
            connection.setInstanceFollowRedirects(false);
            connection.setConnectTimeout(5_000);
            connection.setReadTimeout(5_000);
            connection.setUseCaches(false);
            connection.getResponseCode();
            result = true;
        } catch (Exception e) {
            log("isBaiduAvailable check baidu available failed");
            if (!(e instanceof SocketTimeoutException) && e instanceof InterruptedIOException) {
                throw new StopException();
            }
            result = false;
        } finally {
            if (null != connection) {
                connection.disconnect();
            }
        }
        log("isBaiduAvailable check baidu available costs " + (System.currentTimeMillis() - start) + " ms");
        return result;
    }

    /**
     * The private constructor means only this class creates it, to signal an interrupted probe.
     */
    public static class StopException extends Exception {
        private StopException() {
        }
    }

    /**
     * Each task converts any error into a logged success, so a failing step never stops the later
     * ones; the steps run in sequence on an io thread, each client using 5-second timeouts.
     */
    public void logNetAccessState() {

        // Single.create is lazy, so building all six tasks sends nothing until the chain is
        // subscribed below.
        Single<Boolean> logGoogleTask = Single.<Boolean>create(emitter -> {
            log("logNetAccessState logGoogleTask response: " + ApiFactory.getOkHttpClient(5000L, 5000L, 5000L).newCall(new Request.Builder().url(BAIDU).get().build()).execute().code());
            emitter.onSuccess(true);
        }).onErrorResumeNext(throwable -> {
            loge("logNetAccessState logGoogleTask err: ", throwable);
            return Single.just(true);
        });

        Single<Boolean> logBaiduTask = Single.<Boolean>create(emitter -> {
            log("logNetAccessState logBaiduTask response: " + ApiFactory.getOkHttpClient(5000L, 5000L, 5000L).newCall(new Request.Builder().url(BAIDU).get().build()).execute().code());
            emitter.onSuccess(true);
        }).onErrorResumeNext(throwable -> {
            loge("logNetAccessState logBaiduTask err: ", throwable);
            return Single.just(true);
        });

        Single<Boolean> logIpInfoTask = Single.<Boolean>create(emitter -> {
            // The body is read only for a successful response; otherwise just the status code is
            // logged.
            Response response = ApiFactory.getOkHttpClient(5000L, 5000L, 5000L).newCall(new Request.Builder().url("https://ipapi.co/json").get().build()).execute();
            log("logNetAccessState logIpInfoTask response: " + (response.isSuccessful() ? response.body().string() : "responseCode: " + response.code()));
            emitter.onSuccess(true);
        }).onErrorResumeNext(throwable -> {
            loge("logNetAccessState logIpInfoTask err: ", throwable);
            return Single.just(true);
        });

        Single<Boolean> logApiHealthCheckTask = Single.<Boolean>create(emitter -> {
            Response response = ApiFactory.getOkHttpClient(5000L, 5000L, 5000L).newCall(new Request.Builder().url("https://api.service.example/cloud-user/health/check").get().build()).execute();
            log("logNetAccessState logApiHealthCheckTask response: " + (response.isSuccessful() ? response.body().string() : "responseCode: " + response.code()));
            emitter.onSuccess(true);
        }).onErrorResumeNext(throwable -> {
            loge("logNetAccessState logApiHealthCheckTask err: ", throwable);
            return Single.just(true);
        });

        Single<Boolean> logApiHttpHealthCheckTask = Single.<Boolean>create(emitter -> {
            Response response = ApiFactory.getOkHttpClient(5000L, 5000L, 5000L).newCall(new Request.Builder().url("http://api.service.example/cloud-user/health/check").get().build()).execute();
            log("logNetAccessState logApiHttpHealthCheckTask responseCode: " + response.code() + ", body: " + (null == response.body() ? "null" : response.body().string()));
            emitter.onSuccess(true);
        }).onErrorResumeNext(throwable -> {
            loge("logNetAccessState logApiHttpHealthCheckTask err: ", throwable);
            return Single.just(true);
        });

        Single<Boolean> logApiTask = Single.<Boolean>create(emitter -> {
            OkHttpClient okHttpClient = ApiFactory.getOkHttpClient(5000L, 5000L, 5000L);
            // Logs the default and supported TLS cipher suites of the client's socket factory
            // before making the request.
            String[] defaultCipherSuites = okHttpClient.sslSocketFactory().getDefaultCipherSuites();
            String[] supportedCipherSuites = okHttpClient.sslSocketFactory().getSupportedCipherSuites();
            if (null == defaultCipherSuites || defaultCipherSuites.length <= 0) {
                log("logNetAccessState logApiTask defaultCipherSuites: empty" + String.join(", ", defaultCipherSuites));
            } else {
                log("logNetAccessState logApiTask defaultCipherSuites: " + String.join(", ", defaultCipherSuites));
            }
            if (null == supportedCipherSuites || supportedCipherSuites.length <= 0) {
                log("logNetAccessState logApiTask supportedCipherSuites: empty" + String.join(", ", supportedCipherSuites));
            } else {
                log("logNetAccessState logApiTask supportedCipherSuites: " + String.join(", ", supportedCipherSuites));
            }
            log("logNetAccessState logApiTask response: " + okHttpClient.newCall(new Request.Builder().url("https://api.service.example").get().build()).execute().code());
            emitter.onSuccess(true);
        }).onErrorResumeNext(throwable -> {
            loge("logNetAccessState logApiTask err: ", throwable);
            return Single.just(true);
        });

        // The tasks are built before this check; that costs nothing because none of them has run
        // yet.
        if (!isLoggingNetAccessState.compareAndSet(false, true)) return;
        log("logNetAccessState");
        // Order: root API request, HTTP health check, HTTPS health check, IP info lookup, then the
        // last two host requests.
        logApiTask
                .flatMap(a -> logApiHttpHealthCheckTask)
                .flatMap(a -> logApiHealthCheckTask)
                .flatMap(a -> logIpInfoTask)
                .flatMap(a -> logBaiduTask)
                .flatMap(a -> logGoogleTask)
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleObserver<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        //do nothing
                    }

                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        // Because every task recovers from its errors, this is the normal end of
                        // the chain; resetting the flag allows the next run.
                        isLoggingNetAccessState.set(false);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Kept as a fallback so the flag cannot stay set if an error ever reaches
                        // the observer.
                        isLoggingNetAccessState.set(false);
                    }
                });
    }

    /**
     * Invoked on the caller's thread when added, and afterwards on the handler's looper or on the
     * receiver's main thread.
     */
    public interface NetworkStateListener {
        void onNetworkStateChanged(boolean isConnected, boolean isWifi);
    }

    /**
     * Receives the persisted verdict: on the caller's thread when added, and on the main thread
     * when onNext records a change.
     */
    public interface OnGoogleAvailableStateChangedListener {
        void onGoogleAvailableStateChanged(boolean googleAvailable);
    }

}
