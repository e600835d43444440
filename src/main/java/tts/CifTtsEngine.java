/*
 * Maps a language to the voice name and numeric language code that the speech engine identified by
 * ENGINE_ID expects, and derives the cache file and cache path for synthesized WAV audio.
 * Subclasses do the synthesis. IflytekTtsEngine treats a language as supported only when
 * getVoiceName gives a non-null name and getLanguageCode gives a value other than -1.
 */
package tts;

import android.content.Context;

import java.io.File;

import link.zhidou.translate.engine.TranslateLanguage2;
import link.zhidou.translate.engine.bean.EngineConfig;

public abstract class CifTtsEngine extends AbstractTtsEngine {

    /**
     * Identifier passed to AiHelper when registering the listener, starting a session and
     * uninitialising the engine; it is distinct from the "CIF" name returned by getEngineId.
     */
    public static final String ENGINE_ID = "e09712bcb";

    public CifTtsEngine(Context context, EngineConfig config) {
        super(context, config);
    }

    /**
     * @return 音色名称
     */
    public static String getVoiceName(TranslateLanguage2 lan) {
        // Null input and any language not listed give null; it_IT and id_ID are listed but also
        // give null. The two Chinese variants share one voice, as do the two Arabic variants.
        if (lan == null) return null;
        if (lan == TranslateLanguage2.zh_TW || lan == TranslateLanguage2.zh_CN) return "xiaoyi";
        if (TranslateLanguage2.en_US == lan) return "catherine";
        if (TranslateLanguage2.ja_JP == lan) return "zhongcun";
        if (TranslateLanguage2.ko_KR == lan) return "miya";
        if (TranslateLanguage2.ru_RU == lan) return "keshu";
        if (TranslateLanguage2.fr_FR == lan) return "lisa";
        if (TranslateLanguage2.es_ES == lan) return "aurora";
        if (TranslateLanguage2.de_DE == lan) return "christiane";
        if (TranslateLanguage2.vi_VN == lan) return "thuhien";
        if (TranslateLanguage2.th_TH == lan) return "suparut";
        if (TranslateLanguage2.ar_SA == lan || TranslateLanguage2.ar_EG == lan) return "rania";
        if (TranslateLanguage2.it_IT == lan) return null;
        if (TranslateLanguage2.pt_PT == lan) return "Pedro";
        if (TranslateLanguage2.pt_BR == lan) return "Victoria";
        if (TranslateLanguage2.hi_IN == lan) return "mohita";
        if (TranslateLanguage2.id_ID == lan) return null;
        return null;
    }

    /**
     * @return LanguageCode
     */
    public static int getLanguageCode(TranslateLanguage2 lan) {
        // -1 means unsupported and is returned for null, it_IT, id_ID and any unlisted language.
        // The pairs that share a voice also share a code, for example zh_TW and zh_CN both give 1.
        if (lan == null) return -1;
        if (lan == TranslateLanguage2.zh_TW || lan == TranslateLanguage2.zh_CN) return 1;
        if (TranslateLanguage2.en_US == lan) return 2;
        if (TranslateLanguage2.ja_JP == lan) return 5;
        if (TranslateLanguage2.ko_KR == lan) return 16;
        if (TranslateLanguage2.ru_RU == lan) return 6;
        if (TranslateLanguage2.fr_FR == lan) return 97;
        if (TranslateLanguage2.es_ES == lan) return 23;
        if (TranslateLanguage2.de_DE == lan) return 93;
        if (TranslateLanguage2.vi_VN == lan) return 11;
        if (TranslateLanguage2.th_TH == lan) return 27;
        if (TranslateLanguage2.ar_SA == lan || TranslateLanguage2.ar_EG == lan) return 88;
        if (TranslateLanguage2.it_IT == lan) return -1;
        if (TranslateLanguage2.pt_PT == lan) return 22;
        if (TranslateLanguage2.pt_BR == lan) return 13;
        if (TranslateLanguage2.hi_IN == lan) return 8;
        if (TranslateLanguage2.id_ID == lan) return -1;
        return -1;
    }

    /**
     * Fixed gender, route and ".wav" suffix are passed, so the cache file does not vary with the
     * gender or route the caller asked for.
     */
    public File getCacheFile(String text, TranslateLanguage2 language) {
        return cacheFile(text, language, VoiceGender.UNSPECIFIED, AudioRoute.DEFAULT, ".wav");
    }

    /**
     * Same key inputs as getCacheFile, returned as a path string instead of a File.
     */
    public String getCachePath(String text, TranslateLanguage2 language) {
        return buildCacheKey(text, language, VoiceGender.UNSPECIFIED, AudioRoute.DEFAULT, ".wav");
    }

    @Override
    public String getEngineId() {
        // This name, not ENGINE_ID, is stamped on every TtsResult that subclasses emit.
        return "CIF";
    }
}
