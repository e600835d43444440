/*
 * Holds typed references to the ConstraintLayout root of the activity_qrcode_scan layout and seven
 * views inside it, so callers reach them through fields instead of repeated id lookups. Both
 * inflate overloads build the view tree and pass it to bind, which resolves every child by id. An
 * instance is only built once all seven are found. A missing child ends binding with a
 * NullPointerException naming its resource id, so no field is ever null.
 */
package link.zhidou.free.talk.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import link.zhidou.free.talk.R;
import link.zhidou.zdwidget.actionbar.CommonActionBar;

public final class ActivityQrcodeScanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivDebug;

  @NonNull
  public final AppCompatImageView ivFlash;

  @NonNull
  public final AppCompatImageView ivScanMask;

  @NonNull
  public final SurfaceView svContent;

  @NonNull
  public final TextView tvPrompt;

  @NonNull
  public final CommonActionBar vActionBar;

  @NonNull
  public final View vScanAreaHolder;

  /**
   * Private, so the only way to get an instance is through bind, which has already null-checked
   * every argument.
   */
  private ActivityQrcodeScanBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivDebug, @NonNull AppCompatImageView ivFlash,
      @NonNull AppCompatImageView ivScanMask, @NonNull SurfaceView svContent,
      @NonNull TextView tvPrompt, @NonNull CommonActionBar vActionBar,
      @NonNull View vScanAreaHolder) {
    this.rootView = rootView;
    this.ivDebug = ivDebug;
    this.ivFlash = ivFlash;
    this.ivScanMask = ivScanMask;
    this.svContent = svContent;
    this.tvPrompt = tvPrompt;
    this.vActionBar = vActionBar;
    this.vScanAreaHolder = vScanAreaHolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact view passed to bind, typed as ConstraintLayout because bind cast it.
    return rootView;
  }

  @NonNull
  public static ActivityQrcodeScanBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrcodeScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so the parent only supplies layout parameters and the
    // inflated root is what gets bound. Attaching is done by hand below, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_qrcode_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrcodeScanBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in field order, and the first null jumps to the error path with id still set. If
    // tvPrompt and vActionBar were both absent, only tvPrompt would be reported.
    missingId: {
      id = R.id.ivDebug;
      AppCompatImageView ivDebug = ViewBindings.findChildViewById(rootView, id);
      if (ivDebug == null) {
        break missingId;
      }

      id = R.id.ivFlash;
      AppCompatImageView ivFlash = ViewBindings.findChildViewById(rootView, id);
      if (ivFlash == null) {
        break missingId;
      }

      id = R.id.ivScanMask;
      AppCompatImageView ivScanMask = ViewBindings.findChildViewById(rootView, id);
      if (ivScanMask == null) {
        break missingId;
      }

      id = R.id.svContent;
      SurfaceView svContent = ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.tvPrompt;
      TextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvPrompt == null) {
        break missingId;
      }

      id = R.id.vActionBar;
      CommonActionBar vActionBar = ViewBindings.findChildViewById(rootView, id);
      if (vActionBar == null) {
        break missingId;
      }

      id = R.id.vScanAreaHolder;
      View vScanAreaHolder = ViewBindings.findChildViewById(rootView, id);
      if (vScanAreaHolder == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeeded. The cast throws ClassCastException if the
      // root passed in is not a ConstraintLayout.
      return new ActivityQrcodeScanBinding((ConstraintLayout) rootView, ivDebug, ivFlash,
          ivScanMask, svContent, tvPrompt, vActionBar, vScanAreaHolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
