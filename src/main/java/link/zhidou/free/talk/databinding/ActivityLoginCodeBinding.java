/*
 * Binds the activity_login_code layout, which holds a close ImageFilterView, a CodeEditText and a
 * next button under a RelativeLayout root. inflate creates the layout and passes the root to bind.
 * bind resolves the three children in order and either returns the binding or throws a
 * NullPointerException naming the first missing ID.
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
import link.zhidou.free.talk.ui.view.CodeEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityLoginCodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageFilterView close;

  /**
   * CodeEditText comes from the app's own view package. The lookup casts directly to it, so a
   * layout using a plain EditText under codeEdit would throw a ClassCastException.
   */
  @NonNull
  public final CodeEditText codeEdit;

  @NonNull
  public final Button loginNext;

  private ActivityLoginCodeBinding(@NonNull RelativeLayout rootView, @NonNull ImageFilterView close,
      @NonNull CodeEditText codeEdit, @NonNull Button loginNext) {
    this.rootView = rootView;
    this.close = close;
    this.codeEdit = codeEdit;
    this.loginNext = loginNext;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginCodeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.close;
      ImageFilterView close = (ImageFilterView) ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.codeEdit;
      CodeEditText codeEdit = (CodeEditText) ViewBindings.findChildViewById(rootView, id);
      if (codeEdit == null) {
        break missingId;
      }

      // The resource ID is login_next while the field is loginNext. The lookup uses the resource
      // name, so renaming the ID in the layout breaks here.
      id = R.id.login_next;
      Button loginNext = (Button) ViewBindings.findChildViewById(rootView, id);
      if (loginNext == null) {
        break missingId;
      }

      // All three lookups passed, so every constructor argument is non-null as the annotations
      // require.
      return new ActivityLoginCodeBinding((RelativeLayout) rootView, close, codeEdit, loginNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
