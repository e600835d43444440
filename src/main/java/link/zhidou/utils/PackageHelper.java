/*
 * Writes an APK from a content Uri into a new PackageInstaller session, commits it, and delivers
 * the installer's status through a one-shot broadcast receiver registered for that session. The
 * listener field is read when the broadcast arrives, not when installApp is called, so the
 * listener may be set or replaced in between.
 */
package link.zhidou.utils;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import link.zhidou.zdlibrary.compat.ReceiverCompat;

/**
 * Installs an APK through a PackageInstaller session, which only a system app may do, and reports
 * the outcome to its listener: result 1 is installed, anything else is the installer's failure
 * status, negated.
 */
public class PackageHelper {
    public static final String ACTION_INSTALL_RESULT = "link.zhidou.utils.ACTION_INSTALL_RESULT";

    public interface OnInstalledListener {
        void onInstalled(InstallResult result);
    }

    public static class InstallResult {
        private final int result;

        public InstallResult(int result) {
            this.result = result;
        }

        public int getResult() {
            return result;
        }
    }

    private final Context context;
    private OnInstalledListener listener;

    public PackageHelper(Context context) {
        // Holding the application context means the receiver registered later keeps no activity
        // alive.
        this.context = context.getApplicationContext();
    }

    public void setOnInstalledListener(OnInstalledListener listener) {
        this.listener = listener;
    }

    public void installApp(Uri apk) throws IOException {
        PackageInstaller installer = context.getPackageManager().getPackageInstaller();
        // A full install replaces the whole package with the single APK written below.
        int sessionId = installer.createSession(new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL));
        // try-with-resources closes the session after commit. An exception before commit leaves
        // the session uncommitted, and it is still closed here.
        try (PackageInstaller.Session session = installer.openSession(sessionId)) {
            try (InputStream in = context.getContentResolver().openInputStream(apk);
                 OutputStream out = session.openWrite("base.apk", 0, -1)) {
                byte[] buffer = new byte[64 * 1024];
                for (int len; (len = in.read(buffer)) != -1; ) out.write(buffer, 0, len);
                // fsync flushes the written bytes to disk before the stream closes and the session
                // is committed.
                session.fsync(out);
            }
            // Putting the session id in the action keeps installs that run at the same time from
            // receiving each other's results.
            String action = ACTION_INSTALL_RESULT + "." + sessionId;
            ReceiverCompat.registerReceiver(context, new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    // Unregistering first makes the receiver one-shot, so it handles only one
                    // status broadcast.
                    ReceiverCompat.unregisterReceiver(context, this);
                    // A missing status extra counts as STATUS_FAILURE, which is reported as -1.
                    int status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE);
                    if (listener != null) {
                        // abs keeps every non-success value negative. For example,
                        // STATUS_FAILURE_ABORTED, which is 3, gives -3.
                        listener.onInstalled(new InstallResult(status == PackageInstaller.STATUS_SUCCESS ? 1 : -Math.abs(status)));
                    }
                }
            }, action);
            // Limiting the intent to this package means the result is delivered only to this app.
            Intent result = new Intent(action).setPackage(context.getPackageName());
            // Using the session id as the request code gives each install its own PendingIntent.
            // FLAG_MUTABLE lets the installer add its status extras to the intent.
            session.commit(PendingIntent.getBroadcast(context, sessionId, result,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE).getIntentSender());
        }
    }
}
