package link.zhidou.free.talk.beans;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import link.zhidou.free.talk.base.MApp;
import link.zhidou.translate.engine.TranslateLanguage2;
import link.zhidou.zdlibrary.log.LogUtils;

import r8.k0_2;

import xg.a_2;
import xg.b_2;

import zg.d_2;

/**
 * Row of the sr_log_translate table. Each row belongs to one parent log through srLogId, and texts
 * and languages are stored as plain strings.
 */
@b_2(name = "sr_log_translate")
public class SRLogTranslate {

    @a_2(name = "id", isId = true)
    public int id;

    @a_2(name = "create_time")
    public long createTime;

    @a_2(name = "modify_time")
    private long modifyTime;

    @a_2(name = "orig_text")
    public String origText;

    @a_2(name = "trans_text")
    public String transText;

    @a_2(name = "source_language")
    public String origLanguage;

    @a_2(name = "trans_language")
    public String transLanguage;

    @a_2(name = "is_left_2_right")
    public boolean isLeft2Right;

    @a_2(name = "sr_log_id")
    public int srLogId;

    /**
     * Emits the rows whose sr_log_id equals srLogId. A null query result becomes an empty list, so
     * subscribers never receive null.
     */
    public static k0_2<List<SRLogTranslate>> load(final int srLogId) {
        return k0_2.<List<SRLogTranslate>>A(emitter -> {
            List<SRLogTranslate> results = MApp.getInstance2().getDatabase().w2(SRLogTranslate.class)
                    .u("sr_log_id", "=", srLogId)
                    .s("create_time", true)
                    .e();
            emitter.onSuccess(results != null ? results : new ArrayList<>());
        }).Z0(v9.b_2.c())
                .E0(u8.b_2.c());
    }

    /**
     * The emitted -1 is fixed and is not a row count, so callers cannot learn how many rows went
     * away.
     */
    public static k0_2<Integer> clear() {
        return k0_2.<Integer>A(emitter -> {
            MApp.getInstance2().getDatabase().u1(SRLogTranslate.class);
            emitter.onSuccess(-1);
        }).Z0(v9.b_2.c())
                .E0(u8.b_2.c());
    }

    public static k0_2<Integer> clear(final String from) {
        return k0_2.<Integer>A(emitter -> {
            int affects = MApp.getInstance2().getDatabase().H0(SRLogTranslate.class,
                    d_2.e("from", "=", from));
            emitter.onSuccess(affects);
        }).Z0(v9.b_2.c())
                .E0(u8.b_2.c());
    }

    public static k0_2<Integer> deleteTimeBefore(final long time) {
        return k0_2.<Integer>A(emitter -> {
            int affects = MApp.getInstance2().getDatabase().H0(SRLogTranslate.class,
                    d_2.e("createTime", "<", time));
            emitter.onSuccess(affects);
        }).Z0(v9.b_2.c())
                .E0(u8.b_2.c());
    }

    /**
     * All four fields must be non-empty. TextUtils.isEmpty treats null and "" alike, so a row
     * after reset() is never valid.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(origLanguage) && !TextUtils.isEmpty(transLanguage)
                && !TextUtils.isEmpty(origText) && !TextUtils.isEmpty(transText);
    }

    /**
     * Failures are only logged at debug level and swallowed, so the caller cannot tell whether the
     * row was written. delete() behaves the same way.
     */
    public void save() {
        try {
            MApp.getInstance2().getDatabase().q0(this);
        } catch (Exception e) {
            LogUtils.d("Translator", "TransResultBean --> save error: " + LogUtils.getCause(e));
        }
    }

    public void delete() {
        try {
            MApp.getInstance2().getDatabase().j0(this);
        } catch (Exception e) {
            LogUtils.d("Translator", "TransResultBean --> delete error: " + LogUtils.getCause(e));
        }
    }

    /**
     * Expects origLanguage to hold the exact name of a TranslateLanguage2 constant. Any other
     * string, null included, does not map back.
     */
    public TranslateLanguage2 origLanguage() {
        return TranslateLanguage2.valueOf(origLanguage);
    }

    public TranslateLanguage2 transLanguage() {
        return TranslateLanguage2.valueOf(transLanguage);
    }

    /**
     * Clears only the two texts. Languages, direction, ids, srLogId and timestamps are kept.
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

    private static Gson gson;

    /**
     * Gson skips static fields by default, so the shared gson instance never appears in the
     * output, while the private modifyTime does.
     */
    @Override
    public @NonNull String toString() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson.toJson(this);
    }
}
