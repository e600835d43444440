/*
 * Inflates the activity_ai_sound layout and gathers 24 of its descendant views into typed final
 * fields, so callers reach them without their own lookups and casts. Both inflate overloads create
 * the view tree and hand it to bind. bind looks each ID up in a fixed order and, only when all 24
 * are found, passes them with the root to the private constructor. The first missing ID stops bind
 * and raises a NullPointerException naming that resource. After construction nothing changes; the
 * binding only holds references into the inflated tree.
 */
package link.zhidou.free.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import link.zhidou.free.talk.R;
import link.zhidou.free.talk.ui.view.BottomActionBar;
import link.zhidou.zdwidget.imageview.RoundRectImageView;
import link.zhidou.zdwidget.voicewave.VoiceSinLineView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityAiSoundBinding implements ViewBinding {
  /**
   * Typed as FrameLayout because bind casts the root to it, so the layout's top element must be a
   * FrameLayout or that cast throws ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field is final and set once by the constructor from a lookup that bind has already
   * checked, so it is non-null for the binding's whole life.
   */
  @NonNull
  public final RoundRectImageView ivPlayCtrlBarMusicCover;

  @NonNull
  public final AppCompatImageView ivPlayCtrlBarPlayOrPause;

  @NonNull
  public final VoiceSinLineView ivPlayCtrlBarPlayOrPauseLoading;

  @NonNull
  public final AppCompatImageView ivPlayerBack;

  @NonNull
  public final RoundRectImageView ivPlayerCover;

  @NonNull
  public final AppCompatImageView ivPlayerCoverBg;

  @NonNull
  public final AppCompatImageView ivPlayerList;

  @NonNull
  public final AppCompatImageView ivPlayerMode;

  @NonNull
  public final AppCompatImageView ivPlayerNext;

  @NonNull
  public final AppCompatImageView ivPlayerPlayOrPause;

  @NonNull
  public final VoiceSinLineView ivPlayerPlayOrPauseLoading;

  @NonNull
  public final AppCompatImageView ivPlayerPrev;

  @NonNull
  public final AppCompatImageView ivPlayerTimer;

  @NonNull
  public final RecyclerView rvAlbum;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final TextView tvPlayCtrlBarMusicCountDown;

  @NonNull
  public final TextView tvPlayCtrlBarMusicName;

  @NonNull
  public final TextView tvPlayerCountDown;

  @NonNull
  public final TextView tvPlayerName;

  @NonNull
  public final TextView tvPlayerTime;

  @NonNull
  public final RelativeLayout vAlbumContent;

  @NonNull
  public final BottomActionBar vBottomActionBar;

  @NonNull
  public final ConstraintLayout vPlayCtrlBar;

  @NonNull
  public final ConstraintLayout vPlayerContent;

  /**
   * Private, so bind is the only way to make an instance; it does no checks itself and relies on
   * bind having rejected every null.
   */
  private ActivityAiSoundBinding(@NonNull FrameLayout rootView,
      @NonNull RoundRectImageView ivPlayCtrlBarMusicCover,
      @NonNull AppCompatImageView ivPlayCtrlBarPlayOrPause,
      @NonNull VoiceSinLineView ivPlayCtrlBarPlayOrPauseLoading,
      @NonNull AppCompatImageView ivPlayerBack, @NonNull RoundRectImageView ivPlayerCover,
      @NonNull AppCompatImageView ivPlayerCoverBg, @NonNull AppCompatImageView ivPlayerList,
      @NonNull AppCompatImageView ivPlayerMode, @NonNull AppCompatImageView ivPlayerNext,
      @NonNull AppCompatImageView ivPlayerPlayOrPause,
      @NonNull VoiceSinLineView ivPlayerPlayOrPauseLoading,
      @NonNull AppCompatImageView ivPlayerPrev, @NonNull AppCompatImageView ivPlayerTimer,
      @NonNull RecyclerView rvAlbum, @NonNull RecyclerView rvContent,
      @NonNull TextView tvPlayCtrlBarMusicCountDown, @NonNull TextView tvPlayCtrlBarMusicName,
      @NonNull TextView tvPlayerCountDown, @NonNull TextView tvPlayerName,
      @NonNull TextView tvPlayerTime, @NonNull RelativeLayout vAlbumContent,
      @NonNull BottomActionBar vBottomActionBar, @NonNull ConstraintLayout vPlayCtrlBar,
      @NonNull ConstraintLayout vPlayerContent) {
    // Plain assignments with no checks; each value arrives in the same position bind passes it.
    this.rootView = rootView;
    this.ivPlayCtrlBarMusicCover = ivPlayCtrlBarMusicCover;
    this.ivPlayCtrlBarPlayOrPause = ivPlayCtrlBarPlayOrPause;
    this.ivPlayCtrlBarPlayOrPauseLoading = ivPlayCtrlBarPlayOrPauseLoading;
    this.ivPlayerBack = ivPlayerBack;
    this.ivPlayerCover = ivPlayerCover;
    this.ivPlayerCoverBg = ivPlayerCoverBg;
    this.ivPlayerList = ivPlayerList;
    this.ivPlayerMode = ivPlayerMode;
    this.ivPlayerNext = ivPlayerNext;
    this.ivPlayerPlayOrPause = ivPlayerPlayOrPause;
    this.ivPlayerPlayOrPauseLoading = ivPlayerPlayOrPauseLoading;
    this.ivPlayerPrev = ivPlayerPrev;
    this.ivPlayerTimer = ivPlayerTimer;
    this.rvAlbum = rvAlbum;
    this.rvContent = rvContent;
    this.tvPlayCtrlBarMusicCountDown = tvPlayCtrlBarMusicCountDown;
    this.tvPlayCtrlBarMusicName = tvPlayCtrlBarMusicName;
    this.tvPlayerCountDown = tvPlayerCountDown;
    this.tvPlayerName = tvPlayerName;
    this.tvPlayerTime = tvPlayerTime;
    this.vAlbumContent = vAlbumContent;
    this.vBottomActionBar = vBottomActionBar;
    this.vPlayCtrlBar = vPlayCtrlBar;
    this.vPlayerContent = vPlayerContent;
  }

  /**
   * Returns the top view of the bound tree, which is the one inflate created or the one handed to
   * bind.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout_ attributes get no
   * LayoutParams from a parent; the caller places the view itself.
   */
  @NonNull
  public static ActivityAiSoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Giving parent to the inflater with attachToRoot false lets it build LayoutParams for the root
   * from that parent, while this method decides on attaching. attachToParent true needs a non-null
   * parent, since addView is then called on it.
   */
  @NonNull
  public static ActivityAiSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ai_sound, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so if bind throws, the inflated view is still left inside
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also binds a tree inflated elsewhere; rootView must be a FrameLayout with all 24 IDs somewhere
   * beneath it.
   */
  @NonNull
  public static ActivityAiSoundBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // A labeled block: each failed lookup breaks out to the throw below, while full success
    // returns from inside the block, so the code after it runs only on failure.
    missingId: {
      id = R.id.ivPlayCtrlBarMusicCover;
      // findChildViewById is generic, so its result is cast to the local's type on assignment; a
      // view of another class under this ID throws ClassCastException here instead of counting as
      // missing.
      RoundRectImageView ivPlayCtrlBarMusicCover = ViewBindings.findChildViewById(rootView, R.id.ivPlayCtrlBarMusicCover);
      if (ivPlayCtrlBarMusicCover == null) {
        break missingId;
      }
      id = R.id.ivPlayCtrlBarPlayOrPause;
      AppCompatImageView ivPlayCtrlBarPlayOrPause = ViewBindings.findChildViewById(rootView, R.id.ivPlayCtrlBarPlayOrPause);
      if (ivPlayCtrlBarPlayOrPause == null) {
        break missingId;
      }
      id = R.id.ivPlayCtrlBarPlayOrPauseLoading;
      VoiceSinLineView ivPlayCtrlBarPlayOrPauseLoading = ViewBindings.findChildViewById(rootView, R.id.ivPlayCtrlBarPlayOrPauseLoading);
      if (ivPlayCtrlBarPlayOrPauseLoading == null) {
        break missingId;
      }
      id = R.id.ivPlayerBack;
      AppCompatImageView ivPlayerBack = ViewBindings.findChildViewById(rootView, R.id.ivPlayerBack);
      if (ivPlayerBack == null) {
        break missingId;
      }
      id = R.id.ivPlayerCover;
      RoundRectImageView ivPlayerCover = ViewBindings.findChildViewById(rootView, R.id.ivPlayerCover);
      if (ivPlayerCover == null) {
        break missingId;
      }
      id = R.id.ivPlayerCoverBg;
      AppCompatImageView ivPlayerCoverBg = ViewBindings.findChildViewById(rootView, R.id.ivPlayerCoverBg);
      if (ivPlayerCoverBg == null) {
        break missingId;
      }
      id = R.id.ivPlayerList;
      AppCompatImageView ivPlayerList = ViewBindings.findChildViewById(rootView, R.id.ivPlayerList);
      if (ivPlayerList == null) {
        break missingId;
      }
      id = R.id.ivPlayerMode;
      AppCompatImageView ivPlayerMode = ViewBindings.findChildViewById(rootView, R.id.ivPlayerMode);
      if (ivPlayerMode == null) {
        break missingId;
      }
      id = R.id.ivPlayerNext;
      AppCompatImageView ivPlayerNext = ViewBindings.findChildViewById(rootView, R.id.ivPlayerNext);
      if (ivPlayerNext == null) {
        break missingId;
      }
      id = R.id.ivPlayerPlayOrPause;
      AppCompatImageView ivPlayerPlayOrPause = ViewBindings.findChildViewById(rootView, R.id.ivPlayerPlayOrPause);
      if (ivPlayerPlayOrPause == null) {
        break missingId;
      }
      id = R.id.ivPlayerPlayOrPauseLoading;
      VoiceSinLineView ivPlayerPlayOrPauseLoading = ViewBindings.findChildViewById(rootView, R.id.ivPlayerPlayOrPauseLoading);
      if (ivPlayerPlayOrPauseLoading == null) {
        break missingId;
      }
      id = R.id.ivPlayerPrev;
      AppCompatImageView ivPlayerPrev = ViewBindings.findChildViewById(rootView, R.id.ivPlayerPrev);
      if (ivPlayerPrev == null) {
        break missingId;
      }
      id = R.id.ivPlayerTimer;
      AppCompatImageView ivPlayerTimer = ViewBindings.findChildViewById(rootView, R.id.ivPlayerTimer);
      if (ivPlayerTimer == null) {
        break missingId;
      }
      // Lookups run in this fixed order, so when several views are absent the error names the
      // earliest; with rvAlbum and vPlayCtrlBar both missing, only rvAlbum is reported.
      id = R.id.rvAlbum;
      RecyclerView rvAlbum = ViewBindings.findChildViewById(rootView, R.id.rvAlbum);
      if (rvAlbum == null) {
        break missingId;
      }
      id = R.id.rvContent;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, R.id.rvContent);
      if (rvContent == null) {
        break missingId;
      }
      id = R.id.tvPlayCtrlBarMusicCountDown;
      TextView tvPlayCtrlBarMusicCountDown = ViewBindings.findChildViewById(rootView, R.id.tvPlayCtrlBarMusicCountDown);
      if (tvPlayCtrlBarMusicCountDown == null) {
        break missingId;
      }
      id = R.id.tvPlayCtrlBarMusicName;
      TextView tvPlayCtrlBarMusicName = ViewBindings.findChildViewById(rootView, R.id.tvPlayCtrlBarMusicName);
      if (tvPlayCtrlBarMusicName == null) {
        break missingId;
      }
      id = R.id.tvPlayerCountDown;
      TextView tvPlayerCountDown = ViewBindings.findChildViewById(rootView, R.id.tvPlayerCountDown);
      if (tvPlayerCountDown == null) {
        break missingId;
      }
      id = R.id.tvPlayerName;
      TextView tvPlayerName = ViewBindings.findChildViewById(rootView, R.id.tvPlayerName);
      if (tvPlayerName == null) {
        break missingId;
      }
      id = R.id.tvPlayerTime;
      TextView tvPlayerTime = ViewBindings.findChildViewById(rootView, R.id.tvPlayerTime);
      if (tvPlayerTime == null) {
        break missingId;
      }
      id = R.id.vAlbumContent;
      RelativeLayout vAlbumContent = ViewBindings.findChildViewById(rootView, R.id.vAlbumContent);
      if (vAlbumContent == null) {
        break missingId;
      }
      id = R.id.vBottomActionBar;
      BottomActionBar vBottomActionBar = ViewBindings.findChildViewById(rootView, R.id.vBottomActionBar);
      if (vBottomActionBar == null) {
        break missingId;
      }
      id = R.id.vPlayCtrlBar;
      ConstraintLayout vPlayCtrlBar = ViewBindings.findChildViewById(rootView, R.id.vPlayCtrlBar);
      if (vPlayCtrlBar == null) {
        break missingId;
      }
      // Last of the 24 lookups; getting past it means every required view was found.
      id = R.id.vPlayerContent;
      ConstraintLayout vPlayerContent = ViewBindings.findChildViewById(rootView, R.id.vPlayerContent);
      if (vPlayerContent == null) {
        break missingId;
      }
      // The root cast comes only after every lookup succeeds, so a tree missing a view reports
      // that ID even when its root is not a FrameLayout.
      return new ActivityAiSoundBinding((FrameLayout) rootView, ivPlayCtrlBarMusicCover, ivPlayCtrlBarPlayOrPause, ivPlayCtrlBarPlayOrPauseLoading, ivPlayerBack, ivPlayerCover, ivPlayerCoverBg, ivPlayerList, ivPlayerMode, ivPlayerNext, ivPlayerPlayOrPause, ivPlayerPlayOrPauseLoading, ivPlayerPrev, ivPlayerTimer, rvAlbum, rvContent, tvPlayCtrlBarMusicCountDown, tvPlayCtrlBarMusicName, tvPlayerCountDown, tvPlayerName, tvPlayerTime, vAlbumContent, vBottomActionBar, vPlayCtrlBar, vPlayerContent);
    }
    // id still holds the failed lookup's ID, because each assignment comes before its lookup.
    // getResourceName returns the package:type/entry form, so a missing vPlayerContent gives a
    // message ending in id/vPlayerContent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never get a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
