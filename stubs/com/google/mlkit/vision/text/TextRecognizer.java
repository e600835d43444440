/*
 * Stand-in for Google ML Kit (on-device, not served): only the members the app calls. It answers
 * as the stand-in services do (standin.Answers), computed from the input.
 */
package com.google.mlkit.vision.text;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import standin.Answers;

/** Reads the text a QR code in the image holds, as one block with the code's corners. */
public class TextRecognizer implements Closeable {
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public Task<Text> process(InputImage image) {
        return Tasks.call(worker, () -> {
            Bitmap bitmap = image.getBitmapInternal();
            int w = bitmap.getWidth(), h = bitmap.getHeight();
            int[] pixels = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            Answers.Qr qr = Answers.readQr(pixels, w, h);
            List<Text.TextBlock> blocks = new ArrayList<>();
            if (qr == null) return new Text("", blocks);
            Point[] corners = new Point[qr.corners.length];
            for (int i = 0; i < corners.length; i++) corners[i] = new Point(qr.corners[i][0], qr.corners[i][1]);
            blocks.add(new Text.TextBlock(qr.text, corners));
            return new Text(qr.text, blocks);
        });
    }

    @Override
    public void close() {
        worker.shutdown();
    }
}
