/*
 * Shows the phones bound to one device. launch packs the device type, the Bluetooth device and a
 * login response into the intent. bindViews reads them back into fields and installs the adapter,
 * and setupViews uses those fields, so bindViews must run first. setupViews asks the server for
 * the phones bound to that device, refills the phones list and toggles the empty-state text. On
 * failure a dialog offers a retry or closes the screen. Rows only display phone data; they have no
 * click action.
 */
package link.zhidou.free.talk.ui.activity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cloud.DataManager;

import dialog.AlertDialogBuilder;

import errors.ErrorParser;

import androidx.annotation.NonNull;

import link.zhidou.appdata.bean.BondedPhonesResp;
import link.zhidou.appdata.bean.DeviceLoginResp;
import link.zhidou.zdlibrary.bean.ErrBody;
import link.zhidou.appdata.exception.DelegateException;
import link.zhidou.free.talk.R;
import link.zhidou.free.talk.base.BaseActivity;
import link.zhidou.free.talk.base.MApp;
import link.zhidou.free.talk.databinding.ActivityBondedPhonesBinding;
import link.zhidou.free.talk.databinding.ActivityBondedPhonesItemBinding;

import loading.LoadingDialog;

import io.reactivex.rxjava3.core.SingleObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.reactivex.rxjava3.disposables.Disposable;

public class BondedPhonesActivity extends BaseActivity<ActivityBondedPhonesBinding> {

    public final List<BondedPhonesResp> phones = new ArrayList<>();

    /**
     * Filled from the intent in bindViews; the extra keys must match those written by launch.
     */
    public String deviceType;
    /**
     * setupViews reads this device's address and name, so the screen needs a non-null device
     * extra.
     */
    public BluetoothDevice device;
    public DeviceLoginResp loginResp;

    /**
     * The login response travels as a Serializable extra and the device as a Parcelable; bindViews
     * reads them back with the matching getters.
     */
    public static void launch(Context context, String deviceType, BluetoothDevice dev, DeviceLoginResp authThenLoginResp) {
        Intent intent = new Intent(context, BondedPhonesActivity.class);
        intent.putExtra("deviceType", deviceType);
        intent.putExtra("device", dev);
        intent.putExtra("loginResp", authThenLoginResp);
        context.startActivity(intent);
    }

    @Override
    public void setupViews() {
        LoadingDialog.show(this, 0, R.string.common_loading, false, 5000, 0);

        DataManager.getInstance(MApp.getInstance2())
                .getBondedPhones(loginResp, getDeviceName(device), device.getAddress().replaceAll(":", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<BondedPhonesResp>>(){
                    @Override
                    public void onSuccess(List<BondedPhonesResp> phones) {
                        LoadingDialog.dismiss(BondedPhonesActivity.this);
                        // The callback parameter shadows the field, so the field is reached
                        // through the outer instance. The list is cleared first, so a retry does
                        // not duplicate rows.
                        BondedPhonesActivity.this.phones.clear();
                        BondedPhonesActivity.this.phones.addAll(phones);
                        // The adapter reads the phones field directly, so redrawing the whole list
                        // is enough after the refill.
                        binding.rvContent.getAdapter().notifyDataSetChanged();
                        binding.tvEmpty.setVisibility(BondedPhonesActivity.this.phones.isEmpty()
                                ? View.VISIBLE
                                : View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss(BondedPhonesActivity.this);
                        // Starts from the generic message. An INVALID_DEVICE code, in any letter
                        // case, swaps in the unauthorized text; any other code is appended on a
                        // new line. If parsing throws DelegateException, the generic message is
                        // kept.
                        String failedDetail = getString(R.string.common_fetch_data_error_retry_later);
                        try {
                            final ErrBody errBody = ErrorParser.parse(e);
                            failedDetail = errBody.getErrCode().equalsIgnoreCase("INVALID_DEVICE")
                                    ? getString(R.string.device_unauthorized)
                                    : failedDetail+"\n"+errBody.getErrCode();
                        } catch (DelegateException ex) {
                            loge(ex);
                        }
                        new AlertDialogBuilder(BondedPhonesActivity.this)
                                .setMessage(failedDetail)
                                .setPositiveButton(R.string.retry, (dialog, which) -> {
                                    dialog.dismiss();
                                    // Retry reruns the same request with the same intent data.
                                    setupViews();
                                })
                                .setNegativeButton(R.string.common_cancel, (dialog, which) -> {
                                    dialog.dismiss();
                                    // Cancel closes the screen, because there is nothing to show
                                    // without the data.
                                    finish();
                                })
                                .show();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }
                });
    }

    @Override
    public void bindViews() {
        applyStatusBarStyle(getResources().getColor(R.color.activity_subpage_bg), true);

        this.deviceType = getIntent().getStringExtra("deviceType");
        this.device = getIntent().getParcelableExtra("device");
        // The cast matches the Serializable written by launch.
        this.loginResp = (DeviceLoginResp) getIntent().getSerializableExtra("loginResp");

        // Appends a colon to the label's existing text.
        binding.tvDesc.setText(binding.tvDesc.getText()+":");
        binding.rvContent.setAdapter(new BondedPhonesAdapter());
        binding.rvContent.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Reads the outer phones list for both the count and the row data.
     */
    public class BondedPhonesAdapter extends RecyclerView.Adapter<BondedPhoneViewHolder> {

        @NonNull
        @Override
        public BondedPhoneViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new BondedPhoneViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.activity_bonded_phones_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull BondedPhoneViewHolder holder, int position) {
            holder.updateItem(position);
        }

        @Override
        public int getItemCount() {
            return phones.size();
        }

    }

    /**
     * Display-only holder; unlike the bonded devices screen it registers no click listener.
     */
    public class BondedPhoneViewHolder extends RecyclerView.ViewHolder {

        public ActivityBondedPhonesItemBinding binding;
        public BondedPhonesResp phone;

        public BondedPhoneViewHolder(@NonNull View itemView) {
            super(itemView);

            binding = ActivityBondedPhonesItemBinding.bind(itemView);
        }

        private void updateItem(int position) {
            phone = phones.get(position);

            // Only an exact, case-sensitive "ios" type gets the iOS icon; every other value shows
            // the Android icon.
            binding.ivType.setImageResource(
                    phone.type.equals("ios")
                            ? R.mipmap.activity_bonded_phones_ios
                            : R.mipmap.activity_bonded_phones_android
            );

            // Shows the localized phone-model label, a colon, then the phone's model.
            binding.tvName.setText(String.format(Locale.getDefault(), "%s: %s",
                    getString(R.string.common_phones_model),
                    phone.phoneModel));

        }

    }

}
