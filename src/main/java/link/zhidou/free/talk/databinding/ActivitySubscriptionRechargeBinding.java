/*
 * Binds the views of the activity_subscription_recharge layout to typed final fields, so callers
 * can reach them without their own lookups. A caller gets an instance in one of two ways: from
 * inflate, which builds the view tree from the layout and then hands its root to bind, or from
 * bind directly on a tree that already exists. bind looks up 22 child ids beneath the root. It
 * stops at the first id it cannot find and throws; otherwise it passes the root and every found
 * view to the private constructor. The binding only holds these view references and keeps no other
 * state.
 */
package link.zhidou.free.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import link.zhidou.free.talk.R;
import link.zhidou.zdwidget.actionbar.CommonActionBar;
import link.zhidou.zdwidget.actionbar.CommonLanguageActionBar;
import link.zhidou.zdwidget.imageview.RatioImageView;
import link.zhidou.zdwidget.layout.FlowLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivitySubscriptionRechargeBinding implements ViewBinding {
  /**
   * The top-level view of the layout stays private and is exposed only through getRoot. bind casts
   * it to ConstraintLayout, so a root of any other type fails with a ClassCastException once every
   * lookup has succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field below is final and is filled once by the constructor. Each holds the view
   * that bind found under the id of the same name, so it stays non-null for the life of the
   * binding.
   */
  @NonNull
  public final ConstraintLayout clytAccount;

  @NonNull
  public final FlowLayout flowAccount;

  @NonNull
  public final FlowLayout flowPayMethod;

  @NonNull
  public final RatioImageView ivGooglePay;

  @NonNull
  public final LinearLayout llytAliPay;

  @NonNull
  public final LinearLayout llytError;

  @NonNull
  public final LinearLayout llytPay;

  @NonNull
  public final LinearLayout llytWeChatPay;

  @NonNull
  public final RecyclerView rvRechargePackages;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvAccountDesc;

  @NonNull
  public final TextView tvChoosePayType;

  @NonNull
  public final TextView tvErrorOpt;

  @NonNull
  public final TextView tvPackageDesc;

  @NonNull
  public final TextView tvPay;

  @NonNull
  public final TextView tvPayPrice;

  @NonNull
  public final TextView tvRechargeDesc;

  @NonNull
  public final TextView tvRemainingTime;

  @NonNull
  public final TextView tvRemainingTimeDesc;

  @NonNull
  public final TextView tvSubscriptionDesc;

  @NonNull
  public final CommonActionBar vActionBar;

  @NonNull
  public final CommonLanguageActionBar vLangActionBar;

  /**
   * Private, so the only way to build an instance is through bind. The arguments arrive in the
   * same order as the lookups in bind, with the root first.
   */
  private ActivitySubscriptionRechargeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clytAccount, @NonNull FlowLayout flowAccount,
      @NonNull FlowLayout flowPayMethod, @NonNull RatioImageView ivGooglePay,
      @NonNull LinearLayout llytAliPay, @NonNull LinearLayout llytError,
      @NonNull LinearLayout llytPay, @NonNull LinearLayout llytWeChatPay,
      @NonNull RecyclerView rvRechargePackages, @NonNull TextView tvAccount,
      @NonNull TextView tvAccountDesc, @NonNull TextView tvChoosePayType,
      @NonNull TextView tvErrorOpt, @NonNull TextView tvPackageDesc, @NonNull TextView tvPay,
      @NonNull TextView tvPayPrice, @NonNull TextView tvRechargeDesc,
      @NonNull TextView tvRemainingTime, @NonNull TextView tvRemainingTimeDesc,
      @NonNull TextView tvSubscriptionDesc, @NonNull CommonActionBar vActionBar,
      @NonNull CommonLanguageActionBar vLangActionBar) {
    this.rootView = rootView;
    this.clytAccount = clytAccount;
    this.flowAccount = flowAccount;
    this.flowPayMethod = flowPayMethod;
    this.ivGooglePay = ivGooglePay;
    this.llytAliPay = llytAliPay;
    this.llytError = llytError;
    this.llytPay = llytPay;
    this.llytWeChatPay = llytWeChatPay;
    this.rvRechargePackages = rvRechargePackages;
    this.tvAccount = tvAccount;
    this.tvAccountDesc = tvAccountDesc;
    this.tvChoosePayType = tvChoosePayType;
    this.tvErrorOpt = tvErrorOpt;
    this.tvPackageDesc = tvPackageDesc;
    this.tvPay = tvPay;
    this.tvPayPrice = tvPayPrice;
    this.tvRechargeDesc = tvRechargeDesc;
    this.tvRemainingTime = tvRemainingTime;
    this.tvRemainingTimeDesc = tvRemainingTimeDesc;
    this.tvSubscriptionDesc = tvSubscriptionDesc;
    this.vActionBar = vActionBar;
    this.vLangActionBar = vLangActionBar;
  }

  /**
   * Returns the same root instance on every call, typed as ConstraintLayout rather than a plain
   * View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attach. The root's layout parameters from the
   * XML are then not applied against any container, and the caller must add the view somewhere
   * itself.
   */
  @NonNull
  public static ActivitySubscriptionRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscriptionRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout parameters for
    // the root, while the add is left to the step below so it happens only on request. When
    // attachToParent is true the parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_subscription_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing id throws with the root already added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySubscriptionRechargeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the exception below names the first missing view.
    int id;
    // Each failed lookup breaks out of this labelled block, which skips the return and lands on
    // the throw below with id still holding the failing lookup's id. For example, if tvPay and
    // tvPayPrice are both absent, only tvPay is reported, because its lookup runs first.
    missingId: {
      id = R.id.clytAccount;
      // The search covers the descendants of rootView, not rootView itself. The generic result is
      // assigned to the declared type, so a view under this id of an incompatible class fails with
      // a ClassCastException rather than taking the missing-id path.
      ConstraintLayout clytAccount = ViewBindings.findChildViewById(rootView, id);
      if (clytAccount == null) {
        break missingId;
      }

      id = R.id.flowAccount;
      FlowLayout flowAccount = ViewBindings.findChildViewById(rootView, id);
      if (flowAccount == null) {
        break missingId;
      }

      id = R.id.flowPayMethod;
      FlowLayout flowPayMethod = ViewBindings.findChildViewById(rootView, id);
      if (flowPayMethod == null) {
        break missingId;
      }

      id = R.id.ivGooglePay;
      RatioImageView ivGooglePay = ViewBindings.findChildViewById(rootView, id);
      if (ivGooglePay == null) {
        break missingId;
      }

      id = R.id.llytAliPay;
      LinearLayout llytAliPay = ViewBindings.findChildViewById(rootView, id);
      if (llytAliPay == null) {
        break missingId;
      }

      id = R.id.llytError;
      LinearLayout llytError = ViewBindings.findChildViewById(rootView, id);
      if (llytError == null) {
        break missingId;
      }

      id = R.id.llytPay;
      LinearLayout llytPay = ViewBindings.findChildViewById(rootView, id);
      if (llytPay == null) {
        break missingId;
      }

      id = R.id.llytWeChatPay;
      LinearLayout llytWeChatPay = ViewBindings.findChildViewById(rootView, id);
      if (llytWeChatPay == null) {
        break missingId;
      }

      id = R.id.rvRechargePackages;
      RecyclerView rvRechargePackages = ViewBindings.findChildViewById(rootView, id);
      if (rvRechargePackages == null) {
        break missingId;
      }

      id = R.id.tvAccount;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tvAccountDesc;
      TextView tvAccountDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountDesc == null) {
        break missingId;
      }

      id = R.id.tvChoosePayType;
      TextView tvChoosePayType = ViewBindings.findChildViewById(rootView, id);
      if (tvChoosePayType == null) {
        break missingId;
      }

      id = R.id.tvErrorOpt;
      TextView tvErrorOpt = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorOpt == null) {
        break missingId;
      }

      id = R.id.tvPackageDesc;
      TextView tvPackageDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPackageDesc == null) {
        break missingId;
      }

      id = R.id.tvPay;
      TextView tvPay = ViewBindings.findChildViewById(rootView, id);
      if (tvPay == null) {
        break missingId;
      }

      id = R.id.tvPayPrice;
      TextView tvPayPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPayPrice == null) {
        break missingId;
      }

      id = R.id.tvRechargeDesc;
      TextView tvRechargeDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvRechargeDesc == null) {
        break missingId;
      }

      id = R.id.tvRemainingTime;
      TextView tvRemainingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainingTime == null) {
        break missingId;
      }

      id = R.id.tvRemainingTimeDesc;
      TextView tvRemainingTimeDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainingTimeDesc == null) {
        break missingId;
      }

      id = R.id.tvSubscriptionDesc;
      TextView tvSubscriptionDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptionDesc == null) {
        break missingId;
      }

      id = R.id.vActionBar;
      CommonActionBar vActionBar = ViewBindings.findChildViewById(rootView, id);
      if (vActionBar == null) {
        break missingId;
      }

      id = R.id.vLangActionBar;
      CommonLanguageActionBar vLangActionBar = ViewBindings.findChildViewById(rootView, id);
      if (vLangActionBar == null) {
        break missingId;
      }

      // Reached only when all 22 lookups found a view.
      return new ActivitySubscriptionRechargeBinding((ConstraintLayout) rootView, clytAccount,
          flowAccount, flowPayMethod, ivGooglePay, llytAliPay, llytError, llytPay, llytWeChatPay,
          rvRechargePackages, tvAccount, tvAccountDesc, tvChoosePayType, tvErrorOpt, tvPackageDesc,
          tvPay, tvPayPrice, tvRechargeDesc, tvRemainingTime, tvRemainingTimeDesc,
          tvSubscriptionDesc, vActionBar, vLangActionBar);
    }
    // getResourceName yields the full name in the form package:id/entry, so the message shows the
    // layout's id name instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
