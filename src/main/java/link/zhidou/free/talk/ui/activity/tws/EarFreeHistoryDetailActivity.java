/*
 * Shows one saved recording's transcript lines and plays its audio with a seek bar. bindViews
 * reads the record from the intent, sets up the bars, the adapter and the seek bar, and subscribes
 * to the shared media player. setupViews then loads the lines, so bindViews must run first.
 * Playback status arrives through onMediaStatusChanged, which acts only on statuses for this
 * record; while playing, it reposts a ticker that asks the player for a fresh status about once a
 * second. Tapping a line speaks its translation, and the share action writes all lines to a text
 * file off the main thread.
 */
package link.zhidou.free.talk.ui.activity.tws;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.locale.TranslationManager;
import app.ble.ota.TwsDeviceLogin;

import link.zhidou.free.talk.R;
import link.zhidou.free.talk.base.BaseActivity;
import link.zhidou.free.talk.base.MApp;
import link.zhidou.free.talk.databinding.ActivityEarFreeHistoryDetailBinding;
import link.zhidou.free.talk.databinding.ActivityMainLeftItemBinding;
import link.zhidou.free.talk.utils.FreeTransUtils;
import link.zhidou.zdlibrary.file.FileUtils;
import link.zhidou.zdlibrary.player.MediaPlayerUtils;
import link.zhidou.zdlibrary.player.MediaStatus;
import link.zhidou.zdlibrary.player.OnMediaListener;
import link.zhidou.zdlibrary.share.ShareUtils;
import link.zhidou.zdlibrary.string.StringUtil;

import io.reactivex.rxjava3.core.Single;


import loading.LoadingDialog;

public class EarFreeHistoryDetailActivity extends BaseActivity<ActivityEarFreeHistoryDetailBinding> implements SeekBar.OnSeekBarChangeListener, OnMediaListener {


    private FreeTransUtils.RecordInfo record;
    /**
     * Filled once by setupViews and read by the adapter and by shareRecord, so sharing before
     * loading finishes writes only the lines already present.
     */
    private final List<FreeTransUtils.LineInfo> lines = new ArrayList<>();

    private LineAdapter adapter;

    // Refreshes the playback status so the position keeps updating while playing
    private final Runnable progressTicker = () -> {
        MediaPlayerUtils.getInstance(MApp.getInstance()).updateStatus();
    };

    public static void start(Context context, FreeTransUtils.RecordInfo record) {
        context.startActivity(new Intent(context, EarFreeHistoryDetailActivity.class).putExtra("RecordInfo", record));
    }

    @Override
    public void setupViews() {
        LoadingDialog.show(this, 0, 0, false, 5000L, 0.3F);
        // record must already have been read from the intent in bindViews.
        addDisposable(FreeTransUtils.loadLineInfos(this, record)
                .subscribe(list -> {
                    LoadingDialog.dismiss(this);
                    lines.addAll(list);
                    adapter.notifyDataSetChanged();
                }, e -> {
                    LoadingDialog.dismiss(this);
                    loge("initData error: ", e);
                }));
    }

    @Override
    public void bindViews() {
        applyStatusBarStyle(Color.WHITE, true);
        // The key must match the one used in start.
        record = (FreeTransUtils.RecordInfo) getIntent().getSerializableExtra("RecordInfo");
        binding.vActionBar.setTitle(record.name);
        binding.vActionBar.setSettingsClickListener(this::shareRecord);
        adapter = new LineAdapter();
        binding.rvContent.setAdapter(adapter);
        binding.vBottomBar.setLeftText(record.origL.resIdDesc);
        binding.vBottomBar.setRightText(record.transL.resIdDesc);
        binding.vBottomBar.setExchangeClickListener(this::togglePlayback);
        binding.tvTime.setText(StringUtil.getTimeStr(0));
        binding.tvDuration.setText(StringUtil.getTimeStr((int) (record.duration / 1000L)));
        binding.sbProgress.setProgress(0);
        // The seek bar works in milliseconds: its max is the record duration, and its progress is
        // passed straight to seek.
        binding.sbProgress.setMax((int) record.duration);
        binding.sbProgress.setOnSeekBarChangeListener(this);
        // Registered here and removed in releaseDisposables; the player is a shared instance, so
        // without removal it would keep calling this activity.
        MediaPlayerUtils.getInstance(MApp.getInstance()).addOnMediaListener(this);
    }

    @Override
    public void releaseDisposables() {
        super.releaseDisposables();
        MediaPlayerUtils.getInstance(MApp.getInstance()).removeOnMediaListener(this);
        // Stops playback when the screen is released so the audio does not keep playing.
        MediaPlayerUtils.getInstance(MApp.getInstance()).stop();
    }

    @Override
    public String getLogTag() {
        return "EarFreeHistoryDetail";
    }

