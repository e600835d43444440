/*
 * Binds the dialog_open_prompt layout: a ConstraintLayout root with an image view, a RadioButton
 * and three AppCompatTextViews, looked up by snake_case ids such as iv_delete and exposed as
 * camelCase fields such as ivDelete. inflate builds the tree and passes it to bind; bind checks
 * each child in turn and only then constructs the binding, so every public field is non-null.
 */
package link.zhidou.free.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import link.zhidou.free.talk.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogOpenPromptBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivDelete;

  @NonNull
  public final RadioButton rbNeverPrompt;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvNeverPrompt;

  @NonNull
  public final AppCompatTextView tvTitle;

  private DialogOpenPromptBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivDelete, @NonNull RadioButton rbNeverPrompt,
      @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvNeverPrompt,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.rbNeverPrompt = rbNeverPrompt;
    this.tvContent = tvContent;
    this.tvNeverPrompt = tvNeverPrompt;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOpenPromptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOpenPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent only supplies layout params; the next step attaches the root when requested
    // and throws NullPointerException if parent is null at that point.
    View root = inflater.inflate(R.layout.dialog_open_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOpenPromptBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // The order is ivDelete, rbNeverPrompt, tvContent, tvNeverPrompt, tvTitle; if tv_content and
    // tv_title are both absent, the exception names tv_content because the break happens at the
    // first failure.
    missingId: {
      id = R.id.iv_delete;
      AppCompatImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.rb_never_prompt;
      RadioButton rbNeverPrompt = ViewBindings.findChildViewById(rootView, id);
      if (rbNeverPrompt == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_never_prompt;
      AppCompatTextView tvNeverPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvNeverPrompt == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogOpenPromptBinding((ConstraintLayout) rootView, ivDelete, rbNeverPrompt,
          tvContent, tvNeverPrompt, tvTitle);
    }
    // id holds the lookup that failed just before the break; getResourceName gives its
    // package:type/entry name, so the message ends with the app package, a colon and, for example,
    // id/tv_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
