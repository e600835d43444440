/*
 * Shows a device's recharge records in a paged list fetched from DataManager. bindViews reads the
 * device type, Bluetooth device and login response from the intent and wires up the adapter,
 * scroll listener and layout manager. setupViews loads one page per call, and the scroll listener
 * calls it again whenever scrolling stops on the last record. Each page is appended to records,
 * which the adapter and view holder read directly, while hasMore and loading hold back further
 * requests. The view holder maps category and pay type codes to label and icon resources and
 * reformats the server timestamp for display.
 */
package link.zhidou.free.talk.ui.activity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.cloud.DataManager;
import link.zhidou.appdata.bean.DeviceLoginResp;
import link.zhidou.appdata.bean.RechargeRecordsResp;
import link.zhidou.free.talk.R;
import link.zhidou.free.talk.base.BaseActivity;
import link.zhidou.free.talk.base.MApp;
import link.zhidou.free.talk.databinding.ActivityRechargeBinding;
import link.zhidou.free.talk.databinding.ActivityRechargeHistoryItemBinding;

import loading.LoadingDialog;



import toast.ToastUtils;

public class RechargeHistoryActivity extends BaseActivity<ActivityRechargeBinding> {

    public String deviceType;
    public BluetoothDevice bluetoothDevice;
    /**
     * Passed to getRechargeRecords with every page request; it comes from the intent's
     * serializable extra.
     */
    public DeviceLoginResp loginResp;

    /**
     * Backing list the adapter reads directly; it only grows, and its size sets the next page
     * number.
     */
    public List<RechargeRecordsResp.RecordsDTO> records = new ArrayList<>();

    /**
     * Cleared when a page returns null or fewer than PAGE_SIZE items, after which setupViews does
     * nothing.
     */
    public boolean hasMore = true;

    public final int PAGE_SIZE = 20;

    // True while a page request is in flight.
    private boolean loading;

    // Loads the next page once the list is scrolled to its last item.
    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            // The check runs only when scrolling settles, not on every scroll frame.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    int lastPosition = layoutManager.findLastVisibleItemPosition();
                    int last = records.size() - 1;
                    // With 20 records, last is 19, so stopping with item 19 visible requests page
                    // 2; with no records, both sides are -1, the RecyclerView NO_POSITION value,
                    // so a retry is attempted too.
                    if (lastPosition == last) {
                        setupViews();
                    }
                }
            }
        }
    };

    /**
     * Expects millisecond timestamps with a numeric zone offset such as +0800; text that fails to
     * parse is shown raw in bindRecord.
     */
    public SimpleDateFormat serverDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
    public SimpleDateFormat displayDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    /**
     * These extra keys must match the ones read in bindViews.
     */
    public static void start(Context context, String deviceType, BluetoothDevice bluetoothDevice, DeviceLoginResp loginResp) {
        Intent intent = new Intent(context, RechargeHistoryActivity.class);
        intent.putExtra("deviceType", deviceType);
        intent.putExtra("device", bluetoothDevice);
        intent.putExtra("loginResp", loginResp);
        context.startActivity(intent);
    }


    @Override
    public void setupViews() {
        // Stops both requests after the last page and overlapping requests from repeated scroll
        // events.
        if (!hasMore || loading) {
            return;
        }
        loading = true;
        LoadingDialog.show(this, 0, R.string.common_loading, false, 5000L, 0.0F);
        // The page number comes from the records already held: 0 gives page 1, 20 gives page 2, 40
        // gives page 3.
        int page = records.size() / PAGE_SIZE + 1;
        addDisposable(DataManager.getInstance(MApp.getInstance2())
                .getRechargeRecords(loginResp, page, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                            loading = false;
                            LoadingDialog.dismiss(this);
                            List<RechargeRecordsResp.RecordsDTO> recordsDTOS = resp.getRecords();
                            if (recordsDTOS != null && !recordsDTOS.isEmpty()) {
                                // lastItem is the old size, the index of the first new record, so
                                // the list scrolls to the start of the new page; the isEmpty
                                // branch gives the same 0 as size would.
                                int lastItem = records.isEmpty() ? 0 : records.size();
                                records.addAll(recordsDTOS);
                                binding.rvContent.getAdapter().notifyDataSetChanged();
                                binding.rvContent.smoothScrollToPosition(lastItem);
                            }
                            // A full page keeps hasMore true even if the next page turns out
                            // empty; that empty reply then clears it.
                            hasMore = recordsDTOS != null && recordsDTOS.size() >= PAGE_SIZE;
                            // The empty text shows only when nothing has loaded, including a first
                            // page with no records.
                            binding.tvEmpty.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
                            binding.rvContent.setVisibility(records.isEmpty() ? View.GONE : View.VISIBLE);
                        },
                        err -> {
                            // Resetting loading while leaving hasMore unchanged lets a later
                            // scroll retry the same page.
                            loading = false;
                            LoadingDialog.dismiss(this);
                            ToastUtils.show(MApp.getInstance2(), R.string.common_fetch_data_error_retry_later);
                            loge(err);
                        }));
    }

    @Override
    public void bindViews() {

        deviceType = getIntent().getStringExtra("deviceType");
        bluetoothDevice = getIntent().getParcelableExtra("device");
        loginResp = (DeviceLoginResp) getIntent().getSerializableExtra("loginResp");

        binding.rvContent.setAdapter(new RechargeHistoryAdapter());
        binding.rvContent.addOnScrollListener(scrollListener);
        // This must be a LinearLayoutManager, because the scroll listener casts to it.
        binding.rvContent.setLayoutManager(new LinearLayoutManager(this));
    }

    public class RechargeHistoryAdapter extends RecyclerView.Adapter<RecordViewHolder> {
        @NonNull
        @Override
        public RecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecordViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_recharge_history_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecordViewHolder holder, int position) {
            holder.bindRecord(position);
        }

        @Override
        public int getItemCount() {
            return records.size();
        }
    }

    public class RecordViewHolder extends RecyclerView.ViewHolder {

        public ActivityRechargeHistoryItemBinding binding;
        public RechargeRecordsResp.RecordsDTO record;

        public RecordViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = ActivityRechargeHistoryItemBinding.bind(itemView);
        }

        private void bindRecord(int position) {
            record = records.get(position);
            int category = record.getCategory();
            int payType = record.getPayType();
            // Categories 0, 1 and 2 get their own labels; any other value falls through to the
            // simultaneous services label.
            binding.tvName.setText(category == 0 ? R.string.common_basic_services :
                    category == 1 ? R.string.common_offline_services :
                            category == 2 ? R.string.common_call_services : R.string.common_simultaneous_services);
            // Uses the server's formatted price when present; otherwise it formats value to two
            // decimals followed by the currency code, e.g. 9.9 and USD give "9.90 USD".
            binding.tvPrice.setText(TextUtils.isEmpty(record.getFormattedPrice()) ? String.format("%.02f %s", record.getValue(), record.getCurrencyCode()) : record.getFormattedPrice());
            // Pay types 1, 2 and 9 get their own icons; any other value shows the Google icon.
            binding.ivPayMethod.setImageResource(payType == 1 ? R.drawable.pay_weixin :
                    payType == 2 ? R.drawable.pay_alipay :
                            payType == 9 ? R.drawable.pay_ios : R.drawable.pay_google);

            String date;
            try {
                // Converts the server timestamp to local display form; on a ParseException, the
                // raw createTime string is shown instead.
                date = displayDateFormat.format(serverDateFormat.parse(record.getCreateTime()));
            } catch (ParseException e) {
                date = record.getCreateTime();
            }

            binding.tvDate.setText(date);
        }
    }
}
