/*
 * Plays one video from the intent's URL and toggles pause and resume on taps, briefly showing a
 * tinted icon. The video URI is set only in onNetworkStateChanged, so nothing loads until
 * NetworkState reports a connection, and each reconnect sets the URI again and starts it.
 * networkAvailable blocks taps while offline. onPause pauses the video, onStop stops playback, and
 * onDestroy removes the listener that bindViews added.
 */
package link.zhidou.free.talk.ui.activity.tws;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.VideoView;

import androidx.core.content.ContextCompat;

import link.zhidou.free.talk.R;
import link.zhidou.free.talk.base.BaseActivity;
import link.zhidou.free.talk.databinding.ActivityVideoPlayBinding;
import link.zhidou.zdlibrary.log.LogUtils;
import link.zhidou.zdlibrary.net.NetworkState;

import toast.ToastUtils;

public class VideoPlayActivity extends BaseActivity<ActivityVideoPlayBinding> implements View.OnClickListener, NetworkState.NetworkStateListener {
    public final static String EXTRA_URL = "url";
    public final static String TAG = "VideoPlayActivity";

    public int themeColor;
    public String videoUrl="";

    /**
     * Starts true, so taps before the first network callback reach the player even though no URI
     * has been set yet.
     */
    public boolean networkAvailable=true;

    /**
     * An empty or null URL is ignored and opens nothing.
     */
    public static void start(Context context, String videoUrl) {
        if (TextUtils.isEmpty(videoUrl))
            return;
        context.startActivity(new Intent(context, VideoPlayActivity.class).
                putExtra(EXTRA_URL, videoUrl));
    }

    @Override
    public void bindViews() {
        themeColor = ContextCompat.getColor(this, R.color.color_theme);
        videoUrl= getIntent().getStringExtra(EXTRA_URL);

        NetworkState.from(this).addNetworkStateListener(this);

        binding.ivBack.setOnClickListener(this);
        binding.vVideo.setOnClickListener(view -> togglePlayback(binding.vVideo));
        binding.vVideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                LogUtils.e("VideoView", "Error occurred while playing video. What: " + what + ", Extra: " + extra);
                // The error's "what" code is inserted into the localized failure text.
                ToastUtils.show(VideoPlayActivity.this, String.format(getString(R.string.video_load_failed), what));
                return true; // 返回 true 表示已处理错误，系统不会再进一步处理
            }
        });
    }

    public final void togglePlayback(VideoView videoView) {
        if (!networkAvailable){
            ToastUtils.show(this,R.string.common_error_network);
            return;
        }
        binding.videoPlayOrPauseIv.setVisibility(View.VISIBLE);
        binding.videoPlayOrPauseIv.setColorFilter(themeColor, PorterDuff.Mode.SRC_IN);
        // Pausing leaves the icon visible with the play image. Starting shows the pause image and
        // then hides it after 600 ms.
        if (videoView.isPlaying()) {
            binding.videoPlayOrPauseIv.setImageResource(R.mipmap.ic_video_play);
            videoView.pause();
        } else {
            videoView.start();
            binding.videoPlayOrPauseIv.setImageResource(R.mipmap.ic_video_pause);
            binding.videoPlayOrPauseIv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.videoPlayOrPauseIv.setVisibility(View.GONE);
                }
            }, 600);
        }
    }

    @Override
    public void onClick(View v) {
        if (v==binding.ivBack) {
            finish();
            return;
        }
        if (v==binding.vVideo) {
            togglePlayback(binding.vVideo);
        }
    }

    @Override
    public void onNetworkStateChanged(boolean isConnected, boolean byBackground) {
        networkAvailable=isConnected;
        // Setting the URI again and toggling starts the video over from the beginning each time
        // the connection returns.
        if (isConnected){
            binding.vVideo.setVideoURI(Uri.parse(videoUrl));
            togglePlayback(binding.vVideo);
            return;
        }
        ToastUtils.show(this,R.string.common_error_network);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (binding.vVideo.isPlaying())
            binding.vVideo.pause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // stopPlayback releases the player, so playing again after a stop depends on a later
        // network callback setting the URI.
        binding.vVideo.stopPlayback();
    }

    @Override
    public void onDestroy() {
        NetworkState.from(this).removeNetworkStateListener(this);
        super.onDestroy();
    }
}
