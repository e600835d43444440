/*
 * Wraps the row layout for one bonded phone, whose LinearLayout root holds a ratio image and a
 * name text. Either inflate overload creates the row and then passes it to bind, which looks up
 * both children and builds an immutable holder. Code that builds rows can also call bind directly
 * on a view it has already inflated.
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
import link.zhidou.zdwidget.imageview.RatioImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityBondedPhonesItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RatioImageView ivType;

  @NonNull
  public final TextView tvName;

  private ActivityBondedPhonesItemBinding(@NonNull LinearLayout rootView,
      @NonNull RatioImageView ivType, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivType = ivType;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBondedPhonesItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the row's root layout params are not generated by a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBondedPhonesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here, because attaching is done by hand afterwards;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_bonded_phones_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBondedPhonesItemBinding bind(@NonNull View rootView) {
    // Any missing required child breaks out and reports the ID that was looked up last.
    int id;
    missingId: {
      id = R.id.ivType;
      // ivType is looked up first, so when both children are missing the error names ivType.
      RatioImageView ivType = ViewBindings.findChildViewById(rootView, id);
      if (ivType == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast requires the row's root to be a LinearLayout, otherwise ClassCastException is
      // thrown here.
      return new ActivityBondedPhonesItemBinding((LinearLayout) rootView, ivType, tvName);
    }
    // If ivType is found but tvName is not, id still holds R.id.tvName when the break lands here,
    // and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
