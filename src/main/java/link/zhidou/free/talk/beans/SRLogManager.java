package link.zhidou.free.talk.beans;

import android.content.Context;

import bf.ApiResult;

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

import r8.k0_2;
import r8.m0;
import r8.o0_2;

import rg.DbManager;

import z8.Function;

import zg.d_2;

/**
 * Singleton around the app database for SRLog rows, their SRLogTranslate rows matched by
 * sr_log_id, and the recording cache files.
 */
public class SRLogManager {

	private static final String TAG = SRLogManager.class.getSimpleName();
	private DbManager mDbManager;
	private Context mContext;
	/**
	 * volatile is needed for the double-checked locking in getInstance. Without it, another thread
	 * could see a non-null reference before the constructor's writes are visible.
	 */
	private static volatile SRLogManager INSTANCE;

	private SRLogManager() {
		mDbManager = MApp.getInstance2().getDatabase();
		mContext = BaseApp.getAppContext();
	}

	public static final SRLogManager getInstance() {
		// The unlocked check keeps the common path lock-free. The second check inside the lock
		// stops two threads that both saw null from each constructing one.
		if (INSTANCE == null) {
			synchronized (SRLogManager.class) {
				if (INSTANCE == null) {
					INSTANCE = new SRLogManager();
				}
			}
		}
		return INSTANCE;
	}

	public k0_2<Boolean> deleteSrLog(final SRLog srLog) {
		return k0_2.A(new o0_2<Boolean>() {
			@Override
			public void subscribe(m0<Boolean> singleEmitter) throws Exception {
				// getRecordCacheFile must not be null, because new File(null) throws
				// NullPointerException before either row call runs.
				FileUtils.delete(new File(srLog.getRecordCacheFile()));
				mDbManager.H0(SRLogTranslate.class, d_2.e("sr_log_id", "=", srLog.getId()));
				mDbManager.S1(SRLog.class, srLog.getId());
				singleEmitter.onSuccess(true);
			}
		}).Z0(v9.b_2.c()).E0(u8.b_2.c());
	}
	/**
	 * This overload never touches the recording file; only rows keyed by srLogId are involved.
	 */
	public k0_2<Boolean> deleteSrLog( final int srLogId) {
		return k0_2.A(new o0_2<Boolean>() {
			@Override
			public void subscribe(m0<Boolean> singleEmitter) throws Exception {
				mDbManager.H0(SRLogTranslate.class, d_2.e("sr_log_id", "=", srLogId));
				mDbManager.S1(SRLog.class, srLogId);
				singleEmitter.onSuccess(true);
			}
		}).Z0(v9.b_2.c()).E0(u8.b_2.c());
	}
	/**
	 *  删除某个设备上的录音log
	 */
	public k0_2<Boolean> deleteSrLog( final String deviceId) {
		return k0_2.A(new o0_2<Boolean>() {
			@Override
			public void subscribe(m0<Boolean> singleEmitter) throws Exception {
				List<SRLog> logs = mDbManager.w2(SRLog.class).u("device_id", "=", deviceId).e();
				// With no matching logs, success is still emitted.
				if (logs != null) {
					for (SRLog srLog : logs) {
						int srLogId = srLog.getId();
						mDbManager.H0(SRLogTranslate.class, d_2.e("sr_log_id", "=", srLogId));
						// A log without a path throws here. Logs earlier in the list have already
						// been processed, and later ones are left untouched.
						FileUtils.delete(new File(srLog.getRecordCacheFile()));
						mDbManager.S1(SRLog.class, srLogId);
					}
				}
				singleEmitter.onSuccess(true);
			}
		}).Z0(v9.b_2.c()).E0(u8.b_2.c());
	}
	public k0_2<Boolean> deleteSrLog( ) {
		return k0_2.A(new o0_2<Boolean>() {
			@Override
			public void subscribe(m0<Boolean> singleEmitter) throws Exception {
				List<SRLog> logs = mDbManager.w2(SRLog.class).e();
				if (logs != null) {
					for (SRLog srLog : logs) {
						int srLogId = srLog.getId();
						mDbManager.H0(SRLogTranslate.class, d_2.e("sr_log_id", "=", srLogId));
						FileUtils.delete(new File(srLog.getRecordCacheFile()));
						mDbManager.S1(SRLog.class, srLogId);
					}
				}
				singleEmitter.onSuccess(true);
			}
		}).Z0(v9.b_2.c()).E0(u8.b_2.c());
	}
	public k0_2<Boolean> deleteTranslate( final int id) {
		return k0_2.A(new o0_2<Boolean>() {
			@Override
			public void subscribe(m0<Boolean> singleEmitter) throws Exception {
				mDbManager.S1(SRLogTranslate.class, id);
				singleEmitter.onSuccess(true);
			}
		}).Z0(v9.b_2.c()).E0(u8.b_2.c());
	}
	

