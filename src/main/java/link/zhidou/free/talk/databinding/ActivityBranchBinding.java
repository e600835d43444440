/*
 * Wraps the activity_branch layout, whose root is a RelativeLayout holding three LinearLayout
 * groups (bt1, bt2, top), a cams LinearLayout and an image. Both inflate overloads create the tree
 * and pass it to bind. bind checks the five children in a fixed order and builds an immutable
 * holder only when all are present. getRoot returns the RelativeLayout itself, typed as such, so
 * callers can set it as content without casting.
 */
package link.zhidou.free.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import link.zhidou.free.talk.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityBranchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bt1;

  @NonNull
  public final LinearLayout bt2;

  @NonNull
  public final LinearLayout cams;

  @NonNull
  public final ImageView ivMe;

  @NonNull
  public final LinearLayout top;

  private ActivityBranchBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bt1,
      @NonNull LinearLayout bt2, @NonNull LinearLayout cams, @NonNull ImageView ivMe,
      @NonNull LinearLayout top) {
    this.rootView = rootView;
    this.bt1 = bt1;
    this.bt2 = bt2;
    this.cams = cams;
    this.ivMe = ivMe;
    this.top = top;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBranchBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container-derived layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBranchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater so the parent only supplies layout params, then attaches
    // manually. A true attachToParent needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_branch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBranchBinding bind(@NonNull View rootView) {
    // Any missing required child breaks out and reports the ID that was looked up last.
    int id;
    missingId: {
      // Checks run bt1, bt2, cams, iv_me, top; the first miss stops the chain, so later children
      // are not looked up.
      id = R.id.bt1;
      LinearLayout bt1 = ViewBindings.findChildViewById(rootView, id);
      if (bt1 == null) {
        break missingId;
      }

      id = R.id.bt2;
      LinearLayout bt2 = ViewBindings.findChildViewById(rootView, id);
      if (bt2 == null) {
        break missingId;
      }

      id = R.id.cams;
      LinearLayout cams = ViewBindings.findChildViewById(rootView, id);
      if (cams == null) {
        break missingId;
      }

      // The resource ID is iv_me while the field is ivMe; a layout change must keep this ID for
      // the lookup to succeed.
      id = R.id.iv_me;
      ImageView ivMe = ViewBindings.findChildViewById(rootView, id);
      if (ivMe == null) {
        break missingId;
      }

      id = R.id.top;
      LinearLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root type throws ClassCastException
      // here.
      return new ActivityBranchBinding((RelativeLayout) rootView, bt1, bt2, cams, ivMe, top);
    }
    // id holds the ID of the lookup that returned null. For example, with bt1 and bt2 present and
    // cams absent, the message names cams.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
