package app.ble.ota;

import android.bluetooth.BluetoothDevice;

/**
 * Callbacks for a device identified by address. shouldConnect and shouldDisconnect are queries
 * whose answer decides the action. Their defaults in DeviceConnectionListenerDefaults return
 * false. onDeviceNotFound reports why with DeviceNotFoundReason.
 */
public interface DeviceConnectionListener {
    /**
     * @param deviceAddress 设备的地址。
     * @param connectState  设备的连接状态。
     * @return 返回一个布尔值，表示是否应该断开连接。
     */
    default boolean shouldDisconnect(String deviceAddress, int connectState) {
        return DeviceConnectionListenerDefaults.shouldDisconnect(this, deviceAddress, connectState);
    }

    /**
     * @param deviceAddress 设备的地址。
     * @param connectState  设备的连接状态。
     * @return 返回一个布尔值，表示是否应该连接。
     */
    default boolean shouldConnect(String deviceAddress, int connectState) {
        return DeviceConnectionListenerDefaults.shouldConnect(this, deviceAddress, connectState);
    }

    /**
     * 当设备完成连接时调用。
     *
     * @param deviceAddress 设备的地址。
     * @param device        设备对象。
     */
    void onDeviceConnected(String deviceAddress, BluetoothDevice device);

    /**
     * 当设备断开连接时调用。
     *
     * @param deviceAddress 设备的地址。
     * @param device        设备对象。
     */
    void onDeviceDisConnected(String deviceAddress, BluetoothDevice device);

    /**
     * 当设备未找到时调用。
     *
     * @param deviceAddress     设备的地址。
     * @param deviceNotFoundReason 设备未找到的原因。
     */
    void onDeviceNotFound(String deviceAddress, DeviceNotFoundReason deviceNotFoundReason);

    /**
     * 当接收到设备数据时调用。
     *
     * @param deviceAddress 设备的地址。
     * @param value         接收到的数据。
     */
    default void onDataReceived(String deviceAddress, byte[] value) {
        DeviceConnectionListenerDefaults.onDataReceived(this, deviceAddress, value);
    }
}
