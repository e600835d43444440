/*
 * Stores one translated line of a call in the call_log_translate table, tied to its call through
 * callLogId, which holds a CallLog id. The static methods wrap each query or delete in an RxJava
 * Single that runs on the io scheduler and delivers on the Android main thread, while save and
 * delete act at once on the caller's thread and only log failures. isValid, reset and the two
 * language converters work on the row's own fields, and toString renders them as JSON.
 */
package link.zhidou.free.talk.beans;

import android.text.TextUtils;

import com.google.gson.Gson;

import androidx.annotation.NonNull;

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

@Table(name = "call_log_translate")
public class CallLogTranslate {
	@Column(isId = true, name = "id")
	public int id;

	@Column(name = "is_left_2_right")
	public boolean isLeft2Right;

	@Column(name = "call_log_id")
	public int callLogId;

	@Column(name = "source_language")
	public String origLanguage; // 源语言

	@Column(name = "trans_language")
	public String transLanguage; // 目标语言

	@Column(name = "orig_text")
	public String origText; // 原文

	@Column(name = "trans_text")
	public String transText; // 译文

	@Column(name = "create_time")
	public long createTime;

	@Column(name = "modify_time")
	private long modifyTime;

	/**
	 * Empties the whole table and emits a fixed -1 instead of a row count.
	 */
	public static Single<Integer> clear() {
		return Single.<Integer>create(singleEmitter -> {
			MApp.getInstance2().getDatabase().delete(CallLogTranslate.class);
			singleEmitter.onSuccess(-1);
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
	}

	/**
	 * Deletes the lines of every call of the device type from: the rows hold no device type, so
	 * they are found through their call log.
	 */
	public static Single<Integer> clear(String from) {
		return Single.<Integer>create(singleEmitter -> {
			List<CallLog> logs = MApp.getInstance2().getDatabase().selector(CallLog.class).where("device_type", "=", from).findAll();
			List<Integer> ids = new ArrayList<>();
			// The null check covers a select that finds no rows; ids then stays empty and the
			// delete gets an empty in-list.
			if (logs != null) for (CallLog log : logs) ids.add(log.getId());
			singleEmitter.onSuccess(MApp.getInstance2().getDatabase().delete(CallLogTranslate.class, WhereBuilder.b("call_log_id", "in", ids)));
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
	}

	public static Single<List<CallLogTranslate>> load(int callLogId) {
		return Single.<List<CallLogTranslate>>create(singleEmitter -> {
			// The second orderBy argument asks xUtils for descending order, so the newest line
			// comes first.
			List<CallLogTranslate> list = MApp.getInstance2().getDatabase().
					selector(CallLogTranslate.class).
					where("call_log_id", "=", callLogId).
					orderBy("create_time", true).
					findAll();
			// RxJava 3 rejects null in onSuccess, so a missing result becomes an empty list.
			singleEmitter.onSuccess(list == null ? new ArrayList<CallLogTranslate>() : list);
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
	}

	private static Gson gson;

	/**
	 * Removes rows strictly older than target_ms and emits the count: with target_ms 1000, a row
	 * made at 999 goes and one made at 1000 stays.
	 */
	public static Single<Integer> deleteTimeBefore(long target_ms) {
		return Single.<Integer>create(singleEmitter ->
				singleEmitter.onSuccess(MApp.getInstance2().getDatabase().delete(CallLogTranslate.class,
						WhereBuilder.b("create_time", "<", target_ms))))
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
	}

	/**
	 * Deletes this row by its id; any exception is logged under the Translator tag and not
	 * rethrown.
	 */
	public void delete() {
		try {
			MApp.getInstance2().getDatabase().delete(this);
		} catch (Exception e) {
			LogUtils.d("Translator", "TransResultBean --> delete error: " + LogUtils.getCause(e));
		}
	}

	public int getCallLogId() {
		return callLogId;
	}

	public long getCreateTime() {
		return createTime;
	}

	public int getId() {
		return id;
	}

	public long getModifyTime() {
		return modifyTime;
	}

	public String getOrigLanguage() {
		return origLanguage;
	}

	public String getOrigText() {
		return origText;
	}

	public String getTransLanguage() {
		return transLanguage;
	}

	public String getTransText() {
		return transText;
	}

	public boolean isLeft2Right() {
		return isLeft2Right;
	}

	/**
	 * True only when both languages and both texts are non-empty, so a row just passed through
	 * reset reads as invalid.
	 */
	public boolean isValid() {
		return !TextUtils.isEmpty(origLanguage)
				&& !TextUtils.isEmpty(transLanguage)
				&& !TextUtils.isEmpty(origText)
				&& !TextUtils.isEmpty(transText);
	}

	public TranslateLanguage2 origLanguage() {
		return TranslateLanguage2.valueOf(origLanguage);
	}

	/**
	 * Keeps id, callLogId and both languages, so the same row can be filled again and saved over
	 * itself.
	 */
	public void reset() {
		origText = null;
		transText = null;
	}

	/**
	 * saveOrUpdate inserts a row that has no stored id yet and updates one that has it; errors are
	 * logged, not thrown.
	 */
	public void save() {
		try {
			MApp.getInstance2().getDatabase().saveOrUpdate(this);
		} catch (Exception e) {
			LogUtils.d("Translator", "TransResultBean --> save error: " + LogUtils.getCause(e));
		}
	}

	public void setCallLogId(int callLogId) {
		this.callLogId = callLogId;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLeft2Right(boolean left2Right) {
		isLeft2Right = left2Right;
	}

	public void setModifyTime(long modifyTime) {
		this.modifyTime = modifyTime;
	}

	public void setOrigLanguage(String origLanguage) {
		this.origLanguage = origLanguage;
	}

	public void setOrigText(String origText) {
		this.origText = origText;
	}

	public void setTransLanguage(String transLanguage) {
		this.transLanguage = transLanguage;
	}

	public void setTransText(String transText) {
		this.transText = transText;
	}

	@NonNull
	@Override
	public String toString() {
		// The Gson instance is built on first use and kept in the static field for later calls;
		// Gson skips static fields, so the output holds only the row's columns.
		if (gson == null) gson = new Gson();
		return gson.toJson(this);
	}

	public TranslateLanguage2 transLanguage() {
		return TranslateLanguage2.valueOf(transLanguage);
	}
}
