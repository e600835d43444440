/*
 * Binds the activity_login_email layout, which exposes only a close ImageFilterView and a next
 * button under a RelativeLayout root. inflate creates the layout and hands its root to bind. bind
 * resolves both children and throws a NullPointerException naming whichever is missing first.
 */
package link.zhidou.free.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.constraintlayout.utils.widget.ImageFilterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import link.zhidou.free.talk.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityLoginEmailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageFilterView close;

  @NonNull
  public final Button loginNext;

  private ActivityLoginEmailBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageFilterView close, @NonNull Button loginNext) {
    this.rootView = rootView;
    this.close = close;
    this.loginNext = loginNext;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is not attached and its layout params are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login_email, parent, false);
    // Adding the root after inflating with attach set to false means the method returns the
    // inflated root, not the parent. parent must be non-null here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginEmailBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.close;
      ImageFilterView close = (ImageFilterView) ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.login_next;
      Button loginNext = (Button) ViewBindings.findChildViewById(rootView, id);
      if (loginNext == null) {
        break missingId;
      }

      return new ActivityLoginEmailBinding((RelativeLayout) rootView, close, loginNext);
    }
    // If close is missing, the message names close and login_next is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
