/*
 * Holds translation results with a bounded recycling pool. obtain pops an instance from a singly
 * linked free list guarded by POOL_LOCK, or allocates a new one. recycle resets an instance and
 * pushes it back while the list holds fewer than 20. The engines use code 20010 with an empty
 * result first, 20020 for the translated text, and 20030 (set by error) together with a status.
 */
package app.translate;

import app.tts.Recyclable;

import link.zhidou.translate.engine.ErrorCode;
import link.zhidou.translate.engine.TranslateLanguage2;

public class TranslateResult extends Recyclable {

    public static final int MAX_POOL_SIZE = 20;

    // 回收对象池，以链表形式保存
    public static final Object POOL_LOCK = new Object();
    public static TranslateResult sPool;
    public static int sPoolSize = 0;
    /**
     * Link to the next free instance, meaningful only while this object sits in the pool.
     */
    public TranslateResult nextInPool;

    public boolean persist = true;

    /**
     * Stops the same instance from being pushed into the pool twice; obtainInternal clears it on
     * reuse.
     */
    public boolean recycled = false;

    public int code;
    public String source;
    public String result;
    public TranslateLanguage2 fromLang;
    public TranslateLanguage2 toLang;
    public ErrorCode status;
    public String engineName;

    public static TranslateResult obtain(int code, String message, String result,
                                         TranslateLanguage2 fromLang, TranslateLanguage2 toLang,
                                         String engineName) {
        return obtainInternal(code, message, result, fromLang, toLang, engineName, true);
    }

    public static TranslateResult obtainInternal(int code, String message, String result,
                                                  TranslateLanguage2 fromLang, TranslateLanguage2 toLang,
                                                  String engineName, boolean persist) {
        TranslateResult r;
        // Only the pop touches shared state. The fields are filled outside the lock because the
        // popped instance is no longer reachable from the pool.
        synchronized (POOL_LOCK) {
            if (sPool != null) {
                r = sPool;
                sPool = r.nextInPool;
                r.nextInPool = null;
                --sPoolSize;
            } else {
                r = new TranslateResult();
            }
        }
        r.code = code;
        r.source = message;
        r.result = result;
        r.fromLang = fromLang;
        r.toLang = toLang;
        r.status = ErrorCode.ERR_NONE;
        r.engineName = engineName;
        r.persist = persist;
        r.recycled = false;
        return r;
    }

    public static TranslateResult error(ErrorCode status, String message,
                                        TranslateLanguage2 fromLang, TranslateLanguage2 toLang,
                                        String engineName) {
        TranslateResult r = obtain(20030, message, "", fromLang, toLang, engineName);
        r.status = status;
        return r;
    }

    /**
     * status is not among the copied values, so obtainInternal gives the copy ERR_NONE.
     */
    public static TranslateResult copy(TranslateResult other) {
        return obtainInternal(other.code, other.source, other.result,
                other.fromLang, other.toLang, other.engineName, other.persist);
    }

    @Override
    public void recycle() {
        if (recycled) {
            return;
        }

        recycled = true;
        code = 0;
        source = null;
        result = null;
        fromLang = toLang = TranslateLanguage2.zh_CN;
        status = ErrorCode.ERR_NONE;
        engineName = "NONE";

        synchronized (POOL_LOCK) {
            // Once the pool holds 20 instances, this one is not linked in and is left to the
            // garbage collector, still marked recycled.
            if (sPoolSize < MAX_POOL_SIZE) {
                nextInPool = sPool;
                sPool = this;
                ++sPoolSize;
            }
        }
    }
}
