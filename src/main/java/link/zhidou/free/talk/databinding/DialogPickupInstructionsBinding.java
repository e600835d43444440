/*
 * Binds the dialog_pickup_instructions layout, whose root is a LinearLayout rather than a
 * ConstraintLayout, and exposes a Button, btClose, and a TextView, image1, as final fields that
 * bind fills once.
 */
package link.zhidou.free.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import link.zhidou.free.talk.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogPickupInstructionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btClose;

  @NonNull
  public final TextView image1;

  private DialogPickupInstructionsBinding(@NonNull LinearLayout rootView,
      @NonNull Button btClose, @NonNull TextView image1) {
    this.rootView = rootView;
    this.btClose = btClose;
    this.image1 = image1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root with its LinearLayout type, so callers can use LinearLayout methods on it
    // without a cast.
    return rootView;
  }

  @NonNull
  public static DialogPickupInstructionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPickupInstructionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed to the inflater as false; when the caller wants the root
    // attached, addView below does it, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_pickup_instructions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPickupInstructionsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.bt_close;
      Button btClose = ViewBindings.findChildViewById(rootView, id);
      if (btClose == null) {
        break missingId;
      }

      id = R.id.image1;
      TextView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      // bind requires rootView to be a LinearLayout; a view of another class passes both lookups
      // and then fails here with ClassCastException.
      return new DialogPickupInstructionsBinding((LinearLayout) rootView, btClose, image1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
