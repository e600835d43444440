/*
 * Binds the activity_video_call_prepare layout, which exposes no child views, so the binding holds
 * only its FrameLayout root. inflate hands the new root to bind, which checks it for null and
 * casts it.
 */
package link.zhidou.free.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import link.zhidou.free.talk.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityVideoCallPrepareBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityVideoCallPrepareBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoCallPrepareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoCallPrepareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout's root rather than parent;
    // attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_video_call_prepare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoCallPrepareBinding bind(@NonNull View rootView) {
    // There are no ids to look up, and casting null would succeed and store a null root, so this
    // check is the only guard.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityVideoCallPrepareBinding((FrameLayout) rootView);
  }
}
