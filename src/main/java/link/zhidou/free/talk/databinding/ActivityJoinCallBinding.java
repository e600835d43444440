/*
 * Binds the activity_join_call layout. inflate creates it, and bind resolves the enter button, the
 * room text field and the included top view, returning a binding only when all three exist. The
 * top view is wrapped in a nested LayoutTopBinding. A missing child stops the lookup at that child
 * and raises a NullPointerException naming its resource ID.
 */
package link.zhidou.free.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import link.zhidou.free.talk.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityJoinCallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btEnter;

  @NonNull
  public final AppCompatEditText roomEditText;

  @NonNull
  public final LayoutTopBinding top;

  private ActivityJoinCallBinding(@NonNull ConstraintLayout rootView, @NonNull Button btEnter,
      @NonNull AppCompatEditText roomEditText, @NonNull LayoutTopBinding top) {
    this.rootView = rootView;
    this.btEnter = btEnter;
    this.roomEditText = roomEditText;
    this.top = top;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJoinCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, since parent.addView is
   * called on it. The parent is still passed to the inflater so the root gets layout params that
   * fit it.
   */
  @NonNull
  public static ActivityJoinCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_join_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJoinCallBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.btEnter;
      Button btEnter = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btEnter == null) {
        break missingId;
      }

      id = R.id.roomEditText;
      // The cast needs the view under R.id.roomEditText to be an AppCompatEditText or a subclass.
      // Another type fails with a ClassCastException rather than the missing-ID error.
      AppCompatEditText roomEditText = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (roomEditText == null) {
        break missingId;
      }

      id = R.id.top;
      View top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }
      LayoutTopBinding binding_top = LayoutTopBinding.bind(top);

      return new ActivityJoinCallBinding((ConstraintLayout) rootView, btEnter, roomEditText,
          binding_top);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
