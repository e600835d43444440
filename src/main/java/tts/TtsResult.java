/*
 * Carries one TTS progress or error event: a status code, language, text, audio path, error and
 * engine name. Instances are reused through a shared singly linked free list that holds at most 20
 * entries and is guarded by POOL_LOCK. obtain pops an instance or allocates a new one and fills
 * it; recycle resets an instance and pushes it back.
 */
package tts;

import app.tts.Recyclable;

import link.zhidou.translate.engine.ErrorCode;
import link.zhidou.translate.engine.TranslateLanguage2;

public class TtsResult extends Recyclable {
    public static final int MAX_POOL_SIZE = 20;
    /**
     * Set by recycle so a second recycle call does not push the same instance twice; obtain clears
     * it.
     */
    public boolean recycled = false;
    public static final Object POOL_LOCK = new Object();
    public static TtsResult sPool;
    public static int poolSize;

    public int code;
    public TranslateLanguage2 language;
    public String text;
    public String path;
    public ErrorCode error;
    public String engineName;
    public TtsResult nextInPool;

    public static TtsResult obtainError(ErrorCode code, String text, TranslateLanguage2 input, String engineName) {
        // Errors always use code 30040 with an empty path, with the error set after obtain resets
        // it.
        TtsResult obtain = obtain(30040, text, "", input, engineName);
        obtain.error = code;
        return obtain;
    }

    public static TtsResult obtain(int code, String text, String path, TranslateLanguage2 input, String engineName) {
        TtsResult instance;
        // 从对象池获取实例
        synchronized (POOL_LOCK) {
            // Pops the head of the free list and unlinks it, so the caller owns an instance no
            // longer in the pool.
            instance = sPool;
            if (instance != null) {
                sPool = instance.nextInPool;
                instance.nextInPool = null;
                poolSize--;
            } else {
                instance = new TtsResult();
            }
        }

        // 初始化新数据
        instance.code = code;
        instance.language = input;
        instance.text = text;
        instance.path = path;
        // Reset on every obtain, so a reused instance does not keep an earlier error.
        instance.error = ErrorCode.ERR_NONE;
        instance.engineName = engineName;

        instance.recycled = false;
        return instance;
    }

    /**
     * 将结果回收到池中
     */
    @Override
    public void recycle() {
        if (recycled) return; // 避免重复回收

        recycled = true;

        code = 0;
        language = TranslateLanguage2.zh_CN;
        text = null;
        path = null;
        error = ErrorCode.ERR_NONE;
        engineName = "NONE";

        // 放回对象池
        synchronized (POOL_LOCK) {
            // When the pool already holds 20 entries, the instance is not linked back and is left
            // to the garbage collector, still marked recycled.
            if (poolSize < MAX_POOL_SIZE) {
                nextInPool = sPool;
                sPool = this;
                poolSize++;
            }
        }
    }

}
