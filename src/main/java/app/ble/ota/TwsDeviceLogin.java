/*
 * Supplies cloud credentials for the Bluetooth device registered under the "tws" type, and reads
 * its login cache from DataManager. A single lazily built instance holds the reflectively found
 * Application context and a cache of the last address and name. getInstanceKeeping sets whether
 * that cache may stand in for a missing device, and getInstance disables and clears it.
 * getFreeTalkCredential resolves an address, updates the cache, checks the base type and the
 * stored token, and only then builds a Credential. The save methods and logging forwarders share
 * the same instance.
 */
package app.ble.ota;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Method;

import app.cloud.DataManager;
import logging.DefaultLogTool;
import app.media.AddressUtils;
import app.tts.Credential;
import app.tts.CredentialProvider;
import link.zhidou.appdata.bean.DeviceLoginResp;
import link.zhidou.free.talk.base.MApp;
import link.zhidou.secret.SecretProvider;
import link.zhidou.zdlibrary.bean.ErrBody;
import link.zhidou.zdlibrary.blt.BluetoothDeviceUtil;
import link.zhidou.zdlibrary.log.IDefaultLogTool;

/**
 * 获取登录信息
 */
public class TwsDeviceLogin implements CredentialProvider, IDefaultLogTool {
    /**
     * Key for the BLE manager's device lookup and for DataManager's token and login-cache entries.
     */
    public String deviceType = "tws";
    /**
     * Singleton slot, filled once by getInstanceKeeping.
     */
    public static TwsDeviceLogin instance = null;
    /**
     * Overwritten on every getInstanceKeeping call; when set, a missing device falls back to
     * cachedAddress and cachedName.
     */
    public boolean keepState = false;
    public String cachedAddress = "";
    public String cachedName = "";

    public static final TwsDeviceLogin getInstance() {
        return getInstanceKeeping(false);
    }

    // keepState 为 true 时保留设备断开前缓存的地址和名称，否则清空
    public static final TwsDeviceLogin getInstanceKeeping(boolean keepState) {
        // The second null test inside the class lock keeps two concurrent first calls from
        // building two instances.
        if (instance == null) {
            synchronized (TwsDeviceLogin.class) {
                if (instance == null) instance = new TwsDeviceLogin();
            }
        }
        // Happens on every call: false clears the cache, while true keeps whatever
        // getFreeTalkCredential last stored.
        instance.cachedAddress = keepState ? instance.cachedAddress : "";
        instance.cachedName = keepState ? instance.cachedName : "";
        instance.keepState = keepState;
        return instance;
    }

    @Override
    public Credential getCredential(String baseType) {
        return getFreeTalkCredential(baseType);
    }

    /**
     * Application found by findApplication during construction; null if neither lookup succeeds.
     */
    public Context context;

    public TwsDeviceLogin() {
        context = findApplication();
    }

    /**
     * Tries ActivityThread.currentApplication, then AppGlobals.getInitialApplication, both through
     * reflection; exceptions are discarded and null results when both fail.
     */
    private static final Application findApplication() {
        // Use reflection to be able to get Application info without context.
        Application app = null;
        try {
            Class<?> activityThread =
                    Class.forName("android.app.ActivityThread");
            Method method = activityThread.getDeclaredMethod("currentApplication");
            method.setAccessible(true);
            app = (Application) method.invoke(null);
        } catch (Exception ignore) {
        }
        if (app != null) {
            return app;
        }

        try {
            // try the other way
            Method method = Class.forName("android.app.AppGlobals")
                    .getDeclaredMethod("getInitialApplication");
            method.setAccessible(true);
            app = (Application) method.invoke(null);
        } catch (Exception ignore) {
        }
        return app;
    }

    @Override
    public DeviceLoginResp getLoginResp() {
        BluetoothDevice device = MApp.getBleManager().getDevice(deviceType);
        // Depends on a live device only; the keepState cache is not consulted, so a disconnected
        // device gives null.
        if (null == device) {
            log("device is null");
            return null;
        }
        String address = AddressUtils.formatAddress(device.getAddress());
        return DataManager.getInstance(context).getLoginCache(deviceType, address);
    }

