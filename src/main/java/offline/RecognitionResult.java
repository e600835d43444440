/*
 * Carries one event or transcript from a recognition session and reuses instances through a small
 * static pool to cut allocation. obtainPooled builds every result: under POOL_LOCK it pops the
 * pool head or allocates a new instance, then overwrites every field. The other factories call it
 * with fixed defaults. recycle clears the fields and pushes the instance back onto the pool, which
 * keeps at most MAX_POOL_SIZE entries. The recycled flag turns a second recycle into a no-op.
 */
package offline;

import android.text.TextUtils;

import app.tts.Recyclable;

import link.zhidou.translate.engine.ErrorCode;
import link.zhidou.translate.engine.TranslateLanguage2;

public class RecognitionResult extends Recyclable {
    public String text;
    public String sourceText;
    public TranslateLanguage2 language;
    public TranslateLanguage2 targetLanguage;
    public ErrorCode errorCode;
    public boolean isFinal;
    public String engineName;
    /**
     * Event kind. WhisperEngine sets it to the message code of the recorder callback that produced
     * the event, and error results carry 10080.
     */
    public int code;
    public TranslateLanguage2[] languages;
    /**
     * Derived in obtainPooled, not set independently.
     */
    public boolean hasTarget = false;
    /**
     * In audio-data events, WhisperEngine stores the recorder's per-chunk short count here.
     */
    public int progress;

    public static final int MAX_POOL_SIZE = 20;
    /**
     * recyclePool is the head of a singly linked free list threaded through nextInPool, and
     * poolSize counts its entries. obtainPooled and recycle change both only while holding
     * POOL_LOCK.
     */
    public static RecognitionResult recyclePool; public static final Object POOL_LOCK = new Object(); public static int poolSize; public RecognitionResult nextInPool; public static final TranslateLanguage2[] LANGUAGE_SLOT = new TranslateLanguage2[1];
    /**
     * Each call allocates a fresh one-element array, so results built through this helper never
     * share a languages array.
     */
    public static TranslateLanguage2[] wrapLanguages(TranslateLanguage2 l) { return new TranslateLanguage2[]{l}; }
    public boolean recycled = false;
    public static RecognitionResult obtainResult(int code, String transcript, boolean isFinal, int progress, TranslateLanguage2 language, String engineName) { return obtainPooled(code, transcript, isFinal, progress, language, wrapLanguages(language), null, null, engineName); }
    public static RecognitionResult obtainResultWithTarget(int code, String transcript, boolean isFinal, int progress, TranslateLanguage2 language, String engineName, String sourceText, TranslateLanguage2 targetLanguage) { return obtainPooled(code, transcript, isFinal, progress, language, wrapLanguages(language), sourceText, targetLanguage, engineName); }
    public static RecognitionResult obtainResultWithLanguages(int code, String transcript, boolean isFinal, int progress, TranslateLanguage2 language, TranslateLanguage2[] languages, String engineName) { return obtainPooled(code, transcript, isFinal, progress, language, languages, null, null, engineName); }
    /**
     * hasTarget is true only when targetLanguage is non-null and sourceText is non-empty; for
     * example, a target with sourceText "" gives false. errorCode is always reset to ERR_NONE
     * here, so callers that want an error must set it afterwards.
     */
    public static RecognitionResult obtainPooled(int code, String transcript, boolean isFinal, int progress, TranslateLanguage2 language, TranslateLanguage2[] languages, String sourceText, TranslateLanguage2 targetLanguage, String engineName) { RecognitionResult r; synchronized (POOL_LOCK) { if (recyclePool != null) { r = recyclePool; recyclePool = r.nextInPool; r.nextInPool = null; poolSize--; } else { r = new RecognitionResult(); } } r.code = code; r.language = language; r.languages = languages; r.targetLanguage = targetLanguage; r.text = transcript; r.sourceText = sourceText; r.hasTarget = targetLanguage != null && !TextUtils.isEmpty(sourceText); r.isFinal = isFinal; r.progress = progress; r.errorCode = ErrorCode.ERR_NONE; r.engineName = engineName; r.recycled = false; return r; }
    /**
     * Error results have an empty transcript, are non-final and have progress 0. The error code is
     * written after obtainPooled because obtainPooled resets it.
     */
    public static RecognitionResult obtainError(ErrorCode errorCode, TranslateLanguage2 language, String engineName) { RecognitionResult r = obtainPooled(10080, "", false, 0, language, wrapLanguages(language), null, null, engineName); r.errorCode = errorCode; return r; }
    /**
     * Builds a new pooled instance with the same values. The languages array reference is taken
     * from src, so both results point at the same array.
     */
    public static RecognitionResult copyOf(RecognitionResult src) { return obtainPooled(src.code, src.text, src.isFinal, src.progress, src.language, src.languages, src.sourceText, src.targetLanguage, src.engineName); }
    /**
     * Restores the defaults (language zh_CN, engine name "NONE") before pooling. When the pool
     * already holds MAX_POOL_SIZE entries, the instance is marked recycled but left for garbage
     * collection. A result must not be used after recycling, because a later obtain can hand the
     * same instance out again.
     */
    @Override public void recycle() { if (recycled) return; recycled = true; text = null; sourceText = null; language = TranslateLanguage2.zh_CN; languages = wrapLanguages(language); targetLanguage = null; code = 0; isFinal = false; hasTarget = false; progress = 0; errorCode = ErrorCode.ERR_NONE; engineName = "NONE"; synchronized (POOL_LOCK) { if (poolSize < MAX_POOL_SIZE) { nextInPool = recyclePool; recyclePool = this; poolSize++; } } }
    /**
     * Same as obtainError, except that it keeps the caller's languages array instead of wrapping
     * language.
     */
    public static RecognitionResult obtainErrorWithLanguages(ErrorCode errorCode, TranslateLanguage2 language, TranslateLanguage2[] languages, String engineName) { RecognitionResult r = obtainPooled(10080, "", false, 0, language, languages, null, null, engineName); r.errorCode = errorCode; return r; }

    public String getEngineName() {
        return engineName;
    }

    public TranslateLanguage2 getLanguage() {
        return language;
    }

    public String getText() {
        return text;
    }

    public TranslateLanguage2 getTargetLanguage() {
        return targetLanguage;
    }

    public String getSourceText() {
        return sourceText;
    }

    public boolean isFinal() {
        return isFinal;
    }

    public boolean hasTarget() {
        return hasTarget;
    }
}
