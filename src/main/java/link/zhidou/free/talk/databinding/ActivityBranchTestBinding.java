/*
 * Wraps the activity_branch_test layout and exposes its RelativeLayout root plus five children:
 * bt1, bt2, cams, ivMe and top. The child IDs and types match ActivityBranchBinding, but the
 * layout resource is different. Either inflate overload creates the tree and hands it to bind.
 * bind builds the holder only when every child is found, otherwise it throws.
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

public final class ActivityBranchTestBinding implements ViewBinding {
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

  private ActivityBranchTestBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bt1,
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
  public static ActivityBranchTestBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root keeps only the layout params it declares itself and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBranchTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the parent only shapes layout params and is attached
    // below. This requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_branch_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBranchTestBinding bind(@NonNull View rootView) {
    // Any missing required child breaks out and reports the ID that was looked up last.
    int id;
    missingId: {
      // The order bt1, bt2, cams, iv_me, top decides which ID is reported when more than one is
      // missing from this layout.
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

      // The layout must keep the iv_me ID on an ImageView-compatible view, or this lookup returns
      // null and binding fails.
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

      // The root must be a RelativeLayout for this cast; otherwise a ClassCastException is thrown
      // instead of the missing-view error.
      return new ActivityBranchTestBinding((RelativeLayout) rootView, bt1, bt2, cams, ivMe, top);
    }
    // Reached only after a break, so id names the missing child. For example, if all but top are
    // found, the message carries top's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
