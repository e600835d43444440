/*
 * Inflates the activity_bill layout, which has a ConstraintLayout root, and binds its RecyclerView
 * rlBill and CommonActionBar vActionBar into final fields. inflate creates the tree and calls
 * bind. bind looks up rlBill then vActionBar and returns a binding only when both exist; otherwise
 * it throws a NullPointerException naming the missing ID.
 */
package link.zhidou.free.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import link.zhidou.free.talk.R;
import link.zhidou.zdwidget.actionbar.CommonActionBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityBillBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rlBill;

  @NonNull
  public final CommonActionBar vActionBar;

  private ActivityBillBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rlBill,
      @NonNull CommonActionBar vActionBar) {
    this.rootView = rootView;
    this.rlBill = rlBill;
    this.vActionBar = vActionBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root get LayoutParams from it; when
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_bill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBillBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.rlBill;
      RecyclerView rlBill = ViewBindings.findChildViewById(rootView, R.id.rlBill);
      if (rlBill == null) {
        break missingId;
      }
      id = R.id.vActionBar;
      CommonActionBar vActionBar = ViewBindings.findChildViewById(rootView, R.id.vActionBar);
      if (vActionBar == null) {
        break missingId;
      }
      return new ActivityBillBinding((ConstraintLayout) rootView, rlBill, vActionBar);
    }
    // id holds whichever lookup failed: if rlBill is present but vActionBar is not, id is
    // R.id.vActionBar and the message ends in id/vActionBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
