/*
 * Runs a camera-or-gallery photo translation screen: an image is captured from the live
 * back-camera preview or picked from the gallery, scaled down, written to a temporary JPEG and
 * passed to TranslationManager for OCR and translation, with this activity as the callback. On a
 * successful result, the translated text is drawn as an overlay on the decoded photo, and the user
 * can toggle between the original and translated images or open a history screen. The shared
 * bitmap fields (galleryBitmap, sourceBitmap, processedBitmap, resultBitmap) decide whether
 * resuming shows the live preview, restarts a scan or keeps a result. The offline-mode toggle
 * selects which pair of language preference keys is used and which checks gate a capture.
 * Subscriptions are loaded through an RxJava chain, and camera permission goes through
 * EasyPermissions with a delayed explanatory panel.
 */
package link.zhidou.free.talk.ui.activity.common;

import android.Manifest;
import link.zhidou.zdlibrary.blt.BluetoothDeviceUtil;
import android.app.Fragment;
import android.app.FragmentManager;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import app.media.BackCameraPreview;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.annotation.SuppressLint;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.locale.OfflineModelManager;
import app.locale.TranslateEngineManager;
import app.locale.TranslationManager;

import app.cloud.CachePolicy;
import app.cloud.DataManager;

import app.ble.ota.DeviceLoginFactory;

import app.ocr.OcrMessage;
import offline.RecognitionResult;
import app.translate.TranslateResult;
import tts.TtsResult;

import link.zhidou.appdata.bean.DeviceLoginResp;
import link.zhidou.appdata.bean.SubscriptionsResp;
import link.zhidou.free.talk.R;
import link.zhidou.free.talk.base.BaseActivity;
import link.zhidou.free.talk.base.MApp;
import link.zhidou.free.talk.databinding.ActivityCameraNewBinding;
import link.zhidou.free.talk.ui.activity.LanguageSelectActivity;
import link.zhidou.free.talk.ui.activity.OfflineManagerActivity;
import link.zhidou.free.talk.ui.activity.SubscriptionRechargeActivity;
import pub.devrel.easypermissions.AppSettingsDialog;
import link.zhidou.free.talk.utils.CameraHistoryUtil;
import link.zhidou.translate.engine.ErrorCode;
import link.zhidou.translate.engine.TranslateLanguage2;
import link.zhidou.zdlibrary.bitmap.BitmapUtil;
import link.zhidou.zdlibrary.log.LogUtils;
import link.zhidou.zdlibrary.net.NetworkState;
import link.zhidou.zdlibrary.player.MediaControl;
import link.zhidou.zdlibrary.pref.SPUtils;

import toast.ToastUtils;

import dialog.AlertDialogBuilder;

import loading.LoadingDialog;

import io.reactivex.rxjava3.functions.Function;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.RationaleDialogFragment;

/**
 * 拍照翻译
 */
