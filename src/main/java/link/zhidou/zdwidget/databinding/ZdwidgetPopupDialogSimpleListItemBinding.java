/*
 * Binds a list item whose root may be any ViewGroup, holding an icon, a content TextView, two more
 * AppCompatImageViews and a divider View. Both inflate methods use this file's own item layout,
 * while bind accepts a root from any layout that holds views with the same five ids and types.
 * Keeping the root typed as ViewGroup rather than a specific layout class is what lets such
 * substitute layouts bind.
 */
package link.zhidou.zdwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import link.zhidou.zdwidget.R;

/**
 * View binding for R.layout.zdwidget_popup_dialog_simple_list_item, and for the item layout a caller gives
 * SimpleListDialog in its place (any root holding the same views).
 */
public final class ZdwidgetPopupDialogSimpleListItemBinding implements ViewBinding {
  /**
   * Typed as ViewGroup so getRoot and the cast in bind accept any container class.
   */
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final AppCompatImageView ivOpt;

  @NonNull
  public final AppCompatImageView ivOpt2;

  @NonNull
  public final View vDivider;

  private ZdwidgetPopupDialogSimpleListItemBinding(@NonNull ViewGroup rootView, @NonNull AppCompatImageView ivIcon, @NonNull TextView tvContent, @NonNull AppCompatImageView ivOpt, @NonNull AppCompatImageView ivOpt2, @NonNull View vDivider) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvContent = tvContent;
    this.ivOpt = ivOpt;
    this.ivOpt2 = ivOpt2;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static ZdwidgetPopupDialogSimpleListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZdwidgetPopupDialogSimpleListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.zdwidget_popup_dialog_simple_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * All five views are required, including ivOpt2 and vDivider. A substitute layout that leaves
   * any of them out fails here, and the message names the first missing id in the order icon,
   * content, opt, opt2, divider.
   */
  @NonNull
  public static ZdwidgetPopupDialogSimpleListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivIcon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.ivOpt;
      AppCompatImageView ivOpt = ViewBindings.findChildViewById(rootView, id);
      if (ivOpt == null) {
        break missingId;
      }

      id = R.id.ivOpt2;
      AppCompatImageView ivOpt2 = ViewBindings.findChildViewById(rootView, id);
      if (ivOpt2 == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // Only a ViewGroup cast is made, so a FrameLayout, ConstraintLayout or LinearLayout root is
      // accepted alike.
      return new ZdwidgetPopupDialogSimpleListItemBinding((ViewGroup) rootView, ivIcon, tvContent, ivOpt, ivOpt2, vDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
