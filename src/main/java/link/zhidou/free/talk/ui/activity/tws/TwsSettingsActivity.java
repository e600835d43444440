/*
 * Shows the settings and account screen for one kind of connected device, chosen by a type string
 * ("tws", "bg", "bs" or other) and a mode taken from the launching intent. initBeforeCreate reads
 * both values, and bindViews depends on the type. bindViews then looks up the connected device for
 * that type, fills in its name, address and status, and starts an activation query that stores its
 * result in loginResp. Taps lead to help, settings, recharge, offline, call-log and bonded-phone
 * pages, and checkDeviceReady guards the pages that need both a device and a login.
 * onActivityResult logs in again with a network-first policy so the activation line refreshes.
 */
package link.zhidou.free.talk.ui.activity.tws;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import link.zhidou.zdlibrary.blt.BluetoothDeviceUtil;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.Locale;

import app.cloud.CachePolicy;
import app.cloud.DataManager;
import app.media.AddressUtils;
import toast.ToastUtils;

import link.zhidou.appdata.bean.DeviceLoginResp;
import link.zhidou.free.talk.R;
import link.zhidou.free.talk.base.BaseActivity;
import link.zhidou.free.talk.base.MApp;
import link.zhidou.free.talk.databinding.ActivityTwsSettingsBinding;
import link.zhidou.free.talk.ui.activity.AboutActivity;
import link.zhidou.free.talk.ui.activity.BondedPhonesActivity;
import link.zhidou.free.talk.ui.activity.CallLogActivity;
import link.zhidou.free.talk.ui.activity.OfflineManagerActivity;
import link.zhidou.free.talk.ui.activity.RechargeHistoryActivity;
import link.zhidou.free.talk.ui.activity.SettingActivity;
import link.zhidou.free.talk.ui.activity.SubscriptionRechargeActivity;
import link.zhidou.free.talk.ui.activity.WebViewActivity;
import link.zhidou.free.talk.ui.activity.common.SystemLanguageSettingsActivity;

import loading.LoadingDialog;

import toast.ToastUtils;

/**
 * 耳机、设备设置
 */
public class TwsSettingsActivity extends BaseActivity<ActivityTwsSettingsBinding> implements View.OnClickListener {
    /**
     * Keys written by start and read back in initBeforeCreate.
     */
    public static final String EXTRA_DEVICE_TYPE = "extra-device-type";
    public static final String EXTRA_MODE = "extra-mode";
    // 根据语言属性的不同, 显示不同的帮助手册的链接
    public static final String HELP_URL_EARPHONE_ZH = "https://help.example/Bluetooth/Usehelp/ej_zh.html";
    public static final String HELP_URL_EARPHONE_EN = "https://help.example/Bluetooth/Usehelp/ej_en.html";
    public static final String HELP_URL_GLASSES_ZH = "https://help.example/Bluetooth/Usehelp/yj_zh.html";
    public static final String HELP_URL_GLASSES_EN = "https://help.example/Bluetooth/Usehelp/yj_en.html";
    public static final String HELP_URL_LIST_ZH = "https://help.example/Bluetooth/Usehelp/list_zh.html";
    public static final String HELP_URL_LIST_EN = "https://help.example/Bluetooth/Usehelp/list_en.html";

    /**
     * bindViews and the activation callback call equals on this value, so start must be given a
     * non-null type.
     */
    public String deviceType;
    public int mode;
    /**
     * Stays null when no device of this type is connected; loginResp stays null until an
     * activation or login call succeeds.
     */
    public BluetoothDevice device;
    public DeviceLoginResp loginResp;

    /**
     * Picks a help page from the locale language and the device type. Only language "zh" gets the
     * Chinese pages; every other language gets English. Types other than "tws" and "bg", including
     * null, get the list page. For example, "zh" with "bg" gives the Chinese glasses page, and
     * "fr" with "bs" gives the English list page.
     */
    public static String getHelpUrl(Context context, String deviceType) {
        Locale locale = AboutActivity.getLocale(context);
        final String language = locale.getLanguage();
        if ("zh".equalsIgnoreCase(language)) {
            if ("tws".equalsIgnoreCase(deviceType)) {
                return HELP_URL_EARPHONE_ZH;
            }
            if ("bg".equalsIgnoreCase(deviceType)) {
                return HELP_URL_GLASSES_ZH;
            }
            return HELP_URL_LIST_ZH;
        }

        if ("tws".equalsIgnoreCase(deviceType)) {
            return HELP_URL_EARPHONE_EN;
        }
        if ("bg".equalsIgnoreCase(deviceType)) {
            return HELP_URL_GLASSES_EN;
        }
        return HELP_URL_LIST_EN;
    }

