/*
 * Drives a screen that lists sound albums, plays one item at a time and switches between an album
 * browser and a full player view. setupViews loads the albums, restores the last played item from
 * preferences and fills both lists. Playing is a two-step chain: playSound downloads the item into
 * a local file, and onStateChanged starts the media player once the download finishes. The
 * player's status callbacks then drive the play button, loading spinner, progress text and
 * rotating covers. The play mode is kept only in preferences and read back on each use, and the
 * sleep timer, download and player listeners are detached in releaseDisposables.
 */
package link.zhidou.free.talk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import aisound.PlayListDialog;
import aisound.SleepTimerDialog;
import app.cloud.DataManager;
import dialog.AlertDialogBuilder;
import link.zhidou.appdata.bean.AiSoundBean;
import link.zhidou.free.talk.R;
import link.zhidou.free.talk.base.BaseActivity;
import link.zhidou.free.talk.base.MApp;
import link.zhidou.free.talk.databinding.ActivityAiSoundAlbumContentItemBinding;
import link.zhidou.free.talk.databinding.ActivityAiSoundAlbumItemBinding;
import link.zhidou.free.talk.databinding.ActivityAiSoundBinding;
import link.zhidou.zdlibrary.ImageLoader;
import link.zhidou.zdlibrary.downloader.DownloadFileTask;
import link.zhidou.zdlibrary.net.NetworkState;
import link.zhidou.zdlibrary.player.MediaPlayerUtils;
import link.zhidou.zdlibrary.player.MediaStatus;
import link.zhidou.zdlibrary.player.OnMediaListener;
import link.zhidou.zdlibrary.pref.SPUtils;
import link.zhidou.zdlibrary.string.StringUtil;

import loading.LoadingDialog;
import timer.SleepTimer;
import toast.ToastUtils;

public class AiSoundActivity extends BaseActivity<ActivityAiSoundBinding> implements OnMediaListener, DownloadFileTask.OnStateChangedListener, SleepTimer.SleepTimerListener {
    /**
     * Play modes stored under prefKeyPlayMode; setPlayMode reduces any value modulo 3, so these
     * three are the only values ever saved.
     */
    public static final int MODE_ORDER = 0;
    public static final int MODE_RANDOM = 1;
    public static final int MODE_SINGLE = 2;

    /**
     * One span instance, re-applied by formatProgress to every new progress string.
     */
    public ForegroundColorSpan highlightSpan = new ForegroundColorSpan(MApp.getInstance2().getResources().getColor(R.color.color_theme));
    public RotateAnimation coverAnimation, barCoverAnimation;
    public AlbumAdapter albumAdapter;
    public ContentAdapter contentAdapter;
    public PlayListDialog playListDialog;
    public final String prefKeyPlayMode = "PREF_KEY_AI_SOUND_PLAY_MODE";
    public final String prefKeyPrevPlayUrl = "PREF_KEY_PREV_AI_SOUND_PLAY_URL";
    public DownloadFileTask downloadTask;
    public AiSoundBean currentAlbum;
    public AiSoundBean.AiSoundItem currentItem;
    /**
     * Items in play order with no duplicates: playSound moves an item to the end, so the last
     * entry is always the item last passed to playSound. Cleared when another album is selected.
     */
    public final List<AiSoundBean.AiSoundItem> playHistory = new ArrayList<>();
    public List<AiSoundBean> albumList;

