/*
 * Lists saved free-talk recordings and lets the user open, rename, delete or clear them. bindViews
 * creates the adapter and registers an observer, then setupViews loads the records asynchronously
 * into the shared records list. Both the adapter and the dialogs read and change that list in
 * place. The observer shows the empty placeholder and the clear-all action depending on whether
 * the list is empty, and it is unregistered when disposables are released. Each row's holder keeps
 * its record and sends clicks to the detail screen or to the delete and rename dialogs.
 */
package link.zhidou.free.talk.ui.activity.tws;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import link.zhidou.free.talk.R;
import link.zhidou.free.talk.base.BaseActivity;
import link.zhidou.free.talk.base.MApp;
import link.zhidou.free.talk.databinding.ActivityEarFreeHistoryBinding;
import link.zhidou.free.talk.databinding.ActivityEarFreeHistoryItemBinding;
import link.zhidou.free.talk.utils.FreeTransUtils;
import link.zhidou.zdlibrary.file.FileUtils;
import link.zhidou.zdlibrary.locale.SysLocale;
import link.zhidou.zdlibrary.string.StringUtil;

import loading.LoadingDialog;
import toast.ToastUtils;

import dialog.AlertDialogBuilder;
import dialog.EditDialog;

public class EarFreeHistoryActivity extends BaseActivity<ActivityEarFreeHistoryBinding> {


    /**
     * Single backing list for the adapter; each change to it below is followed by a matching
     * notify call so the rows stay in step.
     */
    private final List<FreeTransUtils.RecordInfo> records = new ArrayList<>();

    private EarFreeHistoryAdapter adapter;
    /**
     * Created with the activity, registered in bindViews and unregistered in releaseDisposables,
     * so it is attached only while the adapter is in use.
     */
    private final RecyclerView.AdapterDataObserver dataObserver = new HistoryObserver(this);

    public static void start(Context context) {
        context.startActivity(new Intent(context, EarFreeHistoryActivity.class));
    }

    @Override
    public void setupViews() {
        // Shows a non-cancelable loading dialog while records load; both the success and the error
        // path dismiss it.
        LoadingDialog.show(this, 0, 0, false, 5000L, 0.3F);
        addDisposable(FreeTransUtils.loadRecordInfos(this, 0)
                .subscribe(list -> {
                    LoadingDialog.dismiss(this);
                    // Appends rather than replaces, and uses the adapter built in bindViews;
                    // notifyDataSetChanged then fires the observer's onChanged so the empty view
                    // and the clear action update.
                    records.addAll(list);
                    adapter.notifyDataSetChanged();
                }, e -> {
                    LoadingDialog.dismiss(this);
                    loge("initData error: ", e);
                }));
    }

    @Override
    public void bindViews() {
        applyStatusBarStyle(Color.WHITE, true);
        // Chinese and Japanese titles join the two strings directly, while every other locale puts
        // a space between them so the title reads as two words.
        if (SysLocale.fromDefaultLocale().name().contains("zh") || SysLocale.fromDefaultLocale().name().contains("ja")) {
            binding.vActionBar.setTitle(getString(R.string.freedom_of_speech_mode) + getString(R.string.common_history));
        } else {
            binding.vActionBar.setTitle(getString(R.string.freedom_of_speech_mode) + " " + getString(R.string.common_history));
        }
        adapter = new EarFreeHistoryAdapter();
        binding.rvContent.setAdapter(adapter);
        // The observer overrides only onChanged, so it reacts to the full refreshes done after
        // loading and clearing.
        adapter.registerAdapterDataObserver(dataObserver);
    }

    @Override
    public void releaseDisposables() {
        super.releaseDisposables();
        // Pairs with the registration in bindViews so the observer, which holds this activity, is
        // detached from the adapter.
        adapter.unregisterAdapterDataObserver(dataObserver);
    }

    @Override
    public String getLogTag() {
        return "EarFreeHistoryActivity";
    }