    /**
     * If the mode extra is missing, initBeforeCreate falls back to 0.
     */
    public static void start(Context context, String deviceType, int mode) {
        Intent intent = new Intent(context, TwsSettingsActivity.class);
        intent.putExtra(EXTRA_DEVICE_TYPE, deviceType);
        intent.putExtra(EXTRA_MODE, mode);
        context.startActivity(intent);
    }

    @Override
    public void bindViews() {
        applyStatusBarStyle(getResources().getColor(R.color.activity_subpage_bg), true);
        String engName;
        // "tws" shows the earphones label, "bg" shows the glasses label, and every other type
        // shows the stick label.
        if ("tws".equalsIgnoreCase(deviceType)) {
            engName = getString(R.string.translation_earphones);
        } else {
            engName = getString("bg".equalsIgnoreCase(deviceType) ? R.string.translation_glasses : R.string.ble_stick);
        }
        binding.connectll.setVisibility(View.VISIBLE);
        device = MApp.getBleManager().getDevice(deviceType);
        // Without a device, the name ends in a bare "-" and the address shows "--".
        binding.tvDeviceName.setText(engName + "-" + ((device == null) ? "" : getDeviceName(device)));
        binding.address.setText(device == null ? "--" : AddressUtils.formatAddress(device.getAddress()));
        // The activation callbacks replace this placeholder; it stays "--" when there is no
        // device, because no query is made.
        binding.time.setText("--");
        binding.tvBluetoothStatus.setText(device == null ? R.string.common_empty : R.string.common_connected);

        // The result arrives asynchronously, so taps that come before it fail checkDeviceReady
        // because loginResp is still null.
        queryDeviceActivation(device);

        binding.vActionBar.setTitleRes(R.string.activity_main_me);

        binding.direction.setOnClickListener(this);
        binding.set.setOnClickListener(this);
        binding.address.setOnClickListener(this);

        binding.tvSystemLanguage.setOnClickListener(this);

        binding.vRechargeHistory.setOnClickListener(this);

        binding.vOfflineManager.setOnClickListener(this);

        binding.vVideoCallHisotry.setOnClickListener(this);

        binding.tvBaseServiceActiviate.setOnClickListener(this);

        binding.tvValueAddedServiceActiviate.setOnClickListener(this);

        binding.vOfflineManager.setOnClickListener(this);
        binding.vBondedPhones.setOnClickListener(this);
        binding.vAbout.setOnClickListener(this);

        // For "bs", the base-service row starts hidden, and queryDeviceActivation may show it
        // again if the login response allows basic-service recharge.
        if (deviceType.equals("bs")) {
            // bs 设备隐藏基础服务
            binding.clytBaseService.setVisibility(View.GONE);
            binding.vRechargeTypeDivider.setVisibility(View.GONE);
            // bs 设备隐藏视频通话记录
            binding.vVideoCallHisotry.setVisibility(View.GONE);
            // 将"增值服务"改成"离线包"
            binding.tvValueAddedServiceDetail.setText(R.string.common_offline_package);
        }
    }

    @Override
    public void initBeforeCreate() {
        // This can be null if the caller did not use start.
        deviceType = getIntent().getStringExtra(EXTRA_DEVICE_TYPE);
        mode = getIntent().getIntExtra(EXTRA_MODE, 0);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing zero for both animations turns off the exit transition.
        overridePendingTransition(0, 0);
    }

