/*
 * Binds to DeviceCtrlService when constructed and forwards each device call to the service binder
 * once it arrives; until then, calls do nothing or return false or null. One internal listener,
 * deviceCallback, is registered with the binder and passes every event on to the weakly held
 * listeners in callbacks. That list is changed only inside tasks posted to the main looper, and
 * each new listener at once gets the current state of the four link names "bs", "tws", "bg" and
 * "kb". The enabled flag is kept here and pushed to the binder in onServiceConnected, so a
 * setEnabled call made before binding is not lost.
 */
package link.zhidou.free.talk.ble;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import link.zhidou.app.base.BaseApp;
import link.zhidou.appdata.bean.DeviceLoginResp;
import link.zhidou.free.talk.base.MApp;
import link.zhidou.zdlibrary.log.LogUtils;
import link.zhidou.zdlibrary.ref.ComparableWeakRef;

import app.media.AddressUtils;
import app.cloud.DataManager;

import app.ble.ota.BltDeviceManager;
import app.ble.ota.DeviceConnectionListener;
import app.ble.ota.DeviceNotFoundReason;

/**
 * <p>description：蓝牙设备管理类</p>
 */

public class BltDeviceMgr implements BltDeviceManager {
    /**
     * Stays null until onServiceConnected runs and is set back to null by release; every
     * forwarding method checks it first.
     */
    private DeviceCtrlService.DeviceBinder service;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Listeners are held through weak references, so a listener that is collected is skipped
     * rather than called; the null checks on ref.get() handle that case.
     */
    private final List<ComparableWeakRef<DeviceConnectionListener>> callbacks = new ArrayList<>();
    public BltDeviceMgr() {
        Intent serviceIntent = new Intent(BaseApp.getAppContext(),
                DeviceCtrlService.class);
        // Binding is asynchronous, so service is still null when the constructor returns;
        // BIND_AUTO_CREATE starts the service if it is not already running.
        BaseApp.getAppContext().bindService(serviceIntent,
                serviceConnection, Service.BIND_AUTO_CREATE
                        | Service.BIND_ABOVE_CLIENT
                        | Service.BIND_IMPORTANT);
    }

    private boolean enabled = false;

