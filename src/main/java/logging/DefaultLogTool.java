/*
 * Static bodies for an IDefaultLogTool's methods, each taking the tool as its first argument.
 * Logging is on by default and is switched off per tool through a weakly held, synchronized set
 * that the log calls check. The error and log helpers call back through the tool. So getErrorMsg
 * and the log calls use whatever getErrorBody, getCause, getLogTag and getThrowableStr the tool
 * itself provides.
 */
package logging;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import errors.ErrorParser;

import link.zhidou.appdata.exception.DelegateException;
import link.zhidou.zdlibrary.bean.ErrBody;
import link.zhidou.zdlibrary.log.IDefaultLogTool;
import link.zhidou.zdlibrary.log.LogUtils;

/**
 * The bodies of IDefaultLogTool's methods, with the tool passed first.
 */
public final class DefaultLogTool {
    /**
     * Holds only the tools that turned logging off, and adding a tool twice has no further effect.
     * Weak references let a tool be collected without enableLog(tool, true) ever being called.
     */
    private static final Set<IDefaultLogTool> disabled = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    public static void enableLog(IDefaultLogTool tool, boolean isEnable) {
        if (isEnable) disabled.remove(tool);
        else disabled.add(tool);
    }

    public static void enableLogToFile(IDefaultLogTool tool, Context context, boolean isEnable) {
        LogUtils.enableLogToFile(context, isEnable);
    }

    public static String getCause(IDefaultLogTool tool, Throwable e) {
        return LogUtils.getCause(e);
    }

    /**
     * The server's error body of an HTTP error, or null when there is none.
     */
    public static ErrBody getErrorBody(IDefaultLogTool tool, Throwable e) {
        try {
            return ErrorParser.parse(e);
        } catch (DelegateException ex) {
            // A DelegateException from the parser is treated as having no body.
            return null;
        }
    }

    public static String getErrorMsg(IDefaultLogTool tool, Throwable e) {
        // Prefers the server's errMsg. With no body, or a body without a message, it falls back to
        // the tool's cause text.
        ErrBody body = tool.getErrorBody(e);
        return body != null && body.errMsg != null ? body.errMsg : tool.getCause(e);
    }

    public static String getLogTag(IDefaultLogTool tool) {
        // The tag is the tool's runtime class name, so a subclass logs under its own name.
        return tool.getClass().getSimpleName();
    }

    public static String getThrowableStr(IDefaultLogTool tool, Throwable e) {
        return LogUtils.getThrowableStr(e);
    }

    public static void log(IDefaultLogTool tool, String msg) {
        // The disabled set affects only these log methods; enableLogToFile and writeCrashLogToFile
        // ignore it.
        if (!disabled.contains(tool)) LogUtils.d(tool.getLogTag(), msg);
    }

    public static void loge(IDefaultLogTool tool, String msg) {
        if (!disabled.contains(tool)) LogUtils.e(tool.getLogTag(), msg);
    }

    public static void loge(IDefaultLogTool tool, String msg, Throwable e) {
        if (!disabled.contains(tool)) LogUtils.e(tool.getLogTag(), msg, e);
    }

    public static void loge(IDefaultLogTool tool, Throwable e) {
        if (!disabled.contains(tool)) LogUtils.e(tool.getLogTag(), tool.getThrowableStr(e));
    }

    public static void writeCrashLogToFile(IDefaultLogTool tool, Context context, Throwable e) {
        File dir = LogUtils.getLogFileDir(context);
        // If the log directory is missing and cannot be created, the crash is not written.
        if (!dir.exists() && !dir.mkdirs()) return;
        // The millisecond timestamp names each crash file, and the file holds the tag line
        // followed by the throwable text. Any write failure is dropped.
        try (FileWriter writer = new FileWriter(new File(dir, "crash-" + System.currentTimeMillis() + ".log"))) {
            writer.write(tool.getLogTag() + '\n' + tool.getThrowableStr(e));
        } catch (Exception ignored) {
        }
    }
}
