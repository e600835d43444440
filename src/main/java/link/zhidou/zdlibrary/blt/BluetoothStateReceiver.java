/*
 * Shared broadcast receiver that passes Bluetooth adapter-state, ACL link, bond and
 * connection-state broadcasts to a list of listeners. Adding or removing a listener runs
 * checkState, which registers for the five actions once a live listener exists. Once none remain,
 * it unregisters and clears the singleton, so from must be called again afterwards. Each broadcast
 * walks a copy of the list in insertion order, drops entries whose referent is gone, and stops at
 * the first listener that returns true.
 */
package link.zhidou.zdlibrary.blt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import link.zhidou.zdlibrary.compat.ReceiverCompat;
import link.zhidou.zdlibrary.ref.ComparableWeakRef;

/**
 * 监听蓝牙设备的状态以及配对状态
 * 使用见 {@link OnBluetoothStateListener} 的说明
 */
@SuppressWarnings("unused")
public class BluetoothStateReceiver extends BroadcastReceiver {

    /**
     * Singleton slot, filled lazily by from and reset to null when checkState unregisters.
     */
    private static BluetoothStateReceiver mInstance;

    /**
     * bluetooth state change listener.
     */
    public interface OnBluetoothStateListener {

        /**
         * 蓝牙设备的状态改变
         *
         * @param newState 新状态
         * @param oldState 旧状态
         *
         * @return 是否监听该广播事件，返回true不会继续向当前的receiver下一个监听进行传递
         *         返回false则会继续向下传递
         */
        default boolean onBluetoothStateChanged(int newState, int oldState) {
            // Every callback defaults to false, so a listener that overrides only some callbacks
            // never blocks later listeners from the others.
            return false;
        }

        /**
         * 某个设备的ACL状态改变
         * 包括连接与断开
         *
         * @param isConnected  true连接，否则断开
         * @return 是否监听该广播事件，返回true不会继续向当前的receiver下一个监听进行传递
         *         返回false则会继续向下传递
         */
        default boolean onBluetoothACLStateChanged(boolean isConnected, int transport, BluetoothDevice bluetoothDevice) {
            return false;
        }

        /**
         * 某个设备的连接状态改变
         * 包括连接与断开
         *
         * @return 是否监听该广播事件，返回true不会继续向当前的receiver下一个监听进行传递
         *         返回false则会继续向下传递
         */
        default boolean onBluetoothConnectionStateChanged(int newState, int oldState, BluetoothDevice bluetoothDevice) {
            return false;
        }

        /**
         * 某个设备的配对状态改变
         * 包括未配对，正在配对，已配对
         *
         * @return 是否监听该广播事件，返回true不会继续向当前的receiver下一个监听进行传递
         *         返回false则会继续向下传递
         */
        default boolean onBluetoothBondStateChanged(int newState, int oldState, BluetoothDevice bluetoothDevice) {
            return false;
        }
    }

    /**
     * Listeners in insertion order, wrapped in ComparableWeakRef; entries whose get() returns null
     * are skipped, and they are pruned when a broadcast reaches them.
     */
    private List<ComparableWeakRef<OnBluetoothStateListener>> mListeners;
    private Context mCxt;
    /**
     * Tracks whether this receiver is registered, so registering and unregistering each run once
     * per transition.
     */
    private boolean isRegistered = false;

    private BluetoothStateReceiver(Context cxt) {
        // Keeps the application context, so the singleton does not hold on to an Activity passed
        // in.
        mCxt = cxt.getApplicationContext();
    }

