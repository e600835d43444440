/*
 * Application class that sets up process-wide services and holds app-wide static state. onCreate
 * enables file logging and a global RxJava error handler, and throws when the signature check
 * fails. Only in the host process does it then initialize crash reporting, audio control, the data
 * manager and the call manager. getBleManager creates the Bluetooth device manager on first use,
 * and release frees it when the application terminates.
 */
package link.zhidou.free.talk.base;

import com.tencent.bugly.BuglyStrategy;
import com.tencent.bugly.crashreport.CrashReport;

import app.media.SpeechTipPlayer;

import link.zhidou.app.base.BaseApp;
import link.zhidou.appdata.bean.DeviceLoginResp;
import link.zhidou.free.talk.ble.BltDeviceMgr;
import link.zhidou.free.talk.call.CallManager;
import link.zhidou.secret.SecretProvider;
import link.zhidou.zdlibrary.deviceinfo.DeviceInfos;
import link.zhidou.zdlibrary.log.LogUtils;
import link.zhidou.zdlibrary.pref.SPUtils;
import link.zhidou.zdlibrary.process.ProcessUtil;
import link.zhidou.zdlibrary.sco.AudioControl;

import app.cloud.DataManager;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public class MApp extends BaseApp {




    public static boolean showBleGuide = true;

    public static DeviceLoginResp loginResp;



    public static MApp getInstance2() {
        // Casts the base class's instance, so it only works once the application object exists and
        // is an MApp.
        return (MApp) BaseApp.instance;
    }



    public static BltDeviceMgr bleManager;

    public static BltDeviceMgr getBleManager() {
        // Created on first access, so release only acts on a manager someone has already
        // requested.
        if (bleManager == null) {
            bleManager = new BltDeviceMgr();
        }
        return bleManager;
    }



    public final void initCrashReport() {
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        // Until the "agreed" preference is true, a fixed model string is reported and no device id
        // is set; after that, the real model and Android id are sent.
        if (!SPUtils.getBoolean(this, "agreed", false)) {
            strategy.setDeviceModel("userdefinedModel");
        } else {
            strategy.setDeviceModel(android.os.Build.MODEL);
            strategy.setDeviceID(DeviceInfos.getAndroidId(this));
        }
        // Uploads come only from the host process, the same process test onCreate uses.
        strategy.setUploadProcess(ProcessUtil.isHostProcess(this));
        strategy.setAppChannel(DeviceInfos.getTranslatorChannel(this));
        CrashReport.initCrashReport(getApplicationContext(), buglyAppId, false, strategy);
    }

    public static final String buglyAppId = "YOUR_BUGLY_APP_ID";

    public static boolean initialized = false;

    public final void initRxJavaErrorHandler(){
        // Replaces RxJava's default handling of undeliverable errors, which would otherwise reach
        // the thread's uncaught-exception handler, with printing and logging.
        RxJavaPlugins.setErrorHandler(throwable -> {
            throwable.printStackTrace();
            String tag = "\n\n\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193 rxJavaCrash \u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\n";
            LogUtils.e(tag);
            LogUtils.e(throwable);
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // File logging and the Rx handler are set up first, so they are active before the
        // signature check and the rest of setup.
        LogUtils.enableLogToFile(this, true);
        initRxJavaErrorHandler();
        // A failed signature check throws, ending startup in whichever process is starting before
        // any further setup.
        if(!SecretProvider.checkSignature(this)){
            throw new RuntimeException("Signature CRASH!!!");
        }
        // Other processes of the app skip crash reporting and these singletons.
        if (ProcessUtil.isHostProcess(this)) {
            initCrashReport();
            AudioControl.init(this);
            DataManager.getInstance(this);
            CallManager.getInstance().start();
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        release();
    }

    public void release() {
        SpeechTipPlayer.release();
        if(bleManager != null){
            bleManager.release();
        }
    }
}
