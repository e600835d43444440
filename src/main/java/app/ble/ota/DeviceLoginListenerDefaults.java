/*
 * Empty bodies behind DeviceLoginListener's default start and failure callbacks, so an implementer
 * only has to write onDeviceLoginSuccess.
 */
package app.ble.ota;

import android.bluetooth.BluetoothDevice;

/**
 * 使用默认空实现，这样多个函数变可变模式。
 */
public final class DeviceLoginListenerDefaults {

    public static void onDeviceLoginStart(DeviceLoginListener listener, String address, BluetoothDevice device) {
    }

    public static void onDeviceLoginFailed(DeviceLoginListener listener, String address, BluetoothDevice device, Throwable e) {
    }
}
