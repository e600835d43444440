/*
 * Keeps one bound call service for each device type ("tws", "bs", "kb", "bg"), logs each into a
 * messaging channel, and routes incoming channel traffic back to the app. When a device login
 * succeeds, fetchCallInfoAndLogin fetches a CallRoomInfo on an io thread. If needed it binds the
 * matching service and waits up to 5 s for the connection, then stores the info in mInfoMap and
 * runs init, login and subscribeSelf across the binder. Each type has its own mutex guarding its
 * client field; the connection callbacks notify that mutex, which waitForReady blocks on, and a
 * binder death clears the client and rebinds. Messages arrive through one shared IRtmMsgListener
 * and are reposted to registered RtmMsgListeners on the main thread; a call-callback message
 * instead opens a call screen or sends a refusal when quota is used up.
 */
package link.zhidou.free.talk.call;

import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import logging.DefaultLogTool;

import io.agora.rtm.MessageEvent;
import io.agora.rtm.PresenceEvent;
import io.agora.rtm.PublishOptions;
import io.agora.rtm.RtmConstants;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.locale.TranslationManager;

import link.zhidou.app.base.BaseApp;
import link.zhidou.appdata.bean.CallRoomInfo;
import link.zhidou.appdata.bean.DeviceLoginResp;
import link.zhidou.free.talk.R;
import link.zhidou.free.talk.base.MApp;
import link.zhidou.free.talk.service.BgCallService;
import link.zhidou.free.talk.service.BsCallService;
import link.zhidou.free.talk.service.KbCallService;
import link.zhidou.free.talk.service.TwsCallService;
import link.zhidou.free.talk.ui.activity.call.VideoCallActivity;
import link.zhidou.free.talk.ui.activity.call.VoiceCallActivity;
import link.zhidou.zdlibrary.bean.ErrBody;
import link.zhidou.zdlibrary.log.IDefaultLogTool;
import link.zhidou.zdlibrary.log.LogUtils;

import toast.ToastUtils;

import app.cloud.DataManager;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

import app.ble.ota.DeviceLoginListener;
import app.ble.ota.DeviceNotFoundReason;
import app.ble.ota.DeviceConnectionListenerDefaults;
import app.ble.ota.DeviceConnectionListener;
import app.ble.ota.DeviceManager;

import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.functions.Consumer;

import presence.PresenceHelper;

/**
 * Process-wide singleton reached through getInstance; the IDefaultLogTool overrides at the end
 * forward each call to DefaultLogTool with this instance, which is what the log and loge calls
 * throughout the class go through.
 */
public class CallManager implements IDefaultLogTool {
    private static final String TAG = "CallManager";
    /**
     * volatile so a thread that reads a non-null INSTANCE also sees the fully constructed object.
     */
    private static volatile CallManager INSTANCE;

    private Context mContext = BaseApp.getAppContext();

    /**
     * Room info keyed by device type, guarded by synchronizing on the map itself. initCallAndLogin
     * writes it, logout removes it, and initCall, the getters, isQuotaEnough and startCall read
     * it; initCall cannot succeed for a type with no entry here.
     */
    private Map<String, CallRoomInfo> mInfoMap = new HashMap<>();

    /**
     * When false, disconnect and not-found events no longer log out, and call-callback messages
     * are forwarded to listeners like any other message instead of opening a call screen.
     */
    private boolean mEnableAcceptCallback = true;

    public final void enableAcceptCallback() {
        mEnableAcceptCallback = true;
    }

    public final void disableAcceptCallback() {
        mEnableAcceptCallback = false;
    }

    /**
     * Each mutex guards the client field of the same type and is also the monitor that
     * waitForReady waits on and onServiceConnected notifies, so the check, set and wake-up all
     * happen under one lock.
     */
    private final Object mTwsMutex = new Object();
    private final Object mBsMutex = new Object();
    private final Object mKbMutex = new Object();
    private final Object mBgMutex = new Object();

    /**
     * Null until the matching service connects, and set back to null on disconnect or binder
     * death; isCallReady treats non-null as ready.
     */
    private ICall mTwsCallClient = null;
    private ICall mBsCallClient = null;
    private ICall mKbCallClient = null;
    private ICall mBgCallClient = null;

