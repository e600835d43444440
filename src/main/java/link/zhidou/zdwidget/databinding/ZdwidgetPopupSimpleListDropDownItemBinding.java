/*
 * Binds a drop-down list item: a LinearLayout root holding an ImageTextView and a divider View.
 * inflate builds the layout and passes its root to bind, which returns a binding only when both
 * children are found and otherwise throws, naming the missing id.
 */
package link.zhidou.zdwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import link.zhidou.zdwidget.R;
import link.zhidou.zdwidget.textview.ImageTextView;

/**
 * View binding for R.layout.zdwidget_popup_simple_list_drop_down_item.
 */
public final class ZdwidgetPopupSimpleListDropDownItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageTextView tvContent;

  @NonNull
  public final View vDivider;

  private ZdwidgetPopupSimpleListDropDownItemBinding(@NonNull LinearLayout rootView, @NonNull ImageTextView tvContent, @NonNull View vDivider) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZdwidgetPopupSimpleListDropDownItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent fails at addView. With a parent and false, the parent
   * only supplies layout params and the root is left for the caller to attach.
   */
  @NonNull
  public static ZdwidgetPopupSimpleListDropDownItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.zdwidget_popup_simple_list_drop_down_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With two lookups, a missing tvContent is reported before vDivider is searched, so a layout
   * missing both names only tvContent.
   */
  @NonNull
  public static ZdwidgetPopupSimpleListDropDownItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvContent;
      // ImageTextView comes from the library's textview package; the generic lookup casts to it on
      // assignment, so a plain TextView with this id throws ClassCastException instead of being
      // reported missing.
      ImageTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      return new ZdwidgetPopupSimpleListDropDownItemBinding((LinearLayout) rootView, tvContent, vDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
