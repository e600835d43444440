/*
 * Builds file locations and text lines for recordings. Audio, summary and translation files share
 * a dash-separated base name under an app-specific "record" folder, with fixed "tmp" names for
 * in-progress data, while transcripts go to the external cache. formatTimedLine and formatLine
 * render one timestamped line of text, and splitFileName reverses the naming scheme into its
 * dash-separated fields.
 */
package app.media;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.Locale;

import link.zhidou.translate.engine.TranslateLanguage2;

public class RecordFiles {
    public static final String TEMP_NAME = "tmp";
    public static final String RECORD_SUFFIX = "-r.wav";
    public static final String SUMMARY_SUFFIX = "-s.txt";
    public static final String TRANSLATION_SUFFIX = "-t.txt";

    /**
     * Joins the parts with dashes and turns the uuid's dashes into underscores so the uuid stays
     * one field for splitFileName. For example, prefix "rec", languages whose name() is EN and ZH,
     * and uuid "ab-cd" give "rec-EN-ZH-ab_cd"; a prefix containing a dash would split into extra
     * fields.
     */
    public static String baseFileName(String prefix,
                               TranslateLanguage2 primaryLang,
                               TranslateLanguage2 secondaryLang,
                               String uuid) {
        String name = prefix + "-"
                + primaryLang.name() + "-"
                + secondaryLang.name() + "-"
                + uuid.replaceAll("-", "_");

        return name;
    }

    /**
     * Resolves the "record" folder inside the app's external files directory and, when it is
     * missing, creates it with any parents before returning it; every file helper below goes
     * through here.
     */
    public static File getRecordDir(Context appContext) {
        File dir = new File(appContext.getExternalFilesDir(null), "record");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Adds the timestamp as an extra field before the suffix, e.g. "rec-EN-ZH-ab_cd-12345-r.wav",
     * so several recordings can share one base name while its summary and translation files carry
     * no timestamp.
     */
    public static File recordFile(Context appContext,
                                  String prefix,
                                  TranslateLanguage2 primaryLang,
                                  TranslateLanguage2 secondaryLang,
                                  String uuid,
                                  long timestamp) {
        return new File(getRecordDir(appContext),
                baseFileName(prefix, primaryLang, secondaryLang, uuid)
                        + "-" + timestamp
                        + RECORD_SUFFIX);
    }

    public static File summaryFile(Context appContext,
                                   String prefix,
                                   TranslateLanguage2 primaryLang,
                                   TranslateLanguage2 secondaryLang,
                                   String uuid) {
        return new File(getRecordDir(appContext),
                baseFileName(prefix, primaryLang, secondaryLang, uuid) + SUMMARY_SUFFIX);
    }

    public static File tempSummaryFile(Context appContext) {
        return new File(getRecordDir(appContext), TEMP_NAME + SUMMARY_SUFFIX);
    }

    public static File tempRecordFile(Context appContext) {
        return new File(getRecordDir(appContext), TEMP_NAME + RECORD_SUFFIX);
    }

    public static File translationFile(Context appContext,
                                       String prefix,
                                       TranslateLanguage2 primaryLang,
                                       TranslateLanguage2 secondaryLang,
                                       String uuid) {
        return new File(getRecordDir(appContext),
                baseFileName(prefix, primaryLang, secondaryLang, uuid) + TRANSLATION_SUFFIX);
    }

    /**
     * An empty or null title falls back to a fixed default name; otherwise the title is used as
     * given, followed by ".txt".
     */
    public static File transcriptFile(Context appContext, String title) {
        return new File(appContext.getExternalCacheDir(),
                (TextUtils.isEmpty(title) ? "录音转写" : title) + ".txt");
    }

    public static File tempTranslationFile(Context appContext) {
        return new File(getRecordDir(appContext),
                TEMP_NAME + TRANSLATION_SUFFIX);
    }

    /**
     * Splits millis into minutes, seconds and milliseconds: 125430 gives minutes 2, s 5, msec 430
     * and the line "[02:05-430]text\n". With translation true, the whole bracketed line is wrapped
     * again as "[[02:05-430]text]\n"; minutes of 100 or more print without padding.
     */
    public static String formatTimedLine(long millis, String content, boolean translation) {
        int seconds = (int) (millis / 1000L);
        int minutes = seconds / 60;
        int s = seconds % 60;

        int msec = (int) (millis % 1000L);

        if(!translation) {
            return String.format(Locale.getDefault(),
                    (minutes < 100 ? "[%02d:%02d-%03d]%s\n" : "[%d:%02d-%03d]%s\n"),
                    minutes,
                    s,
                    msec,
                    content);
        } else {
            return String.format(Locale.getDefault(),
                    (minutes < 100 ? "[[%02d:%02d-%03d]%s]\n" : "[[%d:%02d-%03d]%s]\n"),
                    minutes,
                    s,
                    msec,
                    content);
        }
    }

    /**
     * Without a timestamp only a newline is appended. With one, the same minute and second split
     * gives e.g. "02:05 text\n" for 125430 ms, dropping the milliseconds.
     */
    public static String formatLine(long millis, String content, boolean includeTimestamp) {
        if(!includeTimestamp) {
            return content + "\n";
        }

        int seconds = (int) (millis / 1000L);
        int minutes = seconds / 60;
        int s = seconds % 60;

        return String.format(Locale.getDefault(),
                (minutes < 100 ? "%02d:%02d %s\n" : "%d:%02d %s\n"),
                minutes,
                s,
                content);
    }

    /**
     * Strips at most one known suffix, then splits on dashes: "rec-EN-ZH-ab_cd-12345-r.wav" gives
     * [rec, EN, ZH, ab_cd, 12345], a summary file gives four fields, and "tmp-r.wav" gives [tmp].
     * A name with no known suffix is split whole.
     */
    public static String[] splitFileName(File file) {
        String name = file.getName();

        if(name.endsWith(RECORD_SUFFIX)) {
            name = name.substring(0, name.length() - RECORD_SUFFIX.length());
        } else if(name.endsWith(SUMMARY_SUFFIX)) {
            name = name.substring(0, name.length() - SUMMARY_SUFFIX.length());
        } else if(name.endsWith(TRANSLATION_SUFFIX)) {
            name = name.substring(0, name.length() - TRANSLATION_SUFFIX.length());
        }

        return name.split("-");
    }
}
