/*
 * Mutable OCR result or error record, reused through a shared free list. obtain takes a message
 * from the pool under sPoolLock, or allocates one, and then overwrites every field. recycle resets
 * the fields and pushes the message back while the pool holds fewer than MAX_POOL_SIZE entries.
 * The pool is a singly linked list threaded through next, with sPool as its head and sPoolSize as
 * its length.
 */
package app.ocr;

import android.graphics.Point;

import java.io.File;
import java.util.Collections;
import java.util.List;

import app.tts.Recyclable;

import link.zhidou.translate.engine.ErrorCode;
import link.zhidou.translate.engine.TranslateLanguage2;

public class OcrMessage extends Recyclable {

  public OcrMessage next;

  public static final Object sPoolLock = new Object();
  public static final int MAX_POOL_SIZE = 20;
  public static OcrMessage sPool;
  public static int sPoolSize = 0;

  public int what;
  public File file;
  public TranslateLanguage2 sourceLanguage;
  public TranslateLanguage2 targetLanguage;
  public String text;
  public String secondaryText;
  public List<String> texts;
  public List<String> secondaryTexts;
  public List<List<Point>> boundingBoxes;
  public ErrorCode error;
  public String engineId;

  // 标记是否已回收，防止重复回收操作
  public boolean recycled = false;

  /**
   * Return a new OcrMessage instance from the global pool. Allows us to avoid allocating new objects
   * in many cases.
   */
  public static OcrMessage obtain(int what, File file, TranslateLanguage2 sourceLanguage,
          TranslateLanguage2 targetLanguage, String text, String secondaryText,
          List<String> texts, List<String> secondaryTexts,
          List<List<Point>> boundingBoxes, String engineId) {

    OcrMessage obtain;
    synchronized (sPoolLock) {
      if (sPool != null) {
        obtain = sPool;
        sPool = sPool.next;
        obtain.next = null;
        sPoolSize--;
      } else {
        obtain = new OcrMessage();
      }
    }

    obtain.what = what;
    obtain.file = file;
    obtain.sourceLanguage = sourceLanguage;
    obtain.targetLanguage = targetLanguage;
    obtain.text = text;
    obtain.secondaryText = secondaryText;
    // Null lists become immutable empty lists, so readers need no null checks. Non-null lists are
    // stored as given.
    obtain.texts = texts == null ? Collections.emptyList() : texts;
    obtain.secondaryTexts = secondaryTexts == null ? Collections.emptyList() : secondaryTexts;
    obtain.boundingBoxes = boundingBoxes == null ? Collections.emptyList() : boundingBoxes;
    obtain.engineId = engineId;
    // The error is reset because a newly allocated message would otherwise hold null. obtainError
    // overwrites it afterwards.
    obtain.error = ErrorCode.ERR_NONE;
    obtain.recycled = false;

    return obtain;
  }

  public static OcrMessage obtainError(ErrorCode error, File file,
          TranslateLanguage2 sourceLanguage,
          TranslateLanguage2 targetLanguage, String engineId) {
    // Error messages use status 10080, empty text and a null secondary text.
    OcrMessage obj = OcrMessage.obtain(10080, file, sourceLanguage, targetLanguage,
            "", null, null, null, null, engineId);
    obj.error = error;
    return obj;
  }

  /**
   * Return a Message instance to the global pool.  You MUST NOT touch
   * the Message after calling this function -- it has effectively been
   * freed.
   */
  @Override
  public void recycle() {
    // A second recycle returns here. Pushing the same message twice would make the pool list loop
    // back on itself.
    if (recycled) {
      return;
    }
    recycled = true;
    what = 0;
    file = null;
    targetLanguage = sourceLanguage = TranslateLanguage2.zh_CN;
    text = null;
    secondaryText = null;
    texts = Collections.emptyList();
    secondaryTexts = Collections.emptyList();
    boundingBoxes = Collections.emptyList();
    error = ErrorCode.ERR_NONE;
    engineId = "NONE";

    synchronized (sPoolLock) {
      // When the pool is full the message is not linked in and is left to the garbage collector.
      if (sPoolSize < MAX_POOL_SIZE) {
        next = sPool;
        sPool = this;
        sPoolSize++;
      }
    }
  }
}
