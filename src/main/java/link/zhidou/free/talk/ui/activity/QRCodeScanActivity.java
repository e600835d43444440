/*
 * Scans a QR code or barcode with the back camera and returns the decoded text to the caller
 * through the activity result. Once the preview surface is laid out, bindViews builds a mask
 * bitmap, places a holder view over its scan window and asks for camera permission. When
 * permission is granted the preview starts and scanRunnable is posted one second later.
 * scanRunnable crops a captured frame to the scan window and passes it to decodeBitmap, which
 * decodes off the main thread and then either finishes with RESULT_OK or posts scanRunnable again.
 * That loop runs until a code is found or releaseDisposables removes the pending callback, and
 * refusing or denying camera permission closes the screen.
 */
package link.zhidou.free.talk.ui.activity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;
import java.util.List;

import app.media.BackCameraPreview;
import dialog.AlertDialogBuilder;
import link.zhidou.free.talk.R;
import link.zhidou.free.talk.base.BaseActivity;
import link.zhidou.free.talk.databinding.ActivityQrcodeScanBinding;
import link.zhidou.zdlibrary.bitmap.BitmapUtil;
import link.zhidou.zdlibrary.zxing.ZxingUtil;

import loading.LoadingDialog;


import io.reactivex.rxjava3.core.Single;


public class QRCodeScanActivity extends BaseActivity<ActivityQrcodeScanBinding> {

    /**
     * Key under which the decoded text is put in the result intent.
     */
    public static final String EXTRA_DATA_KEY = "EXTRA_DATA";

    /**
     * Holds the mask bitmap and the scan rectangle, computed once svContent has a size;
     * scanRunnable crops every frame with it, so it must be set before the first scan runs.
     */
    public BitmapUtil.QRCodeScanMaskImg scanMaskImg;

    /**
     * When the result code is RESULT_OK, the caller finds the decoded string in onActivityResult
     * under EXTRA_DATA_KEY.
     */
    public static void start(Activity activity, int request) {
        activity.startActivityForResult(new Intent(activity, QRCodeScanActivity.class), request);
    }

    @Override
    public void bindViews() {
        applyStatusBarStyle(Color.BLACK, false);
        binding.ivDebug.setVisibility(View.GONE);
        // Posting waits until svContent has been laid out, so its width and height are real sizes
        // rather than 0.
        binding.svContent.post(() -> {
            // The mask is sized to the preview surface in pixels, so its scan rectangle uses the
            // same coordinates as the frames cropped later.
            scanMaskImg = BitmapUtil.getQRCodeScanMaskImg(binding.svContent.getWidth(), binding.svContent.getHeight(), 0.6F, 0.3F, 0.38F);
            binding.ivScanMask.setImageBitmap(scanMaskImg.maskBitmap);
            // Copies the scan rectangle into the holder's margins and size so the holder sits
            // exactly over the mask's window; the float coordinates are truncated to int.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.vScanAreaHolder.getLayoutParams();
            layoutParams.setMarginStart((int) scanMaskImg.scanAreaInMask.left);
            layoutParams.topMargin = (int) scanMaskImg.scanAreaInMask.top;
            layoutParams.width = (int) scanMaskImg.scanAreaInMask.width();
            layoutParams.height = (int) scanMaskImg.scanAreaInMask.height();
            binding.vScanAreaHolder.setLayoutParams(layoutParams);
            keepScreenOn();
            // A true return is treated as permission already held, so the grant callback is called
            // directly; otherwise the callbacks below handle the outcome.
            if (requestPermissions(CAMERA_PERMISSIONS)) {
                onPermissionsGranted2(CAMERA_PERMISSIONS);
            }
        });
    }

    @Override
    public void onPermissionsRefused(List<String> refused, String... permission) {
        super.onPermissionsRefused(refused, permission);
        // Only the exact CAMERA_PERMISSIONS array closes the screen, because Arrays.equals
        // compares the elements one by one and in order.
        if (Arrays.equals(CAMERA_PERMISSIONS, permission)) {
            finish();
        }
    }

    @Override
    public void onPermissionsDenied(String... permissions) {
        super.onPermissionsDenied(permissions);
        if (Arrays.equals(CAMERA_PERMISSIONS, permissions)) {
            finish();
        }
    }

