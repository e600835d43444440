/*
 * Shows the stored call logs of one device, whose id arrives as an intent extra, and lets the user
 * open, rename or delete them. The calls list is the single source for the RecyclerView adapter.
 * setupViews fills it from CallLogManager, and each later change (rename, single delete,
 * delete-all) edits the list, notifies the adapter and refreshes the empty label and the
 * action-bar settings listener. That listener opens the delete-all confirmation and is set to null
 * whenever the list is empty. Two floating buttons scroll to the first or last entry, and a scroll
 * listener switches their visibility as the list moves.
 */
package link.zhidou.free.talk.ui.activity.call;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import link.zhidou.app.base.BaseApp;
import link.zhidou.free.talk.R;
import link.zhidou.free.talk.base.BaseActivity;
import link.zhidou.free.talk.beans.CallLog;
import link.zhidou.free.talk.call.CallLogManager;
import link.zhidou.free.talk.databinding.ActivityCallHistoryBinding;
import link.zhidou.free.talk.databinding.ActivityCallHistoryItemBinding;

import toast.ToastUtils;

import loading.LoadingDialog;

import dialog.EditDialog;
import dialog.AlertDialogBuilder;

public class CallHistoryActivity extends BaseActivity<ActivityCallHistoryBinding> implements View.OnClickListener {
    public static final String EXTRA_DEVICE_TYPE = "extra-device-type";
    public static final String EXTRA_DEVICE_ID = "extra-device-id";
    private String deviceType;
    private String deviceId;
    private CallLogAdapter adapter;
    private final List<CallLog> calls = new ArrayList<>();
    /**
     * Shared by all rows to render createTime, a millisecond timestamp, as year-month-day and
     * 24-hour time.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    /**
     * Launch helper; the extras it sets are read back in onCreate.
     */
    public static void start(Context context, String deviceType, String deviceId) {
        Intent intent = new Intent(context, CallHistoryActivity.class);
        intent.putExtra(EXTRA_DEVICE_TYPE, deviceType);
        intent.putExtra(EXTRA_DEVICE_ID, deviceId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Extras are read before super.onCreate, so deviceId is already available to anything that
        // call triggers.
        deviceType = getIntent().getStringExtra(EXTRA_DEVICE_TYPE);
        deviceId = getIntent().getStringExtra(EXTRA_DEVICE_ID);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setupViews() {
        // The loading dialog covers the asynchronous load and is dismissed on both the success and
        // the error path.
        LoadingDialog.show(this, 0, 0, true, 5000L, 0.0F);
        addDisposable(CallLogManager.getInstance().loadAll(deviceId).observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> {
                    LoadingDialog.dismiss(this);
                    // Items are appended to the list the adapter reads, then the adapter is told
                    // the whole set changed. The empty label and the delete-all listener are
                    // recomputed from the new size.
                    calls.addAll(items);
                    adapter.notifyDataSetChanged();
                    binding.tvEmpty.setVisibility(calls.isEmpty() ? View.VISIBLE : View.GONE);
                    binding.vActionBar.setSettingsClickListener(calls.isEmpty() ? null : v -> confirmDeleteAll());
                }, throwable -> {
                    // On failure the list keeps its current contents, and only the empty state and
                    // the delete-all listener are refreshed.
                    loge(throwable);
                    LoadingDialog.dismiss(this);
                    binding.tvEmpty.setVisibility(calls.isEmpty() ? View.VISIBLE : View.GONE);
                    binding.vActionBar.setSettingsClickListener(calls.isEmpty() ? null : v -> confirmDeleteAll());
                }));
    }

    @Override
    public void setupData() {
        binding.floatingActionButtonTop.setOnClickListener(this);
        binding.floatingActionButtonBottom.setOnClickListener(this);
        binding.rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Acts only once scrolling stops. If the view at position 0 is laid out, the top
                // is in sight and the top button hides. Otherwise a hidden top button is shown,
                // and the bottom button is hidden at the same moment.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View firstChild = recyclerView.getLayoutManager().findViewByPosition(0);
                    if (firstChild != null) {
                        if (binding.floatingActionButtonTop.getVisibility() == View.VISIBLE) {
                            binding.floatingActionButtonTop.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        if (binding.floatingActionButtonTop.getVisibility() == View.INVISIBLE) {
                            binding.floatingActionButtonTop.setVisibility(View.VISIBLE);
                            binding.floatingActionButtonBottom.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == binding.floatingActionButtonTop) {
            binding.rvContent.smoothScrollToPosition(0);
        } else if (v == binding.floatingActionButtonBottom) {
            // The last index is calls.size() - 1, matching getItemCount.
            binding.rvContent.smoothScrollToPosition(calls.size() - 1);
        }
    }

    @Override
    public void bindViews() {
        applyStatusBarStyle(-1, true);
        // Sets the delete-all listener from the current size; it is recomputed after every load or
        // change.
        binding.vActionBar.setSettingsClickListener(calls.isEmpty() ? null : v -> confirmDeleteAll());
        binding.rvContent.setVerticalScrollBarEnabled(false);
        binding.rvContent.setHorizontalScrollBarEnabled(false);
        binding.rvContent.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is also kept in a field because the load, rename and delete callbacks notify
        // it directly.
        binding.rvContent.setAdapter(adapter = new CallLogAdapter());
    }

    private void confirmDeleteAll() {
        // Returns without a dialog when there is nothing to delete.
        if (calls.isEmpty()) {
            return;
        }

        new AlertDialogBuilder(this)
                .setMessage(R.string.delete_record_prompt)
                .setNegativeButton(R.string.common_cancel, (dlg, which) -> {
                    dlg.dismiss();
                })
                .setPositiveButton(R.string.common_confirm, (dlg, which) -> {
                    LoadingDialog.show(this, 0, 0, true, 5000L, 0.0F);
                    // Passes the device id, not a single log id. On success the local list is
                    // cleared and the list view hidden. On error only the loading dialog is
                    // closed, and the list stays as it was.
                    addDisposable(CallLogManager.getInstance().deleteCallLog(deviceId).subscribe(aBoolean -> {
                        LoadingDialog.dismiss(this);
                        calls.clear();
                        adapter.notifyDataSetChanged();
                        binding.rvContent.setVisibility(View.GONE);
                        binding.tvEmpty.setVisibility(calls.isEmpty() ? View.VISIBLE : View.GONE);
                        binding.vActionBar.setSettingsClickListener(calls.isEmpty() ? null : v -> confirmDeleteAll());
                    }, throwable -> {
                        loge(throwable);
                        LoadingDialog.dismiss(this);
                    }));
                    // The dialog closes right after the delete is started, without waiting for its
                    // result.
                    dlg.dismiss();
                })
                .show();
    }

    /**
     * Reads the outer calls list directly, so every change to that list must be followed by a
     * notify call on this adapter.
     */
    private class CallLogAdapter extends RecyclerView.Adapter<CallLogViewHolder> {
        @NonNull
        @Override
        public CallLogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CallLogViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_call_history_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull CallLogViewHolder holder, int position) {
            holder.bind(position);
        }

        @Override
        public int getItemCount() {
            return calls.size();
        }
    }

    private class CallLogViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ActivityCallHistoryItemBinding binding;
        /**
         * Replaced on every bind, so the click handlers always act on the entry this recycled row
         * currently shows.
         */
        private CallLog callLog;

        public CallLogViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = ActivityCallHistoryItemBinding.bind(itemView);
            binding.clytContent.setOnClickListener(this);
            binding.ivEdit.setOnClickListener(this);
            binding.ivDelete.setOnClickListener(this);
        }

        private void bind(int position) {
            callLog = calls.get(position);
            String name = callLog.getName();
            // Unnamed logs fall back to a label chosen by call type: "voice" gives the voice-call
            // text, and any other type gives the video-call text.
            if (TextUtils.isEmpty(name)) {
                binding.tvName.setText("voice".equals(callLog.getCallType())
                        ? R.string.calls_voice_call : R.string.calls_video_call);
            } else {
                binding.tvName.setText(name);
            }
            binding.tvDate.setText(dateFormat.format(new Date(callLog.createTime)));
            binding.imAvatar.setImageResource("voice".equals(callLog.getCallType())
                    ? R.mipmap.icon_call_voice : R.mipmap.icon_call_video);
            // Duration is stored in milliseconds. For example, 3725000 ms gives 3725 s, then 62
            // minutes and 1 hour; the remainders are 5 s and 2 min, shown as "01:02:05".
            int seconds = (int) (callLog.getDuration() / 1000);
            int minutes = seconds / 60;
            int hours = minutes / 60;
            seconds = seconds % 60;
            minutes = minutes % 60;
            binding.tvDuration.setText(String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds));
        }

