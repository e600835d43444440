/*
 * Binds the video call screen's layout to typed view references. inflate creates the layout tree
 * and hands it to bind. bind looks up every required child view by id and passes them to the
 * private constructor, which stores them as final fields next to the root ConstraintLayout. bind
 * is the only place the tree is checked. It stops at the first id it cannot find and throws with
 * that id's resource name, so callers never receive a partly filled instance.
 */
package link.zhidou.video.call.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import link.zhidou.video.call.R;
import link.zhidou.video.call.weight.DragFloatActionView;
import link.zhidou.zdwidget.actionbar.CommonLanguageActionBar;
import link.zhidou.zdwidget.textview.MarqueeTextView;

/**
 * Instances come only from bind, after every lookup has succeeded, so each public field refers to
 * a live view in the same tree as the root.
 */
public final class CallsActivityVideoCallBinding implements ViewBinding {
  /**
   * The root stays private and is reached through getRoot, which is what the ViewBinding interface
   * exposes to generic callers.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Chronometer chronometer;

  @NonNull
  public final ConstraintLayout clInvited;

  @NonNull
  public final ConstraintLayout clVideoCall;

  @NonNull
  public final ConstraintLayout clytPermissionPrompt;

  @NonNull
  public final ImageView imVideoHornOn;

  @NonNull
  public final ImageView imVideoSoundOn;

  @NonNull
  public final ImageView ivAnswer;

  @NonNull
  public final ImageView ivCancelVideoCall;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivRefuse;

  @NonNull
  public final LinearLayout llytLoading;

  @NonNull
  public final FrameLayout localVideoViewContainer;

  @NonNull
  public final ProgressBar pbLoading;

  /**
   * This container is typed as the custom DragFloatActionView, while its sibling below is a plain
   * FrameLayout. If the layout declares another class under this id, the typed assignment in bind
   * fails with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final DragFloatActionView remoteVideoViewContainer;

  @NonNull
  public final FrameLayout remoteVideoViewContainerFl;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final MarqueeTextView tvDescription;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final MarqueeTextView tvUsage;

  @NonNull
  public final CommonLanguageActionBar vLangActionBar;

  /**
   * The constructor does no checks of its own because bind has already rejected any null lookup;
   * it just copies each argument into its field.
   */
  private CallsActivityVideoCallBinding(@NonNull ConstraintLayout rootView,
      @NonNull Chronometer chronometer, @NonNull ConstraintLayout clInvited,
      @NonNull ConstraintLayout clVideoCall, @NonNull ConstraintLayout clytPermissionPrompt,
      @NonNull ImageView imVideoHornOn, @NonNull ImageView imVideoSoundOn,
      @NonNull ImageView ivAnswer, @NonNull ImageView ivCancelVideoCall, @NonNull ImageView ivClose,
      @NonNull ImageView ivRefuse, @NonNull LinearLayout llytLoading,
      @NonNull FrameLayout localVideoViewContainer, @NonNull ProgressBar pbLoading,
      @NonNull DragFloatActionView remoteVideoViewContainer,
        @NonNull FrameLayout remoteVideoViewContainerFl, @NonNull RecyclerView rvContent,
      @NonNull MarqueeTextView tvDescription, @NonNull TextView tvTip,
      @NonNull MarqueeTextView tvUsage, @NonNull CommonLanguageActionBar vLangActionBar) {
    this.rootView = rootView;
    this.chronometer = chronometer;
    this.clInvited = clInvited;
    this.clVideoCall = clVideoCall;
    this.clytPermissionPrompt = clytPermissionPrompt;
    this.imVideoHornOn = imVideoHornOn;
    this.imVideoSoundOn = imVideoSoundOn;
    this.ivAnswer = ivAnswer;
    this.ivCancelVideoCall = ivCancelVideoCall;
    this.ivClose = ivClose;
    this.ivRefuse = ivRefuse;
    this.llytLoading = llytLoading;
    this.localVideoViewContainer = localVideoViewContainer;
    this.pbLoading = pbLoading;
    this.remoteVideoViewContainer = remoteVideoViewContainer;
    this.remoteVideoViewContainerFl = remoteVideoViewContainerFl;
    this.rvContent = rvContent;
    this.tvDescription = tvDescription;
    this.tvTip = tvTip;
    this.tvUsage = tvUsage;
    this.vLangActionBar = vLangActionBar;
  }