    public static void start(Context context) {
        Intent intent = new Intent(context, AiSoundActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void bindViews() {
        applyDecorBackground();
        binding.rvAlbum.setAdapter(albumAdapter = new AlbumAdapter());
        binding.rvContent.setAdapter(contentAdapter = new ContentAdapter());
        binding.ivPlayCtrlBarPlayOrPause.setOnClickListener(v -> togglePlayPause());
        binding.vPlayCtrlBar.setOnClickListener(v -> showPlayer(true));
        binding.ivPlayerBack.setOnClickListener(v -> showPlayer(false));
        binding.ivPlayerTimer.setOnClickListener(v -> showSleepTimerDialog());
        binding.ivPlayerPlayOrPause.setOnClickListener(v -> togglePlayPause());
        binding.ivPlayerMode.setOnClickListener(v -> {
            setPlayMode(getPlayMode() + 1);
        });
        binding.ivPlayerPrev.setOnClickListener(v -> playPrevious());
        binding.ivPlayerNext.setOnClickListener(v -> playNext(true));
        binding.ivPlayerList.setOnClickListener(v -> showPlayListDialog());
        // Paired with removeListener in releaseDisposables.
        SleepTimer.getInstance().addListener(this);
    }

    @Override
    public void setupViews() {
        // Shown before loading starts and dismissed in both the success and error callbacks.
        LoadingDialog.show(this, 0, 0, false, 5000, 0.3f);
        addDisposable(DataManager.getInstance(MApp.getInstance2()).getAiSounds().subscribe(aiSoundBeans -> {
            LoadingDialog.dismiss(this);
            // With no albums there is nothing to show or play, so the screen closes.
            if (aiSoundBeans.isEmpty()) {
                finish();
                return;
            }
            albumList = aiSoundBeans;
            final String url = SPUtils.getString(MApp.getInstance2(), prefKeyPrevPlayUrl, "");
            // Finds the item whose soundPath matches the saved URL. The inner break leaves only
            // the item loop; the currentAlbum check then ends the album loop, so the first match
            // wins.
            for (AiSoundBean album : albumList) {
                for (AiSoundBean.AiSoundItem item : album.aiSoundList) {
                    if (item.soundPath.equals(url)) {
                        currentItem = item;
                        currentAlbum = album;
                        break;
                    }
                }
                if (currentAlbum != null) {
                    break;
                }
            }
            // With no match, for example on first launch when the saved URL is empty, the first
            // item of the first album is used.
            currentAlbum = currentAlbum == null ? albumList.get(0) : currentAlbum;
            currentItem = currentItem == null ? currentAlbum.aiSoundList.get(0) : currentItem;
            refreshPlayerUi();
            // The content list starts on the album of the restored item.
            contentAdapter.setAlbum(currentAlbum);
            albumAdapter.notifyDataSetChanged();
        }, throwable -> {
            loge("initData error: ", throwable);
            LoadingDialog.dismiss(this);
            @StringRes
            final int msgResId = NetworkState.from(MApp.getInstance2()).isConnected() ? R.string.common_fetch_data_error_retry_later : R.string.common_error_network;
            new AlertDialogBuilder(this).setMessage(msgResId)
                    .setPositiveButton(R.string.retry, (dialog, which) -> {
                        dialog.dismiss();
                        // Retry re-runs the whole load, including the loading dialog.
                        setupViews();
                    })
                    .setNegativeButton(R.string.common_cancel, (dialog, which) -> {
                        dialog.dismiss();
                        finish();
                    }).show();
        }));
    }

    public final void showPlayListDialog() {
        // Only one playlist dialog at a time; a second tap while it is showing does nothing.
        if (playListDialog != null && playListDialog.isShowing()) {
            return;
        }
        playListDialog = new PlayListDialog(this).setData(currentAlbum, currentItem, getPlayMode())
                .setOnPlayModeListener((dialog, mode) -> setPlayMode(mode + 1))
                .setOnItemClickListener((dialog, album, item) -> {
                    dialog.dismiss();
                    playListDialog = null;
                    // Picking the item already current only closes the dialog, so playback is not
                    // restarted.
                    if (item.equals(currentItem)) {
                        return;
                    }
                    selectItem(album, item);
                });
        playListDialog.show();
    }

    public final void showSleepTimerDialog() {
        new SleepTimerDialog(this).show();
    }

    /**
     * Saves the item's URL so setupViews can restore it, records it in playHistory, refreshes the
     * UI, then ensures a download task exists for it. showPauseLoading pauses the current playback
     * before a different item is fetched.
     */
    public final void playSound(AiSoundBean.AiSoundItem item, boolean showPauseLoading) {
        SPUtils.putString(MApp.getInstance2(), prefKeyPrevPlayUrl, item.soundPath);
        playHistory.remove(item);
        playHistory.add(item);
        refreshPlayerUi();
        if (playListDialog != null && playListDialog.isShowing()) {
            // Keeps an open playlist dialog in step with the new current item and mode.
            playListDialog.setData(currentAlbum, currentItem, getPlayMode());
        }
        if (showPauseLoading) {
            MediaPlayerUtils.getInstance(MApp.getInstance2()).pauseOnly();
        }
        // The name keeps everything from the last '/', slash included; a soundPath ending in
        // "/b/track.mp3" gives "/track.mp3", so the file is "AISound/track.mp3" under the app's
        // external files directory.
        int extIndex = item.soundPath.lastIndexOf('/');
        String ext = item.soundPath.substring(extIndex);
        File dstFile = new File(getExternalFilesDir(null), "AISound" + ext);
        if (downloadTask != null) {
            // A task for the same file is restarted with this listener rather than replaced; this
            // is the path togglePlayPause takes.
            if (downloadTask.getDstFile().equals(dstFile)) {
                downloadTask.startDownload(this);
                return;
            }
            // A task for another file is detached before stopping, so none of its later callbacks
            // reach this screen.
            downloadTask.removeOnStateChangedListener(this);
            downloadTask.stopDownload();
            downloadTask = null;
        }
        downloadTask = new DownloadFileTask(item.soundPath, null, dstFile);
        // A new task gets this activity as its listener, so onStateChanged sees its progress.
        downloadTask.startDownload(3, this);
    }

    @Override
    public void onStateChanged(DownloadFileTask downloadFileTask, DownloadFileTask.State state, long l, long l1, DownloadFileTask.Error error) {
        // View.post runs the handling on the UI thread, since the views below are updated from it.
        binding.getRoot().post(() -> {
            // Drops callbacks from a task that has since been replaced or released.
            if (downloadTask == null || !downloadTask.equals(downloadFileTask)) {
                return;
            }
            if (state.isPerformingDownload()) {
                log(String.format(Locale.getDefault(), "isPerformingDownload %s, %s", StringUtil.getStorageSize(l), StringUtil.getStorageSize(l1)));
                // While bytes are arriving the play button is swapped for the loading indicator
                // and the time text is reset.
                updatePlayState(false, true, 0, 0);
            } else if (state == DownloadFileTask.State.STATE_FINISHED) {
                // The media listener is registered only once a file is ready, so status callbacks
                // start with the first playback.
                MediaPlayerUtils.getInstance(MApp.getInstance2()).addOnMediaListener(this);
                MediaPlayerUtils.getInstance(MApp.getInstance2()).playOrPause(downloadTask.getDstFile().getPath(), null);
            } else if (state == DownloadFileTask.State.STATE_FAILED) {
                String text = getResources().getString(R.string.record_history_detail_play_failed);
                StringBuilder errMsg = new StringBuilder();
                // When connected the task's error is appended; when offline the network message is
                // shown instead, even if an error object exists.
                if (NetworkState.from(MApp.getInstance2()).isConnected()) {
                    errMsg.append(error == null ? "" : "\n" + error);
                } else {
                    errMsg.append("\n" + getResources().getString(R.string.common_error_network));
                }
                text += errMsg;
                AlertDialogBuilder builder = new AlertDialogBuilder(this)
                        .setMessage(text)
                        .setPositiveButton(R.string.common_confirm, (dialog, which) -> dialog.dismiss());
                builder.show();
            }
        });
    }

    /**
     * Opens the player view, switches album if needed, and plays the item. Changing album clears
     * playHistory, so random-mode "previous" stays within one album.
     */
    public final void selectItem(AiSoundBean album, AiSoundBean.AiSoundItem item) {
        showPlayer(true);
        if (!currentAlbum.equals(album)) {
            playHistory.clear();
            currentAlbum = album;
        }
        // Pausing with a loading state is only wanted when the item changes; re-selecting the
        // current item passes false.
        boolean refreshPlayStateOfCurrentItem = !currentItem.equals(item);
        currentItem = item;
        playSound(currentItem, refreshPlayStateOfCurrentItem);
    }

    public final void togglePlayPause() {
        // Re-running playSound for the current item goes through the existing-task branch of
        // playSound.
        playSound(currentItem, false);
    }

    /**
     * changeItem is true for the next button and false for natural completion. Random mode always
     * picks by clock; order mode always advances. Single mode advances only on the button, so on
     * completion the same item is played again.
     */
    public final void playNext(boolean changeItem) {
        final int playMode = getPlayMode();
        if (playMode == MODE_RANDOM) {
            // Uses the clock as a cheap random source: with 5 items and elapsedRealtime 123457,
            // index 123457 % 5 = 2. The same item can be picked again.
            int nextItemIndex = (int) (SystemClock.elapsedRealtime() % currentAlbum.aiSoundList.size());
            currentItem = currentAlbum.aiSoundList.get(nextItemIndex);
        } else if (changeItem || playMode == MODE_ORDER) {
            int nextItemIndex = currentAlbum.aiSoundList.indexOf(currentItem);
            // Wraps at the end: index 4 of 5 gives (4 + 1) % 5 = 0.
            nextItemIndex = (nextItemIndex + 1) % currentAlbum.aiSoundList.size();
            currentItem = currentAlbum.aiSoundList.get(nextItemIndex);
        }
        playSound(currentItem, true);
    }

    public final void playPrevious() {
        // In random mode "previous" walks back through playHistory while it holds more than one
        // entry. For history [A, B, C] with C playing, C is dropped and B is played; playSound
        // then moves B to the end, leaving [A, B].
        if (getPlayMode() == MODE_RANDOM && playHistory.size() > 1) {
            // the last history entry is the item currently playing
            playHistory.remove(playHistory.size() - 1);
            currentItem = playHistory.get(playHistory.size() - 1);
        } else {
            int prevIndex = currentAlbum.aiSoundList.indexOf(currentItem);
            // Adding the size before the modulo keeps the result non-negative when wrapping: index
            // 0 of 5 gives (0 - 1 + 5) % 5 = 4.
            prevIndex = (prevIndex - 1 + currentAlbum.aiSoundList.size()) % currentAlbum.aiSoundList.size();
            prevIndex = Math.max(0, prevIndex);
            currentItem = currentAlbum.aiSoundList.get(prevIndex);
        }
        playSound(currentItem, true);
    }

    /**
     * Normalises the mode, saves it and updates the mode icon; the return value is the stored
     * mode. The mode button passes getPlayMode() + 1, which cycles 0 to 1 to 2 and back to 0.
     */
    public final int setPlayMode(int which) {
        which %= 3;
        SPUtils.putInt(MApp.getInstance2(), prefKeyPlayMode, which);
        @DrawableRes
        final int resId = which == MODE_ORDER ? R.mipmap.activity_ai_sound_play_mode_order :
                which == MODE_RANDOM ? R.mipmap.activity_ai_sound_play_mode_random : R.mipmap.activity_ai_sound_play_mode_single;
        binding.ivPlayerMode.setImageResource(resId);
        return which;
    }

    public final int getPlayMode() {
        // Read from preferences on each call, so a mode changed anywhere takes effect on the next
        // decision; defaults to order mode.
        return SPUtils.getInt(MApp.getInstance2(), prefKeyPlayMode, MODE_ORDER);
    }

    /**
     * Fills the mini bar and the player with the current item and makes the mini bar visible.
     * Progress is reset to "--:--/--:--" until the next status arrives.
     */
    public final void refreshPlayerUi() {
        binding.tvPlayCtrlBarMusicName.setText(currentItem.name);
        ImageLoader.loadInto(this, currentItem.imagePath, binding.ivPlayCtrlBarMusicCover);
        binding.vPlayCtrlBar.setVisibility(View.VISIBLE);
        binding.tvPlayerName.setText(currentItem.name);
        ImageLoader.loadInto(this, currentItem.imagePath, binding.ivPlayerCover);
        binding.tvPlayerTime.setText(formatProgress(0, 0));
    }

    public class AlbumAdapter extends RecyclerView.Adapter<AlbumViewHolder> {

        @NonNull
        @Override
        public AlbumViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            final LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            final View itemView = inflater.inflate(R.layout.activity_ai_sound_album_item, viewGroup, false);
            return new AlbumViewHolder(itemView);
        }


        @Override
        public void onBindViewHolder(@NonNull AlbumViewHolder albumViewHolder, int i) {
            albumViewHolder.bind(albumList.get(i));
        }

        @Override
        public int getItemCount() {
            // Empty until setupViews has stored the album list.
            return albumList == null ? 0 : albumList.size();
        }
    }


    public class AlbumViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ActivityAiSoundAlbumItemBinding binding;
        public AiSoundBean album;

        public AlbumViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = ActivityAiSoundAlbumItemBinding.bind(itemView);
            itemView.setOnClickListener(this);
        }

