/*
 * Contract for a Bluetooth connection manager: looking up devices, connecting, pairing, enabling
 * the radio, starting a background service and registering connection listeners.
 */
package app.ble.ota;

import android.bluetooth.BluetoothDevice;

public interface BltDeviceManager {

    void addListener(DeviceConnectionListener listener);

    void connect(String devId);

    void startBackgroundService();

    boolean isConnected(String devId);

    BluetoothDevice getDevice(String address);

    boolean pairDevice(BluetoothDevice device, String devId);

    void removeListener(DeviceConnectionListener listener);

    void setEnabled(boolean enable);

}
