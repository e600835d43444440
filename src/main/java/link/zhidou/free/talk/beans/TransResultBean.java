package link.zhidou.free.talk.beans;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import link.zhidou.appdata.bean.BaseResp;
import link.zhidou.free.talk.base.MApp;
import link.zhidou.translate.engine.TranslateLanguage2;
import link.zhidou.zdlibrary.log.LogUtils;

import r8.k0_2;

import xg.a_2;
import xg.b_2;

import zg.d_2;

/**
 * Row of trans_result. Languages are stored as TranslateLanguage2 names, and device_type plus mode
 * are the keys that load(device, mode) and clear(target, mode) filter on.
 */
@b_2(name = "trans_result")
public class TransResultBean extends BaseResp {

    @a_2(name = "id", isId = true)
    public int id;

    @a_2(name = "create_time")
    public long createTime;

    @a_2(name = "orig_text")
    public String origText;

    @a_2(name = "trans_text")
    public String transText;

    @a_2(name = "orig_language")
    public String origLanguage;

    @a_2(name = "trans_language")
    public String transLanguage;

    @a_2(name = "is_left_2_right")
    public boolean isLeft2Right;

    @a_2(name = "device_type")
    public String deviceType;

    @a_2(name = "mode")
    public int mode;

    private static final String TAG = "TransResultBean";
    private static Gson gson;

    public TransResultBean() {

    }

    /**
     * Builds a row with languages, direction, device type, mode and the current wall-clock time,
     * but no texts, so isValid() stays false until refresh() fills them. Any Throwable, Errors
     * included, yields null, so callers must check the result.
     */
    public static final TransResultBean createSavedTransResultBean(String origLanguage, String transLanguage,
                                                                   boolean isLeft2Right, String deviceType, int mode) {
        try {
            TransResultBean bean = new TransResultBean();
            bean.setLeft2Right(isLeft2Right);
            bean.setOrigLanguage(origLanguage);
            bean.setTransLanguage(transLanguage);
            bean.setCreateTime(System.currentTimeMillis());
            bean.setDeviceType(deviceType);
            bean.setMode(mode);
            MApp.getInstance2().getDatabase().i1(bean);
            return bean;
        } catch (Throwable e) {
            LogUtils.e(TAG, e);
            return null;
        }
    }

    public static k0_2<Integer> deleteTimeBefore(final long time) {
        return k0_2.<Integer>A(emitter -> {
            int affects = MApp.getInstance2().getDatabase().H0(TransResultBean.class,
                    d_2.e("createTime", "<", time));
            emitter.onSuccess(affects);
        }).Z0(v9.b_2.c())
                .E0(u8.b_2.c());
    }

    /**
     * A mode of 0 drops the mode filter. clear("x", 0) matches every mode of device "x", while
     * clear("x", 2) matches only mode 2.
     */
    public static k0_2<Integer> clear(final String target, final int mode) {
        return k0_2.<Integer>A(emitter -> {
            d_2 condition = d_2.e("device_type", "=", target);
            if (mode != 0) {
                condition.a("mode", "=", mode);
            }
            int affects = MApp.getInstance2().getDatabase().H0(TransResultBean.class,
                    condition);
            emitter.onSuccess(affects);
        }).Z0(v9.b_2.c())
                .E0(u8.b_2.c());
    }

    /**
     * Emits a fixed -1, not the number of removed rows.
     */
    public static k0_2<Integer> clearAll() {
        return k0_2.<Integer>A(emitter -> {
            MApp.getInstance2().getDatabase().u1(TransResultBean.class);
            emitter.onSuccess(-1);
        }).Z0(v9.b_2.c())
                .E0(u8.b_2.c());
    }

    public static k0_2<List<TransResultBean>> load() {
        return k0_2.<List<TransResultBean>>A(emitter -> {
            List<TransResultBean> results = MApp.getInstance2().getDatabase()
                    .d1(TransResultBean.class);
            if (results == null) {
                results = new ArrayList<>();
            }
            // Sorts oldest first in memory. Long.compare avoids the overflow that subtracting two
            // millisecond timestamps and narrowing to int could cause.
            Collections.sort(results, (o1, o2) -> Long.compare(o1.createTime, o2.createTime));
            emitter.onSuccess(results);
        }).Z0(v9.b_2.c())
                .E0(u8.b_2.c());
    }

