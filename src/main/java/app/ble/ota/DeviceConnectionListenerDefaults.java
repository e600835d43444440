/*
 * Static fallbacks that DeviceConnectionListener's default methods call. Both connection checks
 * answer false, and received data is ignored. An implementer therefore has to supply only the
 * connect, disconnect and not-found callbacks.
 */
package app.ble.ota;

/**
 * 使用默认空实现，这样多个函数变可变模式。
 */
public final class DeviceConnectionListenerDefaults {

    public static boolean shouldConnect(DeviceConnectionListener listener,
                                        String deviceAddress,
                                        int connectState){
        return false;
    }

    public static boolean shouldDisconnect(DeviceConnectionListener listener,
                                           String deviceAddress,
                                           int connectState){
        return false;
    }

    public static void onDataReceived(DeviceConnectionListener listener,
                                      String deviceAddress,
                                      byte[] value){

    }
}
