/*
 * Holds typed references to the call room screen's views: a ConstraintLayout root and eighteen
 * required children, among them a Chronometer, three nested ConstraintLayouts, seven image views,
 * a loading LinearLayout with a ProgressBar, a RecyclerView, three text views and a
 * CommonLanguageActionBar. inflate creates the view tree and passes it to bind, which resolves
 * each child in a fixed order before the private constructor stores them. A layout lacking any of
 * the eighteen ids yields no binding; bind throws instead, so callers never hold a partly filled
 * instance.
 */
package link.zhidou.free.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import link.zhidou.free.talk.R;
import link.zhidou.zdwidget.actionbar.CommonLanguageActionBar;
import link.zhidou.zdwidget.textview.MarqueeTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CallsActivityCallRoomBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the view bind received, not a child lookup.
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
   * The view under ivMic must be an AppCompatImageView or the assignment in bind throws
   * ClassCastException; the plain ImageView fields accept any ImageView subclass.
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

  @NonNull
  public final MarqueeTextView tvDescription;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final MarqueeTextView tvUsage;

  @NonNull
  public final CommonLanguageActionBar vLangActionBar;

  /**
   * Receives views that bind has already checked for null; it only stores them.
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
    // Returns the same view bind received, so after inflate it is the freshly inflated layout
    // root.
    return rootView;
  }

  @NonNull
  public static CallsActivityCallRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's layout_ attributes have no container to build params
    // from, so they are dropped until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallsActivityCallRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout params, then attaches
    // by hand; a true flag with a null parent fails in addView.
    View root = inflater.inflate(R.layout.calls_activity_call_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallsActivityCallRoomBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      // Lookups run in field order from chronometer to vLangActionBar, and id is reassigned before
      // each so the break leaves the failing id behind.
      id = R.id.chronometer;
      Chronometer chronometer = ViewBindings.findChildViewById(rootView, id);
      if (chronometer == null) {
        break missingId;
      }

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

      // If llyt_loading is the first id missing, the eleven earlier lookups succeed and the
      // exception names llyt_loading, even when later ids such as pb_loading are missing too.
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
      // bind only locates the RecyclerView; it sets no adapter or layout manager, so the screen
      // must supply both before any items appear.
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

      // Last of the eighteen lookups; only once it succeeds is the binding built.
      id = R.id.vLangActionBar;
      CommonLanguageActionBar vLangActionBar = ViewBindings.findChildViewById(rootView, id);
      if (vLangActionBar == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view passed to bind is not a
      // ConstraintLayout; it runs after all eighteen lookups, so a missing child is reported
      // before a wrong root type.
      return new CallsActivityCallRoomBinding((ConstraintLayout) rootView, chronometer, clInvited,
          clVoiceCall, clytPermissionPrompt, ivAnswer, ivClose, ivHangUp, ivLocalSoundSwitch, ivMic,
          ivRefuse, ivRemoteSoundSwitch, llytLoading, pbLoading, rvContent, tvDescription, tvTip,
          tvUsage, vLangActionBar);
    }
    // Reached only through a break, with id holding the first missing view; getResourceName gives
    // its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
