/*
 * Gates app start on a one-time privacy consent, may ask which device type the user owns, and then
 * boots translation and opens the home screen. setupViews checks the stored "agreed" flag.
 * Agreeing saves the flag and continues to showDeviceChooser, while disagreeing kills the process.
 * showDeviceChooser either shows a list dialog that the user cannot dismiss and saves the choice
 * as the accepted type, or goes straight on. Both paths end in gotoMainActivity, which waits for
 * TranslationManager.bootstrap() and, on success, starts HomeActivity and finishes this activity.
 */
package link.zhidou.free.talk.ui.activity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;

import privacy.PrivacyAgreementDialog;

import app.media.DeviceModelRepo;

import androidx.annotation.NonNull;

import app.locale.TranslationManager;

import dialog.SimpleListDialog;

import link.zhidou.app.base.BaseApp;
import link.zhidou.free.talk.R;
import link.zhidou.free.talk.base.BaseActivity;
import link.zhidou.free.talk.base.MApp;
import link.zhidou.free.talk.ble.BltSettings;
import link.zhidou.free.talk.databinding.ActivitySplashBinding;
import link.zhidou.translate.engine.ErrorCode;
import link.zhidou.zdlibrary.pref.SPUtils;

import io.reactivex.rxjava3.core.SingleObserver;

import io.reactivex.rxjava3.disposables.Disposable;

public class SplashActivity extends BaseActivity {
    public ActivitySplashBinding binding;

    @Override
    public View createContentView() {
        binding = ActivitySplashBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void setupViews() {
        // The flag defaults to false, so a fresh install always sees the dialog. Once it is stored
        // as true, the dialog is skipped on every later launch.
        if (!SPUtils.getBoolean(this, "agreed", false)) {
            new PrivacyAgreementDialog(this).setOnAgreeListener((dlg, which) -> {
                // The flag is saved before moving on, so consent is remembered even if the next
                // steps never finish.
                SPUtils.putBoolean(SplashActivity.this, "agreed", true);
                showDeviceChooser();
                dlg.dismiss();
            }).setOnDisagreeListener((dlg, which) -> {
                // Disagreeing ends the whole process rather than just this activity, so nothing
                // past the splash runs without consent.
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }).show();
        } else {
            showDeviceChooser();
        }
    }

    @Override
    public void setupData() {

    }

    @Override
    public void bindViews() {
        // Lets the layout extend under the status bar. Together with the transparent status bar
        // color set next, the splash background shows through it.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    public final void gotoMainActivity() {
        log("gotoMainActivity");
        // gotoMainActivity is reached from the item click, from the close button, or directly when
        // no chooser is needed.
        DeviceModelRepo.getInstance().loadModelNames(2);
        TranslationManager.getInstance(BaseApp.getAppContext()).bootstrap()
            .observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<ErrorCode>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                }

                @Override
                public void onSuccess(@NonNull ErrorCode errorCode) {
                    log("gotoMainActivity onSuccess");
                    // Zero for both animation resources suppresses the transition animation.
                    overridePendingTransition(0, 0);
                    HomeActivity.start(SplashActivity.this);
                    finish();
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    // A failed bootstrap is only logged. HomeActivity is started from onSuccess
                    // alone.
                    e.printStackTrace();
                    log("gotoMainActivity onError " + e);
                }
            });
    }

    public final void showDeviceChooser() {
        // The guide flag decides whether the chooser appears at all. Without it, the app goes
        // straight to bootstrap.
        if (BltSettings.Prefs.isShowGuide(MApp.getInstance2())) {
            setDecorBackgroundResource(R.mipmap.activity_splash_type_choose_bg);
            Resources resources = getResources();
            // Hides the ad image and clears the root background so the chooser background set on
            // the decor view is visible.
            binding.ivSplashAd.setVisibility(View.GONE);
            binding.getRoot().setBackgroundColor(Color.TRANSPARENT);
            SimpleListDialog dialog = new SimpleListDialog(this, R.layout.zdwidget_popup_dialog_simple_list,
                R.layout.activity_home_type_list_item, 0.01f)
                .setTitleRes(R.string.common_choose_device).setCancelOutside(false)
                .setContentPadding(resources.getDimensionPixelSize(R.dimen.dp_30), resources.getDimensionPixelSize(R.dimen.dp_30),
                    resources.getDimensionPixelSize(R.dimen.dp_30), resources.getDimensionPixelSize(R.dimen.dp_50))
                .addItem(0, new SimpleListDialog.DialogItem(resources.getString(R.string.translation_earphones), "tws", true, R.mipmap.activity_home_tws))
                .addItem(1, new SimpleListDialog.DialogItem(resources.getString(R.string.ble_stick), "bs", false, R.mipmap.activity_home_bs))
                .addItem(2, new SimpleListDialog.DialogItem(resources.getString(R.string.translation_glasses), "bg", false, R.mipmap.activity_home_bg))
                .setItemClickListener((d, pos, item) -> {
                    // item.value is the tag string given to DialogItem. For example, picking the
                    // second row stores "bs" as the accepted type.
                    BltSettings.Prefs.setAcceptType(MApp.getInstance2(), (String) item.value);
                    gotoMainActivity();
                    return true;
                }).setOnCloseListener(d -> {
                gotoMainActivity();
                return true;
            });
            // Combined with setCancelOutside(false), neither back nor an outside tap dismisses the
            // dialog. Only an item click or the close button moves on.
            dialog.setCancelable(false);
            dialog.show();
        } else {
            gotoMainActivity();
        }
    }
}
