/*
 * Lets the user activate a Bluetooth device with an activation code, typed in or scanned from a QR
 * code. start passes the device, its type and an optional JSON array of binding records. When a
 * binding record is present, the screen explains that the device is bound elsewhere and numbers
 * three steps; otherwise it numbers two. activate sends the code to DataManager.loginDevice on an
 * io thread, and an ActivateCallback receives the result on the main thread. Two static accessors
 * give that callback the activity's subscription registry and its binding.
 */
package link.zhidou.free.talk.ui.activity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import link.zhidou.zdlibrary.blt.BluetoothDeviceUtil;
import io.reactivex.rxjava3.schedulers.Schedulers;
import android.bluetooth.BluetoothDevice;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import app.cloud.CachePolicy;
import app.cloud.DataManager;

import toast.ToastUtils;

import androidx.annotation.Nullable;

import java.util.Locale;

import link.zhidou.appdata.bean.BoundInfo;
import link.zhidou.free.talk.R;
import link.zhidou.free.talk.base.BaseActivity;
import link.zhidou.free.talk.base.MApp;
import link.zhidou.free.talk.databinding.ActivityActivateBinding;
import link.zhidou.zdlibrary.bean.BaseBean;
import link.zhidou.zdlibrary.locale.SysLocale;

import toast.ToastUtils;

import loading.LoadingDialog;

import io.reactivex.rxjava3.disposables.Disposable;



/**
 *  设备激活页面
 */
public class ActivateActivity extends BaseActivity<ActivityActivateBinding> {

    /**
     * Sent with the QR scan request and matched in onActivityResult; the parameter there has the
     * same name, so the field must be read as this.requestCode.
     */
    public final int requestCode = 0xAB;
    public String deviceType;
    public BluetoothDevice device;
    public BoundInfo boundInfo;

    /**
     * Lets ActivateCallback register its disposable with this activity.
     */
    public static void registerSubscription(ActivateActivity activity, Disposable handle) {
        activity.addSubscription(handle);
    }

    /**
     * Lets ActivateCallback clear the code field after a failed activation.
     */
    public static ActivityActivateBinding bindingOf(ActivateActivity activity) {
        return activity.binding;
    }

    /**
     * boundInfo is a JSON array string; only its first element is read in bindViews, and null or
     * empty means the device is not bound.
     */
    public static void start(Context context, String deviceType, BluetoothDevice device, String boundInfo) {
        Intent intent = new Intent(context, ActivateActivity.class);
        intent.putExtra("device", device);
        intent.putExtra("deviceType", deviceType);
        intent.putExtra("boundInfo", boundInfo);
        context.startActivity(intent);
    }

