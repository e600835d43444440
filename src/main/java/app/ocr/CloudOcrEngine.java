/*
 * Runs OCR with translation on a remote gRPC service and streams the outcome as OcrMessage values.
 * recognize looks up a credential by engine id and builds a stub through createStub. It then emits
 * a start message and sends the image as JPEG bytes. CloudOcrObserver receives the reply, emits
 * the result or error on the same emitter, and closes the channel through the static helpers. Each
 * early failure emits one error message and then completes, instead of signalling an Rx error, so
 * subscribers handle everything in onNext.
 */
package app.ocr;

import io.grpc.okhttp.OkHttpChannelBuilder;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.protobuf.ByteString;

import io.grpc.ManagedChannel;


import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.tts.AuthInterceptor;
import app.tts.Credential;
import app.tts.CredentialProvider;

import link.zhidou.translate.engine.ErrorCode;
import link.zhidou.translate.engine.TranslateLanguage2;
import link.zhidou.translate.engine.bean.EngineConfig;

import vision.ImageData;
import vision.ImageOcrGrpc;
import vision.ImageOcrRequest;

public class CloudOcrEngine extends OcrEngine {

  /**
   * Maps a language tag to a service language code. All three Chinese tags share one code, and
   * "ms" maps to the same code as "en".
   */
  public static final Map<String, String> LANGUAGE_MAP = new HashMap<>();

  static {
    LANGUAGE_MAP.put("zh-CN", "CHN_ENG");
    LANGUAGE_MAP.put("zh-TW", "CHN_ENG");
    LANGUAGE_MAP.put("zh-HK", "CHN_ENG");
    LANGUAGE_MAP.put("en", "ENG");
    LANGUAGE_MAP.put("pt", "POR");
    LANGUAGE_MAP.put("fr", "FRE");
    LANGUAGE_MAP.put("de", "GER");
    LANGUAGE_MAP.put("it", "ITA");
    LANGUAGE_MAP.put("es", "SPA");
    LANGUAGE_MAP.put("ru", "RUS");
    LANGUAGE_MAP.put("ja", "JAP");
    LANGUAGE_MAP.put("ko", "KOR");
    LANGUAGE_MAP.put("ms", "ENG");
  }

  public CloudOcrEngine(Context context, EngineConfig engineConfig) {
    super(context, engineConfig);
  }

  // Static helpers through which CloudOcrObserver reaches the inherited engine members.
  public static String describeErrorOf(CloudOcrEngine engine, Throwable error) {
    return engine.describeError(error);
  }

  public static void logOnError(CloudOcrEngine engine, String message) {
    engine.log(message);
  }

  public static void shutdownChannelOf(CloudOcrEngine engine, ImageOcrGrpc.ImageOcrStub stub,
          long timeOut) {
    engine.shutdownChannel(stub, timeOut);
  }

  public static void logOnCompleted(CloudOcrEngine engine, String message) {
    engine.log(message);
  }

  public static void logOnCompletedEarly(CloudOcrEngine engine, String message) {
    engine.log(message);
  }

  @Override
  public String getEngineId() {
    return "D6";
  }

  @Override
  public Flowable<OcrMessage> recognize(CredentialProvider credentialProvider,
          TranslateLanguage2 sourceLanguage,
          TranslateLanguage2 targetLanguage, File file, boolean withBoxes) {
    // The body runs lazily, once per subscription, on the io scheduler chosen below.
    return Flowable.<OcrMessage>create(emitter -> {
      Credential credential = credentialProvider.getCredential(
              getEngineId());
      // A missing credential ends the flow with one error message rather than an Rx error.
      if (credential == null) {
        log("credential == null");
        emitter.onNext(OcrMessage.obtainError(ErrorCode.ERR_OCR_UNKNOWN, file, sourceLanguage,
                targetLanguage, getEngineId()));
        emitter.onComplete();
        return;
      }

      ImageOcrGrpc.ImageOcrStub imageAnnotatorStub = createStub(credential);

      if (imageAnnotatorStub == null) {
        log("imageAnnotatorStub == null");
        emitter.onNext(OcrMessage.obtainError(ErrorCode.ERR_OCR_UNKNOWN, file, sourceLanguage,
                targetLanguage, getEngineId()));
        emitter.onComplete();
        return;
      }
      log("STEP_OCR_START");
      // Start marker with status 40010 and empty texts, sent before any network work so the caller
      // sees progress.
      emitter.onNext(OcrMessage.obtain(40010, file, sourceLanguage,
              targetLanguage, "", "", null, null,
              null, getEngineId()));
      // Width and height are read before the bitmap is recycled, so the observer can build a
      // whole-image box when the reply has no blocks.
      Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
      int w = bitmap.getWidth();
      int h = bitmap.getHeight();
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      // Re-encodes the image as JPEG at quality 80. The byte array is taken before the bitmap is
      // recycled.
      bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
      byte[] byteArray = baos.toByteArray();
      baos.close();
      bitmap.recycle();

      // Asynchronous call with translation enabled and both languages sent as tags. From here the
      // observer owns the emitter and is what completes it.
      imageAnnotatorStub.recognize(
              ImageOcrRequest.newBuilder()
                      .setImage(ImageData.newBuilder()
                              .setContent(ByteString.copyFrom(byteArray))).setSourceLanguage(
                      TranslateLanguage2.toTag(sourceLanguage)).setTargetLanguage(
                      TranslateLanguage2.toTag(targetLanguage))
                      .setTranslate(true).setWithBoxes(
                      withBoxes).build(), new CloudOcrObserver(this, emitter, file, sourceLanguage,
                      targetLanguage, w, h, imageAnnotatorStub));

    }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io()).timeout(10L,
            TimeUnit.SECONDS, emitter -> {
              // If 10 seconds pass without a next message, the original flow is cancelled and this
              // fallback emits one error with the time-out note, then completes.
              emitter.onNext(OcrMessage.obtainError(
                      ErrorCode.ERR_OCR_UNKNOWN.extraMsg("time out 10s"), file, sourceLanguage,
                      targetLanguage, getEngineId()));
              emitter.onComplete();
            });
  }

  /**
   * Each call opens a new channel to engineConfig.interface_url over plaintext. AuthInterceptor
   * attaches the credential's app id, token and address, and requests use gzip compression. The
   * observer releases the channel through shutdownChannel when the call ends.
   */
  public final ImageOcrGrpc.ImageOcrStub createStub(Credential credential) {
    String tagServiceAddress;
    tagServiceAddress = engineConfig.interface_url;
    return ImageOcrGrpc.newStub(OkHttpChannelBuilder.forTarget(tagServiceAddress)
            .usePlaintext()
            .intercept(new AuthInterceptor(
                    credential.getAppId(),
                    credential.getToken(),
                    credential.getAddress()))
            .build())
            .withCompression("gzip");
  }

  /**
   * The stub must come from createStub, because its channel is cast to ManagedChannel. The wait is bounded
   * by timeOut seconds, and an interrupt is only logged.
   */
  public final void shutdownChannel(ImageOcrGrpc.ImageOcrStub stub, long timeOut) {
    if (stub != null) {
      ManagedChannel channel = (ManagedChannel) stub.getChannel();
      // An already shut channel is skipped, so a repeated call does nothing.
      if (channel != null && !channel.isShutdown()) {
        try {
          channel.shutdown().awaitTermination(timeOut, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
          this.log("Error shutting down the gRPC channel.");
        }
      }
    }
  }
}
