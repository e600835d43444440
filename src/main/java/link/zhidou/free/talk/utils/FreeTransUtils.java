/*
 * Stores free-talk recordings as pairs of files, a .wav audio file and a .txt transcript, in one
 * app folder, and keeps each record's metadata in their shared file name so it can be read back
 * from a directory listing. buildFileName joins the fields with dashes and parseRecordInfo splits
 * them again to rebuild a RecordInfo. RecordInfo works out both paths from its own fields so that
 * it can delete or rename the pair together. loadRecordInfos and loadLineInfos read the folder and
 * one transcript on the io scheduler and deliver their results on the main thread.
 */
package link.zhidou.free.talk.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import app.audio.WavUtils;
import link.zhidou.translate.engine.TranslateLanguage2;
import link.zhidou.zdlibrary.bean.BaseBean;
import link.zhidou.zdlibrary.file.FileUtils;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class FreeTransUtils {
    public static final String TXT_SUFFIX = ".txt";
    public static final String WAV_SUFFIX = ".wav";

    /**
     * Audio path for a record; it shares its base name with the transcript from
     * buildRecordTransFile, which is how the two files are paired.
     */
    public static File buildRecordFile(Context context, String recordName, TranslateLanguage2 origL, TranslateLanguage2 transL, long timeStamp, long elapsedRealtime, String unique, int userId) {
        return new File(getRecordDir(context), buildFileName(recordName, origL, transL, timeStamp, elapsedRealtime, unique, userId) + WAV_SUFFIX);
    }

    /**
     * Dashes inside the record name and the unique id become underscores, so splitting on "-" in
     * parseRecordInfo gives back seven fields: name, source language, target language, timeStamp,
     * elapsedRealtime, unique and userId. For example, name a-b, unique x-y, timeStamp 1000,
     * elapsedRealtime 500 and userId 3 give a_b, the two language names, 1000, 500, x_y and 3,
     * joined by dashes.
     */
    public static String buildFileName(String recordName, TranslateLanguage2 origL, TranslateLanguage2 transL, long timeStamp, long elapsedRealtime, String unique, int userId) {
        return recordName.replaceAll("-", "_") + "-" + origL.name() + "-" + transL.name()
                + "-" + timeStamp + "-" + elapsedRealtime + "-" + unique.replaceAll("-", "_")
                + "-" + userId;
    }

    /**
     * Creates the FreeTalkMode folder under the app's external files directory on first use, so
     * callers that build paths need no check of their own; the mkdirs result is not checked.
     */
    public static File getRecordDir(Context context) {
        File dir = new File(context.getExternalFilesDir(null), "FreeTalkMode");
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    public static File buildRecordTransFile(Context context, String recordName, TranslateLanguage2 origL, TranslateLanguage2 transL, long timeStamp, long elapsedRealtime, String unique, int userId) {
        return new File(getRecordDir(context), buildFileName(recordName, origL, transL, timeStamp, elapsedRealtime, unique, userId) + TXT_SUFFIX);
    }

    /**
     * Metadata of one recording; only the file name stores it, so every method that touches files
     * works out the paths again from the current field values.
     */
    public static class RecordInfo extends BaseBean implements Serializable {
        public String name;
        public TranslateLanguage2 origL;
        public TranslateLanguage2 transL;
        public long timeStamp;
        public long duration;
        public String unique;
        public long elapsedRealtime;
        public int userId;

        public RecordInfo(RecordInfo recordInfo) {
            this(recordInfo.name, recordInfo.origL, recordInfo.transL, recordInfo.timeStamp, recordInfo.elapsedRealtime, recordInfo.unique, recordInfo.duration, recordInfo.userId);
        }

        public void delete(Context context) {
            FileUtils.delete(getRecordTransFile(context));
            FileUtils.delete(getRecordFile(context));
        }

        /**
         * Two records are equal when their unique ids match, whatever their name or languages, so
         * a renamed record still equals a copy taken before the rename.
         */
        @Override
        public boolean equals(@Nullable Object obj) {
            if (!(obj instanceof RecordInfo)) return false;
            return Objects.equals(unique, ((RecordInfo) obj).unique);
        }

        public File getRecordFile(Context context) {
            return buildRecordFile(context, name, origL, transL, timeStamp, elapsedRealtime, unique, userId);
        }

        public File getRecordShareFile(Context context) {
            return buildShareFile(context, name);
        }

        public File getRecordTransFile(Context context) {
            return buildRecordTransFile(context, name, origL, transL, timeStamp, elapsedRealtime, unique, userId);
        }

        /**
         * The old paths come from this instance's current name and the new paths from the copy, so
         * name must change only after both renameTo calls; setting it first would make both sides
         * point at the new path. The renameTo results are not checked, so the name in memory
         * changes even if a file was not moved.
         */
        public void rename(Context context, String recordName) {
            recordName = FileUtils.validFileName(recordName);
            RecordInfo recordInfo = new RecordInfo(this);
            recordInfo.name = recordName;
            getRecordTransFile(context).renameTo(recordInfo.getRecordTransFile(context));
            getRecordFile(context).renameTo(recordInfo.getRecordFile(context));
            name = recordName;
        }

        /**
         * Measures the audio file again with WavUtils, stores the result in duration and returns
         * it.
         */
        public long updateDuration(Context context) {
            duration = WavUtils.getDurationMillis(getRecordFile(context));
            return duration;
        }

        /**
         * Shorter form for callers without a separate clock value: timeStamp is reused as
         * elapsedRealtime and userId is 0.
         */
        public RecordInfo(String recordName, TranslateLanguage2 origL, TranslateLanguage2 transL, long timeStamp, String unique, long duration) {
            this(recordName, origL, transL, timeStamp, timeStamp, unique, duration, 0);
        }

        public RecordInfo(String recordName, TranslateLanguage2 origL, TranslateLanguage2 transL, long timeStamp, long elapsedRealtime, String unique, long duration, int userId) {
            this.name = recordName;
            this.origL = origL;
            this.transL = transL;
            this.timeStamp = timeStamp;
            this.duration = duration;
            this.unique = unique;
            this.elapsedRealtime = elapsedRealtime;
            this.userId = userId;
        }
    }

    /**
     * One transcript entry, a source text and its translation with their languages; the transcript
     * file holds one entry as JSON on each line.
     */
    public static class LineInfo extends BaseBean {
        public long timeStamp;
        public String orig;
        public String trans;
        public TranslateLanguage2 origL;
        public TranslateLanguage2 transL;

        public LineInfo(long timeStamp, String orig, String trans, TranslateLanguage2 origL, TranslateLanguage2 transL) {
            this.timeStamp = timeStamp;
            this.orig = orig;
            this.trans = trans;
            this.origL = origL;
            this.transL = transL;
        }

        /**
         * Uses the Gson instance from BaseBean; malformed JSON throws, and loadLineInfos catches
         * that for each line.
         */
        public static LineInfo fromJson(String json) {
            return getGson().fromJson(json, LineInfo.class);
        }
    }

    /**
     * The share copy goes to the external cache directory as the name plus .txt; an empty name
     * falls back to FreeTalkMode without the .txt suffix.
     */
    public static File buildShareFile(Context context, String recordName) {
        return new File(context.getExternalCacheDir(), TextUtils.isEmpty(recordName) ? "FreeTalkMode" : recordName + TXT_SUFFIX);
    }

    /**
     * A missing transcript emits an empty list rather than an error; lines that fail to parse are
     * dropped and the rest are kept in file order.
     */
    public static Single<List<LineInfo>> loadLineInfos(Context context, RecordInfo recordInfo) {
        return Single.<List<LineInfo>>create((emitter) -> {
            List<LineInfo> list = new ArrayList<>();
            File transFile = recordInfo.getRecordTransFile(context);
            if (transFile.exists()) {
                BufferedReader bufferedReader = new BufferedReader(new FileReader(transFile));
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    try {
                        LineInfo lineInfo = LineInfo.fromJson(line);
                        list.add(lineInfo);
                    } catch (Exception e) {
                        // skip lines that cannot be parsed
                    }
                }
                bufferedReader.close();
            }
            emitter.onSuccess(list);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Only .wav files are scanned, so a transcript without its audio is never listed. Names that
     * fail to parse and records of other users are skipped, and the result is sorted newest first
     * by timeStamp: stamps 100, 300 and 200 come out as 300, 200, 100.
     */
    public static Single<List<RecordInfo>> loadRecordInfos(Context context, int userId) {
        return Single.<List<RecordInfo>>create((emitter) -> {
            List<RecordInfo> list = new ArrayList<>();
            File[] files = getRecordDir(context).exists() ? getRecordDir(context).listFiles() : null;
            if (null != files) {
                for (File file : files) {
                    if (file.getName().endsWith(WAV_SUFFIX)) {
                        RecordInfo recordInfo = parseRecordInfo(context, file);
                        if (null == recordInfo) continue;
                        if (recordInfo.userId != userId) continue;
                        list.add(recordInfo);
                    }
                }
            }
            Collections.sort(list, (o1, o2) -> Long.compare(o2.timeStamp, o1.timeStamp));
            emitter.onSuccess(list);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Accepts either the .wav or the .txt file of a pair, since both share a base name, but the
     * duration is always measured from the matching .wav. Any field that is missing or fails to
     * parse, including an unknown language name, ends in the catch and returns null.
     */
    public static RecordInfo parseRecordInfo(Context context, File file) {
        String name = file.getName();
        if (name.endsWith(WAV_SUFFIX)) name = name.substring(0, name.length() - WAV_SUFFIX.length());
        else if (name.endsWith(TXT_SUFFIX)) name = name.substring(0, name.length() - TXT_SUFFIX.length());
        String[] strings = name.split("-");
        if (strings.length < 5) return null;
        try {
            String recordName = strings[0];
            TranslateLanguage2 origL = TranslateLanguage2.valueOf(strings[1]);
            TranslateLanguage2 transL = TranslateLanguage2.valueOf(strings[2]);
            long timeStamp = Long.parseLong(strings[3]);
            long elapsedRealtime = Long.parseLong(strings[4]);
            String unique = strings[5];
            int userId = Integer.parseInt(strings[6]);
            long duration = WavUtils.getDurationMillis(buildRecordFile(context, recordName, origL, transL, timeStamp, elapsedRealtime, unique, userId));
            return new RecordInfo(recordName, origL, transL, timeStamp, elapsedRealtime, unique, duration, userId);
        } catch (Exception e) {
            return null;
        }
    }
}
