/*
 * Shows an image button that turns mobile data on or off and tints itself by the current state:
 * colorOn or no tint when data is on, colorOff when it is off, and colorOther plus disabled in
 * airplane mode or when there is no default data subscription. While the view is attached, a
 * broadcast receiver watches SIM and subscription changes. In airplane mode it stops listening;
 * otherwise it starts a PhoneStateListener for the default data subscription on a private
 * HandlerThread. Every listener callback, and the delayed check after a click, calls
 * updateIconState, which rereads airplane mode and data state from the system instead of from
 * stored fields.
 */
package link.zhidou.zdwidget.statusbar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import link.zhidou.zdwidget.R;

public class SimDataSwitchView extends AppCompatImageView implements View.OnClickListener {

    /**
     * Runs for each registered broadcast; it needs API 24 for getDefaultDataSubscriptionId and
     * ignores events while there is no default data subscription.
     */
    public final BroadcastReceiver simStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Build.VERSION.SDK_INT < 24)
                return;
            int subId = SubscriptionManager.getDefaultDataSubscriptionId();
            if (subId == SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
                return;
            }

            // 飞行模式启用，则移除监听
            boolean flightMode = 1 == Settings.System.getInt(getContext().getContentResolver(),
                    Settings.Global.AIRPLANE_MODE_ON, -1);
            // Airplane mode counts as on only when the setting reads 1; a missing value gives -1
            // and counts as off. Starting is a no-op when the listener already watches the same
            // subscription.
            if (flightMode) {
                if (null != listener)
                    stopListening();
                updateIconState();
            } else {
                startListening(subId);
            }
        }
    };
    /**
     * Non-null only between startListening and stopListening; its subId says which subscription it
     * watches.
     */
    public SubscriptionStateListener listener;
    /**
     * Created lazily by startListening and quit and cleared by stopListening, so each new listener
     * gets a fresh thread.
     */
    public HandlerThread listenerThread;

    /**
     * A colorOn of 0, the default, means the data-on state shows the drawable untinted.
     */
    public int colorOn, colorOff, colorOther;

    public SimDataSwitchView(@NonNull Context context) {
        this(context, null);
    }

    public SimDataSwitchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimDataSwitchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Keeps an image set in XML; the default icon is used only when none was given.
        if (null == getDrawable()) {
            setImageResource(R.mipmap.zdwidget_statusbar_data);
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SimDataSwitchView);
        colorOn = typedArray.getColor(R.styleable.SimDataSwitchView_sim_data_switch_color_on, 0);
        colorOff = typedArray.getColor(R.styleable.SimDataSwitchView_sim_data_switch_color_off,
                getContext().getResources().getColor(R.color.md_grey_700));
        colorOther = typedArray.getColor(R.styleable.SimDataSwitchView_sim_data_switch_color_other,
                getContext().getResources().getColor(R.color.md_grey_800));
        typedArray.recycle();

        setOnClickListener(this);
        // Sets the first tint from the current system state before any broadcast arrives.
        updateIconState();
    }

    /**
     * Checks airplane mode first, then the API level, then the default data subscription, then the
     * data switch. Below API 26 it leaves the tint and enabled state as they were, except in
     * airplane mode. If a telephony call throws, the exception is printed and the tint stays
     * unchanged, though the view has already been enabled.
     */
    private void updateIconState() {

        boolean flightMode = 1 == Settings.System.getInt(getContext().getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, -1);
        if (flightMode) {
            setColorFilter(colorOther, PorterDuff.Mode.SRC_ATOP);
            setEnabled(false);
            return;
        }

        if (Build.VERSION.SDK_INT < 26)
            return;

        // 系统版本支持，判断是否有默认活动的订阅
        int subId = SubscriptionManager.getDefaultDataSubscriptionId();
        if (subId == SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
            setColorFilter(colorOther, PorterDuff.Mode.SRC_ATOP);
            setEnabled(false);
        } else {
            setEnabled(true);
            try {
                TelephonyManager tcmgr = (TelephonyManager) getContext()
                        .getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);

                boolean dataEnable = tcmgr.isDataEnabled();
                if (dataEnable) {
                    if (0 != colorOn) {
                        setColorFilter(colorOn, PorterDuff.Mode.SRC_ATOP);
                    } else {
                        clearColorFilter();
                    }
                } else {
                    setColorFilter(colorOff, PorterDuff.Mode.SRC_ATOP);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Calls getServiceStateForSubscriber for the given subscription and reads the ServiceState
     * field mDataRegState, both by reflection. Returns true when either the overall state or the
     * data registration state is in service, and false if any reflective step throws.
     */
    public final boolean hasService(int subId) {
        try {
            // Setup methods
            Class tmClass = TelephonyManager.class;
            Method getServiceStateForSubscriber =
                    tmClass.getMethod("getServiceStateForSubscriber", int.class);

            TelephonyManager tcmgr = (TelephonyManager) getContext()
                    .getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);

            ServiceState serviceState =
                    (ServiceState) getServiceStateForSubscriber.invoke(tcmgr, subId);

            // Setup fields
            Field mDataRegState = ServiceState.class.getField("mDataRegState");
            mDataRegState.setAccessible(true);

            int data = (int) mDataRegState.get(serviceState);
            int pss = serviceState.getState();

            // opt for service on any sim
            return pss == ServiceState.STATE_IN_SERVICE || data == ServiceState.STATE_IN_SERVICE;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Does nothing for the same subId; switching to another subscription first tears down the old
     * listener and its thread. The listener's handler runs on the HandlerThread's looper, and its
     * mSubId is written before tm.listen so the registered listener carries the id it was created
     * for.
     */
    public final void startListening(int subId) {
        if (listener != null) {
            if (listener.subId == subId)
                return;

            stopListening();
        }

        if (null == listenerThread) {
            listenerThread = new HandlerThread("statusBar_sim_switch");
            listenerThread.start();
        }

        TelephonyManager tm =
                (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        listener = new SubscriptionStateListener(listenerThread.getLooper(), subId);
        listener.writeSubIdReflective(subId);

        // Registers for service state, data connection state and the user's mobile data setting;
        // each of these callbacks refreshes the icon.
        tm.listen(listener,
                PhoneStateListener.LISTEN_SERVICE_STATE
                        | PhoneStateListener.LISTEN_DATA_CONNECTION_STATE
                        | PhoneStateListener.LISTEN_USER_MOBILE_DATA_STATE);
    }

    /**
     * Unregisters with LISTEN_NONE before quitting the thread; quitSafely lets messages that are
     * already due finish first.
     */
    public final void stopListening() {
        if (listener == null) {
            return;
        }

        TelephonyManager tm =
                (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(listener, PhoneStateListener.LISTEN_NONE);
        listenerThread.quitSafely();
        listenerThread = null;
        listener = null;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Listening itself is started from the receiver when one of these broadcasts arrives, not
        // here.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.SERVICE_STATE");
        filter.addAction("android.intent.action.SIM_STATE_CHANGED");
        filter.addAction("android.intent.action.ACTION_SUBINFO_RECORD_UPDATED");
        filter.addAction("android.intent.action.ACTION_DEFAULT_DATA_SUBSCRIPTION_CHANGED");
        filter.addAction("android.intent.action.ACTION_DEFAULT_VOICE_SUBSCRIPTION_CHANGED");
        filter.addAction("android.provider.Telephony.SPN_STRINGS_UPDATED");
        filter.addAction("android.intent.action.SERVICE_STATE");
        getContext().registerReceiver(simStateReceiver, filter);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Registered on every attach and unregistered on every detach, so the two must stay
        // paired; unregistering a receiver that was never registered throws
        // IllegalArgumentException.
        getContext().unregisterReceiver(simStateReceiver);
        if (null != listener) {
            stopListening();
        }
    }

    /**
     * Needs API 26 for isDataEnabled and setDataEnabled. Sets data to the opposite of its current
     * value, then greys out and disables the view so further clicks are ignored until
     * updateIconState runs 3000 ms later and rereads the real state.
     */
    @Override
    public void onClick(View v) {
        if (Build.VERSION.SDK_INT < 26)
            return;

        TelephonyManager tcmgr = (TelephonyManager) getContext()
                .getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);

        boolean currentIsEnabled = tcmgr.isDataEnabled();

        tcmgr.setDataEnabled(!currentIsEnabled);
        setColorFilter(colorOther, PorterDuff.Mode.SRC_ATOP);
        setEnabled(false);

        // 发送广播通知数据开关状态
        Intent intent = new Intent("link.zhidou.SIM_DATA_SWITCH_CHANGED");
        // The extra carries the value that was requested, not one read back after the change.
        intent.putExtra("enabled", !currentIsEnabled);
        getContext().sendBroadcast(intent);

        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateIconState();
            }
        }, 3000);
    }

    /**
     * Holds a Handler on the given looper that treats the LISTEN_* flags as message codes and
     * sends each to the matching callback; all three callbacks only call updateIconState.
     */
    public class SubscriptionStateListener extends PhoneStateListener {
        public final Handler handler;
        public int subId;

        public SubscriptionStateListener(Looper looper, int subId) {
            this.subId = subId;
            this.handler = new Handler(looper) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case LISTEN_SERVICE_STATE:
                            onServiceStateChanged((ServiceState) msg.obj);
                            break;
                        case LISTEN_DATA_CONNECTION_STATE:
                            onDataConnectionStateChanged(msg.arg1, msg.arg2);
                            break;
                        case LISTEN_USER_MOBILE_DATA_STATE:
                            onUserMobileDataStateChanged((Boolean) msg.obj);
                            break;
                    }
                }
            };
        }

        /**
         * Reads PhoneStateListener's private mSubId; returns -1 if the field is missing or cannot
         * be read.
         */
        public final int readSubIdReflective() {
            int subId;
            try {
                Field mSubIdField =
                        PhoneStateListener.class.getDeclaredField("mSubId");
                mSubIdField.setAccessible(true);
                subId = (int) mSubIdField.get(this);
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }

            return subId;
        }

        /**
         * True only on API 26 and up when the subscription stored in this listener is the default
         * data subscription and mobile data is enabled; otherwise false.
         */
        public boolean isActiveDataSub() {
            TelephonyManager tcmgr = (TelephonyManager) getContext()
                    .getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);

            // 系统版本支持，判断是否有默认活动的订阅
            if ((Build.VERSION.SDK_INT >= 26) &&
                    readSubIdReflective() == SubscriptionManager.getDefaultDataSubscriptionId()) {
                // 判断是否允许数据业务
                boolean dataEnable = tcmgr.isDataEnabled();
                return dataEnable;
            } else {
                return false;
            }
        }

        /**
         * Overwrites the private mSubId with the given id; any failure is printed and the field is
         * left as it was.
         */
        public final void writeSubIdReflective(int subId) {
            try {
                Field mSubIdField =
                        PhoneStateListener.class.getDeclaredField("mSubId");
                mSubIdField.setAccessible(true);
                mSubIdField.set(this, new Integer(subId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onDataConnectionStateChanged(int state, int networkType) {
            // 更新图标
            updateIconState();
        }

        @Override
        public void onServiceStateChanged(ServiceState serviceState) {
            // 更新图标
            updateIconState();
        }

        @Override
        public void onUserMobileDataStateChanged(boolean enabled) {
            // 更新图标
            updateIconState();
        }
    }
}
