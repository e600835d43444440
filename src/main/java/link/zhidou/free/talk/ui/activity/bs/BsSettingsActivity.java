/*
 * Menu for the Bluetooth stick ("bs") that shows either a connected or a disconnected panel. When
 * connected, it also shows the device name, its formatted address and its activation state. Clicks
 * open language settings, a locale-specific help page in WebViewActivity, or device settings in
 * SettingActivity with this type and request code. Clicking the address copies it to the
 * clipboard.
 */
package link.zhidou.free.talk.ui.activity.bs;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import toast.ToastUtils;
import app.media.AddressUtils;

import app.cloud.DataManager;

import link.zhidou.appdata.bean.DeviceLoginResp;
import link.zhidou.free.talk.R;
import link.zhidou.free.talk.base.BaseActivity;
import link.zhidou.free.talk.base.MApp;
import link.zhidou.free.talk.databinding.ActivityBlemenuBinding;
import link.zhidou.free.talk.ui.activity.AboutActivity;
import link.zhidou.free.talk.ui.activity.SettingActivity;
import link.zhidou.free.talk.ui.activity.WebViewActivity;
import link.zhidou.free.talk.ui.activity.common.SystemLanguageSettingsActivity;

import io.reactivex.rxjava3.functions.Consumer;

public class BsSettingsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used both as the mode for SettingActivity and as the device type in the login lookup.
     */
    public final String deviceType = "bs";
    /**
     * Passed to SettingActivity.startWithMode as the request code.
     */
    public final int requestCode = 10;
    public ActivityBlemenuBinding binding;

    public static void startBsSettings(Context context) {
        context.startActivity(new Intent(context, BsSettingsActivity.class));
    }

    @Override
    public View createContentView() {
        binding = ActivityBlemenuBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    public static final String helpUrlZh = "https://app-help.example/Bluetooth/Usehelp/list_zh.html";
    public static final String helpUrlEn = "https://app-help.example/Bluetooth/Usehelp/list_en.html";


    @Override
    public void setupViews() {

    }

    @Override
    public void setupData() {
        binding.vActionBar.setTitleRes(R.string.activity_main_me);
        binding.tvSystemLanguage.setOnClickListener(this);
        binding.direction.setOnClickListener(this);
        binding.set.setOnClickListener(this);
        binding.address.setOnClickListener(this);
    }

    public static String getHelpUrl(Context contxet) {
        String url;
        // "zh" in any letter case picks the Chinese help page. Every other language gets the
        // English one.
        if ("zh".equalsIgnoreCase(AboutActivity.getLocale(contxet).getLanguage())) {
            url = helpUrlZh;
        } else {
            url = helpUrlEn;
        }
        return url;
    }

    @Override
    public void bindViews() {
        // The connection is checked once, here, to pick which panel is visible and whether to fill
        // the device details.
        if (MApp.getBleManager().isConnected("bs")) {
            binding.connectll.setVisibility(View.VISIBLE);
            binding.unConnectll.setVisibility(View.GONE);

            BluetoothDevice device = MApp.getBleManager().getDevice("bs");
            // The name is shown as the stick label, a hyphen, then the device's own name.
            binding.tvDeviceName.setText(getResources().getString(R.string.ble_stick) + "-" + getDeviceName(device));
            // The same formatted address is used for the lookup in checkActivation, so the display
            // and the query match.
            binding.address.setText(AddressUtils.formatAddress(device.getAddress()));
            checkActivation(device);
        } else {
            binding.connectll.setVisibility(View.GONE);
            binding.unConnectll.setVisibility(View.VISIBLE);

        }

    }

    @SuppressLint("CheckResult")
    public final void checkActivation(BluetoothDevice device) {
        // Any login response sets the activated text. Any error shows the expiration label
        // followed by the unauthorized text. Both run on the main thread because they set view
        // text.
        DataManager.getInstance(this).observeLogin(deviceType,
                AddressUtils.formatAddress(device.getAddress())).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<DeviceLoginResp>() {
                @Override
                public void accept(DeviceLoginResp loginResp) throws Exception {
                    binding.time.setText(getResources().getString(R.string.device_activated));
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    binding.time.setText(getResources().getString(R.string.device_expiration_date) + getResources().getString(R.string.common_unauthorized));

                }
            });
    }

    @Override
    public void onClick(View view) {
        // Views are compared by identity, and each matched branch returns so only one action runs
        // per click.
        if (binding.tvSystemLanguage == view) {
            startActivity(new Intent(this, SystemLanguageSettingsActivity.class));
            return;
        }
        if (binding.direction == view) {
            WebViewActivity.startWebView(this, getResources().getString(R.string.about_help), getHelpUrl(this));

            return;
        }
        if (binding.set == view) {
            SettingActivity.startWithMode(this, deviceType, requestCode);
            return;
        }
        if (binding.address == view) {
            // Copies the address exactly as displayed, already formatted, as plain text with the
            // label "text".
            ClipboardManager cm = (ClipboardManager) getSystemService(android.content.Context.CLIPBOARD_SERVICE);
            // Creates a new text clip to put on the clipboard
            ClipData clip = ClipData.newPlainText("text", binding.address.getText());
            // Set the clipboard's primary clip.
            cm.setPrimaryClip(clip);
            ToastUtils.show(getString(R.string.copy_success));
        }
    }

}