    @Override
    public Credential getFreeTalkCredential(String baseType) {
        BluetoothDevice device = MApp.getBleManager().getDevice(deviceType);
        String address = null;
        // With no device, keepState decides between cachedAddress and null; null leads to the
        // early return below.
        if (device == null) {
            address = keepState ? cachedAddress : null;
        } else {
            address = device.getAddress();
        }
        // Name comes from cachedName, "" or BluetoothDeviceUtil for a live device, and is used
        // only to update cachedName.
        String name = device == null ? keepState ? cachedName : "" : BluetoothDeviceUtil.getDeviceName(MApp.getAppContext(), device);
        // Updated ahead of the later checks, so the raw address is cached even for a rejected base
        // type or a missing token; keepState false sets null and "".
        cachedAddress = keepState ? address : null;
        cachedName = keepState ? name : "";
        if (TextUtils.isEmpty(address)) {
            log("device is null");
            return null;
        }
        // Only the four listed codes pass; any other base type, or null, returns null.
        if (!"A9".equals(baseType) && !"BE".equals(baseType) && !"CH".equals(baseType) && !"D6".equals(baseType)) {
            return null;
        }
        Credential info = new Credential();
        // Formatted after the gates; the token lookup and the Credential both use this form.
        address = AddressUtils.formatAddress(address);
        String token = DataManager.getInstance(context).getDogToken(deviceType, address);
        //判断设备是否登录过
        if (TextUtils.isEmpty(token)) {
            log("token is null");
            return null;
        }
        info.setAppId(SecretProvider.getAppId(context));
        info.setToken(token);
        info.setAddress(address);
        return info;
    }


    /**
     * Only the four accepted types reach DataManager.clearDogToken, which receives deviceType and
     * the token.
     */
    public final void saveToken(String type, String token) {
        if ("A9".equals(type) || "BE".equals(type) || "CH".equals(type) || "D6".equals(type)) {
            DataManager.getInstance(context).clearDogToken(deviceType, token);
        }
    }

    /**
     * Same gate; deviceType and the secret go to DataManager.clearRttToken.
     */
    public final void saveSecret(String type, String secret) {
        if ("A9".equals(type) || "BE".equals(type) || "CH".equals(type) || "D6".equals(type)) {
            DataManager.getInstance(context).clearRttToken(deviceType, secret);
        }
    }

    /**
     * The logging methods from here down pass this instance and their arguments straight to
     * DefaultLogTool.
     */
    @Override
    public void enableLog(boolean z) {
        DefaultLogTool.enableLog(this, z);
    }

    @Override
    public void enableLogToFile(Context context, boolean z) {
        DefaultLogTool.enableLogToFile(this, context, z);
    }

    @Override
    public String getCause(Throwable e) {
        return DefaultLogTool.getCause(this, e);
    }

    @Override
    public ErrBody getErrorBody(Throwable e) {
        return DefaultLogTool.getErrorBody(this, e);
    }

    @Override
    public String getErrorMsg(Throwable e) {
        return DefaultLogTool.getErrorMsg(this, e);
    }

    @Override
    public String getLogTag() {
        return DefaultLogTool.getLogTag(this);
    }

    @Override
    public String getThrowableStr(Throwable e) {
        return DefaultLogTool.getThrowableStr(this, e);
    }

    @Override
    public void log(String s) {
        DefaultLogTool.log(this, s);
    }

    @Override
    public void loge(String s) {
        DefaultLogTool.loge(this, s);
    }

    @Override
    public void writeCrashLogToFile(Context context, Throwable e) {
        DefaultLogTool.writeCrashLogToFile(this, context, e);
    }

    @Override
    public void loge(String s, Throwable e) {
        DefaultLogTool.loge(this, s, e);
    }

    @Override
    public void loge(Throwable e) {
        DefaultLogTool.loge(this, e);
    }
}
