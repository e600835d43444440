/*
 * Wraps the call screen layout, whose ConstraintLayout root holds an invite button, video and
 * voice LinearLayouts, two language rows with their texts, and an included top bar. Both inflate
 * overloads create the tree and pass it to bind. bind finds each child in order, binds the
 * included bar with LayoutTopBinding.bind as a nested binding, and builds an immutable holder. The
 * top field is therefore a child binding rather than a view, and callers reach its views through
 * that object.
 */
package link.zhidou.free.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import link.zhidou.free.talk.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityCallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btInvite;

  @NonNull
  public final LinearLayout btVideo;

  @NonNull
  public final LinearLayout btVoice;

  @NonNull
  public final LinearLayout llOurLanguage;

  @NonNull
  public final LinearLayout llTheOtherSide;

  @NonNull
  public final LayoutTopBinding top;

  @NonNull
  public final TextView tvOurLanguage;

  @NonNull
  public final TextView tvTheOtherSide;

  private ActivityCallBinding(@NonNull ConstraintLayout rootView, @NonNull Button btInvite,
      @NonNull LinearLayout btVideo, @NonNull LinearLayout btVoice,
      @NonNull LinearLayout llOurLanguage, @NonNull LinearLayout llTheOtherSide,
      @NonNull LayoutTopBinding top, @NonNull TextView tvOurLanguage,
      @NonNull TextView tvTheOtherSide) {
    this.rootView = rootView;
    this.btInvite = btInvite;
    this.btVideo = btVideo;
    this.btVoice = btVoice;
    this.llOurLanguage = llOurLanguage;
    this.llTheOtherSide = llTheOtherSide;
    this.top = top;
    this.tvOurLanguage = tvOurLanguage;
    this.tvTheOtherSide = tvTheOtherSide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCallBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here, because attaching is done by hand afterwards.
    // attachToParent true requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCallBinding bind(@NonNull View rootView) {
    // Any missing required child breaks out and reports the ID that was looked up last.
    int id;
    missingId: {
      id = R.id.btInvite;
      // btInvite is typed as Button while btVideo and btVoice are LinearLayouts, so the layout
      // must keep those view types for the generic lookup to return them.
      Button btInvite = ViewBindings.findChildViewById(rootView, id);
      if (btInvite == null) {
        break missingId;
      }

      id = R.id.btVideo;
      LinearLayout btVideo = ViewBindings.findChildViewById(rootView, id);
      if (btVideo == null) {
        break missingId;
      }

      id = R.id.btVoice;
      LinearLayout btVoice = ViewBindings.findChildViewById(rootView, id);
      if (btVoice == null) {
        break missingId;
      }

      // Several resource IDs here are snake_case (ll_our_language, ll_the_other_side,
      // tv_our_language, tv_the_other_side), while the fields use camelCase.
      id = R.id.ll_our_language;
      LinearLayout llOurLanguage = ViewBindings.findChildViewById(rootView, id);
      if (llOurLanguage == null) {
        break missingId;
      }

      id = R.id.ll_the_other_side;
      LinearLayout llTheOtherSide = ViewBindings.findChildViewById(rootView, id);
      if (llTheOtherSide == null) {
        break missingId;
      }

      id = R.id.top;
      // The included layout is fetched as a plain View because its own children are resolved by
      // the nested binding, not here.
      View top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }
      // LayoutTopBinding.bind runs before tv_our_language and tv_the_other_side are checked, so a
      // fault inside the included layout is reported by that nested bind and the later lookups
      // never run.
      LayoutTopBinding binding_top = LayoutTopBinding.bind(top);

      id = R.id.tv_our_language;
      TextView tvOurLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvOurLanguage == null) {
        break missingId;
      }

      id = R.id.tv_the_other_side;
      TextView tvTheOtherSide = ViewBindings.findChildViewById(rootView, id);
      if (tvTheOtherSide == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root throws ClassCastException here.
      return new ActivityCallBinding((ConstraintLayout) rootView, btInvite, btVideo, btVoice,
          llOurLanguage, llTheOtherSide, binding_top, tvOurLanguage, tvTheOtherSide);
    }
    // id holds the last ID assigned before the break. For example, if top is found but
    // tv_our_language is not, the message names tv_our_language.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
