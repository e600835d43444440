package app.ble.ota;

import android.bluetooth.BluetoothDevice;

import link.zhidou.appdata.bean.DeviceLoginResp;

/**
 * 设备登录回调。
 * 该类用于在设备登录流程中处理各种登录事件的接口。
 * 它提供了登录开始、成功和失败时的回调方法，以便调用方能够响应这些事件。
 */
public interface DeviceLoginListener {

    /**
     * 当设备登录开始时调用。
     *
     * @param deviceName 设备的名称。
     * @param device 蓝牙设备对象，代表正在登录的设备。
     */
    default void onDeviceLoginStart(String deviceName, BluetoothDevice device) {
        DeviceLoginListenerDefaults.onDeviceLoginStart(this, deviceName, device);
    }

    /**
     * 当设备登录成功时调用。
     *
     * @param deviceName 设备的名称。
     * @param device 蓝牙设备对象，代表已登录的设备。
     * @param deviceInfo 设备的登录结果。
     */
    void onDeviceLoginSuccess(String deviceName, BluetoothDevice device, DeviceLoginResp deviceInfo);

    /**
     * 当设备登录失败时调用。
     *
     * @param deviceName 设备的名称。
     * @param device 蓝牙设备对象，代表登录失败的设备。
     * @param e 异常对象，可能包含登录失败的详细信息和原因。
     */
    default void onDeviceLoginFailed(String deviceName, BluetoothDevice device, Throwable e) {
        DeviceLoginListenerDefaults.onDeviceLoginFailed(this, deviceName, device, e);
    }
}
