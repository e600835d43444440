/*
 * Tracks the phone's links to several kinds of Bluetooth device: an A2DP device with a paired BLE
 * control channel, a Kb device reached over its own GATT link, glasses and TWS headsets.
 * StateReceiver broadcasts and the scan and GATT callbacks feed a Handler on a dedicated
 * HandlerThread. Its MessageHandler runs the connect, scan, retry and timeout steps one at a time.
 * MSG_CHECK_STATE is the usual entry point: it classifies the bonded devices that are linked, then
 * starts the Kb GATT connection or the BLE search. Cached booleans record what was last reported,
 * so each disconnect is announced once, and all results go to the DeviceBinder callback. Once the
 * Kb GATT is up, the class also writes commands to the device, copies text to the clipboard and
 * starts DeviceOta updates; release() undoes what the constructor set up.
 */
package link.zhidou.free.talk.ble;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import link.zhidou.zdlibrary.blt.BluetoothDeviceUtil;
import app.media.DeviceModelRepo;

import app.ble.ota.DeviceNotFoundReason;
import app.ble.ota.DeviceOta;
import app.ble.ota.OtaCallback;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import link.zhidou.app.base.BaseApp;
import link.zhidou.free.talk.base.MApp;
import link.zhidou.zdlibrary.deviceinfo.DeviceInfos;
import link.zhidou.zdlibrary.log.LogUtils;
import link.zhidou.zdlibrary.pref.SPUtils;
import link.zhidou.zdlibrary.process.ProcessUtil;

import androidx.core.content.ContextCompat;

/**
 * All fields are public and shared by the main-thread receiver, the Bluetooth callbacks,
 * KbGattCallback and the worker Handler; only the scan flag is atomic and some connection flags
 * are volatile.
 */
public class BleUtils {
    public static final boolean VERBOSE_LOG = false;
    public StateReceiver mStateReceiver;
    public HandlerThread mHandlerThread;
    public DeviceCtrlService.DeviceBinder mCallback;
    /**
     * Runs on mHandlerThread; every MSG_ code below is handled there by MessageHandler, so
     * connection steps never run at the same time as each other.
     */
    public Handler mHandler;
    public BluetoothAdapter mBluetoothAdapter;
    /**
     * Cached result of updateBleConnected: true only while the A2DP device is linked and the BLE
     * GATT has notifications enabled; read to decide whether a disconnect must be announced.
     */
    public volatile boolean mIsBleConnected = false;
    public BluetoothDevice mBleDevice;
    /**
     * Set from the writeDescriptor result in onServicesDiscovered and cleared by closeGatt;
     * isBleGattReady requires it.
     */
    public boolean mIsBleNotificationEnabled = false;
    public BluetoothDevice mTwsDevice;
    /**
     * Cached by updateGlassesLinked; this is what was last reported, not the live link state.
     */
    public volatile boolean mIsBgDeviceConnected = false;
    public BluetoothDevice mBgDevice;
    /**
     * Cached isKbReady result, written only by updateKbConnected.
     */
    public volatile boolean mIsKbDeviceConnected = false;
    public BluetoothDevice mKbDevice;
    public BluetoothGatt mKbGatt;
    /**
     * Set by KbGattCallback when the notification descriptor write is accepted and cleared by
     * closeKbGatt; isKbReady requires it.
     */
    public boolean mIsKbGattServiceFounded = false;
    public BluetoothGatt mBltGatt;
    public static final int MASK_ALL = 255;
    /**
     * Bit flags returned by tryGetConnectedDevice, one bit per kind of device; for example, a
     * linked A2DP device and a Kb device give 2 | 4 = 6.
     */
    public static final int FLAG_HEADSET = 1;
    public static final int FLAG_A2DP = 2;
    public static final int FLAG_KB = 4;
    public static final int FLAG_GLASSES = 8;
    /**
     * Lets KbGattCallback issue its extra read only on the first notification; the callback clears
     * the flag after doing so.
     */
    public boolean mIsRead = true;
    public static final String KB_DEVICE_NAME = "Translator";
    public static final String BLE_DEVICE_NAME = "Translator_BLE";
    /**
     * Cached by updateTwsConnected from the live isTwsConnected check.
     */
    public volatile boolean mTwsConnected = false;
    public Context mContext;
    public static String mDefaultDeviceName = "Wonder talkie";
    public static final String CLIP_LABEL = "FreeTalkTranslation";

    /**
     * Recomputed each time a BLE device is chosen; onServicesDiscovered uses it to pick which
     * service and characteristic UUIDs to match.
     */
    public volatile boolean mIsTranslatorBLE = false;

    public BluetoothDevice mA2dpDevice;

    /**
     * Lets only one BLE scan run at a time; start and stop flip it with compareAndSet, and the
     * scan callbacks drop results once it is false.
     */
    public final AtomicBoolean mIsScanning = new AtomicBoolean(false);

    /**
     * Time of the last direct BLE attempt in tryConnectBle; the starting value of zero lets the
     * first attempt through.
     */
    public long lastConnectTime = 0L;
    public ClipboardManager mClipboardManager;
    /**
     * Seeded with the current time; supplies the random bytes used in buildTransDoneCmd.
     */
    public final Random mRandom = new Random(System.currentTimeMillis());
    /**
     * Message codes for mHandler. MessageHandler removes any queued copies of a code before it
     * handles that code, so a burst of the same request collapses into one run.
     */
    public static final int MSG_RETRY = 1;
    public static final int MSG_CONNECT_GATT = 2;
    public static final int MSG_CONNECT_GATT_TIMEOUT = 3;
    public static final int MSG_CHECK_STATE = 4;
    public static final int MSG_CONNECT_KB_GATT = 5;
    public static final int MSG_CONNECT_GATT_KB_TIMEOUT = 6;
    public static final int MSG_SEARCH_BLE_DEVICE_TIMEOUT = 200;

    /**
     * Delays in milliseconds: 10 s after a failed scan start, and 2 s after a connect timeout, a
     * failed discovery or a disconnect.
     */
    public static final int RETRY_DELAY_MS = 10 * 1000;
    public static final int CONNECT_RETRY_DELAY_MS = 2 * 1000;

    /**
     * Maps BluetoothAdapter state codes to names for logging: 10 is off, 11 is turning on, 12 is
     * on and 13 is turning off; any other value is reported as Unknown.
     */
    public static final String bluetoothStateName(int state) {
        if (10 == state) {
            return "STATE_OFF";
        } else if (13 == state) {
            return "STATE_TURNING_OFF";
        } else if (11 == state) {
            return "STATE_TURNING_ON";
        } else if (12 == state) {
            return "STATE_ON";
        }
        return "Unknown";
    }

    public void forceSearchDevice(String deviceType) {
        logMessage("forceSearchDevice: " + deviceType);
        if ("".equalsIgnoreCase(deviceType)) {
            mHandler.sendEmptyMessage(MSG_RETRY);
        }
    }

    /**
     * Only the host process sets anything up; in any other process the early return leaves every
     * field at its default, including mHandler.
     */
    public BleUtils(Context context, DeviceCtrlService.DeviceBinder callback) {
        if (!ProcessUtil.isHostProcess(context)) {
            return;
        }
        mContext = context.getApplicationContext();

        this.mCallback = callback;
        this.mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        mClipboardManager = (ClipboardManager) (mContext.getSystemService(Context.CLIPBOARD_SERVICE));

        this.mStateReceiver = new StateReceiver();
        // Adapter on and off, ACL link changes, bond changes and adapter-level profile connection
        // changes all lead StateReceiver either to tear down state or to re-check it.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        mContext.registerReceiver(this.mStateReceiver, filter);

        this.mHandlerThread = new HandlerThread("BltDeviceMgrWorkThread");
        this.mHandlerThread.start();
        this.mHandler = new Handler(this.mHandlerThread.getLooper(), new MessageHandler());
        // When Bluetooth is on, the first MSG_CHECK_STATE picks up devices that are already
        // linked. Otherwise the callback is told that Bluetooth is disabled, and nothing more runs
        // until StateReceiver sees STATE_ON.
        if (this.mBluetoothAdapter.isEnabled()) {
            mHandler.sendEmptyMessage(MSG_CHECK_STATE);
        } else {
            logMessage("Bluetooth is not enabled!");
            this.mCallback.notifyDeviceNotFound("", DeviceNotFoundReason.BLUETOOTH_DISABLED);
        }
    }

