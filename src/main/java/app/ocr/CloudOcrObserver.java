/*
 * Receives the reply of a cloud OCR call and turns it into OcrMessage values on the emitter that
 * CloudOcrEngine.recognize created. onNext builds a result from the response blocks, or an error
 * when the response holds nothing, and then completes the emitter. onError and onCompleted report
 * failures and then shut the stub's channel down with a 5 second wait. The observer keeps no
 * mutable state of its own. The emitter's terminated state is what stops a second terminal path
 * from sending more messages.
 */
package app.ocr;

import android.graphics.Point;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import link.zhidou.translate.engine.ErrorCode;
import link.zhidou.translate.engine.TranslateLanguage2;

import io.grpc.stub.StreamObserver;

import io.reactivex.rxjava3.core.FlowableEmitter;

import vision.BlockPolygon;
import vision.ImageOcrGrpc;
import vision.ImageOcrResponse;
import vision.OcrTextBlock;
import vision.PolygonVertex;

public class CloudOcrObserver implements StreamObserver<ImageOcrResponse> {

  private final CloudOcrEngine engine;
  private final FlowableEmitter emitter;
  private final File file;
  private final TranslateLanguage2 sourceLanguage;
  private final TranslateLanguage2 targetLanguage;
  /**
   * Image size in pixels. It is used only for the whole-image box when the reply has no blocks.
   */
  private final int width;
  private final int height;
  /**
   * Stub whose channel is shut down once the call ends.
   */
  private final ImageOcrGrpc.ImageOcrStub asyncStub;


  public CloudOcrObserver(CloudOcrEngine engine, FlowableEmitter emitter, File file,
          TranslateLanguage2 sourceLanguage, TranslateLanguage2 targetLanguage, int w,
          int h, ImageOcrGrpc.ImageOcrStub asyncStub) {
    this.engine = engine;
    this.emitter = emitter;
    this.file = file;
    this.sourceLanguage = sourceLanguage;
    this.targetLanguage = targetLanguage;
    this.width = w;
    this.height = h;
    this.asyncStub = asyncStub;
  }

