/*
 * Connects the camera screen layout to typed, non-null references for its nineteen named views
 * plus the root. The two inflate methods create the view tree from R.layout.activity_camera_new
 * and pass it to bind. bind looks up every ID in a fixed order and builds the binding only if all
 * are found. If any ID is missing, bind throws, so callers never get a partly filled binding. All
 * references are final, so each instance stays tied to the single view tree it was built from.
 */
package link.zhidou.free.talk.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ortiz.touchview.TouchImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import link.zhidou.free.talk.R;
import link.zhidou.zdwidget.actionbar.CommonLanguageActionBar;
import link.zhidou.zdwidget.scanview.ImageScanVerticalView;
import link.zhidou.zdwidget.textview.MarqueeTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds one reference per required view; a new layout inflation needs a new instance, because the
 * fields cannot be reassigned.
 */
public final class ActivityCameraNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Its layout ID is cl_mic, the only one here whose resource name differs from the field name.
   */
  @NonNull
  public final RelativeLayout clMic;

  @NonNull
  public final ConstraintLayout clytOcrScan;

  @NonNull
  public final ConstraintLayout clytPermissionPrompt;

  @NonNull
  public final ConstraintLayout clytResult;

  @NonNull
  public final AppCompatImageView ivCameraBack;

  @NonNull
  public final AppCompatImageView ivCameraFlash;

  @NonNull
  public final AppCompatImageView ivCameraTakePhoto;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final AppCompatImageView ivGallery;

  @NonNull
  public final AppCompatImageView ivOcrScanCancel;

  @NonNull
  public final AppCompatImageView ivOcrScanOrig;

  @NonNull
  public final AppCompatImageView ivOfflineMode;

  @NonNull
  public final TouchImageView ivResultImg;

  @NonNull
  public final SurfaceView svCamera;

  /**
   * Declared as an AppCompatImageView despite its prefix, and bind looks it up with that type, so
   * code using it must treat it as an image view.
   */
  @NonNull
  public final AppCompatImageView tvCopy;

  @NonNull
  public final MarqueeTextView tvDescription;

  @NonNull
  public final MarqueeTextView tvUsage;

  @NonNull
  public final CommonLanguageActionBar vLangActionBar;

  @NonNull
  public final ImageScanVerticalView vOcrScan;

  /**
   * Private, so bind is the only way to build an instance, and it passes only views it has already
   * checked for null.
   */
  private ActivityCameraNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout clMic, @NonNull ConstraintLayout clytOcrScan,
      @NonNull ConstraintLayout clytPermissionPrompt, @NonNull ConstraintLayout clytResult,
      @NonNull AppCompatImageView ivCameraBack, @NonNull AppCompatImageView ivCameraFlash,
      @NonNull AppCompatImageView ivCameraTakePhoto, @NonNull ImageView ivClose,
      @NonNull AppCompatImageView ivGallery, @NonNull AppCompatImageView ivOcrScanCancel,
      @NonNull AppCompatImageView ivOcrScanOrig, @NonNull AppCompatImageView ivOfflineMode,
      @NonNull TouchImageView ivResultImg, @NonNull SurfaceView svCamera,
      @NonNull AppCompatImageView tvCopy, @NonNull MarqueeTextView tvDescription,
      @NonNull MarqueeTextView tvUsage, @NonNull CommonLanguageActionBar vLangActionBar,
      @NonNull ImageScanVerticalView vOcrScan) {
    this.rootView = rootView;
    this.clMic = clMic;
    this.clytOcrScan = clytOcrScan;
    this.clytPermissionPrompt = clytPermissionPrompt;
    this.clytResult = clytResult;
    this.ivCameraBack = ivCameraBack;
    this.ivCameraFlash = ivCameraFlash;
    this.ivCameraTakePhoto = ivCameraTakePhoto;
    this.ivClose = ivClose;
    this.ivGallery = ivGallery;
    this.ivOcrScanCancel = ivOcrScanCancel;
    this.ivOcrScanOrig = ivOcrScanOrig;
    this.ivOfflineMode = ivOfflineMode;
    this.ivResultImg = ivResultImg;
    this.svCamera = svCamera;
    this.tvCopy = tvCopy;
    this.tvDescription = tvDescription;
    this.tvUsage = tvUsage;
    this.vLangActionBar = vLangActionBar;
    this.vOcrScan = vOcrScan;
  }

  /**
   * Returns the same object bind received as rootView, which is what a caller hands to
   * setContentView or adds to a container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build LayoutParams for the root, so the
   * root's layout_ attributes from the XML are not applied until the view is added somewhere.
   */
  @NonNull
  public static ActivityCameraNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching LayoutParams. Attaching is left
    // false because LayoutInflater.inflate with attach true returns the parent, not the layout
    // root, and bind needs the layout root.
    View root = inflater.inflate(R.layout.activity_camera_new, parent, false);
    // The root is added by hand after inflation, which gives the effect of attaching while still
    // keeping a reference to the root itself.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a ConstraintLayout that contains every listed ID. Lookups follow the
   * field order, so when several views are missing, only the first one in that order is reported.
   */
  @NonNull
  public static ActivityCameraNewBinding bind(@NonNull View rootView) {
    // The first missing view ends the lookup; its ID is reported in the exception.
    int id;
    // A break leaves this labeled block and skips the return, so control falls through to the
    // throw below with id still holding the ID that failed.
    missingId: {
      id = R.id.cl_mic;
      // findChildViewById is generic and its result is cast to the local's type, so a view with
      // this ID but of another class fails with a ClassCastException rather than returning null.
      RelativeLayout clMic = ViewBindings.findChildViewById(rootView, id);
      if (clMic == null) {
        break missingId;
      }

      id = R.id.clytOcrScan;
      ConstraintLayout clytOcrScan = ViewBindings.findChildViewById(rootView, id);
      if (clytOcrScan == null) {
        break missingId;
      }

      id = R.id.clytPermissionPrompt;
      ConstraintLayout clytPermissionPrompt = ViewBindings.findChildViewById(rootView, id);
      if (clytPermissionPrompt == null) {
        break missingId;
      }

      id = R.id.clytResult;
      ConstraintLayout clytResult = ViewBindings.findChildViewById(rootView, id);
      if (clytResult == null) {
        break missingId;
      }

      id = R.id.ivCameraBack;
      AppCompatImageView ivCameraBack = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraBack == null) {
        break missingId;
      }

      id = R.id.ivCameraFlash;
      AppCompatImageView ivCameraFlash = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraFlash == null) {
        break missingId;
      }

      id = R.id.ivCameraTakePhoto;
      AppCompatImageView ivCameraTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraTakePhoto == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivGallery;
      AppCompatImageView ivGallery = ViewBindings.findChildViewById(rootView, id);
      if (ivGallery == null) {
        break missingId;
      }

      id = R.id.ivOcrScanCancel;
      AppCompatImageView ivOcrScanCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivOcrScanCancel == null) {
        break missingId;
      }

      id = R.id.ivOcrScanOrig;
      AppCompatImageView ivOcrScanOrig = ViewBindings.findChildViewById(rootView, id);
      if (ivOcrScanOrig == null) {
        break missingId;
      }

      id = R.id.ivOfflineMode;
      AppCompatImageView ivOfflineMode = ViewBindings.findChildViewById(rootView, id);
      if (ivOfflineMode == null) {
        break missingId;
      }

      id = R.id.ivResultImg;
      TouchImageView ivResultImg = ViewBindings.findChildViewById(rootView, id);
      if (ivResultImg == null) {
        break missingId;
      }

      id = R.id.svCamera;
      SurfaceView svCamera = ViewBindings.findChildViewById(rootView, id);
      if (svCamera == null) {
        break missingId;
      }

      id = R.id.tvCopy;
      AppCompatImageView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      MarqueeTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvUsage;
      MarqueeTextView tvUsage = ViewBindings.findChildViewById(rootView, id);
      if (tvUsage == null) {
        break missingId;
      }

      id = R.id.vLangActionBar;
      CommonLanguageActionBar vLangActionBar = ViewBindings.findChildViewById(rootView, id);
      if (vLangActionBar == null) {
        break missingId;
      }

      id = R.id.vOcrScan;
      ImageScanVerticalView vOcrScan = ViewBindings.findChildViewById(rootView, id);
      if (vOcrScan == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded; the cast throws a ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new ActivityCameraNewBinding((ConstraintLayout) rootView, clMic, clytOcrScan,
          clytPermissionPrompt, clytResult, ivCameraBack, ivCameraFlash, ivCameraTakePhoto, ivClose,
          ivGallery, ivOcrScanCancel, ivOcrScanOrig, ivOfflineMode, ivResultImg, svCamera, tvCopy,
          tvDescription, tvUsage, vLangActionBar, vOcrScan);
    }
    // id holds the last ID assigned before the break. getResourceName gives it in
    // package:type/entry form, so a missing svCamera is reported with a name ending in
    // id/svCamera.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
