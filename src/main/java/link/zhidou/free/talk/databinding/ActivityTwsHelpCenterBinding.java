/*
 * Binds the views of the activity_tws_help_center layout: an action bar and two
 * SimpleImageTextItem entries found by id, plus the root itself, exposed as main. inflate builds
 * the layout and hands its root to bind. bind casts the root, then looks up text_direction,
 * vActionBar and video_direction in that order, and throws on the first one that is absent.
 */
package link.zhidou.free.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import link.zhidou.free.talk.R;
import link.zhidou.zdwidget.actionbar.CommonActionBar;
import link.zhidou.zdwidget.listitem.SimpleImageTextItem;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityTwsHelpCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout object as rootView, because bind sets it from the root rather
   * than by a lookup.
   */
  @NonNull
  public final LinearLayout main;

  /**
   * Found under the snake_case id text_direction; the field name is its camel-case form, just as
   * videoDirection is for video_direction.
   */
  @NonNull
  public final SimpleImageTextItem textDirection;

  @NonNull
  public final CommonActionBar vActionBar;

  @NonNull
  public final SimpleImageTextItem videoDirection;

  private ActivityTwsHelpCenterBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout main,
      @NonNull SimpleImageTextItem textDirection, @NonNull CommonActionBar vActionBar,
      @NonNull SimpleImageTextItem videoDirection) {
    this.rootView = rootView;
    this.main = main;
    this.textDirection = textDirection;
    this.vActionBar = vActionBar;
    this.videoDirection = videoDirection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTwsHelpCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTwsHelpCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching so that a given parent only supplies layout
    // parameters. It is added below only when attachToParent is true, which then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_tws_help_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTwsHelpCenterBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the exception below names the first missing view.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout throws a
      // ClassCastException at once. It also means main can never be the id reported as missing.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.text_direction;
      SimpleImageTextItem textDirection = ViewBindings.findChildViewById(rootView, id);
      if (textDirection == null) {
        break missingId;
      }

      id = R.id.vActionBar;
      CommonActionBar vActionBar = ViewBindings.findChildViewById(rootView, id);
      if (vActionBar == null) {
        break missingId;
      }

      id = R.id.video_direction;
      SimpleImageTextItem videoDirection = ViewBindings.findChildViewById(rootView, id);
      if (videoDirection == null) {
        break missingId;
      }

      // rootView and main are passed as the same object, cast to LinearLayout a second time here.
      return new ActivityTwsHelpCenterBinding((LinearLayout) rootView, main, textDirection,
          vActionBar, videoDirection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
