/*
 * Base for OCR engines. Each subclass turns an image file, a source language and a target language
 * into a Flowable of OcrMessage values, with optional per-block boxes, using credentials from the
 * given provider.
 */
package app.ocr;

import io.reactivex.rxjava3.core.Flowable;

import android.content.Context;

import java.io.File;

import app.tts.BaseEngine;
import app.tts.CredentialProvider;

import link.zhidou.translate.engine.TranslateLanguage2;
import link.zhidou.translate.engine.bean.EngineConfig;

public abstract class OcrEngine extends BaseEngine {

  public OcrEngine(Context context, EngineConfig engineConfig) {
    super(context, engineConfig);
  }

  public abstract Flowable<OcrMessage> recognize(CredentialProvider credentialProvider,
          TranslateLanguage2 sourceLanguage, TranslateLanguage2 targetLanguage, File file,
          boolean withBoxes);
}
