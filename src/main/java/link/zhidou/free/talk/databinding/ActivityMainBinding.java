/*
 * Binds the activity_main layout, whose root is a ConstraintLayout, and keeps typed references to
 * twenty views under it. These are layouts, image views, a progress bar, a RecyclerView, text
 * views, a language action bar, a plain View and a WaveLineView. inflate builds the tree and calls
 * bind. bind looks each id up in a fixed order and calls the private constructor only when all
 * twenty are present, so the public final fields are never null once an instance exists. Callers
 * holding an already inflated tree can skip inflate and call bind.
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
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jaygoo.widget.wlv.WaveLineView;

import link.zhidou.free.talk.R;
import link.zhidou.zdwidget.actionbar.CommonLanguageActionBar;
import link.zhidou.zdwidget.textview.MarqueeTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clMic;

  @NonNull
  public final ConstraintLayout clytConnectState;

  @NonNull
  public final ConstraintLayout clytPermissionPrompt;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final AppCompatImageView ivConnectState;

  @NonNull
  public final AppCompatImageView ivMic;

  @NonNull
  public final AppCompatImageView ivRecordL;

  @NonNull
  public final AppCompatImageView ivRecordR;

  @NonNull
  public final LinearLayout llytLoading;

  @NonNull
  public final LinearLayout llytMic;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final MarqueeTextView tvConnectState;

  @NonNull
  public final MarqueeTextView tvDescription;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvIdentifying;

  @NonNull
  public final MarqueeTextView tvUsage;

  @NonNull
  public final CommonLanguageActionBar vLangActionBar;

  /**
   * Typed as plain View, so a widget of any class with this id binds without a cast error.
   */
  @NonNull
  public final View vSpeakerMode;

  @NonNull
  public final WaveLineView waveLineView;

  /**
   * The constructor only stores its arguments, and their order must match the call in bind.
   * Several parameters share a type: three ConstraintLayout children, four AppCompatImageView,
   * three MarqueeTextView, two TextView and two LinearLayout. Swapping two of the same type still
   * compiles but binds the wrong views.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMic, @NonNull ConstraintLayout clytConnectState,
      @NonNull ConstraintLayout clytPermissionPrompt, @NonNull ImageView ivClose,
      @NonNull AppCompatImageView ivConnectState, @NonNull AppCompatImageView ivMic,
      @NonNull AppCompatImageView ivRecordL, @NonNull AppCompatImageView ivRecordR,
      @NonNull LinearLayout llytLoading, @NonNull LinearLayout llytMic,
      @NonNull ProgressBar pbLoading, @NonNull RecyclerView rvContent,
      @NonNull MarqueeTextView tvConnectState, @NonNull MarqueeTextView tvDescription,
      @NonNull TextView tvEmpty, @NonNull TextView tvIdentifying, @NonNull MarqueeTextView tvUsage,
      @NonNull CommonLanguageActionBar vLangActionBar, @NonNull View vSpeakerMode,
      @NonNull WaveLineView waveLineView) {
    this.rootView = rootView;
    this.clMic = clMic;
    this.clytConnectState = clytConnectState;
    this.clytPermissionPrompt = clytPermissionPrompt;
    this.ivClose = ivClose;
    this.ivConnectState = ivConnectState;
    this.ivMic = ivMic;
    this.ivRecordL = ivRecordL;
    this.ivRecordR = ivRecordR;
    this.llytLoading = llytLoading;
    this.llytMic = llytMic;
    this.pbLoading = pbLoading;
    this.rvContent = rvContent;
    this.tvConnectState = tvConnectState;
    this.tvDescription = tvDescription;
    this.tvEmpty = tvEmpty;
    this.tvIdentifying = tvIdentifying;
    this.tvUsage = tvUsage;
    this.vLangActionBar = vLangActionBar;
    this.vSpeakerMode = vSpeakerMode;
    this.waveLineView = waveLineView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the inflater can build layout params for the root. Attaching happens
    // in the addView below, so attachToParent true requires a non-null parent or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it names the first missing view in
    // lookup order. If cl_mic and tv_empty were both absent, only cl_mic is reported and the later
    // lookups never run.
    int id;
    missingId: {
      // Resource ids mix snake_case and camelCase: cl_mic, llyt_loading, pb_loading and tv_empty
      // sit beside clytConnectState and ivClose. The fields use camelCase throughout, so cl_mic
      // becomes clMic.
      id = R.id.cl_mic;
      // The generic return is cast on assignment. A view with this id but of another class throws
      // ClassCastException here instead of reaching the missing-view message.
      ConstraintLayout clMic = ViewBindings.findChildViewById(rootView, id);
      if (clMic == null) {
        break missingId;
      }

      id = R.id.clytConnectState;
      ConstraintLayout clytConnectState = ViewBindings.findChildViewById(rootView, id);
      if (clytConnectState == null) {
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

      id = R.id.llyt_loading;
      LinearLayout llytLoading = ViewBindings.findChildViewById(rootView, id);
      if (llytLoading == null) {
        break missingId;
      }

      id = R.id.llytMic;
      LinearLayout llytMic = ViewBindings.findChildViewById(rootView, id);
      if (llytMic == null) {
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

      id = R.id.tvDescription;
      MarqueeTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvIdentifying;
      TextView tvIdentifying = ViewBindings.findChildViewById(rootView, id);
      if (tvIdentifying == null) {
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

      id = R.id.vSpeakerMode;
      View vSpeakerMode = ViewBindings.findChildViewById(rootView, id);
      if (vSpeakerMode == null) {
        break missingId;
      }

      id = R.id.waveLineView;
      WaveLineView waveLineView = ViewBindings.findChildViewById(rootView, id);
      if (waveLineView == null) {
        break missingId;
      }

      // The cast assumes the root passed to bind is a ConstraintLayout. Another root type throws
      // ClassCastException, and only after all twenty lookups have already succeeded.
      return new ActivityMainBinding((ConstraintLayout) rootView, clMic, clytConnectState,
          clytPermissionPrompt, ivClose, ivConnectState, ivMic, ivRecordL, ivRecordR, llytLoading,
          llytMic, pbLoading, rvContent, tvConnectState, tvDescription, tvEmpty, tvIdentifying,
          tvUsage, vLangActionBar, vSpeakerMode, waveLineView);
    }
    // getResourceName gives the full resource name, in the form package:type/entry, of the id that
    // failed. The exception raised is NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
