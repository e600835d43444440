package link.zhidou.free.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import i.o0_2;
import i.q0_2;

import link.zhidou.free.talk.R;
import link.zhidou.free.talk.ui.view.BottomActionBar;
import link.zhidou.zdwidget.imageview.RatioImageView;
import link.zhidou.zdwidget.layout.FlowLayout;
import link.zhidou.zdwidget.listitem.SimpleImageTextItem;
import link.zhidou.zdwidget.textview.ImageTextView;
import link.zhidou.zdwidget.textview.MarqueeTextView;

import v3.b_2;
import v3.c_2;

/**
 * Holds a typed reference to every view of the activity_home layout that bind() requires. All
 * fields are final and set only by the private constructor, so an instance exists only after
 * bind() has found every one of them.
 */
public final class ActivityHomeBinding implements b_2 {
  @o0_2
  private final ConstraintLayout rootView;

  @o0_2
  public final ConstraintLayout clHeader;

  @o0_2
  public final ConstraintLayout clytBgTouchMode;

  @o0_2
  public final ConstraintLayout clytBsCameraMode;

  @o0_2
  public final ConstraintLayout clytBsOfflineMode;

  @o0_2
  public final ConstraintLayout clytBsTouchMode;

  @o0_2
  public final ConstraintLayout clytBsVoiceMode;

  @o0_2
  public final ConstraintLayout clytPermissionPrompt;

  @o0_2
  public final ConstraintLayout clytTwsCameraMode;

  @o0_2
  public final ConstraintLayout clytTwsFreeMode;

  @o0_2
  public final ConstraintLayout clytTwsOfflineMode;

  @o0_2
  public final ConstraintLayout clytTwsSpeakerMode;

  @o0_2
  public final ConstraintLayout clytTwsTouchMode;

  @o0_2
  public final ConstraintLayout clytTwsVideoMode;

  @o0_2
  public final FrameLayout flytChooseType;

  @o0_2
  public final FlowLayout flytContent;

  @o0_2
  public final AppCompatImageView ivBgTouchMode;

  @o0_2
  public final AppCompatImageView ivBsCameraMode;

  @o0_2
  public final AppCompatImageView ivBsOfflineMode;

  @o0_2
  public final RatioImageView ivBsOfflineVip;

  @o0_2
  public final AppCompatImageView ivBsTouchMode;

  @o0_2
  public final AppCompatImageView ivBsVoiceMode;

  @o0_2
  public final AppCompatImageView ivChooseTypeBg;

  @o0_2
  public final AppCompatImageView ivChooseTypeBs;

  @o0_2
  public final AppCompatImageView ivChooseTypeTws;

  @o0_2
  public final ImageView ivClose;

  @o0_2
  public final AppCompatImageView ivTwsCameraMode;

  @o0_2
  public final AppCompatImageView ivTwsFreeMode;

  @o0_2
  public final AppCompatImageView ivTwsOfflineMode;

  @o0_2
  public final RatioImageView ivTwsOfflineVip;

  @o0_2
  public final AppCompatImageView ivTwsSpeakerMode;

  @o0_2
  public final AppCompatImageView ivTwsTouchMode;

  @o0_2
  public final AppCompatImageView ivTwsVideoMode;

  @o0_2
  public final RatioImageView ivTwsVideoVip;

  @o0_2
  public final AppCompatImageView ivType;

  @o0_2
  public final LinearLayout llytChooseTypeBg;

  @o0_2
  public final LinearLayout llytChooseTypeBs;

  @o0_2
  public final LinearLayout llytChooseTypeContent;

  @o0_2
  public final LinearLayout llytChooseTypeTws;

  @o0_2
  public final ScrollView svContent;

  @o0_2
  public final TextView tvBasicServiceTitle;

  @o0_2
  public final TextView tvBgTouchModeDesc;

  @o0_2
  public final AppCompatImageView tvBgTouchModeDescMore;

  @o0_2
  public final TextView tvBsCameraModeDesc;

  @o0_2
  public final AppCompatImageView tvBsCameraModeDescMore;

  @o0_2
  public final TextView tvBsCameraModeTitle;

  @o0_2
  public final TextView tvBsOfflineModeDesc;

  @o0_2
  public final AppCompatImageView tvBsOfflineModeDescMore;

  @o0_2
  public final TextView tvBsOfflineModeTitle;

  @o0_2
  public final TextView tvBsTouchModeDesc;

  @o0_2
  public final AppCompatImageView tvBsTouchModeDescMore;

  @o0_2
  public final TextView tvBsTouchModeTitle;

  @o0_2
  public final TextView tvBsVoiceModeDesc;

  @o0_2
  public final AppCompatImageView tvBsVoiceModeDescMore;

  @o0_2
  public final TextView tvChooseTypeBg;

