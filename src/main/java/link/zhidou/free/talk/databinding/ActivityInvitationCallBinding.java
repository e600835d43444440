/*
 * Holds typed references to the views of the activity_invitation_call layout. Both inflate methods
 * inflate that layout and pass its root to bind. bind looks up eight children in a fixed order and
 * builds the object only when all of them are present. The included top view is wrapped in its own
 * LayoutTopBinding, so its children are reached through that nested binding. All fields are final,
 * which ties one instance to one view tree.
 */
package link.zhidou.free.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import link.zhidou.free.talk.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityInvitationCallBinding implements ViewBinding {
  /**
   * The layout's outermost view, returned by getRoot. bind casts the root to ConstraintLayout, so
   * a layout whose root is another type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btEnter;

  @NonNull
  public final ImageView imCall;

  @NonNull
  public final ImageView imLogo;

  @NonNull
  public final LinearLayout llInvitationCall;

  @NonNull
  public final LinearLayout llLanguageSettings;

  @NonNull
  public final LayoutTopBinding top;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvLanguage;

  private ActivityInvitationCallBinding(@NonNull ConstraintLayout rootView, @NonNull Button btEnter,
      @NonNull ImageView imCall, @NonNull ImageView imLogo, @NonNull LinearLayout llInvitationCall,
      @NonNull LinearLayout llLanguageSettings, @NonNull LayoutTopBinding top,
      @NonNull TextView tvAppName, @NonNull TextView tvLanguage) {
    this.rootView = rootView;
    this.btEnter = btEnter;
    this.imCall = imCall;
    this.imLogo = imLogo;
    this.llInvitationCall = llInvitationCall;
    this.llLanguageSettings = llLanguageSettings;
    this.top = top;
    this.tvAppName = tvAppName;
    this.tvLanguage = tvLanguage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInvitationCallBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, nothing is attached and the inflater cannot resolve the root's layout
    // params against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInvitationCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attachToParent is true, then adds the root by
    // hand below. The returned root is therefore the layout's own root, and a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_invitation_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInvitationCallBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.btEnter;
      Button btEnter = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btEnter == null) {
        break missingId;
      }

      id = R.id.imCall;
      ImageView imCall = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imCall == null) {
        break missingId;
      }

      id = R.id.imLogo;
      ImageView imLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imLogo == null) {
        break missingId;
      }

      id = R.id.llInvitationCall;
      LinearLayout llInvitationCall = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llInvitationCall == null) {
        break missingId;
      }

      id = R.id.llLanguageSettings;
      LinearLayout llLanguageSettings = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llLanguageSettings == null) {
        break missingId;
      }

      id = R.id.top;
      View top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }
      // Runs only after the top view is known to exist. Any exception thrown inside
      // LayoutTopBinding.bind propagates out of this method instead of reaching the missing-ID
      // message.
      LayoutTopBinding binding_top = LayoutTopBinding.bind(top);

      id = R.id.tvAppName;
      TextView tvAppName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tvLanguage;
      TextView tvLanguage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      return new ActivityInvitationCallBinding((ConstraintLayout) rootView, btEnter, imCall, imLogo,
          llInvitationCall, llLanguageSettings, binding_top, tvAppName, tvLanguage);
    }
    // Reached only through a break, when id still holds the ID of the first view not found. For
    // example, with btEnter present but imCall absent, the message ends in the imCall entry name
    // from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
