package link.zhidou.free.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import i.o0_2;
import i.q0_2;

import link.zhidou.free.talk.R;
import link.zhidou.zdwidget.actionbar.CommonActionBar;

import v3.b_2;
import v3.c_2;

/**
 * Binds activity_mine_setting: nine required children plus the ConstraintLayout root.
 */
public final class ActivityMineSettingBinding implements b_2 {
  @o0_2
  private final ConstraintLayout rootView;

  @o0_2
  public final TextView clytAgreement;

  @o0_2
  public final ConstraintLayout clytHelp;

  @o0_2
  public final TextView clytPrivacy;

  @o0_2
  public final ConstraintLayout clytRegist;

  @o0_2
  public final LinearLayout line1;

  @o0_2
  public final Button logout;

  @o0_2
  public final TextView tvVersion;

  @o0_2
  public final ConstraintLayout update;

  @o0_2
  public final CommonActionBar vActionBar;

  private ActivityMineSettingBinding(@o0_2 ConstraintLayout rootView,
      @o0_2 TextView clytAgreement, @o0_2 ConstraintLayout clytHelp,
      @o0_2 TextView clytPrivacy, @o0_2 ConstraintLayout clytRegist,
      @o0_2 LinearLayout line1, @o0_2 Button logout, @o0_2 TextView tvVersion,
      @o0_2 ConstraintLayout update, @o0_2 CommonActionBar vActionBar) {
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
  @o0_2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @o0_2
  public static ActivityMineSettingBinding inflate(@o0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @o0_2
  public static ActivityMineSettingBinding inflate(@o0_2 LayoutInflater inflater,
      @q0_2 ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attachment happens only through the addView below.
    View root = inflater.inflate(R.layout.activity_mine_setting, parent, false);
    // attachToParent true requires a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @o0_2
  public static ActivityMineSettingBinding bind(@o0_2 View rootView) {
    int id;
    // A null lookup breaks here with id still set to that view's id, so only the first missing
    // view in this order is named.
    missingId: {
      // The field type must match the view under each id. A mismatch throws ClassCastException
      // instead of the missing-view message.
      id = R.ViewIds.clyt_agreement;
      TextView clytAgreement = (TextView) c_2.a(rootView, id);
      if (clytAgreement == null) {
        break missingId;
      }

      id = R.ViewIds.clytHelp;
      ConstraintLayout clytHelp = (ConstraintLayout) c_2.a(rootView, id);
      if (clytHelp == null) {
        break missingId;
      }

      id = R.ViewIds.clytPrivacy;
      TextView clytPrivacy = (TextView) c_2.a(rootView, id);
      if (clytPrivacy == null) {
        break missingId;
      }

      id = R.ViewIds.clytRegist;
      ConstraintLayout clytRegist = (ConstraintLayout) c_2.a(rootView, id);
      if (clytRegist == null) {
        break missingId;
      }

      id = R.ViewIds.line1;
      LinearLayout line1 = (LinearLayout) c_2.a(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.ViewIds.logout;
      // logout is cast to Button, so the view under this id must be a Button or a subclass.
      Button logout = (Button) c_2.a(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.ViewIds.tvVersion;
      TextView tvVersion = (TextView) c_2.a(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.ViewIds.update;
      ConstraintLayout update = (ConstraintLayout) c_2.a(rootView, id);
      if (update == null) {
        break missingId;
      }

      id = R.ViewIds.vActionBar;
      CommonActionBar vActionBar = (CommonActionBar) c_2.a(rootView, id);
      if (vActionBar == null) {
        break missingId;
      }

      // The root itself is cast, not looked up, so it must be a ConstraintLayout.
      return new ActivityMineSettingBinding((ConstraintLayout) rootView, clytAgreement, clytHelp,
          clytPrivacy, clytRegist, line1, logout, tvVersion, update, vActionBar);
    }
    // Converts the id back to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
