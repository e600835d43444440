/*
 * Stand-in for Google ML Kit (on-device, not served): only the members the app calls. It answers
 * as the stand-in services do (standin.Answers), computed from the input.
 */
package com.google.mlkit.nl.languageid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Names the language from the script of the letters: Han zh, Kana ja (with the Han around it),
 * Hangul ko, Cyrillic ru, Arabic ar, Devanagari hi, Latin en; "und" when the text has no letters.
 */
public class LanguageIdentifier {
    public Task<List<IdentifiedLanguage>> identifyPossibleLanguages(String text) {
        return Tasks.call(Executors.newSingleThreadExecutor(), () -> identify(text));
    }

    static List<IdentifiedLanguage> identify(String text) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        int letters = 0;
        boolean kana = false;
        for (int i = 0; i < text.length(); ) {
            int c = text.codePointAt(i);
            i += Character.charCount(c);
            if (!Character.isLetter(c)) continue;
            letters++;
            Character.UnicodeScript script = Character.UnicodeScript.of(c);
            kana |= script == Character.UnicodeScript.HIRAGANA || script == Character.UnicodeScript.KATAKANA;
            String tag;
            switch (script) {
                case HAN: tag = "zh"; break;
                case HIRAGANA: case KATAKANA: tag = "ja"; break;
                case HANGUL: tag = "ko"; break;
                case CYRILLIC: tag = "ru"; break;
                case ARABIC: tag = "ar"; break;
                case DEVANAGARI: tag = "hi"; break;
                case LATIN: tag = "en"; break;
                default: continue;
            }
            counts.merge(tag, 1, Integer::sum);
        }
        if (kana && counts.containsKey("zh")) counts.merge("ja", counts.remove("zh"), Integer::sum);
        List<IdentifiedLanguage> languages = new ArrayList<>();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            languages.add(new IdentifiedLanguage(e.getKey(), e.getValue() / (float) letters));
        }
        if (languages.isEmpty()) languages.add(new IdentifiedLanguage("und", 1f));
        return languages;
    }
}
