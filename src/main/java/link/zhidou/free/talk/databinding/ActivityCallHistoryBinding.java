/*
 * Wraps the call-history layout, whose ConstraintLayout root holds two floating action buttons, a
 * sliding list, an empty-state text and an action bar. Either inflate overload creates the tree
 * and passes it to bind. bind looks up the five children in a fixed order and builds an immutable
 * holder only when all are present. The list field is typed as SlideRecyclerView, so callers get
 * that subclass directly without casting.
 */
package link.zhidou.free.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import link.zhidou.free.talk.R;
import link.zhidou.free.talk.weight.SlideRecyclerView;
import link.zhidou.zdwidget.actionbar.CommonActionBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityCallHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton floatingActionButtonBottom;

  @NonNull
  public final FloatingActionButton floatingActionButtonTop;

  @NonNull
  public final SlideRecyclerView rvContent;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final CommonActionBar vActionBar;

  private ActivityCallHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton floatingActionButtonBottom,
      @NonNull FloatingActionButton floatingActionButtonTop,
      @NonNull SlideRecyclerView rvContent, @NonNull TextView tvEmpty,
      @NonNull CommonActionBar vActionBar) {
    this.rootView = rootView;
    this.floatingActionButtonBottom = floatingActionButtonBottom;
    this.floatingActionButtonTop = floatingActionButtonTop;
    this.rvContent = rvContent;
    this.tvEmpty = tvEmpty;
    this.vActionBar = vActionBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCallHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without container-derived layout params and detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCallHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the parent only supplies layout params and is attached here.
    // That means parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_call_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCallHistoryBinding bind(@NonNull View rootView) {
    // Any missing required child breaks out and reports the ID that was looked up last.
    int id;
    missingId: {
      // Both floating buttons are checked before the list, so a layout missing both the top button
      // and the list reports only the top button.
      id = R.id.floatingActionButtonBottom;
      FloatingActionButton floatingActionButtonBottom = ViewBindings.findChildViewById(rootView, id);
      if (floatingActionButtonBottom == null) {
        break missingId;
      }

      id = R.id.floatingActionButtonTop;
      FloatingActionButton floatingActionButtonTop = ViewBindings.findChildViewById(rootView, id);
      if (floatingActionButtonTop == null) {
        break missingId;
      }

      id = R.id.rvContent;
      // The view with ID rvContent must be a SlideRecyclerView for the generic lookup to return it
      // as that type.
      SlideRecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.vActionBar;
      CommonActionBar vActionBar = ViewBindings.findChildViewById(rootView, id);
      if (vActionBar == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; another root type throws ClassCastException here
      // instead of the missing-view error.
      return new ActivityCallHistoryBinding((ConstraintLayout) rootView,
          floatingActionButtonBottom, floatingActionButtonTop, rvContent, tvEmpty, vActionBar);
    }
    // Only a break reaches here, so id holds the missing child. For example, with both buttons and
    // the list present but tvEmpty absent, the message names tvEmpty and vActionBar is never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
