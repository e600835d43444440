/*
 * Binds the activity_call_room layout to 29 typed fields, one per child view, plus its
 * ConstraintLayout root. inflate creates the tree and passes the root to bind. bind runs 29
 * lookups in a fixed order and builds the instance through the private constructor only if every
 * one succeeds. The first lookup that returns null stops binding with a NullPointerException
 * naming that id, so removing or renaming any listed view fails here. Several fields come from
 * snake_case ids, so a field name is not always the id to search for in the layout.
 */
package link.zhidou.free.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import link.zhidou.free.talk.R;
import link.zhidou.zdwidget.actionbar.CommonLanguageActionBar;
import link.zhidou.zdwidget.imageview.RatioImageView;
import link.zhidou.zdwidget.textview.MarqueeTextView;
import link.zhidou.zdwidget.voicewave.VoiceVView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityCallRoomBinding implements ViewBinding {
  /**
   * Root held privately; getRoot exposes it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by R.id.cl_mic, not by an id spelled clMic.
   */
  @NonNull
  public final ConstraintLayout clMic;

  @NonNull
  public final ConstraintLayout clVideoCall;

  @NonNull
  public final ConstraintLayout clVoiceCall;

  /**
   * clytConnectState, ivConnectState and tvConnectState use camelCase ids identical to their field
   * names.
   */
  @NonNull
  public final ConstraintLayout clytConnectState;

  @NonNull
  public final ConstraintLayout clytInputTrans;

  /**
   * Declared as a TextView despite its prefix; the view with id clyt_input_trans_send must be a
   * TextView or subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView clytInputTransSend;

  /**
   * Found through edt_input_trans; the view must be an AppCompatEditText or a subclass.
   */
  @NonNull
  public final AppCompatEditText edtInputTrans;

  /**
   * The im-prefixed ImageView fields from here to imVideoSoundOn map to snake_case ids such as
   * im_call_voice and im_video_sound_on.
   */
  @NonNull
  public final ImageView imCallVoice;

  @NonNull
  public final ImageView imHangingUpVoice;

  @NonNull
  public final ImageView imHornOff;

  @NonNull
  public final ImageView imHornOn;

  @NonNull
  public final ImageView imSoundOff;

  @NonNull
  public final ImageView imSoundOn;

  @NonNull
  public final ImageView imVideoCall;

  @NonNull
  public final ImageView imVideoHornOn;

  @NonNull
  public final ImageView imVideoSoundOn;

  @NonNull
  public final AppCompatImageView ivConnectState;

  /**
   * RatioImageView, MarqueeTextView, CommonLanguageActionBar and VoiceVView come from the imported
   * widget packages. The layout element with each id must be that class or a subclass for the
   * lookup's assignment to succeed.
   */
  @NonNull
  public final RatioImageView ivKeyboardL;

  @NonNull
  public final RatioImageView ivKeyboardR;

  @NonNull
  public final AppCompatImageView ivMic;

  @NonNull
  public final AppCompatImageView ivRecordL;

  @NonNull
  public final AppCompatImageView ivRecordR;

  /**
   * Bound from iv_sound, while the neighbouring ivKeyboardL and ivKeyboardR use camelCase ids.
   */
  @NonNull
  public final RatioImageView ivSound;

  /**
   * Bound from llyt_loading; pbLoading below comes from pb_loading.
   */
  @NonNull
  public final LinearLayout llytLoading;

  @NonNull
  public final ProgressBar pbLoading;

  /**
   * Uses the same R.id.rvContent constant as the RecyclerView in activity_calllog, since an id
   * name maps to one constant. Each lookup finds only the view in the tree being searched.
   */
  @NonNull
  public final RecyclerView rvContent;

  /**
   * The layout view with id tvConnectState must be a MarqueeTextView.
   */
  @NonNull
  public final MarqueeTextView tvConnectState;

  @NonNull
  public final CommonLanguageActionBar vLangActionBar;

  /**
   * Bound from v_voice, the last lookup in bind.
   */
  @NonNull
  public final VoiceVView vVoice;

  /**
   * Takes the root and all 29 views in field order; private so only bind can call it, after every
   * view has been found.
   */
  private ActivityCallRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMic, @NonNull ConstraintLayout clVideoCall,
      @NonNull ConstraintLayout clVoiceCall, @NonNull ConstraintLayout clytConnectState,
      @NonNull ConstraintLayout clytInputTrans, @NonNull TextView clytInputTransSend,
      @NonNull AppCompatEditText edtInputTrans, @NonNull ImageView imCallVoice,
      @NonNull ImageView imHangingUpVoice, @NonNull ImageView imHornOff,
      @NonNull ImageView imHornOn, @NonNull ImageView imSoundOff, @NonNull ImageView imSoundOn,
      @NonNull ImageView imVideoCall, @NonNull ImageView imVideoHornOn,
      @NonNull ImageView imVideoSoundOn, @NonNull AppCompatImageView ivConnectState,
      @NonNull RatioImageView ivKeyboardL, @NonNull RatioImageView ivKeyboardR,
      @NonNull AppCompatImageView ivMic, @NonNull AppCompatImageView ivRecordL,
      @NonNull AppCompatImageView ivRecordR, @NonNull RatioImageView ivSound,
      @NonNull LinearLayout llytLoading, @NonNull ProgressBar pbLoading,
      @NonNull RecyclerView rvContent, @NonNull MarqueeTextView tvConnectState,
      @NonNull CommonLanguageActionBar vLangActionBar, @NonNull VoiceVView vVoice) {
    this.rootView = rootView;
    this.clMic = clMic;
    this.clVideoCall = clVideoCall;
    this.clVoiceCall = clVoiceCall;
    this.clytConnectState = clytConnectState;
    this.clytInputTrans = clytInputTrans;
    this.clytInputTransSend = clytInputTransSend;
    this.edtInputTrans = edtInputTrans;
    this.imCallVoice = imCallVoice;
    this.imHangingUpVoice = imHangingUpVoice;
    this.imHornOff = imHornOff;
    this.imHornOn = imHornOn;
    this.imSoundOff = imSoundOff;
    this.imSoundOn = imSoundOn;
    this.imVideoCall = imVideoCall;
    this.imVideoHornOn = imVideoHornOn;
    this.imVideoSoundOn = imVideoSoundOn;
    this.ivConnectState = ivConnectState;
    this.ivKeyboardL = ivKeyboardL;
    this.ivKeyboardR = ivKeyboardR;
    this.ivMic = ivMic;
    this.ivRecordL = ivRecordL;
    this.ivRecordR = ivRecordR;
    this.ivSound = ivSound;
    this.llytLoading = llytLoading;
    this.pbLoading = pbLoading;
    this.rvContent = rvContent;
    this.tvConnectState = tvConnectState;
    this.vLangActionBar = vLangActionBar;
    this.vVoice = vVoice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCallRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created without container layout params and stays detached until
    // a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCallRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is this layout's root, which bind
    // needs. The parent, when given, still shapes the layout params, and addView attaches the root
    // next. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_call_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCallRoomBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id naming the missing view. For instance, if im_horn_off is
    // absent, the first nine views are found, id is R.id.im_horn_off, and the remaining nineteen
    // lookups never run.
    missingId: {
      // ViewBindings.findChildViewById searches beneath rootView and returns null when no view has
      // the id. The result is assigned to the declared type, so a type mismatch throws
      // ClassCastException rather than returning null.
      id = R.id.cl_mic;
      ConstraintLayout clMic = ViewBindings.findChildViewById(rootView, id);
      if (clMic == null) {
        break missingId;
      }

      id = R.id.clVideoCall;
      ConstraintLayout clVideoCall = ViewBindings.findChildViewById(rootView, id);
      if (clVideoCall == null) {
        break missingId;
      }

      id = R.id.clVoiceCall;
      ConstraintLayout clVoiceCall = ViewBindings.findChildViewById(rootView, id);
      if (clVoiceCall == null) {
        break missingId;
      }

      id = R.id.clytConnectState;
      ConstraintLayout clytConnectState = ViewBindings.findChildViewById(rootView, id);
      if (clytConnectState == null) {
        break missingId;
      }

      id = R.id.clyt_input_trans;
      ConstraintLayout clytInputTrans = ViewBindings.findChildViewById(rootView, id);
      if (clytInputTrans == null) {
        break missingId;
      }

      id = R.id.clyt_input_trans_send;
      TextView clytInputTransSend = ViewBindings.findChildViewById(rootView, id);
      if (clytInputTransSend == null) {
        break missingId;
      }

      id = R.id.edt_input_trans;
      AppCompatEditText edtInputTrans = ViewBindings.findChildViewById(rootView, id);
      if (edtInputTrans == null) {
        break missingId;
      }

      id = R.id.im_call_voice;
      ImageView imCallVoice = ViewBindings.findChildViewById(rootView, id);
      if (imCallVoice == null) {
        break missingId;
      }

      id = R.id.im_hanging_up_voice;
      ImageView imHangingUpVoice = ViewBindings.findChildViewById(rootView, id);
      if (imHangingUpVoice == null) {
        break missingId;
      }

      id = R.id.im_horn_off;
      ImageView imHornOff = ViewBindings.findChildViewById(rootView, id);
      if (imHornOff == null) {
        break missingId;
      }

      id = R.id.im_horn_on;
      ImageView imHornOn = ViewBindings.findChildViewById(rootView, id);
      if (imHornOn == null) {
        break missingId;
      }

      id = R.id.im_sound_off;
      ImageView imSoundOff = ViewBindings.findChildViewById(rootView, id);
      if (imSoundOff == null) {
        break missingId;
      }

      id = R.id.im_sound_on;
      ImageView imSoundOn = ViewBindings.findChildViewById(rootView, id);
      if (imSoundOn == null) {
        break missingId;
      }

      id = R.id.im_video_call;
      ImageView imVideoCall = ViewBindings.findChildViewById(rootView, id);
      if (imVideoCall == null) {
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

      id = R.id.ivConnectState;
      AppCompatImageView ivConnectState = ViewBindings.findChildViewById(rootView, id);
      if (ivConnectState == null) {
        break missingId;
      }

      id = R.id.ivKeyboardL;
      RatioImageView ivKeyboardL = ViewBindings.findChildViewById(rootView, id);
      if (ivKeyboardL == null) {
        break missingId;
      }

      id = R.id.ivKeyboardR;
      RatioImageView ivKeyboardR = ViewBindings.findChildViewById(rootView, id);
      if (ivKeyboardR == null) {
        break missingId;
      }

      id = R.id.ivMic;
      AppCompatImageView ivMic = ViewBindings.findChildViewById(rootView, id);
      if (ivMic == null) {
        break missingId;
      }

      id = R.id.ivRecordL;
      AppCompatImageView ivRecordL = ViewBindings.findChildViewById(rootView, id);
      if (ivRecordL == null) {
        break missingId;
      }

      id = R.id.ivRecordR;
      AppCompatImageView ivRecordR = ViewBindings.findChildViewById(rootView, id);
      if (ivRecordR == null) {
        break missingId;
      }

      id = R.id.iv_sound;
      RatioImageView ivSound = ViewBindings.findChildViewById(rootView, id);
      if (ivSound == null) {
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

      id = R.id.tvConnectState;
      MarqueeTextView tvConnectState = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectState == null) {
        break missingId;
      }

      id = R.id.vLangActionBar;
      CommonLanguageActionBar vLangActionBar = ViewBindings.findChildViewById(rootView, id);
      if (vLangActionBar == null) {
        break missingId;
      }

      id = R.id.v_voice;
      VoiceVView vVoice = ViewBindings.findChildViewById(rootView, id);
      if (vVoice == null) {
        break missingId;
      }

      // Reached only after all 29 lookups succeed. The arguments follow constructor order, and the
      // cast requires the layout root to be a ConstraintLayout.
      return new ActivityCallRoomBinding((ConstraintLayout) rootView, clMic, clVideoCall,
          clVoiceCall, clytConnectState, clytInputTrans, clytInputTransSend, edtInputTrans,
          imCallVoice, imHangingUpVoice, imHornOff, imHornOn, imSoundOff, imSoundOn, imVideoCall,
          imVideoHornOn, imVideoSoundOn, ivConnectState, ivKeyboardL, ivKeyboardR, ivMic, ivRecordL,
          ivRecordR, ivSound, llytLoading, pbLoading, rvContent, tvConnectState, vLangActionBar,
          vVoice);
    }
    // getResourceName turns the stored id into package:type/entry text, so a missing cl_mic would
    // appear ending in id/cl_mic.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
