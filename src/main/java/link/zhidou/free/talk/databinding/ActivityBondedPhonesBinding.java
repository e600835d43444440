/*
 * Wraps the bonded-phones layout, whose root is a LinearLayout, and exposes its list, description
 * text, empty-state text and action bar as typed fields. Both inflate overloads create the view
 * tree and then pass it to bind. bind finds each required child by ID and hands them to the
 * private constructor. Each field is assigned once there, so a binding always points at the views
 * of the tree it was built from.
 */
package link.zhidou.free.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import link.zhidou.free.talk.R;
import link.zhidou.zdwidget.actionbar.CommonActionBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityBondedPhonesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final CommonActionBar vActionBar;

  private ActivityBondedPhonesBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvContent, @NonNull TextView tvDesc, @NonNull TextView tvEmpty,
      @NonNull CommonActionBar vActionBar) {
    this.rootView = rootView;
    this.rvContent = rvContent;
    this.tvDesc = tvDesc;
    this.tvEmpty = tvEmpty;
    this.vActionBar = vActionBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBondedPhonesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBondedPhonesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false, so the parent only supplies layout params; attaching is done
    // by hand below. A caller asking to attach must therefore pass a non-null parent, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.activity_bonded_phones, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is already inflated here, so any lookup failure in bind surfaces to the inflating
    // caller as the same exception.
    return bind(root);
  }

  @NonNull
  public static ActivityBondedPhonesBinding bind(@NonNull View rootView) {
    // Any missing required child breaks out and reports the ID that was looked up last.
    int id;
    missingId: {
      id = R.id.rvContent;
      // The lookup order sets which ID is reported when several children are absent: rvContent is
      // checked before tvDesc, tvEmpty and vActionBar.
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.vActionBar;
      CommonActionBar vActionBar = ViewBindings.findChildViewById(rootView, id);
      if (vActionBar == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; a root of another type fails here
      // with ClassCastException rather than the missing-view exception.
      return new ActivityBondedPhonesBinding((LinearLayout) rootView, rvContent, tvDesc, tvEmpty,
          vActionBar);
    }
    // Only a break reaches this line, so id holds the first child not found. For example, if
    // rvContent is present but tvDesc is absent, the message carries the tvDesc resource name and
    // the later IDs are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
