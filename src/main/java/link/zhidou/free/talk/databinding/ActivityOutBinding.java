/*
 * Collects the nineteen required child views of the activity_out layout, together with its
 * ConstraintLayout root, into final fields so callers avoid repeated id lookups. inflate builds
 * the layout and passes its root to bind, while bind can also be called directly on a view
 * inflated elsewhere. bind checks the ids in one fixed order and only constructs the object once
 * every one was found, so all fields are non-null on any instance that exists. A missing id ends
 * in a NullPointerException naming the first absent resource.
 */
package link.zhidou.free.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.wang.avi.AVLoadingIndicatorView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import link.zhidou.free.talk.R;
import link.zhidou.zdwidget.actionbar.CommonLanguageActionBar;
import link.zhidou.zdwidget.textview.MarqueeTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityOutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avi;

  @NonNull
  public final AVLoadingIndicatorView aviari;

  @NonNull
  public final ConstraintLayout clytConnectState;

  @NonNull
  public final ConstraintLayout clytPermissionPrompt;

  @NonNull
  public final LinearLayout iv1;

  @NonNull
  public final LinearLayout iv2;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final AppCompatImageView ivConnectState;

  @NonNull
  public final ImageView ivEar;

  @NonNull
  public final RelativeLayout rl1;

  @NonNull
  public final RelativeLayout rl2;

  @NonNull
  public final RecyclerView rvDown;

  @NonNull
  public final RecyclerView rvUp;

  @NonNull
  public final MarqueeTextView tvConnectState;

  @NonNull
  public final MarqueeTextView tvDescription;

  @NonNull
  public final TextView tvDownEmpty;

  @NonNull
  public final TextView tvUpEmpty;

  @NonNull
  public final MarqueeTextView tvUsage;

  @NonNull
  public final CommonLanguageActionBar vLangActionBar;

  /**
   * Private, so bind is the only way in, and bind reaches this call only after every argument was
   * checked against null.
   */
  private ActivityOutBinding(@NonNull ConstraintLayout rootView, @NonNull AVLoadingIndicatorView avi,
      @NonNull AVLoadingIndicatorView aviari, @NonNull ConstraintLayout clytConnectState,
      @NonNull ConstraintLayout clytPermissionPrompt, @NonNull LinearLayout iv1,
      @NonNull LinearLayout iv2, @NonNull ImageView ivClose,
      @NonNull AppCompatImageView ivConnectState, @NonNull ImageView ivEar,
      @NonNull RelativeLayout rl1, @NonNull RelativeLayout rl2, @NonNull RecyclerView rvDown,
      @NonNull RecyclerView rvUp, @NonNull MarqueeTextView tvConnectState,
      @NonNull MarqueeTextView tvDescription, @NonNull TextView tvDownEmpty,
      @NonNull TextView tvUpEmpty, @NonNull MarqueeTextView tvUsage,
      @NonNull CommonLanguageActionBar vLangActionBar) {
    this.rootView = rootView;
    this.avi = avi;
    this.aviari = aviari;
    this.clytConnectState = clytConnectState;
    this.clytPermissionPrompt = clytPermissionPrompt;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.ivClose = ivClose;
    this.ivConnectState = ivConnectState;
    this.ivEar = ivEar;
    this.rl1 = rl1;
    this.rl2 = rl2;
    this.rvDown = rvDown;
    this.rvUp = rvUp;
    this.tvConnectState = tvConnectState;
    this.tvDescription = tvDescription;
    this.tvDownEmpty = tvDownEmpty;
    this.tvUpEmpty = tvUpEmpty;
    this.tvUsage = tvUsage;
    this.vLangActionBar = vLangActionBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root's layout params are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the return value as the layout root; attaching here
    // would return the parent, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.activity_out, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.avi;
      // The generic lookup result is checked against the local's declared type on assignment, so a
      // view of another class under this id throws ClassCastException instead of returning null.
      AVLoadingIndicatorView avi = ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      id = R.id.aviari;
      AVLoadingIndicatorView aviari = ViewBindings.findChildViewById(rootView, id);
      if (aviari == null) {
        break missingId;
      }

      id = R.id.clytConnectState;
      ConstraintLayout clytConnectState = ViewBindings.findChildViewById(rootView, id);
      if (clytConnectState == null) {
        break missingId;
      }

      id = R.id.clytPermissionPrompt;
      ConstraintLayout clytPermissionPrompt = ViewBindings.findChildViewById(rootView, id);
      if (clytPermissionPrompt == null) {
        break missingId;
      }

      id = R.id.iv1;
      LinearLayout iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv2;
      LinearLayout iv2 = ViewBindings.findChildViewById(rootView, id);
      if (iv2 == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivConnectState;
      AppCompatImageView ivConnectState = ViewBindings.findChildViewById(rootView, id);
      if (ivConnectState == null) {
        break missingId;
      }

      // Layout ids written with underscores, such as iv_ear, rv_down and tv_up_empty, are read
      // into camelCase fields; renaming an id in the layout changes the R constant this line
      // relies on.
      id = R.id.iv_ear;
      ImageView ivEar = ViewBindings.findChildViewById(rootView, id);
      if (ivEar == null) {
        break missingId;
      }

      id = R.id.rl1;
      RelativeLayout rl1 = ViewBindings.findChildViewById(rootView, id);
      if (rl1 == null) {
        break missingId;
      }

      id = R.id.rl2;
      RelativeLayout rl2 = ViewBindings.findChildViewById(rootView, id);
      if (rl2 == null) {
        break missingId;
      }

      id = R.id.rv_down;
      RecyclerView rvDown = ViewBindings.findChildViewById(rootView, id);
      if (rvDown == null) {
        break missingId;
      }

      id = R.id.rv_up;
      RecyclerView rvUp = ViewBindings.findChildViewById(rootView, id);
      if (rvUp == null) {
        break missingId;
      }

      id = R.id.tvConnectState;
      MarqueeTextView tvConnectState = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectState == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      MarqueeTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_down_empty;
      TextView tvDownEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvDownEmpty == null) {
        break missingId;
      }

      id = R.id.tv_up_empty;
      TextView tvUpEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvUpEmpty == null) {
        break missingId;
      }

      id = R.id.tvUsage;
      MarqueeTextView tvUsage = ViewBindings.findChildViewById(rootView, id);
      if (tvUsage == null) {
        break missingId;
      }

      id = R.id.vLangActionBar;
      CommonLanguageActionBar vLangActionBar = ViewBindings.findChildViewById(rootView, id);
      if (vLangActionBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a ConstraintLayout,
      // even when every child id was found.
      return new ActivityOutBinding((ConstraintLayout) rootView, avi, aviari, clytConnectState,
          clytPermissionPrompt, iv1, iv2, ivClose, ivConnectState, ivEar, rl1, rl2, rvDown, rvUp,
          tvConnectState, tvDescription, tvDownEmpty, tvUpEmpty, tvUsage, vLangActionBar);
    }
    // For example, if avi and aviari are found but clytConnectState is not, id still holds
    // R.id.clytConnectState, and getResourceName turns it into a name of the form
    // package:id/clytConnectState.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception needs no throws clause; a layout edit that drops any of these ids
    // fails here at bind time rather than later, when a field would be used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
