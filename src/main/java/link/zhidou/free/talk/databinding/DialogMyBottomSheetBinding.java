/*
 * Binds the dialog_my_bottom_sheet layout, a ConstraintLayout root with seven LinearLayout
 * children that each get a final public field. inflate creates the tree from the layout resource
 * and, if asked, adds it to a parent; bind then resolves all seven children by id in declaration
 * order and hands them to the private constructor. An instance therefore exists only when every
 * child was found, and its references cannot change afterwards, since each field is final and
 * assigned once.
 */
package link.zhidou.free.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import link.zhidou.free.talk.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogMyBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llCopyLink;

  @NonNull
  public final LinearLayout llQQToComputer;

  @NonNull
  public final LinearLayout llQQToFriend;

  @NonNull
  public final LinearLayout llTextMessage;

  @NonNull
  public final LinearLayout llView;

  @NonNull
  public final LinearLayout llWeChat;

  @NonNull
  public final LinearLayout llWeChatFavorites;

  private DialogMyBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llCopyLink, @NonNull LinearLayout llQQToComputer,
      @NonNull LinearLayout llQQToFriend, @NonNull LinearLayout llTextMessage,
      @NonNull LinearLayout llView, @NonNull LinearLayout llWeChat,
      @NonNull LinearLayout llWeChatFavorites) {
    this.rootView = rootView;
    this.llCopyLink = llCopyLink;
    this.llQQToComputer = llQQToComputer;
    this.llQQToFriend = llQQToFriend;
    this.llTextMessage = llTextMessage;
    this.llView = llView;
    this.llWeChat = llWeChat;
    this.llWeChatFavorites = llWeChatFavorites;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMyBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMyBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching the root itself; the optional addView below does
    // that instead, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_my_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMyBottomSheetBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Seven lookups run in the order the fields are declared, from llCopyLink to the last; each
    // view found is kept in a local so the one constructor call at the end can receive them all
    // together.
    missingId: {
      id = R.id.llCopyLink;
      LinearLayout llCopyLink = ViewBindings.findChildViewById(rootView, id);
      if (llCopyLink == null) {
        break missingId;
      }

      id = R.id.llQQToComputer;
      LinearLayout llQQToComputer = ViewBindings.findChildViewById(rootView, id);
      if (llQQToComputer == null) {
        break missingId;
      }

      id = R.id.llQQToFriend;
      LinearLayout llQQToFriend = ViewBindings.findChildViewById(rootView, id);
      if (llQQToFriend == null) {
        break missingId;
      }

      id = R.id.llTextMessage;
      LinearLayout llTextMessage = ViewBindings.findChildViewById(rootView, id);
      if (llTextMessage == null) {
        break missingId;
      }

      id = R.id.llView;
      LinearLayout llView = ViewBindings.findChildViewById(rootView, id);
      if (llView == null) {
        break missingId;
      }

      id = R.id.llWeChat;
      LinearLayout llWeChat = ViewBindings.findChildViewById(rootView, id);
      if (llWeChat == null) {
        break missingId;
      }

      id = R.id.llWeChatFavorites;
      LinearLayout llWeChatFavorites = ViewBindings.findChildViewById(rootView, id);
      if (llWeChatFavorites == null) {
        break missingId;
      }

      // The seven views are passed in field order, matching the constructor parameters one to one;
      // since all share the LinearLayout type, reordering one list without the other would swap
      // which layout child each field points to, and the compiler would not catch it.
      return new DialogMyBottomSheetBinding((ConstraintLayout) rootView, llCopyLink,
          llQQToComputer, llQQToFriend, llTextMessage, llView, llWeChat, llWeChatFavorites);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