	/**
	 * 创建成功 返回实体类 否则 返回null
	 */
	public final SRLog createSavedSrLog(String deviceType,String deviceId) {
		try {
			SRLog srLog = new SRLog();
			// Two separate clock reads, so createTime and startMs may differ by a millisecond.
			srLog.setCreateTime(System.currentTimeMillis());
			srLog.setStartMs(System.currentTimeMillis());
			srLog.setDeviceType(deviceType);
			srLog.setDeviceId(deviceId);
			// The 36-character UUID text minus its four dashes leaves 32 hex characters.
			srLog.setUuid(UUID.randomUUID().toString().replaceAll("-",""));
			mDbManager.i1(srLog);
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
			srLogTranslate.setOrigLanguage(publisher);
			srLogTranslate.setTransLanguage(orgLanguage);
			srLogTranslate.setSrLogId(srLogId);
			srLogTranslate.setCreateTime(System.currentTimeMillis());
			mDbManager.i1(srLogTranslate);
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
			mDbManager.i1(srLogTranslate);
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
			// Both createTime and startMs take endMills, and endMs stays 0. A null savedFile
			// throws inside the try and yields null.
			srLog.setCreateTime(endMills);
			srLog.setStartMs(endMills);
			srLog.setDeviceType(devType);
			srLog.setDeviceId(devId);
			srLog.setSourceLanguage(sLang);
			srLog.setTargetLanguage(tLang);
			srLog.setUuid(UUID.randomUUID().toString().replaceAll("-",""));
			srLog.setRecordCacheFile(savedFile.getAbsolutePath());
			mDbManager.i1(srLog);
			return srLog;
		} catch (Throwable e) {
			LogUtils.e(TAG, e);
			return null;
		}
	}

	public final k0_2<SRLog> loadSrLog(final int srLogId) {
		return k0_2.A(new o0_2<SRLog>() {
			@Override
			public void subscribe(m0<SRLog> singleEmitter) throws Exception {

				SRLog srLog = mDbManager.e1(SRLog.class, srLogId);
				if (srLog != null) {
					singleEmitter.onSuccess(srLog);
				} else {
					// A missing row for srLogId is reported as an error, not as an empty success.
					singleEmitter.onError(DataEmptyException.build());
				}
			}
		}).Z0(v9.b_2.c()).E0(u8.b_2.c());
	}

	/**
	 * 数据库 会话 SRLog 表全部数据
	 */
	public k0_2<List<SRLog>> loadAll() {
		return k0_2.A(emitter -> {
			List<SRLog> list = mDbManager.
					w2(SRLog.class).
					s("create_time", true).
					e();
			emitter.onSuccess(list == null ? new ArrayList<>() : list);
		}).Z0(v9.b_2.c()).E0(u8.b_2.c());
	}
	/**
	 * 数据库 会话 SRLog 表 某个设备上 全部数据
	 */
	public k0_2<List<SRLog>> loadAll(final String deviceId) {
		return k0_2.A(emitter -> {
			List<SRLog> list = mDbManager.
					w2(SRLog.class).
					u("device_id", "=", deviceId).
					s("create_time", true).
					e();
			emitter.onSuccess(list == null ? new ArrayList<>() : list);
		}).Z0(v9.b_2.c()).E0(u8.b_2.c());
	}

	/**
	 * 根据 srLogId 获取指定 SRLog 下的 SRLogTranslate
	 */
	public final k0_2<List<SRLogTranslate>> loadSrLogTranslate(final int srLogId) {
		return k0_2.A(new o0_2<List<SRLogTranslate>>() {
			@Override
			public void subscribe(m0<List<SRLogTranslate>> singleEmitter) throws Exception {

				List<SRLogTranslate> translates = mDbManager.
						w2(SRLogTranslate.class).
						u("sr_log_id", "=", srLogId).
						s("create_time", false).
						e();
				// Unlike loadAll, a null result is an error here rather than an empty list.
				if (translates != null) {
					singleEmitter.onSuccess(translates);
				} else {
					singleEmitter.onError(DataEmptyException.build());
				}
			}
		}).Z0(v9.b_2.c()).E0(u8.b_2.c());
	}

	/**
	 * 保存 SRLog 到数据库
	 */
	public boolean save(SRLog srLog) {
		try {
			mDbManager.q0(srLog);
			return true;
		} catch (DbException e) {
			LogUtils.e(TAG, e);
		}
		return false;
	}

	public k0_2<Boolean> update(final SRLog srLog) {
		return k0_2.A(new o0_2<Boolean>() {
			@Override
			public void subscribe(m0<Boolean> singleEmitter) throws Exception {

				mDbManager.q0(srLog);
				singleEmitter.onSuccess(true);
			}
		});
	}

	public k0_2<Boolean> update(final SRLogTranslate translate) {
		return k0_2.A(new o0_2<Boolean>() {
			@Override
			public void subscribe(m0<Boolean> singleEmitter) throws Exception {

				mDbManager.q0(translate);
				singleEmitter.onSuccess(true);
			}
		});
	}




	/**
	 * 保存 SRLogTranslate 到数据库
	 */
	public boolean save(SRLogTranslate translate) {
		try {
			mDbManager.q0(translate);
			return true;
		} catch (DbException e) {
			LogUtils.e(TAG, e);
		}
		return false;
	}

	/**
	 * 上传录音记录，成功后标记为已上传并保存
	 */
	public final k0_2<Boolean> uploadSrLog(final SRLog srLog, DeviceLoginResp deviceLoginResp) {
		return DataManager.getInstance(BaseApp.getAppContext()).queryUsageStats(deviceLoginResp, srLog.getUuid(), srLog.getStartMs(), srLog.getEndMs(), srLog.getStatus())
				.q0(new Function<ApiResult, Boolean>() {
					@Override
					public Boolean apply(ApiResult apiResult) throws Exception {
						// The emitted value is save's result. A DbException on the write therefore
						// gives false rather than an error, with the flag already set in memory.
						srLog.setUploaded(true);
						return save(srLog);
					}
				}).Z0(v9.b_2.c());
	}
}
