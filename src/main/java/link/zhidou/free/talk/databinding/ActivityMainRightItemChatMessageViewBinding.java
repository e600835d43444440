package link.zhidou.free.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import i.o0_2;
import i.q0_2;

import link.zhidou.free.talk.R;

import me.himanshusoni.chatmessageview.ChatMessageView;

import v3.b_2;
import v3.c_2;

/**
 * Uses the same ids as ActivityMainRightItemBinding, but here llytContent is a ChatMessageView.
 * This binding only fits the activity_main_right_item_chat_message_view layout.
 */
public final class ActivityMainRightItemChatMessageViewBinding implements b_2 {
  @o0_2
  private final ConstraintLayout rootView;

  @o0_2
  public final ImageView audioImg;

  @o0_2
  public final FrameLayout flytContent;

  @o0_2
  public final AppCompatImageView ivAvatar;

  @o0_2
  public final ChatMessageView llytContent;

  @o0_2
  public final TextView tvDate;

  @o0_2
  public final TextView tvOrigin;

  @o0_2
  public final TextView tvTranslate;

  private ActivityMainRightItemChatMessageViewBinding(@o0_2 ConstraintLayout rootView,
      @o0_2 ImageView audioImg, @o0_2 FrameLayout flytContent,
      @o0_2 AppCompatImageView ivAvatar, @o0_2 ChatMessageView llytContent,
      @o0_2 TextView tvDate, @o0_2 TextView tvOrigin, @o0_2 TextView tvTranslate) {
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
  @o0_2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @o0_2
  public static ActivityMainRightItemChatMessageViewBinding inflate(
      @o0_2 LayoutInflater inflater) {
    // With a null parent the inflater builds no LayoutParams for the root, so its layout_ sizes
    // are ignored until a container assigns some.
    return inflate(inflater, null, false);
  }

  @o0_2
  public static ActivityMainRightItemChatMessageViewBinding inflate(
      @o0_2 LayoutInflater inflater, @q0_2 ViewGroup parent, boolean attachToParent) {
    // Passing false keeps attachment under this method's control; the view is added only below.
    View root = inflater.inflate(R.layout.activity_main_right_item_chat_message_view, parent, false);
    // A true attachToParent with a null parent makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @o0_2
  public static ActivityMainRightItemChatMessageViewBinding bind(@o0_2 View rootView) {
    int id;
    // On break, id holds the first id whose lookup returned null, in the order checked below.
    missingId: {
      id = R.ViewIds.audio_img;
      ImageView audioImg = (ImageView) c_2.a(rootView, id);
      if (audioImg == null) {
        break missingId;
      }

      id = R.ViewIds.flytContent;
      FrameLayout flytContent = (FrameLayout) c_2.a(rootView, id);
      if (flytContent == null) {
        break missingId;
      }

      id = R.ViewIds.ivAvatar;
      AppCompatImageView ivAvatar = (AppCompatImageView) c_2.a(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.ViewIds.llytContent;
      // The view under this id must be a ChatMessageView. Any other class throws
      // ClassCastException, not the missing-view error.
      ChatMessageView llytContent = (ChatMessageView) c_2.a(rootView, id);
      if (llytContent == null) {
        break missingId;
      }

      id = R.ViewIds.tvDate;
      TextView tvDate = (TextView) c_2.a(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.ViewIds.tvOrigin;
      TextView tvOrigin = (TextView) c_2.a(rootView, id);
      if (tvOrigin == null) {
        break missingId;
      }

      id = R.ViewIds.tvTranslate;
      TextView tvTranslate = (TextView) c_2.a(rootView, id);
      if (tvTranslate == null) {
        break missingId;
      }

      return new ActivityMainRightItemChatMessageViewBinding((ConstraintLayout) rootView, audioImg,
          flytContent, ivAvatar, llytContent, tvDate, tvOrigin, tvTranslate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
