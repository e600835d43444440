/*
 * Android service that owns the Bluetooth controller (BleUtils) and gives clients a DeviceBinder
 * to register connection listeners, switch the controller on or off, and connect, pair or query
 * devices. The controller is built with that binder, whose notify methods post to a main-looper
 * Handler and walk the weakly held listener list, so listener callbacks run on the main thread.
 * The controller exists only between setEnabled(true) and setEnabled(false) or onDestroy. While it
 * is null, binder queries answer false or null and connect does nothing. A foreground notification
 * is attempted on create, start, bind and enable, gated by the channel check and the microphone
 * permission.
 */
package link.zhidou.free.talk.ble;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import link.zhidou.free.talk.R;
import link.zhidou.free.talk.base.MApp;
import link.zhidou.free.talk.ui.activity.SplashActivity;
import link.zhidou.zdlibrary.deviceinfo.DeviceInfos;
import link.zhidou.zdlibrary.log.LogUtils;
import link.zhidou.zdlibrary.ref.ComparableWeakRef;

import app.ble.ota.BltDeviceManager;
import app.ble.ota.DeviceConnectionListener;
import app.ble.ota.DeviceNotFoundReason;

public class DeviceCtrlService extends Service {

    /**
     * Null while Bluetooth control is off. It is created by setEnabled(true), then released and
     * nulled by setEnabled(false) or onDestroy.
     */
    public BleUtils controller;
    /**
     * Created on the first bind and reused for later binds, so every client shares one listener
     * list.
     */
    public DeviceBinder binder;
    /**
     * Every startForeground call uses this id, so repeated calls replace the single notification
     * rather than adding more.
     */
    public static final int NOTIFICATION_ID = 11187;
    /**
     * Serves as the log tag and as the notification channel id and name.
     */
    public static final String TAG = "BltDeviceMgr";
    public Context context;
    public NotificationManager notificationManager;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // Built before any binder exists, because every notify method posts through it.
        mHandler = new Handler(Looper.getMainLooper());
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        logMessage("onCreate");
        startForegroundIfAllowed();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        logMessage("onStartCommand");
        startForegroundIfAllowed();
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        logMessage("onBind");
        if (binder == null) {
            binder = new DeviceBinder();
        }
        startForegroundIfAllowed();
        return binder;
    }

    public final void startForegroundIfAllowed() {
        // When the DeviceInfos channel check is true, the notification waits until
        // MApp.initialized. Otherwise it is attempted on every call.
        if (!DeviceInfos.isTranslatorChannelHuaweiOrHonor(this) || MApp.initialized) {
            showForegroundNotification();
        }
    }

    /**
     * Releases the controller and drops all listeners without sending disconnect callbacks, unlike
     * setEnabled(false).
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (controller != null) {
            controller.release();
            controller = null;
        }
        if (binder != null) {
            binder.listeners.clear();
            binder = null;
        }
        logMessage("onDestroy");
    }

    public class DeviceBinder extends Binder implements BltDeviceManager {

        /**
         * Weak references let a listener be garbage-collected without removeListener. Cleared
         * references are skipped during dispatch but stay in the list.
         */
        public final List<ComparableWeakRef<DeviceConnectionListener>> listeners = new ArrayList<>();

        @Override
        public void addListener(DeviceConnectionListener listener) {
        // A new wrapper is built on each call, so contains here, like remove below, finds an
        // existing entry only through ComparableWeakRef's equals.
        ComparableWeakRef<DeviceConnectionListener> ref = new ComparableWeakRef<>(listener);
            if (!listeners.contains(ref)) {
                listeners.add(ref);
            }
        }

        @Override
        public void removeListener(DeviceConnectionListener listener) {
          ComparableWeakRef<DeviceConnectionListener> ref = new ComparableWeakRef<>(listener);
            listeners.remove(ref);
        }

        @Override
        public void connect(String address) {
            // Ignored silently while the controller is off.
            if (controller != null) {
                controller.tryConnectBle(address);
            }
        }

        @Override
        public boolean pairDevice(BluetoothDevice device, String sourceMac) {
            // Reports false when the controller is off instead of attempting a pairing.
            if (controller != null) {
                return controller.resetDeviceType(device, sourceMac);
            }
            return false;
        }

        @Override
        public void startBackgroundService() {
            startForegroundIfAllowed();
        }

        @Override
        public BluetoothDevice getDevice(String address) {
            if (controller != null) {
                return controller.getDeviceByType(address);
            }
            return null;
        }

        @Override
        public boolean isConnected(String address) {
            return controller != null && controller.isDeviceTypeConnected(address);
        }

        /**
         * Posts to the main thread, where each live listener receives the event in the order it
         * was added.
         */
        public void notifyDeviceConnected(final String address, final BluetoothDevice data) {
          mHandler.post(() -> {
                for (ComparableWeakRef<DeviceConnectionListener> listener : listeners) {
                    if (listener != null && listener.get() != null) {
                        listener.get().onDeviceConnected(address, data);
                    }
                }
            });
        }

        public void notifyDeviceDisconnected(final String address, final BluetoothDevice data) {
          mHandler.post(() -> {
                for (ComparableWeakRef<DeviceConnectionListener> listener : listeners) {
                    if (listener != null && listener.get() != null) {
                        listener.get().onDeviceDisConnected(address, data);
                    }
                }
            });
        }

        /**
         * Asks listeners in order and stops at the first whose shouldConnect returns true. For
         * example, with listeners A, B and C, if B returns true then C is never asked.
         */
        public void notifyStatusUntilHandled(final String address, final int status) {
          mHandler.post(() -> {
                for (ComparableWeakRef<DeviceConnectionListener> listener : listeners) {
                    if (listener != null && listener.get() != null) {
                        if (listener.get().shouldConnect(address, status)) {
                            break;
                        }
                    }
                }
            });
        }

        /**
         * Same first-handler-wins walk as notifyStatusUntilHandled, using shouldDisconnect.
         */
        public void notifyEventUntilHandled(final String address, final int event) {
          mHandler.post(() -> {
                for (ComparableWeakRef<DeviceConnectionListener> listener : listeners) {
                    if (listener != null && listener.get() != null) {
                        if (listener.get().shouldDisconnect(address, event)) {
                            break;
                        }
                    }
                }
            });
        }

        /**
         * The same array instance goes to every listener, so they all see the same bytes.
         */
        public void notifyDataReceived(final String address, final byte[] data) {
          mHandler.post(() -> {
                for (ComparableWeakRef<DeviceConnectionListener> listener : listeners) {
                    if (listener != null && listener.get() != null) {
                        listener.get().onDataReceived(address, data);
                    }
                }
            });
        }

        @Override
        public void setEnabled(boolean enabled) {
            //打开或关闭蓝牙状态
            if (enabled && controller == null) {
                // Repeating the current state does nothing. Disabling first queues disconnect
                // events with a null device for the "bs" and "tws" types that are still connected,
                // so listeners must accept a null BluetoothDevice. Those events are posted, so
                // they run after the controller has already been released and nulled.
                startForegroundIfAllowed();
                // Passes the service's binder field, the object clients get from onBind, so the
                // controller's notify calls reach the listeners registered on it.
                controller = new BleUtils(DeviceCtrlService.this.getApplicationContext(), binder);
            } else if (!enabled && controller != null) {
                //关闭
                if (controller.isDeviceTypeConnected("bs")) {
                    notifyDeviceDisconnected("bs", null);
                }
                if (controller.isDeviceTypeConnected("tws")) {
                    notifyDeviceDisconnected("tws", null);
                }
                controller.release();
                controller = null;
            }
        }

        public void notifyDeviceNotFound(final String address, final DeviceNotFoundReason reason) {
          mHandler.post(() -> {
                for (ComparableWeakRef<DeviceConnectionListener> listener : listeners) {
                    if (listener != null && listener.get() != null) {
                        listener.get().onDeviceNotFound(address, reason);
                    }
                }
            });
        }
    }

    /**
     * Returns without a notification when RECORD_AUDIO is not granted on API 23 and above. Any
     * failure while building or starting is caught and logged, so the service keeps running
     * without foreground status.
     */
    public final void showForegroundNotification() {
        // 判定 API 合法性，如果没有麦克风权限，则不允许启动前台服务
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.RECORD_AUDIO) !=
                PackageManager.PERMISSION_GRANTED) {
            return;
        }

        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created only when no channel with this id exists yet.
            if (notificationManager.getNotificationChannel(TAG) == null) {
                NotificationChannel channel = new NotificationChannel(TAG, TAG, NotificationManager.IMPORTANCE_HIGH);
                channel.enableLights(true);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                notificationManager.createNotificationChannel(channel);
            }
            builder = new Notification.Builder(getApplicationContext(), TAG);
        } else {
            builder = new Notification.Builder(getApplicationContext());
        }

        Notification notification;
        try {
            Intent notificationIntent = new Intent(Intent.ACTION_MAIN);
            notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            notificationIntent.setClass(context, SplashActivity.class);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            // FLAG_CANCEL_CURRENT replaces any earlier intent with this request code. From API 31
            // a mutability flag is required, so FLAG_IMMUTABLE is added there.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent,
                    Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE
                            : PendingIntent.FLAG_CANCEL_CURRENT);

            builder.setContentIntent(pendingIntent)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                    .setContentTitle(getResources().getString(R.string.app_name))
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentText(getResources().getString(R.string.app_name))
                    .setWhen(System.currentTimeMillis());

            notification = builder.build(); // 获取构建好的Notification
            // FLAG_ONGOING_EVENT keeps the notification from being swiped away.
            notification.flags = notification.flags | Notification.FLAG_ONGOING_EVENT;
            startForeground(NOTIFICATION_ID, notification);

            logMessage("startForeground");
        } catch (Exception e) {
            e.printStackTrace();
            logMessage("startForeground error : " + e.toString());
        }
    }

    public void logMessage(String msg) {
        // Prefixes each message with the runtime class's simple name.
        LogUtils.d(TAG, String.format(Locale.getDefault(), "%s --> %s", getClass().getSimpleName(), msg));
    }

    public Handler mHandler;
}
