/*
 * Picks the shared login singleton for a device type string, ignoring case; "bs", "tws" and "bg"
 * are matched, and any other value, null included, yields null.
 */
package app.ble.ota;

import app.tts.CredentialProvider;

public class DeviceLoginFactory {
    public static final CredentialProvider forType(String type) {
        if ("bs".equalsIgnoreCase(type)) {
            // Each match goes through getInstance, which also turns off keepState and clears that
            // singleton's cached address and name.
            return BluetoothDeviceLogin.getInstance();
        } else if ("tws".equalsIgnoreCase(type)) {
            return TwsDeviceLogin.getInstance();
        } else if ("bg".equalsIgnoreCase(type)) {
            return BackgroundDeviceLogin.getInstance();
        }
        return null;
    }

}
