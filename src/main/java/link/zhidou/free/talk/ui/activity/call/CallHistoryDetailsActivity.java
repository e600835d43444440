/*
 * Shows one stored call log: its title, its language pair and the list of original and translated
 * utterances, all loaded by id through CallLogManager. The id arrives as an intent extra set by
 * start. bindViews reads the id and creates the adapter, and setupViews then subscribes to two
 * loads that use both. One load fills the action bars; the other appends rows to translates, which
 * the adapter reads directly. saveAndShare writes callLog and translates to an export file on an
 * IO thread, then passes the file to shareFile on the main thread, which opens a send chooser.
 */
package link.zhidou.free.talk.ui.activity.call;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.media.ExportFiles;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import link.zhidou.free.talk.R;
import link.zhidou.free.talk.base.BaseActivity;
import link.zhidou.free.talk.base.MApp;
import link.zhidou.free.talk.beans.CallLog;
import link.zhidou.free.talk.beans.CallLogTranslate;
import link.zhidou.free.talk.call.CallLogManager;
import link.zhidou.free.talk.databinding.ActivityCallHistoryDetailsBinding;
import link.zhidou.free.talk.databinding.ActivityVideoCallLeftItemBinding;
import link.zhidou.translate.engine.TranslateLanguage2;
import link.zhidou.zdlibrary.file.FileUtils;
import link.zhidou.zdlibrary.log.LogUtils;

import io.reactivex.rxjava3.core.Single;



public class CallHistoryDetailsActivity extends BaseActivity<ActivityCallHistoryDetailsBinding> {
    /**
     * Intent extra key for the int call log id. bindViews treats a missing extra, which reads as
     * the default -1, as fatal and closes the screen.
     */
    public static final String EXTRA_CALL_LOG_ID = "extra-call-log-id";
    private TranslateAdapter adapter;
    private int callLogId;
    private int textSize = 18;
    /**
     * Set only by the call log load. saveAndShare reads it, so an export run before that load
     * succeeds passes null to the text builder.
     */
    private CallLog callLog;
    /**
     * Backing list for the adapter. The translate load appends to it and the export reads it;
     * nothing here clears it, so a repeated load would add the same rows again.
     */
    private final List<CallLogTranslate> translates = new ArrayList<>();

    public static void start(Context context, final int callLogID) {
        Intent intent = new Intent(context, CallHistoryDetailsActivity.class);
        intent.putExtra(EXTRA_CALL_LOG_ID, callLogID);
        context.startActivity(intent);
    }

    @Override
    public void setupViews() {

        // Both loads need callLogId and adapter from bindViews. The translate load calls
        // adapter.notifyDataSetChanged, so it cannot run before the adapter exists.
        loadCallLog2();
        loadTranslates();
    }

    @Override
    public void bindViews() {
        applyStatusBarStyle(Color.WHITE, true);


        // A missing or -1 id finishes the activity early, before the adapter is created.
        callLogId = getIntent().getIntExtra(EXTRA_CALL_LOG_ID, -1);
        if (-1 == callLogId) {
            finish();
            return;
        }

        binding.vActionBar.setSettingsClickListener(null);

        binding.rvContent.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TranslateAdapter();
        binding.rvContent.setAdapter(adapter);

    }

    private void loadCallLog2() {
        // On success the log's name becomes the title. With an empty name the title falls back to
        // the voice call string when getCallType equals "voice", and to the video call string for
        // any other type. A load error is logged and closes the screen.
        addDisposable(CallLogManager.getInstance().loadCallLog(callLogId).subscribe(callLog ->  {
            this.callLog = callLog;
            String translateSource = callLog.getSourceLanguage();
            String translateTarget = callLog.getTargetLanguage();
            String name = callLog.getName();
            if (TextUtils.isEmpty(name)) {
                binding.vActionBar.setTitleRes("voice".equals(this.callLog.getCallType()) ?
                        R.string.calls_voice_call : R.string.calls_video_call);
            } else {
                binding.vActionBar.setTitle(name);
            }
            // Source and target languages are stored as strings and looked up again as
            // TranslateLanguage2 constants by name, to get their description resources.
            binding.vLangActionBar.setLeftText(TranslateLanguage2.valueOf(translateSource).resIdDesc);
            binding.vLangActionBar.setRightText(TranslateLanguage2.valueOf(translateTarget).resIdDesc);
        }, e ->  {
            loge(e);
            finish();
        }));
    }

