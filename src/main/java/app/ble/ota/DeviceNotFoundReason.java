/*
 * Reasons handed to DeviceConnectionListener.onDeviceNotFound when a device cannot be reached.
 */
package app.ble.ota;

/**
 * 设备无法获取的情况
 */
public enum DeviceNotFoundReason {

    NORMAL,

    /**
     * 由于手机的蓝牙被关闭导致无法搜索到设备.
     */
    BLUETOOTH_DISABLED,

    /**
     * 缺少蓝牙的scan权限
     */
    LACK_BLUETOOTH_SCAN,

    /**
     * 缺少蓝牙的connect权限
     */
    LACK_BLUETOOTH_CONNECT
}
