/*
 * Binds the activity_main_left_item_chat_message_view layout. It has the same seven child ids as
 * the layout bound by ActivityMainLeftItemBinding, but llytContent is typed as ChatMessageView
 * rather than LinearLayout. inflate creates a new tree, optionally attaches it to parent, and
 * hands it to bind. bind looks up the seven ids in order and throws naming the first absent one;
 * otherwise it builds the binding from the ConstraintLayout root. The two binding classes share no
 * type beyond ViewBinding, so code filling either one must use the class it inflated.
 */
package link.zhidou.free.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import link.zhidou.free.talk.R;

import me.himanshusoni.chatmessageview.ChatMessageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityMainLeftItemChatMessageViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView audioImg;

  @NonNull
  public final FrameLayout flytContent;

  @NonNull
  public final ImageView ivAvatar;

  /**
   * Typed as ChatMessageView: if this layout's llytContent is another class, bind fails with
   * ClassCastException at the lookup rather than later.
   */
  @NonNull
  public final ChatMessageView llytContent;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvOrigin;

  @NonNull
  public final TextView tvTranslate;

  private ActivityMainLeftItemChatMessageViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView audioImg, @NonNull FrameLayout flytContent, @NonNull ImageView ivAvatar,
      @NonNull ChatMessageView llytContent, @NonNull TextView tvDate, @NonNull TextView tvOrigin,
      @NonNull TextView tvTranslate) {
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
  public static ActivityMainLeftItemChatMessageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainLeftItemChatMessageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent but not attached; the addView below does the attaching.
    // So attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_main_left_item_chat_message_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainLeftItemChatMessageViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is audio_img, flytContent, ivAvatar, llytContent, tvDate, tvOrigin,
    // tvTranslate. Because id is overwritten before each lookup, the error names the first absent
    // id, and later ids are not checked.
    missingId: {
      id = R.id.audio_img;
      ImageView audioImg = ViewBindings.findChildViewById(rootView, id);
      if (audioImg == null) {
        break missingId;
      }

      id = R.id.flytContent;
      FrameLayout flytContent = ViewBindings.findChildViewById(rootView, id);
      if (flytContent == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.llytContent;
      ChatMessageView llytContent = ViewBindings.findChildViewById(rootView, id);
      if (llytContent == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvOrigin;
      TextView tvOrigin = ViewBindings.findChildViewById(rootView, id);
      if (tvOrigin == null) {
        break missingId;
      }

      id = R.id.tvTranslate;
      TextView tvTranslate = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslate == null) {
        break missingId;
      }

      // All seven children are non-null at this point, which is what lets the fields carry
      // @NonNull. The cast of the root to ConstraintLayout is the last check.
      return new ActivityMainLeftItemChatMessageViewBinding((ConstraintLayout) rootView, audioImg,
          flytContent, ivAvatar, llytContent, tvDate, tvOrigin, tvTranslate);
    }
    // getResourceName maps the numeric id to its resource name. The message is the fixed prefix
    // followed by the package, type and entry of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
