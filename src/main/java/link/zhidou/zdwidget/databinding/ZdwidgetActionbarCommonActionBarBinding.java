/*
 * Holds typed references to the seven named views of the action bar layout. inflate adds the
 * layout to a parent and hands that parent to bind, which looks up each id in a fixed order and
 * builds the binding only when every view is found. The first missing view ends in a
 * NullPointerException naming its id.
 */
package link.zhidou.zdwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import link.zhidou.zdwidget.R;

/**
 * View binding for R.layout.zdwidget_actionbar_common_action_bar.
 */
public final class ZdwidgetActionbarCommonActionBarBinding implements ViewBinding {
  /**
   * The view that was searched; after inflate it is the parent passed in, not a view of its own.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout flytBack;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final FrameLayout flytSecondarySettings;

  @NonNull
  public final AppCompatImageView ivSecondarySettings;

  @NonNull
  public final FrameLayout flytSettings;

  @NonNull
  public final AppCompatImageView ivSettings;

  /**
   * Private, so bind is the only way to build one.
   */
  private ZdwidgetActionbarCommonActionBarBinding(@NonNull View rootView, @NonNull FrameLayout flytBack, @NonNull AppCompatImageView ivBack, @NonNull TextView tvTitle, @NonNull FrameLayout flytSecondarySettings, @NonNull AppCompatImageView ivSecondarySettings, @NonNull FrameLayout flytSettings, @NonNull AppCompatImageView ivSettings) {
    this.rootView = rootView;
    this.flytBack = flytBack;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
    this.flytSecondarySettings = flytSecondarySettings;
    this.ivSecondarySettings = ivSecondarySettings;
    this.flytSettings = flytSettings;
    this.ivSettings = ivSettings;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ZdwidgetActionbarCommonActionBarBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The check stays because @NonNull is not enforced at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a parent given, the inflated views are attached to it, and the search below runs over
    // that parent.
    inflater.inflate(R.layout.zdwidget_actionbar_common_action_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static ZdwidgetActionbarCommonActionBarBinding bind(@NonNull View rootView) {
    // Holds the id last looked up, so after a break it names the view that was missing.
    int id;
    // Any null lookup breaks out of this labelled block to the throw below; only reaching its end
    // returns a binding.
    missingId: {
      id = R.id.flytBack;
      // Searches the children of rootView, not rootView itself.
      FrameLayout flytBack = ViewBindings.findChildViewById(rootView, id);
      if (flytBack == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.flytSecondarySettings;
      FrameLayout flytSecondarySettings = ViewBindings.findChildViewById(rootView, id);
      if (flytSecondarySettings == null) {
        break missingId;
      }

      id = R.id.ivSecondarySettings;
      AppCompatImageView ivSecondarySettings = ViewBindings.findChildViewById(rootView, id);
      if (ivSecondarySettings == null) {
        break missingId;
      }

      id = R.id.flytSettings;
      FrameLayout flytSettings = ViewBindings.findChildViewById(rootView, id);
      if (flytSettings == null) {
        break missingId;
      }

      id = R.id.ivSettings;
      AppCompatImageView ivSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivSettings == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded.
      return new ZdwidgetActionbarCommonActionBarBinding(rootView, flytBack, ivBack, tvTitle, flytSecondarySettings, ivSecondarySettings, flytSettings, ivSettings);
    }
    // The full resource name, ending in id/tvTitle when that view was the one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
