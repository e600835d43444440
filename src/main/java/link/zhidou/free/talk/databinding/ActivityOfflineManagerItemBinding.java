package link.zhidou.free.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import i.o0_2;
import i.q0_2;

import link.zhidou.free.talk.R;

import v3.b_2;
import v3.c_2;

/**
 * Binds activity_offline_manager_item: a ConstraintLayout root with three required children.
 */
public final class ActivityOfflineManagerItemBinding implements b_2 {
  @o0_2
  private final ConstraintLayout rootView;

  @o0_2
  public final AppCompatImageView ivStatus;

  @o0_2
  public final TextView tvName;

  @o0_2
  public final TextView tvStatus;

  private ActivityOfflineManagerItemBinding(@o0_2 ConstraintLayout rootView,
      @o0_2 AppCompatImageView ivStatus, @o0_2 TextView tvName, @o0_2 TextView tvStatus) {
    this.rootView = rootView;
    this.ivStatus = ivStatus;
    this.tvName = tvName;
    this.tvStatus = tvStatus;
  }

  @Override
  @o0_2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @o0_2
  public static ActivityOfflineManagerItemBinding inflate(@o0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @o0_2
  public static ActivityOfflineManagerItemBinding inflate(@o0_2 LayoutInflater inflater,
      @q0_2 ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_offline_manager_item, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @o0_2
  public static ActivityOfflineManagerItemBinding bind(@o0_2 View rootView) {
    int id;
    // After a break, id is the first of ivStatus, tvName, tvStatus whose lookup returned null.
    missingId: {
      id = R.ViewIds.ivStatus;
      AppCompatImageView ivStatus = (AppCompatImageView) c_2.a(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.ViewIds.tvName;
      TextView tvName = (TextView) c_2.a(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.ViewIds.tvStatus;
      TextView tvStatus = (TextView) c_2.a(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityOfflineManagerItemBinding((ConstraintLayout) rootView, ivStatus, tvName,
          tvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException naming the missing resource.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
