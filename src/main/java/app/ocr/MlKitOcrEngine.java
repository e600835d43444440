/*
 * Runs on-device text recognition with ML Kit and streams the outcome as OcrMessage values.
 * recognize decodes the file first. On subscription it emits a start message, picks a recognizer
 * from the source language and processes the image. The success listener turns text blocks into
 * per-block texts and optional corner boxes, while the failure, cancel and complete listeners end
 * the stream. A 10 second timeout substitutes an error message, and doFinally closes whichever
 * recognizer was created. Secondary text is always left empty.
 */
package app.ocr;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.text.TextUtils;

import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.Text;
import com.google.mlkit.vision.text.TextRecognition;
import com.google.mlkit.vision.text.TextRecognizer;
import com.google.mlkit.vision.text.chinese.ChineseTextRecognizerOptions;
import com.google.mlkit.vision.text.devanagari.DevanagariTextRecognizerOptions;
import com.google.mlkit.vision.text.japanese.JapaneseTextRecognizerOptions;
import com.google.mlkit.vision.text.korean.KoreanTextRecognizerOptions;
import com.google.mlkit.vision.text.latin.TextRecognizerOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.tts.CredentialProvider;

import link.zhidou.translate.engine.ErrorCode;
import link.zhidou.translate.engine.TranslateLanguage2;
import link.zhidou.translate.engine.bean.EngineConfig;

public class MlKitOcrEngine extends OcrEngine {

  public MlKitOcrEngine(Context context, EngineConfig engineConfig) {
    super(context, engineConfig);
  }

  @Override
  public String getEngineId() {
    return "D8";
  }

