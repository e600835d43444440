package app.translate;

import android.content.Context;
import android.text.TextUtils;

import i.i_2;

import app.tts.BaseEngine;
import app.tts.CredentialProvider;

import link.zhidou.translate.engine.TranslateLanguage2;
import link.zhidou.translate.engine.bean.EngineConfig;

import r8.Flowable;

public abstract class AbstractTranslateEngine extends BaseEngine {
    public AbstractTranslateEngine(Context context, EngineConfig config) {
        super(context, config);
    }

    /**
     * 处理空文本和同语种的情况，其余情况返回 null，由子类翻译
     */
    public @i_2
    Flowable<TranslateResult> translate2(CredentialProvider credential, TranslateLanguage2 fromLang, TranslateLanguage2 toLang, String text) {
        if (TextUtils.isEmpty(text)) {
            return Flowable.t3(TranslateResult.obtain(20010, text, "", fromLang, toLang, getEngineId()),
                    TranslateResult.obtain(20020, text, "", fromLang, toLang, getEngineId()));
        }

        if (fromLang.equals(toLang)) {
            return Flowable.t3(TranslateResult.obtain(20010, text, "", fromLang, toLang, getEngineId()),
                    TranslateResult.obtain(20020, text, text, fromLang, toLang, getEngineId()));
        }

        // Null tells the subclass it must translate.
        return null;
    }

    /**
     * 同语种直接返回原文，其余情况返回 null，由子类翻译
     */
    public @i_2
    String translateSync(CredentialProvider credential, TranslateLanguage2 fromLang, TranslateLanguage2 toLang, String text) {
        // Unlike translate2, empty text returns null here, the same value as unhandled.
        if (TextUtils.isEmpty(text)) {
            return null;
        }

        if (fromLang.equals(toLang)) {
            return text;
        }

        return null;
    }
}
