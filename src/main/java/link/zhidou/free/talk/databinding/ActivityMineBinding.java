/*
 * Looks up the twelve child views of the activity_mine layout and keeps them in typed final
 * fields. The root of that layout is a ConstraintLayout, and one child is a CommonActionBar.
 * inflate builds the layout and delegates to bind. bind walks the ids from aboutus to vActionBar
 * in order and stops at the first one that is absent. The result is that a binding either holds
 * every view or is never created at all.
 */
package link.zhidou.free.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import link.zhidou.free.talk.R;
import link.zhidou.zdwidget.actionbar.CommonActionBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityMineBinding implements ViewBinding {
  /**
   * Only getRoot exposes this; it is the view to pass to setContentView or to add to a parent.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView aboutus;

  @NonNull
  public final TextView direction;

  @NonNull
  public final TextView feedback;

  /**
   * Held as a plain View, so the layout may use any view class under this id.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout line1;

  @NonNull
  public final TextView login;

  @NonNull
  public final TextView payrecord;

  @NonNull
  public final TextView set;

  @NonNull
  public final TextView share;

  @NonNull
  public final TextView syslanguage;

  @NonNull
  public final TextView topup;

  @NonNull
  public final CommonActionBar vActionBar;

  private ActivityMineBinding(@NonNull ConstraintLayout rootView, @NonNull TextView aboutus,
      @NonNull TextView direction, @NonNull TextView feedback, @NonNull View line,
      @NonNull LinearLayout line1, @NonNull TextView login, @NonNull TextView payrecord,
      @NonNull TextView set, @NonNull TextView share, @NonNull TextView syslanguage,
      @NonNull TextView topup, @NonNull CommonActionBar vActionBar) {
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
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent fails at addView, so supply a parent whenever
   * attaching.
   */
  @NonNull
  public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params are generated; attaching is left to the flag
    // below.
    View root = inflater.inflate(R.layout.activity_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMineBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup; after a break it still holds the id that produced null.
    int id;
    // A single exit point: every missing view breaks here, so the error message is built in one
    // place.
    missingId: {
      id = R.id.aboutus;
      TextView aboutus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (aboutus == null) {
        break missingId;
      }

      id = R.id.direction;
      TextView direction = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (direction == null) {
        break missingId;
      }

      id = R.id.feedback;
      TextView feedback = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.line;
      // No cast is applied here, so this lookup can only fail by being absent, unlike the typed
      // lookups around it.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line1;
      LinearLayout line1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.login;
      TextView login = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.payrecord;
      TextView payrecord = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (payrecord == null) {
        break missingId;
      }

      id = R.id.set;
      TextView set = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (set == null) {
        break missingId;
      }

      id = R.id.share;
      TextView share = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.syslanguage;
      TextView syslanguage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (syslanguage == null) {
        break missingId;
      }

      id = R.id.topup;
      TextView topup = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (topup == null) {
        break missingId;
      }

      id = R.id.vActionBar;
      // vActionBar must be a CommonActionBar; a view of another type under this id throws
      // ClassCastException instead of the missing-view error.
      CommonActionBar vActionBar = (CommonActionBar) ViewBindings.findChildViewById(rootView, id);
      if (vActionBar == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeeded. The root must be a ConstraintLayout for
      // this cast.
      return new ActivityMineBinding((ConstraintLayout) rootView, aboutus, direction, feedback, line,
          line1, login, payrecord, set, share, syslanguage, topup, vActionBar);
    }
    // Example: if aboutus, direction and feedback exist but line does not, id is R.id.line and the
    // message ends with package:id/line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
