/*
 * Binds the views of the activity_ear_phone layout to typed fields. The inflate methods inflate
 * the layout, optionally add its root to a parent, and pass the root to bind. bind looks up
 * sixteen required children by id and either builds the binding or throws a NullPointerException
 * naming the first id it could not find. The fields are set once in the private constructor, so
 * every instance comes from bind. The included top view is held as a LayoutTopBinding rather than
 * as a raw View.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import link.zhidou.free.talk.R;
import link.zhidou.zdwidget.textview.MarqueeTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityEarPhoneBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind stores the same View it searched in, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bt1 to bt5 are five separate LinearLayout children with matching ids, and none is optional: a
   * layout that lacks any of them cannot be bound.
   */
  @NonNull
  public final LinearLayout bt1;

  @NonNull
  public final LinearLayout bt2;

  @NonNull
  public final LinearLayout bt3;

  @NonNull
  public final LinearLayout bt4;

  @NonNull
  public final LinearLayout bt5;

  @NonNull
  public final ConstraintLayout clBluetoothStatus;

  @NonNull
  public final AppCompatImageView ivConnectState;

  @NonNull
  public final ImageView ivLabel;

  @NonNull
  public final ConstraintLayout llDeviceStatus;

  @NonNull
  public final AppCompatTextView time;

  /**
   * Holds a nested binding, not a View: bind finds the included view by R.id.top and wraps it with
   * LayoutTopBinding.bind.
   */
  @NonNull
  public final LayoutTopBinding top;

  @NonNull
  public final AppCompatTextView tvAddress;

  @NonNull
  public final MarqueeTextView tvConnectState;

  @NonNull
  public final AppCompatTextView tvDeviceName;

  @NonNull
  public final TextView tvRetry;

  @NonNull
  public final ProgressBar vStatusLoading;

  /**
   * Only bind calls this, after it has checked every argument for null, so no field of a live
   * instance is ever null.
   */
  private ActivityEarPhoneBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout bt1,
      @NonNull LinearLayout bt2, @NonNull LinearLayout bt3, @NonNull LinearLayout bt4,
      @NonNull LinearLayout bt5, @NonNull ConstraintLayout clBluetoothStatus,
      @NonNull AppCompatImageView ivConnectState, @NonNull ImageView ivLabel,
      @NonNull ConstraintLayout llDeviceStatus, @NonNull AppCompatTextView time,
      @NonNull LayoutTopBinding top, @NonNull AppCompatTextView tvAddress,
      @NonNull MarqueeTextView tvConnectState, @NonNull AppCompatTextView tvDeviceName,
      @NonNull TextView tvRetry, @NonNull ProgressBar vStatusLoading) {
    this.rootView = rootView;
    this.bt1 = bt1;
    this.bt2 = bt2;
    this.bt3 = bt3;
    this.bt4 = bt4;
    this.bt5 = bt5;
    this.clBluetoothStatus = clBluetoothStatus;
    this.ivConnectState = ivConnectState;
    this.ivLabel = ivLabel;
    this.llDeviceStatus = llDeviceStatus;
    this.time = time;
    this.top = top;
    this.tvAddress = tvAddress;
    this.tvConnectState = tvConnectState;
    this.tvDeviceName = tvDeviceName;
    this.tvRetry = tvRetry;
    this.vStatusLoading = vStatusLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEarPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater builds no layout params for the root from its XML, so whoever
    // later adds getRoot() to a container sets them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEarPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the inflated root rather than the
    // parent; the parent only supplies layout params, and attaching is done separately below.
    // attachToParent true with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_ear_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEarPhoneBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by id.
    int id;
    missingId: {
      id = R.id.bt1;
      // The lookup returns a generic type, so a view under this id that is not a LinearLayout
      // throws ClassCastException at this assignment instead of taking the break.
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

      id = R.id.bt5;
      LinearLayout bt5 = ViewBindings.findChildViewById(rootView, id);
      if (bt5 == null) {
        break missingId;
      }

      id = R.id.cl_bluetooth_status;
      ConstraintLayout clBluetoothStatus = ViewBindings.findChildViewById(rootView, id);
      if (clBluetoothStatus == null) {
        break missingId;
      }

      id = R.id.ivConnectState;
      AppCompatImageView ivConnectState = ViewBindings.findChildViewById(rootView, id);
      if (ivConnectState == null) {
        break missingId;
      }

      id = R.id.iv_label;
      ImageView ivLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivLabel == null) {
        break missingId;
      }

      id = R.id.ll_device_status;
      ConstraintLayout llDeviceStatus = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceStatus == null) {
        break missingId;
      }

      id = R.id.time;
      AppCompatTextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.top;
      View top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }
      LayoutTopBinding binding_top = LayoutTopBinding.bind(top);

      id = R.id.tv_address;
      AppCompatTextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvConnectState;
      MarqueeTextView tvConnectState = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectState == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      AppCompatTextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_retry;
      TextView tvRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvRetry == null) {
        break missingId;
      }

      id = R.id.v_status_loading;
      ProgressBar vStatusLoading = ViewBindings.findChildViewById(rootView, id);
      if (vStatusLoading == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a root that is not a
      // ConstraintLayout throws ClassCastException here, not the missing-view error.
      return new ActivityEarPhoneBinding((ConstraintLayout) rootView, bt1, bt2, bt3, bt4, bt5,
          clBluetoothStatus, ivConnectState, ivLabel, llDeviceStatus, time, binding_top, tvAddress,
          tvConnectState, tvDeviceName, tvRetry, vStatusLoading);
    }
    // Reached only through a break, with id still holding the failed lookup. If bt1 to bt5 resolve
    // but cl_bluetooth_status does not, id is R.id.cl_bluetooth_status, and getResourceName gives
    // its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
