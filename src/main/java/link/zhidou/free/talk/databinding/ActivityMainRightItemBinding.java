package link.zhidou.free.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import i.o0_2;
import i.q0_2;

import link.zhidou.free.talk.R;

import v3.b_2;
import v3.c_2;

/**
 * Holds the views of the activity_main_right_item layout. Each one is looked up once in bind, so
 * callers read fields instead of repeating lookups.
 */
public final class ActivityMainRightItemBinding implements b_2 {
  @o0_2
  private final ConstraintLayout rootView;

  @o0_2
  public final ImageView audioImg;

  @o0_2
  public final FrameLayout flytContent;

  @o0_2
  public final AppCompatImageView ivAvatar;

  @o0_2
  public final LinearLayout llytContent;

  @o0_2
  public final TextView tvDate;

  @o0_2
  public final TextView tvOrigin;

  @o0_2
  public final TextView tvTranslate;

  private ActivityMainRightItemBinding(@o0_2 ConstraintLayout rootView,
      @o0_2 ImageView audioImg, @o0_2 FrameLayout flytContent,
      @o0_2 AppCompatImageView ivAvatar, @o0_2 LinearLayout llytContent,
      @o0_2 TextView tvDate, @o0_2 TextView tvOrigin, @o0_2 TextView tvTranslate) {
    this.rootView = rootView;
    this.audioImg = audioImg;
    this.flytContent = flytContent;
    this.ivAvatar = ivAvatar;
    this.llytContent = llytContent;
    this.tvDate = tvDate;
    this.tvOrigin = tvOrigin;
    this.tvTranslate = tvTranslate;
  }

  @Override
  @o0_2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @o0_2
  public static ActivityMainRightItemBinding inflate(@o0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @o0_2
  public static ActivityMainRightItemBinding inflate(@o0_2 LayoutInflater inflater,
      @q0_2 ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent, while attaching
    // is left to the step below.
    View root = inflater.inflate(R.layout.activity_main_right_item, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @o0_2
  public static ActivityMainRightItemBinding bind(@o0_2 View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id naming the first missing view in this order.
    // Later views are not checked.
    missingId: {
      id = R.ViewIds.audio_img;
      ImageView audioImg = (ImageView) c_2.a(rootView, id);
      if (audioImg == null) {
        break missingId;
      }

      id = R.ViewIds.flytContent;
      FrameLayout flytContent = (FrameLayout) c_2.a(rootView, id);
      if (flytContent == null) {
        break missingId;
      }

      id = R.ViewIds.ivAvatar;
      AppCompatImageView ivAvatar = (AppCompatImageView) c_2.a(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.ViewIds.llytContent;
      LinearLayout llytContent = (LinearLayout) c_2.a(rootView, id);
      if (llytContent == null) {
        break missingId;
      }

      id = R.ViewIds.tvDate;
      TextView tvDate = (TextView) c_2.a(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.ViewIds.tvOrigin;
      TextView tvOrigin = (TextView) c_2.a(rootView, id);
      if (tvOrigin == null) {
        break missingId;
      }

      id = R.ViewIds.tvTranslate;
      TextView tvTranslate = (TextView) c_2.a(rootView, id);
      if (tvTranslate == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityMainRightItemBinding((ConstraintLayout) rootView, audioImg, flytContent,
          ivAvatar, llytContent, tvDate, tvOrigin, tvTranslate);
    }
    // Turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
