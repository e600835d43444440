/*
 * Holds typed references to the views of the activity_home layout, so callers can reach each one
 * without repeated lookups. A caller gets an instance from one of the inflate methods, which
 * inflate the layout and pass its root to bind, or calls bind directly on a view it has already
 * inflated. bind looks up each required child by resource ID in a fixed order. If a lookup returns
 * null, it stops and throws a NullPointerException naming that ID. Once built, the object only
 * keeps references: every field is final and set once by the private constructor, and getRoot
 * returns the top-level ConstraintLayout.
 */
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import link.zhidou.free.talk.R;
import link.zhidou.free.talk.ui.view.BottomActionBar;
import link.zhidou.zdwidget.imageview.RatioImageView;
import link.zhidou.zdwidget.layout.FlowLayout;
import link.zhidou.zdwidget.listitem.SimpleImageTextItem;
import link.zhidou.zdwidget.textview.ImageTextView;
import link.zhidou.zdwidget.textview.MarqueeTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Implements ViewBinding so generic code can ask any binding for its root view through getRoot. No
 * instance exists until bind has found every view it looks up, so callers never need to null-check
 * the public fields.
 */
public final class ActivityHomeBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind casts the view it was given to
   * ConstraintLayout before storing it here, so a layout whose top-level element is another type
   * fails in bind with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up under the ID cl_header, not under a name matching this field. Renaming the field
   * does not change which view bind finds; only the ID passed to findChildViewById does that.
   */
  @NonNull
  public final ConstraintLayout clHeader;

  /**
   * The ConstraintLayout fields from here through clytTwsVideoMode are filled by consecutive
   * lookups near the top of bind. A layout that lacks any of them makes bind throw before later
   * views are looked up.
   */
  @NonNull
  public final ConstraintLayout clytBgTouchMode;

  @NonNull
  public final ConstraintLayout clytBsCameraMode;

  @NonNull
  public final ConstraintLayout clytBsOfflineMode;

  @NonNull
  public final ConstraintLayout clytBsTouchMode;

  @NonNull
  public final ConstraintLayout clytBsVoiceMode;

  @NonNull
  public final ConstraintLayout clytPermissionPrompt;

  @NonNull
  public final ConstraintLayout clytTwsCameraMode;

  @NonNull
  public final ConstraintLayout clytTwsFreeMode;

  @NonNull
  public final ConstraintLayout clytTwsOfflineMode;

  @NonNull
  public final ConstraintLayout clytTwsSpeakerMode;

  @NonNull
  public final ConstraintLayout clytTwsTouchMode;

  @NonNull
  public final ConstraintLayout clytTwsVideoMode;

  /**
   * Declared as a plain FrameLayout, so bind casts to that type. If the layout element under this
   * ID is of an unrelated class, the cast fails with a ClassCastException rather than the
   * missing-view exception.
   */
  @NonNull
  public final FrameLayout flytChooseType;

  /**
   * Typed as the widget library's FlowLayout. The layout element under flytContent must be that
   * class or a subclass for bind's cast to succeed.
   */
  @NonNull
  public final FlowLayout flytContent;

  /**
   * The image fields typed AppCompatImageView accept any view of that class or a subclass.
   * Changing the element type in the layout to an unrelated image class would break the cast in
   * bind for that ID.
   */
  @NonNull
  public final AppCompatImageView ivBgTouchMode;

  @NonNull
  public final AppCompatImageView ivBsCameraMode;

  @NonNull
  public final AppCompatImageView ivBsOfflineMode;

  /**
   * One of three RatioImageView fields, alongside ivTwsOfflineVip and ivTwsVideoVip. The others in
   * this group are AppCompatImageView, so moving a view between these declared types also requires
   * changing the cast in bind.
   */
  @NonNull
  public final RatioImageView ivBsOfflineVip;

  @NonNull
  public final AppCompatImageView ivBsTouchMode;

  @NonNull
  public final AppCompatImageView ivBsVoiceMode;

  @NonNull
  public final AppCompatImageView ivChooseTypeBg;

  @NonNull
  public final AppCompatImageView ivChooseTypeBs;

  @NonNull
  public final AppCompatImageView ivChooseTypeTws;

  /**
   * Typed as the framework ImageView rather than AppCompatImageView, unlike its neighbours. bind
   * casts to ImageView, which also accepts an AppCompatImageView.
   */
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final AppCompatImageView ivTwsCameraMode;

  @NonNull
  public final AppCompatImageView ivTwsFreeMode;

  @NonNull
  public final AppCompatImageView ivTwsOfflineMode;

  @NonNull
  public final RatioImageView ivTwsOfflineVip;

  @NonNull
  public final AppCompatImageView ivTwsSpeakerMode;

  @NonNull
  public final AppCompatImageView ivTwsTouchMode;

  @NonNull
  public final AppCompatImageView ivTwsVideoMode;

  @NonNull
  public final RatioImageView ivTwsVideoVip;

  @NonNull
  public final AppCompatImageView ivType;

  /**
   * The four LinearLayout fields share the llyt prefix and are looked up one after another in
   * bind, in the order Bg, Bs, Content, Tws.
   */
  @NonNull
  public final LinearLayout llytChooseTypeBg;

  @NonNull
  public final LinearLayout llytChooseTypeBs;

  @NonNull
  public final LinearLayout llytChooseTypeContent;

  @NonNull
  public final LinearLayout llytChooseTypeTws;

  /**
   * The ScrollView under the svContent ID. bind requires it like every other field, so it cannot
   * be removed from the layout without also removing it here, from the constructor and from bind.
   */
  @NonNull
  public final ScrollView svContent;

  /**
   * Fields prefixed tv are mostly TextView. The ones ending in DescMore are AppCompatImageView
   * instead, so code that treats every tv field as text would fail to compile against those.
   */
  @NonNull
  public final TextView tvBasicServiceTitle;

  @NonNull
  public final TextView tvBgTouchModeDesc;

  /**
   * Despite the tv prefix, this and every other DescMore field is an AppCompatImageView. bind
   * casts the looked-up view to that class, not to TextView.
   */
  @NonNull
  public final AppCompatImageView tvBgTouchModeDescMore;

  @NonNull
  public final TextView tvBsCameraModeDesc;

  @NonNull
  public final AppCompatImageView tvBsCameraModeDescMore;

  @NonNull
  public final TextView tvBsCameraModeTitle;

  @NonNull
  public final TextView tvBsOfflineModeDesc;

  @NonNull
  public final AppCompatImageView tvBsOfflineModeDescMore;

  @NonNull
  public final TextView tvBsOfflineModeTitle;

  @NonNull
  public final TextView tvBsTouchModeDesc;

  @NonNull
  public final AppCompatImageView tvBsTouchModeDescMore;

  @NonNull
  public final TextView tvBsTouchModeTitle;

  @NonNull
  public final TextView tvBsVoiceModeDesc;

  @NonNull
  public final AppCompatImageView tvBsVoiceModeDescMore;

  @NonNull
  public final TextView tvChooseTypeBg;

  @NonNull
  public final TextView tvChooseTypeBs;

  @NonNull
  public final TextView tvChooseTypeTws;

  @NonNull
  public final TextView tvDescription;

  /**
   * tvDeviceInfo, tvDeviceStatus and tvDeviceType are the library's ImageTextView, not TextView.
   * They are looked up consecutively in bind under IDs of the same names.
   */
  @NonNull
  public final ImageTextView tvDeviceInfo;

  @NonNull
  public final ImageTextView tvDeviceStatus;

  @NonNull
  public final ImageTextView tvDeviceType;

  @NonNull
  public final TextView tvTwsCameraModeDesc;

  @NonNull
  public final AppCompatImageView tvTwsCameraModeDescMore;

  @NonNull
  public final TextView tvTwsFreeModeDesc;

  @NonNull
  public final AppCompatImageView tvTwsFreeModeDescMore;

  @NonNull
  public final TextView tvTwsOfflineModeDesc;

  @NonNull
  public final AppCompatImageView tvTwsOfflineModeDescMore;

  @NonNull
  public final TextView tvTwsSpeakerModeDesc;

  @NonNull
  public final AppCompatImageView tvTwsSpeakerModeDescMore;

  @NonNull
  public final TextView tvTwsTouchModeDesc;

  @NonNull
  public final AppCompatImageView tvTwsTouchModeDescMore;

  @NonNull
  public final TextView tvTwsVideoModeDesc;

  @NonNull
  public final AppCompatImageView tvTwsVideoModeDescMore;

  /**
   * Typed as the library's MarqueeTextView. bind's cast fails unless the view under tvUsage is
   * that class or a subclass.
   */
  @NonNull
  public final MarqueeTextView tvUsage;

  @NonNull
  public final TextView tvValueAddedServiceTitle;

  /**
   * A BottomActionBar from the app's own ui.view package, looked up under vBottomActionBar near
   * the end of bind's sequence.
   */
  @NonNull
  public final BottomActionBar vBottomActionBar;

  /**
   * The last view bind looks up. Because each earlier lookup must succeed first, a missing
   * vConnect is reported only when every other view is present.
   */
  @NonNull
  public final SimpleImageTextItem vConnect;

  /**
   * Private, so bind is the only way to create an instance, and bind calls it only after every
   * lookup has returned non-null. The parameter order must match the argument order in bind
   * exactly. Most parameters share a declared type with their neighbours, so swapping two of them
   * would still compile and silently bind the wrong views.
   */
  private ActivityHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clHeader, @NonNull ConstraintLayout clytBgTouchMode,
      @NonNull ConstraintLayout clytBsCameraMode, @NonNull ConstraintLayout clytBsOfflineMode,
      @NonNull ConstraintLayout clytBsTouchMode, @NonNull ConstraintLayout clytBsVoiceMode,
      @NonNull ConstraintLayout clytPermissionPrompt,
      @NonNull ConstraintLayout clytTwsCameraMode, @NonNull ConstraintLayout clytTwsFreeMode,
      @NonNull ConstraintLayout clytTwsOfflineMode,
      @NonNull ConstraintLayout clytTwsSpeakerMode, @NonNull ConstraintLayout clytTwsTouchMode,
      @NonNull ConstraintLayout clytTwsVideoMode, @NonNull FrameLayout flytChooseType,
      @NonNull FlowLayout flytContent, @NonNull AppCompatImageView ivBgTouchMode,
      @NonNull AppCompatImageView ivBsCameraMode, @NonNull AppCompatImageView ivBsOfflineMode,
      @NonNull RatioImageView ivBsOfflineVip, @NonNull AppCompatImageView ivBsTouchMode,
      @NonNull AppCompatImageView ivBsVoiceMode, @NonNull AppCompatImageView ivChooseTypeBg,
      @NonNull AppCompatImageView ivChooseTypeBs, @NonNull AppCompatImageView ivChooseTypeTws,
      @NonNull ImageView ivClose, @NonNull AppCompatImageView ivTwsCameraMode,
      @NonNull AppCompatImageView ivTwsFreeMode, @NonNull AppCompatImageView ivTwsOfflineMode,
      @NonNull RatioImageView ivTwsOfflineVip, @NonNull AppCompatImageView ivTwsSpeakerMode,
      @NonNull AppCompatImageView ivTwsTouchMode, @NonNull AppCompatImageView ivTwsVideoMode,
      @NonNull RatioImageView ivTwsVideoVip, @NonNull AppCompatImageView ivType,
      @NonNull LinearLayout llytChooseTypeBg, @NonNull LinearLayout llytChooseTypeBs,
      @NonNull LinearLayout llytChooseTypeContent, @NonNull LinearLayout llytChooseTypeTws,
      @NonNull ScrollView svContent, @NonNull TextView tvBasicServiceTitle,
      @NonNull TextView tvBgTouchModeDesc, @NonNull AppCompatImageView tvBgTouchModeDescMore,
      @NonNull TextView tvBsCameraModeDesc, @NonNull AppCompatImageView tvBsCameraModeDescMore,
      @NonNull TextView tvBsCameraModeTitle, @NonNull TextView tvBsOfflineModeDesc,
      @NonNull AppCompatImageView tvBsOfflineModeDescMore, @NonNull TextView tvBsOfflineModeTitle,
      @NonNull TextView tvBsTouchModeDesc, @NonNull AppCompatImageView tvBsTouchModeDescMore,
      @NonNull TextView tvBsTouchModeTitle, @NonNull TextView tvBsVoiceModeDesc,
      @NonNull AppCompatImageView tvBsVoiceModeDescMore, @NonNull TextView tvChooseTypeBg,
      @NonNull TextView tvChooseTypeBs, @NonNull TextView tvChooseTypeTws,
      @NonNull TextView tvDescription, @NonNull ImageTextView tvDeviceInfo,
      @NonNull ImageTextView tvDeviceStatus, @NonNull ImageTextView tvDeviceType,
      @NonNull TextView tvTwsCameraModeDesc, @NonNull AppCompatImageView tvTwsCameraModeDescMore,
      @NonNull TextView tvTwsFreeModeDesc, @NonNull AppCompatImageView tvTwsFreeModeDescMore,
      @NonNull TextView tvTwsOfflineModeDesc, @NonNull AppCompatImageView tvTwsOfflineModeDescMore,
      @NonNull TextView tvTwsSpeakerModeDesc, @NonNull AppCompatImageView tvTwsSpeakerModeDescMore,
      @NonNull TextView tvTwsTouchModeDesc, @NonNull AppCompatImageView tvTwsTouchModeDescMore,
      @NonNull TextView tvTwsVideoModeDesc, @NonNull AppCompatImageView tvTwsVideoModeDescMore,
      @NonNull MarqueeTextView tvUsage, @NonNull TextView tvValueAddedServiceTitle,
      @NonNull BottomActionBar vBottomActionBar, @NonNull SimpleImageTextItem vConnect) {
    // Plain field assignments with no checks. The non-null guarantee for every field comes
    // entirely from the checks bind makes before calling this constructor.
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
   * Satisfies ViewBinding. Callers typically pass this root to an activity's setContentView after
   * inflating.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object that was passed to bind. No lookup happens here.
    return rootView;
  }

  /**
   * Convenience form for inflating without a parent. Passing null and false means the root view
   * gets no layout params from a parent and is not added to any hierarchy.
   */
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the three-argument form with attachToParent false, so the null parent is never
    // dereferenced on this path.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the method calls parent.addView
   * on it. With parent given and attachToParent false, parent only supplies layout params during
   * inflation.
   */
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, so the returned View is the layout root itself rather
    // than the parent. That is what bind expects, because it casts this view to ConstraintLayout
    // and searches beneath it.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    // The attach happens here, after inflation, instead of inside inflater.inflate. This keeps
    // root pointing at the layout's top view whichever way the flag is set.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups run on the fully inflated tree. If the layout file is missing any required ID, this
    // call throws instead of returning a partial binding.
    return bind(root);
  }

  /**
   * Builds a binding from a view that is already inflated, for example one returned by inflate or
   * supplied by a fragment. rootView must be the top-level ConstraintLayout of activity_home. Each
   * field is filled by searching beneath rootView for its ID, in the order written below.
   */
  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that it still holds the last ID tried when a break
    // jumps past the return. The error message after the block is built from that value.
    int id;
    // Labelled block used as a single exit for every failed lookup. Any break leaves the block and
    // falls through to the throw. The successful path returns from inside the block and never
    // reaches the code after it.
    missingId: {
      // Each step assigns id before searching, so id always names the view currently being looked
      // up. For example, if ivClose is absent, the steps for cl_header through ivChooseTypeTws
      // succeed, id becomes R.id.ivClose, the search returns null, and the break leaves id holding
      // that value.
      id = R.id.cl_header;
      // findChildViewById searches the children of rootView for the ID and returns null when
      // nothing matches. The cast is applied to whatever it finds, so a view of the wrong class
      // throws ClassCastException here rather than being reported as missing.
      ConstraintLayout clHeader = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clHeader == null) {
        break missingId;
      }

      // The same pattern repeats for every field: set id, search, cast, break on null. Only the
      // first missing view in this sequence is reported, even when several are absent.
      id = R.id.clytBgTouchMode;
      ConstraintLayout clytBgTouchMode = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clytBgTouchMode == null) {
        break missingId;
      }

      id = R.id.clytBsCameraMode;
      ConstraintLayout clytBsCameraMode = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clytBsCameraMode == null) {
        break missingId;
      }

      id = R.id.clytBsOfflineMode;
      ConstraintLayout clytBsOfflineMode = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clytBsOfflineMode == null) {
        break missingId;
      }

      id = R.id.clytBsTouchMode;
      ConstraintLayout clytBsTouchMode = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clytBsTouchMode == null) {
        break missingId;
      }

      id = R.id.clytBsVoiceMode;
      ConstraintLayout clytBsVoiceMode = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clytBsVoiceMode == null) {
        break missingId;
      }

      id = R.id.clytPermissionPrompt;
      ConstraintLayout clytPermissionPrompt = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clytPermissionPrompt == null) {
        break missingId;
      }

      id = R.id.clytTwsCameraMode;
      ConstraintLayout clytTwsCameraMode = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clytTwsCameraMode == null) {
        break missingId;
      }

      id = R.id.clytTwsFreeMode;
      ConstraintLayout clytTwsFreeMode = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clytTwsFreeMode == null) {
        break missingId;
      }

      id = R.id.clytTwsOfflineMode;
      ConstraintLayout clytTwsOfflineMode = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clytTwsOfflineMode == null) {
        break missingId;
      }

      id = R.id.clytTwsSpeakerMode;
      ConstraintLayout clytTwsSpeakerMode = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clytTwsSpeakerMode == null) {
        break missingId;
      }

      id = R.id.clytTwsTouchMode;
      ConstraintLayout clytTwsTouchMode = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clytTwsTouchMode == null) {
        break missingId;
      }

      id = R.id.clytTwsVideoMode;
      ConstraintLayout clytTwsVideoMode = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clytTwsVideoMode == null) {
        break missingId;
      }

      id = R.id.flytChooseType;
      FrameLayout flytChooseType = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flytChooseType == null) {
        break missingId;
      }

      id = R.id.flytContent;
      FlowLayout flytContent = (FlowLayout) ViewBindings.findChildViewById(rootView, id);
      if (flytContent == null) {
        break missingId;
      }

      // Image views start here. Like the layouts above, each result is cast to the declared field
      // type before the null check.
      id = R.id.ivBgTouchMode;
      AppCompatImageView ivBgTouchMode = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBgTouchMode == null) {
        break missingId;
      }

      id = R.id.ivBsCameraMode;
      AppCompatImageView ivBsCameraMode = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBsCameraMode == null) {
        break missingId;
      }

      id = R.id.ivBsOfflineMode;
      AppCompatImageView ivBsOfflineMode = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBsOfflineMode == null) {
        break missingId;
      }

      id = R.id.ivBsOfflineVip;
      RatioImageView ivBsOfflineVip = (RatioImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBsOfflineVip == null) {
        break missingId;
      }

      id = R.id.ivBsTouchMode;
      AppCompatImageView ivBsTouchMode = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBsTouchMode == null) {
        break missingId;
      }

      id = R.id.ivBsVoiceMode;
      AppCompatImageView ivBsVoiceMode = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBsVoiceMode == null) {
        break missingId;
      }

      id = R.id.ivChooseTypeBg;
      AppCompatImageView ivChooseTypeBg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivChooseTypeBg == null) {
        break missingId;
      }

      id = R.id.ivChooseTypeBs;
      AppCompatImageView ivChooseTypeBs = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivChooseTypeBs == null) {
        break missingId;
      }

      id = R.id.ivChooseTypeTws;
      AppCompatImageView ivChooseTypeTws = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivChooseTypeTws == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivTwsCameraMode;
      AppCompatImageView ivTwsCameraMode = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTwsCameraMode == null) {
        break missingId;
      }

      id = R.id.ivTwsFreeMode;
      AppCompatImageView ivTwsFreeMode = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTwsFreeMode == null) {
        break missingId;
      }

      id = R.id.ivTwsOfflineMode;
      AppCompatImageView ivTwsOfflineMode = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTwsOfflineMode == null) {
        break missingId;
      }

      id = R.id.ivTwsOfflineVip;
      RatioImageView ivTwsOfflineVip = (RatioImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTwsOfflineVip == null) {
        break missingId;
      }

      id = R.id.ivTwsSpeakerMode;
      AppCompatImageView ivTwsSpeakerMode = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTwsSpeakerMode == null) {
        break missingId;
      }

      id = R.id.ivTwsTouchMode;
      AppCompatImageView ivTwsTouchMode = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTwsTouchMode == null) {
        break missingId;
      }

      id = R.id.ivTwsVideoMode;
      AppCompatImageView ivTwsVideoMode = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTwsVideoMode == null) {
        break missingId;
      }

      id = R.id.ivTwsVideoVip;
      RatioImageView ivTwsVideoVip = (RatioImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTwsVideoVip == null) {
        break missingId;
      }

      id = R.id.ivType;
      AppCompatImageView ivType = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivType == null) {
        break missingId;
      }

      id = R.id.llytChooseTypeBg;
      LinearLayout llytChooseTypeBg = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llytChooseTypeBg == null) {
        break missingId;
      }

      id = R.id.llytChooseTypeBs;
      LinearLayout llytChooseTypeBs = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llytChooseTypeBs == null) {
        break missingId;
      }

      id = R.id.llytChooseTypeContent;
      LinearLayout llytChooseTypeContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llytChooseTypeContent == null) {
        break missingId;
      }

      id = R.id.llytChooseTypeTws;
      LinearLayout llytChooseTypeTws = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llytChooseTypeTws == null) {
        break missingId;
      }

      // Only views found under rootView count. A view with this ID elsewhere in the window would
      // not satisfy the lookup.
      id = R.id.svContent;
      ScrollView svContent = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.tvBasicServiceTitle;
      TextView tvBasicServiceTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBasicServiceTitle == null) {
        break missingId;
      }

      id = R.id.tvBgTouchModeDesc;
      TextView tvBgTouchModeDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBgTouchModeDesc == null) {
        break missingId;
      }

      // The DescMore lookups cast to AppCompatImageView even though the ID names start with tv.
      // Changing either the layout element or this cast alone would produce a ClassCastException.
      id = R.id.tvBgTouchModeDescMore;
      AppCompatImageView tvBgTouchModeDescMore = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (tvBgTouchModeDescMore == null) {
        break missingId;
      }

      id = R.id.tvBsCameraModeDesc;
      TextView tvBsCameraModeDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBsCameraModeDesc == null) {
        break missingId;
      }

      id = R.id.tvBsCameraModeDescMore;
      AppCompatImageView tvBsCameraModeDescMore = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (tvBsCameraModeDescMore == null) {
        break missingId;
      }

      id = R.id.tvBsCameraModeTitle;
      TextView tvBsCameraModeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBsCameraModeTitle == null) {
        break missingId;
      }

      id = R.id.tvBsOfflineModeDesc;
      TextView tvBsOfflineModeDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBsOfflineModeDesc == null) {
        break missingId;
      }

      id = R.id.tvBsOfflineModeDescMore;
      AppCompatImageView tvBsOfflineModeDescMore = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (tvBsOfflineModeDescMore == null) {
        break missingId;
      }

      id = R.id.tvBsOfflineModeTitle;
      TextView tvBsOfflineModeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBsOfflineModeTitle == null) {
        break missingId;
      }

      id = R.id.tvBsTouchModeDesc;
      TextView tvBsTouchModeDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBsTouchModeDesc == null) {
        break missingId;
      }

      id = R.id.tvBsTouchModeDescMore;
      AppCompatImageView tvBsTouchModeDescMore = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (tvBsTouchModeDescMore == null) {
        break missingId;
      }

      id = R.id.tvBsTouchModeTitle;
      TextView tvBsTouchModeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBsTouchModeTitle == null) {
        break missingId;
      }

      id = R.id.tvBsVoiceModeDesc;
      TextView tvBsVoiceModeDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBsVoiceModeDesc == null) {
        break missingId;
      }

      id = R.id.tvBsVoiceModeDescMore;
      AppCompatImageView tvBsVoiceModeDescMore = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (tvBsVoiceModeDescMore == null) {
        break missingId;
      }

      id = R.id.tvChooseTypeBg;
      TextView tvChooseTypeBg = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvChooseTypeBg == null) {
        break missingId;
      }

      id = R.id.tvChooseTypeBs;
      TextView tvChooseTypeBs = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvChooseTypeBs == null) {
        break missingId;
      }

      id = R.id.tvChooseTypeTws;
      TextView tvChooseTypeTws = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvChooseTypeTws == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // The three device views are cast to the library's ImageTextView. Their IDs must stay on
      // views of that class for bind to succeed.
      id = R.id.tvDeviceInfo;
      ImageTextView tvDeviceInfo = (ImageTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceInfo == null) {
        break missingId;
      }

      id = R.id.tvDeviceStatus;
      ImageTextView tvDeviceStatus = (ImageTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceStatus == null) {
        break missingId;
      }

      id = R.id.tvDeviceType;
      ImageTextView tvDeviceType = (ImageTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceType == null) {
        break missingId;
      }

      id = R.id.tvTwsCameraModeDesc;
      TextView tvTwsCameraModeDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTwsCameraModeDesc == null) {
        break missingId;
      }

      id = R.id.tvTwsCameraModeDescMore;
      AppCompatImageView tvTwsCameraModeDescMore = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (tvTwsCameraModeDescMore == null) {
        break missingId;
      }

      id = R.id.tvTwsFreeModeDesc;
      TextView tvTwsFreeModeDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTwsFreeModeDesc == null) {
        break missingId;
      }

      id = R.id.tvTwsFreeModeDescMore;
      AppCompatImageView tvTwsFreeModeDescMore = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (tvTwsFreeModeDescMore == null) {
        break missingId;
      }

      id = R.id.tvTwsOfflineModeDesc;
      TextView tvTwsOfflineModeDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTwsOfflineModeDesc == null) {
        break missingId;
      }

      id = R.id.tvTwsOfflineModeDescMore;
      AppCompatImageView tvTwsOfflineModeDescMore = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (tvTwsOfflineModeDescMore == null) {
        break missingId;
      }

      id = R.id.tvTwsSpeakerModeDesc;
      TextView tvTwsSpeakerModeDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTwsSpeakerModeDesc == null) {
        break missingId;
      }

      id = R.id.tvTwsSpeakerModeDescMore;
      AppCompatImageView tvTwsSpeakerModeDescMore = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (tvTwsSpeakerModeDescMore == null) {
        break missingId;
      }

      id = R.id.tvTwsTouchModeDesc;
      TextView tvTwsTouchModeDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTwsTouchModeDesc == null) {
        break missingId;
      }

      id = R.id.tvTwsTouchModeDescMore;
      AppCompatImageView tvTwsTouchModeDescMore = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (tvTwsTouchModeDescMore == null) {
        break missingId;
      }

      id = R.id.tvTwsVideoModeDesc;
      TextView tvTwsVideoModeDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTwsVideoModeDesc == null) {
        break missingId;
      }

      id = R.id.tvTwsVideoModeDescMore;
      AppCompatImageView tvTwsVideoModeDescMore = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (tvTwsVideoModeDescMore == null) {
        break missingId;
      }

      id = R.id.tvUsage;
      MarqueeTextView tvUsage = (MarqueeTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUsage == null) {
        break missingId;
      }

      id = R.id.tvValueAddedServiceTitle;
      TextView tvValueAddedServiceTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvValueAddedServiceTitle == null) {
        break missingId;
      }

      id = R.id.vBottomActionBar;
      BottomActionBar vBottomActionBar = (BottomActionBar) ViewBindings.findChildViewById(rootView, id);
      if (vBottomActionBar == null) {
        break missingId;
      }

      // Final lookup. Once it passes, every argument for the constructor below is known to be
      // non-null.
      id = R.id.vConnect;
      SimpleImageTextItem vConnect = (SimpleImageTextItem) ViewBindings.findChildViewById(rootView, id);
      if (vConnect == null) {
        break missingId;
      }

      // Reached only when all lookups succeed. The cast of rootView to ConstraintLayout happens
      // here, after the child lookups, so a wrong root type is detected only once every child has
      // been found. The argument list must stay in the constructor's parameter order.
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
    // Reached only through a break. getResourceName turns the integer ID into its
    // package:type/entry form, so a missing ivClose is reported with a name ending in id/ivClose
    // instead of a bare number. If id did not resolve to a resource, getResourceName would throw
    // its own exception before this message is built.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException so that callers of bind and inflate see a single failure
    // type for a missing view. The message carries the resource name of the first ID that was not
    // found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