  @o0_2
  public final TextView tvChooseTypeBs;

  @o0_2
  public final TextView tvChooseTypeTws;

  @o0_2
  public final TextView tvDescription;

  @o0_2
  public final ImageTextView tvDeviceInfo;

  @o0_2
  public final ImageTextView tvDeviceStatus;

  @o0_2
  public final ImageTextView tvDeviceType;

  @o0_2
  public final TextView tvTwsCameraModeDesc;

  @o0_2
  public final AppCompatImageView tvTwsCameraModeDescMore;

  @o0_2
  public final TextView tvTwsFreeModeDesc;

  @o0_2
  public final AppCompatImageView tvTwsFreeModeDescMore;

  @o0_2
  public final TextView tvTwsOfflineModeDesc;

  @o0_2
  public final AppCompatImageView tvTwsOfflineModeDescMore;

  @o0_2
  public final TextView tvTwsSpeakerModeDesc;

  @o0_2
  public final AppCompatImageView tvTwsSpeakerModeDescMore;

  @o0_2
  public final TextView tvTwsTouchModeDesc;

  @o0_2
  public final AppCompatImageView tvTwsTouchModeDescMore;

  @o0_2
  public final TextView tvTwsVideoModeDesc;

  @o0_2
  public final AppCompatImageView tvTwsVideoModeDescMore;

  @o0_2
  public final MarqueeTextView tvUsage;

  @o0_2
  public final TextView tvValueAddedServiceTitle;

  @o0_2
  public final BottomActionBar vBottomActionBar;

  @o0_2
  public final SimpleImageTextItem vConnect;

