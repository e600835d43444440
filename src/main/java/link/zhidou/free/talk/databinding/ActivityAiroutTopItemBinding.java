/*
 * Inflates the activity_airout_top_item layout, whose root must be a ConstraintLayout, and exposes
 * its two ImageViews and one TextView as final fields. Both inflate overloads feed bind. bind
 * checks item_iv, iv_play and tv_text in that order and builds the binding only when all three
 * exist; otherwise it throws a NullPointerException naming the first missing ID.
 */
package link.zhidou.free.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import link.zhidou.free.talk.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityAiroutTopItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemIv;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final TextView tvText;

  private ActivityAiroutTopItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemIv, @NonNull ImageView ivPlay, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.itemIv = itemIv;
    this.ivPlay = ivPlay;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiroutTopItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiroutTopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; attaching is done separately below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_airout_top_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiroutTopItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      // The layout IDs are snake_case and map to camelCase fields, so R.id.item_iv fills itemIv.
      id = R.id.item_iv;
      ImageView itemIv = ViewBindings.findChildViewById(rootView, R.id.item_iv);
      if (itemIv == null) {
        break missingId;
      }
      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, R.id.iv_play);
      if (ivPlay == null) {
        break missingId;
      }
      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, R.id.tv_text);
      if (tvText == null) {
        break missingId;
      }
      // The cast happens only after all three lookups succeed, so a missing view is reported
      // before any ClassCastException from a root that is not a ConstraintLayout.
      return new ActivityAiroutTopItemBinding((ConstraintLayout) rootView, itemIv, ivPlay, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