    @Override
    public void bindViews() {
        applyStatusBarStyle(getResources().getColor(R.color.activity_subpage_bg), true);

        deviceType = getIntent().getStringExtra("deviceType");
        // From API 33 the typed overload of getParcelableExtra is used; older versions fall back
        // to the untyped call.
        device = Build.VERSION.SDK_INT >= 33
                ? getIntent().getParcelableExtra("device", BluetoothDevice.class)
                : getIntent().getParcelableExtra("device");

        // Everything below reads the device's name and address, so the screen closes at once when
        // the device extra is absent.
        if (device == null) {
            finish();
            return;
        }

        String boundInfo = getIntent().getStringExtra("boundInfo");

        // An empty array, malformed JSON or a JSON null makes the parse or the [0] index throw;
        // the error is logged and the unbound layout is used.
        if (!TextUtils.isEmpty(boundInfo)) {
            try {
                this.boundInfo = BaseBean.getGson().fromJson(boundInfo, BoundInfo[].class)[0];
            } catch (Exception e) {
                loge(e);
            }
        }

        // Chooses the numbering style for the step texts: Chinese ordinals for a zh resource
        // locale, otherwise "1. ", "2. " and so on.
        boolean zh = SysLocale.getResourceLocale(this).name().contains("zh");

        String deviceModel;
        // Unbound case: the code step becomes step one and contacting the seller step two, and the
        // email rows stay hidden.
        if (this.boundInfo == null) {
            binding.tvUnBound.setVisibility(View.GONE);
            binding.tvUnBoundDesc.setVisibility(View.GONE);
            binding.tvActivateDuplicateDeviceDesc.setVisibility(View.GONE);
            binding.tvActivateByActivateCodeDesc.setVisibility(View.VISIBLE);

            binding.tvActivateByContactSaler.setText(R.string.common_activate_by_contact_saler);
            binding.tvActivateByContactSalerEmail.setVisibility(View.GONE);
            binding.tvActivateByContactSalerEmailTitle.setVisibility(View.GONE);

            // The prefix is prepended to the text the view already holds, so in Chinese "一、" is
            // placed before the layout text.
            binding.tvActivateByActivateCodeDesc.setText(String.format(Locale.getDefault(),"%s%s", zh ? "一、" : "1. ", binding.tvActivateByActivateCodeDesc.getText()));
            binding.tvActivateByContactSaler.setText(String.format(Locale.getDefault(),"%s%s", zh ? "二、" : "2. ", binding.tvActivateByContactSaler.getText()));

        } else {
            // Bound case: three numbered steps, namely unbind from the phone model in the record,
            // the duplicate-device note, and contacting support, with the email rows shown.
            binding.tvUnBound.setVisibility(View.VISIBLE);
            binding.tvUnBoundDesc.setVisibility(View.VISIBLE);
            binding.tvActivateDuplicateDeviceDesc.setVisibility(View.VISIBLE);
            binding.tvActivateByActivateCodeDesc.setVisibility(View.GONE);

            // The text must be set before the numbering below, which reads it back from the view
            // and prefixes "3. " or "三、".
            binding.tvActivateByContactSaler.setText(R.string.common_activate_unbound_by_concat_us);
            binding.tvActivateByContactSalerEmail.setVisibility(View.VISIBLE);
            binding.tvActivateByContactSalerEmailTitle.setVisibility(View.VISIBLE);

            deviceModel = this.boundInfo.phoneModel;
            binding.tvUnBound.setText(String.format(Locale.getDefault(),"%s%s",zh ? "一、" : "1. ",getString(R.string.common_activate_is_bound_by_device_need_unbound, deviceModel)));

            binding.tvActivateDuplicateDeviceDesc.setText(String.format(Locale.getDefault(),"%s%s", zh ? "二、" : "2. ", binding.tvActivateDuplicateDeviceDesc.getText()));
            binding.tvActivateByContactSaler.setText(String.format(Locale.getDefault(),"%s%s", zh ? "三、" : "3. ", binding.tvActivateByContactSaler.getText()));
        }
        binding.tvActivateDeviceName.setText(BluetoothDeviceUtil.getDeviceName(MApp.getInstance2(), device));
        binding.tvActivateDeviceAddress.setText(device.getAddress());
        binding.tvActivateDeviceName.setOnClickListener(view -> copyDeviceInfo());
        binding.tvActivateDeviceAddress.setOnClickListener(view -> copyDeviceInfo());
        binding.ivActivateScan.setOnClickListener(view -> QRCodeScanActivity.start(this, requestCode));
        binding.tvActivate.setOnClickListener(view -> activate());
        // The AllCaps filter applies to setText as well as typing, so a code filled in from a scan
        // is uppercased too.
        binding.edtActivateCode.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result that carries data is accepted; a missing EXTRA_DATA becomes an
        // empty string, and the trimmed code replaces the field content.
        if (requestCode == this.requestCode) {
            if (resultCode == RESULT_OK && data != null) {

                String code = data.getStringExtra("EXTRA_DATA");
                if (TextUtils.isEmpty(code)) {
                    code = "";
                }

                code = code.trim();

                binding.edtActivateCode.setText(code);
            }
        }
    }

    /**
     * The empty check runs on the untrimmed text, so input made only of spaces passes it and is
     * sent as an empty string after trimming.
     */
    public final void activate() {
        Editable activeCode = binding.edtActivateCode.getText();
        if (TextUtils.isEmpty(activeCode)) {
            ToastUtils.show(MApp.getInstance2(), R.string.common_activate_code_input_hint);
            return;
        }
        String securityCode = activeCode.toString();
        securityCode = securityCode.trim();
        log("activateCode is : " + securityCode);

        LoadingDialog.show(this, 0, R.string.common_activate_code_activating, false, 5000, 0.3f);

        // NETWORK_PRIOR is passed as the cache policy. The result is observed on the main thread
        // by ActivateCallback, which closes the loading dialog in both outcomes.
        DataManager
                .getInstance(this)
                .loginDevice(this.deviceType, BluetoothDeviceUtil.getDeviceAddress(device),
                        BluetoothDeviceUtil.getDeviceName(MApp.getInstance2(), device),
                        securityCode, CachePolicy.NETWORK_PRIOR)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ActivateCallback(this));
    }

    /**
     * Copies the name and address shown on screen, separated by a newline, to the clipboard.
     */
    public final void copyDeviceInfo() {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("text", binding.tvActivateDeviceName.getText()
                + "\n"
                + binding.tvActivateDeviceAddress.getText());
        clipboardManager.setPrimaryClip(clipData);
        ToastUtils.show(getString(R.string.copy_success));
    }
}
