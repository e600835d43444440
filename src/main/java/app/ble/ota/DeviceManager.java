/*
 * Runs device login for Bluetooth devices and passes the outcome to weakly held login listeners.
 * Creating the shared instance registers a connection listener with the BLE manager, and that
 * listener calls startLogin when a device connects, or when a connect check finds no cached login.
 * startLogin logs in through DataManager off the main thread, requests an engine credential when a
 * provider exists, then reports start, success or failure to each live listener. Listener
 * registration and removal are posted to the main thread, and a newly registered listener first
 * receives the cached logins of four fixed device ids.
 */
package app.ble.ota;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import app.cloud.CachePolicy;
import app.cloud.DataManager;
import app.media.AddressUtils;
import app.tts.CredentialProvider;
import link.zhidou.appdata.bean.DeviceLoginResp;
import link.zhidou.free.talk.base.MApp;
import link.zhidou.zdlibrary.blt.BluetoothDeviceUtil;
import link.zhidou.zdlibrary.log.LogUtils;
import link.zhidou.zdlibrary.ref.ComparableWeakRef;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

public class DeviceManager {

    public static final String LOG_TAG = "z";

    /**
     * Weak references keep a registered listener from being held by this list. Entries whose
     * referent has been cleared are skipped when notifying but never pruned. In this class the
     * list is only changed inside tasks posted to mainHandler.
     */
    public final List<ComparableWeakRef<DeviceLoginListener>> loginListeners = new ArrayList<>();
    /**
     * Moves listener-list changes onto the main thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public static DeviceManager instance;

    public final void log(String msg) {
        LogUtils.d(LOG_TAG, msg);
    }

    /**
     * Uses connection events only as triggers for login and never asks the BLE manager to connect.
     */
    public DeviceConnectionListener deviceListener = new DeviceConnectionListener() {

        // Time in ms of the last login this listener started. shouldConnect and onDeviceConnected
        // share it for the 5 s throttle.
        private long lastAttemptTime = 0;

        // Returns false on every path, so the return value never requests a connection. Example: a
        // call 3000 ms after an attempt returns at once. At 6000 ms, with no cached login, it
        // stamps the time and starts a login.
        @Override
        public boolean shouldConnect(String devId, int profileId) {
            if (System.currentTimeMillis() - lastAttemptTime < 5000) {
                return false;
            }

            if (hasLoginRecord(devId)) {
                return false;
            } else {
                lastAttemptTime = System.currentTimeMillis();
                startLogin(devId);
            }
            return false;
        }

        // Always starts a login, even when a cached record exists. It resets the throttle, so a
        // shouldConnect within the next 5 s does not start a second login.
        @Override
        public void onDeviceConnected(String devId, BluetoothDevice device) {
            lastAttemptTime = System.currentTimeMillis();
            startLogin(devId);
        }

        @Override
        public void onDeviceDisConnected(String devId, BluetoothDevice device) {
            // Do nothing
        }

        @Override
        public void onDeviceNotFound(String devId, DeviceNotFoundReason info) {
            // Do nothing
        }

    };

    /**
     * Registers deviceListener with the BLE manager, so every instance created adds its own
     * listener.
     */
    public DeviceManager() {
        MApp.getBleManager().addListener(deviceListener);
    }

    /**
     * Lazily creates the shared instance with double-checked locking. The first call also
     * registers the BLE listener through the constructor.
     */
    public static final DeviceManager getInstance() {
        if (instance == null) {
            synchronized (DeviceManager.class) {
                if (instance == null) {
                    instance = new DeviceManager();
                }
            }
        }
        return instance;
    }


    /**
     * Looks up the device for devId, then reads the cache keyed by devId and the device's
     * formatted address. Returns null when devId maps to no device; otherwise it returns whatever
     * the cache holds.
     */
    public final DeviceLoginResp getLoginResp(String devId) {
        BluetoothDevice device = MApp.getBleManager().getDevice(devId);
        if (device == null) {
            return null;
        }

        final String deviceId = AddressUtils.formatAddress(device.getAddress());
        DataManager dataManager = DataManager.getInstance(MApp.getInstance());
        return dataManager.getLoginCache(devId, deviceId);
    }

    /**
     * Same lookup as getLoginResp, reduced to a yes/no answer. Returns false when the device is
     * unknown.
     */
    public final boolean hasLoginRecord(String devId) {

        BluetoothDevice device = MApp.getBleManager().getDevice(devId);
        if (device == null) {
            return false;
        }

        final String deviceId = AddressUtils.formatAddress(device.getAddress());
        DataManager dataManager = DataManager.getInstance(MApp.getInstance());
        return dataManager.getLoginCache(devId, deviceId) != null;
    }

    /**
     * True only when the device is known and a cached login exists for it.
     */
    public final boolean isDeviceAvailable(String devId) {
        return MApp.getBleManager().getDevice(devId) != null && hasLoginRecord(devId);
    }

    /**
     * Runs on the thread that called startLogin, before the login request is made. Listeners whose
     * referent has been cleared are skipped.
     */
    public final void notifyLoginStart(String id, BluetoothDevice device) {
        for (ComparableWeakRef<DeviceLoginListener> ref : loginListeners) {
            if (ref != null && ref.get() != null) {
                ref.get().onDeviceLoginStart(id, device);
            }
        }
    }

    /**
     * Called on the main thread from startLogin's subscriber. notifyLoginFailed is delivered the
     * same way.
     */
    public final void notifyLoginSuccess(String devId, BluetoothDevice device, DeviceLoginResp resp) {
        for (ComparableWeakRef<DeviceLoginListener> ref : loginListeners) {
            if (ref != null && ref.get() != null) {
                ref.get().onDeviceLoginSuccess(devId, device, resp);
            }
        }
    }

