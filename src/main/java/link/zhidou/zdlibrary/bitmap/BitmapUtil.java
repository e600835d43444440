/*
 * Bitmap helpers for views and images. View2Bitmap renders a view under a dark overlay and redraws
 * chosen views on top at their own dim level, and fromGalleryUri decodes a content Uri, optionally
 * shrinking it to 2048 pixels and rotating it by its MediaStore orientation. getQRCodeScanMaskImg
 * builds a translucent mask with a clear square window and records that window, which
 * cropQRCodeScanImg then maps onto a camera bitmap. toRoundRectBitmap clips a bitmap to a centered
 * circle.
 */
package link.zhidou.zdlibrary.bitmap;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.FileNotFoundException;
import java.io.InputStream;

import link.zhidou.zdlibrary.file.FileUtils;

public class BitmapUtil {

    public static class HighlightView {

        View view;
        float dim;

        public HighlightView(View v, float d) {
            view = v;
            dim = d;
        }
    }

    public static Bitmap View2Bitmap(float dim, View v, HighlightView... highlights) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        Paint p = new Paint();
        // dim becomes the alpha byte of black: 0.5 gives (int) 127.5 = 127, so "#7f000000"; dim
        // must stay within 0 to 1 for the string to hold two hex digits and parse.
        String dimColor = String.format("#%02x000000", (int) (dim * 255.0f));
        int originDim = Color.parseColor(dimColor);

        v.draw(c);
        c.drawColor(originDim);

        if (highlights == null) {
            return b;
        }

        int[] baseRootPos = new int[2];
        // Highlight positions are made relative to v's window position, so a view at window (300,
        // 500) over v at (0, 200) lands at (300, 300) in the snapshot.
        v.getLocationInWindow(baseRootPos);
        c.save();

        for (HighlightView highlightView : highlights) {
            int[] rootPos = new int[2];
            highlightView.view.getLocationInWindow(rootPos);
            String highlightDimColor = String.format("#%02x000000", (int) (highlightView.dim * 255.0f));

            int highlightDim = Color.parseColor(highlightDimColor);
            // Each highlight is drawn and dimmed in its own bitmap, then pasted at full size, so
            // it covers the base overlay with its own alpha instead of stacking both.
            Bitmap hb = Bitmap.createBitmap(highlightView.view.getWidth(), highlightView.view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas hc = new Canvas(hb);
            highlightView.view.draw(hc);
            hc.drawColor(highlightDim);

            Rect src = new Rect(0, 0, hb.getWidth(), hb.getHeight());
            Rect dst = new Rect(rootPos[0] - baseRootPos[0],
                    rootPos[1] - baseRootPos[1],
                    rootPos[0] - baseRootPos[0] + hb.getWidth(),
                    rootPos[1] - baseRootPos[1] + hb.getHeight());
            c.drawBitmap(hb, src, dst, p);
        }

        c.restore();

        return b;
    }

    /**
     * path acts only as a flag: zero or less returns the decoded bitmap unchanged, and a positive
     * value turns on shrinking and rotation. Null comes back for a null Uri, an undecodable stream
     * or a Uri that cannot be opened.
     */
    public static Bitmap fromGalleryUri(Context context, int path, Uri localImgUri) {
        if (localImgUri == null) {
            return null;
        }

        Bitmap result = null;

        // Query the image's orientation
        String[] filePathColumn = {MediaStore.Images.Media.ORIENTATION};
        Cursor cursor = context.getContentResolver().query(localImgUri, filePathColumn, null, null, null);

        int orientation = 0;
        // Orientation stays 0 when there is no cursor, no row or no such column, and any cursor
        // obtained is closed on every path.
        if (cursor != null && cursor.getCount() > 0 && cursor.getColumnCount() > 0) {
            int columIndex = cursor.getColumnIndex(filePathColumn[0]);
            cursor.moveToFirst();

            if (columIndex >= 0) {
                orientation = cursor.getInt(columIndex);
            }

            // Close the Cursor
            cursor.close();
        } else if (cursor != null) {
            cursor.close();
        }

        try {
            InputStream inputStream = context.getContentResolver().openInputStream(localImgUri);
            result = BitmapFactory.decodeStream(inputStream);
            FileUtils.closeClosable(inputStream);
            if (result == null) {
                return null;
            }

            if (path <= 0) {
                return result;
            }

            int width = result.getWidth();
            int height = result.getHeight();
            final int MAX_WIDTH = 2048;
            final int MAX_HEIGHT = 2048;

            float scale = 1.0f;
            // Only images reaching 2048 on either side shrink, keyed to the longer side: 4000 x
            // 3000 gives 2048 / 4000 = 0.512, or 2048 x 1536. A square 2048 image keeps scale 1.
            if (width >= MAX_WIDTH || height >= MAX_HEIGHT) {
                scale = width > height ? MAX_WIDTH * 1.0f / width : MAX_HEIGHT * 1.0f / height;
            }

            Matrix m = new Matrix();
            m.postScale(scale, scale);
            m.postRotate(orientation);

            return Bitmap.createBitmap(result, 0, 0, width, height, m, true);
        } catch (FileNotFoundException e) {
            // result is still null here
        }

        return result;
    }

