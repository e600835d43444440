/*
 * Drives the Kb device's GATT link for BleUtils and parses what the device sends. Connection
 * changes start service discovery, or tear the link down and schedule MSG_CHECK_STATE. Discovery
 * enables notifications and marks the link ready. Write and read results trigger follow-up reads,
 * store a byte value in preferences and feed a running DeviceOta on the handler thread.
 * Notifications are forwarded raw to the callback, then checked as 8-byte key frames whose
 * key-down and key-up codes become status and event reports.
 */
package link.zhidou.free.talk.ble;

import android.Manifest;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.UUID;

import link.zhidou.zdlibrary.pref.SPUtils;

import androidx.core.content.ContextCompat;

public class KbGattCallback extends BluetoothGattCallback {

    /**
     * All state lives in this shared instance's public fields; the callback keeps none of its own.
     */
    private final BleUtils bleUtils;

    public KbGattCallback(BleUtils bleUtils) {
        this.bleUtils = bleUtils;
    }

    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            // Discovery starts as soon as the link is up; if it cannot start, the GATT is closed
            // and the state is re-checked in 2 s.
            if ((Build.VERSION.SDK_INT < 31) || (ContextCompat.checkSelfPermission(bleUtils.mContext, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED)) {
                boolean ret = gatt.discoverServices();
                bleUtils.logMessage("onConnectionStateChange STATE_CONNECTED ret = " + ret);
                if (!ret) {
                    bleUtils.closeKbGatt();
                    bleUtils.mHandler.sendEmptyMessageDelayed(BleUtils.MSG_CHECK_STATE, BleUtils.CONNECT_RETRY_DELAY_MS);
                }
            }
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            bleUtils.logMessage("onConnectionStateChange STATE_DISCONNECTED");
            // Announces only a link that had been reported ready, then clears it and re-checks in
            // 2 s.
            if (bleUtils.isKbConnected()) {
                bleUtils.notifyDeviceState("", false);
            }
            bleUtils.closeKbGatt();
            bleUtils.updateKbConnected();
            bleUtils.mHandler.sendEmptyMessageDelayed(BleUtils.MSG_CHECK_STATE, BleUtils.CONNECT_RETRY_DELAY_MS);
        }
    }

    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        // Any discovery result ends the 10 s connect timeout.
        bleUtils.mHandler.removeMessages(BleUtils.MSG_CONNECT_GATT_KB_TIMEOUT);
        bleUtils.logMessage("onServicesDiscovered received: " + status);
        if (status == BluetoothGatt.GATT_SUCCESS && (Build.VERSION.SDK_INT < 31
                || ContextCompat.checkSelfPermission(bleUtils.mContext, "android.permission.BLUETOOTH_CONNECT") == PackageManager.PERMISSION_GRANTED)) {
            // The service and characteristic are looked up on bleUtils.mKbGatt, not the gatt
            // argument. The descriptor write's return value becomes mIsKbGattServiceFounded, which
            // isKbReady requires.
            BluetoothGattCharacteristic characteristic = bleUtils.mKbGatt.getService(UUID.fromString("")).getCharacteristic(UUID.fromString(""));
            bleUtils.mKbGatt.setCharacteristicNotification(characteristic, true);
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString(""));
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            boolean descRet = bleUtils.mKbGatt.writeDescriptor(descriptor);
            bleUtils.mIsKbGattServiceFounded = descRet;
            if (bleUtils.mIsKbGattServiceFounded) {
                bleUtils.updateKbConnected();

                bleUtils.notifyDeviceState("", true);
                return;
            }
        }
        // The failure path mirrors a disconnect.
        bleUtils.logMessage("onServicesDiscovered status=" + status);
        if (bleUtils.isKbConnected()) {
            bleUtils.notifyDeviceState("", false);
        }
        bleUtils.closeKbGatt();
        bleUtils.updateKbConnected();
        bleUtils.mHandler.sendEmptyMessageDelayed(BleUtils.MSG_CHECK_STATE, BleUtils.CONNECT_RETRY_DELAY_MS);
    }

    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        bleUtils.logMessage("onCharacteristicWrite status=" + status);
        if (status == BluetoothGatt.GATT_SUCCESS) {
            byte[] values = characteristic.getValue();
            bleUtils.logMessage("onCharacteristicWrite data=" + BleUtils.bytesToHex(values));

            // After each successful write, another characteristic is read and subscribed to.
            BluetoothGattCharacteristic characteristic2 = gatt.getService(UUID.fromString("")).getCharacteristic(UUID.fromString(""));
            if (Build.VERSION.SDK_INT < 31 || ContextCompat.checkSelfPermission(bleUtils.mContext, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
                gatt.readCharacteristic(characteristic2);
                // 设置通知属性
                gatt.setCharacteristicNotification(characteristic2, true);
            }


            // Results on the OTA characteristic are posted to the handler thread, where DeviceOta
            // runs.
            if ((characteristic.getUuid().toString()).equalsIgnoreCase("")) {
                bleUtils.mHandler.post(() -> {
                    if (null != bleUtils.mOtaTask && !bleUtils.mOtaTask.isFinished()) {
                        bleUtils.mOtaTask.onCharacteristicWrite(status);
                    }
                });
            }
        }
    }

    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        bleUtils.logMessage("onCharacteristicWrite status=" + status);
        if (status == BluetoothGatt.GATT_SUCCESS) {
            byte[] values = characteristic.getValue();
            bleUtils.logMessage("onCharacteristicWrite data=" + BleUtils.bytesToHex(values));
            if ((characteristic.getUuid().toString()).equalsIgnoreCase("")) {
                // The first byte is read as unsigned 8-bit, 0 to 255, and stored under the
                // ELECTRICITY preference key.
                int strength = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
                bleUtils.logMessage("onCharacteristicRead -- 电量：" + strength);
                SPUtils.putInt(bleUtils.mContext, "ELECTRICITY", strength);
            }
            if ((characteristic.getUuid().toString()).equalsIgnoreCase("")) {
                bleUtils.mHandler.post(() -> {
                    if (null != bleUtils.mOtaTask && !bleUtils.mOtaTask.isFinished()) {
                        bleUtils.mOtaTask.onCharacteristicRead(characteristic.getValue(), status);
                    }
                });
            }
        }
    }

    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        byte[] values = characteristic.getValue();
        // A notification of more than one byte that starts with 0xAD cancels the pending mPollTask
        // from getCurrentDeviceVersion.
        if (values.length > 1 && values[0] == (byte) 0xAD) {
            bleUtils.mHandler.removeCallbacks(bleUtils.mPollTask);
        }

        // Only the first notification triggers this extra read, since the flag is cleared once it
        // is issued.
        if (bleUtils.mIsRead) {
            BluetoothGattCharacteristic characteristic2 = gatt.getService(UUID.fromString("")).getCharacteristic(UUID.fromString(""));
            if (Build.VERSION.SDK_INT < 31 || ContextCompat.checkSelfPermission(bleUtils.mContext, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
                gatt.readCharacteristic(characteristic2);
                // 设置通知属性
                gatt.setCharacteristicNotification(characteristic2, true);

                bleUtils.mIsRead = false;
            }
        }

        // Every notification is forwarded raw before any frame check.
        bleUtils.mCallback.notifyDataReceived("", values);

        bleUtils.logMessage("onCharacteristicChanged --> values: " + BleUtils.bytesToHex(values));

        // A key frame has at least 8 bytes and a first byte of 8. Byte 7 must equal scrambleByte
        // of (bytes 1 to 4 XORed together) XOR (bytes 5 + 6). Example: bytes 1 to 6 = 1,0,0,0,2,3
        // give 1 ^ 5 = 4, and scrambleByte(0x04) = 0x52, so byte 7 must be 0x52.
        if (values.length < 8 || 8 != values[0]) {
            return;
        }
        byte checksum = values[1];
        for (int i = 2; i < 5; i++) {
            checksum ^= values[i];
        }
        if (BleUtils.scrambleByte((byte) (checksum ^ (values[5] + values[6]))) != values[7]) {
            return;
        }

        // Byte 1 is the key code: 1 means key-down, 2 means key-up, and any other value is
        // ignored.
        switch (values[1]) {
            case 1: {
                bleUtils.logMessage("onCharacteristicChanged --> keyDown");
                // A key-down while the cached Kb flag is false fills in the missing GATT state and
                // reports the device connected directly to the callback.
                if (!bleUtils.isKbConnected()) {
                    if (bleUtils.mBltGatt == null) {
                        bleUtils.logMessage("onCharacteristicChanged --> keyDown state error correct -- mBltGatt is null ");
                        bleUtils.mBltGatt = gatt;
                    }
                    if (bleUtils.mIsKbGattServiceFounded == false) {
                        bleUtils.logMessage("onCharacteristicChanged --> keyDown state error correct -- mIsKbGattServiceFounded is false ");
                        bleUtils.mIsKbGattServiceFounded = true;
                    }
                    bleUtils.mCallback.notifyDeviceConnected("", gatt.getDevice());
                }
                // Each valid key-down rewrites the sleep setting through setSleep60.
                bleUtils.setSleep60();
                bleUtils.mCallback.notifyStatusUntilHandled("", BltSettings.DeviceTypes.getTypeThree());

                break;
            }

            case 2: {
                bleUtils.logMessage("onCharacteristicChanged --> keyUp");
                bleUtils.mCallback.notifyEventUntilHandled("", BltSettings.DeviceTypes.getTypeThree());
                break;
            }

            default:
                break;
        }
    }
}
