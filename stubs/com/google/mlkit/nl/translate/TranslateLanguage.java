/*
 * Stand-in for Google ML Kit (on-device, not served): only the members the app calls. It answers
 * as the stand-in services do (standin.Answers), computed from the input.
 */
package com.google.mlkit.nl.translate;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class TranslateLanguage {
    private static final Set<String> LANGUAGES = new HashSet<>(Arrays.asList(
            "af", "ar", "be", "bg", "bn", "ca", "cs", "cy", "da", "de", "el", "en", "eo", "es", "et", "fa",
            "fi", "fr", "ga", "gl", "gu", "he", "hi", "hr", "ht", "hu", "id", "is", "it", "iw", "ja", "ka",
            "kn", "ko", "lt", "lv", "mk", "mr", "ms", "mt", "nl", "no", "pl", "pt", "ro", "ru", "sk", "sl",
            "sq", "sv", "sw", "ta", "te", "th", "tl", "tr", "uk", "ur", "vi", "zh"));

    /** The language for a tag, or null when the translator has no model for it. */
    public static String fromLanguageTag(String tag) {
        return LANGUAGES.contains(tag) ? tag : null;
    }
}