    /**
     * Registration depends only on whether any entry still has a non-null referent; null or
     * emptied entries count for nothing.
     */
    private synchronized void checkState() {
        boolean canListen = false;
        if (mListeners != null) {
            for (ComparableWeakRef<OnBluetoothStateListener> l : mListeners) {
                if (l != null && l.get() != null) {
                    canListen = true;
                    break;
                }
            }
        }

        if (canListen && !isRegistered) {
            ReceiverCompat.registerReceiver(
                    mCxt, this,
                    BluetoothAdapter.ACTION_STATE_CHANGED,
                    BluetoothDevice.ACTION_ACL_CONNECTED,
                    BluetoothDevice.ACTION_ACL_DISCONNECTED,
                    BluetoothDevice.ACTION_BOND_STATE_CHANGED,
                    BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
            isRegistered = true;
        }
        else if (!canListen && isRegistered) {
            // After unregistering, the context, list and singleton are all dropped, so this
            // instance is finished and a later from builds a new receiver.
            ReceiverCompat.unregisterReceiver(mCxt, this);
            isRegistered = false;
            mCxt = null;
            mListeners = null;
            mInstance = null;
        }
    }

    /**
     * Returns the existing instance if there is one; cxt is used only on first creation, and later
     * contexts are ignored.
     */
    public static BluetoothStateReceiver from(Context cxt) {
        if (mInstance == null) {
            mInstance = new BluetoothStateReceiver(cxt);
        }

        return mInstance;
    }

    public void addOnBluetoothStateListener(OnBluetoothStateListener listener) {
        ComparableWeakRef<OnBluetoothStateListener> tagRef = new ComparableWeakRef<>(listener);
        if (mListeners == null) {
            mListeners = new ArrayList<>();
        }

        // Duplicates are judged by ComparableWeakRef's equals, since a new wrapper is built on
        // every call.
        if (!mListeners.contains(tagRef)) {
            mListeners.add(tagRef);
        }

        // Registration happens here, so broadcasts start only after the first live listener is
        // added.
        checkState();
    }

    public void removeOnBluetoothStateListener(OnBluetoothStateListener listener) {
        // Removal builds a fresh wrapper and relies on ComparableWeakRef's equals to match the
        // stored one.
        ComparableWeakRef<OnBluetoothStateListener> tagRef = new ComparableWeakRef<>(listener);
        if (mListeners != null) {
            mListeners.remove(tagRef);
        }

        // Removing the last live listener unregisters the receiver through checkState.
        checkState();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            int newState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
            int oldState = intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, BluetoothAdapter.STATE_OFF);

            // The loop runs over a copy because dead entries are removed from mListeners during
            // it, and changing the list being iterated would break the loop.
            List<ComparableWeakRef<OnBluetoothStateListener>> tempListeners = new ArrayList<>(mListeners);
            for (ComparableWeakRef<OnBluetoothStateListener> l : tempListeners) {
                if (l != null && l.get() != null) {
                    // A true return consumes the event: later listeners are not called, and dead
                    // entries after this one stay until a later broadcast.
                    if (l.get().onBluetoothStateChanged(newState, oldState)) {
                        break;
                    }
                }
                else {
                    mListeners.remove(l);
                }
            }

        }
        else if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
            // Transport is read by its literal extra key, with 0 when the broadcast carries none.
            int transport = intent.getIntExtra("android.bluetooth.device.extra.TRANSPORT", 0);
            BluetoothDevice device;
            // Android 13 and later use the typed getParcelableExtra; older releases use the
            // untyped form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE, BluetoothDevice.class);
            } else {
                device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            }

            List<ComparableWeakRef<OnBluetoothStateListener>> tempListeners = new ArrayList<>(mListeners);
            for (ComparableWeakRef<OnBluetoothStateListener> l : tempListeners) {
                if (l != null && l.get() != null) {
                    // ACL connect and disconnect share one callback, told apart by the first
                    // argument, true here.
                    if (l.get().onBluetoothACLStateChanged(true, transport, device)) {
                        break;
                    }
                }
                else {
                    mListeners.remove(l);
                }
            }

        }
        else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {

            int transport = intent.getIntExtra("android.bluetooth.device.extra.TRANSPORT", 0);
            BluetoothDevice device;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE, BluetoothDevice.class);
            } else {
                device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            }

            List<ComparableWeakRef<OnBluetoothStateListener>> tempListeners = new ArrayList<>(mListeners);
            for (ComparableWeakRef<OnBluetoothStateListener> l : tempListeners) {
                if (l != null && l.get() != null) {
                    if (l.get().onBluetoothACLStateChanged(false, transport, device)) {
                        break;
                    }
                }
                else {
                    mListeners.remove(l);
                }
            }

        }
        else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
            // Bond states default to BOND_NONE when an extra is absent, so a missing previous
            // state reads as unbonded.
            int newState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE);
            int oldState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.BOND_NONE);

            BluetoothDevice device;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE, BluetoothDevice.class);
            } else {
                device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            }

            List<ComparableWeakRef<OnBluetoothStateListener>> tempListeners = new ArrayList<>(mListeners);
            for (ComparableWeakRef<OnBluetoothStateListener> l : tempListeners) {
                if (l != null && l.get() != null) {
                    if (l.get().onBluetoothBondStateChanged(newState, oldState, device)) {
                        break;
                    }
                }
                else {
                    mListeners.remove(l);
                }
            }

        }
        else if (BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED.equals(action)){
            // This action comes from BluetoothAdapter, and its states default to
            // STATE_DISCONNECTED when absent.
            int newState = intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, BluetoothAdapter.STATE_DISCONNECTED);
            int oldState = intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_CONNECTION_STATE, BluetoothAdapter.STATE_DISCONNECTED);

            BluetoothDevice device;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE, BluetoothDevice.class);
            } else {
                device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            }

            List<ComparableWeakRef<OnBluetoothStateListener>> tempListeners = new ArrayList<>(mListeners);
            for (ComparableWeakRef<OnBluetoothStateListener> l : tempListeners) {
                if (l != null && l.get() != null) {
                    if (l.get().onBluetoothConnectionStateChanged(newState, oldState, device)) {
                        break;
                    }
                }
                else {
                    mListeners.remove(l);
                }
            }
        }

        // Runs after every broadcast, so once pruning leaves no live listener the receiver
        // unregisters itself.
        checkState();
    }
}
