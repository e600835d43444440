/*
 * Connects one history entry layout to typed references for its content area, delete, edit and
 * icon images, and creation time, duration and name labels. inflate creates the tree from
 * R.layout.activity_ear_free_history_item and passes it to bind. bind returns a binding only when
 * all seven IDs are found. Unlike the other layouts, this root must be a LinearLayout.
 */
package link.zhidou.free.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import link.zhidou.free.talk.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Because getRoot returns the LinearLayout typed as such, callers can use its LinearLayout methods
 * without a cast.
 */
public final class ActivityEarFreeHistoryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clytContent;

  @NonNull
  public final AppCompatImageView ivDelete;

  @NonNull
  public final AppCompatImageView ivEdit;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvName;

  /**
   * Private; bind is the only caller and passes views already checked to be non-null.
   */
  private ActivityEarFreeHistoryItemBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clytContent, @NonNull AppCompatImageView ivDelete,
      @NonNull AppCompatImageView ivEdit, @NonNull AppCompatImageView ivIcon,
      @NonNull TextView tvCreateTime, @NonNull TextView tvDuration, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.clytContent = clytContent;
    this.ivDelete = ivDelete;
    this.ivEdit = ivEdit;
    this.ivIcon = ivIcon;
    this.tvCreateTime = tvCreateTime;
    this.tvDuration = tvDuration;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root's layout_ attributes are not turned into LayoutParams, so sizes set
   * on the root in XML only apply once it is added to a container.
   */
  @NonNull
  public static ActivityEarFreeHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEarFreeHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build LayoutParams for it; attaching stays false so the
    // returned view is the entry root that bind expects.
    View root = inflater.inflate(R.layout.activity_ear_free_history_item, parent, false);
    // Attach true adds the root at once, so a container that adds its own children itself should
    // be given false to avoid adding the same view twice.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEarFreeHistoryItemBinding bind(@NonNull View rootView) {
    // The first missing view ends the lookup; its ID is reported in the exception.
    int id;
    // Lookups go from clytContent to tvName; the first null ends the block with id set to that
    // view's ID.
    missingId: {
      id = R.id.clytContent;
      ConstraintLayout clytContent = ViewBindings.findChildViewById(rootView, id);
      if (clytContent == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      AppCompatImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivEdit;
      AppCompatImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvCreateTime;
      TextView tvCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateTime == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast to LinearLayout throws a ClassCastException if the inflated root is some other
      // class, even when all seven children exist.
      return new ActivityEarFreeHistoryItemBinding((LinearLayout) rootView, clytContent, ivDelete,
          ivEdit, ivIcon, tvCreateTime, tvDuration, tvName);
    }
    // For example, a layout without ivEdit is reported with a name ending in id/ivEdit, and no
    // binding is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
