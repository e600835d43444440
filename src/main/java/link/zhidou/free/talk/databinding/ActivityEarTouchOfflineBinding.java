/*
 * View binding for the offline ear-touch layout. inflate inflates the layout and passes the root
 * to bind, which looks up each required child by id in a fixed order and builds the binding from
 * them. If any child is missing, the first one missing stops the lookup, and bind throws a
 * NullPointerException that names that view's resource. getRoot returns the layout's root
 * ConstraintLayout.
 */
package link.zhidou.free.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import jaygoo.widget.wlv.WaveLineView;
import link.zhidou.free.talk.R;
import link.zhidou.zdwidget.actionbar.CommonLanguageActionBar;
import link.zhidou.zdwidget.textview.MarqueeTextView;

/**
 * View binding for R.layout.activity_ear_touch_offline.
 */
public final class ActivityEarTouchOfflineBinding implements ViewBinding {
  /**
   * The inflated layout root, returned by getRoot.
   */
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
  public final LinearLayout llTouchTip;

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
  public final TextView tvIdentifying;

  @NonNull
  public final MarqueeTextView tvUsage;

  @NonNull
  public final CommonLanguageActionBar vLangActionBar;

  @NonNull
  public final View vSpeakerMode;

  @NonNull
  public final WaveLineView waveLineView;

  /**
   * Only bind calls this constructor, after every view has been found.
   */
  private ActivityEarTouchOfflineBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clMic, @NonNull ConstraintLayout clytConnectState, @NonNull ConstraintLayout clytPermissionPrompt, @NonNull ImageView ivClose, @NonNull AppCompatImageView ivConnectState, @NonNull AppCompatImageView ivMic, @NonNull AppCompatImageView ivRecordL, @NonNull AppCompatImageView ivRecordR, @NonNull LinearLayout llTouchTip, @NonNull LinearLayout llytLoading, @NonNull LinearLayout llytMic, @NonNull ProgressBar pbLoading, @NonNull RecyclerView rvContent, @NonNull MarqueeTextView tvConnectState, @NonNull MarqueeTextView tvDescription, @NonNull TextView tvIdentifying, @NonNull MarqueeTextView tvUsage, @NonNull CommonLanguageActionBar vLangActionBar, @NonNull View vSpeakerMode, @NonNull WaveLineView waveLineView) {
    this.rootView = rootView;
    this.clMic = clMic;
    this.clytConnectState = clytConnectState;
    this.clytPermissionPrompt = clytPermissionPrompt;
    this.ivClose = ivClose;
    this.ivConnectState = ivConnectState;
    this.ivMic = ivMic;
    this.ivRecordL = ivRecordL;
    this.ivRecordR = ivRecordR;
    this.llTouchTip = llTouchTip;
    this.llytLoading = llytLoading;
    this.llytMic = llytMic;
    this.pbLoading = pbLoading;
    this.rvContent = rvContent;
    this.tvConnectState = tvConnectState;
    this.tvDescription = tvDescription;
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
  public static ActivityEarTouchOfflineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the root is then not laid out against any
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEarTouchOfflineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, because attaching inside inflate would return the
    // parent rather than the layout root that bind needs. It is then added by hand.
    View root = inflater.inflate(R.layout.activity_ear_touch_offline, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEarTouchOfflineBinding bind(@NonNull View rootView) {
    // id keeps the last id looked up, so the error can name the view that was missing.
    int id;
    // Each failed lookup breaks out of this labelled block and skips the return, reaching the
    // error at its end.
    missingId: {
      id = R.id.cl_mic;
      // Searches for the view under rootView; a null result means the layout has no view with that
      // id.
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

      id = R.id.ll_touch_tip;
      LinearLayout llTouchTip = ViewBindings.findChildViewById(rootView, id);
      if (llTouchTip == null) {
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

      // Typed as a plain View, so any kind of view with this id is accepted.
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

      // The root is cast to ConstraintLayout; a root of another type throws ClassCastException
      // here.
      return new ActivityEarTouchOfflineBinding((ConstraintLayout) rootView, clMic, clytConnectState, clytPermissionPrompt, ivClose, ivConnectState, ivMic, ivRecordL, ivRecordR, llTouchTip, llytLoading, llytMic, pbLoading, rvContent, tvConnectState, tvDescription, tvIdentifying, tvUsage, vLangActionBar, vSpeakerMode, waveLineView);
    }
    // Lookups stop at the first missing view, so if both ivMic and tvUsage were absent, only ivMic
    // would be named.
    String missingId = rootView.getResources().getResourceName(id);
    // Builds the message from the missing view's full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