  /**
   * getRoot returns the same ConstraintLayout that bind received, so adding it to a window shows
   * every bound view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallsActivityVideoCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallsActivityVideoCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, LayoutInflater would return the parent rather
    // than the inflated layout, and bind needs the layout root itself to cast.
    View root = inflater.inflate(R.layout.calls_activity_video_call, parent, false);
    // A true flag with a null parent fails with NullPointerException at addView; callers that
    // attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallsActivityVideoCallBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that the first missing view can be reported.
    int id;
    // Each step assigns id before its lookup, so a break leaves id holding the failing resource.
    // For example, if chronometer is found but cl_invited is absent, id is R.id.cl_invited when
    // control reaches the error below. The remaining lookups are skipped.
    missingId: {
      id = R.id.chronometer;
      // findChildViewById searches the views under rootView, not rootView itself, and returns null
      // when nothing matches or rootView is not a ViewGroup; that null drives the break.
      Chronometer chronometer = ViewBindings.findChildViewById(rootView, id);
      if (chronometer == null) {
        break missingId;
      }

      id = R.id.cl_invited;
      ConstraintLayout clInvited = ViewBindings.findChildViewById(rootView, id);
      if (clInvited == null) {
        break missingId;
      }

      id = R.id.cl_video_call;
      ConstraintLayout clVideoCall = ViewBindings.findChildViewById(rootView, id);
      if (clVideoCall == null) {
        break missingId;
      }

      id = R.id.clytPermissionPrompt;
      ConstraintLayout clytPermissionPrompt = ViewBindings.findChildViewById(rootView, id);
      if (clytPermissionPrompt == null) {
        break missingId;
      }

      id = R.id.im_video_horn_on;
      ImageView imVideoHornOn = ViewBindings.findChildViewById(rootView, id);
      if (imVideoHornOn == null) {
        break missingId;
      }

      id = R.id.im_video_sound_on;
      ImageView imVideoSoundOn = ViewBindings.findChildViewById(rootView, id);
      if (imVideoSoundOn == null) {
        break missingId;
      }

      id = R.id.iv_answer;
      ImageView ivAnswer = ViewBindings.findChildViewById(rootView, id);
      if (ivAnswer == null) {
        break missingId;
      }

      id = R.id.iv_cancel_video_call;
      ImageView ivCancelVideoCall = ViewBindings.findChildViewById(rootView, id);
      if (ivCancelVideoCall == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_refuse;
      ImageView ivRefuse = ViewBindings.findChildViewById(rootView, id);
      if (ivRefuse == null) {
        break missingId;
      }

      id = R.id.llyt_loading;
      LinearLayout llytLoading = ViewBindings.findChildViewById(rootView, id);
      if (llytLoading == null) {
        break missingId;
      }

      id = R.id.local_video_view_container;
      FrameLayout localVideoViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (localVideoViewContainer == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.remote_video_view_container;
      DragFloatActionView remoteVideoViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (remoteVideoViewContainer == null) {
        break missingId;
      }

      // remoteVideoViewContainerFl is checked separately from remoteVideoViewContainer, so a
      // layout holding only one of the two still fails here.
      id = R.id.remote_video_view_container_fl;
        FrameLayout remoteVideoViewContainerFl = ViewBindings.findChildViewById(rootView, id);
        if (remoteVideoViewContainerFl == null) {
          break missingId;
        }

      id = R.id.rvContent;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      MarqueeTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tvUsage;
      MarqueeTextView tvUsage = ViewBindings.findChildViewById(rootView, id);
      if (tvUsage == null) {
        break missingId;
      }

      id = R.id.vLangActionBar;
      CommonLanguageActionBar vLangActionBar = ViewBindings.findChildViewById(rootView, id);
      if (vLangActionBar == null) {
        break missingId;
      }

      // The lookups only search below rootView and never check its own class, so this cast can
      // still throw ClassCastException after all of them succeed if the root is not a
      // ConstraintLayout.
      return new CallsActivityVideoCallBinding((ConstraintLayout) rootView, chronometer,
          clInvited, clVideoCall, clytPermissionPrompt, imVideoHornOn, imVideoSoundOn, ivAnswer,
          ivCancelVideoCall, ivClose, ivRefuse, llytLoading, localVideoViewContainer, pbLoading,
          remoteVideoViewContainer, remoteVideoViewContainerFl, rvContent, tvDescription, tvTip, tvUsage,
          vLangActionBar);
    }
    // getResourceName resolves the id to its package:type/entry form for the message. It throws
    // Resources.NotFoundException instead if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in lookup order is reported, so a layout missing several views
    // shows one error at a time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
