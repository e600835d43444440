/*
 * Wraps the fragment_video_call layout, whose ConstraintLayout root holds eighteen required child
 * views: text views, LinearLayouts, ConstraintLayouts, RatioImageViews, AppCompatImageViews and
 * one CommonActionBar. Either inflate overload creates the view tree and passes it to bind, which
 * resolves every child id in a fixed order. Only after all eighteen lookups succeed does bind call
 * the private constructor. If any lookup returns null, bind stops at that view and throws. As a
 * result, any FragmentVideoCallBinding instance has all its fields set to real views from one
 * inflated tree.
 */
package link.zhidou.free.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import link.zhidou.free.talk.R;
import link.zhidou.zdwidget.actionbar.CommonActionBar;
import link.zhidou.zdwidget.imageview.RatioImageView;

public final class FragmentVideoCallBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, cast to ConstraintLayout; getRoot() hands back this same
   * object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btInvite;

  @NonNull
  public final LinearLayout btVideo;

  @NonNull
  public final LinearLayout btVoice;

  @NonNull
  public final ConstraintLayout clytLangMine;

  @NonNull
  public final ConstraintLayout clytLangOther;

  @NonNull
  public final RatioImageView ivVideoCall;

  @NonNull
  public final RatioImageView ivVoiceCall;

  @NonNull
  public final LinearLayout llytLangSelect;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvLangMine;

  @NonNull
  public final TextView tvLangMineTitle;

  @NonNull
  public final TextView tvLangOther;

  @NonNull
  public final TextView tvLangOtherTitle;

  @NonNull
  public final TextView tvVideoCall;

  @NonNull
  public final TextView tvVoiceCall;

  @NonNull
  public final CommonActionBar vActionBar;

  @NonNull
  public final AppCompatImageView vLangMineMore;

  @NonNull
  public final AppCompatImageView vLangMineOther;

  private FragmentVideoCallBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btInvite,
      @NonNull LinearLayout btVideo, @NonNull LinearLayout btVoice,
      @NonNull ConstraintLayout clytLangMine, @NonNull ConstraintLayout clytLangOther,
      @NonNull RatioImageView ivVideoCall, @NonNull RatioImageView ivVoiceCall,
      @NonNull LinearLayout llytLangSelect, @NonNull TextView tvDesc, @NonNull TextView tvLangMine,
      @NonNull TextView tvLangMineTitle, @NonNull TextView tvLangOther,
      @NonNull TextView tvLangOtherTitle, @NonNull TextView tvVideoCall,
      @NonNull TextView tvVoiceCall, @NonNull CommonActionBar vActionBar,
      @NonNull AppCompatImageView vLangMineMore, @NonNull AppCompatImageView vLangMineOther) {
    this.rootView = rootView;
    this.btInvite = btInvite;
    this.btVideo = btVideo;
    this.btVoice = btVoice;
    this.clytLangMine = clytLangMine;
    this.clytLangOther = clytLangOther;
    this.ivVideoCall = ivVideoCall;
    this.ivVoiceCall = ivVoiceCall;
    this.llytLangSelect = llytLangSelect;
    this.tvDesc = tvDesc;
    this.tvLangMine = tvLangMine;
    this.tvLangMineTitle = tvLangMineTitle;
    this.tvLangOther = tvLangOther;
    this.tvLangOtherTitle = tvLangOtherTitle;
    this.tvVideoCall = tvVideoCall;
    this.tvVoiceCall = tvVoiceCall;
    this.vActionBar = vActionBar;
    this.vLangMineMore = vLangMineMore;
    this.vLangMineOther = vLangMineOther;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoCallBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params until it is attached later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; parent only supplies layout params here, and the
    // manual addView below needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_video_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoCallBinding bind(@NonNull View rootView) {
    // On leaving the block early, id holds the first required view that was not found.
    int id;
    // Labeled block: each failed lookup breaks straight to the throw after it, skipping the
    // constructor, so reaching the return means all eighteen views were found.
    missingId: {
      id = R.id.btInvite;
      TextView btInvite = ViewBindings.findChildViewById(rootView, id);
      if (btInvite == null) {
        break missingId;
      }

      id = R.id.btVideo;
      // The lookup returns whatever type the variable asks for, so a view with this id that is not
      // a LinearLayout fails with ClassCastException here rather than being skipped.
      LinearLayout btVideo = ViewBindings.findChildViewById(rootView, id);
      if (btVideo == null) {
        break missingId;
      }

      id = R.id.btVoice;
      LinearLayout btVoice = ViewBindings.findChildViewById(rootView, id);
      if (btVoice == null) {
        break missingId;
      }

      id = R.id.clytLangMine;
      ConstraintLayout clytLangMine = ViewBindings.findChildViewById(rootView, id);
      if (clytLangMine == null) {
        break missingId;
      }

      id = R.id.clytLangOther;
      ConstraintLayout clytLangOther = ViewBindings.findChildViewById(rootView, id);
      if (clytLangOther == null) {
        break missingId;
      }

      id = R.id.ivVideoCall;
      RatioImageView ivVideoCall = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoCall == null) {
        break missingId;
      }

      id = R.id.ivVoiceCall;
      RatioImageView ivVoiceCall = ViewBindings.findChildViewById(rootView, id);
      if (ivVoiceCall == null) {
        break missingId;
      }

      id = R.id.llytLangSelect;
      LinearLayout llytLangSelect = ViewBindings.findChildViewById(rootView, id);
      if (llytLangSelect == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvLangMine;
      TextView tvLangMine = ViewBindings.findChildViewById(rootView, id);
      if (tvLangMine == null) {
        break missingId;
      }

      id = R.id.tvLangMineTitle;
      TextView tvLangMineTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLangMineTitle == null) {
        break missingId;
      }

      id = R.id.tvLangOther;
      TextView tvLangOther = ViewBindings.findChildViewById(rootView, id);
      if (tvLangOther == null) {
        break missingId;
      }

      id = R.id.tvLangOtherTitle;
      TextView tvLangOtherTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLangOtherTitle == null) {
        break missingId;
      }

      id = R.id.tvVideoCall;
      TextView tvVideoCall = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoCall == null) {
        break missingId;
      }

      id = R.id.tvVoiceCall;
      TextView tvVoiceCall = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceCall == null) {
        break missingId;
      }

      // Found like any other child; the result is typed as CommonActionBar, so a view of another
      // class under this id would throw ClassCastException at this assignment.
      id = R.id.vActionBar;
      CommonActionBar vActionBar = ViewBindings.findChildViewById(rootView, id);
      if (vActionBar == null) {
        break missingId;
      }

      id = R.id.vLangMineMore;
      AppCompatImageView vLangMineMore = ViewBindings.findChildViewById(rootView, id);
      if (vLangMineMore == null) {
        break missingId;
      }

      id = R.id.vLangMineOther;
      AppCompatImageView vLangMineOther = ViewBindings.findChildViewById(rootView, id);
      if (vLangMineOther == null) {
        break missingId;
      }

      // The cast of rootView runs only after all lookups pass; a root that is not a
      // ConstraintLayout throws ClassCastException even though every child exists.
      return new FragmentVideoCallBinding((ConstraintLayout) rootView, btInvite, btVideo, btVoice,
          clytLangMine, clytLangOther, ivVideoCall, ivVoiceCall, llytLangSelect, tvDesc, tvLangMine,
          tvLangMineTitle, tvLangOther, tvLangOtherTitle, tvVideoCall, tvVoiceCall, vActionBar,
          vLangMineMore, vLangMineOther);
    }
    // Example: if a layout lacks tvDesc, the first eight lookups pass and the block breaks with id
    // = R.id.tvDesc. The message then carries that resource's full name in getResourceName's
    // package:type/entry form, and no later views are checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
