/*
 * Binds the ten named child views of one inflated layout, whose root is a ConstraintLayout, to
 * final typed fields. The inflate overloads create the view tree and pass it to bind. bind looks
 * up each id in a fixed order and calls the private constructor only when all are found; otherwise
 * it throws, naming the first missing id. The class holds no other state and does no further
 * lookups after construction.
 */
package link.zhidou.free.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import link.zhidou.free.talk.R;
import link.zhidou.zdwidget.actionbar.CommonActionBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityBlemenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final LinearLayout connectll;

  @NonNull
  public final TextView direction;

  @NonNull
  public final TextView set;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView tvBluetoothStatus;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvSystemLanguage;

  @NonNull
  public final LinearLayout unConnectll;

  /**
   * findChildViewById is generic, so if the view under this id is not a CommonActionBar or
   * subclass, the assignment in bind throws ClassCastException rather than yielding null.
   */
  @NonNull
  public final CommonActionBar vActionBar;

  private ActivityBlemenuBinding(@NonNull ConstraintLayout rootView, @NonNull TextView address,
      @NonNull LinearLayout connectll, @NonNull TextView direction, @NonNull TextView set,
      @NonNull TextView time, @NonNull TextView tvBluetoothStatus, @NonNull TextView tvDeviceName,
      @NonNull TextView tvSystemLanguage, @NonNull LinearLayout unConnectll,
      @NonNull CommonActionBar vActionBar) {
    this.rootView = rootView;
    this.address = address;
    this.connectll = connectll;
    this.direction = direction;
    this.set = set;
    this.time = time;
    this.tvBluetoothStatus = tvBluetoothStatus;
    this.tvDeviceName = tvDeviceName;
    this.tvSystemLanguage = tvSystemLanguage;
    this.unConnectll = unConnectll;
    this.vActionBar = vActionBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBlemenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for no parent and no attach; the root then carries no layout params from its XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBlemenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned View is the inflated root itself and
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_blemenu, parent, false);
    // A true flag with a null parent fails at addView, before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // Because the root may already be in parent, a failure in bind leaves it attached.
    return bind(root);
  }

  @NonNull
  public static ActivityBlemenuBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out with its id.
    int id;
    // With several ids missing, only the first in this order is reported. For example, if
    // direction and vActionBar are both absent, the message names direction and vActionBar is
    // never checked.
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.connectll;
      LinearLayout connectll = ViewBindings.findChildViewById(rootView, id);
      if (connectll == null) {
        break missingId;
      }

      id = R.id.direction;
      TextView direction = ViewBindings.findChildViewById(rootView, id);
      if (direction == null) {
        break missingId;
      }

      id = R.id.set;
      TextView set = ViewBindings.findChildViewById(rootView, id);
      if (set == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tv_bluetooth_status;
      TextView tvBluetoothStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvBluetoothStatus == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_system_language;
      TextView tvSystemLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvSystemLanguage == null) {
        break missingId;
      }

      id = R.id.unConnectll;
      LinearLayout unConnectll = ViewBindings.findChildViewById(rootView, id);
      if (unConnectll == null) {
        break missingId;
      }

      id = R.id.vActionBar;
      // Last lookup, so when it fails every earlier view has already been found.
      CommonActionBar vActionBar = ViewBindings.findChildViewById(rootView, id);
      if (vActionBar == null) {
        break missingId;
      }

      // The cast to ConstraintLayout is unchecked until here, so a root of another type throws
      // ClassCastException only after all ten lookups pass.
      return new ActivityBlemenuBinding((ConstraintLayout) rootView, address, connectll, direction,
          set, time, tvBluetoothStatus, tvDeviceName, tvSystemLanguage, unConnectll, vActionBar);
    }
    // Uses the id left over from the failed check to build a readable name for the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
