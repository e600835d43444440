/*
 * Keeps a GATT connection to one Bluetooth LE device and relays its events to a
 * BleClientEventCallback. The constructor starts an auto-reconnecting connectGatt. When a
 * connection comes up, the gatt is stored in mGatt and service discovery starts. After discovery,
 * each requested NotifiableItem has notifications switched on and its descriptor queued in
 * mPendingDescriptors, which is written one entry at a time as onDescriptorWrite reports each
 * completion. Reads and writes go through mGatt and return false while no connection is up, and
 * release() unregisters the state listener and closes the gatt objects.
 */
package link.zhidou.zdlibrary.blt.le;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import java.util.ArrayDeque;
import java.util.UUID;

import link.zhidou.zdlibrary.blt.BluetoothDeviceUtil;
import link.zhidou.zdlibrary.blt.BluetoothStateReceiver;
import link.zhidou.zdlibrary.log.IDefaultLogTool;

import androidx.core.content.ContextCompat;

/**
 * The object is its own GATT callback, so the overridden callbacks run on the Bluetooth stack's
 * callback thread while the public methods run on the caller's thread. That is why mGatt is
 * volatile and the descriptor queue has its own lock.
 */
public class BleClient extends BluetoothGattCallback implements IDefaultLogTool, BluetoothStateReceiver.OnBluetoothStateListener {

    /**
     * Every method receives mDevice rather than the gatt. The callback may be null, and each call
     * site checks for that first.
     */
    public interface BleClientEventCallback {
        void onConnectionStateChanged(BluetoothDevice device, int newStat);

        void onServiceDiscovered(BluetoothDevice device);

        void onNotifyEnabled(BluetoothDevice device, NotifiableItem notifiableItem);

        void onCharacteristicChanged(BluetoothDevice device, UUID characteristicUuid, byte[] value);

        void onCharacteristicRead(BluetoothDevice device, UUID characteristicUuid, byte[] value);

        void onCharacteristicWrite(BluetoothDevice device, UUID characteristicUuid, byte[] value, boolean success);
    }

    /**
     * One notification to enable: the service, a characteristic inside it, and the descriptor on
     * that characteristic that receives ENABLE_NOTIFICATION_VALUE.
     */
    public static class NotifiableItem {
        public final UUID uuidService;
        public final UUID uuidCharacteristic;
        public final UUID uuidDescriptor;

        public NotifiableItem(UUID serviceUuid, UUID characteristicUuid, UUID descriptorUuid) {
            uuidService = serviceUuid;
            uuidCharacteristic = characteristicUuid;
            uuidDescriptor = descriptorUuid;
        }
    }

    private final Context mCxt;
    private final BluetoothDevice mDevice;
    private final NotifiableItem[] mNotifiableItems;
    private final BleClientEventCallback mCallback;
    /**
     * Non-null only while STATE_CONNECTED was the last state reported. isConnected,
     * readCharacteristic and writeCharacteristic all depend on it.
     */
    private volatile BluetoothGatt mGatt;
    /**
     * Object returned by connectGatt, kept so release() can close it even if a connection never
     * came up.
     */
    private volatile BluetoothGatt mGattHandle;
    /**
     * Descriptors waiting to be written. The head is the one whose write is in flight. All access
     * synchronizes on the deque itself.
     */
    private final ArrayDeque<BluetoothGattDescriptor> mPendingDescriptors = new ArrayDeque<>();

    /**
     * On Android 12 and later this throws SecurityException without BLUETOOTH_CONNECT, before any
     * field is set. Only the application context is kept, so the client holds no reference to the
     * passed-in component.
     */
    private BleClient(Context cxt, @NonNull BluetoothDevice device, BleClientEventCallback callback, NotifiableItem... notifiableItems) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                ContextCompat.checkSelfPermission(cxt, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED)
            throw new SecurityException("Require permission BLUETOOTH_CONNECT");

