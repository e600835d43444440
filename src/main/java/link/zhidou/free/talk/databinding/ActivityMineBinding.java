package link.zhidou.free.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Binds the activity_mine layout. All twelve child views are required, and a layout lacking any
 * one fails in bind.
 */
public final class ActivityMineBinding implements b_2 {
  @o0_2
  private final ConstraintLayout rootView;

  @o0_2
  public final TextView aboutus;

  @o0_2
  public final TextView direction;

  @o0_2
  public final TextView feedback;

  @o0_2
  public final View line;

  @o0_2
  public final LinearLayout line1;

  @o0_2
  public final TextView login;

  @o0_2
  public final TextView payrecord;

  @o0_2
  public final TextView set;

  @o0_2
  public final TextView share;

  @o0_2
  public final TextView syslanguage;

  @o0_2
  public final TextView topup;

  @o0_2
  public final CommonActionBar vActionBar;

  private ActivityMineBinding(@o0_2 ConstraintLayout rootView, @o0_2 TextView aboutus,
      @o0_2 TextView direction, @o0_2 TextView feedback, @o0_2 View line,
      @o0_2 LinearLayout line1, @o0_2 TextView login, @o0_2 TextView payrecord,
      @o0_2 TextView set, @o0_2 TextView share, @o0_2 TextView syslanguage,
      @o0_2 TextView topup, @o0_2 CommonActionBar vActionBar) {
    this.rootView = rootView;
    this.aboutus = aboutus;
    this.direction = direction;
    this.feedback = feedback;
    this.line = line;
    this.line1 = line1;
    this.login = login;
    this.payrecord = payrecord;
    this.set = set;
    this.share = share;
    this.syslanguage = syslanguage;
    this.topup = topup;
    this.vActionBar = vActionBar;
  }

  @Override
  @o0_2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @o0_2
  public static ActivityMineBinding inflate(@o0_2 LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes yield no LayoutParams until it
    // is added somewhere.
    return inflate(inflater, null, false);
  }

  @o0_2
  public static ActivityMineBinding inflate(@o0_2 LayoutInflater inflater,
      @q0_2 ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below, so false is always passed to the inflater.
    View root = inflater.inflate(R.layout.activity_mine, parent, false);
    // Needs a non-null parent; with null, addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @o0_2
  public static ActivityMineBinding bind(@o0_2 View rootView) {
    int id;
    // id is reassigned before every lookup, so breaking out leaves it at the first missing id.
    // Lookup order decides which one is reported.
    missingId: {
      id = R.ViewIds.aboutus;
      TextView aboutus = (TextView) c_2.a(rootView, id);
      if (aboutus == null) {
        break missingId;
      }

      id = R.ViewIds.direction;
      TextView direction = (TextView) c_2.a(rootView, id);
      if (direction == null) {
        break missingId;
      }

      id = R.ViewIds.feedback;
      TextView feedback = (TextView) c_2.a(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      id = R.ViewIds.line;
      // line is kept as a plain View, so any view class under this id is accepted with no cast.
      View line = c_2.a(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.ViewIds.line1;
      LinearLayout line1 = (LinearLayout) c_2.a(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.ViewIds.login;
      TextView login = (TextView) c_2.a(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.ViewIds.payrecord;
      TextView payrecord = (TextView) c_2.a(rootView, id);
      if (payrecord == null) {
        break missingId;
      }

      id = R.ViewIds.set;
      TextView set = (TextView) c_2.a(rootView, id);
      if (set == null) {
        break missingId;
      }

      id = R.ViewIds.share;
      TextView share = (TextView) c_2.a(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.ViewIds.syslanguage;
      TextView syslanguage = (TextView) c_2.a(rootView, id);
      if (syslanguage == null) {
        break missingId;
      }

      id = R.ViewIds.topup;
      TextView topup = (TextView) c_2.a(rootView, id);
      if (topup == null) {
        break missingId;
      }

      id = R.ViewIds.vActionBar;
      CommonActionBar vActionBar = (CommonActionBar) c_2.a(rootView, id);
      if (vActionBar == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityMineBinding((ConstraintLayout) rootView, aboutus, direction, feedback, line,
          line1, login, payrecord, set, share, syslanguage, topup, vActionBar);
    }
    // getResourceName gives the package:type/entry form, so a missing login view yields a name
    // ending in "id/login".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
