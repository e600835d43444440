/*
 * Holds typed references to the views of the activity_about layout, so callers reach them without
 * their own lookups. inflate builds the view tree from the layout resource and hands it to bind.
 * bind resolves each required child id in a fixed order, and only then builds the binding through
 * the private constructor. Every field is final and is set once there, and getRoot returns the
 * ConstraintLayout at the top of the tree.
 */
package link.zhidou.free.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import link.zhidou.free.talk.R;
import link.zhidou.zdwidget.actionbar.CommonActionBar;
import link.zhidou.zdwidget.listitem.SimpleImageTextItem;

public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleImageTextItem clytAgreement;

  @NonNull
  public final SimpleImageTextItem clytFeedback;

  @NonNull
  public final SimpleImageTextItem clytHelp;

  @NonNull
  public final SimpleImageTextItem clytPrivacy;

  @NonNull
  public final SimpleImageTextItem contactUsCl;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final TextView tvAndroidId;

  @NonNull
  public final SimpleImageTextItem tvBondedDevice;

  @NonNull
  public final SimpleImageTextItem tvCheckUpdate;

  @NonNull
  public final SimpleImageTextItem tvSendLog;

  @NonNull
  public final SimpleImageTextItem tvSystemLanguage;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final CommonActionBar vActionBar;

  /**
   * Private, so instances come only from bind, after every view has been found non-null.
   */
  private ActivityAboutBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleImageTextItem clytAgreement, @NonNull SimpleImageTextItem clytFeedback,
      @NonNull SimpleImageTextItem clytHelp, @NonNull SimpleImageTextItem clytPrivacy,
      @NonNull SimpleImageTextItem contactUsCl, @NonNull AppCompatImageView ivLogo,
      @NonNull TextView tvAndroidId, @NonNull SimpleImageTextItem tvBondedDevice,
      @NonNull SimpleImageTextItem tvCheckUpdate, @NonNull SimpleImageTextItem tvSendLog,
      @NonNull SimpleImageTextItem tvSystemLanguage, @NonNull TextView tvVersion,
      @NonNull CommonActionBar vActionBar) {
    this.rootView = rootView;
    this.clytAgreement = clytAgreement;
    this.clytFeedback = clytFeedback;
    this.clytHelp = clytHelp;
    this.clytPrivacy = clytPrivacy;
    this.contactUsCl = contactUsCl;
    this.ivLogo = ivLogo;
    this.tvAndroidId = tvAndroidId;
    this.tvBondedDevice = tvBondedDevice;
    this.tvCheckUpdate = tvCheckUpdate;
    this.tvSendLog = tvSendLog;
    this.tvSystemLanguage = tvSystemLanguage;
    this.tvVersion = tvVersion;
    this.vActionBar = vActionBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is inflated without layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the returned root is the layout's
    // own view rather than the parent. The parent is still passed so that the root gets layout
    // params from it. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    // Each lookup sets id before searching and breaks out of this block on the first null. So the
    // code after the block runs only when a view is missing, and id then names that view. A
    // complete tree returns from inside the block.
    missingId: {
      id = R.id.clytAgreement;
      SimpleImageTextItem clytAgreement = ViewBindings.findChildViewById(rootView, id);
      if (clytAgreement == null) {
        break missingId;
      }

      id = R.id.clytFeedback;
      SimpleImageTextItem clytFeedback = ViewBindings.findChildViewById(rootView, id);
      if (clytFeedback == null) {
        break missingId;
      }

      id = R.id.clytHelp;
      SimpleImageTextItem clytHelp = ViewBindings.findChildViewById(rootView, id);
      if (clytHelp == null) {
        break missingId;
      }

      id = R.id.clytPrivacy;
      SimpleImageTextItem clytPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (clytPrivacy == null) {
        break missingId;
      }

      id = R.id.contactUsCl;
      SimpleImageTextItem contactUsCl = ViewBindings.findChildViewById(rootView, id);
      if (contactUsCl == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      AppCompatImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tvAndroidId;
      TextView tvAndroidId = ViewBindings.findChildViewById(rootView, id);
      if (tvAndroidId == null) {
        break missingId;
      }

      id = R.id.tvBondedDevice;
      SimpleImageTextItem tvBondedDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvBondedDevice == null) {
        break missingId;
      }

      id = R.id.tvCheckUpdate;
      SimpleImageTextItem tvCheckUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckUpdate == null) {
        break missingId;
      }

      id = R.id.tvSendLog;
      SimpleImageTextItem tvSendLog = ViewBindings.findChildViewById(rootView, id);
      if (tvSendLog == null) {
        break missingId;
      }

      id = R.id.tvSystemLanguage;
      SimpleImageTextItem tvSystemLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvSystemLanguage == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.vActionBar;
      CommonActionBar vActionBar = ViewBindings.findChildViewById(rootView, id);
      if (vActionBar == null) {
        break missingId;
      }

      // All thirteen child views were found; the constructor stores them in its parameter order.
      return new ActivityAboutBinding((ConstraintLayout) rootView, clytAgreement, clytFeedback,
          clytHelp, clytPrivacy, contactUsCl, ivLogo, tvAndroidId, tvBondedDevice, tvCheckUpdate,
          tvSendLog, tvSystemLanguage, tvVersion, vActionBar);
    }
    // Turns the numeric id into its resource name so the exception message names the missing view,
    // for example one ending in clytAgreement when that item is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