        mDevice = device;
        mCallback = callback;
        mNotifiableItems = notifiableItems;
        this.mCxt = cxt.getApplicationContext();
        log("connect: " + device.getAddress());
        BluetoothStateReceiver.from(this.mCxt).addOnBluetoothStateListener(this);
        // autoConnect is true, so the connection forms when the device becomes available and is
        // re-established after a drop, with callbacks coming to this object.
        mGattHandle = device.connectGatt(this.mCxt, true, this);
    }

    /**
     * Connects to device's GATT server (reconnecting whenever it comes back) and enables the
     * notifications given.
     */
    public static BleClient connect(Context cxt, @NonNull BluetoothDevice device, BleClientEventCallback callback, NotifiableItem... notifiableItems) {
        return new BleClient(cxt, device, callback, notifiableItems);
    }

    /**
     * States outside the four known constants fall back to their number, for logging only.
     */
    private String gattSate2String(int state) {
        switch (state) {
            case BluetoothProfile.STATE_DISCONNECTED:
                return "STATE_DISCONNECTED";
            case BluetoothProfile.STATE_CONNECTING:
                return "STATE_CONNECTING";
            case BluetoothProfile.STATE_CONNECTED:
                return "STATE_CONNECTED";
            case BluetoothProfile.STATE_DISCONNECTING:
                return "STATE_DISCONNECTING";
        }
        return String.valueOf(state);
    }

    public BluetoothDevice getDevice() {
        return mDevice;
    }

    /**
     * Reflects the last connection state reported. mGatt is written by callbacks without this
     * lock, so visibility comes from volatile.
     */
    public synchronized boolean isConnected() {
        return mGatt != null;
    }

    @Override
    public void onCharacteristicChanged(@NonNull BluetoothGatt gatt, @NonNull BluetoothGattCharacteristic characteristic, @NonNull byte[] value) {
        log("onCharacteristicChanged: " + BluetoothDeviceUtil.getDeviceAddress(mDevice, true) + ", uuid: " + characteristic.getUuid());
        if (mCallback != null) mCallback.onCharacteristicChanged(mDevice, characteristic.getUuid(), value);
    }

    @Override
    public void onCharacteristicRead(@NonNull BluetoothGatt gatt, @NonNull BluetoothGattCharacteristic characteristic, @NonNull byte[] value, int status) {
        log("onCharacteristicRead: " + BluetoothDeviceUtil.getDeviceAddress(mDevice, true) + ", status: " + status);
        if (mCallback != null)
            mCallback.onCharacteristicRead(mDevice, characteristic.getUuid(), value);
    }

    /**
     * Older platforms call this two-argument form. It forwards to the value-taking variant so both
     * paths reach the callback the same way.
     */
    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        onCharacteristicChanged(gatt, characteristic, characteristic.getValue());
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        onCharacteristicRead(gatt, characteristic, characteristic.getValue(), status);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        // Any completion, successful or not, removes the head and starts the next queued write.
        // The status is not examined.
        synchronized (mPendingDescriptors) {
            mPendingDescriptors.poll();
            writeNextDescriptor(gatt);
        }
    }

    /**
     * Starts writing the head descriptor and returns as soon as one write is accepted; that
     * descriptor stays at the head until onDescriptorWrite. A descriptor whose write is refused is
     * dropped so the queue cannot stall. Example: with [A, B] queued, if A is refused, A is
     * polled, B is accepted, and the queue is left as [B].
     */
    @SuppressLint("MissingPermission")
    private void writeNextDescriptor(BluetoothGatt gatt) {
        synchronized (mPendingDescriptors) {
            while (!mPendingDescriptors.isEmpty()) {
                boolean descriptorResult = gatt.writeDescriptor(mPendingDescriptors.peek());
                log("tryEnableNotify writeDescriptor ret: " + descriptorResult);
                if (descriptorResult) return;
                mPendingDescriptors.poll();
            }
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicWrite(gatt, characteristic, status);
        log("onCharacteristicWrite: " + BluetoothDeviceUtil.getDeviceAddress(mDevice, true) + ", status: " + status);
        // Success means status equals GATT_SUCCESS. The value reported is whatever the
        // characteristic holds when the callback runs.
        if (mCallback != null)
            mCallback.onCharacteristicWrite(mDevice, characteristic.getUuid(), characteristic.getValue(), status == BluetoothGatt.GATT_SUCCESS);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newStat) {
        log("onConnectionStateChange: " + BluetoothDeviceUtil.getDeviceAddress(mDevice, true) + ", state: " + gattSate2String(newStat));
        // gatt 只有连接后才要用
        if (newStat == BluetoothProfile.STATE_CONNECTED) {
            mGatt = gatt;
            mGatt.discoverServices();
        } else if (newStat == BluetoothProfile.STATE_DISCONNECTED) {
            mGatt = null;
            synchronized (mPendingDescriptors) {
                mPendingDescriptors.clear();
            }
        }
        if (mCallback != null) mCallback.onConnectionStateChanged(mDevice, newStat);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        log("onServicesDiscovered: " + BluetoothDeviceUtil.getDeviceAddress(mDevice, true) + ", status: " + status);
        // 这里不能关闭 GATT，因为在开启订阅的时候须要使用 gatt.writeDescriptor
        if (status == BluetoothGatt.GATT_SUCCESS) {
            if (null != mCallback) mCallback.onServiceDiscovered(mDevice);

            // A missing service, characteristic or descriptor returns from the method, so items
            // after it in the array are not processed. onNotifyEnabled fires once the local
            // setCharacteristicNotification succeeds, before the descriptor reaches the device.
            for (NotifiableItem item : mNotifiableItems) {
                BluetoothGattService svr = gatt.getService(item.uuidService);
                if (svr == null) {
                    log("tryEnableNotify service not found: " + item.uuidService);
                    return;
                }
                BluetoothGattCharacteristic setNotify = svr.getCharacteristic(item.uuidCharacteristic);
                if (setNotify == null) {
                    log("tryEnableNotify characteristic not found: " + item.uuidCharacteristic);
                    return;
                }
                boolean notifyResult = gatt.setCharacteristicNotification(setNotify, true);
                log("tryEnableNotify setCharacteristicNotification ret: " + notifyResult);
                if (notifyResult && null != mCallback) mCallback.onNotifyEnabled(mDevice, item);
                BluetoothGattDescriptor descriptor = setNotify.getDescriptor(item.uuidDescriptor);
                if (descriptor == null) {
                    log("tryEnableNotify descriptor not found: " + item.uuidDescriptor);
                    return;
                }
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                synchronized (mPendingDescriptors) {
                    mPendingDescriptors.add(descriptor);
                    // A size of 1 means nothing is in flight, so the write starts here. Otherwise
                    // the onDescriptorWrite chain will reach this descriptor, since Android runs
                    // one GATT operation at a time.
                    if (mPendingDescriptors.size() == 1) writeNextDescriptor(gatt);
                }
            }
        }
    }


    /**
     * Returns only whether the read was started. The value arrives later through
     * onCharacteristicRead. Returns false when not connected or when the service or characteristic
     * is missing.
     */
    @SuppressLint("MissingPermission")
    public synchronized boolean readCharacteristic(UUID serviceUuid, UUID characteristicUuid) {
        if (mGatt == null) return false;
        BluetoothGattService service = mGatt.getService(serviceUuid);
        if (service == null) {
            log("readCharacteristic service not found: " + serviceUuid);
            return false;
        }
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(characteristicUuid);
        if (characteristic == null) {
            log("readCharacteristic characteristic not found: " + characteristicUuid);
            return false;
        }
        return mGatt.readCharacteristic(characteristic);
    }

    @SuppressLint("MissingPermission")
    public synchronized void release() {
        log("release: " + BluetoothDeviceUtil.getDeviceAddress(mDevice, true));
        BluetoothStateReceiver.from(mCxt).removeOnBluetoothStateListener(this);
        // The handle is closed here only when it is a different object from mGatt, which is closed
        // below, so the same gatt is never closed twice.
        if (mGattHandle != null && mGattHandle != mGatt) mGattHandle.close();
        mGattHandle = null;
        if (mGatt != null) {
            mGatt.close();
            mGatt = null;
        }
    }

    @SuppressLint("MissingPermission")
    public synchronized boolean writeCharacteristic(UUID serviceUuid, UUID characteristicUuid, byte[] value) {
        if (mGatt == null) return false;
        BluetoothGattService service = mGatt.getService(serviceUuid);
        if (service == null) {
            log("writeCharacteristic service not found: " + serviceUuid);
            return false;
        }
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(characteristicUuid);
        if (characteristic == null) {
            log("writeCharacteristic characteristic not found: " + characteristicUuid);
            return false;
        }
        // The value is stored on the characteristic before the write is queued. The outcome
        // arrives through onCharacteristicWrite, and the boolean only says whether the write
        // started.
        characteristic.setValue(value);
        return mGatt.writeCharacteristic(characteristic);
    }

    @Override
    public String getLogTag() {
        return "BleClient";
    }
}
