/*
 * Wraps the dialog_ai_sound_timer layout: a ConstraintLayout root holding a RecyclerView, a
 * SwitchCompat and a title TextView, each exposed as a final public field. Callers get an instance
 * from inflate, which builds the view tree and hands it to bind, or from bind directly on a view
 * they already hold; bind checks every child before the private constructor runs, so no field is
 * ever null.
 */
package link.zhidou.free.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import link.zhidou.free.talk.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogAiSoundTimerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final SwitchCompat tvTimerSwitch;

  @NonNull
  public final TextView tvTitle;

  private DialogAiSoundTimerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvContent, @NonNull SwitchCompat tvTimerSwitch,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rvContent = rvContent;
    this.tvTimerSwitch = tvTimerSwitch;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAiSoundTimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAiSoundTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created with parent used only as the source of layout params and is added to
    // parent separately below, so a null parent works unless attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_ai_sound_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAiSoundTimerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Lookups go rvContent, tvTimerSwitch, tvTitle; when several are absent, only the first in
    // this order is named in the exception, for example rvContent when both it and tvTitle are
    // missing.
    missingId: {
      id = R.id.rvContent;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.tvTimerSwitch;
      SwitchCompat tvTimerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tvTimerSwitch == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogAiSoundTimerBinding((ConstraintLayout) rootView, rvContent, tvTimerSwitch,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
