/*
 * Holds typed references to the eleven named views of the language action bar layout, which
 * CommonLanguageActionBar reads after inflating into itself. inflate attaches the layout to the
 * parent it is given and binds against that parent. bind looks up each id in a fixed order and
 * returns only when all are found; otherwise it throws a NullPointerException naming the first
 * missing id.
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
 * View binding for R.layout.zdwidget_actionbar_common_language_action_bar.
 */
public final class ZdwidgetActionbarCommonLanguageActionBarBinding implements ViewBinding {
  /**
   * After inflate this is the parent passed in, so the binding adds no wrapper view.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout flytBack;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final FrameLayout flytLeft;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final AppCompatImageView ivLeftOuter;

  @NonNull
  public final FrameLayout flytExchange;

  @NonNull
  public final AppCompatImageView ivExchange;

  @NonNull
  public final FrameLayout flytRight;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final AppCompatImageView ivRightOuter;

  @NonNull
  public final FrameLayout flytSettings;

  /**
   * Private, so only bind builds one, and only when every view is present.
   */
  private ZdwidgetActionbarCommonLanguageActionBarBinding(@NonNull View rootView, @NonNull FrameLayout flytBack, @NonNull AppCompatImageView ivBack, @NonNull FrameLayout flytLeft, @NonNull TextView tvLeft, @NonNull AppCompatImageView ivLeftOuter, @NonNull FrameLayout flytExchange, @NonNull AppCompatImageView ivExchange, @NonNull FrameLayout flytRight, @NonNull TextView tvRight, @NonNull AppCompatImageView ivRightOuter, @NonNull FrameLayout flytSettings) {
    this.rootView = rootView;
    this.flytBack = flytBack;
    this.ivBack = ivBack;
    this.flytLeft = flytLeft;
    this.tvLeft = tvLeft;
    this.ivLeftOuter = ivLeftOuter;
    this.flytExchange = flytExchange;
    this.ivExchange = ivExchange;
    this.flytRight = flytRight;
    this.tvRight = tvRight;
    this.ivRightOuter = ivRightOuter;
    this.flytSettings = flytSettings;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ZdwidgetActionbarCommonLanguageActionBarBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Kept because @NonNull is not checked at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout is attached to parent, so bind below searches the parent's subtree.
    inflater.inflate(R.layout.zdwidget_actionbar_common_language_action_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static ZdwidgetActionbarCommonLanguageActionBarBinding bind(@NonNull View rootView) {
    // The id last looked up; after a break it tells which view was missing.
    int id;
    // A null at any step breaks out of this labelled block to the throw; no partial binding is
    // ever returned.
    missingId: {
      id = R.id.flytBack;
      // findChildViewById searches the children of rootView, so the root's own id never counts.
      FrameLayout flytBack = ViewBindings.findChildViewById(rootView, id);
      if (flytBack == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.flytLeft;
      FrameLayout flytLeft = ViewBindings.findChildViewById(rootView, id);
      if (flytLeft == null) {
        break missingId;
      }

      id = R.id.tvLeft;
      TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.ivLeftOuter;
      AppCompatImageView ivLeftOuter = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftOuter == null) {
        break missingId;
      }

      id = R.id.flytExchange;
      FrameLayout flytExchange = ViewBindings.findChildViewById(rootView, id);
      if (flytExchange == null) {
        break missingId;
      }

      id = R.id.ivExchange;
      AppCompatImageView ivExchange = ViewBindings.findChildViewById(rootView, id);
      if (ivExchange == null) {
        break missingId;
      }

      // The order of lookups decides which id is reported when several are missing: a layout
      // lacking both flytRight and flytSettings reports flytRight.
      id = R.id.flytRight;
      FrameLayout flytRight = ViewBindings.findChildViewById(rootView, id);
      if (flytRight == null) {
        break missingId;
      }

      id = R.id.tvRight;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.ivRightOuter;
      AppCompatImageView ivRightOuter = ViewBindings.findChildViewById(rootView, id);
      if (ivRightOuter == null) {
        break missingId;
      }

      id = R.id.flytSettings;
      FrameLayout flytSettings = ViewBindings.findChildViewById(rootView, id);
      if (flytSettings == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded.
      return new ZdwidgetActionbarCommonLanguageActionBarBinding(rootView, flytBack, ivBack, flytLeft, tvLeft, ivLeftOuter, flytExchange, ivExchange, flytRight, tvRight, ivRightOuter, flytSettings);
    }
    // getResourceName gives the full name, ending in id/tvRight when tvRight was the one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
