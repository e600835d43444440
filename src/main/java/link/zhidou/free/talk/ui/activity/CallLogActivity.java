/*
 * Shows a device's call history one page at a time. bindViews reads the login response and device
 * from the intent, installs the adapter and adds the scroll listener. setupViews requests the page
 * after the records already loaded and appends the results. Scrolling to the end calls setupViews
 * again, and hasMore stops further requests once a page comes back short. Each row numbers the
 * call by its position and formats its start time and duration.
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

import androidx.annotation.NonNull;

import link.zhidou.appdata.bean.DeviceLoginResp;
import link.zhidou.appdata.bean.PaginationQueryLogsBean;
import link.zhidou.free.talk.R;
import link.zhidou.free.talk.base.BaseActivity;
import link.zhidou.free.talk.base.MApp;
import link.zhidou.free.talk.databinding.ActivityCalllogBinding;
import link.zhidou.free.talk.databinding.ActivityCalllogItemBinding;

import loading.LoadingDialog;

import toast.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CallLogActivity extends BaseActivity<ActivityCalllogBinding> {

    /**
     * Holds every page loaded so far, in arrival order; its size decides which page is requested
     * next.
     */
    public final List<PaginationQueryLogsBean.RecordsDTO> records = new ArrayList<>();

    public String deviceType;
    public BluetoothDevice device;
    public DeviceLoginResp loginResp;

    /**
     * Starts true so the first load runs. It turns false after a page with fewer than pageSize
     * records, and setupViews then returns at once.
     */
    public boolean hasMore = true;
    public final int pageSize = 20;

    // Loads the next page once scrolling stops on the last item
    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Triggers only when the last visible row is the last loaded record; the hasMore
                // check in setupViews prevents requests past the end.
                if (layoutManager != null && layoutManager.findLastVisibleItemPosition() == records.size() - 1) {
                    setupViews();
                }
            }
        }
    };

    public static void launch(Context context, String deviceType, BluetoothDevice dev, DeviceLoginResp authThenLoginResp) {
        Intent intent = new Intent(context, CallLogActivity.class);
        intent.putExtra("deviceType", deviceType);
        intent.putExtra("device", dev);
        intent.putExtra("loginResp", authThenLoginResp);
        context.startActivity(intent);
    }

    @Override
    public void setupViews() {
        if (!hasMore) {
            return;
        }

        LoadingDialog.show(this, 0, R.string.common_loading, false, 5000, 0);

        // Pages are 1-based and derived from the loaded count by integer division: 0 records asks
        // for page 1, 20 for page 2, 40 for page 3.
        int startPage = records.size() / pageSize + 1;
        // The lambda form of subscribe returns the Disposable, which is handed straight to
        // addDisposable.
        addDisposable(DataManager.getInstance(MApp.getInstance2())
                .getPaginatedLogs(loginResp, String.valueOf(startPage), String.valueOf(pageSize))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callLogsPagination -> {
                    LoadingDialog.dismiss(this);
                    final List<PaginationQueryLogsBean.RecordsDTO> pullMore = callLogsPagination.getRecords();
                    if (pullMore != null && !pullMore.isEmpty()) {
                        // Index of the first appended row equals the old count, so after the first
                        // page of 20 the view scrolls to row 20.
                        int startPos = records.isEmpty()
                                ? 0
                                : records.size();
                        records.addAll(pullMore);
                        binding.rvContent.getAdapter().notifyDataSetChanged();
                        binding.rvContent.smoothScrollToPosition(startPos);
                    }
                    // Only a full page keeps paging on: 20 records gives true, 7 or null gives
                    // false.
                    hasMore = pullMore != null && pullMore.size() >= pageSize;
                    // The empty text and the list swap visibility, so exactly one of them shows.
                    binding.tvEmpty.setVisibility(records.isEmpty()
                            ? View.VISIBLE
                            : View.GONE);
                    binding.rvContent.setVisibility(records.isEmpty()
                            ? View.GONE
                            : View.VISIBLE);
                },
                e -> {
                    LoadingDialog.dismiss(this);
                    // hasMore is left unchanged on error, so stopping a scroll at the end again
                    // retries the same page.
                    ToastUtils.show(MApp.getInstance2(), R.string.common_fetch_data_error_retry_later);
                    loge(e);
                }));
    }

    @Override
    public void bindViews() {
        this.deviceType = getIntent().getStringExtra("deviceType");
        this.device = getIntent().getParcelableExtra("device");
        this.loginResp = (DeviceLoginResp) getIntent().getSerializableExtra("loginResp");

        binding.rvContent.setAdapter(new CallLogAdapter());
        // The listener reads the layout manager at scroll time, so adding it before
        // setLayoutManager does not matter.
        binding.rvContent.addOnScrollListener(scrollListener);
        binding.rvContent.setLayoutManager(new LinearLayoutManager(this));
    }

    public class CallLogAdapter extends RecyclerView.Adapter<CallLogViewHolder> {

        @NonNull
        @Override
        public CallLogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CallLogViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.activity_calllog_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull CallLogViewHolder holder, int position) {
            holder.updateItem(position);
        }

        @Override
        public int getItemCount() {
            return records.size();
        }

    }

    public class CallLogViewHolder extends RecyclerView.ViewHolder {

        public ActivityCalllogItemBinding binding;
        public PaginationQueryLogsBean.RecordsDTO record;

        public CallLogViewHolder(@NonNull View itemView) {
            super(itemView);

            binding = ActivityCalllogItemBinding.bind(itemView);
        }

        private void updateItem(int position) {
            record = records.get(position);

            // The number comes from the row position plus one, not from the record, so the first
            // row reads "Call 1".
            binding.tvName.setText(
                    getString(R.string.common_call) + " " + (position + 1)
            );

            // The start time is passed to Date as epoch milliseconds and formatted with the shared
            // pattern.
            binding.tvDate.setText(
                    dateFormat.format(new Date(record.getStartTime()))
            );

            binding.tvDuration.setText(
                    formatDuration(record.getDuration())
            );
        }

    }

    /**
     * Splits seconds into hours, minutes and seconds, and shows hours only when nonzero. For
     * example, 3725 gives "01:02:05" and 125 gives "02:05".
     */
    public final String formatDuration(int durationInSeconds) {
        int hours = durationInSeconds / 3600;
        int minutes = (durationInSeconds % 3600) / 60;
        int seconds = durationInSeconds % 60;

        String durationString;
        if (hours > 0) {
            durationString = String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            durationString = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        }

        return durationString;
    }

    /**
     * One formatter is shared by every row; in this class it is used only while binding rows.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

}
