/*
 * Binds the four child views of one inflated layout, whose root is a ConstraintLayout, to final
 * typed fields: a RatioImageView and three TextViews. Callers get an instance from inflate or from
 * bind on an existing view. Either way, bind checks each id in order and builds the object only
 * when all are present; otherwise it throws naming the first missing id.
 */
package link.zhidou.free.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import link.zhidou.free.talk.R;
import link.zhidou.zdwidget.imageview.RatioImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityBondedDevicesItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RatioImageView ivType;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvUnbound;

  private ActivityBondedDevicesItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RatioImageView ivType, @NonNull TextView tvAddress, @NonNull TextView tvName,
      @NonNull TextView tvUnbound) {
    this.rootView = rootView;
    this.ivType = ivType;
    this.tvAddress = tvAddress;
    this.tvName = tvName;
    this.tvUnbound = tvUnbound;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBondedDevicesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBondedDevicesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching, when asked, is done below with
    // addView and requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_bonded_devices_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBondedDevicesItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out with its id.
    int id;
    // Only the first absent id in this order is reported; for example, with ivType and tvName both
    // missing, the message names ivType.
    missingId: {
      id = R.id.ivType;
      // RatioImageView is a custom view class; a different view type under this id makes the
      // assignment throw ClassCastException instead of returning null.
      RatioImageView ivType = ViewBindings.findChildViewById(rootView, id);
      if (ivType == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvUnbound;
      TextView tvUnbound = ViewBindings.findChildViewById(rootView, id);
      if (tvUnbound == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast assumes the bound view is a
      // ConstraintLayout.
      return new ActivityBondedDevicesItemBinding((ConstraintLayout) rootView, ivType, tvAddress,
          tvName, tvUnbound);
    }
    // Maps the failed numeric id to its resource name so the thrown message names the view rather
    // than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
