/*
 * Gives typed, final references to the views of the activity_activate layout, whose top view is a
 * LinearLayout. inflate builds the tree from the layout resource, bind finds each of the fifteen
 * required child views by id in a fixed order, and the private constructor stores them. A binding
 * exists only when all fifteen were found; otherwise bind throws before any instance is made.
 * getRoot returns the top LinearLayout.
 */
package link.zhidou.free.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import link.zhidou.free.talk.R;
import link.zhidou.zdwidget.actionbar.CommonActionBar;

public final class ActivityActivateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as AppCompatEditText, so its typed API is available without a cast.
   */
  @NonNull
  public final AppCompatEditText edtActivateCode;

  @NonNull
  public final AppCompatImageView ivActivateScan;

  @NonNull
  public final TextView tvActivate;

  @NonNull
  public final TextView tvActivateByActivateCodeDesc;

  @NonNull
  public final TextView tvActivateByContactSaler;

  @NonNull
  public final TextView tvActivateByContactSalerEmail;

  @NonNull
  public final TextView tvActivateByContactSalerEmailTitle;

  @NonNull
  public final TextView tvActivateDeviceAddress;

  @NonNull
  public final TextView tvActivateDeviceName;

  @NonNull
  public final TextView tvActivateDuplicateDeviceDesc;

  @NonNull
  public final TextView tvUnBound;

  @NonNull
  public final TextView tvUnBoundDesc;

  @NonNull
  public final CommonActionBar vActionBar;

  /**
   * Bound as a plain View, so only View-level calls are available without a cast. The same holds
   * for vEdtActivateCodeBg.
   */
  @NonNull
  public final View vActivateCodeInputBg;

  @NonNull
  public final View vEdtActivateCodeBg;

  /**
   * Reached only from bind, after all fifteen lookups returned non-null views, so no field is ever
   * null.
   */
  private ActivityActivateBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText edtActivateCode, @NonNull AppCompatImageView ivActivateScan,
      @NonNull TextView tvActivate, @NonNull TextView tvActivateByActivateCodeDesc,
      @NonNull TextView tvActivateByContactSaler, @NonNull TextView tvActivateByContactSalerEmail,
      @NonNull TextView tvActivateByContactSalerEmailTitle,
      @NonNull TextView tvActivateDeviceAddress, @NonNull TextView tvActivateDeviceName,
      @NonNull TextView tvActivateDuplicateDeviceDesc, @NonNull TextView tvUnBound,
      @NonNull TextView tvUnBoundDesc, @NonNull CommonActionBar vActionBar,
      @NonNull View vActivateCodeInputBg, @NonNull View vEdtActivateCodeBg) {
    this.rootView = rootView;
    this.edtActivateCode = edtActivateCode;
    this.ivActivateScan = ivActivateScan;
    this.tvActivate = tvActivate;
    this.tvActivateByActivateCodeDesc = tvActivateByActivateCodeDesc;
    this.tvActivateByContactSaler = tvActivateByContactSaler;
    this.tvActivateByContactSalerEmail = tvActivateByContactSalerEmail;
    this.tvActivateByContactSalerEmailTitle = tvActivateByContactSalerEmailTitle;
    this.tvActivateDeviceAddress = tvActivateDeviceAddress;
    this.tvActivateDeviceName = tvActivateDeviceName;
    this.tvActivateDuplicateDeviceDesc = tvActivateDuplicateDeviceDesc;
    this.tvUnBound = tvUnBound;
    this.tvUnBoundDesc = tvUnBoundDesc;
    this.vActionBar = vActionBar;
    this.vActivateCodeInputBg = vActivateCodeInputBg;
    this.vEdtActivateCodeBg = vEdtActivateCodeBg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActivateBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with a null parent and no attaching; the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the returned root is the layout's own view.
    // Attaching is done by addView below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_activate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActivateBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    // The labeled block acts as an early exit. The first lookup that comes back null breaks out
    // with id still set to that view's id, and the remaining lookups are skipped. Lookups run in
    // the same order as the constructor's parameters, so when several views are missing only the
    // first one in that order is reported.
    missingId: {
      id = R.id.edtActivateCode;
      AppCompatEditText edtActivateCode = ViewBindings.findChildViewById(rootView, id);
      if (edtActivateCode == null) {
        break missingId;
      }

      id = R.id.ivActivateScan;
      AppCompatImageView ivActivateScan = ViewBindings.findChildViewById(rootView, id);
      if (ivActivateScan == null) {
        break missingId;
      }

      id = R.id.tvActivate;
      TextView tvActivate = ViewBindings.findChildViewById(rootView, id);
      if (tvActivate == null) {
        break missingId;
      }

      id = R.id.tvActivateByActivateCodeDesc;
      TextView tvActivateByActivateCodeDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvActivateByActivateCodeDesc == null) {
        break missingId;
      }

      id = R.id.tvActivateByContactSaler;
      TextView tvActivateByContactSaler = ViewBindings.findChildViewById(rootView, id);
      if (tvActivateByContactSaler == null) {
        break missingId;
      }

      id = R.id.tvActivateByContactSalerEmail;
      TextView tvActivateByContactSalerEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvActivateByContactSalerEmail == null) {
        break missingId;
      }

      id = R.id.tvActivateByContactSalerEmailTitle;
      TextView tvActivateByContactSalerEmailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvActivateByContactSalerEmailTitle == null) {
        break missingId;
      }

      id = R.id.tvActivateDeviceAddress;
      TextView tvActivateDeviceAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvActivateDeviceAddress == null) {
        break missingId;
      }

      id = R.id.tvActivateDeviceName;
      TextView tvActivateDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvActivateDeviceName == null) {
        break missingId;
      }

      id = R.id.tvActivateDuplicateDeviceDesc;
      TextView tvActivateDuplicateDeviceDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvActivateDuplicateDeviceDesc == null) {
        break missingId;
      }

      id = R.id.tvUnBound;
      TextView tvUnBound = ViewBindings.findChildViewById(rootView, id);
      if (tvUnBound == null) {
        break missingId;
      }

      id = R.id.tvUnBoundDesc;
      TextView tvUnBoundDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvUnBoundDesc == null) {
        break missingId;
      }

      id = R.id.vActionBar;
      CommonActionBar vActionBar = ViewBindings.findChildViewById(rootView, id);
      if (vActionBar == null) {
        break missingId;
      }

      // The two background Views are looked up last, so a tree missing one of them fails only
      // after all the text views were found.
      id = R.id.vActivateCodeInputBg;
      View vActivateCodeInputBg = ViewBindings.findChildViewById(rootView, id);
      if (vActivateCodeInputBg == null) {
        break missingId;
      }

      id = R.id.vEdtActivateCodeBg;
      View vEdtActivateCodeBg = ViewBindings.findChildViewById(rootView, id);
      if (vEdtActivateCodeBg == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded.
      return new ActivityActivateBinding((LinearLayout) rootView, edtActivateCode, ivActivateScan,
          tvActivate, tvActivateByActivateCodeDesc, tvActivateByContactSaler,
          tvActivateByContactSalerEmail, tvActivateByContactSalerEmailTitle,
          tvActivateDeviceAddress, tvActivateDeviceName, tvActivateDuplicateDeviceDesc, tvUnBound,
          tvUnBoundDesc, vActionBar, vActivateCodeInputBg, vEdtActivateCodeBg);
    }
    // Resource name of the first missing id, for example one ending in tvUnBound if that view
    // alone is absent. The NullPointerException carries it in its message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
