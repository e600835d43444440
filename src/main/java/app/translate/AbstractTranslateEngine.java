/*
 * Settles trivial translation requests for every engine before any real work is done. Both entry
 * points return null to tell a subclass override to carry on, so subclasses call super first and
 * translate only when it returns null.
 */
package app.translate;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.CallSuper;

import app.tts.BaseEngine;
import app.tts.CredentialProvider;

import link.zhidou.translate.engine.TranslateLanguage2;
import link.zhidou.translate.engine.bean.EngineConfig;

import io.reactivex.rxjava3.core.Flowable;

public abstract class AbstractTranslateEngine extends BaseEngine {
    public AbstractTranslateEngine(Context context, EngineConfig config) {
        super(context, config);
    }

    /**
     * 处理空文本和同语种的情况，其余情况返回 null，由子类翻译
     */
    public @CallSuper
    Flowable<TranslateResult> translate2(CredentialProvider credential, TranslateLanguage2 fromLang, TranslateLanguage2 toLang, String text) {
        // Empty or null text still yields the two-result shape that subclasses emit: 20010 and
        // then 20020, both with empty output.
        if (TextUtils.isEmpty(text)) {
            return Flowable.just(TranslateResult.obtain(20010, text, "", fromLang, toLang, getEngineId()),
                    TranslateResult.obtain(20020, text, "", fromLang, toLang, getEngineId()));
        }

        // Only exact enum equality counts here. A pair that shares a language prefix, such as
        // zh_CN and zh_TW, falls through to the subclass.
        if (fromLang.equals(toLang)) {
            return Flowable.just(TranslateResult.obtain(20010, text, "", fromLang, toLang, getEngineId()),
                    TranslateResult.obtain(20020, text, text, fromLang, toLang, getEngineId()));
        }

        return null;
    }

    /**
     * 同语种直接返回原文，其余情况返回 null，由子类翻译
     */
    public @CallSuper
    String translateSync(CredentialProvider credential, TranslateLanguage2 fromLang, TranslateLanguage2 toLang, String text) {
        // Null for empty input looks the same to callers as the fall-through null below.
        if (TextUtils.isEmpty(text)) {
            return null;
        }

        if (fromLang.equals(toLang)) {
            return text;
        }

        return null;
    }
}
