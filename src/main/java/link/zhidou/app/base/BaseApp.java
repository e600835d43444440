/*
 * Serves as the application object. It stores itself in a static field for global access,
 * initializes the xUtils, toast and network-state helpers at startup, and registers itself for
 * activity lifecycle callbacks. Those callbacks keep three things: a list of live activities, the
 * activity most recently started or resumed, and a resumed flag for each activity class name.
 * finishActivitiesExcept and isCurrentActivity read this state. It also opens one database lazily
 * and caches it until closeDatabase, and implements the logging interface by delegating each call
 * to DefaultLogTool with itself as the owner.
 */
package link.zhidou.app.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import link.zhidou.zdlibrary.bean.ErrBody;
import link.zhidou.zdlibrary.log.IDefaultLogTool;
import link.zhidou.zdlibrary.net.NetworkState;

import loading.LoadingDialog;
import logging.DefaultLogTool;

import androidx.multidex.MultiDex;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

import toast.ToastInitializer;

public class BaseApp extends Application implements Application.ActivityLifecycleCallbacks, IDefaultLogTool {
    public List<Activity> activities = new ArrayList<>();
    /**
     * Updated by both onActivityStarted and onActivityResumed. The pause, stop and destroy
     * callbacks leave it as it is, so it keeps its last value after that activity goes away.
     */
    public Activity currentActivity = null;
    /**
     * Assigned in onCreate, so getInstance and getAppContext return null if called before the
     * application has been created.
     */
    public static BaseApp instance;
    /**
     * Keyed by class name, so all instances of one activity class share a single entry, and the
     * last pause or resume of any of them decides its value. A class that has never been resumed
     * has no entry at all.
     */
    public final Map<String, Boolean> resumedStates = new HashMap<>();

    public static BaseApp getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can be
        // loaded by the initialization code that follows.
        MultiDex.install(this);
    }

    /**
     * 结束当前所有Activity，除了指定的Activity。
     *
     * @param activities 排除的Activity列表
     */
    public void finishActivitiesExcept(Class<?>... activities) {
        // Works on a copy because onActivityDestroyed removes entries from the shared list.
        // Classes match by exact name, so a subclass of an excluded class is still finished. With
        // no arguments, every tracked activity is finished.
        List<Activity> activityList = new ArrayList<>(this.activities);
        for (Activity activity : activityList) {
            boolean shouldFinish = true;
            for (Class<?> clazz : activities) {
                if (activity.getClass().getName().equals(clazz.getName())) {
                    shouldFinish = false;
                    break;
                }
            }
            if (shouldFinish) {
                activity.finish();
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the helper initializations so that anything they run can already reach the
        // singleton.
        instance = this;
        x.Ext.init(this);
        new ToastInitializer(this);
        NetworkState.from(this);
        // Tracking begins here, so activities appear in the list from their onActivityCreated
        // onward.
        this.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // The platform calls onTerminate only in emulated processes, so on devices the callbacks
        // are not unregistered through this path.
        this.unregisterActivityLifecycleCallbacks(this);
    }

    @Override
    public void enableLog(boolean enabled) {
        // Each logging method below forwards to the matching DefaultLogTool static call, passing
        // this object as the logger.
        DefaultLogTool.enableLog(this, enabled);
    }

    @Override
    public void enableLogToFile(Context context, boolean enabled) {
        DefaultLogTool.enableLogToFile(this, context, enabled);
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
    public void log(String msg) {
        DefaultLogTool.log(this, msg);
    }

    @Override
    public void loge(String msg) {
        DefaultLogTool.loge(this, msg);
    }

    @Override
    public void loge(String msg, Throwable e) {
        DefaultLogTool.loge(this, msg, e);
    }

    @Override
    public void loge(Throwable e) {
        DefaultLogTool.loge(this, e);
    }

    @Override
    public void writeCrashLogToFile(Context context, Throwable e) {
        DefaultLogTool.writeCrashLogToFile(this, context, e);
    }

    /**
     * Null until getDatabase first runs, and null again after a successful closeDatabase.
     */
    public DbManager database;

    public DbManager getDatabase() {
        // Opens the database named CustomDatabase on first use and returns the cached manager on
        // later calls. A DbException is wrapped in an unchecked IllegalStateException.
        if (database == null) {
            try {
                // Write-ahead logging is switched on each time the database is opened, and the
                // name of each newly created table is written to the log.
                database = x.getDb(new DbManager.DaoConfig()
                        .setDbName("CustomDatabase")
                        .setAllowTransaction(true)
                        .setTableCreateListener((db, event) -> {
                            log("create: " + event.getName());
                        })
                        .setDbOpenListener(builder -> builder.getDatabase().enableWriteAheadLogging())
                    );
            } catch (DbException e) {
                throw new IllegalStateException(e);
            }
        }
        return database;
    }

    public void closeDatabase() {
        try {
            // getDatabase() opens a database if none exists, so calling this with none open
            // creates one just to close it. If close throws, the error is logged and the field
            // keeps the old instance.
            getDatabase().close();
            database = null;
        } catch (Exception e) {
            loge(e);
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle bundle) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // Together with onActivityPaused, this sets the class's flag to true on resume and back to
        // false on pause.
        resumedStates.put(activity.getClass().getName(), true);
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        resumedStates.put(activity.getClass().getName(), false);
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

    }

    public boolean isCurrentActivity(Class<? extends Activity> clazz) {
        // Compares class names, so it returns false before any activity has started, and true for
        // any instance of the class when one is current.
        return currentActivity != null && currentActivity.getClass().getName().equals(clazz.getName());
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        activities.remove(activity);
        LoadingDialog.dismiss(activity);
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }
}
