/*
 * Shows the about screen: the app version, plus rows for help, agreement and privacy pages,
 * feedback, contact, update check, language settings and bonded devices. The help, agreement and
 * privacy pages open in a web view, in Chinese or English depending on the device locale. Most
 * rows are routed through onClick, which compares the clicked view with each binding field;
 * send-log and the action bar have their own lambdas. sendLog zips the log directory with the
 * recording cache and speech files on an io thread, then hands the archive to a mail app through a
 * send intent on the main thread. The Android ID read in bindViews is reused by the update check
 * and by the log mail.
 */
package link.zhidou.free.talk.ui.activity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import app.locale.OfflineModelManager;

import toast.ToastUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import link.zhidou.appupdate.AppUpdateManager;
import link.zhidou.free.talk.R;
import link.zhidou.free.talk.base.BaseActivity;
import link.zhidou.free.talk.base.MApp;
import link.zhidou.free.talk.databinding.ActivityAboutBinding;
import link.zhidou.free.talk.ui.activity.common.SystemLanguageSettingsActivity;
import link.zhidou.zdlibrary.deviceinfo.DeviceInfos;
import link.zhidou.zdlibrary.file.FileUtils;
import link.zhidou.zdlibrary.log.LogUtils;

import toast.ToastUtils;

import update.UpdateCallback;

import io.reactivex.rxjava3.core.Single;

import dialog.ContactDialog;

import loading.LoadingDialog;



/**
 * 关于界面
 */
public class AboutActivity extends BaseActivity<ActivityAboutBinding> implements View.OnClickListener {

    /**
     * 中文帮助文档链接
     */
    public static final String helpUrlZh = "https://app.example/Bluetooth/Usehelp/list.html?language=zh";

    /**
     * 英文帮助文档链接
     */
    public static final String helpUrlEn = "https://app.example/Bluetooth/Usehelp/list.html?language=en";

    /**
     * Read once in bindViews; passed to the update check, shown on screen by sendLog and placed in
     * the mail body.
     */
    public String androidId;

    /**
     * Counts action-bar taps in debug builds and is reset to 0 on the tenth tap, so a toast
     * appears on every tenth tap.
     */
    public int debugTapCount = 0;

    /**
     * Compares the first locale's language with "zh" ignoring case; any other language, for
     * example "fr", gets the English page.
     */
    public static String helpUrl(Context context) {
        Locale locale = getLocale(context);
        if ("zh".equalsIgnoreCase(locale.getLanguage())) {
            return helpUrlZh;
        } else {
            return helpUrlEn;
        }
    }

