/*
 * Binds the activity_video_direction layout. It holds two plain views, a Space and a
 * CommonActionBar, all found by id, plus main, which is the ConstraintLayout root itself. inflate
 * hands the new tree to bind, which checks the four children in order and throws naming the first
 * one missing.
 */
package link.zhidou.free.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import link.zhidou.free.talk.R;
import link.zhidou.zdwidget.actionbar.CommonActionBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityVideoDirectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a plain View and bound to the snake_case id bottom_video_view, as topVideoView is to
   * top_video_view. Anything beyond View methods needs a cast.
   */
  @NonNull
  public final View bottomVideoView;

  /**
   * Refers to the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final View topVideoView;

  @NonNull
  public final CommonActionBar vActionBar;

  @NonNull
  public final Space videoSp;

  private ActivityVideoDirectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomVideoView, @NonNull ConstraintLayout main, @NonNull View topVideoView,
      @NonNull CommonActionBar vActionBar, @NonNull Space videoSp) {
    this.rootView = rootView;
    this.bottomVideoView = bottomVideoView;
    this.main = main;
    this.topVideoView = topVideoView;
    this.vActionBar = vActionBar;
    this.videoSp = videoSp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoDirectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoDirectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout's root rather than parent;
    // attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_video_direction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoDirectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // bottomVideoView is checked first, so if it is missing its id is reported even when the
      // root type is also wrong.
      id = R.id.bottom_video_view;
      View bottomVideoView = ViewBindings.findChildViewById(rootView, id);
      if (bottomVideoView == null) {
        break missingId;
      }

      // findChildViewById searches only beneath rootView, so the root cannot be found by its id.
      // It is taken by cast instead, with no null check, and a root that is not a ConstraintLayout
      // throws ClassCastException here.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.top_video_view;
      View topVideoView = ViewBindings.findChildViewById(rootView, id);
      if (topVideoView == null) {
        break missingId;
      }

      id = R.id.vActionBar;
      CommonActionBar vActionBar = ViewBindings.findChildViewById(rootView, id);
      if (vActionBar == null) {
        break missingId;
      }

      // The id video_sp maps to videoSp, and a view under that id that is not a Space fails with
      // ClassCastException on assignment.
      id = R.id.video_sp;
      Space videoSp = ViewBindings.findChildViewById(rootView, id);
      if (videoSp == null) {
        break missingId;
      }

      return new ActivityVideoDirectionBinding((ConstraintLayout) rootView, bottomVideoView, main,
          topVideoView, vActionBar, videoSp);
    }
    // Turns the stored int id into its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
