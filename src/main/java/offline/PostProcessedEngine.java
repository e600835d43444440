/*
 * Base for recognition engines that share text clean-up and a language-to-number mapping, with
 * recognition itself left to subclasses. postProcessText adds question marks to Chinese questions,
 * replaces full-width punctuation with ASCII in English, removes noise markers and bracketed
 * number tags, and converts zh_TW text with ChineseConverter.
 */
package offline;

import android.content.Context;

import java.io.IOException;

import link.zhidou.translate.engine.TranslateLanguage2;
import link.zhidou.translate.engine.bean.EngineConfig;

import chinese.ChineseConverter;

public abstract class PostProcessedEngine extends RecognitionEngine {

    public static final String ENGINE_VERSION = "e0e26945b";

    /**
     * Steps gated by isPostProcessed run first. The zh_TW conversion and the final Noise removal
     * always run, even when the flag is false. For example, Chinese text ending in 吗 gains a
     * full-width question mark, and "Noise." becomes empty. language and text must not be null.
     */
    public static String postProcessText(TranslateLanguage2 language, String text,
                                         boolean isPostProcessed) {
        if (isPostProcessed) {
            if (language.name().startsWith("zh")) {
                if (text.endsWith("呢") || text.endsWith("吗")
                        || text.endsWith("么") || text.endsWith("样")
                        || text.endsWith("哪里")) {
                    text += "？";
                }
            } else if (language.toString().startsWith("en_")) {
                text = text.replace("？", "?");
                text = text.replace("，", ",");
                text = text.replace("。", ".");
                text = text.replace("；", ";");
            }
            if ("Noise.".equals(text) || "Noise".equals(text)) {
                text = "";
            }
            // Removes each "[Num" tag up to its nearest closing bracket, because the match is
            // lazy; for example, "a[Num5]b" becomes "ab".
            text = text.replaceAll("(\\[Num)(.*?)]", "");
        }
        if (TranslateLanguage2.zh_TW == language) {
            try {
                text = ChineseConverter.getInstance().convert(text);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return text.replaceAll("Noise", "").replaceAll("noise", "");
    }
    @Override
    public String getEngineId() {
        return "AIF";
    }
    //20: ja_JP; 21: ko_KR; 22: ru_RU; 23: fr_FR; 24: es_ES; 25: de_DE;
    // 26: vi_VN; 27: th_TH; 28: ar_EG; 29: it_IT; 30: pt_PT; 31: hi_IN; 32: id_ID
    public static int languageToId(TranslateLanguage2 translateLanguage) {
        // Returns 0 for zh_TW, zh_CN and en_US and the numbers listed above for the other
        // languages, with both Arabic variants sharing 28. Null or any unlisted language gives -1.
        if (translateLanguage == null) {
            return -1;
        }

        if (TranslateLanguage2.zh_TW == translateLanguage || TranslateLanguage2.zh_CN == translateLanguage
                || TranslateLanguage2.en_US == translateLanguage) {
            return 0;
        } else if (TranslateLanguage2.ja_JP == translateLanguage) {
            return 20;
        } else if (TranslateLanguage2.ko_KR == translateLanguage) {
            return 21;
        } else if (TranslateLanguage2.ru_RU == translateLanguage) {
            return 22;
        } else if (TranslateLanguage2.fr_FR == translateLanguage) {
            return 23;
        } else if (TranslateLanguage2.es_ES == translateLanguage) {
            return 24;
        } else if (TranslateLanguage2.de_DE == translateLanguage) {
            return 25;
        } else if (TranslateLanguage2.vi_VN == translateLanguage) {
            return 26;
        } else if (TranslateLanguage2.th_TH == translateLanguage) {
            return 27;
        } else if (TranslateLanguage2.ar_SA == translateLanguage || TranslateLanguage2.ar_EG == translateLanguage) {
            return 28;
        } else if (TranslateLanguage2.it_IT == translateLanguage) {
            return 29;
        } else if (TranslateLanguage2.pt_PT == translateLanguage) {
            return 30;
        } else if (TranslateLanguage2.hi_IN == translateLanguage) {
            return 31;
        } else if (TranslateLanguage2.id_ID == translateLanguage) {
            return 32;
        }
        return -1;
    }


    public PostProcessedEngine(Context context, EngineConfig config) {
        super(context, config);
    }
}
