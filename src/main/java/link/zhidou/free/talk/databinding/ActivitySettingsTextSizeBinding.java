/*
 * Binds the activity_settings_text_size layout to its three required views: bt_save, seekBar and
 * text. Its inflate and bind methods look them up in that order under a ConstraintLayout root,
 * wrap them in the binding, and throw on the first id not found.
 */
package link.zhidou.free.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import link.zhidou.free.talk.R;
import link.zhidou.free.talk.ui.view.RaeSeekBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivitySettingsTextSizeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btSave;

  @NonNull
  public final RaeSeekBar seekBar;

  @NonNull
  public final TextView text;

  /**
   * Private, so every instance comes from bind with all three views non-null.
   */
  private ActivitySettingsTextSizeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btSave, @NonNull RaeSeekBar seekBar, @NonNull TextView text) {
    this.rootView = rootView;
    this.btSave = btSave;
    this.seekBar = seekBar;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsTextSizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsTextSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, adds the root to parent only when attachToParent is true (parent must
    // then be non-null), and then binds.
    View root = inflater.inflate(R.layout.activity_settings_text_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsTextSizeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.bt_save;
      TextView btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      id = R.id.seekBar;
      // Typed as RaeSeekBar, so the view under R.id.seekBar must be that class or a subclass;
      // otherwise this assignment throws ClassCastException.
      RaeSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ActivitySettingsTextSizeBinding((ConstraintLayout) rootView, btSave, seekBar, text);
    }
    // Example: if bt_save is present but seekBar is absent, id holds R.id.seekBar, and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
