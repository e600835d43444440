/*
 * Gives any implementing class logging and error-text helpers without needing a base class. Each
 * default method passes the object itself, as the first argument, to the static method of
 * DefaultLogTool with the same name and returns that method's result unchanged. The interface
 * keeps no state of its own, so any setting made through enableLog is held outside it.
 */
package link.zhidou.zdlibrary.log;

import android.content.Context;

import link.zhidou.zdlibrary.bean.ErrBody;

import logging.DefaultLogTool;

/**
 * Logging for any class that implements it; the bodies are in DefaultLogTool, so an implementer
 * defines only what it changes (usually getLogTag).
 */
public interface IDefaultLogTool {
    default void enableLog(boolean isEnable) {
        DefaultLogTool.enableLog(this, isEnable);
    }

    default void enableLogToFile(Context context, boolean isEnable) {
        DefaultLogTool.enableLogToFile(this, context, isEnable);
    }

    default String getCause(Throwable e) {
        return DefaultLogTool.getCause(this, e);
    }

    default ErrBody getErrorBody(Throwable e) {
        return DefaultLogTool.getErrorBody(this, e);
    }

    default String getErrorMsg(Throwable e) {
        return DefaultLogTool.getErrorMsg(this, e);
    }

    /**
     * Overriding this changes only what this method returns to its callers; none of the other
     * defaults here call it, since they all pass this straight to DefaultLogTool.
     */
    default String getLogTag() {
        return DefaultLogTool.getLogTag(this);
    }

    default String getThrowableStr(Throwable e) {
        return DefaultLogTool.getThrowableStr(this, e);
    }

    default void log(String msg) {
        DefaultLogTool.log(this, msg);
    }

    default void loge(String msg) {
        DefaultLogTool.loge(this, msg);
    }

    default void loge(String msg, Throwable e) {
        DefaultLogTool.loge(this, msg, e);
    }

    default void loge(Throwable e) {
        DefaultLogTool.loge(this, e);
    }

    default void writeCrashLogToFile(Context context, Throwable e) {
        DefaultLogTool.writeCrashLogToFile(this, context, e);
    }
}
