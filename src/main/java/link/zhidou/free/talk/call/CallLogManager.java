/*
 * Stores call records and their translation entries in the local xUtils database and reports
 * finished calls to a cloud service. Create and save methods run on the caller's thread and log
 * failures instead of throwing, returning null or false. Query and delete methods return RxJava
 * Singles whose database work runs only when subscribed; most run on the io scheduler and deliver
 * results on the Android main thread. Translation rows point at their call log through
 * call_log_id, so deletes remove translations before the log. Each call log carries an uploaded
 * flag: the upload paths skip calls without an end time, then set the flag and save once the
 * server responds.
 */
package link.zhidou.free.talk.call;

import android.content.Context;

import okhttp3.ResponseBody;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import link.zhidou.app.base.BaseApp;
import link.zhidou.appdata.bean.DeviceLoginResp;
import link.zhidou.free.talk.base.MApp;
import link.zhidou.free.talk.beans.CallLog;
import link.zhidou.free.talk.beans.CallLogTranslate;
import link.zhidou.free.talk.utils.DataEmptyException;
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

public class CallLogManager {

    private static final String TAG = CallLogManager.class.getSimpleName();

    /**
     * Shared instance, volatile so a thread that sees it non-null also sees the fields written by
     * the constructor.
     */
    private static volatile CallLogManager INSTANCE;

    /**
     * Database handle taken from the application at construction; every query, save and delete in
     * this class goes through it.
     */
    private DbManager mDbManager;

    private Context mContext;

    private CallLogManager() {
        mDbManager = MApp.getInstance().getDatabase();
        mContext = BaseApp.getAppContext();
    }

    /**
     * Builds the manager lazily on first use; the constructor reads the database and context from
     * the application objects, so those must be available by the first call.
     */
    public static final CallLogManager getInstance() {
        if (null == INSTANCE) {
            synchronized (CallLogManager.class) {
                INSTANCE = new CallLogManager();
            }
        }
        return INSTANCE;
    }

    /**
     * Creates, inserts and returns a call record stamped with the current time and a 32-character
     * hex id, which is a random UUID with its four dashes removed. A true isAccept gives call type
     * video and false gives voice. saveBindingId writes the row and copies the generated id back
     * onto the object, and createSavedCallLogTranslate needs that id as callLogId. Any failure is
     * logged and null is returned, so callers must null-check.
     */
    public final CallLog createSavedCallLog(String deviceType, String deviceId, boolean isAccept, String src, String dest) {
        try {
            CallLog callLog = new CallLog();
            callLog.setCallType(isAccept ? "video" : "voice");
            // Create and start times read the clock separately, so they can differ by a
            // millisecond.
            callLog.setCreateTime(System.currentTimeMillis());
            callLog.setStartMs(System.currentTimeMillis());
            callLog.setDeviceType(deviceType);
            callLog.setDeviceId(deviceId);

            callLog.setSourceLanguage(src);
            callLog.setTargetLanguage(dest);

            callLog.setUuid(UUID.randomUUID()
                    .toString().replaceAll("-", ""));
            mDbManager.saveBindingId(callLog);
            return callLog;
        } catch (Throwable e) {
            LogUtils.e(TAG, e);
        }
        return null;
    }

    /**
     * Same as the overload above, but leaves the source and target languages unset.
     */
    public final CallLog createSavedCallLog(String deviceType, String deviceId, boolean isAccept) {
        try {
            CallLog callLog = new CallLog();
            callLog.setCallType(isAccept ? "video" : "voice");
            callLog.setCreateTime(System.currentTimeMillis());
            callLog.setStartMs(System.currentTimeMillis());
            callLog.setDeviceType(deviceType);
            callLog.setDeviceId(deviceId);
            callLog.setUuid(UUID.randomUUID()
                    .toString().replaceAll("-", ""));

            mDbManager.saveBindingId(callLog);
            return callLog;
        } catch (Throwable e) {
            LogUtils.e(TAG, e);
        }
        return null;
    }

    /**
     * Inserts a translation row linked to an existing call log by that log's id, with leftToRight
     * recording the direction; on failure it logs and returns null.
     */
    public final CallLogTranslate createSavedCallLogTranslate(int callLogId,
                                                       String originLang, String translateLang, boolean leftToRight) {
        try {
            CallLogTranslate clt = new CallLogTranslate();
            clt.setLeft2Right(leftToRight);
            clt.setOrigLanguage(originLang);
            clt.setTransLanguage(translateLang);
            clt.setCallLogId(callLogId);
            clt.setCreateTime(System.currentTimeMillis());
            mDbManager.saveBindingId(clt);
            return clt;
        } catch (Throwable e) {
            LogUtils.e(TAG, e);
        }
        return null;
    }