    /**
     * On remote death, unlink first so the dead binder no longer holds this recipient, clear the
     * client so every public call skips it, then rebind. BIND_AUTO_CREATE restarts the service,
     * and the next onServiceConnected logs in again from the info still kept in mInfoMap.
     */
    final IBinder.DeathRecipient mTwsDeathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            LogUtils.e(TAG, "TWS binderDied");
            synchronized (mTwsMutex) {
                if (null != mTwsCallClient) {
                    mTwsCallClient.asBinder().unlinkToDeath(mTwsDeathRecipient, 0);
                }
                mTwsCallClient = null;

                bindService("tws");
            }
        }
    };

    /**
     * Same recovery as the TWS recipient, applied to the bs client and its mutex.
     */
    final IBinder.DeathRecipient mBsDeathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            LogUtils.e(TAG, "BS binderDied");
            synchronized (mBsMutex) {
                if (null != mBsCallClient) {
                    mBsCallClient.asBinder().unlinkToDeath(mBsDeathRecipient, 0);
                }
                mBsCallClient = null;

                bindService("bs");
            }
        }
    };

    /**
     * Same recovery as the TWS recipient, applied to the kb client and its mutex.
     */
    final IBinder.DeathRecipient mKbDeathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            LogUtils.e(TAG, "KB binderDied");
            synchronized (mKbMutex) {
                if (null != mKbCallClient) {
                    mKbCallClient.asBinder().unlinkToDeath(mKbDeathRecipient, 0);
                }
                mKbCallClient = null;

                bindService("kb");
            }
        }
    };

    /**
     * Same recovery as the TWS recipient, applied to the bg client and its mutex.
     */
    final IBinder.DeathRecipient mBgDeathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            LogUtils.e(TAG, "BG binderDied");
            synchronized (mBgMutex) {
                if (null != mBgCallClient) {
                    mBgCallClient.asBinder().unlinkToDeath(mBgDeathRecipient, 0);
                }
                mBgCallClient = null;

                bindService("bg");
            }
        }
    };

    /**
     * Runs on the main thread. It wraps the binder, links death monitoring and registers the
     * shared message listener so channel traffic flows back here. notifyAll sits outside the try,
     * so a thread in waitForReady wakes even when a remote call throws.
     */
    private ServiceConnection mTwsServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            log("TWS SERVICE BOND.");
            synchronized (mTwsMutex) {
                mTwsCallClient = ICall.Stub.asInterface(service);

                try {
                    mTwsCallClient.asBinder().linkToDeath(mTwsDeathRecipient, 0);
                    mTwsCallClient.setRtmMsgListener(mIRtmMsgListener);
                    // Login goes to an io thread because it makes blocking binder calls. On a
                    // first bind mInfoMap has no entry yet, so initCall returns false and this
                    // does nothing; the caller waiting in fetchCallInfoAndLogin does the login
                    // instead. After a rebind the stored info lets this path log in again.
                    loginCallAsync("tws");
                } catch (RemoteException e) {
                    LogUtils.e(TAG, e);
                }
                mTwsMutex.notifyAll();
            }
        }

        // Clears only the field; the binding itself stays active, so the platform delivers
        // onServiceConnected again if the service comes back.
        @Override
        public void onServiceDisconnected(ComponentName name) {
            synchronized (mTwsMutex) {
                mTwsCallClient = null;
            }
        }
    };

    /**
     * Same connect sequence as the TWS connection, for the bs client.
     */
    private ServiceConnection mBsServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            log("BS SERVICE BOND.");
            synchronized (mBsMutex) {
                mBsCallClient = ICall.Stub.asInterface(service);

                try {
                    mBsCallClient.asBinder().linkToDeath(mBsDeathRecipient, 0);
                    mBsCallClient.setRtmMsgListener(mIRtmMsgListener);
                    loginCallAsync("bs");
                } catch (RemoteException e) {
                    LogUtils.e(TAG, e);
                }
                mBsMutex.notifyAll();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            synchronized (mBsMutex) {
                mBsCallClient = null;
            }
        }
    };

    /**
     * Same connect sequence as the TWS connection, for the kb client.
     */
    private ServiceConnection mKbServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            log("KB SERVICE BOND.");
            synchronized (mKbMutex) {
                mKbCallClient = ICall.Stub.asInterface(service);
                try {
                    mKbCallClient.asBinder().linkToDeath(mKbDeathRecipient, 0);
                    mKbCallClient.setRtmMsgListener(mIRtmMsgListener);
                    loginCallAsync("kb");
                } catch (RemoteException e) {
                    LogUtils.e(TAG, e);
                }
                mKbMutex.notifyAll();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            synchronized (mKbMutex) {
                mKbCallClient = null;
            }
        }
    };

    /**
     * Same connect sequence as the TWS connection, for the bg client.
     */
    private ServiceConnection mBgServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            log("BG SERVICE BOND.");
            synchronized (mBgMutex) {
                mBgCallClient = ICall.Stub.asInterface(service);
                try {
                    mBgCallClient.asBinder().linkToDeath(mBgDeathRecipient, 0);
                    mBgCallClient.setRtmMsgListener(mIRtmMsgListener);
                    loginCallAsync("bg");
                } catch (RemoteException e) {
                    LogUtils.e(TAG, e);
                }
                mBgMutex.notifyAll();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            synchronized (mBgMutex) {
                mBgCallClient = null;
            }
        }
    };

    private CallManager() {
    }

    /**
     * Lazily creates the instance under the class lock on first use.
     */
    public static CallManager getInstance() {
        if (INSTANCE == null) {
            synchronized (CallManager.class) {
                INSTANCE = new CallManager();
            }
        }
        return INSTANCE;
    }

    /**
     * Nothing in this class reacts to devices until this registers the connection and login
     * listeners.
     */
    public void start() {
        listenDeviceState();
    }

    /**
     * Only a successful device login is acted on: it triggers a fresh room-info fetch and call
     * login for that device type.
     */
    private DeviceLoginListener mOnDeviceLoginStateCallback = new DeviceLoginListener() {
        @Override
        public void onDeviceLoginSuccess(String deviceType, BluetoothDevice device, DeviceLoginResp loginResp) {
            fetchCallInfoAndLogin(deviceType);
        }

        @Override
        public void onDeviceLoginFailed(String deviceType, BluetoothDevice device, Throwable t) {

        }

        @Override
        public void onDeviceLoginStart(String deviceType, BluetoothDevice device) {

        }
    };

    /**
     * Device type of the most recent failed fetch; one shared field, so a later failure for
     * another type replaces it and only that type is retried.
     */
    private String fetchCallInfoAndLoginType;

    /**
     * Posted to the main handler 10 s after a failed fetch; it does nothing if no type was ever
     * recorded.
     */
    private Runnable retryFetchCallInfoAndLoginRunnable = new Runnable() {
        @Override
        public void run() {
            if (TextUtils.isEmpty(fetchCallInfoAndLoginType)) return;
            fetchCallInfoAndLogin(fetchCallInfoAndLoginType);
        }
    };

    /**
     * 获取通话信息，并重新初始化通话
     *
     * @param deviceType 设备类型
     */
    private void fetchCallInfoAndLogin(final String deviceType) {
        log("fetchCallInfoAndLogin: " + deviceType);
        // Drops any pending retry, so a new login or updateCallInfo is not followed by a stale
        // retry.
        mUiHandler.removeCallbacks(retryFetchCallInfoAndLoginRunnable);
        final DeviceLoginResp loginResp = DeviceManager.getInstance().getLoginResp(deviceType);
        // A device with no login response cannot request room info; this returns without
        // scheduling a retry.
        if (null == loginResp) return;
        // Both subscribe and observe run on io threads, so the success consumer may block in
        // waitForReady without stalling the main thread.
        DataManager.getInstance(MApp.getInstance2())
                .getCallRoomInfo(loginResp)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<CallRoomInfo>() {
                    @Override
                    public void accept(CallRoomInfo callRoomInfo) throws Exception {
                        log("callRoomInfo: " + callRoomInfo);
                        if (isCallReady(deviceType)) {
                            initCallAndLogin(deviceType, callRoomInfo);
                        } else {
                            // Not yet bound: bind, then block this io thread for up to 5000 ms. If
                            // the service still has not connected, the fetched info is not stored
                            // and no retry is scheduled.
                            bindService(deviceType);
                            waitForReady(deviceType, 5000L);
                            if (isCallReady(deviceType)) {
                                initCallAndLogin(deviceType, callRoomInfo);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        loge(throwable);
                        // On failure, remember the type and retry in 10000 ms; the retry runs on
                        // the main thread but only starts a new async request.
                        fetchCallInfoAndLoginType = deviceType;
                        mUiHandler.postDelayed(retryFetchCallInfoAndLoginRunnable, 10000L);
                    }
                });
    }

    /**
     * Maps a device type to its service class and connection; an unknown type binds nothing.
     * BIND_AUTO_CREATE creates the service if needed, and BIND_ABOVE_CLIENT with BIND_IMPORTANT
     * raise the service's priority relative to this app.
     */
    private void bindService(String deviceType) {
        log("bindService: " + deviceType);
        if ("tws".equals(deviceType)) {
            Intent intent = new Intent(mContext, TwsCallService.class);
            mContext.bindService(intent, mTwsServiceConnection, Context.BIND_AUTO_CREATE | Context.BIND_ABOVE_CLIENT | Context.BIND_IMPORTANT);
        } else if ("bs".equals(deviceType)) {
            Intent intent = new Intent(mContext, BsCallService.class);
            mContext.bindService(intent, mBsServiceConnection, Context.BIND_AUTO_CREATE | Context.BIND_ABOVE_CLIENT | Context.BIND_IMPORTANT);
        } else if ("kb".equals(deviceType)) {
            Intent intent = new Intent(mContext, KbCallService.class);
            mContext.bindService(intent, mKbServiceConnection, Context.BIND_AUTO_CREATE | Context.BIND_ABOVE_CLIENT | Context.BIND_IMPORTANT);
        } else if ("bg".equals(deviceType)) {
            Intent intent = new Intent(mContext, BgCallService.class);
            mContext.bindService(intent, mBgServiceConnection, Context.BIND_AUTO_CREATE | Context.BIND_ABOVE_CLIENT | Context.BIND_IMPORTANT);
        }
    }

    /**
     * The info is stored before login because initCall reads it back from mInfoMap rather than
     * taking it as an argument.
     */
    private void initCallAndLogin(String deviceType, CallRoomInfo roomInfo) {
        synchronized (mInfoMap) {
            mInfoMap.put(deviceType, roomInfo);
        }
        loginCall(deviceType);
    }

    /**
     * Fire-and-forget on an io thread; it emits true whatever the login outcome, and nothing
     * subscribes to the result.
     */
    private void loginCallAsync(final String deviceType) {
        Single.create(new SingleOnSubscribe<Boolean>() {
            @Override
            public void subscribe(SingleEmitter<Boolean> emitter) throws Exception {
                loginCall(deviceType);
                emitter.onSuccess(true);
            }
        })
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * Login is attempted only after init succeeds. The result arrives later on a binder thread,
     * and only a successful login goes on to subscribeSelf. A RemoteException is logged and not
     * retried.
     */
    private void loginCall(final String deviceType) {
        if (initCall(deviceType)) {
            ICall callClient = getICall(deviceType);
            try {
                callClient.login(new ICallback.Stub() {
                    @Override
                    public void onCallback(CallResult res) {
                        CallManager.this.log("login: " + res);
                        if (res.isSuccessful()) {
                            subscribeSelf(deviceType);
                        }
                    }
                });
            } catch (RemoteException e) {
                LogUtils.w(TAG, e);
            }
        }
    }

    /**
     * Types other than tws, kb and bs use the bg mutex. Checking readiness and waiting under the
     * same monitor means a connection that finishes between the check and the wait cannot be
     * missed, since onServiceConnected sets the field and notifies while holding it. The wait ends
     * on notify, timeout or interruption, so the caller must check isCallReady again.
     */
    private void waitForReady(String deviceType, long timeout) {
        Object mutex = null;
        if ("tws".equals(deviceType)) {
            mutex = mTwsMutex;
        } else if ("kb".equals(deviceType)) {
            mutex = mKbMutex;
        } else if ("bs".equals(deviceType)) {
            mutex = mBsMutex;
        } else {
            mutex = mBgMutex;
        }
        synchronized (mutex) {
            if (!isCallReady(deviceType)) {
                try {
                    mutex.wait(timeout);
                } catch (InterruptedException e) {
                    LogUtils.w(TAG, e);
                }
            }
        }
    }

    /**
     * Ready means only that the service is bound; it says nothing about init or login.
     */
    private boolean isCallReady(String deviceType) {
        ICall callClient = getICall(deviceType);
        return null != callClient;
    }

    /**
     * Each field is read under its own mutex; an unrecognised type returns null, which every
     * caller treats as not ready.
     */
    private ICall getICall(String deviceType) {
        if ("tws".equals(deviceType)) {
            synchronized (mTwsMutex) {
                return mTwsCallClient;
            }
        } else if ("bs".equals(deviceType)) {
            synchronized (mBsMutex) {
                return mBsCallClient;
            }
        } else if ("kb".equals(deviceType)) {
            synchronized (mKbMutex) {
                return mKbCallClient;
            }
        } else if ("bg".equals(deviceType)) {
            synchronized (mBgMutex) {
                return mBgCallClient;
            }
        } else {
            return null;
        }
    }

    /**
     * Subscribes the logged-in client to its own channel; the outcome is only logged.
     */
    private void subscribeSelf(final String deviceType) {
        ICall callClient = getICall(deviceType);
        if (null != callClient && isLoggedIn(deviceType)) {
            try {
                callClient.subscribeSelf(new ICallback.Stub() {
                    @Override
                    public void onCallback(CallResult res) {
                        log("subscribeSelf: " + res);
                    }
                });
            } catch (RemoteException e) {
                LogUtils.w(TAG, e);
            }
        }
    }

    /**
     * Connection events are ignored; login is driven by the device login callback instead, and
     * this listener only tears calls down.
     */
    private DeviceConnectionListener mOnDeviceStateCallback = new DeviceConnectionListener() {
        @Override
        public void onDeviceConnected(String deviceType, BluetoothDevice bluetoothDevice) {

        }

        @Override
        public void onDeviceDisConnected(String deviceType, BluetoothDevice bluetoothDevice) {
            if (!mEnableAcceptCallback) return;
            // The combined type "tws-bs-kb-bg" logs out all four clients; any other value logs out
            // just that type.
            if ("tws-bs-kb-bg".equals(deviceType)) {
                logout("tws");
                logout("bs");
                logout("kb");
                logout("bg");
            } else {
                logout(deviceType);
            }
        }

        @Override
        public void onDeviceNotFound(String deviceType, DeviceNotFoundReason deviceNotFoundReason) {
            // Same teardown as a disconnect, under the same accept flag.
            if (!mEnableAcceptCallback) return;
            if ("tws-bs-kb-bg".equals(deviceType)) {
                logout("tws");
                logout("bs");
                logout("kb");
                logout("bg");
            } else {
                logout(deviceType);
            }
        }

        @Override
        public void onDataReceived(String deviceType, byte[] data) {
            // The remaining callbacks keep the library's default behaviour from
            // DeviceConnectionListenerDefaults.
            DeviceConnectionListenerDefaults.onDataReceived(this, deviceType, data);
        }

        @Override
        public boolean shouldDisconnect(String deviceType, int event) {
            return DeviceConnectionListenerDefaults.shouldDisconnect(this, deviceType, event);
        }

        @Override
        public boolean shouldConnect(String deviceType, int status) {
            return DeviceConnectionListenerDefaults.shouldConnect(this, deviceType, status);
        }
    };

    public void listenDeviceState() {
        MApp.getBleManager().addListener(mOnDeviceStateCallback);
        DeviceManager.getInstance().registerLoginCallback(mOnDeviceLoginStateCallback);
    }

    /**
     * Sends logout and then calls release straight away, without waiting for the logout callback;
     * the service stays bound for reuse. The room info is removed even when no client exists, so
     * afterwards isQuotaEnough returns false, getRemainingCallTime returns 0 and the string
     * getters return "".
     */
    public void logout(String deviceType) {
        ICall callClient = getICall(deviceType);
        if (null != callClient) {
            try {
                callClient.logout(new ICallback.Stub() {
                    @Override
                    public void onCallback(CallResult res) {
                        log("logout: " + res);
                    }
                });

                callClient.release();
            } catch (RemoteException e) {
                LogUtils.w(TAG, e);
            }
        }

        synchronized (mInfoMap) {
            mInfoMap.remove(deviceType);
        }
    }

    /**
     * Public re-entry that fetches fresh room info; it also cancels any pending retry.
     */
    public void updateCallInfo(String deviceType) {
        fetchCallInfoAndLogin(deviceType);
    }

    /**
     * Returns false when there is no stored info, no bound client, or the remote init throws;
     * otherwise it returns whatever the service reports for the room number, RTM token, app id and
     * user id.
     */
    public boolean initCall(String deviceType) {
        log("initCall");
        CallRoomInfo info = getCallInfo(deviceType);
        if (info == null) return false;
        ICall callClient = getICall(deviceType);
        if (callClient == null) return false;
        boolean res = false;
        try {
            res = callClient.init(info.getRoomNo(), info.getRtmToken(), info.getAppId(), info.getUserId());
        } catch (RemoteException e) {
            loge(e);
        }
        return res;
    }

    /**
     * A missing entry or a null remaining time both yield 0.
     */
    public final int getRemainingCallTime(String deviceType) {
        CallRoomInfo info;
        synchronized (mInfoMap) {
            info = mInfoMap.get(deviceType);
        }
        if (null == info || null == info.getRemainingCallTime()) return 0;
        return info.getRemainingCallTime();
    }

    /**
     * The getters below fall back to "" when no room info is stored for the type.
     */
    public String getAppId(String deviceType) {
        CallRoomInfo info = getCallInfo(deviceType);
        if (info != null) {
            return info.getAppId();
        }
        return "";
    }

    public String getUserId(String deviceType) {
        CallRoomInfo info = getCallInfo(deviceType);
        if (info != null) {
            return info.getUserId();
        }
        return "";
    }

    public String getRtcToken(String deviceType) {
        CallRoomInfo info = getCallInfo(deviceType);
        if (info != null) {
            return info.getRtcToken();
        }
        return "";
    }

    public String getRoomNo(String deviceType) {
        CallRoomInfo info = getCallInfo(deviceType);
        if (info != null) {
            return info.getRoomNo();
        }
        return "";
    }

    /**
     * This and the three methods after it do nothing, and never invoke the callback, when the
     * client is unbound or not logged in.
     */
    public void getPresenceCount(String deviceType, String roomNo, ICallback callback) {
        ICall callClient = getICall(deviceType);
        if (null != callClient && isLoggedIn(deviceType)) {
            try {
                callClient.getPresenceCount(roomNo, callback);
            } catch (RemoteException e) {
                LogUtils.w(TAG, e);
            }
        }
    }

    public void subscribe(String deviceType, String roomNo, ICallback callback) {
        ICall callClient = getICall(deviceType);
        if (null != callClient && isLoggedIn(deviceType)) {
            try {
                callClient.subscribe(roomNo, callback);
            } catch (RemoteException e) {
                LogUtils.e(TAG, "subscribe", e);
            }
        }
    }

    public void unSubscribe(String deviceType, String roomNo, ICallback callback) {
        ICall callClient = getICall(deviceType);
        if (null != callClient && isLoggedIn(deviceType)) {
            try {
                callClient.unSubscribe(roomNo, callback);
            } catch (RemoteException e) {
                LogUtils.w(TAG, e);
            }
        }
    }

    public void publish(String deviceType, String roomNo, String msg, ICallback callback) {
        ICall callClient = getICall(deviceType);
        if (null != callClient && isLoggedIn(deviceType)) {
            try {
                callClient.sendMsg(roomNo, msg, callback);
            } catch (RemoteException e) {
                LogUtils.w(TAG, e);
            }
        }
    }

    /**
     * False when the client is unbound or the remote query throws.
     */
    public boolean isLoggedIn(String deviceType) {
        boolean isLoggedIn = false;
        ICall callClient = getICall(deviceType);
        if (callClient == null) return false;
        try {
            isLoggedIn = callClient.isLoggedIn();
        } catch (RemoteException e) {

        }
        return isLoggedIn;
    }

    /**
     * Every method is invoked on the main thread through mUiHandler, never on the binder thread
     * that received the event.
     */
    public interface RtmMsgListener {
        default void onConnectionStateChanged(ConnectionState connectionState) {
        }

        void onMessageEvent(MessageEvent messageEvent);

        void onPresenceEvent(PresenceEvent presenceEvent);

        /**
         * Presence that came across the binder reaches onPresenceEvent unless a listener takes it here.
         */
        default void onPresenceMsg(PresenceMsg msg) {
            // By default a presence message goes through PresenceHelper with this listener, so
            // overriding the method changes how presence reaches onPresenceEvent.
            PresenceHelper.handlePresence(this, msg);
        }

        void onRtmMsg(String roomNo, RtmMsg rtmMsg);
    }

    /**
     * Registration skips duplicates. Each dispatch copies the list first, so a listener can
     * unregister from inside its callback without disturbing the loop.
     */
    private List<RtmMsgListener> mRtmMsgListeners = new ArrayList<>();

    public void registerMsgListener(RtmMsgListener l) {
        if (!mRtmMsgListeners.contains(l)) {
            mRtmMsgListeners.add(l);
        }
    }

    public void unregisterMsgListener(RtmMsgListener l) {
        mRtmMsgListeners.remove(l);
    }

    /**
     * Each listener gets its own posted runnable. A listener removed after the post still receives
     * the event already queued for it.
     */
    private void dispatchMessageEvent(final MessageEvent messageEvent) {
        List<RtmMsgListener> list = new ArrayList<>();
        list.addAll(mRtmMsgListeners);
        for (final RtmMsgListener l : list) {
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    l.onMessageEvent(messageEvent);
                }
            });
        }
    }

    /**
     * Same copy-then-post pattern for connection state changes.
     */
    private void dispatchConnectionState(final ConnectionState state) {
        ArrayList<RtmMsgListener> l = new ArrayList<>();
        l.addAll(mRtmMsgListeners);
        for (final RtmMsgListener listener : l) {
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onConnectionStateChanged(state);
                }
            });
        }
    }

    /**
     * Same copy-then-post pattern for presence events.
     */
    private void dispatchPresenceEvent(final PresenceEvent presenceEvent) {
        ArrayList<RtmMsgListener> l = new ArrayList<>();
        l.addAll(mRtmMsgListeners);
        for (final RtmMsgListener listener : l) {
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onPresenceEvent(presenceEvent);
                }
            });
        }
    }

    /**
     * Same copy-then-post pattern for raw presence messages.
     */
    private void dispatchPresenceMsg(final PresenceMsg msg) {
        ArrayList<RtmMsgListener> l = new ArrayList<>();
        l.addAll(mRtmMsgListeners);
        for (final RtmMsgListener listener : l) {
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onPresenceMsg(msg);
                }
            });
        }
    }

    /**
     * Same copy-then-post pattern for channel messages that are not call callbacks.
     */
    private void dispatchRtmMsg(final String roomNo, final RtmMsg msg) {
        ArrayList<RtmMsgListener> l = new ArrayList<>();
        l.addAll(mRtmMsgListeners);
        for (final RtmMsgListener listener : l) {
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onRtmMsg(roomNo, msg);
                }
            });
        }
    }

    /**
     * One stub is shared by all four services, and its methods run on binder threads, which is why
     * every branch hands off to a dispatch method that posts to the main thread.
     */
    private final IRtmMsgListener mIRtmMsgListener = new IRtmMsgListener.Stub() {
        @Override
        public void onConnectionStateChanged(String deviceType, ConnectionState connectionState) {
            log("Connection state of " + deviceType + ": " + connectionState);
            // The device type is logged but not passed on, so listeners cannot tell which
            // service's connection changed.
            dispatchConnectionState(connectionState);
        }

        @Override
        public void onPresenceMsg(PresenceMsg presenceMsg) {
            log("onPresenceMsg " + presenceMsg.channel + ", " + presenceMsg.publisher + ", " + presenceMsg.eventType);
            dispatchPresenceMsg(presenceMsg);
            // On a SNAPSHOT presence event, CALL_RTM_RECONNECTED is published to that channel
            // through each of the four clients. publish skips clients that are unbound or not
            // logged in, so if only "kb" is logged in, exactly one message is sent.
            if (RtmConstants.RtmPresenceEventType.SNAPSHOT.name().equals(presenceMsg.eventType)) {
                PublishOptions option = new PublishOptions();
                option.setCustomType("");
                JSONObject data = new JSONObject();
                try {
                    data.put("type", link.zhidou.free.talk.call.MsgConfig.CALL_RTM_RECONNECTED);
                    publish("kb", presenceMsg.channel, data.toString(), new ICallback.Stub() {
                        @Override
                        public void onCallback(CallResult res) {
                            log("onPresenceMsg send rtm_reconnected : " + res);
                        }
                    });
                    publish("bs", presenceMsg.channel, data.toString(), new ICallback.Stub() {
                        @Override
                        public void onCallback(CallResult res) {
                            log("onPresenceMsg send rtm_reconnected : " + res);
                        }
                    });
                    publish("bg", presenceMsg.channel, data.toString(), new ICallback.Stub() {
                        @Override
                        public void onCallback(CallResult res) {
                            log("onPresenceMsg send rtm_reconnected : " + res);
                        }
                    });
                    publish("tws", presenceMsg.channel, data.toString(), new ICallback.Stub() {
                        @Override
                        public void onCallback(CallResult res) {
                            log("onPresenceMsg send rtm_reconnected : " + res);
                        }
                    });
                } catch (JSONException e) {
                }
            }
        }

        @Override
        public void onRtmMsgReceived(String deviceType, String roomNo, RtmMsg rtmMsg) {
            log("deviceType: " + deviceType + ", roomNo: " + roomNo + ", rtmMsg: " + rtmMsg);
            // A type matching CALL_CALLBACK, compared without case, starts a call only while
            // accepting is enabled; otherwise, including call callbacks while disabled, the
            // message goes to listeners.
            if (link.zhidou.free.talk.call.MsgConfig.CALL_CALLBACK.equalsIgnoreCase(rtmMsg.getType()) && mEnableAcceptCallback) {
                startCall(deviceType, roomNo, rtmMsg);
            } else {
                dispatchRtmMsg(roomNo, rtmMsg);
            }
        }
    };

    /**
     * Reads the stored room info under the map lock; null when the type has none.
     */
    private CallRoomInfo getCallInfo(String deviceType) {
        CallRoomInfo info = null;
        synchronized (mInfoMap) {
            info = mInfoMap.get(deviceType);
        }
        return info;
    }

    /**
     * Runs on a binder thread. Recognition stops before the quota check, so it stops even when the
     * call is refused.
     */
    private void startCall(String deviceType, final String roomNo, RtmMsg msg) {
        // always stop translation
        TranslationManager.getInstance(MApp.getInstance2()).stopRecognition();
        // A null video flag counts as a voice call.
        boolean isVideo = msg.getVideo() == null ? false : msg.getVideo().booleanValue();
        if (isQuotaEnough(deviceType)) {
            CallRoomInfo call = null;
            synchronized (mInfoMap) {
                call = mInfoMap.get(deviceType);
            }
            // The info may have been removed by logout after isQuotaEnough read it; in that case
            // no screen opens.
            if (null == call) return;
            String rtcToken = call.getRtcToken();
            Intent activityIntent = null;
            if (isVideo) {
                activityIntent = new Intent(BaseApp.getAppContext(), VideoCallActivity.class);
            } else {
                activityIntent = new Intent(BaseApp.getAppContext(), VoiceCallActivity.class);
            }
            activityIntent.putExtra("extra-device-type", deviceType);
            // The room number and RTC token are added only when non-empty, so the activity must
            // handle their absence.
            if (!TextUtils.isEmpty(roomNo)) {
                activityIntent.putExtra("extra-room-no", roomNo);
            }
            if (!TextUtils.isEmpty(rtcToken)) {
                activityIntent.putExtra("extra-rtc-token", rtcToken);
            }
            activityIntent.putExtra("extra-create-share-link", false);
            // NEW_TASK is required because the activity is started from the application context
            // rather than from an activity.
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MApp.getInstance2().startActivity(activityIntent);
        } else {
            // Without quota, the caller is told of the refusal over the same device's client, and
            // the user sees a recharge prompt.
            refuse(deviceType, roomNo);
            ToastUtils.show(MApp.getInstance2(), R.string.common_call_subscription_timeout_need_recharge);
        }
    }

    /**
     * Publishes a NO_CALL_TIME_REFUSE message to the room; like every publish, it is skipped when
     * this type's client is unbound or not logged in.
     */
    private void refuse(final String deviceType, String roomNo) {
        PublishOptions option = new PublishOptions();
        option.setCustomType("");
        JSONObject data = new JSONObject();
        try {
            data.put("type", link.zhidou.free.talk.call.MsgConfig.NO_CALL_TIME_REFUSE);
            publish(deviceType, roomNo, data.toString(), new ICallback.Stub() {
                @Override
                public void onCallback(CallResult res) {
                    log("refuse: " + res);
                }
            });
        } catch (JSONException e) {
        }

    }

    /**
     * Checks in order: unlimited calls, then an expiration date still in the future, then
     * remaining time above zero. For example, an expiry of tomorrow returns true even with 0
     * remaining time; a past expiry with 30 remaining returns true; a past or null expiry with
     * null or 0 remaining returns false.
     */
    public final boolean isQuotaEnough(String deviceType) {
        CallRoomInfo info = null;
        synchronized (mInfoMap) {
            info = mInfoMap.get(deviceType);
        }
        if (null == info) return false;
        if (info.isCallForever()) {
            return true;
        } else if (info.getExpirationDate() != null && info.getExpirationDate().getTime() > new Date().getTime()) {
            return true;
        } else if (info.getRemainingCallTime() != null && info.getRemainingCallTime() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The logging overrides below forward to DefaultLogTool with this instance.
     */
    @Override
    public void enableLogToFile(Context context, boolean enable) {
        DefaultLogTool.enableLogToFile(this, context, enable);
    }

    @Override
    public void enableLog(boolean enable) {
        DefaultLogTool.enableLog(this, enable);
    }

    @Override
    public void writeCrashLogToFile(Context context, Throwable e) {
        DefaultLogTool.writeCrashLogToFile(this, context, e);
    }

    @Override
    public String getErrorMsg(Throwable e) {
        return DefaultLogTool.getErrorMsg(this, e);
    }

    @Override
    public String getCause(Throwable e) {
        return DefaultLogTool.getCause(this, e);
    }

    @Override
    public String getThrowableStr(Throwable e) {
        return DefaultLogTool.getThrowableStr(this, e);
    }

    @Override
    public ErrBody getErrorBody(Throwable e) {
        return DefaultLogTool.getErrorBody(this, e);
    }

    @Override
    public void loge(String msg) {
        DefaultLogTool.loge(this, msg);
    }

    @Override
    public void loge(String msg, Throwable e) {
        DefaultLogTool.loge(this, msg, e);
    }

    @Override
    public void loge(Throwable e) {
        DefaultLogTool.loge(this, e);
    }

    @Override
    public void log(String msg) {
        DefaultLogTool.log(this, msg);
    }

    @Override
    public String getLogTag() {
        return DefaultLogTool.getLogTag(this);
    }

    /**
     * Main-thread handler for retry scheduling and listener dispatch; field initialisers run
     * before the constructor body, so it exists before any callback can use it.
     */
    private Handler mUiHandler = new Handler(Looper.getMainLooper());
}
