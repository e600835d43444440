/*
 * Looks up the views of the activity_main_right_item_chat_message_view layout and exposes them as
 * typed final fields. In that layout llytContent is a ChatMessageView. inflate creates the layout
 * and forwards its root to bind. bind resolves each child in a fixed order and returns a binding
 * only when all seven are present, so no field of a returned instance is null.
 */
package link.zhidou.free.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import link.zhidou.free.talk.R;

import me.himanshusoni.chatmessageview.ChatMessageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityMainRightItemChatMessageViewBinding implements ViewBinding {
  /**
   * Returned as a ConstraintLayout by getRoot; there is no other accessor.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView audioImg;

  @NonNull
  public final FrameLayout flytContent;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final ChatMessageView llytContent;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvOrigin;

  @NonNull
  public final TextView tvTranslate;

  private ActivityMainRightItemChatMessageViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView audioImg, @NonNull FrameLayout flytContent,
      @NonNull AppCompatImageView ivAvatar, @NonNull ChatMessageView llytContent,
      @NonNull TextView tvDate, @NonNull TextView tvOrigin, @NonNull TextView tvTranslate) {
    this.rootView = rootView;
    this.audioImg = audioImg;
    this.flytContent = flytContent;
    this.ivAvatar = ivAvatar;
    this.llytContent = llytContent;
    this.tvDate = tvDate;
    this.tvOrigin = tvOrigin;
    this.tvTranslate = tvTranslate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainRightItemChatMessageViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Creates a detached root; the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainRightItemChatMessageViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent's layout params apply, but the view is added only when
    // the flag below asks for it.
    View root = inflater.inflate(R.layout.activity_main_right_item_chat_message_view, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainRightItemChatMessageViewBinding bind(@NonNull View rootView) {
    // Updated before every lookup so the exception can name whichever id failed.
    int id;
    missingId: {
      id = R.id.audio_img;
      ImageView audioImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (audioImg == null) {
        break missingId;
      }

      id = R.id.flytContent;
      FrameLayout flytContent = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flytContent == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      AppCompatImageView ivAvatar = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.llytContent;
      // The view under llytContent must be a ChatMessageView; a plain LinearLayout there would
      // make this cast throw ClassCastException.
      ChatMessageView llytContent = (ChatMessageView) ViewBindings.findChildViewById(rootView, id);
      if (llytContent == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvOrigin;
      TextView tvOrigin = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOrigin == null) {
        break missingId;
      }

      id = R.id.tvTranslate;
      TextView tvTranslate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTranslate == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a ConstraintLayout.
      return new ActivityMainRightItemChatMessageViewBinding((ConstraintLayout) rootView, audioImg,
          flytContent, ivAvatar, llytContent, tvDate, tvOrigin, tvTranslate);
    }
    // getResourceName turns the numeric id into a readable name. For example, a missing tvOrigin
    // gives "Missing required view with ID: " followed by package:id/tvOrigin.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
