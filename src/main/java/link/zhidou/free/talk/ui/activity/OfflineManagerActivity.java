/*
 * Lists the offline translation languages with their model download state and lets the user start,
 * stop, delete or update each model. Access depends on network connectivity and on an offline
 * subscription. bindViews reads the launch extras and builds the rows, marking already-downloaded
 * languages as finished, then sorts them by priority and fetches the subscription. setupData
 * registers this activity with the model manager and the network monitor, and releaseDisposables
 * removes both registrations. Progress and state arrive through onModelStateChanged, which updates
 * the matching row. A start request first fetches a pack descriptor from the data manager, then
 * hands its checksum and URLs to the model manager.
 */
package link.zhidou.free.talk.ui.activity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cloud.DataManager;

import app.locale.OfflineModelManager;
import app.locale.TranslateEngineManager;

import dialog.AlertDialogBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import link.zhidou.appdata.bean.DeviceLoginResp;
import link.zhidou.appdata.bean.SubscriptionsResp;
import link.zhidou.free.talk.R;
import link.zhidou.free.talk.base.BaseActivity;
import link.zhidou.free.talk.base.MApp;
import link.zhidou.free.talk.databinding.ActivityOfflineManagerBinding;
import link.zhidou.free.talk.databinding.ActivityOfflineManagerItemBinding;
import link.zhidou.translate.engine.TranslateLanguage2;
import link.zhidou.zdlibrary.downloader.DownloadFileTask;
import link.zhidou.zdlibrary.net.NetworkState;

import io.reactivex.rxjava3.core.Single;

import loading.LoadingDialog;

import toast.ToastUtils;

