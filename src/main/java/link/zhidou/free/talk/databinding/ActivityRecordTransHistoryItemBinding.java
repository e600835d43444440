/*
 * Binds the activity_record_trans_history_item layout, whose ConstraintLayout root holds eleven
 * required views: two inner ConstraintLayouts, four image views and five TextViews. Both inflate
 * overloads inflate the layout and pass the root to bind. bind finds each child by id in a fixed
 * order and constructs the binding only after all eleven are found. The first absent id is turned
 * into its resource name and thrown as a NullPointerException. The result therefore exposes every
 * view as a non-null final field, plus the root through getRoot.
 */
package link.zhidou.free.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import link.zhidou.free.talk.R;

public final class ActivityRecordTransHistoryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clytContent;

  @NonNull
  public final ConstraintLayout clytOpt;

  @NonNull
  public final AppCompatImageView ivDirection;

  @NonNull
  public final ImageView ivOptCancel;

  @NonNull
  public final ImageView ivOptClear;

  @NonNull
  public final ImageView ivOptDelete;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvLeftLg;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRightLg;

  @NonNull
  public final TextView tvTime;

  /**
   * Takes the root and all eleven children in field order. It is only invoked by bind after every
   * lookup succeeded, so none of the stored references is null.
   */
  private ActivityRecordTransHistoryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clytContent, @NonNull ConstraintLayout clytOpt,
      @NonNull AppCompatImageView ivDirection, @NonNull ImageView ivOptCancel,
      @NonNull ImageView ivOptClear, @NonNull ImageView ivOptDelete, @NonNull TextView tvDate,
      @NonNull TextView tvLeftLg, @NonNull TextView tvName, @NonNull TextView tvRightLg,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.clytContent = clytContent;
    this.clytOpt = clytOpt;
    this.ivDirection = ivDirection;
    this.ivOptCancel = ivOptCancel;
    this.ivOptClear = ivOptClear;
    this.ivOptDelete = ivOptDelete;
    this.tvDate = tvDate;
    this.tvLeftLg = tvLeftLg;
    this.tvName = tvName;
    this.tvRightLg = tvRightLg;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view originally given to bind, already cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ActivityRecordTransHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root carries no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecordTransHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the root it returns is the inflated layout root rather than
    // the parent. When attachToParent is true the root is added by hand below, which requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.activity_record_trans_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecordTransHistoryItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Eleven lookups run in field order from clytContent to tvTime, and the first failure exits
    // with id still set to that view. For example, if ivOptClear and tvTime were both missing, the
    // message would name ivOptClear and tvTime would never be searched for.
    missingId: {
      id = R.id.clytContent;
      // findChildViewById searches the descendants of rootView, so views nested inside clytContent
      // or clytOpt can still be found from the root.
      ConstraintLayout clytContent = ViewBindings.findChildViewById(rootView, id);
      if (clytContent == null) {
        break missingId;
      }

      id = R.id.clytOpt;
      ConstraintLayout clytOpt = ViewBindings.findChildViewById(rootView, id);
      if (clytOpt == null) {
        break missingId;
      }

      id = R.id.ivDirection;
      AppCompatImageView ivDirection = ViewBindings.findChildViewById(rootView, id);
      if (ivDirection == null) {
        break missingId;
      }

      id = R.id.ivOptCancel;
      ImageView ivOptCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivOptCancel == null) {
        break missingId;
      }

      id = R.id.ivOptClear;
      ImageView ivOptClear = ViewBindings.findChildViewById(rootView, id);
      if (ivOptClear == null) {
        break missingId;
      }

      id = R.id.ivOptDelete;
      ImageView ivOptDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivOptDelete == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvLeftLg;
      TextView tvLeftLg = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftLg == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvRightLg;
      TextView tvRightLg = ViewBindings.findChildViewById(rootView, id);
      if (tvRightLg == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when all eleven children were found. The cast throws ClassCastException if
      // the root passed in is not a ConstraintLayout.
      return new ActivityRecordTransHistoryItemBinding((ConstraintLayout) rootView, clytContent,
          clytOpt, ivDirection, ivOptCancel, ivOptClear, ivOptDelete, tvDate, tvLeftLg, tvName,
          tvRightLg, tvTime);
    }
    // Converts the failing integer id into its package:type/name form so the exception message
    // identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