    public final void notifyLoginFailed(String devId, BluetoothDevice device, Throwable e) {
        for (ComparableWeakRef<DeviceLoginListener> ref : loginListeners) {
            if (ref != null && ref.get() != null) {
                ref.get().onDeviceLoginFailed(devId, device, e);
            }
        }
    }


    /**
     * Replays cached logins as success events to this one listener, for the fixed ids tws, bs, bg
     * and kb in that order. An id with no known device or no cache entry produces no call. Failed
     * or in-progress logins are never replayed.
     */
    public final void notifyCurrentStates(DeviceLoginListener listener) {
        BluetoothDevice device = MApp.getBleManager().getDevice("tws");
        if (device != null) {
            DeviceLoginResp resp = DataManager.getInstance(MApp.getInstance()).getLoginCache("tws", AddressUtils.formatAddress(device.getAddress()));
            if (resp != null) {
                listener.onDeviceLoginSuccess("tws", device, resp);
            }
        }
        device = MApp.getBleManager().getDevice("bs");
        if (device != null) {
            DeviceLoginResp resp = DataManager.getInstance(MApp.getInstance()).getLoginCache("bs", AddressUtils.formatAddress(device.getAddress()));
            if (resp != null) {
                listener.onDeviceLoginSuccess("bs", device, resp);
            }
        }
        device = MApp.getBleManager().getDevice("bg");
        if (device != null) {
            DeviceLoginResp resp = DataManager.getInstance(MApp.getInstance()).getLoginCache("bg", AddressUtils.formatAddress(device.getAddress()));
            if (resp != null) {
                listener.onDeviceLoginSuccess("bg", device, resp);
            }
        }
        device = MApp.getBleManager().getDevice("kb");
        if (device != null) {
            DeviceLoginResp resp = DataManager.getInstance(MApp.getInstance()).getLoginCache("kb", AddressUtils.formatAddress(device.getAddress()));
            if (resp != null) {
                listener.onDeviceLoginSuccess("kb", device, resp);
            }
        }
    }

    /**
     * Runs on the main thread. The duplicate check relies on ComparableWeakRef equality. A
     * listener not yet in the list first receives the cached states and is then added, so
     * registering it again gives no second replay.
     */
    public final void registerLoginCallback(final DeviceLoginListener listener) {
        mainHandler.post(() -> {
            log("registerDeviceLoginStateCallback");
            ComparableWeakRef ref = new ComparableWeakRef(listener);
            if (!loginListeners.contains(ref)) {
                notifyCurrentStates(listener);
                loginListeners.add(ref);
            }
        });
    }

    /**
     * Returns silently, with no start event, when devId maps to no device. Otherwise it sends a
     * start event, logs in with network-first caching, and reports one success or one failure on
     * the main thread.
     */
    public final void startLogin(String devId) {
        final BluetoothDevice device = MApp.getBleManager().getDevice(devId);

        if (device == null) {
            return;
        }

        // The formatted address is sent to DataManager as the device id, together with the
        // readable device name.
        final String id = AddressUtils.formatAddress(device.getAddress());
        final String name = BluetoothDeviceUtil.getDeviceName(MApp.getInstance(), device);

        notifyLoginStart(devId, device);

        DataManager dataManager = DataManager.getInstance(MApp.getInstance());
        Single<DeviceLoginResp> single = dataManager.
                loginDeviceWithActivateCode(devId, id, name, CachePolicy.NETWORK_PRIOR)
                .flatMap(new Function<DeviceLoginResp, SingleSource<DeviceLoginResp>>() {
                    @Override
                    public SingleSource<DeviceLoginResp> apply(final DeviceLoginResp resp) {
                        // Runs after a successful login and asks the provider for devId for a
                        // credential; the returned value is not used. Any error from this step is
                        // replaced by the original response, so only a failed login reaches
                        // notifyLoginFailed.
                        return Single.create(new SingleOnSubscribe<DeviceLoginResp>() {
                                    @Override
                                    public void subscribe(SingleEmitter<DeviceLoginResp> emitter) throws Exception {
                                        // If there is no provider for this devId, no engine token is
                                        // fetched.
                                        CredentialProvider credentialProvider = DeviceLoginFactory.forType(devId);
                                        if (credentialProvider != null) {
                                            credentialProvider.getCredential("A9");
                                        }
                                        emitter.onSuccess(resp);
                                    }
                                })
                                .onErrorResumeNext(new Function<Throwable, SingleSource<? extends DeviceLoginResp>>() {
                                    @Override
                                    public SingleSource<? extends DeviceLoginResp> apply(Throwable throwable) throws Exception {
                                        return Single.just(resp);
                                    }
                                });
                    }
                });

        // The login and credential steps run on the IO scheduler, and listener callbacks run on
        // the main thread.
        single.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DeviceLoginResp>() {
                        @Override
                        public void accept(DeviceLoginResp resp) throws Exception {
                            log(resp.logStr());
                            notifyLoginSuccess(devId, device, resp);
                        }
                }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            notifyLoginFailed(devId, device, throwable);
                        }
                });
    }

    /**
     * Runs on the main thread. A fresh wrapper finds the entry through ComparableWeakRef equality,
     * the same way registerLoginCallback detects duplicates.
     */
    public final void unregisterLoginCallback(final DeviceLoginListener listener) {
        mainHandler.post(() -> {
            log("unRegisterDeviceLoginStateCallback");
            loginListeners.remove(new ComparableWeakRef(listener));
        });
    }
}
