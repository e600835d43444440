/*
 * Inflates or wraps the activity_login_nick layout and holds typed references to its
 * RelativeLayout root and to two children, close and login_finish. inflate builds the view tree
 * and hands it to bind. Callers that already hold a tree can call bind directly. bind is the only
 * path to the private constructor, so an instance exists only when both children were found.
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

public final class ActivityLoginNickBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageFilterView close;

  @NonNull
  public final Button loginFinish;

  private ActivityLoginNickBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageFilterView close, @NonNull Button loginFinish) {
    this.rootView = rootView;
    this.close = close;
    this.loginFinish = loginFinish;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginNickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginNickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach stays false lets the inflater build the root's layout params
    // from parent. Attaching is done by hand below, so attachToParent true with a null parent
    // throws on addView.
    View root = inflater.inflate(R.layout.activity_login_nick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginNickBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the first missing view. For example,
    // if close is found but login_finish is not, the message names login_finish.
    missingId: {
      id = R.id.close;
      ImageFilterView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.login_finish;
      Button loginFinish = ViewBindings.findChildViewById(rootView, id);
      if (loginFinish == null) {
        break missingId;
      }

      return new ActivityLoginNickBinding((RelativeLayout) rootView, close, loginFinish);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
