/*
 * Gives one shared access point, created on first use, to the SRLog and SRLogTranslate tables in
 * the app's xUtils database. Reads, deletes, updates and the upload return RxJava Singles whose
 * work runs when subscribed; most move it to the io scheduler and deliver on the main thread,
 * while the create methods and save act at once on the caller's thread and return null or false on
 * failure. Removing a log clears its translation rows by sr_log_id before dropping the log row,
 * and three variants also delete the cached recording file. uploadSrLog reports a log's usage
 * through DataManager and then marks it uploaded locally.
 */
package link.zhidou.free.talk.beans;

import android.content.Context;

import okhttp3.ResponseBody;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import link.zhidou.app.base.BaseApp;
import link.zhidou.appdata.bean.DeviceLoginResp;
import link.zhidou.free.talk.base.MApp;
import link.zhidou.free.talk.utils.DataEmptyException;
import link.zhidou.zdlibrary.file.FileUtils;
import link.zhidou.zdlibrary.log.LogUtils;

import app.cloud.DataManager;

import org.xutils.ex.DbException;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

import org.xutils.DbManager;

import io.reactivex.rxjava3.functions.Function;

import org.xutils.db.sqlite.WhereBuilder;

public class SRLogManager {

	private static final String TAG = SRLogManager.class.getSimpleName();
	/**
	 * Taken once in the constructor, so MApp's database must be open before the first getInstance
	 * call.
	 */
	private DbManager mDbManager;
	private Context mContext;
	/**
	 * volatile lets threads that skip the lock in getInstance see a fully built instance.
	 */
	private static volatile SRLogManager INSTANCE;

	private SRLogManager() {
		mDbManager = MApp.getInstance2().getDatabase();
		mContext = BaseApp.getAppContext();
	}

	public static final SRLogManager getInstance() {
		if (INSTANCE == null) {
			// The second null check inside the lock stops two threads that both passed the first
			// from each building an instance.
			synchronized (SRLogManager.class) {
				if (INSTANCE == null) {
					INSTANCE = new SRLogManager();
				}
			}
		}
		return INSTANCE;
	}