  @Override
  public Flowable<OcrMessage> recognize(CredentialProvider credentialProvider,
          TranslateLanguage2 sourceLanguage,
          TranslateLanguage2 targetLanguage,
          File file, boolean withBoxes) {
    // The AtomicReference lets the create lambda store the recognizer and the doFinally lambda
    // close it. It stays null if the flow ends before a recognizer is chosen.
    final AtomicReference<TextRecognizer> detector = new AtomicReference<>();
    // The file is decoded when recognize is called, not on subscription. A file that fails to
    // decode yields a one-message flow holding the error, with no start message.
    final Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
    if (bitmap == null) {
      return Flowable.just(OcrMessage.obtainError(
              ErrorCode.ERR_OCR_UNKNOWN.extraMsg("decode failed"), file, sourceLanguage,
              targetLanguage, getEngineId()));
    }
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();

    return Flowable.<OcrMessage>create(emitter -> {
      log("STEP_OCR_START");
      emitter.onNext(OcrMessage.obtain(40010, file, sourceLanguage,
              targetLanguage, "", "", null, null,
              null, getEngineId()));
      InputImage image = InputImage.fromBitmap(bitmap, 90);

      // The first element of sourceLanguage.split() chooses the recognizer: hi, mr and ne use
      // Devanagari, zh uses Chinese, ja Japanese, ko Korean, and any other value the Latin
      // recognizer.
      String targetLanguageName = sourceLanguage.split()[0];

      switch (targetLanguageName) {
        case "hi":// 印度语
        case "mr"://marathi
        case "ne"://nepali
          detector.set(TextRecognition.getClient(new DevanagariTextRecognizerOptions.Builder().build()));
          break;
        case "zh":
          detector.set(TextRecognition.getClient(new ChineseTextRecognizerOptions.Builder().build()));
          break;
        case "ja":
          detector.set(TextRecognition.getClient(new JapaneseTextRecognizerOptions.Builder().build()));
          break;
        case "ko":
          detector.set(TextRecognition.getClient(new KoreanTextRecognizerOptions.Builder().build()));
          break;
        default:
          detector.set(TextRecognition.getClient(new TextRecognizerOptions.Builder().build()));
          break;
      }

      // process runs asynchronously, so the listeners below, not this lambda, end the stream.
      detector.get()
              .process(image)
              .addOnSuccessListener(
                      text -> {
                        log("onSuccess");
                        final String imageContent = text.getText();
                        final List<String> childTexts = new ArrayList<>();

                        final List<List<Point>> boundingBoxes = new ArrayList<>();

                        // 如果从上一步OCR走下来的content没有包含文字,需要自己合并blocks
                        StringBuilder contentBuilder = null;

                        contentBuilder = TextUtils.isEmpty(imageContent) ? new StringBuilder() : null;
                        for (Text.TextBlock block : text.getTextBlocks()) {
                          Point[] cornerPoints = block.getCornerPoints();

                          // When boxes are requested, a block without corner points is dropped
                          // entirely, which keeps texts and boxes the same length. Without boxes
                          // the block is kept and no box is stored for it.
                          if (withBoxes && cornerPoints == null) {
                            continue;
                          }

                          // Line breaks inside a block become spaces, so each block is a single
                          // line; "Hello\nWorld" becomes "Hello World".
                          String blockText = block.getText().replaceAll("\n", " ");

                          // Joined text is built only when ML Kit's full text is empty, and each
                          // block then ends with "\n".
                          if (contentBuilder != null) {
                            contentBuilder.append(blockText).append("\n");
                          }

                          childTexts.add(blockText);

                          if(withBoxes) {
                            boundingBoxes.add(Arrays.asList(cornerPoints));
                          }

                          log("imageContent block: " + imageContent);
                        }

                        String imageContent2;

                        if(contentBuilder != null) {
                          imageContent2 = contentBuilder.toString();
                        } else if(TextUtils.isEmpty(imageContent)) {
                          imageContent2 = "";
                        } else {
                          imageContent2 = imageContent;
                        }

                        // When no block was kept, one entry holds the whole text with a box
                        // covering the full bitmap, e.g. (0,0), (800,0), (800,600), (0,600) for
                        // 800x600. This box is added even when boxes were not requested.
                        if (childTexts.isEmpty()) {
                          childTexts.add(imageContent2);

                          List<Point> boundingBox = new ArrayList<>();
                          boundingBox.add(new Point(0, 0));
                          boundingBox.add(new Point(width, 0));
                          boundingBox.add(new Point(width, height));
                          boundingBox.add(new Point(0, height));
                          boundingBoxes.add(boundingBox);
                        }

                        log("imageContent total: " + imageContent2);
                        // An empty total becomes an error message. Otherwise the result is status
                        // 40020 with an empty secondary text and an empty secondary list.
                        if (TextUtils.isEmpty(imageContent2)) {
                          emitter.onNext(OcrMessage.obtainError(
                                  ErrorCode.ERR_OCR_UNKNOWN.extraMsg("empty"), file,
                                  sourceLanguage,
                                  targetLanguage, getEngineId()));
                        } else {
                          emitter.onNext(OcrMessage.obtain(40020, file,
                                  sourceLanguage,
                                  targetLanguage, imageContent2, "",
                                  childTexts,
                                  new ArrayList<>(),
                                  boundingBoxes, getEngineId()));
                        }

                        // Completing here turns the complete listener's later onComplete into a
                        // no-op, because the emitter ignores signals after it has terminated.
                        emitter.onComplete();
                      })
              .addOnFailureListener(
                      e -> {

                        log("onFailure");
                        emitter.onNext(OcrMessage.obtainError(
                                ErrorCode.ERR_OCR_UNKNOWN.extraMsg(e.getMessage()), file,
                                sourceLanguage,
                                targetLanguage, getEngineId()));
                        emitter.onComplete();
                      })
              .addOnCanceledListener(
                      () -> {
                        // Cancellation completes with no result or error message, leaving only the
                        // start message.
                        log("onCanceled");
                        emitter.onComplete();
                      })
              .addOnCompleteListener(
                      task -> {
                        // This listener runs after success, failure or cancel. It only ends the
                        // stream if none of those already did.
                        log("onComplete");
                        emitter.onComplete();
                      });
    }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io())
            .timeout(10L, TimeUnit.SECONDS, emitter -> {
              // If 10 seconds pass without a next message, the source is cancelled and this
              // fallback emits one error before completing.
              emitter.onNext(OcrMessage.obtainError(
                      ErrorCode.ERR_OCR_UNKNOWN.extraMsg("time out 10s"), file, sourceLanguage,
                      targetLanguage, getEngineId()));
              emitter.onComplete();
            })
            .doFinally(() -> {
              // Runs on completion, error, timeout or cancellation. The recognizer is null if the
              // flow never reached the switch.
              if (null != detector.get()) {
                detector.get().close();
              }
            });
  }
}
