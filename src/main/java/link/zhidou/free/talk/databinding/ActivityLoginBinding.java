/*
 * Binds the activity_login layout, whose root is a RelativeLayout holding two buttons, two text
 * views and an image. inflate creates the layout and passes it to bind, which finds the five
 * children in order and returns a binding only when all are found. The fields are final public
 * references, so callers read them directly after binding. getRoot returns the RelativeLayout that
 * bind received.
 */
package link.zhidou.free.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import link.zhidou.free.talk.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field and the resource ID are both EmailLogin, starting with a capital, so code refers to
   * it exactly as EmailLogin.
   */
  @NonNull
  public final Button EmailLogin;

  @NonNull
  public final TextView agreement;

  @NonNull
  public final ImageView ivSplashAd;

  @NonNull
  public final TextView privacy;

  @NonNull
  public final Button wxLogin;

  private ActivityLoginBinding(@NonNull RelativeLayout rootView, @NonNull Button EmailLogin,
      @NonNull TextView agreement, @NonNull ImageView ivSplashAd, @NonNull TextView privacy,
      @NonNull Button wxLogin) {
    this.rootView = rootView;
    this.EmailLogin = EmailLogin;
    this.agreement = agreement;
    this.ivSplashAd = ivSplashAd;
    this.privacy = privacy;
    this.wxLogin = wxLogin;
  }

  /**
   * The return type is narrowed to RelativeLayout, matching the cast in bind, so callers get the
   * concrete root type without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is fixed; the parent only influences layout params here.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error below.
    int id;
    // For example, if EmailLogin and agreement are found but ivSplashAd is not, the break leaves
    // id at R.id.ivSplashAd. privacy and wxLogin are then never looked up.
    missingId: {
      id = R.id.EmailLogin;
      Button EmailLogin = (Button) ViewBindings.findChildViewById(rootView, id);
      if (EmailLogin == null) {
        break missingId;
      }

      id = R.id.agreement;
      TextView agreement = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (agreement == null) {
        break missingId;
      }

      id = R.id.ivSplashAd;
      ImageView ivSplashAd = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSplashAd == null) {
        break missingId;
      }

      id = R.id.privacy;
      TextView privacy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.wxLogin;
      Button wxLogin = (Button) ViewBindings.findChildViewById(rootView, id);
      if (wxLogin == null) {
        break missingId;
      }

      return new ActivityLoginBinding((RelativeLayout) rootView, EmailLogin, agreement, ivSplashAd,
          privacy, wxLogin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
