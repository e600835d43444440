/*
 * View binding for the calls_activity_call_room layout with eighteen required child views,
 * including a chronometer, several constraint layouts, image views, a loading indicator, a
 * RecyclerView and custom widgets. inflate builds the tree and hands it to bind, which resolves
 * each id in turn. bind then either returns an instance holding every typed reference or throws a
 * NullPointerException naming the first absent id. The binding keeps no other state, and its
 * fields never change after construction.
 */
package link.zhidou.video.call.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import link.zhidou.video.call.R;
import link.zhidou.zdwidget.actionbar.CommonLanguageActionBar;
import link.zhidou.zdwidget.textview.MarqueeTextView;

public final class CallsActivityCallRoomBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, and typed as ConstraintLayout to match the layout's root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Chronometer chronometer;

  @NonNull
  public final ConstraintLayout clInvited;

  @NonNull
  public final ConstraintLayout clVoiceCall;

  @NonNull
  public final ConstraintLayout clytPermissionPrompt;

  @NonNull
  public final ImageView ivAnswer;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivHangUp;

  @NonNull
  public final ImageView ivLocalSoundSwitch;

  /**
   * Declared as AppCompatImageView, unlike the other icons, so the view under ivMic must be that
   * class or a subclass.
   */
  @NonNull
  public final AppCompatImageView ivMic;

  @NonNull
  public final ImageView ivRefuse;

  @NonNull
  public final ImageView ivRemoteSoundSwitch;

  @NonNull
  public final LinearLayout llytLoading;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvContent;

  /**
   * MarqueeTextView and CommonLanguageActionBar come from the link.zhidou.zdwidget package; the
   * layout must use these classes for the assignments in bind to succeed.
   */
  @NonNull
  public final MarqueeTextView tvDescription;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final MarqueeTextView tvUsage;

  @NonNull
  public final CommonLanguageActionBar vLangActionBar;

  /**
   * Takes all eighteen views plus the root; only bind calls it, so no instance exists with a
   * missing view.
   */
  private CallsActivityCallRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull Chronometer chronometer, @NonNull ConstraintLayout clInvited,
      @NonNull ConstraintLayout clVoiceCall, @NonNull ConstraintLayout clytPermissionPrompt,
      @NonNull ImageView ivAnswer, @NonNull ImageView ivClose, @NonNull ImageView ivHangUp,
      @NonNull ImageView ivLocalSoundSwitch, @NonNull AppCompatImageView ivMic,
      @NonNull ImageView ivRefuse, @NonNull ImageView ivRemoteSoundSwitch,
      @NonNull LinearLayout llytLoading, @NonNull ProgressBar pbLoading,
      @NonNull RecyclerView rvContent, @NonNull MarqueeTextView tvDescription,
      @NonNull TextView tvTip, @NonNull MarqueeTextView tvUsage,
      @NonNull CommonLanguageActionBar vLangActionBar) {
    this.rootView = rootView;
    this.chronometer = chronometer;
    this.clInvited = clInvited;
    this.clVoiceCall = clVoiceCall;
    this.clytPermissionPrompt = clytPermissionPrompt;
    this.ivAnswer = ivAnswer;
    this.ivClose = ivClose;
    this.ivHangUp = ivHangUp;
    this.ivLocalSoundSwitch = ivLocalSoundSwitch;
    this.ivMic = ivMic;
    this.ivRefuse = ivRefuse;
    this.ivRemoteSoundSwitch = ivRemoteSoundSwitch;
    this.llytLoading = llytLoading;
    this.pbLoading = pbLoading;
    this.rvContent = rvContent;
    this.tvDescription = tvDescription;
    this.tvTip = tvTip;
    this.tvUsage = tvUsage;
    this.vLangActionBar = vLangActionBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root view that was inflated or passed to bind.
    return rootView;
  }

  @NonNull
  public static CallsActivityCallRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent that never attaches the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallsActivityCallRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here and honoured by hand below, so a parent can still
    // supply layout params; asking to attach with a null parent fails at addView.
    View root = inflater.inflate(R.layout.calls_activity_call_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallsActivityCallRoomBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup assigns id before searching, so after a break id names exactly the view that
    // was not found.
    missingId: {
      id = R.id.chronometer;
      // findChildViewById is generic and infers the target type, so a view of the wrong class
      // fails with ClassCastException here rather than with the missing-id error.
      Chronometer chronometer = ViewBindings.findChildViewById(rootView, id);
      if (chronometer == null) {
        break missingId;
      }

      // Order is alphabetical by field name; if cl_invited and pb_loading are both missing, only
      // cl_invited is reported.
      id = R.id.cl_invited;
      ConstraintLayout clInvited = ViewBindings.findChildViewById(rootView, id);
      if (clInvited == null) {
        break missingId;
      }

      id = R.id.cl_voice_call;
      ConstraintLayout clVoiceCall = ViewBindings.findChildViewById(rootView, id);
      if (clVoiceCall == null) {
        break missingId;
      }

      id = R.id.clytPermissionPrompt;
      ConstraintLayout clytPermissionPrompt = ViewBindings.findChildViewById(rootView, id);
      if (clytPermissionPrompt == null) {
        break missingId;
      }

      id = R.id.iv_answer;
      ImageView ivAnswer = ViewBindings.findChildViewById(rootView, id);
      if (ivAnswer == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_hang_up;
      ImageView ivHangUp = ViewBindings.findChildViewById(rootView, id);
      if (ivHangUp == null) {
        break missingId;
      }

      id = R.id.iv_local_sound_switch;
      ImageView ivLocalSoundSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivLocalSoundSwitch == null) {
        break missingId;
      }

      id = R.id.ivMic;
      AppCompatImageView ivMic = ViewBindings.findChildViewById(rootView, id);
      if (ivMic == null) {
        break missingId;
      }

      id = R.id.iv_refuse;
      ImageView ivRefuse = ViewBindings.findChildViewById(rootView, id);
      if (ivRefuse == null) {
        break missingId;
      }

      id = R.id.iv_remote_sound_switch;
      ImageView ivRemoteSoundSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivRemoteSoundSwitch == null) {
        break missingId;
      }

      id = R.id.llyt_loading;
      LinearLayout llytLoading = ViewBindings.findChildViewById(rootView, id);
      if (llytLoading == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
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

      // vLangActionBar is the last check; reaching the return below means all eighteen views were
      // found.
      id = R.id.vLangActionBar;
      CommonLanguageActionBar vLangActionBar = ViewBindings.findChildViewById(rootView, id);
      if (vLangActionBar == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout.
      return new CallsActivityCallRoomBinding((ConstraintLayout) rootView, chronometer, clInvited,
          clVoiceCall, clytPermissionPrompt, ivAnswer, ivClose, ivHangUp, ivLocalSoundSwitch, ivMic,
          ivRefuse, ivRemoteSoundSwitch, llytLoading, pbLoading, rvContent, tvDescription, tvTip,
          tvUsage, vLangActionBar);
    }
    // Runs only after a break: without ivClose, for example, id holds R.id.ivClose and the message
    // ends with the package-qualified name id/ivClose.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so callers never get a partly
    // bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
