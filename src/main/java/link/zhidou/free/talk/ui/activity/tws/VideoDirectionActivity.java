/*
 * Shows two video tiles: the top one plays the Chinese usage video and the bottom one plays the
 * English video, both through VideoPlayActivity.
 */
package link.zhidou.free.talk.ui.activity.tws;

import android.view.View;

import link.zhidou.free.talk.base.BaseActivity;
import link.zhidou.free.talk.databinding.ActivityVideoDirectionBinding;

public class VideoDirectionActivity extends BaseActivity<ActivityVideoDirectionBinding>
        implements View.OnClickListener {

    /**
     * The tile clicks pass these straight to VideoPlayActivity.start.
     */
    public static final String URL_ZH="https://videos.example/Usingvideos_ZH.mp4";
    public static final String URL_EN="https://videos.example/Usingvideos_EN.mp4";

    @Override
    public void bindViews() {
        binding.topVideoView.setOnClickListener(this);
        binding.bottomVideoView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v==binding.topVideoView)
            VideoPlayActivity.start(this,URL_ZH);
        else if (v==binding.bottomVideoView)
            VideoPlayActivity.start(this,URL_EN);
    }
}