    @SuppressLint("CheckResult")
    private void queryDeviceActivation(BluetoothDevice device) {
        if (device == null)
            return;
        DataManager.getInstance(this).observeLogin(deviceType, AddressUtils.formatAddress(device.getAddress())).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(deviceLoginResp -> {
                    binding.time.setText(getResources().getString(R.string.device_activated));
                    loginResp = deviceLoginResp;
                    // The row and its divider are toggled together so no divider is left without a
                    // row.
                    if (deviceType.equals("bs")) {
                        // bs 设备根据是否有"基础服务"决定是否显示这一项
                        binding.clytBaseService.setVisibility(deviceLoginResp.isShowBasicServiceRecharge() ? View.VISIBLE : View.GONE);
                        binding.vRechargeTypeDivider.setVisibility(deviceLoginResp.isShowBasicServiceRecharge() ? View.VISIBLE : View.GONE);
                    }
                }, throwable -> {
                    binding.time.setText(getResources().getString(R.string.device_expiration_date) + getResources().getString(R.string.common_unauthorized));
                });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every returning page starts a new login whatever the request and result codes, but only
        // when a device was found.
        if (device == null)
            return;
        LoadingDialog.show(this, 0, R.string.common_loading,
                true, 5000L, 0.3f);
        // This login uses the raw device address and name with a network-first cache policy, and
        // the subscription is registered through addDisposable.
        addDisposable(DataManager.getInstance(this).
                loginDeviceWithActivateCode(deviceType, BluetoothDeviceUtil.getDeviceAddress(device),
                        BluetoothDeviceUtil.getDeviceName(MApp.getInstance2(), device), CachePolicy.NETWORK_PRIOR).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe((deviceLoginResp) -> {
                    // Both branches dismiss the loading dialog first so it never stays up after
                    // the call ends.
                    LoadingDialog.dismiss(this);
                    binding.time.setText(getResources().getString(R.string.device_activated));
                    loginResp = deviceLoginResp;
                }, throwable -> {
                    // On failure, loginResp keeps its earlier value, so a previous successful
                    // login still passes checkDeviceReady.
                    LoadingDialog.dismiss(this);
                    binding.time.setText(getResources().getString(R.string.device_expiration_date)
                            + getResources().getString(R.string.common_unauthorized));
                })
        );
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity, and each branch returns, so only one target opens per
        // tap.
        if (binding.tvSystemLanguage == v) {
            startActivity(new Intent(TwsSettingsActivity.this, SystemLanguageSettingsActivity.class));
            return;
        }
        if (binding.direction == v) {
            // 如果是"翻译耳机"使用帮助页面是原生的, 其他用web显示
            if ("tws".equalsIgnoreCase(deviceType)) {
                startActivity(new Intent(TwsSettingsActivity.this, TwsHelpCenterActivity.class));
            } else {
                WebViewActivity.startWebView(TwsSettingsActivity.this,
                        getResources().getString(R.string.about_help),
                        getHelpUrl(TwsSettingsActivity.this,deviceType));
            }
            return;
        }
        if (binding.set == v) {
            SettingActivity.startWithMode(this, deviceType, mode);
            return;
        }
        if (binding.address == v) {
            // This copies the text as shown, so with no device the clipboard gets "--".
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            clipboardManager.setPrimaryClip(ClipData.newPlainText("text", binding.address.getText()));
            ToastUtils.show(getString(R.string.copy_success));
            return;
        }

        // Both activate buttons lead to recharge. Base service uses the ONLINE category.
        // Value-added uses OFFLINE when the type contains "bs" and CALL otherwise, so a type of
        // "xbs" would also get OFFLINE. If checkDeviceReady fails, no later branch matches these
        // views, and only its toast appears.
        if ((binding.tvBaseServiceActiviate == v ||
                binding.tvValueAddedServiceActiviate == v) &&
                checkDeviceReady()) {
            // 导航到充值界面
            SubscriptionRechargeActivity.launchFromActivity(this,
                    1,
                    binding.tvBaseServiceActiviate == v ?
                            DataManager.SourceType.ONLINE.category
                            : (deviceType.contains("bs") ?
                            DataManager.SourceType.OFFLINE :
                            DataManager.SourceType.CALL).category,
                    deviceType,
                    device, loginResp);
            return;
        }

        if (binding.vOfflineManager == v) {
            if (checkDeviceReady())
                OfflineManagerActivity.launch(this, deviceType, device, loginResp);
            return;
        }

        if (binding.vVideoCallHisotry == v) {
            if (checkDeviceReady())
                // 前去视频通话记录
                CallLogActivity.launch(this, deviceType, device, loginResp);
            return;
        }

        if (binding.vRechargeHistory == v) {
            if (checkDeviceReady())
                // 前去充值历史界面
                RechargeHistoryActivity.start(this, deviceType, device, loginResp);
            return;
        }

        // Bonded phones need only a device; loginResp may still be null here.
        if (binding.vBondedPhones == v) {
            if (device == null) {
                ToastUtils.show(this, R.string.device_not_connected);
                return;
            }
            BondedPhonesActivity.launch(this, deviceType, device, loginResp);
            return;
        }

        if (binding.vAbout == v) {
            AboutActivity.start(this);
            return;
        }
    }

    /**
     * Checks the device before the login, so a missing device always gets a device prompt matched
     * to the type rather than the unauthorized message.
     */
    private boolean checkDeviceReady() {
        if (device == null) {
            if ("tws".equalsIgnoreCase(deviceType))
                ToastUtils.show(this, R.string.bluetooth_earphone_prompt);
            else if ("bg".equalsIgnoreCase(deviceType))
                ToastUtils.show(this, R.string.bluetooth_glasses_prompt);
            else
                ToastUtils.show(this, R.string.device_not_connected);
            return false;
        }
        if (loginResp == null) {
            ToastUtils.show(this, R.string.device_unauthorized);
            return false;
        }
        return true;
    }
}
