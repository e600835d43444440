/*
 * Shows the back camera's preview and keeps its latest frame for capture, through one shared
 * instance whose state-changing methods lock on it. startBackPreview2 releases any earlier camera,
 * opens the first back-facing one and configures it, then registers for both frames and surface
 * events. The preview itself starts in surfaceCreated, either at once when the surface already
 * exists or later when the holder reports it. onPreviewFrame stores each frame, and captureBitmap
 * turns the stored frame into a bitmap. A failure, a destroyed surface or a stop all release the
 * camera through stopBackPreview.
 */
package app.media;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * The back camera's preview in a SurfaceView (the framework camera API), keeping the latest frame
 * so that it can be captured as an upright bitmap; also the torch.
 */
public class BackCameraPreview implements Camera.PreviewCallback, SurfaceHolder.Callback {

    /**
     * Hears true once startPreview has succeeded, and false when there is no back camera or
     * opening or starting the camera throws.
     */
    public interface PreviewCallback {
        void onPreviewStarted(boolean started);
    }

    /**
     * Created on the first getInstance call and then shared by every caller.
     */
    private static BackCameraPreview instance;

    private Camera camera;
    private SurfaceHolder holder;
    private PreviewCallback callback;
    /**
     * Degrees the camera's image is turned by, used both for the on-screen preview and for
     * captured bitmaps.
     */
    private int rotation;
    private boolean mirror;
    /**
     * The frame array as the camera handed it to onPreviewFrame, kept without a copy. It is null
     * after a stop, so captureBitmap gives null until a new frame arrives.
     */
    private byte[] frame;
    private int frameWidth, frameHeight;

    public static synchronized BackCameraPreview getInstance() {
        if (instance == null) instance = new BackCameraPreview();
        return instance;
    }

    /**
     * Opens the back camera with the preview size closest to the view's shape and shows it in
     * surfaceView once its surface exists. mirror flips captured bitmaps left to right.
     */
    public synchronized void startBackPreview2(Activity activity, int width, int height, boolean mirror,
                                               SurfaceView surfaceView, PreviewCallback callback) {
        // Stopping first means a repeated start never leaves an earlier camera open or an earlier
        // holder callback registered.
        stopBackPreview();
        this.mirror = mirror;
        this.callback = callback;
        Camera.CameraInfo info = new Camera.CameraInfo();
        int cameraId = -1;
        // The loop condition ends the search at the first back-facing camera.
        for (int i = 0; i < Camera.getNumberOfCameras() && cameraId < 0; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) cameraId = i;
        }
        if (cameraId < 0) {
            if (callback != null) callback.onPreviewStarted(false);
            return;
        }
        try {
            camera = Camera.open(cameraId);
            Camera.Parameters params = camera.getParameters();
            // closestSize gives null when there are no sizes or the view has no positive size; the
            // camera's default preview size then stays.
            Camera.Size size = closestSize(params.getSupportedPreviewSizes(), width, height);
            if (size != null) params.setPreviewSize(size.width, size.height);
            List<String> focusModes = params.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            camera.setParameters(params);
            // getRotation gives a constant from 0 to 3, which this table turns into degrees.
            int degrees = new int[]{0, 90, 180, 270}[activity.getWindowManager().getDefaultDisplay().getRotation() % 4];
            // Sensor orientation minus display rotation, kept positive: a sensor at 90 with the
            // display at 0 gives 90, and a sensor at 90 with the display at 270 gives (90 - 270 +
            // 360) % 360 = 180.
            rotation = (info.orientation - degrees + 360) % 360;
            camera.setDisplayOrientation(rotation);
            camera.setPreviewCallback(this);
            holder = surfaceView.getHolder();
            holder.addCallback(this);
            Surface surface = holder.getSurface();
            // A callback added after the surface exists does not get surfaceCreated for it, so the
            // preview is started directly here; otherwise the holder calls surfaceCreated later.
            if (surface != null && surface.isValid()) surfaceCreated(holder);
        } catch (Exception e) {
            // Releases a camera that was opened before the failure.
            stopBackPreview();
            if (callback != null) callback.onPreviewStarted(false);
        }
    }

    public synchronized void stopBackPreview() {
        if (holder != null) holder.removeCallback(this);
        holder = null;
        if (camera != null) {
            // The frame callback is cleared before release so no frame arrives for a released
            // camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        frame = null;
    }

    /**
     * The latest preview frame, turned upright; null before the first frame.
     */
    public synchronized Bitmap captureBitmap() {
        if (frame == null) return null;
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // The whole frame is compressed as NV21 to a JPEG at quality 90 and then decoded back.
        new YuvImage(frame, ImageFormat.NV21, frameWidth, frameHeight, null)
                .compressToJpeg(new Rect(0, 0, frameWidth, frameHeight), 90, jpeg);
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg.toByteArray(), 0, jpeg.size());
        // With no turn and no flip the decoded bitmap is returned as it is; a failed decode
        // returns null.
        if (bitmap == null || (rotation == 0 && !mirror)) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        // The flip is applied after the turn, so it mirrors the image that is already upright.
        if (mirror) matrix.postScale(-1, 1);
        // A 90 or 270 degree turn swaps the sides, so a 1280x720 frame becomes a 720x1280 bitmap.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public synchronized void setTorch(boolean on) {
        // hasFlash is false without an open camera, so the torch call does nothing then.
        if (!hasFlash()) return;
        Camera.Parameters params = camera.getParameters();
        params.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(params);
    }

    public synchronized boolean hasFlash() {
        if (camera == null) return false;
        List<String> modes = camera.getParameters().getSupportedFlashModes();
        return modes != null && modes.contains(Camera.Parameters.FLASH_MODE_TORCH);
    }

    @Override
    public synchronized void onPreviewFrame(byte[] data, Camera camera) {
        // The frame's size is read from the camera's current parameters on every frame, so it
        // stays paired with the stored frame.
        Camera.Size size = camera.getParameters().getPreviewSize();
        frameWidth = size.width;
        frameHeight = size.height;
        frame = data;
    }

    @Override
    public synchronized void surfaceCreated(SurfaceHolder surfaceHolder) {
        // The surface can appear after a stop; with no camera there is nothing to start.
        if (camera == null) return;
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
            if (callback != null) callback.onPreviewStarted(true);
        } catch (Exception e) {
            stopBackPreview();
            if (callback != null) callback.onPreviewStarted(false);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public synchronized void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // The preview cannot go on without its surface, so the camera is released.
        stopBackPreview();
    }

    /**
     * The supported size whose long/short ratio is closest to the view's; the larger on a tie.
     */
    private static Camera.Size closestSize(List<Camera.Size> sizes, int width, int height) {
        if (sizes == null || width <= 0 || height <= 0) return null;
        // Using long side over short side makes orientation irrelevant. A 1080x1920 view wants
        // 1.778, so a 1920x1080 size differs by 0 and a 640x480 size (1.333) by 0.444.
        float want = Math.max(width, height) / (float) Math.min(width, height);
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size size : sizes) {
            float diff = Math.abs(Math.max(size.width, size.height) / (float) Math.min(size.width, size.height) - want);
            if (diff < bestDiff || (diff == bestDiff && size.width * size.height > best.width * best.height)) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }
}