    /**
     * Unlike clear(target, mode), a mode of 0 here is compared literally and is not a wildcard.
     */
    public static k0_2<List<TransResultBean>> load(String device, int mode) {
        return k0_2.<List<TransResultBean>>A(emitter -> {
            List<TransResultBean> results = MApp.getInstance2().getDatabase()
                    .w2(TransResultBean.class)
                    .u("device_type", "=", device)
                    .a("mode", "=", mode)
                    .s("createTime", false)
                    .e();
            emitter.onSuccess(results != null ? results : new ArrayList<>());
        }).Z0(v9.b_2.c())
                .E0(u8.b_2.c());
    }

    /**
     * Normalizes input so languages and texts are never null: a null language, or a null or empty
     * text, is stored as "". deviceType is stored as given and may be null.
     */
    public TransResultBean(long createTime, TranslateLanguage2 origLanguage,
                           TranslateLanguage2 transLanguage,
                           String origText, String transText, boolean isLeft2Right,
                           String deviceType, int mode) {
        this.createTime = createTime;
        this.origLanguage = origLanguage == null ? "" : origLanguage.name();
        this.transLanguage = transLanguage == null ? "" : transLanguage.name();
        this.origText = TextUtils.isEmpty(origText) ? "" : origText;
        this.transText = TextUtils.isEmpty(transText) ? "" : transText;
        this.isLeft2Right = isLeft2Right;
        this.deviceType = deviceType;
        this.mode = mode;
    }

    /**
     * Languages and texts stay null here, so isValid() is false until refresh() sets them.
     */
    public TransResultBean(long createTime, String deviceType, int mode) {
        this.createTime = createTime;
        this.deviceType = deviceType;
        this.mode = mode;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(origLanguage) && !TextUtils.isEmpty(transLanguage)
                && !TextUtils.isEmpty(origText) && !TextUtils.isEmpty(transText);
    }

    /**
     * Errors are logged at debug level and swallowed, so callers get no failure signal. delete()
     * behaves the same way.
     */
    public void save() {
        try {
            MApp.getInstance2().getDatabase().q0(this);
        } catch (Exception e) {
            LogUtils.d(TAG, "TransResultBean --> save error: " + LogUtils.getCause(e));
        }
    }

    public void delete() {
        try {
            MApp.getInstance2().getDatabase().j0(this);
        } catch (Exception e) {
            LogUtils.d(TAG, "TransResultBean --> delete error: " + LogUtils.getCause(e));
        }
    }

    /**
     * Reverses the name() stored by the constructor and refresh(). A null language was stored as
     * "", which has no matching constant name.
     */
    public TranslateLanguage2 origLanguage() {
        return TranslateLanguage2.valueOf(origLanguage);
    }

    public TranslateLanguage2 transLanguage() {
        return TranslateLanguage2.valueOf(transLanguage);
    }

    /**
     * Applies the same normalization as the full constructor. id, createTime, deviceType and mode
     * are left untouched.
     */
    public void refresh(TranslateLanguage2 origLanguage, TranslateLanguage2 transLanguage,
                        String origText, String transText, boolean isLeft2Right) {
        this.origLanguage = origLanguage == null ? "" : origLanguage.name();
        this.transLanguage = transLanguage == null ? "" : transLanguage.name();
        this.origText = TextUtils.isEmpty(origText) ? "" : origText;
        this.transText = TextUtils.isEmpty(transText) ? "" : transText;
        this.isLeft2Right = isLeft2Right;
    }

    public long getCreateTime() {
        return createTime;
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

    public String getDeviceType() {
        return deviceType;
    }

    public int getMode() {
        return mode;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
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

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Gson skips static fields by default, so gson and TAG stay out of the JSON.
     */
    @Override
    public @NonNull String toString() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson.toJson(this);
    }
}
