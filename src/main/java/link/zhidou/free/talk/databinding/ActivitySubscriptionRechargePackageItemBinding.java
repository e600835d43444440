/*
 * Binds the three text views of each package row in the
 * activity_subscription_recharge_package_item layout, whose root is a LinearLayout, to typed final
 * fields. inflate builds the row and passes it to bind. bind finds tvName, tvRealPrice and
 * tvSuggestPrice in that order and either returns a binding or throws, naming the first absent id.
 */
package link.zhidou.free.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import link.zhidou.free.talk.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivitySubscriptionRechargePackageItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRealPrice;

  @NonNull
  public final TextView tvSuggestPrice;

  private ActivitySubscriptionRechargePackageItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvName, @NonNull TextView tvRealPrice, @NonNull TextView tvSuggestPrice) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.tvRealPrice = tvRealPrice;
    this.tvSuggestPrice = tvSuggestPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscriptionRechargePackageItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscriptionRechargePackageItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets a list container give the row its layout parameters
    // without the inflater adding it. An attachToParent of true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_subscription_recharge_package_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscriptionRechargePackageItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the exception below names the first missing view.
    int id;
    // The first null lookup jumps past the return to the throw. For example, a row lacking both
    // tvRealPrice and tvSuggestPrice reports only tvRealPrice.
    missingId: {
      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvRealPrice;
      TextView tvRealPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvRealPrice == null) {
        break missingId;
      }

      id = R.id.tvSuggestPrice;
      TextView tvSuggestPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvSuggestPrice == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all three lookups succeed, so a wrongly typed
      // root surfaces as a ClassCastException, not as a missing-id error.
      return new ActivitySubscriptionRechargePackageItemBinding((LinearLayout) rootView, tvName,
          tvRealPrice, tvSuggestPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
