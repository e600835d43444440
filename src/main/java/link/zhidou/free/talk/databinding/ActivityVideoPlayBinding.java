/*
 * Wraps the video-play screen layout, a FrameLayout root holding a back image, a VideoView and a
 * play/pause image, so callers reach those children through typed fields instead of repeated
 * lookups. Callers get an instance by inflating the layout through either inflate method, both of
 * which end in bind, or by passing an already inflated root to bind directly.
 */
package link.zhidou.free.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import link.zhidou.free.talk.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityVideoPlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  /**
   * Not a looked-up child: bind fills it from the root itself, so it is the same object as
   * rootView and can never be reported missing.
   */
  @NonNull
  public final FrameLayout main;

  @NonNull
  public final VideoView vVideo;

  @NonNull
  public final AppCompatImageView videoPlayOrPauseIv;

  private ActivityVideoPlayBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView ivBack,
      @NonNull FrameLayout main, @NonNull VideoView vVideo,
      @NonNull AppCompatImageView videoPlayOrPauseIv) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.main = main;
    this.vVideo = vVideo;
    this.videoPlayOrPauseIv = videoPlayOrPauseIv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's layout_ attributes have no container to build params
    // from, so they are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent forced to false so the parent only supplies layout params, and
    // attaches below. When attachToParent is true the parent must be non-null, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.activity_video_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPlayBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // Cast straight from the root, with no lookup; throws ClassCastException if the view given
      // to bind is not a FrameLayout.
      FrameLayout main = (FrameLayout) rootView;

      id = R.id.vVideo;
      VideoView vVideo = ViewBindings.findChildViewById(rootView, id);
      if (vVideo == null) {
        break missingId;
      }

      id = R.id.video_play_or_pause_iv;
      AppCompatImageView videoPlayOrPauseIv = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayOrPauseIv == null) {
        break missingId;
      }

      return new ActivityVideoPlayBinding((FrameLayout) rootView, ivBack, main, vVideo,
          videoPlayOrPauseIv);
    }
    // id still holds the last lookup tried: if ivBack is found but vVideo is not, the message
    // names vVideo and video_play_or_pause_iv is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
