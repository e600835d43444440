/*
 * Persists one translated line of a log as a row of sr_log_translate through the app's xUtils
 * database, tied to its log by srLogId. The static methods wrap each query or delete in an RxJava
 * Single that runs on the io scheduler and delivers on the Android main thread, so nothing happens
 * until a caller subscribes, and results arrive on the UI thread. The instance save and delete run
 * synchronously on the calling thread and log failures instead of throwing them. Languages are
 * stored as enum constant names and turned back into TranslateLanguage2 by valueOf.
 */
package link.zhidou.free.talk.beans;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import link.zhidou.free.talk.base.MApp;
import link.zhidou.translate.engine.TranslateLanguage2;
import link.zhidou.zdlibrary.log.LogUtils;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import org.xutils.db.sqlite.WhereBuilder;

@Table(name = "sr_log_translate")
public class SRLogTranslate {

    @Column(name = "id", isId = true)
    public int id;

    @Column(name = "create_time")
    public long createTime;

    @Column(name = "modify_time")
    private long modifyTime;

    @Column(name = "orig_text")
    public String origText;

    @Column(name = "trans_text")
    public String transText;

    @Column(name = "source_language")
    public String origLanguage;

    @Column(name = "trans_language")
    public String transLanguage;

    @Column(name = "is_left_2_right")
    public boolean isLeft2Right;

    @Column(name = "sr_log_id")
    public int srLogId;

    /**
     * Emits the lines of one log ordered by create_time. The true flag is xUtils' desc argument,
     * so the newest line comes first. findAll may give null, and that becomes an empty list
     * because RxJava 3 rejects a null onSuccess value.
     */
    public static Single<List<SRLogTranslate>> load(final int srLogId) {
        return Single.<List<SRLogTranslate>>create(emitter -> {
            List<SRLogTranslate> results = MApp.getInstance2().getDatabase().selector(SRLogTranslate.class)
                    .where("sr_log_id", "=", srLogId)
                    .orderBy("create_time", true)
                    .findAll();
            emitter.onSuccess(results != null ? results : new ArrayList<>());
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Drops every row of the table. The count from this delete is not read, so the -1 it emits is
     * a marker, not a number of deleted rows.
     */
    public static Single<Integer> clear() {
        return Single.<Integer>create(emitter -> {
            MApp.getInstance2().getDatabase().delete(SRLogTranslate.class);
            emitter.onSuccess(-1);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Deletes the lines of every log of the device type from: the rows hold no device type, so
     * they are found through their log.
     */
    public static Single<Integer> clear(final String from) {
        return Single.<Integer>create(emitter -> {
            List<SRLog> logs = MApp.getInstance2().getDatabase().selector(SRLog.class).where("device_type", "=", from).findAll();
            List<Integer> ids = new ArrayList<>();
            // A null result from the log query leaves ids empty.
            if (logs != null) for (SRLog log : logs) ids.add(log.getId());
            int affects = MApp.getInstance2().getDatabase().delete(SRLogTranslate.class,
                    WhereBuilder.b("sr_log_id", "in", ids));
            emitter.onSuccess(affects);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Removes lines whose create_time is strictly below time and emits how many went. For example,
     * time 1000 deletes a row stamped 999 but keeps one stamped 1000.
     */
    public static Single<Integer> deleteTimeBefore(final long time) {
        return Single.<Integer>create(emitter -> {
            int affects = MApp.getInstance2().getDatabase().delete(SRLogTranslate.class,
                    WhereBuilder.b("create_time", "<", time));
            emitter.onSuccess(affects);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * True only when both language names and both texts are non-null and non-empty.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(origLanguage) && !TextUtils.isEmpty(transLanguage)
                && !TextUtils.isEmpty(origText) && !TextUtils.isEmpty(transText);
    }

    /**
     * Inserts the row or updates the one with the same id. Any exception is logged under the tag
     * and not rethrown, so the caller cannot tell that a save failed.
     */
    public void save() {
        try {
            MApp.getInstance2().getDatabase().saveOrUpdate(this);
        } catch (Exception e) {
            LogUtils.d("Translator", "TransResultBean --> save error: " + LogUtils.getCause(e));
        }
    }

    public void delete() {
        try {
            MApp.getInstance2().getDatabase().delete(this);
        } catch (Exception e) {
            LogUtils.d("Translator", "TransResultBean --> delete error: " + LogUtils.getCause(e));
        }
    }

    /**
     * Enum.valueOf throws NullPointerException for a null name and IllegalArgumentException for an
     * unknown or empty one, so call this only on rows that pass isValid.
     */
    public TranslateLanguage2 origLanguage() {
        return TranslateLanguage2.valueOf(origLanguage);
    }

    public TranslateLanguage2 transLanguage() {
        return TranslateLanguage2.valueOf(transLanguage);
    }

    /**
     * Clears only the two texts and keeps languages, ids and times, so isValid is false until both
     * texts are set again.
     */
    public void reset() {
        origText = null;
        transText = null;
    }

    public int getId() {
        return id;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public String getOrigText() {
        return origText;
    }

    public String getTransText() {
        return transText;
    }

    public String getOrigLanguage() {
        return origLanguage;
    }

    public String getTransLanguage() {
        return transLanguage;
    }

    public boolean isLeft2Right() {
        return isLeft2Right;
    }

    public int getSrLogId() {
        return srLogId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setOrigText(String origText) {
        this.origText = origText;
    }

    public void setTransText(String transText) {
        this.transText = transText;
    }

    public void setOrigLanguage(String origLanguage) {
        this.origLanguage = origLanguage;
    }

    public void setTransLanguage(String transLanguage) {
        this.transLanguage = transLanguage;
    }

    public void setLeft2Right(boolean left2Right) {
        isLeft2Right = left2Right;
    }

    public void setSrLogId(int srLogId) {
        this.srLogId = srLogId;
    }

    /**
     * Created on the first toString and then shared by all instances. Gson skips static fields by
     * default, so it never appears in its own output.
     */
    private static Gson gson;

    @Override
    public @NonNull String toString() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson.toJson(this);
    }
}
