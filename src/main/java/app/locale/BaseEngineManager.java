package app.locale;

import android.content.Context;

import link.zhidou.app.base.BaseApp;
import link.zhidou.zdlibrary.log.LogUtils;

import org.xutils.DbManager;

/**
 * Base of the engine managers: the context, logging and the app database that keeps the engine
 * configuration and policies.
 */
public abstract class BaseEngineManager {
    public final Context context;

    public BaseEngineManager(Context context) {
        this.context = context;
    }

    public void log(String msg) {
        LogUtils.d("Translator", getClass().getSimpleName() + ": " + msg);
    }

    public String errorMessage(Throwable e) {
        return LogUtils.getCause(e);
    }

    public DbManager getDb() {
        return BaseApp.getInstance().getDatabase();
    }
}
