/*
 * Looks up the children of the activity_mine_setting layout and keeps them in typed final fields.
 * Those children include nested ConstraintLayout rows, a Button and a CommonActionBar. inflate
 * creates the layout and hands its root to bind. bind resolves nine ids in declaration order. It
 * returns a fully populated binding, or throws a NullPointerException naming the first id it could
 * not find.
 */
package link.zhidou.free.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import link.zhidou.free.talk.R;
import link.zhidou.zdwidget.actionbar.CommonActionBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityMineSettingBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout; getRoot hands it out, and the rest of the fields are its
   * descendants.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view id is clyt_agreement while this field is clytAgreement; bind maps one to the other.
   */
  @NonNull
  public final TextView clytAgreement;

  @NonNull
  public final ConstraintLayout clytHelp;

  @NonNull
  public final TextView clytPrivacy;

  @NonNull
  public final ConstraintLayout clytRegist;

  @NonNull
  public final LinearLayout line1;

  @NonNull
  public final Button logout;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final ConstraintLayout update;

  @NonNull
  public final CommonActionBar vActionBar;

  private ActivityMineSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView clytAgreement, @NonNull ConstraintLayout clytHelp,
      @NonNull TextView clytPrivacy, @NonNull ConstraintLayout clytRegist,
      @NonNull LinearLayout line1, @NonNull Button logout, @NonNull TextView tvVersion,
      @NonNull ConstraintLayout update, @NonNull CommonActionBar vActionBar) {
    this.rootView = rootView;
    this.clytAgreement = clytAgreement;
    this.clytHelp = clytHelp;
    this.clytPrivacy = clytPrivacy;
    this.clytRegist = clytRegist;
    this.line1 = line1;
    this.logout = logout;
    this.tvVersion = tvVersion;
    this.update = update;
    this.vActionBar = vActionBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMineSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a root with no parent and no attach step.
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is allowed only together with attachToParent false.
   */
  @NonNull
  public static ActivityMineSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the root is attached only through the explicit addView below.
    View root = inflater.inflate(R.layout.activity_mine_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMineSettingBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so the throw reports the exact id that failed.
    int id;
    missingId: {
      // This lookup uses the underscored id clyt_agreement, which differs from the field name.
      id = R.id.clyt_agreement;
      TextView clytAgreement = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (clytAgreement == null) {
        break missingId;
      }

      id = R.id.clytHelp;
      // clytHelp, clytRegist and update must each be ConstraintLayouts, or their casts throw
      // ClassCastException.
      ConstraintLayout clytHelp = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clytHelp == null) {
        break missingId;
      }

      id = R.id.clytPrivacy;
      TextView clytPrivacy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (clytPrivacy == null) {
        break missingId;
      }

      id = R.id.clytRegist;
      ConstraintLayout clytRegist = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clytRegist == null) {
        break missingId;
      }

      id = R.id.line1;
      LinearLayout line1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.logout;
      // logout must be a Button; any other class under this id fails the cast.
      Button logout = (Button) ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.update;
      ConstraintLayout update = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (update == null) {
        break missingId;
      }

      id = R.id.vActionBar;
      CommonActionBar vActionBar = (CommonActionBar) ViewBindings.findChildViewById(rootView, id);
      if (vActionBar == null) {
        break missingId;
      }

      // The top view of activity_mine_setting must itself be a ConstraintLayout for this cast to
      // pass.
      return new ActivityMineSettingBinding((ConstraintLayout) rootView, clytAgreement, clytHelp,
          clytPrivacy, clytRegist, line1, logout, tvVersion, update, vActionBar);
    }
    // Example: if all views up to logout are found but tvVersion is not, the exception message
    // ends with package:id/tvVersion.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
