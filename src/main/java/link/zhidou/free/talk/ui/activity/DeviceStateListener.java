/*
 * Relays Bluetooth connection events to a HomeActivity and updates that screen's device area and
 * status line. An event is handled only when its type string contains the activity's current
 * device type. On a connect, it checks whether the device has changed and, if so, drops the cached
 * tokens, login and basic subscription. It then shows the status or starts a device login. Every
 * read and write goes through HomeActivity's static helpers, so this listener and the activity
 * share the activity's fields.
 */
package link.zhidou.free.talk.ui.activity;

import android.bluetooth.BluetoothDevice;

import app.media.AddressUtils;

import link.zhidou.free.talk.R;
import link.zhidou.free.talk.base.MApp;

import app.cloud.DataManager;

import app.ble.ota.DeviceNotFoundReason;
import app.ble.ota.DeviceConnectionListener;

public class DeviceStateListener implements DeviceConnectionListener {
    /**
     * The one screen this listener drives. It is passed in by the activity itself when the
     * activity builds its connectionListener field.
     */
    public final HomeActivity activity;

    public DeviceStateListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeviceConnected(String deviceType, BluetoothDevice device) {
        // The match is a substring test, not equality, so an event type that merely includes the
        // current type string still counts as a match.
        if (deviceType.contains(HomeActivity.getDeviceType(activity))) {
            HomeActivity.refreshDeviceView(activity);
        }
        if (deviceType.contains(HomeActivity.getDeviceType(activity)) && device != null) {
            // A different device, or no cached device at all, makes the cached login and basic
            // subscription stale. Clearing them here forces the full login below.
            if(!device.equals(HomeActivity.getDevice(activity))) {
                // Tokens are keyed by device type plus the formatted address of the previous
                // device, so they can be cleared only when a previous device exists.
                if(HomeActivity.getDevice(activity) != null) {
                    DataManager.getInstance(MApp.getInstance2()).clearDogToken(HomeActivity.getDeviceType(activity), AddressUtils.formatAddress(HomeActivity.getDevice(activity).getAddress()));
                    DataManager.getInstance(MApp.getInstance2()).clearRttToken(HomeActivity.getDeviceType(activity), AddressUtils.formatAddress(HomeActivity.getDevice(activity).getAddress()));
                    DataManager.getInstance(MApp.getInstance2()).clearCallToken(HomeActivity.getDeviceType(activity), AddressUtils.formatAddress(HomeActivity.getDevice(activity).getAddress()));
                }
                HomeActivity.setLoginResp(activity, null);
                HomeActivity.setBasicSubscription(activity, null);
            }
            // This plain "connected" status is shown at once. The branches below may replace it,
            // either at once or when the login finishes.
            HomeActivity.showStatusWithRes(activity, R.string.connected, 0,
                    view -> HomeActivity.showTypeChooserStatic(activity), null);
            // If either value is missing, deviceLogin fetches both again and sets the final status
            // itself.
            if(HomeActivity.getLoginResp(activity) == null || HomeActivity.getBasicSubscription(activity) == null) {
                HomeActivity.deviceLoginStatic(activity);
            } else {
                if (!HomeActivity.getBasicSubscription(activity).isUsable()) {
                    HomeActivity.showStatusWithRes(activity, R.string.common_basic_subscription_timeout_need_recharge,
                            R.string.common_basic_subscription_timeout_need_recharge,
                            view -> HomeActivity.showTypeChooserStatic(activity), view -> HomeActivity.showOnlineRechargeStatic(activity));
                } else {
                    HomeActivity.showStatusWithRes(activity, R.string.device_activated, 0,
                            view -> HomeActivity.showTypeChooserStatic(activity), null);
                    // Channels containing "_YJ_" also start pairDevice with "bg" on the current
                    // device.
                    if (HomeActivity.getLoginResp(activity).getChannel().contains("_YJ_")) {
                        MApp.getBleManager().pairDevice(HomeActivity.getDevice(activity), "bg");
                    }
                }
            }
        }
    }

    @Override
    public void onDeviceDisConnected(String deviceType, BluetoothDevice device) {
        // A disconnect and a failed search both redraw the same way: a not-connected status, with
        // a right-hand action that retries the connection.
        if (deviceType.contains(HomeActivity.getDeviceType(activity))) {
            HomeActivity.refreshDeviceView(activity);
            HomeActivity.showStatusWithRes(activity, R.string.common_device_not_connected, R.string.common_click_to_connect_device,
                    v -> HomeActivity.showTypeChooserStatic(activity), v -> HomeActivity.connectDeviceStatic(activity));
        }
    }

    @Override
    public void onDeviceNotFound(String type, DeviceNotFoundReason reason) {
        if (type.contains(HomeActivity.getDeviceType(activity))) {
            HomeActivity.refreshDeviceView(activity);
            HomeActivity.showStatusWithRes(activity, R.string.common_device_not_connected, R.string.common_click_to_connect_device,
                    v -> HomeActivity.showTypeChooserStatic(activity), v -> HomeActivity.connectDeviceStatic(activity));
        }
    }
}