public class PhotoTranslateActivity extends BaseActivity implements View.OnClickListener,
        EasyPermissions.PermissionCallbacks, TranslationManager.TranslateCallback,
        EasyPermissions.RationaleCallbacks {
    public static final String TAG = PhotoTranslateActivity.class.getSimpleName();

    /**
     * Upper bound in pixels, used both when decoding a gallery image and as the threshold at which
     * processAndShowBitmap scales an image down by its long side.
     */
    public static final int MAX_IMAGE_SIZE = 2048;
    public static final int REQUEST_CAMERA_PERMISSION = 123;
    public static final int REQUEST_LANGUAGE_SELECT = 125;
    public static final int REQUEST_PICK_IMAGE = 126;
    public static final int REQUEST_APP_SETTINGS_CAMERA = 127;
    public static final int REQUEST_APP_SETTINGS_STORAGE = 128;
    /**
     * Online and offline modes keep separate left/right language pairs. Every read and write picks
     * the key set from the offline button's selected state.
     */
    public static final String PREF_KEY_LANG_LEFT = "PREF_KEY_CAMERA_TRANS_LANG_LEFT";
    public static final String PREF_KEY_LANG_RIGHT = "PREF_KEY_CAMERA_TRANS_LANG_RIGHT";
    public static final String PREF_KEY_OFFLINE_LANG_LEFT = "PREF_KEY_CAMERA_TRANS_OFFLINE_LANG_LEFT";
    public static final String PREF_KEY_OFFLINE_LANG_RIGHT = "PREF_KEY_CAMERA_TRANS_OFFLINE_LANG_RIGHT";
    public static final String EXTRA_DEVICE_TYPE = "extra-device-type";
    public static final String EXTRA_OFFLINE = "EXTRA_OFFLINE";

    /**
     * Request code for the recharge screen; a result with this code reloads the subscriptions in
     * onActivityResult.
     */
    public final int rechargeRequestCode = 0xf00;

    public final String[] cameraPermissions = new String[]{Manifest.permission.CAMERA};

    public ActivityCameraNewBinding cameraBinding;

    public String deviceType;

    /**
     * Source and target languages, always set together by loadLanguagePrefs from the current
     * mode's preference keys.
     */
    public TranslateLanguage2 origLang, transLang;
    /**
     * Both stay null until loadSubscriptions gets a response. The check methods treat null
     * differently: online allows the capture, offline refuses it.
     */
    public SubscriptionsResp onlineSubscription, offlineSubscription;
    /**
     * Cached by the first successful device login in loadSubscriptions and reused by later loads
     * and by the recharge and offline-package screens.
     */
    public DeviceLoginResp deviceLogin;

    /**
     * Holds a picked gallery image until it is scanned. startCamera reprocesses it while it is
     * non-null, so it must be cleared to get back to the live preview.
     */
    public Bitmap galleryBitmap = null;
    /**
     * Set in onPause when a gallery scan was on screen, so onResume restarts the scan instead of
     * leaving the screen idle.
     */
    private boolean scanInterrupted = false;
    /**
     * Toggled by tapping the result image; true shows the untranslated photo.
     */
    public boolean showOriginal = false;
    /**
     * Built only when a result arrives, and kept until the next one, so the copy button opens the
     * most recent result.
     */
    public Intent historyIntent; // 拍照翻译配置intent

    /**
     * Launches the screen for a device type, with offline mode preselected when offline is true.
     */
    public static void start(Context context, String deviceType, boolean offline) {
        Intent intent = new Intent(context, PhotoTranslateActivity.class);
        intent.putExtra(EXTRA_DEVICE_TYPE, deviceType);
        intent.putExtra(EXTRA_OFFLINE, offline);
        context.startActivity(intent);
    }

    @Override
    public View createContentView() {
        cameraBinding = ActivityCameraNewBinding.inflate(getLayoutInflater());
        return cameraBinding.getRoot();
    }

    @Override
    public void initBeforeCreate() {
        // deviceType is read here and used later by the BLE lookups, media-button handling and
        // login calls.
        deviceType = getIntent().getStringExtra(EXTRA_DEVICE_TYPE);
    }

    @Override
    public void bindViews() {
        applyStatusBarStyle(Color.BLACK, false);
        // The offline state must be set before loadLanguagePrefs, because that call picks its
        // preference keys from this selected state.
        cameraBinding.ivOfflineMode.setSelected(getIntent().getBooleanExtra(EXTRA_OFFLINE, false));
        if (cameraBinding.ivOfflineMode.isSelected()) {
            showModeToast();
        }
        loadLanguagePrefs();
        cameraBinding.vLangActionBar.setLeftClickListener(this);
        cameraBinding.vLangActionBar.setRightClickListener(this);
        cameraBinding.vLangActionBar.setExchangeClickListener(this);
        // Replaces the field's default of 18 with the stored "FONT_SIZE" preference, if one is
        // present.
        fontSize = SPUtils.getInt(this, "FONT_SIZE", 18);
        cameraBinding.ivGallery.setOnClickListener(this);
        cameraBinding.ivOfflineMode.setOnClickListener(this);
        cameraBinding.ivCameraFlash.setOnClickListener(this);
        cameraBinding.ivOcrScanCancel.setOnClickListener(this);
        cameraBinding.ivResultImg.setOnClickListener(this);
        // These controls start hidden; startCamera makes them visible once the preview is set up.
        cameraBinding.ivGallery.setVisibility(View.GONE);
        cameraBinding.ivCameraFlash.setVisibility(View.GONE);
        cameraBinding.ivOfflineMode.setVisibility(View.GONE);
        cameraBinding.clytOcrScan.setVisibility(View.GONE);
        cameraBinding.ivCameraBack.setOnClickListener(this);
        cameraBinding.tvCopy.setOnClickListener(this);

    }

    @Override
    public void setupData() {
        cameraBinding.ivCameraTakePhoto.setOnClickListener(this);
        cameraBinding.clytPermissionPrompt.setOnClickListener(this);
    }

    @Override
    public void setupViews() {
        // Starts the device login and subscription load as soon as the views exist.
        loadSubscriptions();
        if (isEarphoneOrGlasses()) {
            // For earphones and glasses, a hardware media button triggers a capture. That path
            // checks only camera permission and BLE connection, not offline packages or
            // subscriptions as the on-screen button does.
            MediaControl.from(this).startAcceptMediaEvent(new MediaControl.MediaButtonListener() {
                @Override
                public void onMediaButtonClick() {
                    if (requestCameraPermissions()
                            && MApp.getBleManager().isConnected(deviceType)) {
                        takePhotoAndProcess();
                    }
                }
            });
        }
    }

    /**
     * Case-insensitive match on the device type; a null type yields false.
     */
    public final boolean isEarphoneOrGlasses() {
        return "tws".equalsIgnoreCase(deviceType)
                || "bg".equalsIgnoreCase(deviceType);
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onActivityResult runs before onResume, so a gallery pick or language change has already
        // set a bitmap here. In that case the camera is not restarted and the pending image or
        // result is kept.
        // A gallery scan that was cancelled by leaving the screen is started again.
        if (scanInterrupted) {
            scanInterrupted = false;
            onVisibleToUser(true);
        } else if (sourceBitmap == null && galleryBitmap == null) {
            onVisibleToUser(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must be computed before onVisibleToUser(false) cancels the work. A visible scan panel
        // with a pending gallery image means an OCR run was under way.
        scanInterrupted = galleryBitmap != null
                && cameraBinding.clytOcrScan.getVisibility() == View.VISIBLE;
        onVisibleToUser(false);
    }

    @Override
    public void onTextSizeChanged() {
        super.onTextSizeChanged();
    }

    @Override
    public void onResult(ErrorCode error, int returnCode,
                          RecognitionResult recognitionResult, TranslateResult translateResult,
                          TtsResult ttsResult, OcrMessage ocrResult, Object... extras) {

        // ERR_STOP_ALL is ignored with no toast and no restart. Any other error shows its message,
        // drops the pending gallery image so startCamera does not rescan it, and returns to the
        // preview.
        if (error != ErrorCode.ERR_NONE) {
            if (error == ErrorCode.ERR_STOP_ALL) {
                return;
            }
            ToastUtils.show(this, error.errorMsgRes);
            galleryBitmap = null;
            startCameraOrCapture();
            return;
        }

        switch (returnCode) {
            // Return code 40030 is the only one that builds a result; every other code is ignored.
            case 40030:

                // Carries the languages, recognised text, translated text, device type and mode to
                // PhotoTranslateHistoryActivity when the copy button is tapped.
                historyIntent = new Intent(this, PhotoTranslateHistoryActivity.class);
                historyIntent.putExtra("origLang", origLang);
                historyIntent.putExtra("transLang", transLang);
                historyIntent.putExtra("origStr", ocrResult.text);
                historyIntent.putExtra("transStr", ocrResult.secondaryText);
                historyIntent.putExtra("deviceType", deviceType);
                historyIntent.putExtra("isOffline", cameraBinding.ivOfflineMode.isSelected());


                cameraBinding.clytResult.setVisibility(View.VISIBLE);
                cameraBinding.clytOcrScan.setVisibility(View.GONE);
                // The photo is decoded from the result file before that file is overwritten below;
                // reversing the order would load the overlay instead of the photo.
                this.captureFile = ocrResult.file;
                sourceBitmap = BitmapFactory.decodeFile(captureFile.getPath());
                // The overlay is drawn at the photo's own width and height, so its text boxes line
                // up with the bounding boxes when it is composited at 0,0.
                targetBitmap = CameraHistoryUtil.drawWrappedText(sourceBitmap.getWidth(), sourceBitmap.getHeight(), ocrResult.secondaryTexts, ocrResult.boundingBoxes);
                try {
                    // Replaces the contents of the result file with the overlay image, as JPEG at
                    // quality 50.
                    FileOutputStream out = new FileOutputStream(ocrResult.file);
                    targetBitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
                    out.close();
                } catch (Exception e) {
                    ToastUtils.show(this, R.string.common_error);
                    startCameraOrCapture();
                    return;
                }

                // A mutable ARGB_8888 copy is needed because a Canvas can only draw into a mutable
                // bitmap. sourceBitmap itself stays the untouched original for the toggle.
                Bitmap mBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                if (targetBitmap == null) {
                    LogUtils.e("mTargetBmp is null");
                    return;
                }
                Canvas canvas = new Canvas(mBitmap);
                canvas.drawBitmap(targetBitmap, 0, 0, new Paint());
                resultBitmap = mBitmap;
                cameraBinding.ivResultImg.setImageBitmap(resultBitmap);
                // Switches to the result layout. Making the back button visible also changes
                // onBackPressed, which then returns to the camera instead of leaving.
                cameraBinding.ivGallery.setVisibility(View.GONE);
                cameraBinding.ivCameraTakePhoto.setVisibility(View.INVISIBLE);
                cameraBinding.ivCameraFlash.setVisibility(View.GONE);
                cameraBinding.ivOfflineMode.setVisibility(View.GONE);
                cameraBinding.ivCameraBack.setVisibility(View.VISIBLE);
                cameraBinding.tvCopy.setVisibility(View.VISIBLE);

                break;
            default:
                break;
        }
    }

    /**
     * Photo with the translation overlay composited on top; shown by default on the result screen.
     */
    public Bitmap resultBitmap;
    public File captureFile = null;
    /**
     * Original photo of the current result. While non-null, a language change retranslates it and
     * onResume keeps the result on screen.
     */
    public Bitmap sourceBitmap;
    /**
     * Overlay-only image holding the translated text, drawn by CameraHistoryUtil.
     */
    public Bitmap targetBitmap;


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        log("onActivityResult, requestCode: " + requestCode + ", "
                + "resultCode: " + resultCode);
        // Returning from app settings clears the dialog flag. A cancelled settings screen without
        // the camera permission closes this activity, because it cannot work without the camera.
        if (REQUEST_APP_SETTINGS_CAMERA == requestCode) {
            settingsDialogShowing = false;
            if (resultCode == RESULT_CANCELED
                    && !EasyPermissions.hasPermissions(this, cameraPermissions)) {
                finish();
            }
            return;
        } else if (requestCode == REQUEST_LANGUAGE_SELECT && resultCode == RESULT_OK) {
            // The new pair is saved under the current mode's keys and reloaded. A shown result is
            // then retranslated from sourceBitmap; otherwise the preview restarts.
            if (null == data) {
                return;
            }
            // 选择语言，重新配置
            TranslateEngineManager.getInstance(MApp.getInstance2()).saveLanguage(
                    cameraBinding.ivOfflineMode.isSelected()
                            ? PREF_KEY_OFFLINE_LANG_LEFT : PREF_KEY_LANG_LEFT,
                    (TranslateLanguage2) data.getSerializableExtra("EXTRA_FROM_LANGUAGE"));
            TranslateEngineManager.getInstance(MApp.getInstance2()).saveLanguage(
                    cameraBinding.ivOfflineMode.isSelected()
                            ? PREF_KEY_OFFLINE_LANG_RIGHT : PREF_KEY_LANG_RIGHT,
                    (TranslateLanguage2) data.getSerializableExtra("EXTRA_TO_LANGUAGE"));

            loadLanguagePrefs();
            if (sourceBitmap == null) {
                startCameraOrCapture();
                return;
            }

            log("mBmpFromGallery: " + sourceBitmap.getHeight() + "-- " + sourceBitmap.getWidth());
            // In offline mode, retranslation waits until both language packages are downloaded;
            // checkOfflinePackages shows the dialog explaining why.
            if (cameraBinding.ivOfflineMode.isSelected() && !checkOfflinePackages()) {
                return;
            }
            processAndShowBitmap(sourceBitmap);
        } else if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK) {// 相册相片
            if (null == data) {
                return;
            }
            // Decodes the picked image with MAX_IMAGE_SIZE as its size bound. A null decode only
            // shows an error toast.
            Bitmap bmpFromGallery = BitmapUtil.fromGalleryUri(this, MAX_IMAGE_SIZE, data.getData());
            if (bmpFromGallery == null) {
                ToastUtils.show(this, R.string.common_error);
                return;
            }
            // Kept so that, if the user leaves during the scan, onPause and onResume can run it
            // again.
            galleryBitmap = bmpFromGallery;

            log("mBmpFromGallery size: " + galleryBitmap.getByteCount());
            cameraBinding.ivOcrScanOrig.setImageBitmap(galleryBitmap);
            cameraBinding.ivGallery.setVisibility(View.GONE);
            cameraBinding.ivCameraFlash.setVisibility(View.GONE);
            cameraBinding.ivOfflineMode.setVisibility(View.GONE);
            cameraBinding.clytOcrScan.setVisibility(View.VISIBLE);
            cameraBinding.svCamera.setVisibility(View.GONE);
            // The temp file is the input to OCR. If writing fails, galleryBitmap is still set, so
            // startCameraOrCapture leads to processAndShowBitmap, which scales it, writes it again
            // and starts OCR.
            try {
                FileOutputStream out = new FileOutputStream(CameraHistoryUtil.getTempFile());
                galleryBitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
                out.close();
            } catch (Exception e) {
                LogUtils.w(TAG, e);
                ToastUtils.show(this, R.string.common_error);
                startCameraOrCapture();
                return;
            }
            log("mBmpFromGallery size: " + galleryBitmap.getByteCount());
            // Same OCR call as in processAndShowBitmap, except the gallery image is sent without
            // the scaling step.
            TranslationManager.getInstance(this).startOcrAndTranslate(
                    DeviceLoginFactory.forType(deviceType), origLang, transLang,
                    CameraHistoryUtil.getTempFile(), cameraBinding.ivOfflineMode.isSelected(), true,
                    this);
        } else if (requestCode == rechargeRequestCode) {
            loadSubscriptions();
        }
    }

    @Override
    public void onBackPressed() {
        // The back button is visible only on the result screen, so Back there returns to the
        // camera instead of finishing.
        if (cameraBinding.ivCameraBack.getVisibility() == View.VISIBLE) {
            onClick(cameraBinding.ivCameraBack);
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onClick(View view) {
        // Both language buttons open the same selector, offering the current mode's OCR languages
        // on both sides; 0 or 1 marks which side was tapped.
        if (view == cameraBinding.vLangActionBar.binding.flytLeft) {// 语言设置
            ArrayList<TranslateLanguage2> languages = TranslateEngineManager.getInstance(
                    MApp.getInstance2()).getOcrTransLanguages(cameraBinding.ivOfflineMode.isSelected());
            LanguageSelectActivity.startForResult(this, REQUEST_LANGUAGE_SELECT,
                    0, origLang, transLang, languages, languages);
        } else if (view == cameraBinding.vLangActionBar.binding.flytRight) {
            ArrayList<TranslateLanguage2> languages = TranslateEngineManager.getInstance(
                    MApp.getInstance2()).getOcrTransLanguages(cameraBinding.ivOfflineMode.isSelected());
            LanguageSelectActivity.startForResult(this, REQUEST_LANGUAGE_SELECT,
                    1, origLang, transLang, languages, languages);
        } else if (view == cameraBinding.vLangActionBar.binding.flytExchange) {
            // Swaps by saving each language under the other side's key and reloading. A shown
            // result is not retranslated here.
            TranslateEngineManager.getInstance(MApp.getInstance2()).saveLanguage(
                    cameraBinding.ivOfflineMode.isSelected() ? PREF_KEY_OFFLINE_LANG_LEFT : PREF_KEY_LANG_LEFT,
                    transLang);
            TranslateEngineManager.getInstance(MApp.getInstance2()).saveLanguage(
                    cameraBinding.ivOfflineMode.isSelected() ? PREF_KEY_OFFLINE_LANG_RIGHT : PREF_KEY_LANG_RIGHT,
                    origLang);
            loadLanguagePrefs();
        } else if (cameraBinding.ivCameraTakePhoto == view && requestCameraPermissions()
                && MApp.getBleManager().isConnected(deviceType)) {
            // Offline mode needs both packages downloaded, and online mode needs a usable or
            // not-yet-loaded subscription. Each check returns true for the other mode.
            if (checkOfflinePackages()
                    && checkOnlineSubscription()) {
                takePhotoAndProcess();
            }
        } else if (cameraBinding.ivOcrScanCancel == view) {
            // Clearing the gallery image makes startCamera show the live preview instead of
            // rescanning it.
            galleryBitmap = null;
            startCameraOrCapture();
        } else if (cameraBinding.ivGallery == view) {
            if (checkOfflinePackages()
                    && checkOnlineSubscription()) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, REQUEST_PICK_IMAGE);
            }
        } else if (cameraBinding.ivOfflineMode == view) {
            // Turning offline off is always allowed. Turning it on needs the offline subscription:
            // if it is not loaded yet, a load starts and the mode stays unchanged until the next
            // tap.
            if (cameraBinding.ivOfflineMode.isSelected()) {
                cameraBinding.ivOfflineMode.setSelected(false);
                loadLanguagePrefs();
                showModeToast();
            } else {
                if (offlineSubscription == null) {
                    loadSubscriptions();
                } else if (!checkOfflineSubscription()) {
                    cameraBinding.ivOfflineMode.setSelected(false);
                    loadLanguagePrefs();
                    showModeToast();
                } else {
                    cameraBinding.ivOfflineMode.setSelected(true);
                    loadLanguagePrefs();
                    showModeToast();
                }
            }
        } else if (cameraBinding.ivCameraFlash == view) {
            // Flips the button state and sets the back-camera torch to match.
            cameraBinding.ivCameraFlash.setSelected(!cameraBinding.ivCameraFlash.isSelected());
            BackCameraPreview.getInstance().setTorch(cameraBinding.ivCameraFlash.isSelected());
        } else if (cameraBinding.ivResultImg == view) {
            showOriginal = !showOriginal;
            showResultImage(false, showOriginal);
        } else if (cameraBinding.ivCameraBack == view) {
            // Clearing both bitmaps makes startCamera and a later onResume go back to the live
            // preview.
            sourceBitmap = null;
            galleryBitmap = null;
            startCameraOrCapture();
        } else if (cameraBinding.tvCopy == view) {
            // Needs a completed result; before the first one, only a toast is shown.
            if (historyIntent != null && historyIntent.getExtras() != null) {
                PhotoTranslateHistoryActivity.startWithIntent(this, historyIntent);
            } else {
                Toast.makeText(this, getString(R.string.unrecognized_results), Toast.LENGTH_SHORT).show();
            }
        } else if (cameraBinding.clytPermissionPrompt == view) {
            cameraBinding.clytPermissionPrompt.setVisibility(View.GONE);
        }
    }

    /**
     * 切换显示原图与翻译结果图
     */
    public final void showResultImage(boolean isFromLoadWhet, boolean isresultBitmap) {
        // true shows the original photo and false shows the composited translation.
        if (isresultBitmap) {
            cameraBinding.ivResultImg.setImageBitmap(sourceBitmap);
        } else {
            cameraBinding.ivResultImg.setImageBitmap(resultBitmap);
        }

    }

    @Override
    public void onDestroy() {
        // Pending prompt tasks are removed so they cannot touch the views after destroy; the
        // media-button listener started in setupViews is stopped.
        handler.removeCallbacks(showCameraPromptTask);
        handler.removeCallbacks(showStoragePromptTask);
        MediaControl.from(this).stopAcceptMediaEvent();
        super.onDestroy();
    }

    @Override
    public void releaseDisposables() {
        super.releaseDisposables();
        // Detaches the result bitmap from the image view by replacing it with a transparent
        // drawable.
        cameraBinding.ivResultImg.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * @param isVisible 是否可见
     */
    public final void onVisibleToUser(boolean isVisible) {
        log("onVisibleToUser: " + isVisible);
        // Hiding cancels OCR and translation work and stops the preview; showing goes through the
        // permission check before any preview starts.
        if (!isVisible) {
            TranslationManager.getInstance(MApp.getInstance2()).cancelAll();

            BackCameraPreview.getInstance().stopBackPreview();
        } else {
            startCameraOrCapture();
        }
    }

    /**
     * Set while the camera app-settings dialog is up and cleared on return from settings. While
     * set, requestCameraPermissions does not ask again.
     */
    public boolean settingsDialogShowing = false;

    /**
     * Returns true only when the camera permission is already held. Otherwise it may start an
     * asynchronous request and returns false, so callers act only on a permission they already
     * have. The explanatory panel is posted only when the permission has not been denied before.
     */
    public final boolean requestCameraPermissions() {
        if (EasyPermissions.hasPermissions(PhotoTranslateActivity.this, cameraPermissions)) {
            return true;
        }
        if (settingsDialogShowing) {
            log("App settings dialog is showing, doesn't request camera permission.");
            return false;
        }
        log("requestCameraPermissions");
        String camRationale = getString(R.string.camera_permission_description_content);
        if (!EasyPermissions.somePermissionDenied(PhotoTranslateActivity.this, cameraPermissions)) {
            log("showCameraPermissionPrompt");
            postShowPermissionPrompt();
        }
        EasyPermissions.requestPermissions(this, camRationale, REQUEST_CAMERA_PERMISSION,
                cameraPermissions);
        return false;
    }

    public final void startCameraOrCapture() {
        if (requestCameraPermissions()) {
            startCamera();
        }
    }

    public final void startCamera() {
        // A pending gallery image is scanned instead of opening the preview, and it is cleared
        // afterwards so the next call opens the preview.
        if (galleryBitmap != null) {
            processAndShowBitmap(galleryBitmap);
            galleryBitmap = null;
        } else {
            TranslationManager.getInstance(MApp.getInstance2()).cancelAll();
            cameraBinding.svCamera.setVisibility(View.VISIBLE);
            cameraBinding.clytOcrScan.setVisibility(View.GONE);
            cameraBinding.clytResult.setVisibility(View.GONE);
            cameraBinding.ivGallery.setVisibility(View.VISIBLE);
            cameraBinding.ivCameraTakePhoto.setVisibility(View.VISIBLE);
            cameraBinding.ivCameraFlash.setVisibility(View.VISIBLE);
            cameraBinding.ivOfflineMode.setVisibility(View.VISIBLE);
            cameraBinding.ivCameraBack.setVisibility(View.GONE);
            cameraBinding.tvCopy.setVisibility(View.GONE);

            // Posted so the preview starts after layout, when the surface view has a real width
            // and height. Flash availability is known only once the preview has started.
            cameraBinding.svCamera.post(() -> {
                BackCameraPreview.getInstance().startBackPreview2(PhotoTranslateActivity.this, cameraBinding.svCamera.getWidth(),
                        cameraBinding.svCamera.getHeight(), false, cameraBinding.svCamera, null);
                cameraBinding.ivCameraFlash.setSelected(false);
                cameraBinding.ivCameraFlash.setVisibility(
                        BackCameraPreview.getInstance().hasFlash() ? View.VISIBLE : View.GONE);
            });
        }
    }

    /**
     * Last bitmap sent to OCR by processAndShowBitmap; recycled when a different one replaces it.
     */
    public Bitmap processedBitmap;

    public final void takePhotoAndProcess() {
        // Online mode needs a network connection before capturing; offline mode skips this check.
        if (!cameraBinding.ivOfflineMode.isSelected() && !NetworkState.from(MApp.getInstance2()).isConnected()) {
            ToastUtils.show(MApp.getInstance2(), R.string.common_error_network);
            return;
        }
        // Cancels any running translation and clears both image states before capturing, so a
        // stale result cannot be shown or retranslated.
        TranslationManager.getInstance(MApp.getInstance2()).cancelAll();
        sourceBitmap = null;
        galleryBitmap = null;
        Bitmap bmp = BackCameraPreview.getInstance().captureBitmap();
        // A failed capture just restarts the preview.
        if (bmp == null) {
            startCameraOrCapture();
            return;
        }
        processAndShowBitmap(bmp);
    }

    public final void processAndShowBitmap(Bitmap bmp) {
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        // 图片过大时按长边等比缩放到 MAX_IMAGE_SIZE
        if (width >= MAX_IMAGE_SIZE || height >= MAX_IMAGE_SIZE) {
            float aspectRatio = width * 1.0f / (float) height;
            int newWidth = width > height
                    ? MAX_IMAGE_SIZE : (int) (MAX_IMAGE_SIZE * aspectRatio);
            int newHeight = width > height
                    ? (int) (MAX_IMAGE_SIZE / aspectRatio) : MAX_IMAGE_SIZE;
            bmp = Bitmap.createScaledBitmap(bmp, newWidth, newHeight, true);
        }
        // The previous bitmap is recycled only when it is a different object, so passing the
        // current processedBitmap in again does not destroy it.
        if (processedBitmap != null && processedBitmap != bmp && !processedBitmap.isRecycled()) {
            processedBitmap.recycle();
        }
        processedBitmap = bmp;
        // The preview is stopped before the scan panel is shown over the captured image.
        BackCameraPreview.getInstance().stopBackPreview();
        cameraBinding.ivOcrScanOrig.setImageBitmap(processedBitmap);
        cameraBinding.ivGallery.setVisibility(View.GONE);
        cameraBinding.ivCameraFlash.setVisibility(View.GONE);
        cameraBinding.ivOfflineMode.setVisibility(View.GONE);
        cameraBinding.clytOcrScan.setVisibility(View.VISIBLE);
        cameraBinding.svCamera.setVisibility(View.GONE);
        // Writes the JPEG that OCR reads, at quality 50. If this fails, only a toast is shown and
        // no OCR starts.
        try {
            FileOutputStream out = new FileOutputStream(CameraHistoryUtil.getTempFile());
            processedBitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
            out.close();
        } catch (Exception e) {
            ToastUtils.show(this, R.string.common_error);
            LogUtils.w(TAG, e);
            return;
        }
        TranslationManager.getInstance(this).startOcrAndTranslate(
                DeviceLoginFactory.forType(deviceType), origLang, transLang,
                CameraHistoryUtil.getTempFile(), cameraBinding.ivOfflineMode.isSelected(), true, this);
    }

    /**
     * The right-hand language is loaded with origLang as a second argument, so origLang must be
     * loaded first.
     */
    private void loadLanguagePrefs() {
        origLang = TranslateEngineManager.getInstance(MApp.getInstance2()).getOrDefaultLanguage(
                cameraBinding.ivOfflineMode.isSelected() ? PREF_KEY_OFFLINE_LANG_LEFT : PREF_KEY_LANG_LEFT);
        transLang =
                TranslateEngineManager.getInstance(MApp.getInstance2()).getOrDefaultLanguage(
                        cameraBinding.ivOfflineMode.isSelected()
                                ? PREF_KEY_OFFLINE_LANG_RIGHT : PREF_KEY_LANG_RIGHT, origLang);
        cameraBinding.vLangActionBar.setLeftText(origLang.resIdDesc);
        cameraBinding.vLangActionBar.setRightText(transLang.resIdDesc);
    }

    @SuppressLint("RestrictedApi")
    private boolean hasRationaleDialog() {
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            Fragment frag = fm.findFragmentByTag("RationaleDialogFragment");
            if (frag instanceof RationaleDialogFragment) {
                log("found rationale dialog from getFragmentManager.");
                return true;
            }
        }
        return false;
    }


    /**
     * Picks camera or storage texts and the matching settings request code from requestCode. Only
     * the camera case sets settingsDialogShowing.
     */
    public final void showSettingsDialog(int requestCode) {
        AppSettingsDialog.Builder builder = new AppSettingsDialog.Builder(this);
        int titleRes = REQUEST_CAMERA_PERMISSION == requestCode
                ? R.string.enable_camera_permission : R.string.enable_storage_permission;
        int messageRes = REQUEST_CAMERA_PERMISSION == requestCode
                ? R.string.camera_permission_denial_prompt : R.string.storage_permission_denial_prompt;
        builder.setRationale(messageRes);
        builder.setPositiveButton(titleRes);
        int requestCodeSetting = REQUEST_CAMERA_PERMISSION == requestCode
                ? REQUEST_APP_SETTINGS_CAMERA : REQUEST_APP_SETTINGS_STORAGE;
        builder.setRequestCode(requestCodeSetting);
        builder.build().show();
        if (REQUEST_CAMERA_PERMISSION == requestCode) {
            settingsDialogShowing = true;
        }
    }

    /**
     * Returns early only when the camera code is used and the permission is already held.
     * Otherwise it posts the camera prompt panel and requests cameraPermissions under the given
     * code.
     */
    public final void requestPermissionsFor(int requestCode) {
        if (REQUEST_CAMERA_PERMISSION == requestCode
                && EasyPermissions.hasPermissions(PhotoTranslateActivity.this, cameraPermissions)) {
            return;
        }
        String camRationale = getString(R.string.camera_permission_description_content);
        postShowPermissionPrompt();
        EasyPermissions.requestPermissions(this, camRationale, requestCode, cameraPermissions);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @Nullable List<String> perms) {
        // Only hides the panel and logs.
        hidePermissionPrompt();
        log("onPermissionsGranted, requestCode: " + requestCode);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @Nullable List<String> perms) {
        hidePermissionPrompt();
        // A permanent denial opens the settings dialog. Otherwise, for the camera code and with no
        // rationale dialog showing, the permission is asked for again.
        boolean deny = EasyPermissions.somePermissionPermanentlyDenied(this, perms);
        log("onPermissionsDenied, requestCode: " + requestCode
                + ", somePermissionPermanentlyDenied ? " + deny);
        if (deny) {
            showSettingsDialog(requestCode);
        } else if (!hasRationaleDialog() && REQUEST_CAMERA_PERMISSION == requestCode) {
            requestCameraPermissions();
        }
    }

    /**
     * Created with the activity, on the looper of the thread that constructs it; used for the
     * delayed prompt tasks.
     */
    public final Handler handler = new Handler();
    public int fontSize = 18;
    /**
     * Slides in the permission explanation panel with camera texts. postShowPermissionPrompt
     * schedules it, and it is cancelled by hidePermissionPrompt and onDestroy.
     */
    public final Runnable showCameraPromptTask = new Runnable() {
        @Override
        public void run() {
            cameraBinding.tvDescription.setText(R.string.camera_permission_description_title);
            cameraBinding.tvUsage.setText(R.string.camera_permission_description_content);
            cameraBinding.clytPermissionPrompt.setVisibility(View.VISIBLE);
            cameraBinding.clytPermissionPrompt.startAnimation(AnimationUtils
                    .loadAnimation(PhotoTranslateActivity.this, R.anim.pull_in));
        }
    };
    /**
     * Same panel as the camera prompt, filled with storage texts; scheduled by
     * postHidePermissionPrompt.
     */
    public final Runnable showStoragePromptTask = new Runnable() {
        @Override
        public void run() {
            cameraBinding.tvDescription.setText(R.string.storage_permission_description_title);
            cameraBinding.tvUsage.setText(R.string.storage_permission_description_content);
            cameraBinding.clytPermissionPrompt.setVisibility(View.VISIBLE);
            cameraBinding.clytPermissionPrompt.startAnimation(AnimationUtils
                    .loadAnimation(PhotoTranslateActivity.this, R.anim.pull_in));
        }
    };

    /**
     * Cancels any pending prompt task, then shows the camera panel after 150 ms. A permission
     * result within that time cancels it through hidePermissionPrompt.
     */
    public final void postShowPermissionPrompt() {
        handler.removeCallbacks(showCameraPromptTask);
        handler.removeCallbacks(showStoragePromptTask);
        handler.postDelayed(showCameraPromptTask, 150L);
    }

    /**
     * Cancels pending prompt tasks as well as hiding the panel, so a delayed task cannot bring it
     * back.
     */
    private final void hidePermissionPrompt() {
        handler.removeCallbacks(showCameraPromptTask);
        handler.removeCallbacks(showStoragePromptTask);
        cameraBinding.clytPermissionPrompt.setVisibility(View.GONE);
    }

    /**
     * Cancels pending tasks, then schedules the storage prompt after 150 ms.
     */
    public final void postHidePermissionPrompt() {
        handler.removeCallbacks(showCameraPromptTask);
        handler.removeCallbacks(showStoragePromptTask);
        handler.postDelayed(showStoragePromptTask, 150L);
    }

    @Override
    public void onRationaleAccepted(int requestCode) {
        log("onRationaleAccepted, requestCode: " + requestCode);
        // Requests the permission again under the same code once the rationale is accepted.
        requestPermissionsFor(requestCode);
    }

    @Override
    public void onRationaleDenied(int requestCode) {
        log("onRationaleDenied, requestCode: " + requestCode);
        // Refusing the camera rationale finishes the activity.
        if (REQUEST_CAMERA_PERMISSION == requestCode) {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // The results must be forwarded so that EasyPermissions calls onPermissionsGranted or
        // onPermissionsDenied, and the rationale callbacks.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    public final void showModeToast() {
        // Message follows the offline button's current selected state.
        ToastUtils.show(this, cameraBinding.ivOfflineMode.isSelected()
                ? R.string.common_choose_offline_prompt : R.string.common_choose_online_prompt);
    }

    /**
     * Applies only in offline mode; it needs the BLE device and both language packages. Missing
     * names are joined, for example "English & French". The dialog says upgrade if either language
     * already has model files, and download otherwise; confirming opens OfflineManagerActivity.
     */
    public final boolean checkOfflinePackages() {
        if (cameraBinding.ivOfflineMode.isSelected()) {
            BluetoothDevice device = MApp.getBleManager().getDevice(deviceType);
            if (device == null) {
                ToastUtils.show(this, deviceType.equalsIgnoreCase("tws")
                        ? R.string.bluetooth_earphone_prompt : R.string.bluetooth_glasses_prompt);
                return false;
            }

            String notDownloadLangs = null;
            if (!OfflineModelManager.getInstance(MApp.getInstance2()).isDownloaded(origLang)) {
                notDownloadLangs = getString(origLang.resIdDesc);
            }
            if (!OfflineModelManager.getInstance(MApp.getInstance2()).isDownloaded(transLang)) {
                if (notDownloadLangs == null) {
                    notDownloadLangs = getString(transLang.resIdDesc);
                } else {
                    notDownloadLangs += " & " + getString(transLang.resIdDesc);
                }
            }
            if (notDownloadLangs != null) {
                boolean isUpgrade =
                        OfflineModelManager.getInstance(MApp.getInstance2()).hasModelFiles(origLang)
                                || OfflineModelManager.getInstance(MApp.getInstance2()).hasModelFiles(transLang);
                new AlertDialogBuilder(PhotoTranslateActivity.this).setMessage(notDownloadLangs + "\n" +
                                getString(isUpgrade
                                        ? R.string.common_offline_package_upgrade_first
                                        : R.string.common_offline_package_download_first))
                        .setNegativeButton(R.string.common_cancel,
                                (dialog, which) -> dialog.dismiss())
                        .setPositiveButton(R.string.common_confirm,
                                (dialog, which) -> {
                                    OfflineManagerActivity
                                            .launch(PhotoTranslateActivity.this, deviceType, device, deviceLogin);
                                    dialog.dismiss();
                                }).show();
                return false;
            }
        }
        return true;
    }

    /**
     * Applies only in online mode. After the device check, a null subscription (not loaded yet)
     * lets the action go ahead. An unusable one shows a dialog leading to the online recharge
     * screen, whose return reloads the subscriptions.
     */
    public final boolean checkOnlineSubscription() {
        if (!cameraBinding.ivOfflineMode.isSelected()) {
            BluetoothDevice device = MApp.getBleManager().getDevice(deviceType);
            if (device == null) {
                ToastUtils.show(this, deviceType.equalsIgnoreCase("tws")
                        ? R.string.bluetooth_earphone_prompt : R.string.bluetooth_glasses_prompt);
                return false;
            }

            if (onlineSubscription == null) {
                return true;
            }
            if (!onlineSubscription.isUsable()) {
                new AlertDialogBuilder(PhotoTranslateActivity.this)
                        .setMessage(R.string.common_basic_subscription_timeout_need_recharge)
                        .setNegativeButton(R.string.common_cancel, (dialog, which) -> dialog.dismiss())
                        .setPositiveButton(R.string.common_confirm, (dialog, which) -> {
                            SubscriptionRechargeActivity.launchFromActivity(
                                    PhotoTranslateActivity.this, rechargeRequestCode,
                                    DataManager.SourceType.ONLINE.category, deviceType, device, deviceLogin);
                            dialog.dismiss();
                        }).show();
                return false;
            }
        }
        return true;
    }

    /**
     * Unlike the online check, a null subscription refuses, so offline mode cannot be turned on
     * before the load completes. An unusable one offers the offline recharge screen.
     */
    private boolean checkOfflineSubscription() {
        BluetoothDevice device = MApp.getBleManager().getDevice(deviceType);
        if (device == null) {
            ToastUtils.show(this, deviceType.equalsIgnoreCase("tws")
                    ? R.string.bluetooth_earphone_prompt : R.string.bluetooth_glasses_prompt);
            return false;
        }

        if (offlineSubscription == null) {
            return false;
        }
        if (!offlineSubscription.isUsable()) {
            new AlertDialogBuilder(PhotoTranslateActivity.this)
                    .setMessage(R.string.common_offline_subscription_timeout_need_recharge)
                    .setNegativeButton(R.string.common_cancel, (dialog, which) -> dialog.dismiss())
                    .setPositiveButton(R.string.common_confirm, (dialog, which) -> {
                        SubscriptionRechargeActivity.launchFromActivity(
                                PhotoTranslateActivity.this, rechargeRequestCode,
                                DataManager.SourceType.OFFLINE.category, deviceType, device, deviceLogin);
                        dialog.dismiss();
                    }).show();

            return false;
        }
        return true;
    }

    private void loadSubscriptions() {
        // Does nothing when both subscriptions are already loaded and usable. Otherwise the BLE
        // device is required.
        if (offlineSubscription == null || !offlineSubscription.isUsable()
                || onlineSubscription == null || !onlineSubscription.isUsable()) {
            BluetoothDevice device = MApp.getBleManager().getDevice(deviceType);
            if (device == null) {
                ToastUtils.show(this, deviceType.equalsIgnoreCase("tws")
                        ? R.string.bluetooth_earphone_prompt : R.string.bluetooth_glasses_prompt);
                return;
            }

            // The loading dialog shows while the login and subscription requests run; 5000L is
            // passed as its timeout argument.
            LoadingDialog.show(PhotoTranslateActivity.this, 0, R.string.common_loading, true, 5000L, 0.3f);
            // A cached login is reused. Otherwise the device logs in with its address and name,
            // using CachePolicy.CACHE_PRIOR.
            Single<DeviceLoginResp> devLoginSingle = deviceLogin != null
                    ? Single.just(deviceLogin)
                    : DataManager.getInstance(MApp.getInstance2())
                    .loginDeviceWithActivateCode(deviceType, BluetoothDeviceUtil.getDeviceAddress(device),
                            BluetoothDeviceUtil.getDeviceName(MApp.getInstance2(), device), CachePolicy.CACHE_PRIOR);
            // Each step stores its result in a field as it completes: login, then offline, then
            // online. A failure partway keeps the earlier fields set. The disposable is registered
            // with addDisposable.
            addDisposable(devLoginSingle.flatMap(
                    new Function<DeviceLoginResp, SingleSource<SubscriptionsResp>>() {
                        @Override
                        public SingleSource<SubscriptionsResp> apply(DeviceLoginResp deviceLoginResp)
                                throws Exception {
                            deviceLogin = deviceLoginResp;
                            return DataManager.getInstance(MApp.getInstance2())
                                    .getSubscriptions(deviceLoginResp,
                                            DataManager.SourceType.OFFLINE.category);
                        }
                    }).flatMap(new Function<SubscriptionsResp, SingleSource<SubscriptionsResp>>() {
                @Override
                public SingleSource<SubscriptionsResp> apply(SubscriptionsResp offlineSubsc)
                        throws Exception {
                    offlineSubscription = offlineSubsc;
                    // A usable offline subscription triggers installing the zh_CN offline
                    // language.
                    if (offlineSubscription.isUsable()) {
                        OfflineModelManager.getInstance(MApp.getInstance2())
                                .installLanguage(TranslateLanguage2.zh_CN);
                    }
                    return DataManager.getInstance(MApp.getInstance2())
                            .getSubscriptions(deviceLogin, DataManager.SourceType.ONLINE.category);
                }
            })
                    .map(new Function<SubscriptionsResp, SubscriptionsResp>() {
                        @Override
                        public SubscriptionsResp apply(SubscriptionsResp onlineSubsc)
                                throws Exception {
                            onlineSubscription = onlineSubsc;
                            return offlineSubscription;
                        }
                    })
                    .subscribe(offlineSubsc -> {
                        LoadingDialog.dismiss(PhotoTranslateActivity.this);
                    }, (throwable) -> {
                        loge(throwable);
                        LoadingDialog.dismiss(PhotoTranslateActivity.this);
                        // The unauthorized toast appears only if the login itself never succeeded;
                        // failures in later steps are only logged.
                        if (deviceLogin == null) {
                            ToastUtils.show(PhotoTranslateActivity.this,
                                    R.string.device_unauthorized);
                        }
                    }));
        }
    }
}
