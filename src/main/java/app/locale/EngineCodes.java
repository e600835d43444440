package app.locale;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Engine codes: the first letter is the job (A speech recognition, B translation, C speech
 * synthesis, D text recognition); the on-device engines are the offline ones.
 */
public final class EngineCodes {
    private static final Set<String> OFFLINE = new HashSet<>(Arrays.asList("ASH", "AIF", "BG", "BIF", "C9", "CIF", "D8"));

    public static boolean isOffline(String code) {
        return OFFLINE.contains(code);
    }

    public static boolean isStt(String code) {
        return code != null && code.startsWith("A");
    }

    public static boolean isTrans(String code) {
        return code != null && code.startsWith("B");
    }

    public static boolean isTts(String code) {
        return code != null && code.startsWith("C");
    }

    public static boolean isOcr(String code) {
        return code != null && code.startsWith("D");
    }
}
