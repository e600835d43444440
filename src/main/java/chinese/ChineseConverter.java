package chinese;

import android.icu.text.Transliterator;

import java.io.IOException;

/**
 * Converts Chinese text between simplified and traditional characters with the platform's ICU
 * transliterators.
 */
public class ChineseConverter {
    private static ChineseConverter instance;

    private final Transliterator toTraditional = Transliterator.getInstance("Hans-Hant");
    private final Transliterator toSimplified = Transliterator.getInstance("Hant-Hans");

    public static synchronized ChineseConverter getInstance() {
        if (instance == null) {
            instance = new ChineseConverter();
        }
        return instance;
    }

    public String toSimplified(String text) throws IOException {
        return text == null ? null : toSimplified.transliterate(text);
    }

    public String toTraditional(String text) throws IOException {
        return text == null ? null : toTraditional.transliterate(text);
    }

    /**
     * Text recognised for zh_TW comes out in traditional characters.
     */
    public String convert(String text) throws IOException {
        return toTraditional(text);
    }
}
