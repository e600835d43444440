package app.tts;

import link.zhidou.translate.engine.TranslateLanguage2;

import tts.AbstractTtsEngine.VoiceGender;

/**
 * What Google's translate_tts endpoint can voice for TtsEngine: it has one voice a language, so
 * only a request that asks for no particular voice.
 */
public final class EngineSupport {

    public static boolean supports(TranslateLanguage2 language, VoiceGender gender) {
        return language != null && language != TranslateLanguage2.none_none && gender == VoiceGender.UNSPECIFIED;
    }
}
