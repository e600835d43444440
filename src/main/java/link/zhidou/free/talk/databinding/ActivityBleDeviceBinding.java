/*
 * Holds typed references to the child views of one inflated layout, so callers use fields instead
 * of repeated id lookups. Both inflate overloads end in bind. bind resolves each of the eighteen
 * required children by id, wraps the nested top section in its own LayoutTopBinding, and only then
 * calls the private constructor. An instance therefore exists only with every reference set, and a
 * missing view makes bind throw instead of returning a partial object. The references are final
 * and are never looked up again after construction.
 */
package link.zhidou.free.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import link.zhidou.free.talk.R;
import link.zhidou.zdwidget.textview.MarqueeTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityBleDeviceBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot. bind casts the bound view to ConstraintLayout, so
   * a layout whose root is another type fails with ClassCastException before any instance is made.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bt1;

  @NonNull
  public final LinearLayout bt2;

  @NonNull
  public final LinearLayout bt3;

  @NonNull
  public final LinearLayout bt4;

  @NonNull
  public final ConstraintLayout clytPermissionPrompt;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final AppCompatImageView ivConnectState;

  @NonNull
  public final LinearLayout llBluetoothStatus;

  @NonNull
  public final LinearLayout llDeviceStatus;

  @NonNull
  public final TextView time;

  /**
   * Stores the nested layout's binding object rather than its raw View, so that section's own
   * children are reached through this object's fields.
   */
  @NonNull
  public final LayoutTopBinding top;

  @NonNull
  public final MarqueeTextView tvAddress;

  @NonNull
  public final MarqueeTextView tvBluetoothStatus;

  @NonNull
  public final MarqueeTextView tvDescription;

  @NonNull
  public final MarqueeTextView tvDeviceName;

  @NonNull
  public final TextView tvRetry;

  @NonNull
  public final MarqueeTextView tvUsage;

  @NonNull
  public final ProgressBar vStatusLoading;

  /**
   * Private, so instances come only from bind, which has already rejected every null before
   * calling it; the constructor itself checks nothing.
   */
  private ActivityBleDeviceBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout bt1,
      @NonNull LinearLayout bt2, @NonNull LinearLayout bt3, @NonNull LinearLayout bt4,
      @NonNull ConstraintLayout clytPermissionPrompt, @NonNull ImageView ivClose,
      @NonNull AppCompatImageView ivConnectState, @NonNull LinearLayout llBluetoothStatus,
      @NonNull LinearLayout llDeviceStatus, @NonNull TextView time, @NonNull LayoutTopBinding top,
      @NonNull MarqueeTextView tvAddress, @NonNull MarqueeTextView tvBluetoothStatus,
      @NonNull MarqueeTextView tvDescription, @NonNull MarqueeTextView tvDeviceName,
      @NonNull TextView tvRetry, @NonNull MarqueeTextView tvUsage,
      @NonNull ProgressBar vStatusLoading) {
    this.rootView = rootView;
    this.bt1 = bt1;
    this.bt2 = bt2;
    this.bt3 = bt3;
    this.bt4 = bt4;
    this.clytPermissionPrompt = clytPermissionPrompt;
    this.ivClose = ivClose;
    this.ivConnectState = ivConnectState;
    this.llBluetoothStatus = llBluetoothStatus;
    this.llDeviceStatus = llDeviceStatus;
    this.time = time;
    this.top = top;
    this.tvAddress = tvAddress;
    this.tvBluetoothStatus = tvBluetoothStatus;
    this.tvDescription = tvDescription;
    this.tvDeviceName = tvDeviceName;
    this.tvRetry = tvRetry;
    this.tvUsage = tvUsage;
    this.vStatusLoading = vStatusLoading;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers can use layout-specific
   * methods on the root without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach. With a null parent, LayoutInflater does not build
   * layout params for the root from its XML attributes, so a caller that later adds the root to a
   * container must supply them.
   */
  @NonNull
  public static ActivityBleDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBleDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the parent only supplies layout params. Attaching is left to the
    // explicit addView below, which keeps root, not the parent, as the View handed to bind.
    View root = inflater.inflate(R.layout.activity_ble_device, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws after the root has already been added
    // to parent.
    return bind(root);
  }

  /**
   * Works on any existing view tree whose root is a ConstraintLayout holding all the listed ids,
   * not only on one produced by inflate.
   */
  @NonNull
  public static ActivityBleDeviceBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out with its id.
    int id;
    // Every failed check jumps to the throw below with id still holding the id that failed, while
    // full success returns from inside the block. Checks run in written order, so if bt1 and bt3
    // are both absent, the message names bt1.
    missingId: {
      id = R.id.bt1;
      LinearLayout bt1 = ViewBindings.findChildViewById(rootView, id);
      if (bt1 == null) {
        break missingId;
      }

      id = R.id.bt2;
      LinearLayout bt2 = ViewBindings.findChildViewById(rootView, id);
      if (bt2 == null) {
        break missingId;
      }

      id = R.id.bt3;
      LinearLayout bt3 = ViewBindings.findChildViewById(rootView, id);
      if (bt3 == null) {
        break missingId;
      }

      id = R.id.bt4;
      LinearLayout bt4 = ViewBindings.findChildViewById(rootView, id);
      if (bt4 == null) {
        break missingId;
      }

      id = R.id.clytPermissionPrompt;
      ConstraintLayout clytPermissionPrompt = ViewBindings.findChildViewById(rootView, id);
      if (clytPermissionPrompt == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivConnectState;
      AppCompatImageView ivConnectState = ViewBindings.findChildViewById(rootView, id);
      if (ivConnectState == null) {
        break missingId;
      }

      id = R.id.ll_bluetooth_status;
      LinearLayout llBluetoothStatus = ViewBindings.findChildViewById(rootView, id);
      if (llBluetoothStatus == null) {
        break missingId;
      }

      id = R.id.ll_device_status;
      LinearLayout llDeviceStatus = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceStatus == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.top;
      // Fetched as a plain View because the nested layout has its own binding class, which
      // receives it next.
      View top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }
      // Binding the nested layout here means its own lookups run before tv_address and the later
      // ids are checked.
      LayoutTopBinding binding_top = LayoutTopBinding.bind(top);

      id = R.id.tv_address;
      MarqueeTextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_bluetooth_status;
      MarqueeTextView tvBluetoothStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvBluetoothStatus == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      MarqueeTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      MarqueeTextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_retry;
      TextView tvRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvRetry == null) {
        break missingId;
      }

      id = R.id.tvUsage;
      MarqueeTextView tvUsage = ViewBindings.findChildViewById(rootView, id);
      if (tvUsage == null) {
        break missingId;
      }

      id = R.id.v_status_loading;
      ProgressBar vStatusLoading = ViewBindings.findChildViewById(rootView, id);
      if (vStatusLoading == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded.
      return new ActivityBleDeviceBinding((ConstraintLayout) rootView, bt1, bt2, bt3, bt4,
          clytPermissionPrompt, ivClose, ivConnectState, llBluetoothStatus, llDeviceStatus, time,
          binding_top, tvAddress, tvBluetoothStatus, tvDescription, tvDeviceName, tvRetry, tvUsage,
          vStatusLoading);
    }
    // Turns the numeric id from the failed check into its resource name, so the message names the
    // view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so neither bind nor either inflate overload declares it; callers get no
    // compile-time signal that a layout mismatch can end here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
