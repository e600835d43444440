/*
 * Looks up the views of the activity_offline_manager layout, whose root is a LinearLayout. The
 * layout holds a RecyclerView, four TextViews and a CommonActionBar. inflate creates the layout
 * and calls bind. bind checks the six ids in order and returns a binding only when every one is
 * present. Otherwise it throws, naming the first id that is missing.
 */
package link.zhidou.free.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import link.zhidou.free.talk.R;
import link.zhidou.zdwidget.actionbar.CommonActionBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityOfflineManagerBinding implements ViewBinding {
  /**
   * A LinearLayout, unlike the ConstraintLayout roots used elsewhere; getRoot returns it with that
   * type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The list view; the binding holds it, and any adapter or layout manager is set by callers.
   */
  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final TextView tvOfflineGuide;

  @NonNull
  public final TextView tvUsageGuide;

  @NonNull
  public final TextView tvUsageGuide1;

  @NonNull
  public final TextView tvUsageGuide2;

  @NonNull
  public final CommonActionBar vActionBar;

  private ActivityOfflineManagerBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvContent, @NonNull TextView tvOfflineGuide,
      @NonNull TextView tvUsageGuide, @NonNull TextView tvUsageGuide1,
      @NonNull TextView tvUsageGuide2, @NonNull CommonActionBar vActionBar) {
    this.rootView = rootView;
    this.rvContent = rvContent;
    this.tvOfflineGuide = tvOfflineGuide;
    this.tvUsageGuide = tvUsageGuide;
    this.tvUsageGuide1 = tvUsageGuide1;
    this.tvUsageGuide2 = tvUsageGuide2;
    this.vActionBar = vActionBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOfflineManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with default layout params.
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, since addView is called on it.
   */
  @NonNull
  public static ActivityOfflineManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attaching happens below, and only on request.
    View root = inflater.inflate(R.layout.activity_offline_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOfflineManagerBinding bind(@NonNull View rootView) {
    // After a break, id holds the id whose lookup returned null.
    int id;
    missingId: {
      id = R.id.rvContent;
      // A view under rvContent that is not a RecyclerView throws ClassCastException here.
      RecyclerView rvContent = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.tvOfflineGuide;
      TextView tvOfflineGuide = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOfflineGuide == null) {
        break missingId;
      }

      id = R.id.tvUsageGuide;
      TextView tvUsageGuide = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUsageGuide == null) {
        break missingId;
      }

      id = R.id.tvUsageGuide1;
      TextView tvUsageGuide1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUsageGuide1 == null) {
        break missingId;
      }

      id = R.id.tvUsageGuide2;
      TextView tvUsageGuide2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUsageGuide2 == null) {
        break missingId;
      }

      id = R.id.vActionBar;
      CommonActionBar vActionBar = (CommonActionBar) ViewBindings.findChildViewById(rootView, id);
      if (vActionBar == null) {
        break missingId;
      }

      // The root must be a LinearLayout; a different root type fails this cast.
      return new ActivityOfflineManagerBinding((LinearLayout) rootView, rvContent, tvOfflineGuide,
          tvUsageGuide, tvUsageGuide1, tvUsageGuide2, vActionBar);
    }
    // Example: with rvContent and tvOfflineGuide present but tvUsageGuide absent, the message ends
    // with package:id/tvUsageGuide.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
