/*
 * Writes each message to Logcat through android.util.Log and, while enableLogToFile has set a
 * directory, also appends the same line to a file for the current day. Every d, w and e overload
 * ends in the tag-and-message form, which does both steps, so the Throwable forms first turn the
 * exception into its printed stack trace. File output depends only on the shared logDir field.
 */
package link.zhidou.zdlibrary.log;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Logcat, and when enabled also a daily file under getLogFileDir.
 */
public class LogUtils {
    public static final String TAG = "LogUtils";
    /**
     * Null means file output is off; volatile so a value set by enableLogToFile on one thread is
     * seen by toFile on another.
     */
    private static volatile File logDir;

    public static File getLogFileDir(Context context) {
        return new File(context.getFilesDir(), "logs");
    }

    public static void enableLogToFile(Context context, boolean enable) {
        // Only records the folder; toFile creates it on the first write.
        logDir = enable ? getLogFileDir(context) : null;
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
        toFile("D", tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
        toFile("W", tag, msg);
    }

    public static void w(String tag, Throwable e) {
        w(tag, getThrowableStr(e));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(Throwable e) {
        e(TAG, getThrowableStr(e));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
        toFile("E", tag, msg);
    }

    public static void e(String tag, Throwable e) {
        e(tag, getThrowableStr(e));
    }

    public static void e(String tag, String msg, Throwable e) {
        e(tag, msg + '\n' + getThrowableStr(e));
    }

    /**
     * The innermost cause as "Class: message".
     */
    public static String getCause(Throwable e) {
        if (e == null) return "null";
        Throwable root = e;
        while (root.getCause() != null && root.getCause() != root) root = root.getCause();
        return root.getClass().getName() + ": " + root.getMessage();
    }

    public static String getThrowableStr(Throwable e) {
        StringWriter sw = new StringWriter();
        // A null Throwable yields an empty string.
        if (e != null) e.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    static synchronized void toFile(String level, String tag, String msg) {
        File dir = logDir;
        if (dir == null || (!dir.exists() && !dir.mkdirs())) return;
        Date now = new Date();
        // One Date feeds both the file name and the time stamp, so a line written just at midnight
        // lands in the file whose name matches its own date.
        String name = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now) + ".log";
        // Opened in append mode; a failed write drops the line instead of passing the IOException
        // to the caller.
        try (FileWriter writer = new FileWriter(new File(dir, name), true)) {
            writer.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + ' ' + level + '/' + tag + ": " + msg + '\n');
        } catch (IOException ignored) {
        }
    }
}
