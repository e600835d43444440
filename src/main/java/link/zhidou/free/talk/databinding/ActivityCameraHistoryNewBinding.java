/*
 * Gives typed access to the camera history layout read from R.layout.activity_camera_history_new.
 * It has a ConstraintLayout root with three ConstraintLayout panels, two ScrollViews, two
 * EditTexts, a TextView and a CommonActionBar. inflate hands the inflated root to bind. bind
 * resolves the nine children in a fixed order, throws on the first missing one, and reaches the
 * private constructor only when all succeed. Several ids match the camera history binding above,
 * but each class checks only its own layout.
 */
package link.zhidou.free.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import link.zhidou.free.talk.R;
import link.zhidou.zdwidget.actionbar.CommonActionBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityCameraHistoryNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clytLoading;

  @NonNull
  public final ConstraintLayout clytResult;

  @NonNull
  public final ConstraintLayout clytResultTxt;

  @NonNull
  public final ScrollView svOrig;

  @NonNull
  public final ScrollView svTrans;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Typed as EditText, so getText returns an Editable and the text can be changed in place.
   */
  @NonNull
  public final EditText tvOrig;

  @NonNull
  public final EditText tvTrans;

  /**
   * CommonActionBar is a zdwidget class. bind casts to it, so the layout must declare it or a
   * subclass at vActionBar.
   */
  @NonNull
  public final CommonActionBar vActionBar;

  private ActivityCameraHistoryNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clytLoading, @NonNull ConstraintLayout clytResult,
      @NonNull ConstraintLayout clytResultTxt, @NonNull ScrollView svOrig,
      @NonNull ScrollView svTrans, @NonNull TextView tvEmpty, @NonNull EditText tvOrig,
      @NonNull EditText tvTrans, @NonNull CommonActionBar vActionBar) {
    this.rootView = rootView;
    this.clytLoading = clytLoading;
    this.clytResult = clytResult;
    this.clytResultTxt = clytResultTxt;
    this.svOrig = svOrig;
    this.svTrans = svTrans;
    this.tvEmpty = tvEmpty;
    this.tvOrig = tvOrig;
    this.tvTrans = tvTrans;
    this.vActionBar = vActionBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraHistoryNewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout attributes unapplied, since no container exists to
    // build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraHistoryNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the layout root instead of parent. A true
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_camera_history_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraHistoryNewBinding bind(@NonNull View rootView) {
    // id is set before each lookup so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.clytLoading;
      // Lookups run in this order and stop at the first null; the exception names only that one
      // id.
      ConstraintLayout clytLoading = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clytLoading == null) {
        break missingId;
      }

      id = R.id.clytResult;
      ConstraintLayout clytResult = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clytResult == null) {
        break missingId;
      }

      id = R.id.clytResultTxt;
      ConstraintLayout clytResultTxt = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clytResultTxt == null) {
        break missingId;
      }

      id = R.id.svOrig;
      ScrollView svOrig = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (svOrig == null) {
        break missingId;
      }

      id = R.id.svTrans;
      ScrollView svTrans = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (svTrans == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvOrig;
      EditText tvOrig = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (tvOrig == null) {
        break missingId;
      }

      id = R.id.tvTrans;
      EditText tvTrans = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (tvTrans == null) {
        break missingId;
      }

      id = R.id.vActionBar;
      CommonActionBar vActionBar = (CommonActionBar) ViewBindings.findChildViewById(rootView, id);
      if (vActionBar == null) {
        break missingId;
      }

      // The root is cast last; a root that is not a ConstraintLayout throws ClassCastException
      // here.
      return new ActivityCameraHistoryNewBinding((ConstraintLayout) rootView, clytLoading,
          clytResult, clytResultTxt, svOrig, svTrans, tvEmpty, tvOrig, tvTrans, vActionBar);
    }
    // Example: if vActionBar alone is absent, all eight earlier lookups succeed, id is left at
    // R.id.vActionBar, and the message ends in id/vActionBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
