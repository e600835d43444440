/*
 * Stores one translation result as a row of trans_result: source and target texts, their language
 * names, the direction flag, a device type string and a mode number. createSavedTransResultBean
 * inserts a row without texts and binds the generated id into the bean, so later refresh and save
 * calls update that same row instead of adding one. The eight-argument constructor and refresh
 * both turn null inputs into empty strings, so isValid is the check for completeness. Static
 * queries and deletes return RxJava Singles that run on the io scheduler and deliver on the main
 * thread, while instance save and delete run on the caller's thread and only log failures.
 */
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

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import org.xutils.db.sqlite.WhereBuilder;

@Table(name = "trans_result")
public class TransResultBean extends BaseResp {

    /**
     * Bound by saveBindingId on insert. A bean that was never saved that way keeps the int default
     * 0.
     */
    @Column(name = "id", isId = true)
    public int id;

    @Column(name = "create_time")
    public long createTime;

    @Column(name = "orig_text")
    public String origText;

    @Column(name = "trans_text")
    public String transText;

    @Column(name = "orig_language")
    public String origLanguage;

    @Column(name = "trans_language")
    public String transLanguage;

    @Column(name = "is_left_2_right")
    public boolean isLeft2Right;

    @Column(name = "device_type")
    public String deviceType;

    /**
     * clear treats 0 as any mode, while load(device, mode) matches the value exactly, 0 included.
     */
    @Column(name = "mode")
    public int mode;

    private static final String TAG = "TransResultBean";
    private static Gson gson;

    public TransResultBean() {

    }

    /**
     * Returns null instead of throwing when the insert fails, so callers must check for null.
     * createTime is taken at insertion, and the texts stay null until refresh sets them.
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
            MApp.getInstance2().getDatabase().saveBindingId(bean);
            return bean;
        } catch (Throwable e) {
            LogUtils.e(TAG, e);
            return null;
        }
    }

    /**
     * Deletes results with create_time strictly below time and emits the count. A row stamped
     * exactly time is kept.
     */
    public static Single<Integer> deleteTimeBefore(final long time) {
        return Single.<Integer>create(emitter -> {
            int affects = MApp.getInstance2().getDatabase().delete(TransResultBean.class,
                    WhereBuilder.b("create_time", "<", time));
            emitter.onSuccess(affects);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * With mode 0 every row of the device type goes, whatever its mode. For example, clear("bs",
     * 2) builds device_type = 'bs' AND mode = 2, while clear("bs", 0) keeps only the device
     * condition. Emits the deleted count.
     */
    public static Single<Integer> clear(final String target, final int mode) {
        return Single.<Integer>create(emitter -> {
            WhereBuilder condition = WhereBuilder.b("device_type", "=", target);
            if (mode != 0) {
                condition.and("mode", "=", mode);
            }
            int affects = MApp.getInstance2().getDatabase().delete(TransResultBean.class,
                    condition);
            emitter.onSuccess(affects);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Empties the table and emits -1, because this delete's count is not read.
     */
    public static Single<Integer> clearAll() {
        return Single.<Integer>create(emitter -> {
            MApp.getInstance2().getDatabase().delete(TransResultBean.class);
            emitter.onSuccess(-1);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Reads the whole table and sorts it in memory by createTime, oldest first. Collections.sort
     * is stable, so rows with equal times keep the order findAll returned.
     */
    public static Single<List<TransResultBean>> load() {
        return Single.<List<TransResultBean>>create(emitter -> {
            List<TransResultBean> results = MApp.getInstance2().getDatabase()
                    .findAll(TransResultBean.class);
            if (results == null) {
                results = new ArrayList<>();
            }
            Collections.sort(results, (o1, o2) -> Long.compare(o1.createTime, o2.createTime));
            emitter.onSuccess(results);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Filters in SQL on exact device type and mode. The desc flag is false, so rows come oldest
     * first, the same order as load(). A null result becomes an empty list, because RxJava 3
     * rejects null.
     */
    public static Single<List<TransResultBean>> load(String device, int mode) {
        return Single.<List<TransResultBean>>create(emitter -> {
            List<TransResultBean> results = MApp.getInstance2().getDatabase()
                    .selector(TransResultBean.class)
                    .where("device_type", "=", device)
                    .and("mode", "=", mode)
                    .orderBy("create_time", false)
                    .findAll();
            emitter.onSuccess(results != null ? results : new ArrayList<>());
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Null languages become empty names, and null or empty texts become empty strings. The fields
     * are never null afterwards, but isValid still fails when any part is blank.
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
     * Leaves languages and texts null, so isValid stays false until refresh fills them.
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

    public void save() {
        try {
            MApp.getInstance2().getDatabase().saveOrUpdate(this);
        } catch (Exception e) {
            LogUtils.d(TAG, "TransResultBean --> save error: " + LogUtils.getCause(e));
        }
    }

    public void delete() {
        try {
            MApp.getInstance2().getDatabase().delete(this);
        } catch (Exception e) {
            LogUtils.d(TAG, "TransResultBean --> delete error: " + LogUtils.getCause(e));
        }
    }

    /**
     * Throws for the empty name that the constructor and refresh store for a null language, so
     * guard with isValid first.
     */
    public TranslateLanguage2 origLanguage() {
        return TranslateLanguage2.valueOf(origLanguage);
    }

    public TranslateLanguage2 transLanguage() {
        return TranslateLanguage2.valueOf(transLanguage);
    }

    /**
     * Applies the same null-to-empty rules as the full constructor but keeps id, createTime,
     * deviceType and mode. A following save therefore rewrites the existing row in place.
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
     * Gson also serialises the fields this class inherits from BaseResp.
     */
    @Override
    public @NonNull String toString() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson.toJson(this);
    }
}
