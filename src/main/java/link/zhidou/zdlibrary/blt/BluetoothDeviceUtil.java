/*
 * Static Bluetooth device helpers: the local adapter's address, a device's display name and
 * colon-free address, and reflective calls to hidden BluetoothDevice methods that check the
 * connection or cancel or remove a bond. Each reflective call turns any failure into false. The
 * name, cancel-bond and remove-bond paths first check the BLUETOOTH_CONNECT permission on Android
 * 12 and later.
 */
package link.zhidou.zdlibrary.blt;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

/**
 * bluetooth device util
 */
@SuppressWarnings("unused")
public class BluetoothDeviceUtil {

    public static String getSelfDeviceAddress() {
        return BluetoothAdapter.getDefaultAdapter().getAddress();
    }

    public static String getDeviceName(Context cxt, BluetoothDevice bluetoothDevice) {
        String deviceName = "";
        if (bluetoothDevice == null) {
            return deviceName;
        }

        // On Android 12 and later without BLUETOOTH_CONNECT the name is never read and the address
        // is returned; otherwise an empty name also falls back to the address.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(cxt, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                deviceName = bluetoothDevice.getAddress();
                return deviceName;
            }
        }

        deviceName = TextUtils.isEmpty(bluetoothDevice.getName()) ? bluetoothDevice.getAddress() : bluetoothDevice.getName();
        return deviceName;
    }

    /**
     * 获取device的address，若显式设置removeDot为true则原样返回地址，否则将地址中的':'删除
     */
    public static String getDeviceAddress(BluetoothDevice device, boolean... removeDot) {
        String address = "";
        if (device == null) {
            return address;
        }

        address = device.getAddress();
        // A missing or false flag strips colons, so "01:23:45:67:89:AB" becomes "0123456789AB";
        // only an explicit true keeps the address unchanged.
        if (removeDot == null || removeDot.length <= 0 || !removeDot[0]) {
            return address.replaceAll(":", "");
        }

        return address;
    }

    /**
     * 判断device是否连接
     */
    public static boolean isConnected(BluetoothDevice device) {
        boolean connected = false;
        try {
            // isConnected is hidden from the public API, so it is looked up by reflection; any
            // failure, such as a missing method or a denied call, yields false.
            connected = (boolean) BluetoothDevice.class.getDeclaredMethod("isConnected").invoke(device);
        } catch (Exception e) {
            // do nothing
        }

        return connected;
    }

    /**
     * 取消配对过程
     */
    public static boolean cancelBondProcess(Context cxt, String deviceAddress) {
        // deviceAddress must be a valid uppercase colon-separated address, since getRemoteDevice
        // rejects others with IllegalArgumentException.
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(deviceAddress);
        return cancelBondProcess(cxt, device);
    }

    /**
     * 取消配对过程
     */
    public static boolean cancelBondProcess(Context cxt, BluetoothDevice device) {
        boolean result = false;
        if (device == null) {
            return false;
        }

        // Without BLUETOOTH_CONNECT on Android 12 and later the call is skipped and false is
        // reported, the same as a failed reflective call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(cxt, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        try {
            result = (boolean) BluetoothDevice.class.getDeclaredMethod("cancelBondProcess").invoke(device);
        } catch (Exception e) {
            // do nothing
        }
        return result;

    }

    /**
     * 解除绑定
     *
     * @param deviceAddress macAddress
     */
    public static boolean removeBond(Context cxt, String deviceAddress) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(deviceAddress);
        return removeBond(cxt, device);
    }

    /**
     * 解除绑定
     */
    public static boolean removeBond(Context cxt, BluetoothDevice device) {
        boolean result = false;
        if (null == device) {
            return result;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(cxt, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        try {
            // The boolean from the hidden removeBond is returned as is; any exception leaves
            // result false.
            result = (boolean) BluetoothDevice.class.getDeclaredMethod("removeBond").invoke(device);
        } catch (Exception e) {
            // do nothing
        }
        return result;
    }
}