    /**
     * From API 24 the configuration holds a locale list and its first entry is used; older
     * platforms only offer the single configuration.locale field.
     */
    public static final Locale getLocale(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        Locale locale = null;
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            locale = configuration.getLocales().get(0);
        } else {
            locale = configuration.locale;
        }
        return locale;
    }

    /**
     * 中文协议链接
     */
    public static final String agreementUrlZh = "https://app.example/Bluetooth/Agreement/list.html?language=zh";

    /**
     * Drops the last two characters ("zh") of the Chinese link, leaving a prefix that ends at the
     * language parameter, then appends "zh" or "en". A "de" locale therefore yields the prefix
     * plus "en". The comparison here is case-sensitive, unlike helpUrl.
     */
    public static String agreementUrl(Context context){
        Locale locale = getLocale(context);
        String language = locale.getLanguage();
        String mAgreementListUrl = agreementUrlZh.substring(0, agreementUrlZh.length() - 2);
        if (!"zh".equals(language)) {
            language = "en";
        }
        return mAgreementListUrl + language;
    }

    /**
     * 中文隐私政策链接
     */
    public static final String privacyUrlZh = "https://app.example/Bluetooth/PrivacyPolicy/list.html?language=zh";

    /**
     * Builds the privacy link the same way as agreementUrl: the two-character language suffix is
     * cut off and replaced by "zh" for Chinese or "en" for everything else.
     */
    public static String privacyUrl(Context context){
        Locale locale = getLocale(context);
        String language = locale.getLanguage();
        String mPrivacyListUrl = privacyUrlZh.substring(0, privacyUrlZh.length() - 2);
        if (!"zh".equals(language)) {
            language = "en";
        }
        return mPrivacyListUrl + language;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    /**
     * Wires the screen once the binding exists. If the package lookup fails, the version text
     * keeps its layout default. Send-log and action-bar taps bypass onClick.
     */
    @Override
    public void bindViews() {
        androidId = DeviceInfos.getAndroidId(MApp.getInstance2());

        PackageManager manager = MApp.getInstance2().getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(MApp.getInstance2().getPackageName(), 0);
            // The version is shown as "V" followed by versionName, so versionName "1.2.3" displays
            // "V1.2.3".
            binding.tvVersion
                .setText(Html.fromHtml("V" + info.versionName));
        } catch (PackageManager.NameNotFoundException e) {
        }
        binding.tvSystemLanguage.setOnClickListener(this);
        binding.clytHelp.setOnClickListener(this);
        binding.clytAgreement.setOnClickListener(this);
        binding.clytPrivacy.setOnClickListener(this);
        binding.clytFeedback.setOnClickListener(this);
        binding.contactUsCl.setOnClickListener(this);
        binding.tvCheckUpdate.setOnClickListener(this);
        binding.tvBondedDevice.setOnClickListener(this);
        binding.tvSendLog.setOnClickListener((View v) -> sendLog());
        binding.vActionBar.setOnClickListener((event) -> onVersionTap());

    }

    /**
     * Dispatches by identity comparison with each bound view. A view that matches no branch does
     * nothing.
     */
    @Override
    public void onClick(View v) {
        if (binding.clytHelp == v) {
            WebViewActivity.startWebView(this,
                getResources().getString(R.string.setting_direction),
                helpUrl(this));
        } else if (binding.clytAgreement == v) {
            WebViewActivity.startWebView(this,
                getResources().getString(R.string.about_agreement),
                agreementUrl(this));
        } else if (binding.clytPrivacy == v) {
            WebViewActivity.startWebView(this,
                getResources().getString(R.string.about_privacy),
                privacyUrl(this));
        } else if (binding.clytFeedback == v) {
            FeedbackActivity.start(this);
        } else if (binding.contactUsCl == v) {
            showContactDialog();
        } else if (binding.tvCheckUpdate == v) {
            // The toast only appears when the check reports neither a newer version nor a forced
            // update.
            AppUpdateManager.getInstance(this).checkForUpdate(10, androidId, new UpdateCallback() {

                // The callback returns false in every case; a failed check shows nothing to the
                // user.
                @Override
                public boolean onCheckResult(boolean hasNewVersion, boolean mustUpdate, String versionName,
                    String updateDesc) {
                    if(!mustUpdate && !hasNewVersion) {
                        ToastUtils.show(MApp.getInstance2(), R.string.common_is_newest_version);
                    }
                    return false;
                }

                @Override
                public void onCheckFailed(int errorCode, String errorMsg) {
                }
            });
        } else if (binding.tvSystemLanguage == v) {
            Intent intent = new Intent(this, SystemLanguageSettingsActivity.class);
            startActivity(intent);
        } else if (binding.tvBondedDevice == v) {
            BondedDevicesActivity.launch(this);
        }
    }

    /**
     * The contact dialog is dismissed before the activity goes away so that its window does not
     * outlive the activity.
     */
    @Override
    public void onDestroy() {
        if (contactDialog != null) {
            if (contactDialog.isShowing()) {
                contactDialog.dismiss();
            }
        }
        super.onDestroy();
    }

    /**
     * Does nothing outside debug builds. On the tenth counted tap it shows the Android ID in a
     * toast and starts counting again from zero.
     */
    public final void onVersionTap() {
        if (!DeviceInfos.isDebug()) {
            return;
        }
        debugTapCount++;
        if (debugTapCount == 10) {
            debugTapCount = 0;
            ToastUtils.show(this,String.format("Debug: %s \ndone! need a restart", DeviceInfos.getAndroidId(this)));
        }
    }

    /**
     * Created lazily on the first showContactDialog call and reused afterwards.
     */
    public ContactDialog contactDialog;

    /**
     * Returns early while the activity is finishing. Each call only shows the dialog if it is not
     * already visible, so repeated taps do not stack dialogs.
     */
    public final void showContactDialog() {
        if (isFinishing()) {
            return;
        }
        if (contactDialog == null) {
            contactDialog = new ContactDialog(this)
                .setContent(R.string.contact_us_tips)
                .setItemBackground(R.drawable.common_theme_selector)
                .setOnItemClickListener((v) -> {
                    // The listener casts the clicked item to TextView and copies its text, so
                    // dialog items are expected to be text views.
                    ClipboardManager clipboardManager = (ClipboardManager) getSystemService(
                        CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("text", ((TextView) v).getText());
                    clipboardManager.setPrimaryClip(clipData);
                    ToastUtils.show(getString(R.string.copy_success));
                });
        }
        if (!contactDialog.isShowing()) {
            contactDialog.show();
        }
    }

    /**
     * Also reveals the Android ID on screen before packaging, so the user can read it even if the
     * mail is never sent.
     */
    public final void sendLog() {
        binding.tvAndroidId.setText(
            androidId);
        binding.tvAndroidId.setVisibility(View.VISIBLE);
        log("android id: " + binding.tvAndroidId.getText());

        log("sendLog");
        File logFilePath = LogUtils.getLogFileDir(MApp.getInstance2());

        File recordCache = new File(MApp.getInstance2().getExternalCacheDir(), "recordCache");
        File aikitLog = new File(OfflineModelManager.getInstance(MApp.getInstance2()).getSpeechDir(), "aikitLog.txt");
        File resources = new File(OfflineModelManager.getInstance(MApp.getInstance2()).getSpeechDir(), "files");

        // Without a log directory nothing is zipped and the loading dialog is never shown.
        if (!logFilePath.exists() || !logFilePath.isDirectory()) {
            log("sendLog no log");
            ToastUtils.show(MApp.getInstance2(), "无日志文件");
            return;
        }
        // The loading dialog opened here is dismissed on both the success path and the error path
        // below.
        LoadingDialog.show(this, 0, "", true, 0, 0.3f);

        // The name follows the yyyyMMdd-HHmmss pattern in the external cache dir, so two sends
        // within the same second target the same file.
        String timeStamp = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.getDefault())
            .format(new Date());
        File zipFile = new File(MApp.getInstance2().getExternalCacheDir(), timeStamp + ".zip");
        // The zip runs on an io thread and the result is handled on the main thread; the
        // disposable is handed to addSubscription.
        addSubscription(Single.<Boolean>create((emitter) -> {
            log("sendLog start zip logs");
            // A false result leads to a failure toast, while an exception thrown here reaches the
            // error lambda instead.
            boolean zipRet = FileUtils.zip(zipFile, logFilePath, recordCache, aikitLog, resources);
            log("sendLog zip ret=" + zipRet);
            emitter.onSuccess(zipRet);
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe((Boolean ok) -> {
                LoadingDialog.dismiss(this);
                if (!ok) {
                    ToastUtils.show(MApp.getInstance2(), "日志打包失败");
                    return;
                }
                // This authority must match the FileProvider declared for the package, or
                // getUriForFile throws.
                String authority = MApp.getInstance2().getPackageName() + ".fileprovider";
                Uri fileUri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    fileUri = FileProvider.getUriForFile(MApp.getInstance2(), authority, zipFile);
                } else {
                    fileUri = Uri.fromFile(zipFile);
                }

                // Except on the "google" channel, the support address is also copied to the
                // clipboard so the user can paste it if the mail app ignores EXTRA_EMAIL.
                if(!DeviceInfos.getTranslatorChannel(MApp.getInstance2()).equalsIgnoreCase("google")){
                    final ClipboardManager clipboard = (ClipboardManager) getSystemService(
                        Context.CLIPBOARD_SERVICE);
                    final ClipData clip = ClipData.newPlainText("text", "support@app.example");
                    clipboard.setPrimaryClip(clip);
                    ToastUtils.showWithIcon(MApp.getInstance2(), R.string.common_target_email_copied, R.mipmap.activity_toast_success);
                }

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                intent.putExtra(Intent.EXTRA_EMAIL,new String[]{"support@app.example"});
                intent.putExtra(Intent.EXTRA_TEXT,androidId);
                intent.putExtra(Intent.EXTRA_SUBJECT,getResources().getString(R.string.common_send_log));
                // The mail-only type message/rfc822 is tried first. If no activity accepts it,
                // startActivity throws and the intent is retried as a generic binary stream
                // through a chooser titled with the zip name.
                try {
                    log("sendLog start activity 1");
                    intent.setType("message/rfc822");
                    startActivity(intent);
                    log("sendLog start activity 1 done");
                } catch (Exception e) {
                    log("sendLog start activity 2");
                    intent.setType("application/octet-stream");
                    startActivity(Intent.createChooser(intent, zipFile.getName()));
                    log("sendLog start activity 2 done");
                }
            }, (Throwable err) -> {
                // The failure dialog shows the external cache dir path, which is where the zip
                // file was to be written.
                log("sendLog error: " + LogUtils.getCause(err));
                LoadingDialog.dismiss(this);
                ToastUtils.show(MApp.getInstance2(), "日志打包异常");
                AlertDialog.Builder dialog=new AlertDialog.Builder(this);
                dialog.setMessage(MApp.getInstance2().getExternalCacheDir().getPath())
                    .setPositiveButton(R.string.common_confirm, (DialogInterface dialog1, int which) -> dialog1.dismiss())
                    .show();
            }));
    }
}
