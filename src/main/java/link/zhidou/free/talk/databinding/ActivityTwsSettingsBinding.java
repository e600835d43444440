/*
 * Wraps the view tree of the activity_tws_settings layout in typed, non-null fields for 27 child
 * views plus the ConstraintLayout root. Both inflate overloads end in bind. bind looks up each
 * child by id in a fixed order, then either builds the binding through the private constructor or
 * throws for the first id it cannot find. An instance comes only from inflate or bind, and once
 * built its fields never change and all point into the tree that getRoot returns.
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
import link.zhidou.free.talk.ui.view.BottomActionBar;
import link.zhidou.zdwidget.actionbar.CommonActionBar;
import link.zhidou.zdwidget.layout.FlowLayout;
import link.zhidou.zdwidget.listitem.SimpleImageTextItem;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityTwsSettingsBinding implements ViewBinding {
  /**
   * Top of the inflated tree, kept private and reached only through getRoot as the ViewBinding
   * interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final ConstraintLayout clytBaseService;

  @NonNull
  public final ConstraintLayout clytValueAddedService;

  @NonNull
  public final ConstraintLayout connectll;

  /**
   * This field is a SimpleImageTextItem, as are set, tvSystemLanguage, vAbout, vBondedPhones,
   * vOfflineManager, vRechargeHistory and vVideoCallHisotry. If a view of another class has this
   * id, assigning the lookup result in bind throws ClassCastException instead of the missing-view
   * error.
   */
  @NonNull
  public final SimpleImageTextItem direction;

  @NonNull
  public final FlowLayout flowDeviceLoginInfo;

  @NonNull
  public final FlowLayout flowDeviceState;

  @NonNull
  public final LinearLayout llytRecharge;

  @NonNull
  public final SimpleImageTextItem set;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView tvBaseService;

  @NonNull
  public final TextView tvBaseServiceActiviate;

  @NonNull
  public final TextView tvBaseServiceDetail;

  /**
   * Bound to the snake_case id tv_bluetooth_status, so the field name is its camel-case form;
   * tvDeviceName and tvSystemLanguage follow the same rule, while most other ids here already
   * match their field names.
   */
  @NonNull
  public final TextView tvBluetoothStatus;

  @NonNull
  public final TextView tvDeviceName;

  /**
   * Despite its tv prefix this is a SimpleImageTextItem, not a TextView, so TextView methods are
   * not available on it.
   */
  @NonNull
  public final SimpleImageTextItem tvSystemLanguage;

  @NonNull
  public final TextView tvValueAddedService;

  @NonNull
  public final TextView tvValueAddedServiceActiviate;

  @NonNull
  public final TextView tvValueAddedServiceDetail;

  @NonNull
  public final SimpleImageTextItem vAbout;

  @NonNull
  public final CommonActionBar vActionBar;

  @NonNull
  public final SimpleImageTextItem vBondedPhones;

  /**
   * This is the app's own BottomActionBar from the ui.view package, a different class from the
   * CommonActionBar held in vActionBar.
   */
  @NonNull
  public final BottomActionBar vBottomActionBar;

  @NonNull
  public final SimpleImageTextItem vOfflineManager;

  @NonNull
  public final SimpleImageTextItem vRechargeHistory;

  /**
   * Held as a plain View, so anything beyond View methods needs a cast by the caller.
   */
  @NonNull
  public final View vRechargeTypeDivider;

  @NonNull
  public final SimpleImageTextItem vVideoCallHisotry;

  /**
   * Private, so an instance exists only after bind has found every view; it stores the references
   * without checking them and relies on bind's null checks.
   */
  private ActivityTwsSettingsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView address,
      @NonNull ConstraintLayout clytBaseService, @NonNull ConstraintLayout clytValueAddedService,
      @NonNull ConstraintLayout connectll, @NonNull SimpleImageTextItem direction,
      @NonNull FlowLayout flowDeviceLoginInfo, @NonNull FlowLayout flowDeviceState,
      @NonNull LinearLayout llytRecharge, @NonNull SimpleImageTextItem set, @NonNull TextView time,
      @NonNull TextView tvBaseService, @NonNull TextView tvBaseServiceActiviate,
      @NonNull TextView tvBaseServiceDetail, @NonNull TextView tvBluetoothStatus,
      @NonNull TextView tvDeviceName, @NonNull SimpleImageTextItem tvSystemLanguage,
      @NonNull TextView tvValueAddedService, @NonNull TextView tvValueAddedServiceActiviate,
      @NonNull TextView tvValueAddedServiceDetail, @NonNull SimpleImageTextItem vAbout,
      @NonNull CommonActionBar vActionBar, @NonNull SimpleImageTextItem vBondedPhones,
      @NonNull BottomActionBar vBottomActionBar, @NonNull SimpleImageTextItem vOfflineManager,
      @NonNull SimpleImageTextItem vRechargeHistory, @NonNull View vRechargeTypeDivider,
      @NonNull SimpleImageTextItem vVideoCallHisotry) {
    this.rootView = rootView;
    this.address = address;
    this.clytBaseService = clytBaseService;
    this.clytValueAddedService = clytValueAddedService;
    this.connectll = connectll;
    this.direction = direction;
    this.flowDeviceLoginInfo = flowDeviceLoginInfo;
    this.flowDeviceState = flowDeviceState;
    this.llytRecharge = llytRecharge;
    this.set = set;
    this.time = time;
    this.tvBaseService = tvBaseService;
    this.tvBaseServiceActiviate = tvBaseServiceActiviate;
    this.tvBaseServiceDetail = tvBaseServiceDetail;
    this.tvBluetoothStatus = tvBluetoothStatus;
    this.tvDeviceName = tvDeviceName;
    this.tvSystemLanguage = tvSystemLanguage;
    this.tvValueAddedService = tvValueAddedService;
    this.tvValueAddedServiceActiviate = tvValueAddedServiceActiviate;
    this.tvValueAddedServiceDetail = tvValueAddedServiceDetail;
    this.vAbout = vAbout;
    this.vActionBar = vActionBar;
    this.vBondedPhones = vBondedPhones;
    this.vBottomActionBar = vBottomActionBar;
    this.vOfflineManager = vOfflineManager;
    this.vRechargeHistory = vRechargeHistory;
    this.vRechargeTypeDivider = vRechargeTypeDivider;
    this.vVideoCallHisotry = vVideoCallHisotry;
  }

  /**
   * Returns the same ConstraintLayout object that bind received and cast when the binding was
   * built.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the root's layout_ attributes get no parent
   * layout params; the caller must still place getRoot somewhere, for example through
   * setContentView.
   */
  @NonNull
  public static ActivityTwsSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build layout params from it. attachToRoot is always false,
   * because with true the inflater would return parent and bind needs the layout's own root.
   * Attaching is a separate addView, so attachToParent true requires a non-null parent.
   */
  @NonNull
  public static ActivityTwsSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_tws_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTwsSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each lookup stores its id before searching, so after a break id names the view that was not
    // found. The code after the block runs only through a break, since the success path returns.
    missingId: {
      id = R.id.address;
      // findChildViewById searches beneath rootView, not rootView itself. The lookup order sets
      // which id is reported when several are missing: if address and time are both absent, the
      // error names address.
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.clytBaseService;
      ConstraintLayout clytBaseService = ViewBindings.findChildViewById(rootView, id);
      if (clytBaseService == null) {
        break missingId;
      }

      id = R.id.clytValueAddedService;
      ConstraintLayout clytValueAddedService = ViewBindings.findChildViewById(rootView, id);
      if (clytValueAddedService == null) {
        break missingId;
      }

      id = R.id.connectll;
      ConstraintLayout connectll = ViewBindings.findChildViewById(rootView, id);
      if (connectll == null) {
        break missingId;
      }

      id = R.id.direction;
      SimpleImageTextItem direction = ViewBindings.findChildViewById(rootView, id);
      if (direction == null) {
        break missingId;
      }

      id = R.id.flowDeviceLoginInfo;
      FlowLayout flowDeviceLoginInfo = ViewBindings.findChildViewById(rootView, id);
      if (flowDeviceLoginInfo == null) {
        break missingId;
      }

      id = R.id.flowDeviceState;
      FlowLayout flowDeviceState = ViewBindings.findChildViewById(rootView, id);
      if (flowDeviceState == null) {
        break missingId;
      }

      id = R.id.llytRecharge;
      LinearLayout llytRecharge = ViewBindings.findChildViewById(rootView, id);
      if (llytRecharge == null) {
        break missingId;
      }

      id = R.id.set;
      SimpleImageTextItem set = ViewBindings.findChildViewById(rootView, id);
      if (set == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tvBaseService;
      TextView tvBaseService = ViewBindings.findChildViewById(rootView, id);
      if (tvBaseService == null) {
        break missingId;
      }

      id = R.id.tvBaseServiceActiviate;
      TextView tvBaseServiceActiviate = ViewBindings.findChildViewById(rootView, id);
      if (tvBaseServiceActiviate == null) {
        break missingId;
      }

      id = R.id.tvBaseServiceDetail;
      TextView tvBaseServiceDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvBaseServiceDetail == null) {
        break missingId;
      }

      // From here three snake_case ids map to camel-case locals and fields, so searching for a
      // field name alone will not find its id.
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
      SimpleImageTextItem tvSystemLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvSystemLanguage == null) {
        break missingId;
      }

      id = R.id.tvValueAddedService;
      TextView tvValueAddedService = ViewBindings.findChildViewById(rootView, id);
      if (tvValueAddedService == null) {
        break missingId;
      }

      id = R.id.tvValueAddedServiceActiviate;
      TextView tvValueAddedServiceActiviate = ViewBindings.findChildViewById(rootView, id);
      if (tvValueAddedServiceActiviate == null) {
        break missingId;
      }

      id = R.id.tvValueAddedServiceDetail;
      TextView tvValueAddedServiceDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvValueAddedServiceDetail == null) {
        break missingId;
      }

      id = R.id.vAbout;
      SimpleImageTextItem vAbout = ViewBindings.findChildViewById(rootView, id);
      if (vAbout == null) {
        break missingId;
      }

      id = R.id.vActionBar;
      CommonActionBar vActionBar = ViewBindings.findChildViewById(rootView, id);
      if (vActionBar == null) {
        break missingId;
      }

      id = R.id.vBondedPhones;
      SimpleImageTextItem vBondedPhones = ViewBindings.findChildViewById(rootView, id);
      if (vBondedPhones == null) {
        break missingId;
      }

      id = R.id.vBottomActionBar;
      BottomActionBar vBottomActionBar = ViewBindings.findChildViewById(rootView, id);
      if (vBottomActionBar == null) {
        break missingId;
      }

      id = R.id.vOfflineManager;
      SimpleImageTextItem vOfflineManager = ViewBindings.findChildViewById(rootView, id);
      if (vOfflineManager == null) {
        break missingId;
      }

      id = R.id.vRechargeHistory;
      SimpleImageTextItem vRechargeHistory = ViewBindings.findChildViewById(rootView, id);
      if (vRechargeHistory == null) {
        break missingId;
      }

      id = R.id.vRechargeTypeDivider;
      View vRechargeTypeDivider = ViewBindings.findChildViewById(rootView, id);
      if (vRechargeTypeDivider == null) {
        break missingId;
      }

      id = R.id.vVideoCallHisotry;
      SimpleImageTextItem vVideoCallHisotry = ViewBindings.findChildViewById(rootView, id);
      if (vVideoCallHisotry == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every lookup succeeds, so a missing view
      // is reported before a wrong root type would raise ClassCastException.
      return new ActivityTwsSettingsBinding((ConstraintLayout) rootView, address, clytBaseService,
          clytValueAddedService, connectll, direction, flowDeviceLoginInfo, flowDeviceState,
          llytRecharge, set, time, tvBaseService, tvBaseServiceActiviate, tvBaseServiceDetail,
          tvBluetoothStatus, tvDeviceName, tvSystemLanguage, tvValueAddedService,
          tvValueAddedServiceActiviate, tvValueAddedServiceDetail, vAbout, vActionBar,
          vBondedPhones, vBottomActionBar, vOfflineManager, vRechargeHistory, vRechargeTypeDivider,
          vVideoCallHisotry);
    }
    // getResourceName turns the int id into a full name of the form package:id/entry, so the
    // message names the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