  private ActivityHomeBinding(@o0_2 ConstraintLayout rootView,
      @o0_2 ConstraintLayout clHeader, @o0_2 ConstraintLayout clytBgTouchMode,
      @o0_2 ConstraintLayout clytBsCameraMode, @o0_2 ConstraintLayout clytBsOfflineMode,
      @o0_2 ConstraintLayout clytBsTouchMode, @o0_2 ConstraintLayout clytBsVoiceMode,
      @o0_2 ConstraintLayout clytPermissionPrompt,
      @o0_2 ConstraintLayout clytTwsCameraMode, @o0_2 ConstraintLayout clytTwsFreeMode,
      @o0_2 ConstraintLayout clytTwsOfflineMode,
      @o0_2 ConstraintLayout clytTwsSpeakerMode, @o0_2 ConstraintLayout clytTwsTouchMode,
      @o0_2 ConstraintLayout clytTwsVideoMode, @o0_2 FrameLayout flytChooseType,
      @o0_2 FlowLayout flytContent, @o0_2 AppCompatImageView ivBgTouchMode,
      @o0_2 AppCompatImageView ivBsCameraMode, @o0_2 AppCompatImageView ivBsOfflineMode,
      @o0_2 RatioImageView ivBsOfflineVip, @o0_2 AppCompatImageView ivBsTouchMode,
      @o0_2 AppCompatImageView ivBsVoiceMode, @o0_2 AppCompatImageView ivChooseTypeBg,
      @o0_2 AppCompatImageView ivChooseTypeBs, @o0_2 AppCompatImageView ivChooseTypeTws,
      @o0_2 ImageView ivClose, @o0_2 AppCompatImageView ivTwsCameraMode,
      @o0_2 AppCompatImageView ivTwsFreeMode, @o0_2 AppCompatImageView ivTwsOfflineMode,
      @o0_2 RatioImageView ivTwsOfflineVip, @o0_2 AppCompatImageView ivTwsSpeakerMode,
      @o0_2 AppCompatImageView ivTwsTouchMode, @o0_2 AppCompatImageView ivTwsVideoMode,
      @o0_2 RatioImageView ivTwsVideoVip, @o0_2 AppCompatImageView ivType,
      @o0_2 LinearLayout llytChooseTypeBg, @o0_2 LinearLayout llytChooseTypeBs,
      @o0_2 LinearLayout llytChooseTypeContent, @o0_2 LinearLayout llytChooseTypeTws,
      @o0_2 ScrollView svContent, @o0_2 TextView tvBasicServiceTitle,
      @o0_2 TextView tvBgTouchModeDesc, @o0_2 AppCompatImageView tvBgTouchModeDescMore,
      @o0_2 TextView tvBsCameraModeDesc, @o0_2 AppCompatImageView tvBsCameraModeDescMore,
      @o0_2 TextView tvBsCameraModeTitle, @o0_2 TextView tvBsOfflineModeDesc,
      @o0_2 AppCompatImageView tvBsOfflineModeDescMore, @o0_2 TextView tvBsOfflineModeTitle,
      @o0_2 TextView tvBsTouchModeDesc, @o0_2 AppCompatImageView tvBsTouchModeDescMore,
      @o0_2 TextView tvBsTouchModeTitle, @o0_2 TextView tvBsVoiceModeDesc,
      @o0_2 AppCompatImageView tvBsVoiceModeDescMore, @o0_2 TextView tvChooseTypeBg,
      @o0_2 TextView tvChooseTypeBs, @o0_2 TextView tvChooseTypeTws,
      @o0_2 TextView tvDescription, @o0_2 ImageTextView tvDeviceInfo,
      @o0_2 ImageTextView tvDeviceStatus, @o0_2 ImageTextView tvDeviceType,
      @o0_2 TextView tvTwsCameraModeDesc, @o0_2 AppCompatImageView tvTwsCameraModeDescMore,
      @o0_2 TextView tvTwsFreeModeDesc, @o0_2 AppCompatImageView tvTwsFreeModeDescMore,
      @o0_2 TextView tvTwsOfflineModeDesc, @o0_2 AppCompatImageView tvTwsOfflineModeDescMore,
      @o0_2 TextView tvTwsSpeakerModeDesc, @o0_2 AppCompatImageView tvTwsSpeakerModeDescMore,
      @o0_2 TextView tvTwsTouchModeDesc, @o0_2 AppCompatImageView tvTwsTouchModeDescMore,
      @o0_2 TextView tvTwsVideoModeDesc, @o0_2 AppCompatImageView tvTwsVideoModeDescMore,
      @o0_2 MarqueeTextView tvUsage, @o0_2 TextView tvValueAddedServiceTitle,
      @o0_2 BottomActionBar vBottomActionBar, @o0_2 SimpleImageTextItem vConnect) {
    // No null checks are made here, because bind() has already rejected every missing view before
    // calling this constructor.
    this.rootView = rootView;
    this.clHeader = clHeader;
    this.clytBgTouchMode = clytBgTouchMode;
    this.clytBsCameraMode = clytBsCameraMode;
    this.clytBsOfflineMode = clytBsOfflineMode;
    this.clytBsTouchMode = clytBsTouchMode;
    this.clytBsVoiceMode = clytBsVoiceMode;
    this.clytPermissionPrompt = clytPermissionPrompt;
    this.clytTwsCameraMode = clytTwsCameraMode;
    this.clytTwsFreeMode = clytTwsFreeMode;
    this.clytTwsOfflineMode = clytTwsOfflineMode;
    this.clytTwsSpeakerMode = clytTwsSpeakerMode;
    this.clytTwsTouchMode = clytTwsTouchMode;
    this.clytTwsVideoMode = clytTwsVideoMode;
    this.flytChooseType = flytChooseType;
    this.flytContent = flytContent;
    this.ivBgTouchMode = ivBgTouchMode;
    this.ivBsCameraMode = ivBsCameraMode;
    this.ivBsOfflineMode = ivBsOfflineMode;
    this.ivBsOfflineVip = ivBsOfflineVip;
    this.ivBsTouchMode = ivBsTouchMode;
    this.ivBsVoiceMode = ivBsVoiceMode;
    this.ivChooseTypeBg = ivChooseTypeBg;
    this.ivChooseTypeBs = ivChooseTypeBs;
    this.ivChooseTypeTws = ivChooseTypeTws;
    this.ivClose = ivClose;
    this.ivTwsCameraMode = ivTwsCameraMode;
    this.ivTwsFreeMode = ivTwsFreeMode;
    this.ivTwsOfflineMode = ivTwsOfflineMode;
    this.ivTwsOfflineVip = ivTwsOfflineVip;
    this.ivTwsSpeakerMode = ivTwsSpeakerMode;
    this.ivTwsTouchMode = ivTwsTouchMode;
    this.ivTwsVideoMode = ivTwsVideoMode;
    this.ivTwsVideoVip = ivTwsVideoVip;
    this.ivType = ivType;
    this.llytChooseTypeBg = llytChooseTypeBg;
    this.llytChooseTypeBs = llytChooseTypeBs;
    this.llytChooseTypeContent = llytChooseTypeContent;
    this.llytChooseTypeTws = llytChooseTypeTws;
    this.svContent = svContent;
    this.tvBasicServiceTitle = tvBasicServiceTitle;
    this.tvBgTouchModeDesc = tvBgTouchModeDesc;
    this.tvBgTouchModeDescMore = tvBgTouchModeDescMore;
    this.tvBsCameraModeDesc = tvBsCameraModeDesc;
    this.tvBsCameraModeDescMore = tvBsCameraModeDescMore;
    this.tvBsCameraModeTitle = tvBsCameraModeTitle;
    this.tvBsOfflineModeDesc = tvBsOfflineModeDesc;
    this.tvBsOfflineModeDescMore = tvBsOfflineModeDescMore;
    this.tvBsOfflineModeTitle = tvBsOfflineModeTitle;
    this.tvBsTouchModeDesc = tvBsTouchModeDesc;
    this.tvBsTouchModeDescMore = tvBsTouchModeDescMore;
    this.tvBsTouchModeTitle = tvBsTouchModeTitle;
    this.tvBsVoiceModeDesc = tvBsVoiceModeDesc;
    this.tvBsVoiceModeDescMore = tvBsVoiceModeDescMore;
    this.tvChooseTypeBg = tvChooseTypeBg;
    this.tvChooseTypeBs = tvChooseTypeBs;
    this.tvChooseTypeTws = tvChooseTypeTws;
    this.tvDescription = tvDescription;
    this.tvDeviceInfo = tvDeviceInfo;
    this.tvDeviceStatus = tvDeviceStatus;
    this.tvDeviceType = tvDeviceType;
    this.tvTwsCameraModeDesc = tvTwsCameraModeDesc;
    this.tvTwsCameraModeDescMore = tvTwsCameraModeDescMore;
    this.tvTwsFreeModeDesc = tvTwsFreeModeDesc;
    this.tvTwsFreeModeDescMore = tvTwsFreeModeDescMore;
    this.tvTwsOfflineModeDesc = tvTwsOfflineModeDesc;
    this.tvTwsOfflineModeDescMore = tvTwsOfflineModeDescMore;
    this.tvTwsSpeakerModeDesc = tvTwsSpeakerModeDesc;
    this.tvTwsSpeakerModeDescMore = tvTwsSpeakerModeDescMore;
    this.tvTwsTouchModeDesc = tvTwsTouchModeDesc;
    this.tvTwsTouchModeDescMore = tvTwsTouchModeDescMore;
    this.tvTwsVideoModeDesc = tvTwsVideoModeDesc;
    this.tvTwsVideoModeDescMore = tvTwsVideoModeDescMore;
    this.tvUsage = tvUsage;
    this.tvValueAddedServiceTitle = tvValueAddedServiceTitle;
    this.vBottomActionBar = vBottomActionBar;
    this.vConnect = vConnect;
  }