    private void showClearDialog() {
        new AlertDialogBuilder(this)
                .setMessage(R.string.clear_confirm)
                .setNegativeButton(R.string.common_cancel, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(R.string.common_confirm, (dialog, which) -> {
                    dialog.dismiss();
                    // Deletes each record's stored data before emptying the list, then one full
                    // refresh switches to the empty state.
                    for (FreeTransUtils.RecordInfo record : records) {
                        record.delete(MApp.getInstance());
                    }
                    records.clear();
                    adapter.notifyDataSetChanged();
                })
                .show();
    }

    private void showDeleteDialog(FreeTransUtils.RecordInfo record) {
        new AlertDialogBuilder(this)
                .setMessage(R.string.common_delete_file_confirm)
                .setNegativeButton(R.string.common_cancel, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(R.string.common_confirm, (dialog, which) -> {
                    dialog.dismiss();
                    record.delete(this);
                    // The index is taken before removal because indexOf returns -1 once the record
                    // is gone, and notifyItemRemoved needs the old position.
                    int inx = records.indexOf(record);
                    records.remove(record);
                    adapter.notifyItemRemoved(inx);
                })
                .show();
    }

    private void showRenameDialog(FreeTransUtils.RecordInfo record) {
        EditDialog dialog = new EditDialog(this);
        dialog.setMsgRes(R.string.common_rename)
                .setHintRes(R.string.common_edt_input_file_name_hint)
                .setContent(record.name)
                .setNegativeRes(R.string.common_cancel, (dialog1, content) -> dialog1.dismiss())
                .setConfirmRes(R.string.common_confirm, (dialog1, content) -> {
                    // Empty or whitespace-only names are rejected with a hint toast, and the
                    // dialog stays open.
                    if (content.isEmpty() || content.trim().isEmpty()) {
                        ToastUtils.show(MApp.getInstance(), R.string.common_edt_input_file_name_hint);
                    } else {
                        // A name with forbidden characters shows a toast listing them and returns
                        // without dismissing, so the user can edit again.
                        if (!FileUtils.isValidFileName(content)) {
                            ToastUtils.show(MApp.getInstance(), getString(R.string.common_edt_input_file_name_cannot_include_special_character_hint) + "\n.\\ / : * ? \" < > |");
                            return;
                        }
                        // An unchanged name skips the rename and the refresh but still closes the
                        // dialog.
                        if (!record.name.equals(content)) {
                            record.rename(MApp.getInstance(), content);
                            adapter.notifyItemChanged(records.indexOf(record));
                        }
                        dialog1.dismiss();
                    }
                }).show();
    }

    /**
     * Static nested class with an explicit activity reference; it reads the activity's records and
     * binding directly.
     */
    private static class HistoryObserver extends RecyclerView.AdapterDataObserver {

        private final EarFreeHistoryActivity activity;

        public HistoryObserver(EarFreeHistoryActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onChanged() {
            activity.binding.tvEmpty.setVisibility(activity.records.isEmpty() ? View.VISIBLE : View.GONE);
            // Passing null when the list is empty removes the clear-all action, so it is offered
            // only when there is something to clear.
            activity.binding.vActionBar.setSettingsClickListener(activity.records.isEmpty() ? null : v -> activity.showClearDialog());
        }
    }

    private class EarFreeHistoryAdapter extends RecyclerView.Adapter<HistoryViewHolder> {

        @NonNull
        @Override
        public HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new HistoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_ear_free_history_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull HistoryViewHolder holder, int position) {
            // Holders are reused, so bindRecord replaces the stored record on every bind.
            holder.bindRecord(records.get(position));
        }

        @Override
        public int getItemCount() {
            return records.size();
        }
    }

    private class HistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final ActivityEarFreeHistoryItemBinding binding;
        private FreeTransUtils.RecordInfo record;

        public HistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = ActivityEarFreeHistoryItemBinding.bind(itemView);
            binding.clytContent.setOnClickListener(this);
            binding.ivDelete.setOnClickListener(this);
            binding.ivEdit.setOnClickListener(this);
        }

        public final void bindRecord(FreeTransUtils.RecordInfo info) {
            this.record = info;
            binding.tvName.setText(info.name);
            // Duration is stored in milliseconds and cut to whole seconds before formatting, e.g.
            // 65500 ms becomes 65.
            binding.tvDuration.setText(StringUtil.getTimeStr((int) (record.duration / 1000L)));
            // Shows only the creation date, with "-" between its parts.
            binding.tvCreateTime.setText(StringUtil.formatYearMonthDay(record.timeStamp, "-"));
        }

        @Override
        public void onClick(View v) {
            // Clicks are told apart by comparing the clicked view with the three bound views; each
            // action uses the record last bound.
            if (binding.clytContent == v) {
                EarFreeHistoryDetailActivity.start(EarFreeHistoryActivity.this, record);
            } else if (binding.ivDelete == v) {
                showDeleteDialog(record);
            } else if (binding.ivEdit == v) {
                showRenameDialog(record);
            }
        }
    }
}
