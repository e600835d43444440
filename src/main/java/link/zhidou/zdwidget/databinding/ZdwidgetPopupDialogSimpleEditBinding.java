/*
 * Holds the views of an edit dialog layout whose LinearLayout root contains four TextViews, an
 * AppCompatEditText and three plain Views. Callers get a binding from inflate, which creates the
 * layout and then calls bind, or from bind on a view they inflated themselves. bind must find all
 * eight views before it calls the private constructor, so code reading these final fields can rely
 * on none being null.
 */
package link.zhidou.zdwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import link.zhidou.zdwidget.R;

/**
 * View binding for R.layout.zdwidget_popup_dialog_simple_edit.
 */
public final class ZdwidgetPopupDialogSimpleEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final AppCompatEditText edtContent;

  @NonNull
  public final View vDividerH;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final View vDividerV;

  @NonNull
  public final TextView tvNeutral;

  @NonNull
  public final View vDividerV2;

  @NonNull
  public final TextView tvConfirm;

  private ZdwidgetPopupDialogSimpleEditBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMsg, @NonNull AppCompatEditText edtContent, @NonNull View vDividerH, @NonNull TextView tvCancel, @NonNull View vDividerV, @NonNull TextView tvNeutral, @NonNull View vDividerV2, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.tvMsg = tvMsg;
    this.edtContent = edtContent;
    this.vDividerH = vDividerH;
    this.tvCancel = tvCancel;
    this.vDividerV = vDividerV;
    this.tvNeutral = tvNeutral;
    this.vDividerV2 = vDividerV2;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater ignores the layout_ attributes of the root element and
   * nothing is attached.
   */
  @NonNull
  public static ZdwidgetPopupDialogSimpleEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attach set to true, LayoutInflater would return the parent, and bind would then search
   * and cast the parent. Inflating unattached and adding the root afterwards keeps bind working on
   * the layout's own root.
   */
  @NonNull
  public static ZdwidgetPopupDialogSimpleEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.zdwidget_popup_dialog_simple_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZdwidgetPopupDialogSimpleEditBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvMsg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.edtContent;
      AppCompatEditText edtContent = ViewBindings.findChildViewById(rootView, id);
      if (edtContent == null) {
        break missingId;
      }

      id = R.id.vDividerH;
      View vDividerH = ViewBindings.findChildViewById(rootView, id);
      if (vDividerH == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.vDividerV;
      View vDividerV = ViewBindings.findChildViewById(rootView, id);
      if (vDividerV == null) {
        break missingId;
      }

      id = R.id.tvNeutral;
      TextView tvNeutral = ViewBindings.findChildViewById(rootView, id);
      if (tvNeutral == null) {
        break missingId;
      }

      id = R.id.vDividerV2;
      View vDividerV2 = ViewBindings.findChildViewById(rootView, id);
      if (vDividerV2 == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException here even
      // when all eight views exist.
      return new ZdwidgetPopupDialogSimpleEditBinding((LinearLayout) rootView, tvMsg, edtContent, vDividerH, tvCancel, vDividerV, tvNeutral, vDividerV2, tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
