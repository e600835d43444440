/*
 * Maps TranslateLanguage2 values to short language codes and builds a combined code for a language
 * pair in which one side is Chinese, for subclasses that report the engine id "BIF". toPairTag
 * uses toLanguageCode for the non-Chinese side and puts "cn" in front or behind it, depending on
 * which side is Chinese.
 */
package app.translate;

import android.content.Context;

import link.zhidou.translate.engine.TranslateLanguage2;
import link.zhidou.translate.engine.bean.EngineConfig;

public abstract class LanguageTagEngine extends AbstractTranslateEngine {
    public LanguageTagEngine(Context context, EngineConfig engineConfig) {
        super(context, engineConfig);
    }

    @Override
    public String getEngineId() {
        return "BIF";
    }

    /**
     * Both Chinese variants map to "cn" and both Arabic variants to "ar". Any value not listed
     * returns null, which toPairTag treats as an unsupported pair. A null argument throws
     * NullPointerException, as a switch on a null enum does.
     */
    public static String toLanguageCode(final TranslateLanguage2 language) {
        switch (language) {
            case zh_CN:
            case zh_TW:
                return "cn";
            case en_US:
                return "en";
            case ja_JP:
                return "ja";
            case ko_KR:
                return "ko";
            case ru_RU:
                return "ru";
            case fr_FR:
                return "fr";
            case es_ES:
                return "es";
            case de_DE:
                return "de";
            case vi_VN:
                return "vi";
            case th_TH:
                return "th";
            case ar_EG:
            case ar_SA:
                return "ar";
            case it_IT:
                return "it";
            case pt_PT:
                return "pt";
            case hi_IN:
                return "hi";
            case id_ID:
                return "id";
        }
        return null;
    }

    public static String toPairTag(final TranslateLanguage2 language4Orig, final TranslateLanguage2 language4Trans) {
        if (language4Orig == null || language4Trans == null) {
            return null;
        }
        // 源语言和目标语言中至少有一个是中文
        if (language4Orig != TranslateLanguage2.zh_CN && language4Orig != TranslateLanguage2.zh_TW
                && language4Trans != TranslateLanguage2.zh_CN && language4Trans != TranslateLanguage2.zh_TW) {
            // Returns null when neither side is Chinese, for example en_US to ja_JP.
            return null;
        }
        String pairTag = null;
        // True when the source is either Chinese variant; it decides which side is looked up and
        // where "cn" is placed.
        boolean detectCh_TW = language4Orig == TranslateLanguage2.zh_CN || language4Orig == TranslateLanguage2.zh_TW;
        // 源语言是中文时取目标语言，否则取源语言
        TranslateLanguage2 other = detectCh_TW ? language4Trans : language4Orig;
        // The chain yields the same codes toLanguageCode gives for the non-Chinese side. When both
        // sides are Chinese, other is Chinese too, so no branch matches and the result is null.
        if (other == TranslateLanguage2.en_US) {
            pairTag = LanguageTagEngine.toLanguageCode(TranslateLanguage2.en_US);
        } else if (other == TranslateLanguage2.ja_JP) {
            pairTag = LanguageTagEngine.toLanguageCode(TranslateLanguage2.ja_JP);
        } else if (other == TranslateLanguage2.ko_KR) {
            pairTag = LanguageTagEngine.toLanguageCode(TranslateLanguage2.ko_KR);
        } else if (other == TranslateLanguage2.ru_RU) {
            pairTag = LanguageTagEngine.toLanguageCode(TranslateLanguage2.ru_RU);
        } else if (other == TranslateLanguage2.fr_FR) {
            pairTag = LanguageTagEngine.toLanguageCode(TranslateLanguage2.fr_FR);
        } else if (other == TranslateLanguage2.es_ES) {
            pairTag = LanguageTagEngine.toLanguageCode(TranslateLanguage2.es_ES);
        } else if (other == TranslateLanguage2.de_DE) {
            pairTag = LanguageTagEngine.toLanguageCode(TranslateLanguage2.de_DE);
        } else if (other == TranslateLanguage2.vi_VN) {
            pairTag = LanguageTagEngine.toLanguageCode(TranslateLanguage2.vi_VN);
        } else if (other == TranslateLanguage2.th_TH) {
            pairTag = LanguageTagEngine.toLanguageCode(TranslateLanguage2.th_TH);
        } else if (other == TranslateLanguage2.ar_SA
                || other == TranslateLanguage2.ar_EG) {
            // Both Arabic variants share the ar_SA code, "ar".
            pairTag = LanguageTagEngine.toLanguageCode(TranslateLanguage2.ar_SA);
        } else if (other == TranslateLanguage2.it_IT) {
            pairTag = LanguageTagEngine.toLanguageCode(TranslateLanguage2.it_IT);
        } else if (other == TranslateLanguage2.pt_PT) {
            pairTag = LanguageTagEngine.toLanguageCode(TranslateLanguage2.pt_PT);
        } else if (other == TranslateLanguage2.hi_IN) {
            pairTag = LanguageTagEngine.toLanguageCode(TranslateLanguage2.hi_IN);
        } else if (other == TranslateLanguage2.id_ID) {
            pairTag = LanguageTagEngine.toLanguageCode(TranslateLanguage2.id_ID);
        }
        if (pairTag == null) {
            return null;
        } else if (detectCh_TW) {
            // A Chinese source puts "cn" first, so zh_CN to ja_JP gives "cnja".
            pairTag = "cn" + pairTag;
        } else {
            // A Chinese target puts "cn" last, so en_US to zh_TW gives "encn".
            pairTag += "cn";
        }
        return pairTag;
    }

    public final static String TOKEN = "YOUR_TOKEN";

    /**
     * Returns content unchanged; the language argument is not read.
     */
    public static String passThrough(final TranslateLanguage2 language4Orig,final  String content) {
        return content;
    }
}
