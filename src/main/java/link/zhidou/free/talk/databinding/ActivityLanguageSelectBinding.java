/*
 * Binds the activity_language_select layout, whose children are a search container, a search text
 * field, a search icon, a list and a CommonLanguageActionBar. inflate creates the layout and hands
 * its root to bind. bind checks the five children in field order and stops at the first one
 * absent, so the error names only that view even if later ones are also missing. The root itself
 * must be a ConstraintLayout for the final cast to succeed.
 */
package link.zhidou.free.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import link.zhidou.free.talk.R;
import link.zhidou.zdwidget.actionbar.CommonLanguageActionBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityLanguageSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found below the root by ID, so it is a separate container from rootView even though both are
   * ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout clytSearch;

  @NonNull
  public final AppCompatEditText edtSearch;

  @NonNull
  public final AppCompatImageView ivSearch;

  @NonNull
  public final ListView lvLangSelect;

  /**
   * A custom action bar type. bind casts to it directly, so the view under R.id.vLangActionBar
   * must be this class or a subclass.
   */
  @NonNull
  public final CommonLanguageActionBar vLangActionBar;

  private ActivityLanguageSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clytSearch, @NonNull AppCompatEditText edtSearch,
      @NonNull AppCompatImageView ivSearch, @NonNull ListView lvLangSelect,
      @NonNull CommonLanguageActionBar vLangActionBar) {
    this.rootView = rootView;
    this.clytSearch = clytSearch;
    this.edtSearch = edtSearch;
    this.ivSearch = ivSearch;
    this.lvLangSelect = lvLangSelect;
    this.vLangActionBar = vLangActionBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguageSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload, equivalent to passing a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_language_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguageSelectBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.clytSearch;
      ConstraintLayout clytSearch = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clytSearch == null) {
        break missingId;
      }

      id = R.id.edtSearch;
      AppCompatEditText edtSearch = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      AppCompatImageView ivSearch = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.lvLangSelect;
      ListView lvLangSelect = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (lvLangSelect == null) {
        break missingId;
      }

      id = R.id.vLangActionBar;
      CommonLanguageActionBar vLangActionBar = (CommonLanguageActionBar) ViewBindings.findChildViewById(rootView, id);
      if (vLangActionBar == null) {
        break missingId;
      }

      return new ActivityLanguageSelectBinding((ConstraintLayout) rootView, clytSearch, edtSearch,
          ivSearch, lvLangSelect, vLangActionBar);
    }
    // getResourceName turns the integer ID into a package:type/entry string. For example, a
    // missing list gives an entry of lvLangSelect in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