    /**
     * Runs on the main thread; it tears links down directly but leaves all reconnecting to
     * mHandler through MSG_CHECK_STATE.
     */
    public class StateReceiver extends BroadcastReceiver {
        public StateReceiver() {
        }

        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            logMessage("MBltStateReceiver, action: " + action);
            BluetoothDevice device;
            String deviceName;
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // The default of 10 (off) makes a missing extra count as Bluetooth turning off.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 10);
                logMessage("MBltStateReceiver ACTION_STATE_CHANGED bluetooth state: " + bluetoothStateName(state));
                // On power-off every kind of device follows one pattern: announce a disconnect
                // only if the cached flag shows it was reported connected, drop the references,
                // then refresh the cached flag (now false) so a later event does not announce it
                // again.
                if (state == 10) {
                    if (isBleConnected()) {
                        notifyDeviceState("", false);
                    }
                    closeBle();
                    updateBleConnected();

                    stopScanBleDevice();

                    if (isTwsFlagged()) {
                        notifyDeviceState("", false);
                    }
                    closeTws();
                    updateTwsConnected();
                    if (isGlassesLinked()) {
                        notifyDeviceState("", false);
                    }
                    closeBackground();
                    updateGlassesLinked();
                    if (isKbConnected()) {
                        notifyDeviceState("", false);
                    }
                    closeKb();
                    updateKbConnected();
                    // Pending retries and timeouts are dropped; nothing reconnects until STATE_ON
                    // posts MSG_CHECK_STATE.
                    mHandler.removeCallbacksAndMessages(null);

                } else if (state == 12) {
                    // The adapter is fetched again when Bluetooth comes back on, and device state
                    // is then rebuilt from scratch.
                    mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    mHandler.sendEmptyMessage(MSG_CHECK_STATE);
                }
            } else if (BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                // The default of 0 is BluetoothProfile.STATE_DISCONNECTED, so a missing extra
                // takes the disconnect branch.
                int a2dpState = intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, 0);
                device = getIntentDevice(intent);
                logMessage("MBltStateReceiver, ACTION_CONNECTION_STATE_CHANGED, " +
                        "state: " + describeConnectionState(a2dpState) +
                        ", name: " + getDeviceName(device) +
                        ", address: " + device.getAddress());
                if (a2dpState == BluetoothProfile.STATE_CONNECTED) {
                    // Any one kind of device that is not yet ready is enough to schedule a full
                    // re-check; MSG_CHECK_STATE itself works out which kinds need work.
                    if (!isA2dpConnected() || !isTwsConnected() || !isGlassesConnected() || !isKbReady()) {
                        mHandler.sendEmptyMessage(MSG_CHECK_STATE);
                        return;
                    }
                } else if (a2dpState == 0) {
                    // The disconnected device is matched against the tracked devices in this
                    // order: the A2DP device (which must also be named Translator), then TWS,
                    // glasses and Kb. Only the first match is torn down.
                    deviceName = getDeviceName(device);
                    if (KB_DEVICE_NAME.equalsIgnoreCase(deviceName)
                            && checkHasA2dp()
                            && mA2dpDevice.equals(device)) {
                        // For the A2DP device the BLE side goes too. closeBle drops both the A2DP
                        // reference and the GATT, and the disconnect is announced only if the pair
                        // had been reported ready.
                        stopScanBleDevice();
                        if (isBleConnected()) {
                            notifyDeviceState("", false);
                            closeBle();
                        } else if (checkHasA2dp()) {
                            closeA2dp();
                        }
                        updateBleConnected();
                        return;
                    } else if (hasTwsDevice() && mTwsDevice.equals(device)) {
                        if (isTwsFlagged()) {
                            notifyDeviceState("", false);
                        }
                        closeTws();
                        updateTwsConnected();
                        return;
                    } else if (checkHasGlasses() && mBgDevice.equals(device)) {
                        if (isGlassesLinked()) {
                            notifyDeviceState("", false);
                        }
                        closeBackground();
                        updateGlassesLinked();
                        return;
                    } else if (hasKbDevice() && mKbDevice.equals(device)) {
                        if (isKbConnected()) {
                            notifyDeviceState("", false);
                        }
                        closeKb();
                        updateKbConnected();
                        return;
                    }
                }
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                // A default of MIN_VALUE matches no bond state, so a missing extra is logged as
                // Unknown and otherwise ignored.
                int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, Integer.MIN_VALUE);
                device = getIntentDevice(intent);
                logMessage("MBltStateReceiver, ACTION_BOND_STATE_CHANGED, " +
                        "state: " + describeBondState(bondState) +
                        ", name: " + getDeviceName(device) +
                        ", address: " + device.getAddress());
                if (bondState == BluetoothDevice.BOND_BONDED) {
                    if (!isA2dpConnected()
                            || !isTwsConnected()
                            || !isKbReady()
                            || !isGlassesConnected()) {
                        mHandler.sendEmptyMessage(MSG_CHECK_STATE);
                        return;
                    }
                }
            } else if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
                BluetoothDevice deviceCon = getIntentDevice(intent);
                logMessage("MBltStateReceiver, ACTION_ACL_CONNECTED, device: " +
                        getDeviceName(deviceCon) +
                        ", address: " + deviceCon.getAddress());
                if (!isA2dpConnected()
                        || !isTwsConnected()
                        || !isKbReady()
                        || !isGlassesConnected()) {
                    mHandler.sendEmptyMessage(MSG_CHECK_STATE);
                    return;
                }
            } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                device = getIntentDevice(intent);
                logMessage("MBltStateReceiver ACTION_ACL_DISCONNECTED, device: " +
                        getDeviceName(device) +
                        ", address: " + device.getAddress());
                // Same teardown as for a profile disconnect, triggered here by the ACL link going
                // down.
                deviceName = getDeviceName(device);
                if (KB_DEVICE_NAME.equalsIgnoreCase(deviceName) && checkHasA2dp() && mA2dpDevice.equals(device)) {
                    stopScanBleDevice();
                    if (isBleConnected()) {
                        notifyDeviceState("", false);
                        closeBle();
                    } else if (checkHasA2dp()) {
                        closeA2dp();
                    }
                    updateBleConnected();
                    return;
                } else if (hasTwsDevice() && mTwsDevice.equals(device)) {
                    if (isTwsFlagged()) {
                        notifyDeviceState("", false);
                    }
                    closeTws();
                    updateTwsConnected();
                    return;
                } else if (checkHasGlasses() && mBgDevice.equals(device)) {
                    if (isGlassesLinked()) {
                        notifyDeviceState("", false);
                    }
                    closeBackground();
                    updateGlassesLinked();
                    return;
                } else if (hasKbDevice() && mKbDevice.equals(device)) {
                    if (isKbConnected()) {
                        notifyDeviceState("", false);
                    }
                    closeKb();
                    updateKbConnected();
                    return;
                }
            }
        }
    }

    /**
     * Every step runs on mHandlerThread, so connect, scan and timeout handling never overlap.
     */
    public class MessageHandler implements Handler.Callback {
        public MessageHandler() {
        }

        public boolean handleMessage(Message msg) {
            // Removing queued copies of this code first, delayed ones included, means any pending
            // retry or timeout of the same kind is cancelled by the one running now.
            mHandler.removeMessages(msg.what);
            switch (msg.what) {
                // A retry only restarts the BLE search, and does nothing while the A2DP device and
                // its BLE GATT are both ready.
                case MSG_RETRY:
                    if (!isBluetoothDisabled()) {
                        if (!isA2dpReady()) {
                            startScanBleDevice();
                        }
                    }
                    return true;
                case MSG_CHECK_STATE:
                    if (isBluetoothDisabled()) {
                        return true;
                    }
                    // tryGetConnectedDevice also records the devices it finds and announces
                    // glasses and headsets itself; only the A2DP and Kb kinds need GATT work
                    // afterwards.
                    int reConnected = tryGetConnectedDevice();
                    if (hasKbFlag(reConnected) && !isKbReady()) {
                        mHandler.sendEmptyMessage(MSG_CONNECT_KB_GATT);
                    }
                    if (hasA2dpFlag(reConnected) && !isA2dpReady()) {
                        startScanBleDevice();
                    }
                    return true;
                case MSG_CONNECT_KB_GATT:
                    logMessage("handleMessage MSG_CONNECT_KB_GATT");
                    if (isBluetoothDisabled()) {
                        return true;
                    }
                    if (mKbDevice != null) {
                        connectKbGatt();
                    }
                    return true;
                // Arrives after a scan hit or tryConnectBle has chosen mBleDevice; if the device
                // was cleared in between, the search runs again after 2 s.
                case MSG_CONNECT_GATT:
                    logMessage("handleMessage MSG_CONNECT_GATT");
                    if (isBluetoothDisabled()) {
                        return true;
                    }
                    if (mBleDevice != null) {
                        connectGatt();
                    } else {
                        mHandler.sendEmptyMessageDelayed(MSG_RETRY, CONNECT_RETRY_DELAY_MS);
                    }
                    return true;
                // An attempt that neither connected nor finished discovery in time falls back to a
                // fresh search after 2 s; the old GATT is left for connectGatt to reuse or close.
                case MSG_CONNECT_GATT_TIMEOUT:
                    logMessage("handleMessage MSG_CONNECT_GATT_TIMEOUT");
                    mHandler.sendEmptyMessageDelayed(MSG_RETRY, CONNECT_RETRY_DELAY_MS);
                    return true;
                // Scans last at most 10 s; this stops the scan and retries after 2 s.
                case MSG_SEARCH_BLE_DEVICE_TIMEOUT:
                    logMessage("handleMessage MSG_SEARCH_BLE_DEVICE_TIMEOUT");
                    stopScanBleDevice();
                    mHandler.sendEmptyMessageDelayed(MSG_RETRY, CONNECT_RETRY_DELAY_MS);
                    return true;
                // The Kb side retries through a full state check rather than MSG_RETRY.
                case MSG_CONNECT_GATT_KB_TIMEOUT:
                    logMessage("handleMessage MSG_CONNECT_GATT_KB_TIMEOUT");
                    mHandler.sendEmptyMessageDelayed(MSG_CHECK_STATE, CONNECT_RETRY_DELAY_MS);
                    return true;
                default:
                    return true;
            }
        }
    }

    public final boolean checkHasA2dp() {
        return this.mA2dpDevice != null;
    }

    /**
     * Asks the system, not a cached flag, whether the A2DP device is linked right now.
     */
    public final boolean isA2dpConnected() {
        BluetoothDevice a2dpDevice = this.mA2dpDevice;
        return a2dpDevice != null && isDeviceConnected(a2dpDevice);
    }

    public final boolean checkHasGlasses() {
        return this.mBgDevice != null;
    }

    /**
     * Returns the flag cached by updateGlassesLinked, i.e. what was last reported, not the live
     * state.
     */
    public final boolean isGlassesLinked() {
        return mIsBgDeviceConnected;
    }

    public final boolean isGlassesConnected() {
        BluetoothDevice bgDevice = this.mBgDevice;
        return bgDevice != null && isDeviceConnected(bgDevice);
    }

    /**
     * Ready means a BLE device has been chosen, a GATT object exists and the notification
     * descriptor write was accepted.
     */
    public final boolean isBleGattReady() {
        return this.mBleDevice != null && this.mBltGatt != null && this.mIsBleNotificationEnabled;
    }

    public final boolean isBleConnected() {
        return mIsBleConnected;
    }

    /**
     * Also logs a message each time it finds the adapter off.
     */
    public final boolean isBluetoothDisabled() {
        if (this.mBluetoothAdapter.isEnabled())
            return false;

        logMessage("isBluetoothDisabled Bluetooth is not enabled!");
        return true;
    }

    public static String describeConnectionState(int state) {
        if (BluetoothProfile.STATE_CONNECTED == state) {
            return "STATE_CONNECTED";
        } else if (BluetoothProfile.STATE_CONNECTING == state) {
            return "STATE_CONNECTING";
        } else if (BluetoothProfile.STATE_DISCONNECTED == state) {
            return "STATE_DISCONNECTED";
        } else if (BluetoothProfile.STATE_DISCONNECTING == state) {
            return "STATE_DISCONNECTING";
        }
        return "Unknown";
    }

    public static final String describeBondState(int bondState) {
        if (BluetoothDevice.BOND_BONDED == bondState) {
            return "BOND_BONDED";
        } else if (BluetoothDevice.BOND_BONDING == bondState) {
            return "BOND_BONDING";
        } else if (BluetoothDevice.BOND_NONE == bondState) {
            return "BOND_NONE";
        }
        return "Unknown";
    }

    /**
     * API 33 added the typed getParcelableExtra; older versions use the untyped overload with the
     * same EXTRA_DEVICE key.
     */
    public static BluetoothDevice getIntentDevice(Intent intent) {
        if (Build.VERSION.SDK_INT >= 33) {
            return intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE", BluetoothDevice.class);
        } else {
            return intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
        }
    }

    /**
     * Serves as the readiness test for the A2DP kind: the classic link alone is not enough until
     * the BLE control channel is also up.
     */
    public final boolean isA2dpReady() {
        return isA2dpConnected() && isBleGattReady();
    }

    /**
     * Without BLUETOOTH_CONNECT on API 31+, every call returns false and also sends
     * LACK_BLUETOOTH_CONNECT to the callback through checkBluetoothConnectPermission. Any failure
     * in the reflection or the call also gives false.
     */
    public final boolean isDeviceConnected(BluetoothDevice device) {
        if (!checkBluetoothConnectPermission()) {
            return false;
        }
        try {
            // hidden API, reached by reflection
            Method m = BluetoothDevice.class.getDeclaredMethod("isConnected");
            boolean connected = (boolean) m.invoke(device);
            return connected;
        } catch (Exception e) {
            return false;
        }
    }

    public final boolean isDeviceTypeConnected(String type) {
        if ("".equalsIgnoreCase(type)) {
            return isTwsConnected();
        } else if ("".equalsIgnoreCase(type)) {
            return isA2dpReady();
        } else if ("".equalsIgnoreCase(type)) {
            return isKbReady();
        } else if ("".equalsIgnoreCase(type)) {
            return isGlassesConnected();
        }
        return false;
    }

    public final BluetoothDevice getDeviceByType(String type) {
        if ("".equalsIgnoreCase(type) && isTwsConnected()) {
            return this.mTwsDevice;
        } else if ("".equalsIgnoreCase(type) && isA2dpReady()) {
            return this.mA2dpDevice;
        } else if ("".equalsIgnoreCase(type) && isKbReady()) {
            return this.mKbDevice;
        } else if ("".equalsIgnoreCase(type) && isGlassesConnected()) {
            return this.mBgDevice;
        } else if (null != mHandler) {
            mHandler.sendEmptyMessage(MSG_CHECK_STATE);
        }
        return null;
    }

    /**
     * Returns false on API 31+ without BLUETOOTH_CONNECT. Otherwise a device counts as glasses
     * when its class is one of the two below, or when its trimmed name is in the TWS model list
     * from DeviceModelRepo.
     */
    public final boolean isGlasses(BluetoothDevice device) {
        if (Build.VERSION.SDK_INT >= 31 && ContextCompat.checkSelfPermission(mContext, "android.permission.BLUETOOTH_CONNECT") != 0) {
            return false;
        }
        BluetoothClass bluetoothClass = device.getBluetoothClass();
        String deviceName = getDeviceName(device).trim();
        logMessage("isGlasses: " + deviceName);
        // 1088: audio/video conferencing, 1812: wearable glasses
        return 1088 == bluetoothClass.getDeviceClass() ||
                1812 == bluetoothClass.getDeviceClass() ||
                DeviceModelRepo.getInstance().getTwsModels().contains(deviceName);
    }

    public final boolean isHeadset(BluetoothDevice device) {
        if (SPUtils.getString(MApp.getInstance(), getDeviceKey(device), "").equalsIgnoreCase("")) {
            return true;
        }
        // After the stored-type shortcut above: on API 33+ the class profile match decides, while
        // earlier versions compare the raw device class against the four values below.
        if (Build.VERSION.SDK_INT >= 31 && ContextCompat.checkSelfPermission(mContext, "android.permission.BLUETOOTH_CONNECT") != 0) {
            return false;
        }
        BluetoothClass bluetoothClass = device.getBluetoothClass();
        logMessage("isHeadset bluetoothClass=" + bluetoothClass.getDeviceClass() + ", deviceAddress=" + device.getAddress());
        if (Build.VERSION.SDK_INT >= 33) {
            // 0: headset profile
            return bluetoothClass.doesClassMatch(0);
        }
        int deviceClass = bluetoothClass.getDeviceClass();
        // wearable headset, hands-free, headphones, car audio
        return deviceClass == 1028 || deviceClass == 1032 || deviceClass == 1048 || deviceClass == 1056;
    }

    public final boolean hasTwsDevice() {
        return this.mTwsDevice != null;
    }

    public final boolean isTwsFlagged() {
        return this.mTwsConnected;
    }

    public final boolean hasKbDevice() {
        return this.mKbDevice != null;
    }

    public final boolean isKbConnected() {
        return mIsKbDeviceConnected;
    }

    /**
     * Live check: the Kb device must be linked, have a GATT object and have had its notification
     * descriptor written successfully.
     */
    public final boolean isKbReady() {
        BluetoothDevice kbDevice = this.mKbDevice;
        return kbDevice != null && isDeviceConnected(kbDevice) && this.mKbGatt != null && this.mIsKbGattServiceFounded;
    }

    /**
     * Live check, unlike isTwsFlagged, which returns the cached flag.
     */
    public final boolean isTwsConnected() {
        BluetoothDevice twsDevice = this.mTwsDevice;
        return twsDevice != null && isDeviceConnected(twsDevice);
    }

    /**
     * Walks the bonded devices that are linked right now and classifies each by the first test
     * that matches, in order: A2DP, Kb, glasses, headset. For each kind, the last matching device
     * overwrites the field, and fields with no match keep their old value. Glasses and headsets
     * are announced here at once, while A2DP and Kb wait for their GATT setup.
     */
    public final int tryGetConnectedDevice() {
        int lastConnectType = 0;
        // Returns 0 without scanning when the adapter is missing or off, or when the connect
        // permission is absent.
        if (this.mBluetoothAdapter != null && this.mBluetoothAdapter.isEnabled() && checkBluetoothConnectPermission()) {
            Set<BluetoothDevice> bondedDevices = this.mBluetoothAdapter.getBondedDevices();
            if (bondedDevices != null && !bondedDevices.isEmpty()) {
                for (BluetoothDevice bluetoothDevice : bondedDevices) {
                    if (isDeviceConnected(bluetoothDevice)) {
                        if (isA2dpDevice(bluetoothDevice)) {
                            logMessage("tryGetConnectedDevice--->isValidA2DPDevice");
                            this.mA2dpDevice = bluetoothDevice;
                            lastConnectType |= FLAG_A2DP;
                        } else if (isKbDevice(bluetoothDevice)) {
                            logMessage("tryGetConnectedDevice--->isValidKbDevice");
                            this.mKbDevice = bluetoothDevice;
                            lastConnectType |= FLAG_KB;
                        } else if (isGlasses(bluetoothDevice)) {
                            logMessage("tryGetConnectedDevice--->isGlasses");
                            this.mBgDevice = bluetoothDevice;
                            updateGlassesLinked();
                            notifyDeviceState("", true);
                            lastConnectType |= FLAG_GLASSES;
                        } else if (isHeadset(bluetoothDevice)) {
                            logMessage("tryGetConnectedDevice--->isHeadset");
                            this.mTwsDevice = bluetoothDevice;
                            updateTwsConnected();
                            notifyDeviceState("", true);
                            lastConnectType |= FLAG_HEADSET;
                        }
                    }
                }
            }
        }
        return lastConnectType;
    }

    public final void closeAll() {
        closeTws();
        closeBle();

        closeKb();
        closeBackground();
    }

    /**
     * Only drops the reference; no Bluetooth call is made.
     */
    public final void closeTws() {
        logMessage("closeTws");
        this.mTwsDevice = null;
    }

    public final void updateTwsConnected() {
        this.mTwsConnected = isTwsConnected();
    }

    /**
     * Searches for the BLE control channel of the linked A2DP device. Its address is derived from
     * the A2DP address by incrementAddress. Both a throttled direct attempt (tryConnectBle) and a
     * low-latency scan filtered to that address run, and whichever finds the device first posts
     * MSG_CONNECT_GATT.
     */
    public final void startScanBleDevice() {
        // Without a linked A2DP device there is no address to derive, so nothing starts.
        if (!isA2dpConnected()) {
            logMessage("");
            return;
        }
        logMessage("startScanBleDevice");
        // Only the caller that flips the flag from false to true starts a scan; any concurrent
        // caller returns.
        if (this.mIsScanning.compareAndSet(false, true)) {

            List<ScanFilter> filters = new ArrayList<>();
            if (this.mA2dpDevice != null && !TextUtils.isEmpty(this.mA2dpDevice.getAddress())) {
                String scanAddress = incrementAddress(this.mA2dpDevice.getAddress());
                logMessage("Scanning ble device: " + scanAddress);
                tryConnectBle(scanAddress);

                filters.add(new ScanFilter.Builder().setDeviceAddress(scanAddress).build());

            } else {
                // The flag is reset here so that a later call can start a scan.
                mIsScanning.set(false);
                return;
            }

            ScanSettings settings = new ScanSettings.Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                    .build();
            BluetoothLeScanner scanner = this.mBluetoothAdapter.getBluetoothLeScanner();
            if (null != scanner && checkScanPermission()) {
                scanner.startScan(filters, settings, this.mBleScanCallback);
            }
            // The timeout is posted even when startScan was skipped for lack of a scanner or
            // permission; its handler calls stopScanBleDevice, which clears mIsScanning and
            // schedules a retry.
            mHandler.sendEmptyMessageDelayed(MSG_SEARCH_BLE_DEVICE_TIMEOUT, 10 * 1000);
        }
    }

    public final void closeA2dp() {
        logMessage("");
        this.mA2dpDevice = null;
    }

    public final void closeBackground() {
        logMessage("closeBg");
        this.mBgDevice = null;
    }

    public final void updateGlassesLinked() {
        this.mIsBgDeviceConnected = isGlassesConnected();
    }

    /**
     * The GATT is closed before the device reference is dropped.
     */
    public final void closeKb() {
        logMessage("closeKb");
        closeKbGatt();
        this.mKbDevice = null;
    }

    public final void updateKbConnected() {
        mIsKbDeviceConnected = isKbReady();
    }

    /**
     * Disconnects before closing, then clears the found flag so isKbReady turns false. On API 31+
     * without BLUETOOTH_CONNECT it returns early and leaves mKbGatt and the flag as they were.
     */
    public final void closeKbGatt() {
        logMessage("closeKbGatt");
        if (this.mKbGatt != null) {
            if (Build.VERSION.SDK_INT >= 31 && ContextCompat.checkSelfPermission(mContext, "android.permission.BLUETOOTH_CONNECT") != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            this.mKbGatt.disconnect();
            this.mKbGatt.close();
        }
        this.mKbGatt = null;
        this.mIsKbGattServiceFounded = false;
    }

    /**
     * closeGatt also clears mBleDevice and the notification flag, so the whole A2DP and BLE pair
     * is reset.
     */
    public final void closeBle() {
        closeA2dp();
        closeGatt();
    }

    public final void updateBleConnected() {
        this.mIsBleConnected = isA2dpConnected() && isBleGattReady();
    }

    /**
     * Makes a direct attempt at most once per 20 s: calls at t and t+15 s give one attempt, and a
     * call at t+25 s gives a second. getRemoteDevice throws on a malformed address, which is
     * logged and ignored.
     */
    public final void tryConnectBle(String macAddress) {
        long now = System.currentTimeMillis();
        if (now - lastConnectTime < 1000 * 20) {
            return;
        }

        lastConnectTime = now;
        try {
            BluetoothDevice remoteDevice = mBluetoothAdapter.getRemoteDevice(macAddress);
            logMessage("tryConnectBleOnece " + getDeviceName(remoteDevice) + " - " + remoteDevice.getAddress());
            // The device is only chosen here; the actual connect happens on the worker thread.
            mBleDevice = remoteDevice;
            mIsTranslatorBLE = BLE_DEVICE_NAME.equalsIgnoreCase(getDeviceName(remoteDevice));
            mHandler.sendEmptyMessage(MSG_CONNECT_GATT);
        } catch (Exception err) {
            err.printStackTrace();
            logMessage("tryConnectBleOnece err: " + LogUtils.getThrowableStr(err));
        }
    }

    /**
     * Each denial also notifies the callback, so methods that poll through this can report the
     * same missing permission many times.
     */
    public final boolean checkBluetoothConnectPermission() {
        if ((Build.VERSION.SDK_INT >= 31) && (ContextCompat.checkSelfPermission(mContext, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED)) {
            logMessage("Lack android.permission.BLUETOOTH_CONNECT!");
            mCallback.notifyDeviceNotFound("", DeviceNotFoundReason.LACK_BLUETOOTH_CONNECT);
            return false;
        } else {
            return true;
        }
    }

    /**
     * API 31+ needs BLUETOOTH_SCAN; earlier versions need fine location for BLE scans.
     */
    public final boolean checkScanPermission() {
        String scanPermission;
        if (Build.VERSION.SDK_INT >= 31) {
            scanPermission = Manifest.permission.BLUETOOTH_SCAN;
        } else {
            scanPermission = Manifest.permission.ACCESS_FINE_LOCATION;

        }

        if (ContextCompat.checkSelfPermission(mContext, scanPermission) != PackageManager.PERMISSION_GRANTED) {
            logMessage("Lack " + scanPermission + "!");
            mCallback.notifyDeviceNotFound("", DeviceNotFoundReason.LACK_BLUETOOTH_SCAN);
            return false;
        } else {
            return true;
        }
    }

    public final boolean isA2dpDevice(BluetoothDevice device) {
        if (SPUtils.getString(MApp.getInstance(), getDeviceKey(device), "").equalsIgnoreCase("")) {
            return true;
        }
        return KB_DEVICE_NAME.equalsIgnoreCase(getDeviceName(device));
    }

    public final boolean isKbDevice(BluetoothDevice device) {
        if (SPUtils.getString(MApp.getInstance(), getDeviceKey(device), "").equalsIgnoreCase("")) {
            return true;
        }
        return mDefaultDeviceName.equalsIgnoreCase(getDeviceName(device));
    }

    /**
     * Static, so it checks the permission against BaseApp's context. It returns an empty string,
     * never null, when the permission is missing or the device has no name.
     */
    public static String getDeviceName(BluetoothDevice device) {
        String name;
        if ((Build.VERSION.SDK_INT >= 31)
                && (ContextCompat.checkSelfPermission(BaseApp.getAppContext(), Manifest.permission.BLUETOOTH_CONNECT)
                != PackageManager.PERMISSION_GRANTED)) {
            name = "";
        } else {
            name = device.getName();
        }
        return name == null ? "" : name;
    }

    /**
     * Clears the GATT, the chosen BLE device and the notification flag; on API 31+ without
     * BLUETOOTH_CONNECT it returns before clearing any of them.
     */
    public final void closeGatt() {
        logMessage("closeGatt");
        if (this.mBltGatt != null) {
            if (Build.VERSION.SDK_INT >= 31 && ContextCompat.checkSelfPermission(mContext, "android.permission.BLUETOOTH_CONNECT") != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            this.mBltGatt.disconnect();
            if (this.mBltGatt != null)
                this.mBltGatt.close();
        }
        this.mBltGatt = null;
        this.mBleDevice = null;
        this.mIsBleNotificationEnabled = false;
    }

    /**
     * Reuses an existing Kb GATT when it points at the same address and connect() accepts, with a
     * 5 s timeout. Otherwise it closes that GATT and opens a new LE connection with a 10 s
     * timeout. KbGattCallback carries the process on to service discovery.
     */
    public final void connectKbGatt() {
        logMessage("connectKbGatt");
        if (this.mKbGatt != null) {
            // Skips when the link is already reported ready, or while the timeout of an earlier
            // attempt is still pending.
            if (isKbConnected()) {
                logMessage("connectKbGatt skip");
                return;
            } else if (mHandler.hasMessages(MSG_CONNECT_GATT_KB_TIMEOUT)) {
                logMessage("connectKbGatt wait for timeout");
                return;
            } else {
                if (Build.VERSION.SDK_INT >= 31 && ContextCompat.checkSelfPermission(mContext, "android.permission.BLUETOOTH_CONNECT") != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                if (this.mKbGatt.getDevice().getAddress().equals(this.mKbDevice.getAddress()) && this.mKbGatt.connect()) {
                    logMessage("connectGatt mBltGatt.connect()");
                    mHandler.sendEmptyMessageDelayed(MSG_CONNECT_GATT_KB_TIMEOUT, 5 * 1000);
                    return;
                }
                closeKbGatt();
            }
        }
        logMessage("connectGatt mKbDevice.connectGatt(...)");
        if (this.mKbDevice == null) {
            return;
        }
        // On API 23+ the LE transport is requested explicitly; earlier versions lack that
        // overload.
        if (Build.VERSION.SDK_INT >= 23) {
            if (Build.VERSION.SDK_INT < 31 || ContextCompat.checkSelfPermission(mContext, "android.permission.BLUETOOTH_CONNECT") == PackageManager.PERMISSION_GRANTED) {
                this.mKbGatt = this.mKbDevice.connectGatt(mContext, false, this.mKbGattCallback, BluetoothDevice.TRANSPORT_LE);
            }
        } else {
            this.mKbGatt = this.mKbDevice.connectGatt(mContext, false, this.mKbGattCallback);
        }
        // The timeout is posted even if connectGatt was skipped for lack of permission; when it
        // expires, MSG_CHECK_STATE starts over.
        mHandler.sendEmptyMessageDelayed(MSG_CONNECT_GATT_KB_TIMEOUT, 10 * 1000);
    }

    /**
     * Follows the same reuse-or-reconnect steps as connectKbGatt for the BLE control channel,
     * using mGattCallback. A new connectGatt is opened only while mBleDevice is set, and closeGatt
     * clears it.
     */
    public final void connectGatt() {
        logMessage("connectGatt");
        if (this.mBltGatt != null) {
            if (isBleConnected()) {
                logMessage("connectGatt skip");
                return;
            } else if (mHandler.hasMessages(MSG_CONNECT_GATT_TIMEOUT)) {
                logMessage("connectGatt wait for timeout");
                return;
            } else {
                if (Build.VERSION.SDK_INT >= 31 && ContextCompat.checkSelfPermission(mContext, "android.permission.BLUETOOTH_CONNECT") != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                if (this.mBltGatt.getDevice().getAddress().equals(this.mBleDevice.getAddress()) && this.mBltGatt.connect()) {
                    logMessage("connectGatt mBltGatt.connect()");
                    mHandler.sendEmptyMessageDelayed(MSG_CONNECT_GATT_TIMEOUT, 5 * 1000);
                    return;
                }
                closeGatt();
            }
        }
        logMessage("connectGatt mBleDevice.connectGatt(...)");
        if (this.mBleDevice == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 23) {
            if (Build.VERSION.SDK_INT < 31 || ContextCompat.checkSelfPermission(mContext, "android.permission.BLUETOOTH_CONNECT") == PackageManager.PERMISSION_GRANTED) {
                this.mBltGatt = this.mBleDevice.connectGatt(mContext, false, this.mGattCallback, BluetoothDevice.TRANSPORT_LE);
            }
        } else {
            this.mBltGatt = this.mBleDevice.connectGatt(mContext, false, this.mGattCallback);
        }
        mHandler.sendEmptyMessageDelayed(MSG_CONNECT_GATT_TIMEOUT, 10 * 1000);
    }

    /**
     * The search timeout is removed first even when no scan is running; the compareAndSet makes
     * sure stopScan is called once per started scan.
     */
    public final void stopScanBleDevice() {
        mHandler.removeMessages(MSG_SEARCH_BLE_DEVICE_TIMEOUT);
        if (mIsScanning.compareAndSet(true, false)) {
            this.logMessage("stopScanBleDevice stopScan");
            BluetoothLeScanner scanner = this.mBluetoothAdapter.getBluetoothLeScanner();
            if (null != scanner && (Build.VERSION.SDK_INT < 31 || ContextCompat.checkSelfPermission(mContext, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED)) {
                scanner.stopScan(this.mBleScanCallback);
            }
        }
    }

    /**
     * A connect report looks the device up with getDeviceByType, which may post MSG_CHECK_STATE
     * and pass null when nothing of that kind is ready. A disconnect report always passes null.
     * Nothing is sent once release has nulled mCallback.
     */
    public final void notifyDeviceState(String deviceType, boolean isConnected) {
        logMessage("notifyDeviceConnectionStateChanged -> " + (isConnected ? "CONNECTED" : "DISCONNECTED") + ", type: " + deviceType);
        if (null == this.mCallback) {
            return;
        }
        if (isConnected) {
            this.mCallback.notifyDeviceConnected(deviceType, getDeviceByType(deviceType));
        } else {
            this.mCallback.notifyDeviceDisconnected(deviceType, null);
        }
    }

    public void logMessage(String message) {
        LogUtils.d("", String.format(Locale.getDefault(), "", getClass().getSimpleName(), message));
    }

    /**
     * Same check as in the constructor, for callers that want to restart the search.
     */
    public final void checkBluetoothEnabled() {
        if (this.mBluetoothAdapter.isEnabled()) {
            this.mHandler.sendEmptyMessage(MSG_CHECK_STATE);
        } else {
            logMessage("Bluetooth is not enabled!");
            this.mCallback.notifyDeviceNotFound("", DeviceNotFoundReason.BLUETOOTH_DISABLED);
        }
    }

    /**
     * True when the A2DP bit is set; for example, 6 & 2 == 2.
     */
    public final boolean hasA2dpFlag(int lastConnectedType) {
        return (lastConnectedType & FLAG_A2DP) == FLAG_A2DP;
    }


    public final boolean hasKbFlag(int lastConnectedType) {
        return (lastConnectedType & FLAG_KB) == FLAG_KB;
    }

    /**
     * Scan results are accepted only while mIsScanning is true; the first hit stops the scan and
     * hands the device to MSG_CONNECT_GATT.
     */
    public final ScanCallback mBleScanCallback = new ScanCallback() {
        public void onScanResult(int callbackType, ScanResult result) {
            logMessage("mBleScanCallback onScanResult");
            if (!mIsScanning.get()) {
                return;
            }
            BluetoothDevice device = result.getDevice();
            logMessage("mBleScanCallback onScanResult device = " + getDeviceName(device) + " - " + device.getAddress());
            mBleDevice = device;
            mIsTranslatorBLE = BLE_DEVICE_NAME.equalsIgnoreCase(getDeviceName(mBleDevice));
            stopScanBleDevice();
            mHandler.sendEmptyMessage(MSG_CONNECT_GATT);
        }


        // Batch results are logged, then the first one is used in the same way as a single result;
        // an empty batch changes nothing.
        public void onBatchScanResults(List<ScanResult> scanResults) {
            logMessage("mBleScanCallback onBatchScanResults");
            if (!mIsScanning.get()) {
                return;
            }
            if (null != scanResults && scanResults.size() > 0) {
                for (ScanResult scanResult : scanResults) {
                    BluetoothDevice device = scanResult.getDevice();
                    logMessage("mBleScanCallback onBatchScanResults device=" + getDeviceName(device) + " - " + device.getAddress());
                }
                mBleDevice = scanResults.get(0).getDevice();
                mIsTranslatorBLE = BLE_DEVICE_NAME.equalsIgnoreCase(getDeviceName(mBleDevice));
                stopScanBleDevice();
                mHandler.sendEmptyMessage(MSG_CONNECT_GATT);
            }
        }

        public void onScanFailed(int errorCode) {
            logMessage("mBleScanCallback onScanFailed");
            if (!mIsScanning.get()) {
                return;
            }
            String failed;
            switch (errorCode) {
                case SCAN_FAILED_ALREADY_STARTED:
                    failed = "" + errorCode + " -> SCAN_FAILED_ALREADY_STARTED";
                    break;
                case SCAN_FAILED_APPLICATION_REGISTRATION_FAILED:
                    failed = "" + errorCode + " -> SCAN_FAILED_APPLICATION_REGISTRATION_FAILED";
                    break;
                case SCAN_FAILED_INTERNAL_ERROR:
                    failed = "" + errorCode + " -> SCAN_FAILED_INTERNAL_ERROR";
                    break;
                case SCAN_FAILED_FEATURE_UNSUPPORTED:
                    failed = "" + errorCode + " -> SCAN_FAILED_FEATURE_UNSUPPORTED";
                    break;
                case SCAN_FAILED_OUT_OF_HARDWARE_RESOURCES:
                    failed = "" + errorCode + " -> SCAN_FAILED_OUT_OF_HARDWARE_RESOURCES";
                    break;
                case SCAN_FAILED_SCANNING_TOO_FREQUENTLY:
                    failed = "" + errorCode + " -> SCAN_FAILED_SCANNING_TOO_FREQUENTLY";
                    break;
                default:
                    failed = "" + errorCode + " -> UNKNOWN";
                    break;
            }
            logMessage("mBleScanCallback onScanFailed " + failed);
            // When a scan is already started, the running scan is left alone; any other failure
            // stops it and retries after 10 s.
            if (SCAN_FAILED_ALREADY_STARTED != errorCode) {
                stopScanBleDevice();
                mHandler.sendEmptyMessageDelayed(MSG_RETRY, RETRY_DELAY_MS);
            }
        }
    };

    /**
     * Callback for the BLE control channel; it runs on a Bluetooth binder thread and hands all
     * retries to mHandler.
     */
    public final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            logMessage("onCharacteristicWrite status=" + status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                byte[] values = characteristic.getValue();
                logMessage("onCharacteristicWrite data=" + bytesToHex(values));
            }
        }

        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            logMessage("onCharacteristicWrite status=" + status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                byte[] values = characteristic.getValue();
                logMessage("onCharacteristicWrite data=" + bytesToHex(values));
            }
        }

        // The payload is turned into a String with the platform charset. Each pair of command
        // texts maps to the same event or status report; unknown texts are only logged.
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            byte[] values = characteristic.getValue();
            String data = new String(values);

            switch (data) {
                case "MCU+END+001":
                case "MCU+KEY+A00": {
                    mCallback.notifyEventUntilHandled("", BltSettings.DeviceTypes.getTypeThree());
                    break;
                }
                case "MCU+END+002":
                case "MCU+KEY+B00": {
                    mCallback.notifyEventUntilHandled("", BltSettings.DeviceTypes.getTypeFour());
                    break;
                }
                case "MCU+KEY+001":
                case "MCU+KEY+A01": {
                    mCallback.notifyStatusUntilHandled("", BltSettings.DeviceTypes.getTypeThree());
                    break;
                }
                case "MCU+KEY+002":
                case "MCU+KEY+B01": {
                    mCallback.notifyStatusUntilHandled("", BltSettings.DeviceTypes.getTypeFour());
                    break;
                }
                default:
                    break;
            }

            logMessage("onCharacteristicChanged " + data + ", " + bytesToHex(values));
        }

        // Before Android Q the device name is re-read here to refresh mIsTranslatorBLE, inside a
        // try because reading it can throw.
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                try {
                    BluetoothDevice device = gatt.getDevice();
                    logMessage("onConnectionStateChange: " + device.getAddress() + ", " + getDeviceName(device));
                    mIsTranslatorBLE = BLE_DEVICE_NAME.equalsIgnoreCase(getDeviceName(gatt.getDevice()));
                } catch (Exception err) {
                    logMessage("onConnectionStateChange err Q: " + LogUtils.getThrowableStr(err));
                }
            }
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                if ((Build.VERSION.SDK_INT < 31) || (ContextCompat.checkSelfPermission(mContext, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED)) {
                    // Service discovery starts as soon as the link is up; if it cannot even start,
                    // the GATT is closed and a retry is scheduled in 2 s. Without
                    // BLUETOOTH_CONNECT on 31+, nothing happens here and the connect timeout takes
                    // over.
                    boolean ret = gatt.discoverServices();
                    logMessage("onConnectionStateChange STATE_CONNECTED ret = " + ret);
                    if (!ret) {
                        closeGatt();
                        mHandler.sendEmptyMessageDelayed(MSG_RETRY, CONNECT_RETRY_DELAY_MS);
                    }
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Announces only if the channel had been reported ready, then clears state and
                // searches again in 2 s.
                logMessage("onConnectionStateChange STATE_DISCONNECTED");
                if (isBleConnected()) {
                    notifyDeviceState("", false);
                }
                closeGatt();
                updateBleConnected();
                mHandler.sendEmptyMessageDelayed(MSG_RETRY, CONNECT_RETRY_DELAY_MS);
            }
        }

        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // Any discovery result, success or failure, ends the connect timeout.
            mHandler.removeMessages(MSG_CONNECT_GATT_TIMEOUT);
            logMessage("onServicesDiscovered received: " + status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Which service and characteristic UUIDs are compared depends on mIsTranslatorBLE.
                // Enabling notification takes both setCharacteristicNotification and the
                // descriptor write, and the write's return value becomes
                // mIsBleNotificationEnabled.
                for (BluetoothGattService gattService : mBltGatt.getServices()) {
                    String keyServiceUUID = mIsTranslatorBLE ? "" : "";
                    if (keyServiceUUID.equalsIgnoreCase(gattService.getUuid().toString())) {
                        logMessage("key service uuid: " + keyServiceUUID);
                        for (BluetoothGattCharacteristic characteristic : gattService.getCharacteristics()) {
                            String keyCharacteristicUUID = mIsTranslatorBLE ? "" : "";
                            if (keyCharacteristicUUID.equalsIgnoreCase(characteristic.getUuid().toString())) {
                                logMessage("key characteristic uuid: " + keyCharacteristicUUID);
                                if (Build.VERSION.SDK_INT >= 31 && ContextCompat.checkSelfPermission(mContext, "android.permission.BLUETOOTH_CONNECT") != PackageManager.PERMISSION_GRANTED) {
                                    return;
                                }
                                mBltGatt.setCharacteristicNotification(characteristic, true);
                                BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString(""));
                                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                                boolean descRet = mBltGatt.writeDescriptor(descriptor);
                                logMessage("writeDescriptor " + descRet + "" + getDeviceName(mBltGatt.getDevice()));
                                mIsBleNotificationEnabled = descRet;
                            }
                        }
                    }
                }

                // Readiness is announced only when the descriptor write was accepted.
                if (mIsBleNotificationEnabled) {
                    updateBleConnected();
                    notifyDeviceState("", true);
                    return;
                }
            }
            // A failed discovery, or no matching characteristic, gets the same teardown and 2 s
            // retry as a disconnect.
            logMessage("onServicesDiscovered status=" + status);
            if (isBleConnected()) {
                notifyDeviceState("", false);
            }
            closeGatt();
            updateBleConnected();
            mHandler.sendEmptyMessageDelayed(MSG_RETRY, CONNECT_RETRY_DELAY_MS);
        }
    };

    // bumps the first octet of a MAC address by one
    public static String incrementAddress(String address) {
        // Expects a colon-separated address; a first part that is not hex makes parseInt throw
        // NumberFormatException.
        String[] macFrags = address.split(":");
        int macByte = Integer.parseInt(macFrags[0], 16);
        macByte += 1;
        macFrags[0] = String.format(Locale.getDefault(), "", macByte).toUpperCase();
        return joinMacFragments(macFrags);
    }

    /**
     * Null gives an empty string; otherwise the parts are joined with colons, so {"AB","CD"}
     * becomes AB:CD.
     */
    public static String joinMacFragments(String[] macFrags) {
        if (macFrags == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int length = macFrags.length;
        for (int i = 0; i < length; i++) {
            builder.append(macFrags[i]);
            if (i < length - 1) {
                builder.append(":");
            }
        }
        return builder.toString();
    }

    /**
     * Key for the per-device type stored in SPUtils: the address followed by the name, with no
     * separator.
     */
    public final String getDeviceKey(BluetoothDevice bluetoothDevice) {
        String btMac = BluetoothDeviceUtil.getDeviceAddress(bluetoothDevice);
        String btName = BluetoothDeviceUtil.getDeviceName(MApp.getInstance(), bluetoothDevice);
        return btMac + btName;
    }

    /**
     * Stores a type for a device and moves the device between the tracked fields. It returns false
     * without changes when the stored type already equals newType, ignoring case. The current kind
     * is found with the same tests as tryGetConnectedDevice. Only if that kind's ready device has
     * the same address and name is the device moved and announced as disconnected from its old
     * kind, then connected under the new one.
     */
    public boolean resetDeviceType(BluetoothDevice device, String newType) {
        String btMac = BluetoothDeviceUtil.getDeviceAddress(device);
        String btName = BluetoothDeviceUtil.getDeviceName(MApp.getInstance(), device);
        String key = getDeviceKey(device);
        String oldType = SPUtils.getString(MApp.getInstance(), key, "");
        if (!TextUtils.isEmpty(oldType) && oldType.equalsIgnoreCase(newType)) {
            return false;
        }
        logMessage("resetDeviceType " + newType);
        String hasType = "";
        if (isA2dpDevice(device)) {
            hasType = "";
        } else if (isKbDevice(device)) {
            hasType = "";
        } else if (isGlasses(device)) {
            hasType = "";
        } else if (isHeadset(device)) {
            hasType = "";
        }
        boolean hasDevice = false;
        BluetoothDevice hasDeviceInfo = getDeviceByType(hasType);
        if (null != hasDeviceInfo && btMac.equalsIgnoreCase(BluetoothDeviceUtil.getDeviceAddress(hasDeviceInfo)) && btName.equalsIgnoreCase(BluetoothDeviceUtil.getDeviceName(MApp.getInstance(), hasDeviceInfo))) {
            hasDevice = true;
        }
        // The type is persisted before any notification, so the classifiers already see it when
        // getDeviceByType runs for that notification.
        SPUtils.putString(MApp.getInstance(), key, newType);
        logMessage("resetDeviceType notifyDeviceConnectionStateChanged " + newType + (hasDevice ? "connected" : "not connected"));
        if (hasDevice) {
            if (hasType.equalsIgnoreCase("")) {
                this.mA2dpDevice = null;
            } else if (hasType.equalsIgnoreCase("")) {
                this.mKbDevice = null;
            } else if (hasType.equalsIgnoreCase("")) {
                this.mBgDevice = null;
            } else if (hasType.equalsIgnoreCase("")) {
                this.mTwsDevice = null;
            }

            if (newType.equalsIgnoreCase("")) {
                this.mA2dpDevice = device;
            } else if (newType.equalsIgnoreCase("")) {
                this.mKbDevice = device;
            } else if (newType.equalsIgnoreCase("")) {
                this.mBgDevice = device;
            } else if (newType.equalsIgnoreCase("")) {
                this.mTwsDevice = device;
            }
            notifyDeviceState(hasType, false);

        }

        notifyDeviceState(newType, hasDevice);

        return true;
    }

    /**
     * Each byte goes through Integer.toHexString after sign extension, so negative bytes print as
     * eight digits: {0x08, (byte)0xAD} gives "8 ffffffad ", with no zero padding and a trailing
     * space.
     */
    public static String bytesToHex(byte[] src) {
        if (null == src)
            return "";
        StringBuilder stringBuilder = new StringBuilder();
        for (byte b : src) {
            stringBuilder.append(Integer.toHexString(b)).append(" ");
        }
        return stringBuilder.toString();
    }

    // each output bit, from the top down, is set when the input bit equals the previous output bit
    public static byte scrambleByte(byte b) {
        // Example: 0x00 gives 0x55, because the starting previous bit is 1 and each zero input bit
        // then flips the output.
        byte result = 0;
        boolean lastBitSet = true;
        for (byte i = 0; i < 8; i++) {
            byte mask = (byte) (1 << (7 - i));
            boolean highBitSet = (b & 0x80) == 0x80;
            boolean clear = highBitSet ? !lastBitSet : lastBitSet;
            if (clear) {
                result &= ~mask; // set to 0
            } else {
                result |= mask; // set to 1
            }
            lastBitSet = (result & mask) == mask;
            b = (byte) (b << 1);
        }
        return result;
    }


    /**
     * Copies the text to the clipboard and, when the Kb GATT exists, writes a command to the Kb
     * characteristic. Debug builds without the Kb GATT only copy, and empty text only logs.
     */
    public void setTransDone(String clickText) {
        logMessage("setTransDone " + clickText);
        if (mKbGatt != null && !TextUtils.isEmpty(clickText)) {
            ClipData v = ClipData.newPlainText("FreeTalkTranslation", clickText);
            mClipboardManager.setPrimaryClip(v);

            BluetoothGattService gattService = mKbGatt.getService(UUID.fromString(""));
            if (null == gattService) {
                logMessage("setTransDone --> failed service = null");
                return;
            }
            BluetoothGattCharacteristic characteristic = gattService.getCharacteristic(UUID.fromString(""));
            if (null == characteristic) {
                logMessage("setTransDone --> failed characteristic = null");
                return;
            }
            byte[] data = buildTransDoneCmd();
            characteristic.setValue(data);
            if (Build.VERSION.SDK_INT >= 31 && ContextCompat.checkSelfPermission(mContext, "android.permission.BLUETOOTH_CONNECT") != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            boolean result = mKbGatt.writeCharacteristic(characteristic);
            logMessage("setTransDone --> result : " + result);
        } else if ((DeviceInfos.isDebug())) {
            ClipData v = ClipData.newPlainText("FreeTalkTranslation", clickText);
            mClipboardManager.setPrimaryClip(v);
            logMessage("setTransDone --> isDebug mode just to clipboard!");
        } else {
            logMessage("setTransDone --> failed");
        }
    }

    public final byte[] buildTransDoneCmd() {
        byte[] data = new byte[]{};
        data[5] = (byte) mRandom.nextInt(16);
        byte low = data[6] = (byte) mRandom.nextInt(16);
        data[7] = scrambleByte((byte) (data[5] + low ^ 0x03));
        return data;
    }

    /**
     * Writes a request to the Kb GATT and arms mPollTask for 2 s later. KbGattCallback cancels it
     * when a notification starting with 0xAD arrives; otherwise the callback receives an empty
     * array. A missing service reports an empty array at once.
     */
    public void getCurrentDeviceVersion() {
        logMessage("getCurrentDeviceVersion");
        if (null == mKbGatt) {
            logMessage("getCurrentDeviceVersion --> mBltGatt = null");
            return;
        }
        if (null == mKbGatt.getService(UUID.fromString(""))) {
            logMessage("getCurrentDeviceVersion --> failed ota service = null");
            mCallback.notifyDataReceived("", new byte[]{});
            return;
        }
        BluetoothGattService gattService = mKbGatt.getService(UUID.fromString(""));
        if (null == gattService) {
            logMessage("getCurrentDeviceVersion --> failed service = null");
            return;
        }

        BluetoothGattCharacteristic characteristic = gattService.getCharacteristic(UUID.fromString(""));
        if (null == characteristic) {
            logMessage("getCurrentDeviceVersion --> failed characteristic = null");
            return;
        }

        characteristic.setValue("".getBytes());
        if (Build.VERSION.SDK_INT >= 31 && ContextCompat.checkSelfPermission(mContext, "android.permission.BLUETOOTH_CONNECT") != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        boolean result = mKbGatt.writeCharacteristic(characteristic);
        logMessage("getCurrentDeviceVersion --> result : " + result);

        mHandler.postDelayed(mPollTask, 2 * 1000);
    }

    /**
     * Reports an empty payload to the callback unless KbGattCallback removes it first.
     */
    public final Runnable mPollTask = () -> {
        mCallback.notifyDataReceived("", new byte[]{});
    };

    /**
     * Writes a fixed command to the Kb characteristic. Like the other writers, it gives up quietly
     * when the GATT, service, characteristic or permission is missing.
     */
    public void setSleep10() {
        logMessage("setSleep10");
        if (null == mKbGatt) {
            logMessage("setSleep10 --> mBltGatt = null");
            return;
        }
        BluetoothGattService gattService = mKbGatt.getService(UUID.fromString(""));
        if (null == gattService) {
            logMessage("setSleep10 --> failed service = null");
            return;
        }

        BluetoothGattCharacteristic characteristic = gattService.getCharacteristic(UUID.fromString(""));
        if (null == characteristic) {
            logMessage("setSleep10 --> failed characteristic = null");
            return;
        }

        characteristic.setValue("".getBytes());
        if (Build.VERSION.SDK_INT >= 31 && ContextCompat.checkSelfPermission(mContext, "android.permission.BLUETOOTH_CONNECT") != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        boolean result = mKbGatt.writeCharacteristic(characteristic);
        logMessage("setSleep10 --> result : " + result);
    }

    /**
     * Same write as setSleep10 with its own payload; KbGattCallback calls it on each valid
     * key-down.
     */
    public void setSleep60() {
        logMessage("setSleep60");
        if (null == mKbGatt) {
            logMessage("setSleep60 --> mBltGatt = null");
            return;
        }
        BluetoothGattService gattService = mKbGatt.getService(UUID.fromString(""));
        if (null == gattService) {
            logMessage("setSleep60 --> failed service = null");
            return;
        }

        BluetoothGattCharacteristic characteristic = gattService.getCharacteristic(UUID.fromString(""));
        if (null == characteristic) {
            logMessage("setSleep60 --> failed characteristic = null");
            return;
        }

        characteristic.setValue("".getBytes());
        if (Build.VERSION.SDK_INT >= 31 && ContextCompat.checkSelfPermission(mContext, "android.permission.BLUETOOTH_CONNECT") != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        boolean result = mKbGatt.writeCharacteristic(characteristic);
        logMessage("setSleep60 --> result : " + result);
    }

    /**
     * Stops the scan and closes the links before unregistering the receiver and nulling mCallback
     * and mContext, then clears the queue and quits the worker thread; later use of the instance
     * would reach those nulled fields.
     */
    public void release() {
        stopScanBleDevice();
        closeTws();
        closeBle();
        closeKb();
        mContext.unregisterReceiver(this.mStateReceiver);
        this.mCallback = null;
        mContext = null;
        this.mStateReceiver = null;
        mHandler.removeCallbacksAndMessages(null);
        this.mHandlerThread.quit();
    }


    /**
     * Created during field initialization with this instance, so its events update the shared
     * fields and post onto mHandler.
     */
    public BluetoothGattCallback mKbGattCallback = new KbGattCallback(this);

    /**
     * A missing file or a running task returns without telling otaCallback; a missing Kb GATT,
     * service or characteristic reports -1.
     */
    public void startOta(File otaFile, OtaCallback otaCallback) {
        if (null == otaFile || !otaFile.exists() || otaFile.isDirectory()) {
            this.logMessage("ota File not exist!");
            return;
        }
        if (null != mOtaTask && !mOtaTask.isFinished()) {
            return;
        }

        this.logMessage("" + otaFile.getPath());

        if (null == mKbGatt) {
            logMessage("");
            if (null != otaCallback) {
                otaCallback.onOtaResult(-1);
            }
            return;
        }
        BluetoothGattService gattService = mKbGatt.getService(UUID.fromString(""));
        if (null == gattService) {
            logMessage("ota --> failed service = null");
            if (null != otaCallback) {
                otaCallback.onOtaResult(-1);
            }
            return;
        }
        BluetoothGattCharacteristic characteristic = gattService.getCharacteristic(UUID.fromString(""));
        if (null == characteristic) {
            logMessage("ota --> failed characteristic = null");
            if (null != otaCallback) {
                otaCallback.onOtaResult(-1);
            }
            return;
        }
        // The task is created and started on the worker thread, where KbGattCallback also forwards
        // OTA write and read results. The running-task check is repeated there because two posts
        // could be queued.
        mHandler.post(() -> {
            if (null != mOtaTask && !mOtaTask.isFinished()) {
                return;
            }
            mOtaTask = new DeviceOta(mContext, otaFile, otaCallback, mKbGatt, characteristic);
            mOtaTask.start();
        });

    }

    /**
     * Null until the first OTA; startOta replaces a finished task with a new one.
     */
    public DeviceOta mOtaTask = null;
}
