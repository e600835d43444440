/*
 * Wraps the activity_loginwx layout: inflate builds the tree and passes it to bind. bind finds the
 * agree and refuse buttons and the close text view under the root and keeps them with the
 * RelativeLayout root. Lookups run in the order agree, close, refuse. The first lookup that comes
 * back null stops binding with an exception naming that id.
 */
package link.zhidou.free.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import link.zhidou.free.talk.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityLoginwxBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button agree;

  @NonNull
  public final TextView close;

  @NonNull
  public final Button refuse;

  private ActivityLoginwxBinding(@NonNull RelativeLayout rootView, @NonNull Button agree,
      @NonNull TextView close, @NonNull Button refuse) {
    this.rootView = rootView;
    this.agree = agree;
    this.close = close;
    this.refuse = refuse;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginwxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginwxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_loginwx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginwxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.agree;
      // findChildViewById returns whatever view has that id, and the assignment casts it. A view
      // with id agree that is not a Button therefore fails with ClassCastException rather than the
      // missing-view error.
      Button agree = ViewBindings.findChildViewById(rootView, id);
      if (agree == null) {
        break missingId;
      }

      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.refuse;
      Button refuse = ViewBindings.findChildViewById(rootView, id);
      if (refuse == null) {
        break missingId;
      }

      // The cast fixes the root type: if the layout's top view is not a RelativeLayout, bind
      // throws ClassCastException after all three lookups succeeded.
      return new ActivityLoginwxBinding((RelativeLayout) rootView, agree, close, refuse);
    }
    // getResourceName turns the numeric id that failed into its resource name for the message; the
    // thrown type is NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