  @Override
  public void onNext(ImageOcrResponse v) {

    // Empty top-level content counts as no result only when no blocks are present either.
    if (TextUtils.isEmpty(v.getContent()) && v.getBlocksList().isEmpty()) {
      emitter.onNext(OcrMessage.obtainError(
              ErrorCode.ERR_OCR_UNKNOWN.extraMsg("ResponseCount < 1"),
              file, sourceLanguage, targetLanguage, engine.getEngineId()));
    } else {
      // A response that has content but reports success as false emits nothing here. The stream
      // still completes below, with only the start message sent.
      if (v.getSuccess()) {
        String imageContent = v.getContent();
        String imageSecondaryContent = v.getSecondaryContent();
        List<String> childTexts = new ArrayList<>();
        List<String> childSecondTexts = new ArrayList<>();
        // childTexts, childSecondTexts and boundingBoxes stay parallel: index i in each list
        // describes block i.
        List<List<Point>> boundingBoxes = new ArrayList<>();
        List<OcrTextBlock> tctResp = v.getBlocksList();

        // 如果从上一步OCR走下来的content没有包含文字,需要自己合并blocks
        StringBuilder contentBuilder = null;
        StringBuilder srcContentBuilder = null;

        // A builder exists only when the matching top-level text is empty. In that case the block
        // texts are joined, each followed by "\n"; for example, blocks "A" and "B" with empty
        // content give "A\nB\n".
        contentBuilder = TextUtils.isEmpty(imageContent) ? new StringBuilder() : null;
        srcContentBuilder = TextUtils.isEmpty(imageSecondaryContent) ? new StringBuilder() : null;
        for (int i = 0; i < tctResp.size(); i++) {
          BlockPolygon boundingPoly = tctResp.get(i).getBoundingPoly();

          OcrTextBlock textBlock = tctResp.get(i);

          final String textString = textBlock.getContent();
          final String secondTextString = textBlock.getSecondaryContent();
          childTexts.add(textString);
          childSecondTexts.add(secondTextString);

          if (contentBuilder != null) {
            contentBuilder.append(textBlock.getContent());
            contentBuilder.append("\n");
          }

          if (srcContentBuilder != null) {
            srcContentBuilder.append(textBlock.getSecondaryContent());
            srcContentBuilder.append("\n");
          }

          // 只读取x,y
          List<PolygonVertex> vertices = boundingPoly.getVerticesList();
          List<Point> vertexList = new ArrayList<>();
          for (int j = 0; j < vertices.size(); ++j) {
            Point piont = new Point(
                    vertices.get(j).getX(),
                    vertices.get(j).getY()
            );
            vertexList.add(piont);
          }
          boundingBoxes.add(vertexList);
        }

        if (contentBuilder != null) {
          imageContent = contentBuilder.toString();
        } else if (TextUtils.isEmpty(imageContent)) {
          imageContent = "";
        }
        if (srcContentBuilder != null) {
          imageSecondaryContent = srcContentBuilder.toString();
        } else if (TextUtils.isEmpty(imageSecondaryContent)) {
          imageSecondaryContent = "";
        }

        // With no blocks, a single entry holds the whole text and is boxed by the full image
        // rectangle. For a 640x480 image the corners are (0,0), (640,0), (640,480), (0,480).
        if (childTexts.isEmpty()) {
          childTexts.add(imageContent);
          childSecondTexts.add(imageSecondaryContent);

          List<Point> boundingBox = new ArrayList<>();
          boundingBox.add(new Point(0, 0));
          boundingBox.add(new Point(width, 0));
          boundingBox.add(new Point(width, height));
          boundingBox.add(new Point(0, height));
          boundingBoxes.add(boundingBox);
        }

        // Status is 40020 when either the recognised or the secondary text is empty, and 40030
        // when both are present. For example, content "Hi" with empty secondary content yields
        // 40020.
        if (TextUtils.isEmpty(imageContent) || TextUtils.isEmpty(imageSecondaryContent)) {
          emitter.onNext(
                  OcrMessage.obtain(40020, file, sourceLanguage, targetLanguage,
                          imageContent, imageSecondaryContent, childTexts, childSecondTexts,
                          boundingBoxes, engine.getEngineId()));
        } else {
          emitter.onNext(
                  OcrMessage.obtain(40030, file, sourceLanguage,
                          targetLanguage, imageContent, imageSecondaryContent, childTexts,
                          childSecondTexts,
                          boundingBoxes, engine.getEngineId()));
        }
      }

    }

    // Any response completes the emitter, so a later response would not reach the subscriber.
    emitter.onComplete();
  }

  @Override
  public void onError(Throwable error) {

    CloudOcrEngine.logOnError(engine,
            "StreamObserver onError:" + CloudOcrEngine.describeErrorOf(engine, error));
    // fromException maps the failure to an ErrorCode. It falls back to ERR_OCR_UNKNOWN carrying
    // the exception message.
    ErrorCode errCode = ErrorCode.fromException(error,
            ErrorCode.ERR_OCR_UNKNOWN.extraMsg(error.getMessage()));
    emitter.onNext(OcrMessage.obtainError(errCode, file, sourceLanguage, targetLanguage,
            engine.getEngineId()));
    emitter.onComplete();
    // The channel is closed only after the emitter has finished, waiting at most 5 seconds.
    CloudOcrEngine.shutdownChannelOf(engine, this.asyncStub, 5L);

  }

  @Override
  public void onCompleted() {

    CloudOcrEngine.logOnCompleted(engine, "StreamObserver onCompleted");
    // The emitter counts as cancelled once it has completed or been disposed. So this error is
    // sent only when the call ended without onNext having completed the stream.
    if (!emitter.isCancelled()) {
      CloudOcrEngine.logOnCompletedEarly(engine, "StreamObserver onCompleted EngError.ERR_OCR_UNKNOWN");
      emitter.onNext(OcrMessage.obtainError(ErrorCode.ERR_OCR_UNKNOWN.extraMsg("onCompleted"), file,
              sourceLanguage, targetLanguage, engine.getEngineId()));
      emitter.onComplete();
    }

    CloudOcrEngine.shutdownChannelOf(engine, this.asyncStub, 5L);
  }
}
