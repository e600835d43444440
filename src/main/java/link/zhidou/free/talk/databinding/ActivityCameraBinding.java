/*
 * Gives typed access to the camera screen layout: a ConstraintLayout root holding a SurfaceView, a
 * CropImageView, a language action bar, a vertical scan view, and several image buttons and layout
 * panels. inflate builds the view tree and hands its root to bind. bind looks up all seventeen
 * children by id in one fixed sequence and throws on the first one that is missing. The private
 * constructor is reached only after every lookup succeeds, so no public field is null, and getRoot
 * returns the same view bind was given.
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

import com.isseiaoki.simplecropview.CropImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import link.zhidou.free.talk.R;
import link.zhidou.zdwidget.actionbar.CommonLanguageActionBar;
import link.zhidou.zdwidget.scanview.ImageScanVerticalView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityCameraBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound through R.id.cl_mic, so a failed lookup reports cl_mic in the exception message, not
   * clMic.
   */
  @NonNull
  public final RelativeLayout clMic;

  @NonNull
  public final RelativeLayout clytCamera;

  @NonNull
  public final ConstraintLayout clytCrop;

  @NonNull
  public final ConstraintLayout clytOcrScan;

  @NonNull
  public final AppCompatImageView ivCameraBack;

  @NonNull
  public final AppCompatImageView ivCameraFlash;

  @NonNull
  public final AppCompatImageView ivCameraTakePhoto;

  /**
   * CropImageView comes from the simplecropview library. bind casts the found view to it, so a
   * layout that declares an unrelated class at ivCrop fails with ClassCastException.
   */
  @NonNull
  public final CropImageView ivCrop;

  @NonNull
  public final ImageView ivCropCancel;

  @NonNull
  public final ImageView ivCropConfirm;

  @NonNull
  public final AppCompatImageView ivGallery;

  @NonNull
  public final AppCompatImageView ivOcrScanCancel;

  @NonNull
  public final AppCompatImageView ivOcrScanOrig;

  @NonNull
  public final SurfaceView svCamera;

  /**
   * Typed as AppCompatImageView, so it takes image and click setup, not TextView text calls.
   */
  @NonNull
  public final AppCompatImageView tvCopy;

  /**
   * CommonLanguageActionBar and ImageScanVerticalView come from the zdwidget package. bind casts
   * to these exact types, so the layout must declare them or a subclass.
   */
  @NonNull
  public final CommonLanguageActionBar vLangActionBar;

  @NonNull
  public final ImageScanVerticalView vOcrScan;

  private ActivityCameraBinding(@NonNull ConstraintLayout rootView, @NonNull RelativeLayout clMic,
      @NonNull RelativeLayout clytCamera, @NonNull ConstraintLayout clytCrop,
      @NonNull ConstraintLayout clytOcrScan, @NonNull AppCompatImageView ivCameraBack,
      @NonNull AppCompatImageView ivCameraFlash, @NonNull AppCompatImageView ivCameraTakePhoto,
      @NonNull CropImageView ivCrop, @NonNull ImageView ivCropCancel, @NonNull ImageView ivCropConfirm,
      @NonNull AppCompatImageView ivGallery, @NonNull AppCompatImageView ivOcrScanCancel,
      @NonNull AppCompatImageView ivOcrScanOrig, @NonNull SurfaceView svCamera,
      @NonNull AppCompatImageView tvCopy, @NonNull CommonLanguageActionBar vLangActionBar,
      @NonNull ImageScanVerticalView vOcrScan) {
    this.rootView = rootView;
    this.clMic = clMic;
    this.clytCamera = clytCamera;
    this.clytCrop = clytCrop;
    this.clytOcrScan = clytOcrScan;
    this.ivCameraBack = ivCameraBack;
    this.ivCameraFlash = ivCameraFlash;
    this.ivCameraTakePhoto = ivCameraTakePhoto;
    this.ivCrop = ivCrop;
    this.ivCropCancel = ivCropCancel;
    this.ivCropConfirm = ivCropConfirm;
    this.ivGallery = ivGallery;
    this.ivOcrScanCancel = ivOcrScanCancel;
    this.ivOcrScanOrig = ivOcrScanOrig;
    this.svCamera = svCamera;
    this.tvCopy = tvCopy;
    this.vLangActionBar = vLangActionBar;
    this.vOcrScan = vOcrScan;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view bind received, already cast to ConstraintLayout; every public field lives
    // somewhere below it.
    return rootView;
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container layout params can be built, so the root's layout attributes
    // are dropped. Use the three-argument form when a container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root, which bind needs, rather
    // than parent.
    View root = inflater.inflate(R.layout.activity_camera, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; parent must then be non-null or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraBinding bind(@NonNull View rootView) {
    // id is set before each lookup so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cl_mic;
      // Lookups run in this fixed order and stop at the first null. When several views are
      // missing, only the earliest, such as cl_mic, is named in the exception.
      RelativeLayout clMic = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (clMic == null) {
        break missingId;
      }

      id = R.id.clytCamera;
      RelativeLayout clytCamera = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (clytCamera == null) {
        break missingId;
      }

      id = R.id.clytCrop;
      ConstraintLayout clytCrop = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clytCrop == null) {
        break missingId;
      }

      id = R.id.clytOcrScan;
      ConstraintLayout clytOcrScan = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clytOcrScan == null) {
        break missingId;
      }

      id = R.id.ivCameraBack;
      AppCompatImageView ivCameraBack = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCameraBack == null) {
        break missingId;
      }

      id = R.id.ivCameraFlash;
      AppCompatImageView ivCameraFlash = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCameraFlash == null) {
        break missingId;
      }

      id = R.id.ivCameraTakePhoto;
      AppCompatImageView ivCameraTakePhoto = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCameraTakePhoto == null) {
        break missingId;
      }

      id = R.id.ivCrop;
      CropImageView ivCrop = (CropImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCrop == null) {
        break missingId;
      }

      id = R.id.ivCropCancel;
      ImageView ivCropCancel = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCropCancel == null) {
        break missingId;
      }

      id = R.id.ivCropConfirm;
      ImageView ivCropConfirm = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCropConfirm == null) {
        break missingId;
      }

      id = R.id.ivGallery;
      AppCompatImageView ivGallery = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivGallery == null) {
        break missingId;
      }

      id = R.id.ivOcrScanCancel;
      AppCompatImageView ivOcrScanCancel = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivOcrScanCancel == null) {
        break missingId;
      }

      id = R.id.ivOcrScanOrig;
      AppCompatImageView ivOcrScanOrig = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivOcrScanOrig == null) {
        break missingId;
      }

      id = R.id.svCamera;
      SurfaceView svCamera = (SurfaceView) ViewBindings.findChildViewById(rootView, id);
      if (svCamera == null) {
        break missingId;
      }

      id = R.id.tvCopy;
      AppCompatImageView tvCopy = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.vLangActionBar;
      CommonLanguageActionBar vLangActionBar = (CommonLanguageActionBar) ViewBindings.findChildViewById(rootView, id);
      if (vLangActionBar == null) {
        break missingId;
      }

      id = R.id.vOcrScan;
      ImageScanVerticalView vOcrScan = (ImageScanVerticalView) ViewBindings.findChildViewById(rootView, id);
      if (vOcrScan == null) {
        break missingId;
      }

      // The root is cast only after all children resolve. A layout whose root is not a
      // ConstraintLayout fails here with ClassCastException, not with the missing-view exception.
      return new ActivityCameraBinding((ConstraintLayout) rootView, clMic, clytCamera, clytCrop,
          clytOcrScan, ivCameraBack, ivCameraFlash, ivCameraTakePhoto, ivCrop, ivCropCancel,
          ivCropConfirm, ivGallery, ivOcrScanCancel, ivOcrScanOrig, svCamera, tvCopy,
          vLangActionBar, vOcrScan);
    }
    // Example: if ivCropCancel is absent, lookups stop there with id equal to R.id.ivCropCancel.
    // The eight later views are skipped, and the message ends in id/ivCropCancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
