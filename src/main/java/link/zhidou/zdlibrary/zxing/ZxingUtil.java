/*
 * Decodes QR codes and some barcodes from camera frames or bitmaps with ZXing, and renders text as
 * a QR code bitmap. Each decoder builds a luminance source, binarizes it with HybridBinarizer and
 * passes the result to a reader. Decode failures are printed and returned as an empty string. The
 * QR-and-barcode path keeps one static MultiFormatReader, which is created with its hints on first
 * use and reset after every call.
 */
package link.zhidou.zdlibrary.zxing;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Hashtable;
import java.util.Map;

public class ZxingUtil {
    /**
     * 解析二维码
     */
    public static String decodeQrCode(byte[] data, int dataWidth, int dataHeight, int left, int top, int width, int height) {
        // The final false turns off horizontal mirroring. The crop is checked against dataWidth x
        // dataHeight here, before the try, so a rectangle that does not fit throws
        // IllegalArgumentException to the caller instead of returning an empty string.
        PlanarYUVLuminanceSource planarYUVLuminanceSource = new PlanarYUVLuminanceSource(data, dataWidth, dataHeight, left, top, width, height, false);
        try {
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(planarYUVLuminanceSource));
            // A missing or unreadable code makes decode throw, and the catch turns that into an
            // empty string.
            Result result = new QRCodeReader().decode(binaryBitmap);
            return result == null ? "" : result.getText();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private static MultiFormatReader multiFormatReader;

    /**
     * 解析二维码和条形码
     */
    public static String decodeQrCodeAndBarCode(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        // Pixels come out row by row with a stride equal to the width, one packed ARGB int each,
        // which is the layout RGBLuminanceSource expects.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource rgbLuminanceSource = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        try {
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(rgbLuminanceSource));
            // The reader is built once and shared by later calls. Its hints restrict decoding to
            // Code 39, Code 93, Code 128, Codabar and QR, so other formats are not tried.
            if (multiFormatReader == null) {
                Collection<BarcodeFormat> decodeFormats = EnumSet.noneOf(BarcodeFormat.class);
                decodeFormats.add(BarcodeFormat.CODE_39);
                decodeFormats.add(BarcodeFormat.CODE_93);
                decodeFormats.add(BarcodeFormat.CODE_128);
                decodeFormats.add(BarcodeFormat.CODABAR);
                decodeFormats.add(BarcodeFormat.QR_CODE);
                Map<DecodeHintType, Object> decodeHintTypeObjectEnumMap = new EnumMap(DecodeHintType.class);
                decodeHintTypeObjectEnumMap.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
                multiFormatReader = new MultiFormatReader();
                multiFormatReader.setHints(decodeHintTypeObjectEnumMap);
            }
            Result result = multiFormatReader.decodeWithState(binaryBitmap);
            return result == null ? "" : result.getText();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (multiFormatReader != null) {
                // The reset runs on both success and failure, so no per-image state carries into
                // the next call.
                multiFormatReader.reset();
            }
        }
        return "";
    }

    /**
     * 生成二维码
     */
    public static Bitmap getQrCode(int width, int height, String context) {
        if (TextUtils.isEmpty(context)) {
            return null;
        }
        try {
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            //配置编码字符集和二维码的纠错等级
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            // Level H is the highest QR error correction level and recovers about 30 percent of
            // damaged modules, at the cost of a denser code.
            hints.put(EncodeHintType.ERROR_CORRECTION, "H");
            BitMatrix bitMatrix = new QRCodeWriter().encode(context, BarcodeFormat.QR_CODE, width, height, hints);

            // Set modules become opaque black and clear ones opaque white. The index y * width + x
            // is row-major with stride width, matching the setPixels call below.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解析二维码
     */
    public static String decodeQrCode(Bitmap bitmap) {
        // There is no null check here, so the bitmap must be non-null. The rest matches
        // decodeQrCodeAndBarCode but uses a fresh QRCodeReader, so only QR codes are decoded.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource rgbLuminanceSource = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        try {
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(rgbLuminanceSource));
            Result result = new QRCodeReader().decode(binaryBitmap);
            return result == null ? "" : result.getText();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
