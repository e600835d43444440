/*
 * Lists the devices bound to the current account and lets the user unbind one. setupViews fetches
 * the bindings off the main thread, refills the shared devices list and redraws the adapter; on
 * failure a dialog offers a retry or closes the screen. Tapping a row's unbind text opens a
 * confirmation dialog. The dialog checks whether that device is the one the BLE manager currently
 * holds for its type. Confirming calls unbindDevice, which on success clears that device's login
 * cache, flags the home screen for refresh and reloads the list, and ends the process if the
 * unbound device was in use.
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

import link.zhidou.appdata.bean.BondedDevicesResp;
import link.zhidou.zdlibrary.bean.ErrBody;
import link.zhidou.appdata.exception.DelegateException;
import link.zhidou.free.talk.R;
import link.zhidou.free.talk.base.BaseActivity;
import link.zhidou.free.talk.base.MApp;
import link.zhidou.free.talk.databinding.ActivityBondedDevicesBinding;
import link.zhidou.free.talk.databinding.ActivityBondedDevicesItemBinding;

import loading.LoadingDialog;

import model.UnbindResp;

import io.reactivex.rxjava3.core.SingleObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import io.reactivex.rxjava3.disposables.Disposable;

public class BondedDevicesActivity extends BaseActivity<ActivityBondedDevicesBinding> {

    /**
     * Backing list the adapter reads; each successful fetch replaces its whole content.
     */
    public final List<BondedDevicesResp> devices = new ArrayList<>();

    public static void launch(Context context) {
        Intent intent = new Intent(context, BondedDevicesActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void setupViews() {
        // The loading dialog opened here is dismissed in both the success and the error callback.
        LoadingDialog.show(this, 0, R.string.common_loading, false, 5000, 0);

        DataManager.getInstance(MApp.getInstance2())
                .getBondedDevices()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<BondedDevicesResp>>(){
                    @Override
                    public void onSuccess(List<BondedDevicesResp> phones) {
                        LoadingDialog.dismiss(BondedDevicesActivity.this);

                        // Clearing before adding means a reload after a retry or an unbind
                        // replaces the rows instead of appending to them.
                        devices.clear();
                        devices.addAll(phones);
                        binding.rvContent.getAdapter().notifyDataSetChanged();
                        // The empty-state text is shown only when the server returned no bindings.
                        binding.tvEmpty.setVisibility(devices.isEmpty()
                                ? View.VISIBLE
                                : View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss(BondedDevicesActivity.this);

                        // Starts from the generic message. An INVALID_DEVICE code, in any letter
                        // case, swaps in the unauthorized text; any other code is appended on a
                        // new line, so code X gives the generic text, a newline, then X. If
                        // parsing throws DelegateException, the generic message is kept.
                        String failedDetail = getString(R.string.common_fetch_data_error_retry_later);
                        try {
                            final ErrBody errBody = ErrorParser.parse(e);
                            failedDetail = errBody.getErrCode().equalsIgnoreCase("INVALID_DEVICE")
                                    ? getString(R.string.device_unauthorized)
                                    : failedDetail+"\n"+errBody.getErrCode();
                        } catch (DelegateException ex) {
                            loge(ex);
                        }
                        new AlertDialogBuilder(BondedDevicesActivity.this)
                                .setMessage(failedDetail)
                                .setPositiveButton(R.string.retry, (dialog, which) -> {
                                    dialog.dismiss();
                                    // Retry reruns the whole load, including a fresh loading
                                    // dialog.
                                    setupViews();
                                })
                                .setNegativeButton(R.string.common_cancel, (dialog, which) -> {
                                    dialog.dismiss();
                                    finish();
                                })
                                .show();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription goes to the base activity's addDisposable rather than
                        // being kept here.
                        addDisposable(d);
                    }
                });
    }

    @Override
    public void bindViews() {
        applyStatusBarStyle(getResources().getColor(R.color.activity_subpage_bg), true);
        // Appends a colon to whatever text the layout already gave the label.
        binding.tvDesc.setText(binding.tvDesc.getText()+":");
        binding.rvContent.setAdapter(new BondedDevicesAdapter());
        binding.rvContent.setLayoutManager(new LinearLayoutManager(this));
    }

    public final void showUnbindDialog(final BondedDevicesResp dev) {
        // Maps deviceType 0 to "tws", 1 to "bs" and every other value to "bg"; updateItem picks
        // the row icon with the same mapping.
        String type = dev.deviceType == 0 ? "tws" : dev.deviceType == 1 ? "bs" : "bg";
        String macAddressNoColon = dev.mac;
        // The binding counts as in use when the BLE manager's device for this type has the same
        // address as the record's mac once colons are stripped.
        boolean used = usedDevice(MApp.getBleManager().getDevice(type), macAddressNoColon);
        // The dialog cannot be dismissed by tapping outside. Its message and confirm label change
        // when the device is in use, warning that the app will exit.
        new AlertDialogBuilder(this)
                .setCancelable(false)
                .setTitle(R.string.kind_reminder)
                .setMessage(used
                        ? R.string.common_unbound_on_using_device_warning
                        : R.string.common_activate_code_unbond_prompt
                )
                .setNegativeButton(R.string.common_cancel, (dialog, which) -> { dialog.dismiss(); })
                .setPositiveButton(used ? R.string.common_unbound_and_exit : R.string.common_confirm,
                        (dialog, which) -> {
                            dialog.dismiss();
                            // The in-use flag becomes needEndToEndRestart, so only unbinding the
                            // connected device ends the process.
                            unbindDevice(dev.id, type, macAddressNoColon, used);
                        }
                )
                .show();
    }

    /**
     * Sends the unbind request for the given binding id through getAppConfigSince. On success it
     * clears the login cache keyed by deviceType and macAddress, sets the home screen's refresh
     * flag and reloads this list. On failure it shows a dialog with the error message.
     */
    public final void unbindDevice(final long bindingId, final String deviceType, final String macAddress, final boolean needEndToEndRestart) {
        LoadingDialog.show(this, 0, R.string.common_activate_code_unbonding, false, 5000, 0.3f);

        DataManager.getInstance(MApp.getInstance2())
                .getAppConfigSince(bindingId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<UnbindResp>(){
                    @Override
                    public void onSuccess(UnbindResp unBindResp) {
                        LoadingDialog.dismiss(BondedDevicesActivity.this);

                        DataManager.getInstance(MApp.getInstance2())
                                .clearLoginCache(deviceType, macAddress);

                        // Static flag read by HomeActivity, so the home screen reloads once the
                        // user returns.
                        HomeActivity.needRefresh = true;
                        // Reloads the list so the removed binding disappears.
                        setupViews();

                        log("cancelBindingDevice success");

                        // The unbound device was in use: terminate the app
                        if (needEndToEndRestart) {
                            // App resources are released before the process is killed; System.exit
                            // follows as a second way out.
                            MApp.getInstance2().release();
                            android.os.Process.killProcess(android.os.Process.myPid());
                            System.exit(1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss(BondedDevicesActivity.this);

                        loge("cancelBindingDevice failed", e);
                        // The message is the unbind-failed text, a newline, then the throwable's
                        // own message.
                        new AlertDialogBuilder(BondedDevicesActivity.this)
                                .setCancelable(false)
                                .setMessage(getString(R.string.common_activate_code_unbond_failded)+"\n"+e.getMessage())
                                .setPositiveButton(R.string.common_confirm, (dialog, which) -> { dialog.dismiss(); })
                                .show();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }
                });
    }

    /**
     * A null device means nothing of that type is connected, so the result is false. Otherwise
     * colons are stripped from the address, so "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF" before
     * the equality check; Objects.equals also tolerates a null mac.
     */
    private static boolean usedDevice(BluetoothDevice device, String macAddressNoColon) {
        if (device == null) return false;
        return Objects.equals(macAddressNoColon, device.getAddress().replaceAll(":", ""));
    }

    /**
     * Row count and row data both come from the outer devices list, so the list must be changed
     * before notifyDataSetChanged is called.
     */
    public class BondedDevicesAdapter extends RecyclerView.Adapter<BondedDeviceViewHolder> {

        @NonNull
        @Override
        public BondedDeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new BondedDeviceViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.activity_bonded_devices_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull BondedDeviceViewHolder holder, int position) {
            holder.updateItem(position);
        }

        @Override
        public int getItemCount() {
            return devices.size();
        }

    }

    /**
     * The holder is its own click listener for the unbind text.
     */
    public class BondedDeviceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ActivityBondedDevicesItemBinding binding;
        public BondedDevicesResp device;

        public BondedDeviceViewHolder(@NonNull View itemView) {
            super(itemView);

            binding = ActivityBondedDevicesItemBinding.bind(itemView);
            binding.tvUnbound.setOnClickListener(this);
        }

        private void updateItem(int position) {
            // Keeps the record bound last, so a recycled holder's click acts on the row it
            // currently shows.
            device = devices.get(position);

            binding.ivType.setImageResource(
                    devices.get(position).deviceType == 0
                            ? R.mipmap.activity_about_bonded_devices_tws
                            : devices.get(position).deviceType == 1
                            ? R.mipmap.activity_about_bonded_devices_bs
                            : R.mipmap.activity_about_bonded_devices_bg
            );

            // Shows the localized model label, a colon, then the record's model.
            binding.tvName.setText(String.format(Locale.getDefault(), "%s: %s",
                    getString(R.string.common_device_model),
                    devices.get(position).model));

            binding.tvAddress.setText(String.format(Locale.getDefault(), "MAC: %s",
                    devices.get(position).mac));
        }

        @Override
        public void onClick(View v) {
            // Opens the confirmation dialog for the record this row was last bound to.
            showUnbindDialog(device);
        }

    }

}