    @Override
    public boolean onMediaStatusChanged(MediaStatus status) {
        log(status.toString());
        // The player is shared, so statuses for other sessions only clear the play button's
        // selected state.
        if (record.unique.equals(status.sessionId)) {
            binding.vBottomBar.binding.flytExchange.setSelected(status.isPlaying);
            // Removing any pending tick first keeps at most one queued, and reposting only while
            // playing ends the polling loop once playback pauses or finishes.
            binding.getRoot().removeCallbacks(progressTicker);
            if (status.isPlaying) {
                binding.getRoot().postDelayed(progressTicker, 990L);
            }
            // For status code 7 the time label and the seek bar are left unchanged.
            if (status.status != 7) {
                binding.tvTime.setText(StringUtil.getTimeStr(status.currentTime / 1000));
                // A stopped player whose position equals the duration has reached the end, so the
                // bar resets to 0 and the next play starts from the beginning; e.g. 30000 of 30000
                // ms gives progress 0.
                if (!status.isPlaying && status.currentTime == status.duration) {
                    binding.sbProgress.setProgress(0);
                } else {
                    binding.sbProgress.setProgress(status.currentTime);
                }
            }
        } else {
            binding.vBottomBar.binding.flytExchange.setSelected(false);
        }
        return true;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeks the record's audio file to the point where the user released the thumb, in
        // milliseconds.
        MediaPlayerUtils.getInstance(MApp.getInstance()).seek(record.unique, seekBar.getProgress(), record.getRecordFile(MApp.getInstance()).getPath());
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    private void togglePlayback(View view) {
        // The button's selected state mirrors the last isPlaying status, so it decides between
        // pausing and playing from the seek bar's current position.
        if (binding.vBottomBar.binding.flytExchange.isSelected()) {
            MediaPlayerUtils.getInstance(MApp.getInstance()).pauseOnly();
        } else {
            MediaPlayerUtils.getInstance(MApp.getInstance()).seek(record.unique, binding.sbProgress.getProgress(), record.getRecordFile(MApp.getInstance()).getPath());
        }
    }

    private void shareRecord(View view) {
        LoadingDialog.show(this, 0, 0, false, 5000L, 0.3F);
        // Runs on the io scheduler; an exception thrown inside create reaches the error handler,
        // which dismisses the loading dialog and logs.
        addDisposable(Single.<File>create(emitter -> {
                    File file = record.getRecordShareFile(MApp.getInstance());
                    // Any old share file is deleted first so the content is rebuilt from the
                    // current lines.
                    FileUtils.delete(file);
                    FileOutputStream fos = new FileOutputStream(file);
                    for (FreeTransUtils.LineInfo line : lines) {
                        String d = StringUtil.formatYearMonthDayHourMinuteSeconds(line.timeStamp, "-", " ", ":");
                        // Each line becomes a block of date-time, original text and translation,
                        // followed by a blank line; getBytes uses the platform default charset.
                        fos.write((d + "\n" + line.orig + "\n" + line.trans + "\n\n").getBytes());
                    }
                    fos.close();
                    emitter.onSuccess(file);
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> {
                    LoadingDialog.dismiss(this);
                    ShareUtils.share(this, file);
                }, e -> {
                    LoadingDialog.dismiss(this);
                    loge(e);
                }));
    }

    private class LineAdapter extends RecyclerView.Adapter<LineViewHolder> {

        @NonNull
        @Override
        public LineViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Type 0 inflates the left-aligned layout; any other type inflates the right-aligned
            // one.
            return new LineViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                    viewType == 0 ? R.layout.activity_main_left_item : R.layout.activity_main_right_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull LineViewHolder holder, int position) {
            holder.bindLine(lines.get(position));
        }

        @Override
        public int getItemCount() {
            return lines.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Lines whose source language matches the record's original language go left (0), and
            // lines in the other direction go right (1).
            return lines.get(position).origL.equals(record.origL) ? 0 : 1;
        }
    }

    private class LineViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final ActivityMainLeftItemBinding binding;
        private FreeTransUtils.LineInfo line;

        public LineViewHolder(@NonNull View itemView) {
            super(itemView);
            // Both layouts are bound through the left-item binding, so the right layout needs the
            // same view ids.
            binding = ActivityMainLeftItemBinding.bind(itemView);
            itemView.setOnClickListener(this);
        }

        public final void bindLine(FreeTransUtils.LineInfo info) {
            this.line = info;
            binding.tvOrigin.setText(info.orig);
            binding.tvTranslate.setText(line.trans);
            binding.tvDate.setText(StringUtil.formatYearMonthDayHourMinuteSeconds(info.timeStamp, "-", " ", ":"));
        }

        @Override
        public void onClick(View v) {
            // Pauses the recording's playback before speaking so the two audio sources do not
            // overlap.
            MediaPlayerUtils.getInstance(MApp.getInstance()).pauseOnly();
            // Speaks this line's translated text in its target language.
            TranslationManager.getInstance(MApp.getInstance()).speakSimple(TwsDeviceLogin.getInstance(), line.transL, false, line.trans, null, false);
        }
    }

}