        @Override
        public void onClick(View v) {
            if (v == binding.clytContent) {
                // an opened swipe menu is closed first instead of opening the details
                if (CallHistoryActivity.this.binding.rvContent.isMenuOpen()) {
                    CallHistoryActivity.this.binding.rvContent.closeMenu();
                } else {
                    CallHistoryDetailsActivity.start(CallHistoryActivity.this, callLog.getId());
                }
            } else if (v == binding.ivEdit) {
                // The rename dialog limits input to 30 characters and starts with the name
                // currently shown, including the fallback label.
                new EditDialog(CallHistoryActivity.this)
                        .setMaxLength(30)
                        .setMsgRes(R.string.common_rename)
                        .setContent(binding.tvName.getText().toString())
                        .setHintRes(R.string.common_edt_input_file_name_hint)
                        .setNegativeRes(R.string.common_cancel, (dlg, text) -> {
                            dlg.dismiss();
                        })
                        .setConfirmRes(R.string.common_confirm, (dlg, text) -> {
                            // Input is trimmed and hyphens become underscores, so " my-call "
                            // turns into "my_call". If nothing is left, a hint toast appears and
                            // the dialog stays open.
                            text = text.trim();
                            text = text.replaceAll("-", "_");
                            if (TextUtils.isEmpty(text)) {
                                ToastUtils.show(CallHistoryActivity.this, R.string.common_edt_input_file_name_hint);
                                return;
                            }
                            dlg.dismiss();
                            // The in-memory name and the row are updated before the save runs, so
                            // a failed update is only logged and the new name stays on screen.
                            callLog.setName(text);
                            adapter.notifyItemChanged(calls.indexOf(callLog));
                            addDisposable(CallLogManager.getInstance().update(callLog)
                                    .subscribe(aBoolean -> ToastUtils.show(BaseApp.getAppContext(), R.string.common_save_success), throwable -> loge(throwable)));
                        })
                        .show();
            } else if (v == binding.ivDelete) {
                // Deletes only this entry, by its id. The index is taken before removal so
                // notifyItemRemoved points at the row that vanished, and the empty label and
                // delete-all listener are recomputed afterwards.
                addDisposable(CallLogManager.getInstance().deleteCallLog(callLog.getId())
                        .subscribe(aBoolean -> {
                            int index = calls.indexOf(callLog);
                            calls.remove(callLog);
                            adapter.notifyItemRemoved(index);
                            CallHistoryActivity.this.binding.tvEmpty.setVisibility(calls.isEmpty() ? View.VISIBLE : View.GONE);
                            CallHistoryActivity.this.binding.vActionBar.setSettingsClickListener(calls.isEmpty() ? null : v1 -> confirmDeleteAll());
                        }, CallHistoryActivity.this::loge));
            }
        }
    }
}