  /**
   * This overrides the supertype's root accessor, so generic code holding the binding can reach
   * the root without knowing this class.
   */
  @Override
  @o0_2
  public ConstraintLayout getRoot() {
    // Returns the same view bind() received, now typed as the layout's root ConstraintLayout.
    return rootView;
  }

  @o0_2
  public static ActivityHomeBinding inflate(@o0_2 LayoutInflater inflater) {
    // With no parent, the root view gets no LayoutParams from its XML layout_* attributes. Use the
    // three-argument form when the root will be added to a known container.
    return inflate(inflater, null, false);
  }

  @o0_2
  public static ActivityHomeBinding inflate(@o0_2 LayoutInflater inflater,
      @q0_2 ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false even when a parent is given. The parent is
    // still passed so the root's layout_* attributes resolve against it. With attach set to true,
    // LayoutInflater would return the parent instead of the inflated root, and bind() needs the
    // root.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    // Attaching is done by hand after inflation, so the returned binding always wraps the layout's
    // own root. A true flag requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so the same required-view checks apply whether the layout was
    // just inflated or built elsewhere.
    return bind(root);
  }

  /**
   * Looks up each required child of rootView by its ID and builds the binding. It throws if any
   * one of them is absent. Each cast follows the view type declared in the layout, so changing a
   * view's class there means changing the cast and field type here too.
   */
  @o0_2
  public static ActivityHomeBinding bind(@o0_2 View rootView) {
    // Assigned just before each lookup, so after a break it still holds the ID that failed. The
    // error message relies on that, which means the order of the checks decides which ID gets
    // reported.
    int id;
    // Every lookup below is required. The first one that returns null breaks out of this block,
    // skips the constructor and falls through to the throw after it. No partially filled binding
    // is ever returned.
    missingId: {
      // The resource ID is cl_header while the field is clHeader. Renaming either one means
      // updating the other by hand.
      id = R.id.cl_header;
      // A view whose ID matches but whose class differs fails the cast with ClassCastException
      // before the null check runs. A null result passes the cast and is caught by the check.
      ConstraintLayout clHeader = (ConstraintLayout) c_2.a(rootView, id);
      if (clHeader == null) {
        break missingId;
      }

      id = R.id.clytBgTouchMode;
      ConstraintLayout clytBgTouchMode = (ConstraintLayout) c_2.a(rootView, id);
      if (clytBgTouchMode == null) {
        break missingId;
      }

      id = R.id.clytBsCameraMode;
      ConstraintLayout clytBsCameraMode = (ConstraintLayout) c_2.a(rootView, id);
      if (clytBsCameraMode == null) {
        break missingId;
      }

      id = R.id.clytBsOfflineMode;
      ConstraintLayout clytBsOfflineMode = (ConstraintLayout) c_2.a(rootView, id);
      if (clytBsOfflineMode == null) {
        break missingId;
      }

      id = R.id.clytBsTouchMode;
      ConstraintLayout clytBsTouchMode = (ConstraintLayout) c_2.a(rootView, id);
      if (clytBsTouchMode == null) {
        break missingId;
      }

      id = R.id.clytBsVoiceMode;
      ConstraintLayout clytBsVoiceMode = (ConstraintLayout) c_2.a(rootView, id);
      if (clytBsVoiceMode == null) {
        break missingId;
      }

      id = R.id.clytPermissionPrompt;
      ConstraintLayout clytPermissionPrompt = (ConstraintLayout) c_2.a(rootView, id);
      if (clytPermissionPrompt == null) {
        break missingId;
      }

      id = R.id.clytTwsCameraMode;
      ConstraintLayout clytTwsCameraMode = (ConstraintLayout) c_2.a(rootView, id);
      if (clytTwsCameraMode == null) {
        break missingId;
      }

      id = R.id.clytTwsFreeMode;
      ConstraintLayout clytTwsFreeMode = (ConstraintLayout) c_2.a(rootView, id);
      if (clytTwsFreeMode == null) {
        break missingId;
      }

      id = R.id.clytTwsOfflineMode;
      ConstraintLayout clytTwsOfflineMode = (ConstraintLayout) c_2.a(rootView, id);
      if (clytTwsOfflineMode == null) {
        break missingId;
      }

      id = R.id.clytTwsSpeakerMode;
      ConstraintLayout clytTwsSpeakerMode = (ConstraintLayout) c_2.a(rootView, id);
      if (clytTwsSpeakerMode == null) {
        break missingId;
      }

      id = R.id.clytTwsTouchMode;
      ConstraintLayout clytTwsTouchMode = (ConstraintLayout) c_2.a(rootView, id);
      if (clytTwsTouchMode == null) {
        break missingId;
      }

      id = R.id.clytTwsVideoMode;
      ConstraintLayout clytTwsVideoMode = (ConstraintLayout) c_2.a(rootView, id);
      if (clytTwsVideoMode == null) {
        break missingId;
      }

      id = R.id.flytChooseType;
      FrameLayout flytChooseType = (FrameLayout) c_2.a(rootView, id);
      if (flytChooseType == null) {
        break missingId;
      }

      id = R.id.flytContent;
      FlowLayout flytContent = (FlowLayout) c_2.a(rootView, id);
      if (flytContent == null) {
        break missingId;
      }

      id = R.id.ivBgTouchMode;
      AppCompatImageView ivBgTouchMode = (AppCompatImageView) c_2.a(rootView, id);
      if (ivBgTouchMode == null) {
        break missingId;
      }

      id = R.id.ivBsCameraMode;
      AppCompatImageView ivBsCameraMode = (AppCompatImageView) c_2.a(rootView, id);
      if (ivBsCameraMode == null) {
        break missingId;
      }

      id = R.id.ivBsOfflineMode;
      AppCompatImageView ivBsOfflineMode = (AppCompatImageView) c_2.a(rootView, id);
      if (ivBsOfflineMode == null) {
        break missingId;
      }

      id = R.id.ivBsOfflineVip;
      // The VIP badges use RatioImageView rather than AppCompatImageView. The layout must declare
      // that class, or this cast fails.
      RatioImageView ivBsOfflineVip = (RatioImageView) c_2.a(rootView, id);
      if (ivBsOfflineVip == null) {
        break missingId;
      }

      id = R.id.ivBsTouchMode;
      AppCompatImageView ivBsTouchMode = (AppCompatImageView) c_2.a(rootView, id);
      if (ivBsTouchMode == null) {
        break missingId;
      }

      id = R.id.ivBsVoiceMode;
      AppCompatImageView ivBsVoiceMode = (AppCompatImageView) c_2.a(rootView, id);
      if (ivBsVoiceMode == null) {
        break missingId;
      }

      id = R.id.ivChooseTypeBg;
      AppCompatImageView ivChooseTypeBg = (AppCompatImageView) c_2.a(rootView, id);
      if (ivChooseTypeBg == null) {
        break missingId;
      }

      id = R.id.ivChooseTypeBs;
      AppCompatImageView ivChooseTypeBs = (AppCompatImageView) c_2.a(rootView, id);
      if (ivChooseTypeBs == null) {
        break missingId;
      }

      id = R.id.ivChooseTypeTws;
      AppCompatImageView ivChooseTypeTws = (AppCompatImageView) c_2.a(rootView, id);
      if (ivChooseTypeTws == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = (ImageView) c_2.a(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivTwsCameraMode;
      AppCompatImageView ivTwsCameraMode = (AppCompatImageView) c_2.a(rootView, id);
      if (ivTwsCameraMode == null) {
        break missingId;
      }

      id = R.id.ivTwsFreeMode;
      AppCompatImageView ivTwsFreeMode = (AppCompatImageView) c_2.a(rootView, id);
      if (ivTwsFreeMode == null) {
        break missingId;
      }

      id = R.id.ivTwsOfflineMode;
      AppCompatImageView ivTwsOfflineMode = (AppCompatImageView) c_2.a(rootView, id);
      if (ivTwsOfflineMode == null) {
        break missingId;
      }

      id = R.id.ivTwsOfflineVip;
      RatioImageView ivTwsOfflineVip = (RatioImageView) c_2.a(rootView, id);
      if (ivTwsOfflineVip == null) {
        break missingId;
      }

      id = R.id.ivTwsSpeakerMode;
      AppCompatImageView ivTwsSpeakerMode = (AppCompatImageView) c_2.a(rootView, id);
      if (ivTwsSpeakerMode == null) {
        break missingId;
      }

      id = R.id.ivTwsTouchMode;
      AppCompatImageView ivTwsTouchMode = (AppCompatImageView) c_2.a(rootView, id);
      if (ivTwsTouchMode == null) {
        break missingId;
      }

      id = R.id.ivTwsVideoMode;
      AppCompatImageView ivTwsVideoMode = (AppCompatImageView) c_2.a(rootView, id);
      if (ivTwsVideoMode == null) {
        break missingId;
      }

      id = R.id.ivTwsVideoVip;
      RatioImageView ivTwsVideoVip = (RatioImageView) c_2.a(rootView, id);
      if (ivTwsVideoVip == null) {
        break missingId;
      }

      id = R.id.ivType;
      AppCompatImageView ivType = (AppCompatImageView) c_2.a(rootView, id);
      if (ivType == null) {
        break missingId;
      }

      id = R.id.llytChooseTypeBg;
      LinearLayout llytChooseTypeBg = (LinearLayout) c_2.a(rootView, id);
      if (llytChooseTypeBg == null) {
        break missingId;
      }

      id = R.id.llytChooseTypeBs;
      LinearLayout llytChooseTypeBs = (LinearLayout) c_2.a(rootView, id);
      if (llytChooseTypeBs == null) {
        break missingId;
      }

      id = R.id.llytChooseTypeContent;
      LinearLayout llytChooseTypeContent = (LinearLayout) c_2.a(rootView, id);
      if (llytChooseTypeContent == null) {
        break missingId;
      }

      id = R.id.llytChooseTypeTws;
      LinearLayout llytChooseTypeTws = (LinearLayout) c_2.a(rootView, id);
      if (llytChooseTypeTws == null) {
        break missingId;
      }

      id = R.id.svContent;
      ScrollView svContent = (ScrollView) c_2.a(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.tvBasicServiceTitle;
      TextView tvBasicServiceTitle = (TextView) c_2.a(rootView, id);
      if (tvBasicServiceTitle == null) {
        break missingId;
      }

      id = R.id.tvBgTouchModeDesc;
      TextView tvBgTouchModeDesc = (TextView) c_2.a(rootView, id);
      if (tvBgTouchModeDesc == null) {
        break missingId;
      }

      // Despite the tv prefix, this is an image view. The cast follows the layout's element type,
      // not the name, and the same holds for every other ...DescMore entry.
      id = R.id.tvBgTouchModeDescMore;
      AppCompatImageView tvBgTouchModeDescMore = (AppCompatImageView) c_2.a(rootView, id);
      if (tvBgTouchModeDescMore == null) {
        break missingId;
      }

      id = R.id.tvBsCameraModeDesc;
      TextView tvBsCameraModeDesc = (TextView) c_2.a(rootView, id);
      if (tvBsCameraModeDesc == null) {
        break missingId;
      }

      id = R.id.tvBsCameraModeDescMore;
      AppCompatImageView tvBsCameraModeDescMore = (AppCompatImageView) c_2.a(rootView, id);
      if (tvBsCameraModeDescMore == null) {
        break missingId;
      }

      id = R.id.tvBsCameraModeTitle;
      TextView tvBsCameraModeTitle = (TextView) c_2.a(rootView, id);
      if (tvBsCameraModeTitle == null) {
        break missingId;
      }

      id = R.id.tvBsOfflineModeDesc;
      TextView tvBsOfflineModeDesc = (TextView) c_2.a(rootView, id);
      if (tvBsOfflineModeDesc == null) {
        break missingId;
      }

      id = R.id.tvBsOfflineModeDescMore;
      AppCompatImageView tvBsOfflineModeDescMore = (AppCompatImageView) c_2.a(rootView, id);
      if (tvBsOfflineModeDescMore == null) {
        break missingId;
      }

      id = R.id.tvBsOfflineModeTitle;
      TextView tvBsOfflineModeTitle = (TextView) c_2.a(rootView, id);
      if (tvBsOfflineModeTitle == null) {
        break missingId;
      }

      id = R.id.tvBsTouchModeDesc;
      TextView tvBsTouchModeDesc = (TextView) c_2.a(rootView, id);
      if (tvBsTouchModeDesc == null) {
        break missingId;
      }

      id = R.id.tvBsTouchModeDescMore;
      AppCompatImageView tvBsTouchModeDescMore = (AppCompatImageView) c_2.a(rootView, id);
      if (tvBsTouchModeDescMore == null) {
        break missingId;
      }

      id = R.id.tvBsTouchModeTitle;
      TextView tvBsTouchModeTitle = (TextView) c_2.a(rootView, id);
      if (tvBsTouchModeTitle == null) {
        break missingId;
      }

      id = R.id.tvBsVoiceModeDesc;
      TextView tvBsVoiceModeDesc = (TextView) c_2.a(rootView, id);
      if (tvBsVoiceModeDesc == null) {
        break missingId;
      }

      id = R.id.tvBsVoiceModeDescMore;
      AppCompatImageView tvBsVoiceModeDescMore = (AppCompatImageView) c_2.a(rootView, id);
      if (tvBsVoiceModeDescMore == null) {
        break missingId;
      }

      id = R.id.tvChooseTypeBg;
      TextView tvChooseTypeBg = (TextView) c_2.a(rootView, id);
      if (tvChooseTypeBg == null) {
        break missingId;
      }

      id = R.id.tvChooseTypeBs;
      TextView tvChooseTypeBs = (TextView) c_2.a(rootView, id);
      if (tvChooseTypeBs == null) {
        break missingId;
      }

      id = R.id.tvChooseTypeTws;
      TextView tvChooseTypeTws = (TextView) c_2.a(rootView, id);
      if (tvChooseTypeTws == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = (TextView) c_2.a(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvDeviceInfo;
      ImageTextView tvDeviceInfo = (ImageTextView) c_2.a(rootView, id);
      if (tvDeviceInfo == null) {
        break missingId;
      }

      id = R.id.tvDeviceStatus;
      ImageTextView tvDeviceStatus = (ImageTextView) c_2.a(rootView, id);
      if (tvDeviceStatus == null) {
        break missingId;
      }

      id = R.id.tvDeviceType;
      ImageTextView tvDeviceType = (ImageTextView) c_2.a(rootView, id);
      if (tvDeviceType == null) {
        break missingId;
      }

      id = R.id.tvTwsCameraModeDesc;
      TextView tvTwsCameraModeDesc = (TextView) c_2.a(rootView, id);
      if (tvTwsCameraModeDesc == null) {
        break missingId;
      }

      id = R.id.tvTwsCameraModeDescMore;
      AppCompatImageView tvTwsCameraModeDescMore = (AppCompatImageView) c_2.a(rootView, id);
      if (tvTwsCameraModeDescMore == null) {
        break missingId;
      }

      id = R.id.tvTwsFreeModeDesc;
      TextView tvTwsFreeModeDesc = (TextView) c_2.a(rootView, id);
      if (tvTwsFreeModeDesc == null) {
        break missingId;
      }

      id = R.id.tvTwsFreeModeDescMore;
      AppCompatImageView tvTwsFreeModeDescMore = (AppCompatImageView) c_2.a(rootView, id);
      if (tvTwsFreeModeDescMore == null) {
        break missingId;
      }

      id = R.id.tvTwsOfflineModeDesc;
      TextView tvTwsOfflineModeDesc = (TextView) c_2.a(rootView, id);
      if (tvTwsOfflineModeDesc == null) {
        break missingId;
      }

      id = R.id.tvTwsOfflineModeDescMore;
      AppCompatImageView tvTwsOfflineModeDescMore = (AppCompatImageView) c_2.a(rootView, id);
      if (tvTwsOfflineModeDescMore == null) {
        break missingId;
      }

      id = R.id.tvTwsSpeakerModeDesc;
      TextView tvTwsSpeakerModeDesc = (TextView) c_2.a(rootView, id);
      if (tvTwsSpeakerModeDesc == null) {
        break missingId;
      }

      id = R.id.tvTwsSpeakerModeDescMore;
      AppCompatImageView tvTwsSpeakerModeDescMore = (AppCompatImageView) c_2.a(rootView, id);
      if (tvTwsSpeakerModeDescMore == null) {
        break missingId;
      }

      id = R.id.tvTwsTouchModeDesc;
      TextView tvTwsTouchModeDesc = (TextView) c_2.a(rootView, id);
      if (tvTwsTouchModeDesc == null) {
        break missingId;
      }

      id = R.id.tvTwsTouchModeDescMore;
      AppCompatImageView tvTwsTouchModeDescMore = (AppCompatImageView) c_2.a(rootView, id);
      if (tvTwsTouchModeDescMore == null) {
        break missingId;
      }

      id = R.id.tvTwsVideoModeDesc;
      TextView tvTwsVideoModeDesc = (TextView) c_2.a(rootView, id);
      if (tvTwsVideoModeDesc == null) {
        break missingId;
      }

      id = R.id.tvTwsVideoModeDescMore;
      AppCompatImageView tvTwsVideoModeDescMore = (AppCompatImageView) c_2.a(rootView, id);
      if (tvTwsVideoModeDescMore == null) {
        break missingId;
      }

      id = R.id.tvUsage;
      // MarqueeTextView is checked as its own type, so a plain TextView under this ID fails the
      // cast.
      MarqueeTextView tvUsage = (MarqueeTextView) c_2.a(rootView, id);
      if (tvUsage == null) {
        break missingId;
      }

      id = R.id.tvValueAddedServiceTitle;
      TextView tvValueAddedServiceTitle = (TextView) c_2.a(rootView, id);
      if (tvValueAddedServiceTitle == null) {
        break missingId;
      }

      id = R.id.vBottomActionBar;
      // This is the app's own bar class from the ui.view package. Its cast ties the layout to that
      // exact class.
      BottomActionBar vBottomActionBar = (BottomActionBar) c_2.a(rootView, id);
      if (vBottomActionBar == null) {
        break missingId;
      }

      id = R.id.vConnect;
      // This is the last required lookup. A new required view needs its own field, constructor
      // parameter, assignment, lookup here and argument in the same position, or the binding goes
      // out of step.
      SimpleImageTextItem vConnect = (SimpleImageTextItem) c_2.a(rootView, id);
      if (vConnect == null) {
        break missingId;
      }

      // The constructor takes its arguments by position, and many neighbours share a type, such as
      // ConstraintLayout, TextView or AppCompatImageView. Swapping two of the same type still
      // compiles but wires the wrong view to a field, so this list must match the parameter order
      // exactly. The cast of rootView is unchecked before this point: a root that is not a
      // ConstraintLayout throws ClassCastException here, even after every child was found.
      return new ActivityHomeBinding((ConstraintLayout) rootView, clHeader, clytBgTouchMode,
          clytBsCameraMode, clytBsOfflineMode, clytBsTouchMode, clytBsVoiceMode,
          clytPermissionPrompt, clytTwsCameraMode, clytTwsFreeMode, clytTwsOfflineMode,
          clytTwsSpeakerMode, clytTwsTouchMode, clytTwsVideoMode, flytChooseType, flytContent,
          ivBgTouchMode, ivBsCameraMode, ivBsOfflineMode, ivBsOfflineVip, ivBsTouchMode,
          ivBsVoiceMode, ivChooseTypeBg, ivChooseTypeBs, ivChooseTypeTws, ivClose, ivTwsCameraMode,
          ivTwsFreeMode, ivTwsOfflineMode, ivTwsOfflineVip, ivTwsSpeakerMode, ivTwsTouchMode,
          ivTwsVideoMode, ivTwsVideoVip, ivType, llytChooseTypeBg, llytChooseTypeBs,
          llytChooseTypeContent, llytChooseTypeTws, svContent, tvBasicServiceTitle,
          tvBgTouchModeDesc, tvBgTouchModeDescMore, tvBsCameraModeDesc, tvBsCameraModeDescMore,
          tvBsCameraModeTitle, tvBsOfflineModeDesc, tvBsOfflineModeDescMore, tvBsOfflineModeTitle,
          tvBsTouchModeDesc, tvBsTouchModeDescMore, tvBsTouchModeTitle, tvBsVoiceModeDesc,
          tvBsVoiceModeDescMore, tvChooseTypeBg, tvChooseTypeBs, tvChooseTypeTws, tvDescription,
          tvDeviceInfo, tvDeviceStatus, tvDeviceType, tvTwsCameraModeDesc,
          tvTwsCameraModeDescMore, tvTwsFreeModeDesc, tvTwsFreeModeDescMore, tvTwsOfflineModeDesc,
          tvTwsOfflineModeDescMore, tvTwsSpeakerModeDesc, tvTwsSpeakerModeDescMore,
          tvTwsTouchModeDesc, tvTwsTouchModeDescMore, tvTwsVideoModeDesc, tvTwsVideoModeDescMore,
          tvUsage, tvValueAddedServiceTitle, vBottomActionBar, vConnect);
    }
    // Turns the failing numeric ID into its resource entry name, so the message reads as a layout
    // name rather than a bare integer. getResourceName throws Resources.NotFoundException if the
    // ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException. Callers that catch other exception
    // types will not catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