    @Override
    public void releaseDisposables() {
        super.releaseDisposables();
        // Stops the shared preview and drops any queued scanRunnable, so the loop cannot fire
        // against a stopped camera.
        BackCameraPreview.getInstance().stopBackPreview();
        binding.getRoot().removeCallbacks(scanRunnable);
    }

    @Override
    public boolean showRationaleDialog(View.OnClickListener accept, View.OnClickListener deny, int request, String... permission) {
        // Returning true tells the caller this dialog handles the camera request; any other
        // permission set returns false.
        if (Arrays.equals(CAMERA_PERMISSIONS, permission)) {
            new AlertDialogBuilder(this)
                    .setTitle(R.string.common_camera_permission_title)
                    .setMessage(R.string.common_camera_permission_desc_for_scan_qrcode)
                    .setPositiveButton(R.string.common_confirm, (dialog, which) -> {
                        dialog.dismiss();
                        // The listeners get null because no view triggered them.
                        accept.onClick(null);
                    })
                    .setNegativeButton(R.string.common_cancel, (dialog, which) -> {
                        dialog.dismiss();
                        deny.onClick(null);
                    })
                    .show();
            return true;
        }
        return false;
    }

    // Grabs a preview frame, crops it to the scan area and tries to decode it.
    public final Runnable scanRunnable = new Runnable() {
        @Override
        public void run() {
            // Drops any duplicate queued copy, so at most one scan is waiting at a time.
            binding.getRoot().removeCallbacks(scanRunnable);
            decodeBitmap(BitmapUtil.cropQRCodeScanImg(scanMaskImg, BackCameraPreview.getInstance().captureBitmap()), false);
        }
    };

    /**
     * With byPhoto true, a loading dialog is shown and a failed decode restarts the camera path
     * through the permission request. With byPhoto false (camera frames), an empty result or an
     * error posts scanRunnable again at once.
     */
    public final void decodeBitmap(Bitmap bitmap, boolean byPhoto) {
        // ivDebug is hidden in bindViews, so this frame stays invisible unless that visibility is
        // changed.
        binding.ivDebug.setImageBitmap(bitmap);
        if (byPhoto) {
            LoadingDialog.show(this, 0, 0, true, 5000L, 0.3F);
        }
        addDisposable(Single.<String>create(emitter -> {
            log("decode bmp");
            // Decoding runs on the io scheduler, and the result comes back on the main thread,
            // where views and setResult are touched.
            emitter.onSuccess(ZxingUtil.decodeQrCodeAndBarCode(bitmap));
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    log("decode bmp result " + data);
                    if (byPhoto) {
                        LoadingDialog.dismiss(this);
                    }
                    // Null or empty text counts as no code found.
                    if (!TextUtils.isEmpty(data)) {
                        setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_DATA_KEY, data));
                        finish();
                    } else {
                        if (!byPhoto) {
                            binding.getRoot().post(scanRunnable);
                        } else {
                            if (requestPermissions(CAMERA_PERMISSIONS)) {
                                onPermissionsGranted2(CAMERA_PERMISSIONS);
                            }
                        }
                    }
                },
                        err -> {
                            loge("decode bmp error ", err);
                            if (byPhoto) {
                                LoadingDialog.dismiss(this);
                                if (requestPermissions(CAMERA_PERMISSIONS)) {
                                    onPermissionsGranted2(CAMERA_PERMISSIONS);
                                }
                            }
                            if (!byPhoto) {
                                binding.getRoot().post(scanRunnable);
                            }
                        }));
    }

    @Override
    public void onPermissionsGranted2(String... permission) {
        super.onPermissionsGranted2(permission);
        if (Arrays.equals(CAMERA_PERMISSIONS, permission)) {
            // Posted again so the preview starts with svContent's laid-out size.
            binding.svContent.post(() -> {
                log("start camera");
                BackCameraPreview.getInstance().startBackPreview2(this, binding.svContent.getWidth(), binding.svContent.getHeight(), false, binding.svContent, null);
                binding.ivFlash.setOnClickListener(v -> {
                    // The torch follows the button's selected state, so the icon and the torch
                    // stay in step.
                    binding.ivFlash.setSelected(!binding.ivFlash.isSelected());
                    BackCameraPreview.getInstance().setTorch(binding.ivFlash.isSelected());
                });
                binding.getRoot().postDelayed(scanRunnable, 1_000);
            });
        }
    }
}