    private void loadTranslates() {
        addDisposable(CallLogManager.getInstance().loadCallLogTranslate(callLogId)
                .subscribe(list -> {
                    // Rows are appended in the order the list arrives, then the whole list is
                    // redrawn. An error is only logged, so the list stays empty while the screen
                    // stays open.
                    translates.addAll(list);
                    adapter.notifyDataSetChanged();
                },  e -> {
                    loge(e);
        }));
    }

    private void saveAndShare() {
        addDisposable(Single.<File>create(emitter ->  {
            // Any earlier export is deleted and the parent folder created, so the file is written
            // from scratch. An exception anywhere in this block fails the Single and goes to the
            // error handler, which only logs it.
            final File shareFile = ExportFiles.getExportFile(MApp.getInstance2(), "share");
            FileUtils.delete(shareFile);
            shareFile.getParentFile().mkdirs();
            FileOutputStream fos = new FileOutputStream(shareFile);
            // getBytes encodes with the platform default charset.
            final byte[] bytes = ExportFiles.buildCallLogText(callLog, translates).getBytes();
            fos.write(bytes);
            fos.close();
            emitter.onSuccess(shareFile);
        }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(file ->  {
            log("handleSave save success");
            shareFile(file);
        }, e ->  {
            log("handleSave save file failed : " + LogUtils.getCause(e));
        }));
    }

    private void shareFile(File file) {
        // The authority must match a FileProvider declared in the manifest as this package name
        // plus ".fileprovider"; otherwise getUriForFile throws.
        String authority = MApp.getInstance2().getPackageName() + ".fileprovider";
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(MApp.getInstance2(), authority, file);
        } else {
            uri = Uri.fromFile(file);
        }

        //分享文件
        Intent share =new Intent(Intent.ACTION_SEND);
        share.setType("application/octet-stream");
        // If the first chooser launch throws, the same intent is sent again with a mailto: data
        // URI added. Both choosers are titled FreeRecordPlayTrans_ followed by the current action
        // bar title.
        try {
            share.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(share,  "FreeRecordPlayTrans_" + binding.vActionBar.binding.tvTitle.getText()));
        } catch (Exception e){
            share.setData(Uri.parse("mailto:"));
            share.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(share,  "FreeRecordPlayTrans_" + binding.vActionBar.binding.tvTitle.getText()));
        }
    }

    class TranslateAdapter extends RecyclerView.Adapter<TranslateAdapter.TranslateViewHolder> {

        @NonNull
        @Override
        public TranslateAdapter.TranslateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // View type 0, meaning left-to-right rows, uses the left layout; any other type uses
            // the right layout.
            return new TranslateViewHolder(0 == viewType ?
                    inflater.inflate(R.layout.activity_video_call_left_item, parent, false) :
                    inflater.inflate(R.layout.activity_video_call_right_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull TranslateAdapter.TranslateViewHolder holder, int position) {
            CallLogTranslate translate = translates.get(position);
            holder.bind(translate);
        }

        @Override
        public int getItemCount() {
            return translates.size();
        }

        @Override
        public int getItemViewType(int position) {
            // true maps to view type 0 (left bubble) and false maps to 1 (right bubble).
            return translates.get(position).isLeft2Right ? 0 : 1;
        }

        protected class TranslateViewHolder extends RecyclerView.ViewHolder {
            private final ActivityVideoCallLeftItemBinding binding;
            public CallLogTranslate translate;

            public TranslateViewHolder(@NonNull View itemView) {
                super(itemView);
                // The left and right layouts are both bound with the left-item binding class, so
                // the right layout must contain views with the ids tvOrig and tvTrans.
                binding = ActivityVideoCallLeftItemBinding.bind(itemView);
            }

            public void bind(CallLogTranslate translate) {
                this.translate = translate;
                binding.tvOrig.setText(translate.origText);
                binding.tvTrans.setText(this.translate.transText);
            }
        }
    }

}
