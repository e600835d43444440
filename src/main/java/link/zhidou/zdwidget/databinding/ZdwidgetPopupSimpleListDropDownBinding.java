/*
 * Binds a drop-down popup layout: a LinearLayout root holding a plain View, a RecyclerView and
 * another plain View, looked up in the order vArrowUp, rvContent, vArrowDown. inflate creates the
 * layout and defers to bind. bind requires all three views, so both arrow views must be present in
 * any layout bound here.
 */
package link.zhidou.zdwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import link.zhidou.zdwidget.R;

/**
 * View binding for R.layout.zdwidget_popup_simple_list_drop_down.
 */
public final class ZdwidgetPopupSimpleListDropDownBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View vArrowUp;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final View vArrowDown;

  private ZdwidgetPopupSimpleListDropDownBinding(@NonNull LinearLayout rootView, @NonNull View vArrowUp, @NonNull RecyclerView rvContent, @NonNull View vArrowDown) {
    this.rootView = rootView;
    this.vArrowUp = vArrowUp;
    this.rvContent = rvContent;
    this.vArrowDown = vArrowDown;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZdwidgetPopupSimpleListDropDownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets the parent but does not attach, so the view it returns is this layout's own
   * root and bind finds the views beneath it; attaching afterwards needs a non-null parent.
   */
  @NonNull
  public static ZdwidgetPopupSimpleListDropDownBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.zdwidget_popup_simple_list_drop_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZdwidgetPopupSimpleListDropDownBinding bind(@NonNull View rootView) {
    // Lookups stop at the first missing id, which getResourceName turns into a full
    // package:type/entry name for the exception message.
    int id;
    missingId: {
      id = R.id.vArrowUp;
      View vArrowUp = ViewBindings.findChildViewById(rootView, id);
      if (vArrowUp == null) {
        break missingId;
      }

      id = R.id.rvContent;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.vArrowDown;
      View vArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (vArrowDown == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all three views
      // were found.
      return new ZdwidgetPopupSimpleListDropDownBinding((LinearLayout) rootView, vArrowUp, rvContent, vArrowDown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