        public void bind(AiSoundBean album) {
            this.album = album;
            binding.tvName.setText(album.name);
            // Marks the album shown in the content list, which is not necessarily the album of the
            // playing item.
            binding.getRoot().setSelected(album.equals(contentAdapter.album));
        }

        @Override
        public void onClick(View v) {
            // Only changes which album is listed; playback and currentAlbum are untouched until an
            // item is clicked. The album list is then redrawn to move the selection mark.
            contentAdapter.setAlbum(album);
            albumAdapter.notifyDataSetChanged();
        }

    }

    public class ContentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ActivityAiSoundAlbumContentItemBinding binding;
        public AiSoundBean album;
        public AiSoundBean.AiSoundItem item;

        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = ActivityAiSoundAlbumContentItemBinding.bind(itemView);
            itemView.setOnClickListener(this);
        }

        public void bind(AiSoundBean album, AiSoundBean.AiSoundItem item) {
            this.album = album;
            this.item = item;
            binding.tvName.setText(item.name);
            ImageLoader.loadInto(AiSoundActivity.this, item.imagePath, binding.ivContent, R.mipmap.activity_ai_sound_img_holder);
        }

        @Override
        public void onClick(View v) {
            // Passes the album this row was bound with, so a click can switch the playing album.
            selectItem(album, item);
        }

    }


    public class ContentAdapter extends RecyclerView.Adapter<ContentViewHolder> {
        public AiSoundBean album;

        @NonNull
        @Override
        public ContentViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            final LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            final View itemView = inflater.inflate(R.layout.activity_ai_sound_album_content_item, viewGroup, false);
            return new ContentViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull ContentViewHolder contentViewHolder, int i) {
            // Only reached when getItemCount is non-zero, so album is set here.
            contentViewHolder.bind(album, album.aiSoundList.get(i));
        }

        public void setAlbum(AiSoundBean album) {
            this.album = album;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return album == null || album.aiSoundList == null ? 0 : album.aiSoundList.size();
        }
    }


    @Override
    public String getLogTag() {
        return "AISoundActivity";
    }

    @Override
    public void onBackPressed() {
        // While the player view is open, back returns to the album browser instead of closing the
        // screen.
        if (binding.vPlayerContent.getVisibility() == View.VISIBLE) {
            showPlayer(false);
            return;
        }
        super.onBackPressed();
    }

    public final void showPlayer(boolean toPlayer) {
        binding.vAlbumContent.setVisibility(toPlayer ? View.GONE : View.VISIBLE);
        binding.vPlayerContent.setVisibility(toPlayer ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onMediaStatusChanged(MediaStatus mediaStatus) {
        log("onMediaStatusChanged " + mediaStatus);
        // Loading is shown while the current download is still running or when the player reports
        // status 7.
        final boolean isLoading = (downloadTask != null && downloadTask.getState().isPerformingDownload()) || mediaStatus.status == 7;
        updatePlayState(mediaStatus.isPlaying, isLoading, mediaStatus.duration, mediaStatus.currentTime);
        if (mediaStatus.isPlaying) {
            // While playing, the player is asked again for its status after 990 ms.
            binding.getRoot().postDelayed(() -> {
                MediaPlayerUtils.getInstance(MApp.getInstance2()).updateStatus();
            }, 990);
        }
        return false;
    }

    @Override
    public void onCompelete(MediaStatus mediaStatus) {
        // Natural completion passes changeItem false, so single mode repeats the item.
        playNext(false);
    }

    @Override
    public void onError(MediaStatus mediaStatus, String msg) {
        ToastUtils.show(MApp.getInstance2(), msg);
    }

    /**
     * Applies one play state to both the mini bar and the full player. While loading, the play
     * button is INVISIBLE so it keeps its place under the spinner, and the progress reads
     * "--:--/--:--". Covers rotate only when playing and not loading.
     */
    public final void updatePlayState(boolean playing, boolean showPauseLoading, long duration, long currentTime) {
        // mini play bar
        binding.ivPlayCtrlBarPlayOrPause.setSelected(playing);
        binding.ivPlayCtrlBarPlayOrPause.setVisibility(showPauseLoading ? View.INVISIBLE : View.VISIBLE);
        binding.ivPlayCtrlBarPlayOrPauseLoading.setVisibility(showPauseLoading ? View.VISIBLE : View.GONE);
        binding.tvPlayerTime.setText(formatProgress(showPauseLoading ? 0 : currentTime, showPauseLoading ? 0 : duration));
        // player
        binding.ivPlayerPlayOrPause.setSelected(playing);
        binding.ivPlayerPlayOrPause.setVisibility(showPauseLoading ? View.INVISIBLE : View.VISIBLE);
        binding.ivPlayerPlayOrPauseLoading.setVisibility(showPauseLoading ? View.VISIBLE : View.GONE);
        if (!playing || showPauseLoading) {
            binding.ivPlayerCover.clearAnimation();
            binding.ivPlayCtrlBarMusicCover.clearAnimation();
            return;
        }

        // Animations are built lazily, one per view: a full turn every 5000 ms around the view
        // centre, repeated with a linear interpolator.
        if (coverAnimation == null) {
            coverAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            coverAnimation.setRepeatCount(RotateAnimation.INFINITE);
            coverAnimation.setDuration(5000);
            coverAnimation.setInterpolator(new LinearInterpolator());
        }
        if (barCoverAnimation == null) {
            barCoverAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            barCoverAnimation.setRepeatCount(RotateAnimation.INFINITE);
            barCoverAnimation.setDuration(5000);
            barCoverAnimation.setInterpolator(new LinearInterpolator());
        }

        Animation animation = binding.ivPlayerCover.getAnimation();
        // Started only when the view has no animation, so repeated status updates do not restart
        // the spin.
        if (animation == null) {
            binding.ivPlayerCover.startAnimation(coverAnimation);
        }
        animation = binding.ivPlayCtrlBarMusicCover.getAnimation();
        if (animation == null) {
            binding.ivPlayCtrlBarMusicCover.startAnimation(barCoverAnimation);
        }
    }

    /**
     * Builds "current/duration" with the current part highlighted. Each side stays "--:--" until
     * it has a value. For example, currentTime 65000 and duration 0 give getTimeStr(65) +
     * "/--:--", because the current part is filled once either value is non-zero.
     */
    public final SpannableStringBuilder formatProgress(long currentTime, long duration) {
        String currentStr = "--:--";
        String durationStr = "--:--";
        if (currentTime != 0 || duration != 0) {
            // Milliseconds are divided into whole seconds before formatting.
            currentStr = StringUtil.getTimeStr((int) (currentTime / 1000));
        }
        if (duration != 0) {
            durationStr = StringUtil.getTimeStr((int) (duration / 1000));
        }
        final SpannableStringBuilder progress = new SpannableStringBuilder(currentStr + "/" + durationStr);
        progress.setSpan(highlightSpan, 0, currentStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return progress;
    }

    @Override
    public void onCountdownTick(long l) {
        String str = "";
        // Non-positive values clear the countdown text in both views.
        if (l > 0) {
            str = StringUtil.getTimeStr((int) l);
        }
        binding.tvPlayCtrlBarMusicCountDown.setText(str);
        binding.tvPlayerCountDown.setText(str);
    }

    @Override
    public void onCountdownCleared() {
        binding.tvPlayCtrlBarMusicCountDown.setText("");
        binding.tvPlayerCountDown.setText("");
    }

    /**
     * Undoes every registration made by this screen: the download listener and task, the media
     * listener with a stop of playback, and the sleep timer listener.
     */
    @Override
    public void releaseDisposables() {
        super.releaseDisposables();
        if (downloadTask != null) {
            downloadTask.removeOnStateChangedListener(this);
            downloadTask.stopDownload();
            downloadTask = null;
        }
        MediaPlayerUtils.getInstance(MApp.getInstance2()).removeOnMediaListener(this);
        MediaPlayerUtils.getInstance(MApp.getInstance2()).stop();
        SleepTimer.getInstance().removeListener(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Zero resources turn off the closing transition animation.
        overridePendingTransition(0, 0);
    }
}