    private final ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            log("onServiceConnected");
            // The cast depends on DeviceCtrlService returning a DeviceBinder from its bind.
            BltDeviceMgr.this.service = (DeviceCtrlService.DeviceBinder) service;
            BltDeviceMgr.this.service.addListener(deviceCallback);
            // Pushes any enabled value set through setEnabled before the binder arrived.
            BltDeviceMgr.this.service.setEnabled(isEnabled());
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            log("onServiceDisconnected");
        }
    };


    private final DeviceConnectionListener deviceCallback = new DeviceConnectionListener() {

        @Override
        public void onDataReceived(String id, byte[] bytes) {
        	for (ComparableWeakRef<DeviceConnectionListener> ref : callbacks) {
				if (ref != null && ref.get() != null){
                    ref.get().onDataReceived(id,bytes);
                }
			}
        }

        @Override
        public boolean shouldConnect(String address, int what) {
            // Every live listener is asked, because its call comes before `|| result`, so it is
            // never short-circuited; the answer is true if any listener says true. Example:
            // listeners answering false, true, false are all called, and the result is true.
            boolean result = false;
            for (ComparableWeakRef<DeviceConnectionListener> ref : callbacks) {
                if (ref != null && ref.get() != null){
                    result = ref.get().shouldConnect(address,what) || result ;
                }
            }
            return  result;
        }

        @Override
        public boolean shouldDisconnect(String address, int what) {
            // Combines the answers the same way as shouldConnect: every listener is called, and
            // one true is enough.
            boolean result = false;
            for (ComparableWeakRef<DeviceConnectionListener> ref : callbacks) {
                if (ref != null && ref.get() != null){
                    result =  ref.get().shouldDisconnect(address,what) || result;
                }
            }
            return  result;
        }

        @Override
        public void onDeviceConnected(String address, BluetoothDevice device) {
            for (ComparableWeakRef<DeviceConnectionListener> ref : callbacks) {
                if (ref != null && ref.get() != null)
                    ref.get().onDeviceConnected(address, device);
            }
		}

        @Override
        public void onDeviceDisConnected(String address, BluetoothDevice device) {
            for (ComparableWeakRef<DeviceConnectionListener> ref : callbacks) {
                if (ref != null && ref.get() != null)
                    ref.get().onDeviceDisConnected(address, device);
            }
		}

        @Override
        public void onDeviceNotFound(String address, DeviceNotFoundReason reason) {
            for (ComparableWeakRef<DeviceConnectionListener> ref : callbacks) {
                if (ref != null && ref.get() != null)
                    ref.get().onDeviceNotFound(address, reason);
            }
		}
	} ;

    @Override
    public void addListener(DeviceConnectionListener cb) {
        mainHandler.post(() -> {
            log("registerDeviceStateCallback");
            // A new wrapper is built on every call, so the duplicate check and removeListener both
            // depend on ComparableWeakRef equality matching wrappers of the same listener.
            final ComparableWeakRef<DeviceConnectionListener> weakRef = new ComparableWeakRef<DeviceConnectionListener>(cb);
            if (!callbacks.contains(weakRef)) {
                callbacks.add(weakRef);
                // Report the current state of each link type to the new listener
                if (isConnected("bs")) {
                    log("registerDeviceStateCallback call onDeviceConnected: bs");
                    cb.onDeviceConnected("bs", service.getDevice("bs"));
                }else {
                    cb.onDeviceNotFound("bs", DeviceNotFoundReason.NORMAL);
                }
                if (isConnected("tws")) {
                    log("registerDeviceStateCallback call onDeviceConnected: tws");
                    cb.onDeviceConnected("tws", service.getDevice("tws"));
                }else {
                    cb.onDeviceNotFound("tws", DeviceNotFoundReason.NORMAL);
                }
                if (isConnected("bg")) {
                    log("registerDeviceStateCallback call onDeviceConnected: bg");
                    cb.onDeviceConnected("bg", service.getDevice("bg"));
                }else {
                    cb.onDeviceNotFound("bg", DeviceNotFoundReason.NORMAL);
                }
                if (isConnected("kb")) {
                    log("registerDeviceStateCallback call onDeviceConnected: kb");
                    cb.onDeviceConnected("kb", service.getDevice("kb"));
                }else {
                    cb.onDeviceNotFound("kb", DeviceNotFoundReason.NORMAL);
                }
            }
        });
    }

    @Override
    public void removeListener(DeviceConnectionListener cb) {
        mainHandler.post(() -> {
            log("unRegisterDeviceStateCallback");
            // Removal also runs on the main looper, so it is queued behind any addListener post
            // made earlier.
            callbacks.remove(new ComparableWeakRef<DeviceConnectionListener>(cb));
        });
    }

    @Override
    public void startBackgroundService() {
		if (service!=null) {
			service.startBackgroundService();
		}
    }

    @Override
    public boolean pairDevice(BluetoothDevice device, String address) {
		// Returns false when the service is not yet bound, which callers cannot tell apart from a
		// refused pairing.
		if (service!=null) {
			return service.pairDevice(device, address);
		}
		return false;
    }

    @Override
    public void connect(String address) {
		if (service!=null) {
			service.connect(address);
		}
    }

    @Override
    public boolean isConnected(String address) {
        return service != null && service.isConnected(address);
    }

    /**
     * Looks up the "tws" device through MApp's manager, formats its address, and reads the login
     * cache keyed by "tws" and that address; the value is stored in MApp.loginResp as well as
     * returned, and null comes back when no "tws" device exists.
     */
    public final DeviceLoginResp getLoginResp() {
        BluetoothDevice device = MApp.getBleManager().getDevice("tws");
        if (device == null) {
            return null;
        }

        String deviceMac = AddressUtils.formatAddress(device.getAddress());
        MApp.loginResp = DataManager.getInstance(MApp.getInstance2()).getLoginCache("tws", deviceMac);
        DeviceLoginResp loginResp = DataManager.getInstance(MApp.getInstance2()).getLoginCache("tws",deviceMac);
        return loginResp;
    }

    @Override
    public BluetoothDevice getDevice(String address) {
        if (service!=null) {
            return service.getDevice(address);
        }
        return null;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public void log(String msg) {
        // Tag is "BltDeviceMgr"; the message reads like "BltDeviceMgr --> release".
        LogUtils.d("BltDeviceMgr", String.format(Locale.getDefault(), "%s --> %s", getClass().getSimpleName(), msg));
    }

    public void release() {
        log("release");
        // Only unregisters and unbinds when a binder was received; otherwise the binding is left
        // as is.
        if (service!=null) {
            service.removeListener(deviceCallback);
            service = null;
            BaseApp.getAppContext().unbindService(serviceConnection);
        }

        // Drops queued addListener and removeListener tasks first, so none of them runs after the
        // clear posted below.
        mainHandler.removeCallbacksAndMessages(null);

        mainHandler.post(() -> {
            log("unRegisterAllDeviceStateCallbacks");
            callbacks.clear();
        });

    }

    @Override
    public void setEnabled(boolean enabled) {
        // Stored even while unbound, so that onServiceConnected can apply it later.
        this.enabled = enabled;
        if (service != null){
            service.setEnabled(enabled);
        }
    }
}
