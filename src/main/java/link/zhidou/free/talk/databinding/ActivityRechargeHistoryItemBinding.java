/*
 * Binds the activity_recharge_history_item layout, whose ConstraintLayout root holds one image
 * view and three TextViews. Each inflate overload hands the fresh tree to bind. bind resolves the
 * four children by id in field order and builds the object only when all are present. Otherwise it
 * throws a NullPointerException carrying the resource name of the first missing id.
 */
package link.zhidou.free.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import link.zhidou.free.talk.R;

public final class ActivityRechargeHistoryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivPayMethod;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  /**
   * Only bind calls this, and it passes non-null views, so every field is safe to dereference
   * after construction.
   */
  private ActivityRechargeHistoryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivPayMethod, @NonNull TextView tvDate, @NonNull TextView tvName,
      @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.ivPayMethod = ivPayMethod;
    this.tvDate = tvDate;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRechargeHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives the root no container, so the row has no layout parameters until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRechargeHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here whatever the caller asked for. The caller's attachToParent flag
    // is honoured by the explicit addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_recharge_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRechargeHistoryItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The first null among ivPayMethod, tvDate, tvName and tvPrice breaks out of the block. id
    // still holds that view's resource id for the message.
    missingId: {
      id = R.id.ivPayMethod;
      AppCompatImageView ivPayMethod = ViewBindings.findChildViewById(rootView, id);
      if (ivPayMethod == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      return new ActivityRechargeHistoryItemBinding((ConstraintLayout) rootView, ivPayMethod,
          tvDate, tvName, tvPrice);
    }
    // getResourceName returns the full package:type/name form, so the message identifies the
    // missing view without a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
