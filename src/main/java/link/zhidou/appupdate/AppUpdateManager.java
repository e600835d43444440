/*
 * Checks a server for a newer build of this app, shows update dialogs, downloads the package and
 * installs it. checkForUpdate wraps the listeners in weak references and passes them to
 * checkUpdate. On an io thread, checkUpdate posts package, id, channel, version code and locale,
 * then stores the parsed reply in versionInfo. Back on the main thread it lets a listener take the
 * result or shows a dialog. Confirming the dialog calls startDownload, whose task reports to
 * onStateChanged, and a finished download calls installApk, which picks the privileged
 * PackageHelper/pm route or the system installer intent. versionInfo, downloadTask,
 * dialogOnDownload and installing are shared state across these steps, and getInstance creates one
 * manager on first call and then returns it.
 */
package link.zhidou.appupdate;

import android.accounts.NetworkErrorException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.google.gson.Gson;

import java.io.File;
import java.io.InputStream;
import java.math.BigInteger;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import link.zhidou.appupdate.UpdateResponse.VersionInfo;
import link.zhidou.utils.PackageHelper;
import link.zhidou.zdlibrary.deviceinfo.DeviceInfos;
import link.zhidou.zdlibrary.downloader.DownloadFileTask;
import link.zhidou.zdlibrary.file.FileUtils;
import link.zhidou.zdlibrary.locale.SysLocale;
import link.zhidou.zdlibrary.log.IDefaultLogTool;
import link.zhidou.zdlibrary.net.NetworkState;
import link.zhidou.zdlibrary.pref.SPUtils;
import link.zhidou.zdlibrary.ref.ComparableWeakRef;
import link.zhidou.zdlibrary.retrofit.ApiFactory;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import qc.UpdateChecker;

import update.UpdateCallback;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * 检查更新
 **/
public class AppUpdateManager implements UpdateChecker, DownloadFileTask.OnStateChangedListener, IDefaultLogTool {
    /**
     * The setting that points the app at the update server; without it R.string.update_base_url
     * is used.
     */
    public static final String PREF_UPDATE_URL = "update_base_url";
    /**
     * Preference key for the epoch time in ms until which showMode 0 dialogs are suppressed; 0
     * means no suppression.
     */
    public static final String PREF_NEXT_SHOW_TIME = "appupdate_next_show_time";

    public final Context context;
    /**
     * Set only after a reply parses successfully; 0 makes the one-day freshness test in
     * checkUpdate count as expired.
     */
    public long lastCheckTime = 0; // 上次检查更新时间
    public static AppUpdateManager instance; // 单实例
    /**
     * Replaced on each successful check; a reply without info gets a placeholder named "0" with
     * code 0, so later reads need no null check once a check has succeeded.
     */
    public VersionInfo versionInfo = null; // 当前应用版本最新版的相关信息
    /**
     * The current or last download; startDownload keeps this object when a new task equals it.
     */
    public DownloadFileTask downloadTask;
    /**
     * Created lazily in onStateChanged and bound to the main looper.
     */
    public Handler handler; // Android UI thread sync handler
    
    /**
     * When false, progress updates open no dialog; the progress dialog's confirm button clears it,
     * and showUpdateDialog sets it again if a download is running.
     */
    public boolean dialogOnDownload = true; // 持续查看下载进度
    /**
     * Stops a second installBySysApis while one is in progress; it is cleared on success or at the
     * end of installByPm.
     */
    public final AtomicBoolean installing = new AtomicBoolean(false);

    public AppUpdateManager(Context context) {
        // Only the application context is kept, because the static instance outlives any Activity.
        this.context = context.getApplicationContext();
    }

    public static UpdateChecker getInstance(Context context) {
        if (instance == null) instance = new AppUpdateManager(context);
        return instance;
    }

    @Override
    public Disposable checkForUpdate(int showMode, @Nullable String serialNo, UpdateCallback... listeners) {

        // 通过弱引用将更新监听器包装起来
        List<ComparableWeakRef<UpdateCallback>> weakRefs = new ArrayList<>();
        // A null varargs array leaves the list empty, so the result then goes only to the dialogs.
        if (listeners != null) {
            for (UpdateCallback listener : listeners) {
                weakRefs.add(new ComparableWeakRef<>(listener));
            }
        }

        return checkUpdate(showMode, serialNo, weakRefs);
    }

