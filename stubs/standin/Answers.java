/*
 * Stand-in for the machine translation, speech recognition and text recognition that the maker's
 * services, ML Kit and sherpa-onnx do (none can be had here). The answers are computed from the
 * input, never fixed: a translation is the source text tagged with the target language, a
 * transcript describes the voiced segments of the audio and their length, and text in an image
 * is what a QR code in it holds, with the code's corners.
 */
package standin;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class Answers {
    /** Frames of 20 ms whose RMS passes this level (about -34 dBFS) count as voiced. */
    public static final float VOICE_LEVEL = 0.02f;
    /** Voiced frames closer than this are one segment. */
    public static final float GAP_SECONDS = 0.3f;

    /** "[de] good morning" for the target tag de-DE. */
    public static String translate(String text, String targetTag) {
        String language = targetTag == null ? "" : targetTag.split("[-_]")[0];
        return "[" + language + "] " + text;
    }

    /** Voiced segments as {startSample, endSample}. */
    public static List<int[]> voicedSegments(float[] samples, int sampleRate) {
        int frame = Math.max(1, sampleRate / 50);
        int gap = (int) (GAP_SECONDS * sampleRate);
        List<int[]> segments = new ArrayList<>();
        for (int start = 0; start < samples.length; start += frame) {
            int end = Math.min(samples.length, start + frame);
            double sum = 0;
            for (int i = start; i < end; i++) sum += samples[i] * samples[i];
            if (Math.sqrt(sum / (end - start)) < VOICE_LEVEL) continue;
            int[] last = segments.isEmpty() ? null : segments.get(segments.size() - 1);
            if (last != null && start - last[1] <= gap) {
                last[1] = end;
            } else {
                segments.add(new int[]{start, end});
            }
        }
        return segments;
    }

    /** "speech 1.4 s" for each voiced segment, joined with ", "; empty when nothing is voiced. */
    public static String describeSpeech(float[] samples, int sampleRate) {
        StringBuilder text = new StringBuilder();
        for (int[] segment : voicedSegments(samples, sampleRate)) {
            if (text.length() > 0) text.append(", ");
            text.append(String.format(Locale.ROOT, "speech %.1f s", (segment[1] - segment[0]) / (float) sampleRate));
        }
        return text.toString();
    }

    /** 16-bit little-endian PCM as samples in -1..1. */
    public static float[] pcm16(byte[] bytes, int length) {
        float[] samples = new float[length / 2];
        for (int i = 0; i < samples.length; i++) {
            samples[i] = (short) ((bytes[2 * i] & 0xff) | (bytes[2 * i + 1] << 8)) / 32768f;
        }
        return samples;
    }

    /** What a QR code in the image holds, with its corners; null when the image holds none. */
    public static Qr readQr(int[] argb, int width, int height) {
        try {
            Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, argb))));
            ResultPoint[] p = result.getResultPoints();
            // The finder patterns sit at bottom-left, top-left and top-right; the fourth corner
            // completes the parallelogram.
            int[][] corners = {
                    {Math.round(p[1].getX()), Math.round(p[1].getY())},
                    {Math.round(p[2].getX()), Math.round(p[2].getY())},
                    {Math.round(p[2].getX() + p[0].getX() - p[1].getX()), Math.round(p[2].getY() + p[0].getY() - p[1].getY())},
                    {Math.round(p[0].getX()), Math.round(p[0].getY())}};
            return new Qr(result.getText(), corners);
        } catch (Exception e) {
            return null;
        }
    }

    public static final class Qr {
        public final String text;
        /** Top-left, top-right, bottom-right, bottom-left as {x, y}. */
        public final int[][] corners;

        Qr(String text, int[][] corners) {
            this.text = text;
            this.corners = corners;
        }
    }
}
