/*
 * Connects the history detail layout to typed references for its content list, playback seek bar
 * and its container, duration and time labels, and the top and bottom bars. inflate creates the
 * tree from R.layout.activity_ear_free_history_detail and hands it to bind. bind looks up seven
 * IDs in order and either returns a complete binding or throws with the first missing ID. The root
 * must be a ConstraintLayout.
 */
package link.zhidou.free.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import link.zhidou.free.talk.R;
import link.zhidou.zdwidget.actionbar.CommonActionBar;
import link.zhidou.zdwidget.actionbar.CommonLanguageActionBar;
import link.zhidou.zdwidget.seekbar.SeekbarContainer;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Every field is final and set once by the private constructor, so the references always belong to
 * the tree passed to bind.
 */
public final class ActivityEarFreeHistoryDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvContent;

  /**
   * The container and the seek bar are looked up as separate IDs, so both must exist in the layout
   * even if one sits inside the other.
   */
  @NonNull
  public final SeekbarContainer sbContainer;

  @NonNull
  public final SeekBar sbProgress;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final CommonActionBar vActionBar;

  /**
   * Typed differently from vActionBar, so the top and bottom bars each need a view of their own
   * declared class under their IDs.
   */
  @NonNull
  public final CommonLanguageActionBar vBottomBar;

  private ActivityEarFreeHistoryDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvContent, @NonNull SeekbarContainer sbContainer,
      @NonNull SeekBar sbProgress, @NonNull TextView tvDuration, @NonNull TextView tvTime,
      @NonNull CommonActionBar vActionBar, @NonNull CommonLanguageActionBar vBottomBar) {
    this.rootView = rootView;
    this.rvContent = rvContent;
    this.sbContainer = sbContainer;
    this.sbProgress = sbProgress;
    this.tvDuration = tvDuration;
    this.tvTime = tvTime;
    this.vActionBar = vActionBar;
    this.vBottomBar = vBottomBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEarFreeHistoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEarFreeHistoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; adding to it happens below, so root stays the
    // layout root.
    View root = inflater.inflate(R.layout.activity_ear_free_history_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEarFreeHistoryDetailBinding bind(@NonNull View rootView) {
    // The first missing view ends the lookup; its ID is reported in the exception.
    int id;
    // Lookups run from rvContent through vBottomBar; breaking out leaves id on the failed entry
    // for the message below.
    missingId: {
      id = R.id.rvContent;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.sbContainer;
      SeekbarContainer sbContainer = ViewBindings.findChildViewById(rootView, id);
      if (sbContainer == null) {
        break missingId;
      }

      id = R.id.sbProgress;
      // A SeekBar subclass under this ID passes the cast; any other view class throws a
      // ClassCastException instead of being treated as missing.
      SeekBar sbProgress = ViewBindings.findChildViewById(rootView, id);
      if (sbProgress == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.vActionBar;
      CommonActionBar vActionBar = ViewBindings.findChildViewById(rootView, id);
      if (vActionBar == null) {
        break missingId;
      }

      id = R.id.vBottomBar;
      CommonLanguageActionBar vBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (vBottomBar == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the constructor receives the views in field
      // order.
      return new ActivityEarFreeHistoryDetailBinding((ConstraintLayout) rootView, rvContent,
          sbContainer, sbProgress, tvDuration, tvTime, vActionBar, vBottomBar);
    }
    // If, say, tvTime and vBottomBar are both absent, only tvTime is reported, because its lookup
    // comes first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