    public final Disposable checkUpdate(int showMode, @Nullable String serialNo,
                                 List<ComparableWeakRef<UpdateCallback>> refs) {
        log("checkUpdateAcme showMode=" + showMode + ", serial=" + serialNo);
        // Exceptions thrown in this body, from execute or Gson included, reach the error consumer
        // below.
        return Single.create(emitter -> {
            int currVersion = DeviceInfos.getVersionCode(context);
            // 60*60*24*1000 = 86,400,000 ms, one day; with lastCheckTime 0 this is always true.
            boolean isExpired = System.currentTimeMillis() - lastCheckTime > 60 * 60 * 24 * 1000;
            // Only showMode 0 may reuse a fresh cached result, and this test uses versionCode
            // while the subscriber compares versionName.
            if (showMode == 0 && versionInfo != null && versionInfo.versionCode > currVersion &&
                    !isExpired) {
                emitter.onSuccess(true);
                return;
            }
            NetworkState networkState = NetworkState.from(context);
            // Offline fails with NetworkErrorException, which the error consumer reports as code
            // 10.
            if (!networkState.isConnected()) {
                emitter.onError(new NetworkErrorException("Network Access Error"));
                return;
            }
            // The form carries the id or "" when serialNo is null, the UPDATE_CHANNEL meta-data
            // with "doudou" as default, and the version code clamped to at least 0.
            FormBody params = new FormBody.Builder()
                    .add("package_name", context.getPackageName())
                    .add("android_id", serialNo == null ? "" : serialNo)
                    .add("channel", DeviceInfos.getMetaData(context, "UPDATE_CHANNEL", "doudou"))
                    .add("version_code", String.valueOf(Math.max(currVersion, 0)))
                    .add("locale", SysLocale.from(Locale.getDefault()).languageName)
                    .build();
            // The base URL is joined to the path by plain concatenation, so a base set in
            // PREF_UPDATE_URL needs its trailing slash.
            Request request = new Request.Builder()
                    .url(SPUtils.getString(context, PREF_UPDATE_URL, context.getString(R.string.update_base_url)) + "app/version/update")
                    .post(params)
                    .build();
            // 5000 ms for each of the three timeouts.
            OkHttpClient okHttpClient = ApiFactory.getOkHttpClient(5000L, 5000L, 5000L);
            Response response = okHttpClient.newCall(request).execute();
            // A non-success status or missing body becomes IllegalAccessException, reported to
            // listeners as code 20.
            if (!response.isSuccessful() || response.body() == null) {
                emitter.onError(new IllegalAccessException("Fetch Version Failed " +
                        "code=" + response.code()));
                return;
            }
            // The body is read fully into a string before the response is closed.
            String responseStr = response.body().string();
            log("checkUpdateAcme responseStr=" + responseStr);
            FileUtils.closeClosable(response);
            log(responseStr);
            Gson gson = new Gson();
            UpdateResponse update = gson.fromJson(responseStr, UpdateResponse.class);
            // A reply without data becomes ParseException, reported as code 30.
            if (update.data == null) {
                emitter.onError(new ParseException("Fetch Version Failed response=" + responseStr, 0));
                return;
            }
            versionInfo = update.data.info;
            if (versionInfo == null) {
                versionInfo = new VersionInfo();
                versionInfo.versionName = "0";
                versionInfo.versionCode = 0;
            }
            lastCheckTime = System.currentTimeMillis();
            emitter.onSuccess(true);
        }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe((suc) -> {

            // Runs on the main thread because of observeOn, so dialogs can be started here.
            log("version in Acme AppStore : " + versionInfo.versionName);
            String currName = DeviceInfos.getVersionName(context);
            // Compares version names dot segment by dot segment, numerically where both segments
            // are digits. versionCode is not used here.
            boolean haveNewAppVersion = compareVersionNames(currName, versionInfo.versionName) < 0;

            // The first live listener that returns true takes the result and no dialog appears;
            // cleared weak references are skipped.
            for (ComparableWeakRef<UpdateCallback> weakRef : refs) {
                if (weakRef != null && weakRef.get() != null &&
                        weakRef.get().onCheckResult(haveNewAppVersion, false,
                                versionInfo.versionName, "")) return;
            }

            if (haveNewAppVersion) {
                // Show update dialog.
                String msg = context.getString(R.string.appupdate_version_found) +
                        " :\n " + versionInfo.versionName + "\n" +
                        versionInfo.getLocalizedDescription();

                // 强制更新
                if (isForceUpdate()) {
                    showUpdateDialog(20, msg);
                    return;
                }
                showUpdateDialog(showMode, msg);
            }
        }, err -> {

            loge(err);

            for (ComparableWeakRef<UpdateCallback> weakRef : refs) {
                if (weakRef != null && weakRef.get() != null) {
                    // NetworkErrorException maps to 10, ParseException to 30,
                    // IllegalAccessException to 20, and anything else to 1.
                    weakRef.get().onCheckFailed(err instanceof NetworkErrorException ? 10 :
                                    (err instanceof ParseException ? 30 :
                                            (err instanceof IllegalAccessException ?
                                                    20 :
                                                    1)),
                            err.getMessage());
                }
            }

        });
    }


    // 显示更新对话框
    public final void showUpdateDialog(int showMode, String msg) {

        // The "not in a week" suppression applies only to showMode 0.
        long nextMills = getNextShowTime(context);
        if (showMode == 0 && nextMills > System.currentTimeMillis()) {
            return; // 显示不再提示
        }

        // While a download runs, no new update dialog is opened; the progress dialogs are switched
        // back on instead.
        if (downloadTask != null && downloadTask.getState().isPerformingDownload()) {
            dialogOnDownload = true;
            return;
        }
        // A null cancel listener for showMode 20 makes UpdateDlgActivity hide the cancel button.
        new UpdateDlgActivity.UpdateDialogBuilder()
                .setMessage(msg)
                .setCancelButton(context.getString(R.string.appupdate_cancel), showMode == 20 ?
                        null : (v -> log("user cancel update")))
                .setConfirmButton(context.getString(R.string.appupdate_update), (v -> {
                    // Choosing to update clears any suppression time before the download starts.
                    setNextShowTime(context, 0);
                    startDownload();
                }))
                .setCheckBox(getNextShowTime(context) > System.currentTimeMillis(),
                        context.getString(R.string.appupdate_not_show_in_a_week),
                        showMode == 0 ?(buttonView, isChecked) -> {
                    log("onCheckedChanged isChecked=" + isChecked);
                    // 604800000 ms = 7 × 24 × 3600 × 1000, one week from now; unchecking stores 0.
                    setNextShowTime(context, isChecked  ? System.currentTimeMillis() + 604800000L : 0);
                } : null).show(context);
    }


    @Override
    public void onStateChanged(DownloadFileTask task, DownloadFileTask.State state, long length,
                               long downloadLength, DownloadFileTask.Error err) {

        // Download callbacks are posted to the main looper before any dialog is shown.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(() -> {
            log("onStateChanged state=" + state + ", cLen=" + length +
                    ", dLen=" + downloadLength);

            // Each progress update starts the dialog activity again with fresh settings; the
            // percentage is 0 when length is unknown, and 3,000 of 12,000 bytes gives 25.
            if (state.isPerformingDownload()) {
                if (!dialogOnDownload) return;
                int progress = length <= 0 ? 0 : (int) ((float) downloadLength * 100 / length);
                // setConfirmButton must come after setProgress, because setProgress clears the
                // confirm listener.
                new UpdateDlgActivity.UpdateDialogBuilder()
                        .setMessage(String.format(Locale.getDefault(), "%s\n%d %%",
                                context.getString(R.string.appupdate_downloading_pkgs), progress))
                        .setProgress(progress)
                        .setConfirmButton(context.getString(R.string.appupdate_confirm),
                                v -> dialogOnDownload = false)
                        .setCancelButton(context.getString(R.string.appupdate_cancel),
                                isForceUpdate() ? null : v -> {
                            if (downloadTask != null && downloadTask.getState().isPerformingDownload()) {
                                downloadTask.removeOnStateChangedListener(this);
                                downloadTask.stopDownload();
                            }
                        })
                        .show(context);
            } else if (state == DownloadFileTask.State.STATE_FAILED) {
                new UpdateDlgActivity.UpdateDialogBuilder()
                        .setMessage(String.format(Locale.getDefault(), "%s\n%s",
                                context.getString(R.string.appupdate_download_fail_check_net), err))
                        .setConfirmButton(context.getString(R.string.appupdate_confirm),
                                v -> log("download error errMsg=" + err))
                        .show(context);
            } else if (state == DownloadFileTask.State.STATE_CHECKING_MD5) {
                new UpdateDlgActivity.UpdateDialogBuilder()
                        .setMessage("Checking File")
                        .setConfirmButton(context.getString(R.string.appupdate_confirm), v -> {})
                        .show(context);
            } else if (state == DownloadFileTask.State.STATE_FINISHED) {
                new UpdateDlgActivity.UpdateDialogBuilder()
                        .setMessage(context.getString(R.string.appupdate_installing))
                        .setConfirmButton(context.getString(R.string.appupdate_confirm), v -> {})
                        .show(context);
                // The installing dialog is shown first, then the task's destination file is
                // installed.
                installApk(context, downloadTask.getDstFile());
            }
        });
    }

    /**
     * 开始下载升级包
     */
    public void startDownload() {
        // Without a version or download URL there is nothing to fetch.
        if (versionInfo == null || TextUtils.isEmpty(versionInfo.downloadUrl)) {
            return;
        }
        // The name joins package, versionName and md5, for example "pkg-1.2.0_abc.apk", so
        // different builds get different files in the external cache.
        File downloadFile = new File(context.getExternalCacheDir(),
                context.getPackageName() + "-" + versionInfo.versionName + "_" + versionInfo.md5 + ".apk");
        DownloadFileTask newTask = new DownloadFileTask(versionInfo.downloadUrl, versionInfo.md5,
                downloadFile);
        // A running task that equals the new one is left alone; a different running task is
        // detached and stopped first.
        if (downloadTask != null && downloadTask.getState().isPerformingDownload()) {
            if (downloadTask.equals(newTask)) return;
            else {
                downloadTask.removeOnStateChangedListener(this);
                downloadTask.stopDownload();
            }
        }
        // An equal existing task object is reused even when it is not running; otherwise the new
        // one takes its place.
        downloadTask = newTask.equals(downloadTask) ? downloadTask : newTask;
        downloadTask.startDownload(5, this);
    }

    public final void installApk(Context context, File apk) {
        // A missing file ends with a toast and no install.
        if (!apk.exists()) {
            Toast.makeText(context, "Upgrade failed! The apk is not exists.",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // For forced updates the internal cache is deleted, and the external cache is deleted with
        // the apk passed along, before installing.
        if (isForceUpdate()) {
            FileUtils.delete(context.getCacheDir());
            FileUtils.delete(context.getExternalCacheDir(), apk);
        }

        // A uid below FIRST_APPLICATION_UID, or the system or updated-system flag, selects the
        // privileged route.
        int flags = context.getApplicationInfo().flags;
        // For SystemApp
        if (context.getApplicationInfo().uid < android.os.Process.FIRST_APPLICATION_UID ||
                (flags & ApplicationInfo.FLAG_SYSTEM) != 0 ||
                (flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
            installBySysApis(context, apk);
        } else {
            installBySystemInstaller(context, apk);
        }
    }


    public final void installByPm(Context context, File apk) {

        log("installByPm");

        String cmd = "pm install -i " + context.getPackageName() + " " + apk.getAbsolutePath();
        Process process = null;
        InputStream errIs = null;
        InputStream inIs = null;
        try {
            log("installByPm exec: " + cmd);
            // 以参数数组执行，路径中的空格不会被拆成额外参数
            process = Runtime.getRuntime().exec(new String[]{"pm", "install", "-i",
                    context.getPackageName(), apk.getAbsolutePath()});
            // Waits for pm to exit, then reads at most 1024 bytes from each stream in one read,
            // for logging only.
            process.waitFor();

            inIs = process.getInputStream();
            byte[] readBuffer = new byte[1024];
            StringBuilder errorMsg = new StringBuilder();
            int readLen = inIs.read(readBuffer);
            if (readLen != -1) {
                errorMsg.append(new String(readBuffer, 0, readLen));
            }
            log("installByPm exec out : " + errorMsg);

            readBuffer = new byte[1024];
            errorMsg = new StringBuilder();
            errIs = process.getErrorStream();
            readLen = errIs.read(readBuffer);
            if (readLen != -1) {
                errorMsg.append(new String(readBuffer, 0, readLen));
            }
            log("installByPm exec err : " + errorMsg);

        } catch (Exception e) {
            loge(e);
        }
        // Cleared whatever the outcome, which releases the guard taken in installBySysApis.
        installing.set(false);

    }


    public final void installBySysApis(Context context, File apk) {
        log("installBySysApis");

        // compareAndSet lets only one caller through until the flag is cleared.
        if (!installing.compareAndSet(false, true)) {
            return;
        }
        try {
            Uri uri = Uri.fromFile(apk);
            PackageHelper packageHelper = new PackageHelper(context);
            packageHelper.setOnInstalledListener(result -> {
                log("installBySysApis result : " + result.getResult());
                // Result 1 is taken as success: the apk's parent directory is deleted and the
                // app's SplashActivity is launched in a new task.
                if (result.getResult() == 1) {
                    FileUtils.delete(apk.getParentFile());
                    installing.set(false);
                    Intent launch = new Intent(Intent.ACTION_MAIN);
                    launch.addCategory(Intent.CATEGORY_LAUNCHER);
                    launch.setComponent(new ComponentName(this.context.getPackageName(),
                            this.context.getPackageName() + ".ui.activity.SplashActivity"));
                    launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(launch);
                } else {
                    // On any other result a failure dialog with the code is shown, then pm install
                    // is tried, and that call clears installing.
                    String msg = this.context.getString(R.string.appupdate_install_fail) +
                            " - " +result.getResult();
                    new UpdateDlgActivity.UpdateDialogBuilder()
                            .setMessage(msg)
                            .setConfirmButton(this.context.getString(R.string.appupdate_confirm), v -> {})
                            .show(this.context);
                    installByPm(context, apk);
                    FileUtils.delete(apk.getParentFile());
                }
            } );
            packageHelper.installApp(uri);
        } catch (Exception e) {
            // If the PackageHelper setup or call throws, the same dialog and pm fallback follow.
            String msg = this.context.getString(R.string.appupdate_install_fail);
            new UpdateDlgActivity.UpdateDialogBuilder()
                    .setMessage(msg)
                    .setConfirmButton(this.context.getString(R.string.appupdate_confirm), v -> {})
                    .show(this.context);
            loge(e);
            installByPm(context, apk);
        }
    }




    public final void installBySystemInstaller(Context context, File apk) {
        log("installBySystemInstaller");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        // From Android N a file URI can't be handed to another app, so a FileProvider content URI
        // with read permission is used; the authority must match the provider declared for this
        // package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String authority = context.getPackageName() + ".fileprovider";
            uri = FileProvider.getUriForFile(context, authority, apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        // The APK MIME type makes the system package installer handle the intent.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public final boolean isForceUpdate() {
        // False until a check has filled versionInfo.
        return versionInfo != null && versionInfo.forceUpdate;
    }

    /**
     * Until this time (ms) a showMode 0 check shows no dialog: "not in a week".
     */
    public static long getNextShowTime(Context context) {
        // The stored value is read as a Long, with 0 when the key is absent.
        return (Long) SPUtils.get(context, PREF_NEXT_SHOW_TIME, 0L);
    }

    public static void setNextShowTime(Context context, long timeMillis) {
        SPUtils.put(context, PREF_NEXT_SHOW_TIME, timeMillis);
    }

    /**
     * Returns negative when a is older: missing segments count as "0", so "1.2" equals "1.2.0";
     * all-digit segments compare as BigInteger, so "1.02" equals "1.2" and long numbers don't
     * overflow; other segments compare ignoring case.
     */
    private static int compareVersionNames(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String sa = i < pa.length ? pa[i] : "0";
            String sb = i < pb.length ? pb[i] : "0";
            int c = sa.matches("\\d+") && sb.matches("\\d+")
                    ? new BigInteger(sa).compareTo(new BigInteger(sb))
                    : sa.compareToIgnoreCase(sb);
            if (c != 0) return c;
        }
        return 0;
    }

}