	public Single<Boolean> deleteSrLog(final SRLog srLog) {
		return Single.create(new SingleOnSubscribe<Boolean>() {
			@Override
			public void subscribe(SingleEmitter<Boolean> singleEmitter) throws Exception {
				// Steps run file, translations, then log; an exception thrown by any step goes to
				// the subscriber's onError and the steps already done stay done.
				FileUtils.delete(new File(srLog.getRecordCacheFile()));
				mDbManager.delete(SRLogTranslate.class, WhereBuilder.b("sr_log_id", "=", srLog.getId()));
				mDbManager.deleteById(SRLog.class, srLog.getId());
				singleEmitter.onSuccess(true);
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
	}
	public Single<Boolean> deleteSrLog( final int srLogId) {
		return Single.create(new SingleOnSubscribe<Boolean>() {
			@Override
			public void subscribe(SingleEmitter<Boolean> singleEmitter) throws Exception {
				// Unlike the SRLog variant, this one leaves the recording file on disk, as it
				// holds only the id.
				mDbManager.delete(SRLogTranslate.class, WhereBuilder.b("sr_log_id", "=", srLogId));
				mDbManager.deleteById(SRLog.class, srLogId);
				singleEmitter.onSuccess(true);
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
	}
	/**
	 *  删除某个设备上的录音log
	 */
	public Single<Boolean> deleteSrLog( final String deviceId) {
		return Single.create(new SingleOnSubscribe<Boolean>() {
			@Override
			public void subscribe(SingleEmitter<Boolean> singleEmitter) throws Exception {
				// Matches device_id exactly; a null result means no rows, and the method still
				// emits true.
				List<SRLog> logs = mDbManager.selector(SRLog.class).where("device_id", "=", deviceId).findAll();
				if (logs != null) {
					for (SRLog srLog : logs) {
						int srLogId = srLog.getId();
						mDbManager.delete(SRLogTranslate.class, WhereBuilder.b("sr_log_id", "=", srLogId));
						FileUtils.delete(new File(srLog.getRecordCacheFile()));
						mDbManager.deleteById(SRLog.class, srLogId);
					}
				}
				singleEmitter.onSuccess(true);
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
	}
	public Single<Boolean> deleteSrLog( ) {
		return Single.create(new SingleOnSubscribe<Boolean>() {
			@Override
			public void subscribe(SingleEmitter<Boolean> singleEmitter) throws Exception {
				// Same per-log steps as the device variant, applied to every row in the table.
				List<SRLog> logs = mDbManager.selector(SRLog.class).findAll();
				if (logs != null) {
					for (SRLog srLog : logs) {
						int srLogId = srLog.getId();
						mDbManager.delete(SRLogTranslate.class, WhereBuilder.b("sr_log_id", "=", srLogId));
						FileUtils.delete(new File(srLog.getRecordCacheFile()));
						mDbManager.deleteById(SRLog.class, srLogId);
					}
				}
				singleEmitter.onSuccess(true);
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
	}
	public Single<Boolean> deleteTranslate( final int id) {
		return Single.create(new SingleOnSubscribe<Boolean>() {
			@Override
			public void subscribe(SingleEmitter<Boolean> singleEmitter) throws Exception {
				// Removes one translation row by its primary key and leaves its log alone.
				mDbManager.deleteById(SRLogTranslate.class, id);
				singleEmitter.onSuccess(true);
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
	}
	

	/**
	 * 创建成功 返回实体类 否则 返回null
	 */
	public final SRLog createSavedSrLog(String deviceType,String deviceId) {
		try {
			SRLog srLog = new SRLog();
			srLog.setCreateTime(System.currentTimeMillis());
			srLog.setStartMs(System.currentTimeMillis());
			srLog.setDeviceType(deviceType);
			srLog.setDeviceId(deviceId);
			// The 36-character UUID text loses its four dashes, leaving 32 hex characters.
			srLog.setUuid(UUID.randomUUID().toString().replaceAll("-",""));
			// saveBindingId inserts the row and writes the generated id back into srLog, so the
			// caller can pass getId() on to createSavedSrLogTranslate; no languages or file path
			// are set yet.
			mDbManager.saveBindingId(srLog);
			return srLog;
		} catch (Throwable throwable) {
			LogUtils.e(TAG, throwable);
			return null;
		}
	}


	/**
	 * 创建成功 返回实体类 否则 返回null
	 */
	public final SRLogTranslate createSavedSrLogTranslate(int srLogId, String publisher, String orgLanguage, boolean left2Right) {
		try {
			SRLogTranslate srLogTranslate = new SRLogTranslate();
			srLogTranslate.setLeft2Right(left2Right);
			// The second argument is stored as the original language and the third as the
			// translation language.
			srLogTranslate.setOrigLanguage(publisher);
			srLogTranslate.setTransLanguage(orgLanguage);
			srLogTranslate.setSrLogId(srLogId);
			srLogTranslate.setCreateTime(System.currentTimeMillis());
			mDbManager.saveBindingId(srLogTranslate);
			return srLogTranslate;
		} catch (Throwable throwable) {
			LogUtils.e(TAG, throwable);
			return null;
		}
	}
	/**
	 * 创建成功 返回实体类 否则 返回null
	 */
	public final SRLogTranslate createSavedSrLogTranslate(int srLogId ) {
		try {
			SRLogTranslate srLogTranslate = new SRLogTranslate();
			srLogTranslate.setSrLogId(srLogId);
			srLogTranslate.setCreateTime(System.currentTimeMillis());
			mDbManager.saveBindingId(srLogTranslate);
			return srLogTranslate;
		} catch (Throwable throwable) {
			LogUtils.e(TAG, throwable);
			return null;
		}
	}

	/**
	 * 创建成功 返回实体类 否则 返回null
	 */
	public final SRLog createSrLog(String devType, String devId, String sLang, String tLang, File savedFile, long endMills) {
		try {
			SRLog srLog = new SRLog();
			// Both createTime and startMs take endMills; a null savedFile throws at
			// getAbsolutePath, which the catch turns into a null return.
			srLog.setCreateTime(endMills);
			srLog.setStartMs(endMills);
			srLog.setDeviceType(devType);
			srLog.setDeviceId(devId);
			srLog.setSourceLanguage(sLang);
			srLog.setTargetLanguage(tLang);
			srLog.setUuid(UUID.randomUUID().toString().replaceAll("-",""));
			srLog.setRecordCacheFile(savedFile.getAbsolutePath());
			mDbManager.saveBindingId(srLog);
			return srLog;
		} catch (Throwable e) {
			LogUtils.e(TAG, e);
			return null;
		}
	}

	public final Single<SRLog> loadSrLog(final int srLogId) {
		return Single.create(new SingleOnSubscribe<SRLog>() {
			@Override
			public void subscribe(SingleEmitter<SRLog> singleEmitter) throws Exception {

				SRLog srLog = mDbManager.findById(SRLog.class, srLogId);
				if (srLog != null) {
					singleEmitter.onSuccess(srLog);
				} else {
					// A Single cannot emit null, so a missing row becomes a DataEmptyException
					// error.
					singleEmitter.onError(DataEmptyException.build());
				}
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
	}

	/**
	 * 数据库 会话 SRLog 表全部数据
	 */
	public Single<List<SRLog>> loadAll() {
		return Single.<List<SRLog>>create(emitter -> {
			// Passing true to orderBy asks xUtils for descending create_time, newest log first; a
			// null result is sent as an empty list.
			List<SRLog> list = mDbManager.
					selector(SRLog.class).
					orderBy("create_time", true).
					findAll();
			emitter.onSuccess(list == null ? new ArrayList<>() : list);
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
	}
	/**
	 * 数据库 会话 SRLog 表 某个设备上 全部数据
	 */
	public Single<List<SRLog>> loadAll(final String deviceId) {
		return Single.<List<SRLog>>create(emitter -> {
			List<SRLog> list = mDbManager.
					selector(SRLog.class).
					where("device_id", "=", deviceId).
					orderBy("create_time", true).
					findAll();
			emitter.onSuccess(list == null ? new ArrayList<>() : list);
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
	}

	/**
	 * 根据 srLogId 获取指定 SRLog 下的 SRLogTranslate
	 */
	public final Single<List<SRLogTranslate>> loadSrLogTranslate(final int srLogId) {
		return Single.create(new SingleOnSubscribe<List<SRLogTranslate>>() {
			@Override
			public void subscribe(SingleEmitter<List<SRLogTranslate>> singleEmitter) throws Exception {

				// Here orderBy gets false, so translations come oldest first, and a null result
				// ends in a DataEmptyException error rather than an empty list.
				List<SRLogTranslate> translates = mDbManager.
						selector(SRLogTranslate.class).
						where("sr_log_id", "=", srLogId).
						orderBy("create_time", false).
						findAll();
				if (translates != null) {
					singleEmitter.onSuccess(translates);
				} else {
					singleEmitter.onError(DataEmptyException.build());
				}
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
	}

	/**
	 * 保存 SRLog 到数据库
	 */
	public boolean save(SRLog srLog) {
		// Runs on the caller's thread; only DbException is caught and logged, giving false.
		try {
			mDbManager.saveOrUpdate(srLog);
			return true;
		} catch (DbException e) {
			LogUtils.e(TAG, e);
		}
		return false;
	}

	public Single<Boolean> update(final SRLog srLog) {
		// No schedulers are set here, so the write runs on whichever thread subscribes.
		return Single.create(new SingleOnSubscribe<Boolean>() {
			@Override
			public void subscribe(SingleEmitter<Boolean> singleEmitter) throws Exception {

				mDbManager.saveOrUpdate(srLog);
				singleEmitter.onSuccess(true);
			}
		});
	}

	public Single<Boolean> update(final SRLogTranslate translate) {
		return Single.create(new SingleOnSubscribe<Boolean>() {
			@Override
			public void subscribe(SingleEmitter<Boolean> singleEmitter) throws Exception {

				mDbManager.saveOrUpdate(translate);
				singleEmitter.onSuccess(true);
			}
		});
	}




	/**
	 * 保存 SRLogTranslate 到数据库
	 */
	public boolean save(SRLogTranslate translate) {
		try {
			mDbManager.saveOrUpdate(translate);
			return true;
		} catch (DbException e) {
			LogUtils.e(TAG, e);
		}
		return false;
	}

	/**
	 * 上传录音记录，成功后标记为已上传并保存
	 */
	public final Single<Boolean> uploadSrLog(final SRLog srLog, DeviceLoginResp deviceLoginResp) {
		// The map step runs only after the request succeeds; it ignores the body, sets uploaded
		// and returns save's result, so false means the report went through but the local write
		// failed. If the request fails, uploaded stays false. There is no observeOn, so results
		// are not moved to the main thread.
		return DataManager.getInstance(BaseApp.getAppContext()).queryUsageStats(deviceLoginResp, srLog.getUuid(), srLog.getStartMs(), srLog.getEndMs(), srLog.getStatus())
				.map(new Function<ResponseBody, Boolean>() {
					@Override
					public Boolean apply(ResponseBody apiResult) throws Exception {
						srLog.setUploaded(true);
						return save(srLog);
					}
				}).subscribeOn(Schedulers.io());
	}
}