    /**
     * Deletes the call log's translations first and then the log itself, so no translation is left
     * pointing at a removed id. A database error thrown inside subscribe reaches the subscriber as
     * onError, and nothing is deleted until someone subscribes.
     */
    public Single<Boolean> deleteCallLog(final int callLogId) {
        return Single.create(new SingleOnSubscribe<Boolean>() {
                @Override
                public void subscribe(SingleEmitter<Boolean> emitter) throws Exception {
                    mDbManager.delete(CallLogTranslate.class, WhereBuilder.b("call_log_id", "=", callLogId));
                    mDbManager.deleteById(CallLog.class, callLogId);
                    emitter.onSuccess(Boolean.TRUE);
                }
            }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Single<Boolean> deleteCallLog(final String deviceId) {
        return Single.create(new SingleOnSubscribe<Boolean>() {
                @Override
                public void subscribe(SingleEmitter<Boolean> emitter) throws Exception {
                    List<CallLog> callLogs = mDbManager.selector(CallLog.class)
                            .where("device_id", "=", deviceId).findAll();
                    // A null result is treated as no matching logs, and the Single still emits
                    // true.
                    if (null != callLogs) {
                        // remove each call log of the device together with its translations
                        for (CallLog callLog : callLogs) {
                            int id = callLog.getId();
                            mDbManager.delete(CallLogTranslate.class, WhereBuilder.b("call_log_id", "=", id));
                            mDbManager.deleteById(CallLog.class, id);
                        }
                    }
                    emitter.onSuccess(Boolean.TRUE);
                }
            }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Removes one translation row by its own id, not by the call log id; it emits true once the
     * delete returns without error.
     */
    public Single<Boolean> deleteTranslate(int id) {
        return Single.create(new SingleOnSubscribe<Boolean>() {
                @Override
                public void subscribe(SingleEmitter<Boolean> emitter) throws Exception {
                    mDbManager.deleteById(CallLogTranslate.class, id);
                    emitter.onSuccess(Boolean.TRUE);
                }
            })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Loads every call log newest first, because the true argument sorts create_time descending. A
     * null result becomes an empty list, so subscribers never receive null.
     */
    public Single<List<CallLog>> loadAll() {
        return Single.create(new SingleOnSubscribe<List<CallLog>>() {
                @Override
                public void subscribe(SingleEmitter<List<CallLog>> emitter) throws Exception {
                    List<CallLog> callLogs = mDbManager.selector(CallLog.class)
                            .orderBy("create_time", true).findAll();
                    emitter.onSuccess(callLogs == null ? new ArrayList<CallLog>() : callLogs);
                }
            })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same as loadAll, but limited to the logs of one device id.
     */
    public Single<List<CallLog>> loadAll(final String deviceId) {
        return Single.create(new SingleOnSubscribe<List<CallLog>>() {
                @Override
                public void subscribe(SingleEmitter<List<CallLog>> emitter) throws Exception {
                    List<CallLog> callLogs = mDbManager.selector(CallLog.class)
                            .where("device_id", "=", deviceId).orderBy("create_time", true).findAll();
                    emitter.onSuccess(callLogs == null ? new ArrayList<CallLog>() : callLogs);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Emits the log with this id, or fails with DataEmptyException when no row is found, so
     * subscribers must handle onError for missing ids.
     */
    public final Single<CallLog> loadCallLog(final int callLogId) {
        return Single.create(new SingleOnSubscribe<CallLog>() {
                @Override
                public void subscribe(SingleEmitter<CallLog> emitter) throws Exception {
                    CallLog log = mDbManager.findById(CallLog.class, callLogId);
                    if (null != log) {
                        emitter.onSuccess(log);
                    } else {
                        emitter.onError(DataEmptyException.build());
                    }
                }
            })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public final Single<List<CallLogTranslate>> loadCallLogTranslate(final int callLogId) {
        return Single.create(new SingleOnSubscribe<List<CallLogTranslate>>() {
                @Override
                public void subscribe(SingleEmitter<List<CallLogTranslate>> emitter) throws Exception {
                    List<CallLogTranslate> callLogs = mDbManager
                            .selector(CallLogTranslate.class)
                            .where("call_log_id", "=", callLogId).findAll();
                    // Unlike loadAll, a null result becomes a DataEmptyException instead of an
                    // empty list, while a non-null empty list is emitted as success. There is no
                    // orderBy, so rows come in whatever order the database returns them.
                    if (null != callLogs) {
                        emitter.onSuccess(callLogs);
                    } else {
                        emitter.onError(DataEmptyException.build());
                    }
                }
            })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Inserts or updates on the caller's thread, returning false after logging a DbException; both
     * upload paths use this result as their mapped value.
     */
    public boolean save(CallLog log) {
        try {
            mDbManager.saveOrUpdate(log);
            return true;
        } catch (DbException e) {
            LogUtils.e(TAG, e);
        }
        return false;
    }

    /**
     * Translation counterpart of save(CallLog), with the same threading and failure rules.
     */
    public boolean save(CallLogTranslate clt) {
        try {
            mDbManager.saveOrUpdate(clt);
            return true;
        } catch (DbException e) {
            LogUtils.e(TAG, e);
        }
        return false;
    }

    /**
     * Unlike the other Singles here, it sets no scheduler, so the write runs on whichever thread
     * subscribes, and errors reach the subscriber instead of being logged.
     */
    public Single<Boolean> update(final CallLog callLog) {
        return Single.create(new SingleOnSubscribe<Boolean>() {
                @Override
                public void subscribe(SingleEmitter<Boolean> emitter) throws Exception {
                    mDbManager.saveOrUpdate(callLog);
                    emitter.onSuccess(Boolean.TRUE);
                }
            });
    }

    /**
     * Same threading and error handling as update(CallLog).
     */
    public Single<Boolean> update(final CallLogTranslate callLogTranslate) {
        return Single.create(new SingleOnSubscribe<Boolean>() {
                @Override
                public void subscribe(SingleEmitter<Boolean> emitter) throws Exception {
                    mDbManager.saveOrUpdate(callLogTranslate);
                    emitter.onSuccess(Boolean.TRUE);
                }
            });
    }

    /**
     * Runs on a new plain thread. It selects logs not yet uploaded, skips those without an end
     * time, and sends each finished call's device id, uuid, start, end and status. Each request is
     * subscribed without waiting and its disposable is dropped. When a response arrives, the log
     * is flagged and saved. If the request or the save fails, only a log line is written and the
     * stored flag stays false, so the next run of this method sends that record again.
     */
    public final void startUploadCallLogs() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<CallLog> callLogs = mDbManager.selector(CallLog.class)
                            .where("uploaded", "=", false).findAll();
                    if (null != callLogs && !callLogs.isEmpty()) {
                        for (CallLog callLog : callLogs) {
                            // only calls that have ended are uploaded
                            if (callLog.getEndMs() <= 0l) {
                                continue;
                            }
                            DataManager.getInstance(BaseApp.getAppContext())
                                    .reportAppUsage(callLog.getDeviceId(), callLog.getUuid(),
                                            callLog.getStartMs(), callLog.getEndMs(),
                                            callLog.getStatus())
                                    .map(new Function<ResponseBody, Boolean>() {
                                        @Override
                                        public Boolean apply(ResponseBody response) throws Exception {
                                            // The flag is set on the in-memory object before
                                            // saving so that saveOrUpdate persists it.
                                            callLog.setUploaded(true);
                                            return save(callLog);
                                        }
                                    })
                                    .subscribe(saved -> {
                                    }, e -> LogUtils.e(TAG, e));
                        }
                    }
                } catch (DbException e) {
                    LogUtils.e(TAG, e);
                }
            }
        }).start();
    }

    /**
     * Uploads one log with the given login response. A log whose endMs is zero or less is not sent
     * and yields true at once, while its uploaded flag stays false. Otherwise the result is save's
     * return value, which is false if the flag could not be persisted. The request is subscribed
     * on io and no observeOn is applied, so callers that need the main thread must add it.
     */
    public final Single<Boolean> uploadCallLog(final CallLog callLog, DeviceLoginResp resp) {
        if (callLog.getEndMs() <= 0L) {
            return Single.just(Boolean.TRUE);
        }
        return DataManager.getInstance(BaseApp.getAppContext())
                .queryUsageStats(
                        resp, callLog.getUuid(),
                        callLog.getStartMs(),
                        callLog.getEndMs(), callLog.getStatus())
                .map(new Function<ResponseBody, Boolean>() {
                    @Override
                    public Boolean apply(ResponseBody response) throws Exception {
                        callLog.setUploaded(true);
                        return save(callLog);
                    }
                }).subscribeOn(Schedulers.io());
    }
}