    /**
     * scanAverageRatio sets the square's side as a fraction of the shorter side, and
     * scanAreaVerticalRatio places it in the leftover height. For 1080 x 1920 with 0.6 and 0.3:
     * side 648, x = (1080 - 648) / 2 = 216, y = (1920 - 648) * 0.3 = 381.6.
     */
    public static QRCodeScanMaskImg getQRCodeScanMaskImg(int width, int height,
                                                         float scanAverageRatio,
                                                         float scanAreaVerticalRatio,
                                                         float maskAlpha) {

        int maxLinWidth = width < height ? width : height;
        float scanAreaSize = maxLinWidth * scanAverageRatio;

        final Paint paint = new Paint();

        String dimColor = String.format("#%02x000000", (int) (maskAlpha * 255.0f));
        int dim = Color.parseColor(dimColor);
        paint.setColor(dim);

        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);

        float scanAreaX = (width - scanAreaSize) / 2.0f;
        float scanAreaY = (height - scanAreaSize) * scanAreaVerticalRatio;

        // Four dim rectangles cover the strip above the square, the columns left and right of it
        // from its top down, and the part below it, leaving the square transparent.
        c.drawColor(Color.TRANSPARENT);
        c.drawRect(0, 0, (float)width, scanAreaY, paint);
        c.drawRect(0, scanAreaY, scanAreaX, (float)height, paint);
        c.drawRect(scanAreaX + scanAreaSize, scanAreaY, (float)width, (float)height, paint);
        c.drawRect(scanAreaX, scanAreaY + scanAreaSize, scanAreaX + scanAreaSize, (float)height, paint);

        QRCodeScanMaskImg qrCodeScanMaskImg = new QRCodeScanMaskImg();
        qrCodeScanMaskImg.scanAreaRatio = scanAverageRatio;
        qrCodeScanMaskImg.scanAreaSize = scanAreaSize;
        qrCodeScanMaskImg.scanAreaInMask = new RectF(scanAreaX, scanAreaY, scanAreaX + scanAreaSize, scanAreaY + scanAreaSize);
        qrCodeScanMaskImg.maskBitmap = b;

        return qrCodeScanMaskImg;
    }

    public static class QRCodeScanMaskImg {
        public float scanAreaRatio;
        public float scanAreaSize;
        public Bitmap maskBitmap;
        public RectF scanAreaInMask;
    }

    /**
     * Only the width ratio is used, and it is applied to both axes, so bitmap must share the
     * mask's aspect ratio. A 540-wide bitmap over a 1080-wide mask halves the window, turning left
     * 216 into 108.
     */
    public static Bitmap cropQRCodeScanImg(BitmapUtil.QRCodeScanMaskImg qrCodeScanMaskImg, Bitmap bitmap) {
        float bitmapWidth = bitmap.getWidth() * 1.0f;
        float scaleSize = bitmapWidth / qrCodeScanMaskImg.maskBitmap.getWidth();

        RectF scanAreaRect = qrCodeScanMaskImg.scanAreaInMask;

        int clipX = (int) (scanAreaRect.left * scaleSize);
        int clipY = (int) (scanAreaRect.top * scaleSize);
        int clipWidth = (int) (scanAreaRect.width() * scaleSize);
        int clipHeight = (int) (scanAreaRect.height() * scaleSize);
        return Bitmap.createBitmap(bitmap, clipX, clipY, clipWidth, clipHeight);
    }

    public static Bitmap toRoundRectBitmap(Bitmap bitmap) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        // Half the shorter side serves as both the half-size and the corner radius of a centered
        // square, which makes the clip a circle: 200 x 100 gives radius 50 around (100, 50).
        float roundPx = Math.min(bitmap.getWidth(), bitmap.getHeight());
        roundPx /= 2.0f;

        Canvas canvas = new Canvas(result);
        Path path = new Path();
        path.addRoundRect(new RectF(bitmap.getWidth() / 2.0f - roundPx,
                        bitmap.getHeight() / 2.0f - roundPx,
                        bitmap.getWidth() / 2.0f + roundPx,
                        bitmap.getHeight() / 2.0f + roundPx),
                roundPx, roundPx,
                Path.Direction.CW);
        canvas.clipPath(path);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, new Paint());
        return result;
    }

}
