package link.zhidou.free.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import i.o0_2;
import i.q0_2;

import link.zhidou.free.talk.R;
import link.zhidou.zdwidget.actionbar.CommonActionBar;

import v3.b_2;
import v3.c_2;

/**
 * Binds activity_offline_manager, whose root is a LinearLayout, so getRoot returns LinearLayout.
 */
public final class ActivityOfflineManagerBinding implements b_2 {
  @o0_2
  private final LinearLayout rootView;

  @o0_2
  public final RecyclerView rvContent;

  @o0_2
  public final TextView tvOfflineGuide;

  @o0_2
  public final TextView tvUsageGuide;

  @o0_2
  public final TextView tvUsageGuide1;

  @o0_2
  public final TextView tvUsageGuide2;

  @o0_2
  public final CommonActionBar vActionBar;

  private ActivityOfflineManagerBinding(@o0_2 LinearLayout rootView,
      @o0_2 RecyclerView rvContent, @o0_2 TextView tvOfflineGuide,
      @o0_2 TextView tvUsageGuide, @o0_2 TextView tvUsageGuide1,
      @o0_2 TextView tvUsageGuide2, @o0_2 CommonActionBar vActionBar) {
    this.rootView = rootView;
    this.rvContent = rvContent;
    this.tvOfflineGuide = tvOfflineGuide;
    this.tvUsageGuide = tvUsageGuide;
    this.tvUsageGuide1 = tvUsageGuide1;
    this.tvUsageGuide2 = tvUsageGuide2;
    this.vActionBar = vActionBar;
  }

  @Override
  @o0_2
  public LinearLayout getRoot() {
    return rootView;
  }

  @o0_2
  public static ActivityOfflineManagerBinding inflate(@o0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @o0_2
  public static ActivityOfflineManagerBinding inflate(@o0_2 LayoutInflater inflater,
      @q0_2 ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; the attachToParent flag is handled below.
    View root = inflater.inflate(R.layout.activity_offline_manager, parent, false);
    // With attachToParent true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @o0_2
  public static ActivityOfflineManagerBinding bind(@o0_2 View rootView) {
    int id;
    // id tracks the view being looked up. After a break it names the first missing one in this
    // order.
    missingId: {
      id = R.ViewIds.rvContent;
      // The view under rvContent must be a RecyclerView, or the cast throws ClassCastException.
      RecyclerView rvContent = (RecyclerView) c_2.a(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.ViewIds.tvOfflineGuide;
      TextView tvOfflineGuide = (TextView) c_2.a(rootView, id);
      if (tvOfflineGuide == null) {
        break missingId;
      }

      id = R.ViewIds.tvUsageGuide;
      TextView tvUsageGuide = (TextView) c_2.a(rootView, id);
      if (tvUsageGuide == null) {
        break missingId;
      }

      id = R.ViewIds.tvUsageGuide1;
      TextView tvUsageGuide1 = (TextView) c_2.a(rootView, id);
      if (tvUsageGuide1 == null) {
        break missingId;
      }

      id = R.ViewIds.tvUsageGuide2;
      TextView tvUsageGuide2 = (TextView) c_2.a(rootView, id);
      if (tvUsageGuide2 == null) {
        break missingId;
      }

      id = R.ViewIds.vActionBar;
      CommonActionBar vActionBar = (CommonActionBar) c_2.a(rootView, id);
      if (vActionBar == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new ActivityOfflineManagerBinding((LinearLayout) rootView, rvContent, tvOfflineGuide,
          tvUsageGuide, tvUsageGuide1, tvUsageGuide2, vActionBar);
    }
    // Resource name of the missing id, used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
