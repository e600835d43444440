/*
 * Binds the activity_splash layout, whose root must be a CoordinatorLayout, to its one required
 * child: the ImageView under R.id.ivSplashAd. inflate and bind follow a lookup-then-construct
 * flow.
 */
package link.zhidou.free.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import link.zhidou.free.talk.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView ivSplashAd;

  /**
   * Private, so an instance exists only after bind has found ivSplashAd.
   */
  private ActivitySplashBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView ivSplashAd) {
    this.rootView = rootView;
    this.ivSplashAd = ivSplashAd;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the view that is not found.
    int id;
    missingId: {
      id = R.id.ivSplashAd;
      ImageView ivSplashAd = ViewBindings.findChildViewById(rootView, id);
      if (ivSplashAd == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout here, unlike the ConstraintLayout roots of the other
      // two bindings. This binding therefore throws ClassCastException for a root of any other
      // type.
      return new ActivitySplashBinding((CoordinatorLayout) rootView, ivSplashAd);
    }
    // There is only one lookup, so reaching this line always means R.id.ivSplashAd was not found
    // under rootView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