public class OfflineManagerActivity extends BaseActivity<ActivityOfflineManagerBinding>
        implements OfflineModelManager.OnModelStateChangedListener,
        NetworkState.NetworkStateListener {

    /**
     * Passed to the recharge screen; onActivityResult compares against it to know when to reload
     * the subscription.
     */
    private final int requestCode = 0x0FE1;
    private String deviceType;
    private BluetoothDevice device;
    private DeviceLoginResp loginResp;
    /**
     * Null until loadSubscription succeeds; while null, onClick does not block downloads on
     * subscription grounds.
     */
    private SubscriptionsResp subscriptions;
    /**
     * Row positions in the adapter equal indices in this list, which onModelStateChanged relies on
     * when it calls notifyItemChanged.
     */
    private List<OfflineManagerActivity.LanguageDownloadItem> items;
    /**
     * Read from the application instance because the activity has no usable context while it is
     * being constructed.
     */
    private final int themeColor;
    private OfflineManagerActivity.OfflineListAdapter adapter;

    /**
     * The extra keys must match those read in bindViews; loginResp is read back with
     * getSerializableExtra, so it must be Serializable.
     */
    public static void launch(Context context, String deviceType,
                               BluetoothDevice device, DeviceLoginResp loginResp) {
        Intent intent = new Intent(context, OfflineManagerActivity.class);
        intent.putExtra("deviceType", deviceType);
        intent.putExtra("device", device);
        intent.putExtra("loginResp", loginResp);
        context.startActivity(intent);
    }

    public OfflineManagerActivity() {
        themeColor = MApp.getInstance2().getResources().getColor(R.color.color_theme);
    }

    private void showClearAllDialog() {
        new AlertDialogBuilder(this)
                .setMessage(R.string.common_download_clear_hint)
                .setNegativeButton(R.string.common_cancel, (dialog, which) -> {
                    dialog.dismiss();
                })
                .setPositiveButton(R.string.common_confirm, (dialog, which) -> {
                    dialog.dismiss();
                    // Chain the deletion of every item that is not in the initial state
                    Single<Boolean> deleteOne = null;
                    for (int i = 0; i < items.size(); i++) {
                        OfflineManagerActivity.LanguageDownloadItem item = items.get(i);
                        if (item.state != DownloadFileTask.State.STATE_NONE) {
                            if (deleteOne == null) {
                                deleteOne = OfflineModelManager.getInstance(MApp.getInstance2()).deleteModel(item.language);
                            } else {
                                // flatMap makes each deletion start only after the previous one
                                // succeeds, and an error stops the rest. For example, rows A
                                // (NONE), B (FINISHED) and C (PAUSED) give delete(B) then
                                // delete(C).
                                deleteOne = deleteOne.flatMap(result -> OfflineModelManager.getInstance(MApp.getInstance2()).deleteModel(item.language));
                            }
                        }
                    }
                    // No row is past the initial state, so there is nothing to delete and no
                    // loading dialog is shown.
                    if (deleteOne == null) {
                        return;
                    }
                    LoadingDialog.show(this, 0, R.string.common_loading, false, 10000L, 0.3F);
                    addDisposable(deleteOne
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(result -> {
                                log("clearAllDownloadTasks finished");
                                LoadingDialog.dismiss(this);
                            }, error -> {
                                loge(error);
                                LoadingDialog.dismiss(this);
                            }));
                })
                .show();
    }

    /**
     * Called after every state change, so the action bar never keeps a settings click action.
     */
    private void resetActionBar() {
        binding.vActionBar.setSettingsClickListener(null);
    }

    /**
     * A usable subscription installs zh_CN and refreshes auto download. On failure the previous
     * subscriptions value is kept, so a null value still leaves clicks unblocked.
     */
    private void loadSubscription() {
        LoadingDialog.show(this, 0, R.string.common_loading, false, 5000L, 0.3F);
        addDisposable(DataManager.getInstance(MApp.getInstance2())
                .getSubscriptions(loginResp, DataManager.SourceType.OFFLINE.category)
                .subscribe(result -> {
                    LoadingDialog.dismiss(this);
                    subscriptions = result;
                    if (result.isUsable()) {
                        OfflineModelManager.getInstance(MApp.getInstance2()).installLanguage(TranslateLanguage2.zh_CN);
                        OfflineModelManager.getInstance(MApp.getInstance2()).refreshAutoDownload();
                    }
                }, throwable -> {
                    LoadingDialog.dismiss(this);
                    loge(throwable);
                }));
    }

    /**
     * Normalizes the language, then requests the pack with the device credentials, language code
     * and name. On success it passes the checksum, URL and backup URL to startDownload. On failure
     * it shows a toast with the error message.
     */
    private void downloadLanguage(OfflineManagerActivity.LanguageDownloadItem item) {
        TranslateLanguage2 language = OfflineModelManager.getInstance(MApp.getInstance2()).normalizeLanguage(item.language);
        addDisposable(DataManager.getInstance(MApp.getInstance2())
                .getOfflinePacks(loginResp.getDeviceId(), loginResp.getDeviceSecret(), OfflineModelManager.getLanguageCode(language), language.name(), 3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    log(result.toString());
                    LoadingDialog.dismiss(this);
                    OfflineModelManager.getInstance(MApp.getInstance2())
                            .startDownload(language, result.checksum, result.url, result.backupUrl);
                }, e -> {
                    loge(e);
                    LoadingDialog.dismiss(this);
                    ToastUtils.show(MApp.getInstance2(), getString(R.string.common_download_failed) + "\n" + e.getMessage());
                }));
    }

    /**
     * Row state is not changed here; the new state arrives later through onModelStateChanged.
     */
    private void cancelDownload(OfflineManagerActivity.LanguageDownloadItem item) {
        OfflineModelManager.getInstance(MApp.getInstance2()).stopDownload(item.language);
    }

    /**
     * Each registration here is undone in releaseDisposables, so both must stay paired.
     */
    @Override
    public void setupData() {
        OfflineModelManager.getInstance(MApp.getInstance2())
                .addOnStateChangedListener(this);
        OfflineModelManager.getInstance(MApp.getInstance2())
                .notifyListenerOnly(this);
        NetworkState.from(this)
                .addNetworkStateListener(this);
    }

    @Override
    public void bindViews() {
        // Keys match those written in launch.
        deviceType = getIntent().getStringExtra("deviceType");
        device = getIntent().getParcelableExtra("device");
        loginResp = (DeviceLoginResp) getIntent().getSerializableExtra("loginResp");
        // Rows start only as FINISHED or NONE; intermediate states arrive later through
        // onModelStateChanged.
        List<TranslateLanguage2> downloadedLanguages =
                OfflineModelManager.getInstance(MApp.getInstance2()).getDownloadedLanguages();
        ArrayList<TranslateLanguage2> languages =
                TranslateEngineManager.getInstance(MApp.getInstance2()).getOfflineLanguages();
        items = new ArrayList<>(languages.size());
        for (TranslateLanguage2 language : languages) {
            items.add(new OfflineManagerActivity.LanguageDownloadItem(
                    downloadedLanguages.contains(language) ? DownloadFileTask.State.STATE_FINISHED : DownloadFileTask.State.STATE_NONE,
                    language));
        }
        // Ascending priority by subtraction: priorities 2 and 5 give -3, so the first row sorts
        // ahead.
        Collections.sort(items, (o1, o2) ->
                TranslateLanguage2.getPriority(o1.language) - TranslateLanguage2.getPriority(o2.language));
        binding.rvContent.setLayoutManager(new LinearLayoutManager(this));
        binding.rvContent.setAdapter((adapter = new OfflineListAdapter()));
        // Progress updates call notifyItemChanged often; with the default animator each change
        // would animate, so animations are turned off.
        binding.rvContent.setItemAnimator(null);
        resetActionBar();
        loadSubscription();
    }

    /**
     * super disposes the Rx subscriptions before the listeners are removed.
     */
    @Override
    public void releaseDisposables() {
        super.releaseDisposables();
        OfflineModelManager.getInstance(MApp.getInstance2())
                .removeOnStateChangedListener(this);
        NetworkState.from(this)
                .removeNetworkStateListener(this);
    }

    /**
     * The update is applied inside runOnUiThread because items and the adapter are touched there.
     * Only the first row whose language matches by reference is updated. A language with no row
     * changes nothing except the action bar reset.
     */
    @Override
    public void onModelStateChanged(TranslateLanguage2 language, DownloadFileTask.State state,
                                    long contentLen, long len, DownloadFileTask.Error errMsg) {
        log("onStateChanged " + language.name() + ", state=" + state.name() +
                ", contentLen=" + contentLen + ", len=" + len + ", errMsg=" + errMsg);
        runOnUiThread(() -> {
            for (int i = 0, n = items.size(); i < n; i++) {
                OfflineManagerActivity.LanguageDownloadItem item = items.get(i);
                if (item.language != language) {
                    continue;
                }
                item.state = state;
                item.totalLength = contentLen;
                item.downloadedLength = len;
                adapter.notifyItemChanged(i);
                break;
            }
            resetActionBar();
        });
    }

    /**
     * Reloads whenever the recharge screen returns with this code, whatever the resultCode.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode) {
            loadSubscription();
        }
    }

    /**
     * Only a disconnect produces a toast; the available flag is ignored.
     */
    @Override
    public void onNetworkStateChanged(boolean connected, boolean available) {
        if (!connected) {
            ToastUtils.show(MApp.getInstance2(), R.string.common_error_network);
        }
    }

    /**
     * Mutable row model: the language is fixed, while state and byte counts are overwritten by
     * onModelStateChanged.
     */
    public static class LanguageDownloadItem {
        final TranslateLanguage2 language;
        long totalLength;
        long downloadedLength;
        DownloadFileTask.State state = DownloadFileTask.State.STATE_NONE;

        public LanguageDownloadItem(DownloadFileTask.State state, TranslateLanguage2 language) {
            this.state = state;
            this.language = language;
        }

        /**
         * Truncates to a whole percent. For example, 2,500 of 10,000 bytes gives 25.0 and "25%",
         * and 999 of 1,000 gives "99%". A total of zero or less returns "0%", which avoids
         * dividing by zero.
         */
        private String formatProgress() {
            if (totalLength <= 0) {
                return "0%";
            } else {
                float progress = downloadedLength * 100F / totalLength;
                return ((int) progress) + "%";
            }
        }
    }

    /**
     * Holders are recycled, so item is replaced on every bind and the click handlers always act on
     * the row currently shown.
     */
    private class OfflineItemViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {
        private final ActivityOfflineManagerItemBinding binding;
        private LanguageDownloadItem item;

        OfflineItemViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = ActivityOfflineManagerItemBinding.bind(itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        /**
         * The theme tint is reapplied on every bind because only FAILED clears it, and a recycled
         * view would otherwise keep a cleared filter. Unknown states fall through to the NONE
         * display.
         */
        private void bindView(int position) {
            item = items.get(position);
            binding.tvName.setText(item.language.resIdDesc);
            binding.ivStatus.setColorFilter(themeColor);
            switch (item.state) {
                default:
                case STATE_NONE:
                    // NONE with model files already present offers an update instead of a fresh
                    // download.
                    binding.tvStatus.setText(
                            OfflineModelManager.getInstance(MApp.getInstance2())
                                    .hasModelFiles(item.language) ?
                                    R.string.appupdate_update : R.string.common_download
                    );
                    binding.ivStatus.setImageResource(R.mipmap.common_download);
                    break;
                case STATE_FINISHED:
                    binding.tvStatus.setText(R.string.common_downloaded);
                    binding.ivStatus.setImageResource(R.mipmap.common_downloaded);
                    break;
                case STATE_DOWNLOADING:
                    binding.tvStatus.setText(item.formatProgress());
                    binding.ivStatus.setImageResource(R.mipmap.common_downloading);
                    break;
                case STATE_CONNECTING:
                    binding.tvStatus.setText(R.string.common_connecting);
                    binding.ivStatus.setImageResource(R.mipmap.common_downloading);
                    break;
                case STATE_STARTED:
                    binding.tvStatus.setText(R.string.common_downloading);
                    binding.ivStatus.setImageResource(R.mipmap.common_downloading);
                    break;
                case STATE_FAILED:
                    binding.tvStatus.setText(R.string.common_download_failed);
                    binding.ivStatus.setImageResource(R.mipmap.common_warning);
                    binding.ivStatus.clearColorFilter();
                    break;
                case STATE_PAUSING:
                    binding.tvStatus.setText(R.string.common_pausing);
                    binding.ivStatus.setImageResource(R.mipmap.common_downloading);
                    break;
                case STATE_PAUSED:
                    binding.tvStatus.setText(R.string.common_paused);
                    binding.ivStatus.setImageResource(R.mipmap.common_download);
                    break;
                case STATE_WAITE_START:
                    binding.tvStatus.setText(R.string.common_download_waiting);
                    binding.ivStatus.setImageResource(R.mipmap.common_downloading);
                    break;
                case STATE_UNZIPPING:
                    binding.tvStatus.setText(R.string.common_unzipping);
                    binding.ivStatus.setImageResource(R.mipmap.common_downloading);
                    break;
                case STATE_CHECKING_MD5:
                    binding.tvStatus.setText(R.string.common_checking_file);
                    binding.ivStatus.setImageResource(R.mipmap.common_downloading);
                    break;
            }
        }

        /**
         * Checks run in a fixed order: a finished row does nothing, no network shows an alert, and
         * a loaded but unusable subscription offers recharge. Otherwise a confirmation dialog is
         * shown for starting or stopping.
         */
        @Override
        public void onClick(View v) {
            boolean isStart;
            if (item.state == DownloadFileTask.State.STATE_FINISHED) {
                return;
            } else if (!NetworkState.from(MApp.getInstance2()).isConnected()) {
                new AlertDialogBuilder(OfflineManagerActivity.this)
                        .setMessage(R.string.common_error_network)
                        .setPositiveButton(R.string.common_confirm, (dialog, which) -> {
                            dialog.dismiss();
                        })
                        .show();
                return;
            } else if (subscriptions != null && !subscriptions.isUsable()) {
                new AlertDialogBuilder(OfflineManagerActivity.this)
                        .setMessage(R.string.common_offline_subscription_timeout_need_recharge)
                        .setNegativeButton(R.string.common_cancel, (dialog, which) -> {
                            dialog.dismiss();
                        })
                        .setPositiveButton(R.string.common_confirm, (dialog, which) -> {
                            // The result of the recharge screen comes back through
                            // onActivityResult, which reloads the subscription.
                            SubscriptionRechargeActivity.launchFromActivity(OfflineManagerActivity.this,
                                    OfflineManagerActivity.this.requestCode,
                                    DataManager.SourceType.OFFLINE.category, deviceType, device, loginResp);
                            dialog.dismiss();
                        })
                        .show();
                return;
            }
            // A row that is downloading or waiting to start is offered a stop; any other state is
            // offered a start.
            isStart = !item.state.isPerformingDownload() &&
                    item.state != DownloadFileTask.State.STATE_WAITE_START;
            if (isStart && !NetworkState.from(MApp.getInstance2()).isConnected()) {
                ToastUtils.show(OfflineManagerActivity.this, R.string.common_error_network);
                return;
            }
            String content = MApp.getInstance2().getString(item.language.resIdDesc) + "\n\n";
            content += MApp.getInstance2().getString(isStart ?
                    R.string.common_download_hint :
                    R.string.common_download_pause_hint);
            new AlertDialogBuilder(OfflineManagerActivity.this)
                    .setMessage(content)
                    .setNegativeButton(R.string.common_cancel, (dialog, which) -> {
                        dialog.dismiss();
                    })
                    .setPositiveButton(R.string.common_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (isStart) {
                                downloadLanguage(item);
                            } else {
                                cancelDownload(item);
                            }
                            dialog.dismiss();
                        }
                    })
                    .show();
        }

        /**
         * Returning true consumes the long press even for NONE rows, which have nothing to delete.
         * A finished row gets a delete-file message; a partial download gets a different one.
         */
        @Override
        public boolean onLongClick(View view) {
            if (item.state == DownloadFileTask.State.STATE_NONE) {
                return true;
            }
            String content = MApp.getInstance2().getString(item.language.resIdDesc) + "\n\n";
            content += MApp.getInstance2().getString(item.state == DownloadFileTask.State.STATE_FINISHED ?
                    R.string.common_delete_file_confirm : R.string.common_download_delete_hint);
            new AlertDialogBuilder(OfflineManagerActivity.this)
                    .setMessage(content)
                    .setNegativeButton(R.string.common_cancel, (dialog, which) -> {
                        dialog.dismiss();
                    })
                    .setPositiveButton(R.string.common_confirm, (dialog, which) -> {
                        dialog.dismiss();
                        LoadingDialog.show(OfflineManagerActivity.this, 0, R.string.common_loading, false, 10000L, 0.3F);
                        // Deletion runs on the io scheduler; the loading dialog is dismissed on
                        // both success and error.
                        addDisposable(OfflineModelManager.getInstance(MApp.getInstance2())
                                .deleteModel(item.language)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(result -> {
                                    log("delete finished " + item.language.name());
                                    LoadingDialog.dismiss(OfflineManagerActivity.this);
                                }, error -> {
                                    loge(error);
                                    LoadingDialog.dismiss(OfflineManagerActivity.this);
                                }));
                    })
                    .show();
            return true;
        }
    }

    private class OfflineListAdapter extends RecyclerView.Adapter<OfflineManagerActivity.OfflineItemViewHolder> {

        @NonNull
        @Override
        public OfflineItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new OfflineItemViewHolder(
                    ActivityOfflineManagerItemBinding.inflate(
                            LayoutInflater.from(parent.getContext()), parent, false
                    ).getRoot());
        }

        @Override
        public void onBindViewHolder(@NonNull OfflineItemViewHolder holder, int position) {
            holder.bindView(position);
        }

        @Override
        public int getItemCount() {
            // Returns 0 while items is null, before bindViews has built the list.
            return items == null ? 0 : items.size();
        }
    }
}
