package link.zhidou.free.talk.call;

import android.content.Context;

import bf.j0_2;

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

import r8.k0_2;
import r8.m0;
import r8.o0_2;

import rg.b_2;

import z8.Function;

import zg.d_2;

public class CallLogManager {

    private static final String TAG = CallLogManager.class.getSimpleName();

    private static volatile CallLogManager INSTANCE;

    private b_2 mDbManager;

    private Context mContext;

    /**
     * Dependencies are taken once, when the single instance is built.
     */
    private CallLogManager() {
        mDbManager = MApp.getInstance().bleManager();
        mContext = BaseApp.getAppContext();
    }

    public static final CallLogManager getInstance() {
        if (null == INSTANCE) {
            synchronized (CallLogManager.class) {
                INSTANCE = new CallLogManager();
            }
        }
        return INSTANCE;
    }

    /**
     * Returns null on any failure, including a failed store, so callers must check before using
     * the log. The uuid is a random UUID with its four dashes removed: 36 characters become 32 hex
     * characters.
     */
    public final CallLog createSavedCallLog(String deviceType, String deviceId, boolean isAccept, String src, String dest) {
        try {
            CallLog callLog = new CallLog();
            callLog.setCallType(isAccept ? "video" : "voice");
            // Create and start times come from two separate clock reads, so they can differ by a
            // millisecond.
            callLog.setCreateTime(System.currentTimeMillis());
            callLog.setStartMs(System.currentTimeMillis());
            callLog.setDeviceType(deviceType);
            callLog.setDeviceId(deviceId);

            callLog.setSourceLanguage(src);
            callLog.setTargetLanguage(dest);

            callLog.setUuid(UUID.randomUUID()
                    .toString().replaceAll("-", ""));
            // The log is handed to mDbManager before it is returned, so the caller gets the same
            // object that was passed there.
            mDbManager.i1(callLog);
            return callLog;
        } catch (Throwable e) {
            LogUtils.e(TAG, e);
        }
        return null;
    }

    /**
     * Same as the five-argument overload, but the source and target languages stay unset.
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

            mDbManager.i1(callLog);
            return callLog;
        } catch (Throwable e) {
            LogUtils.e(TAG, e);
        }
        return null;
    }

    /**
     * Returns null on any failure. The translation is linked to its call log only through
     * callLogId.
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
            mDbManager.i1(clt);
            return clt;
        } catch (Throwable e) {
            LogUtils.e(TAG, e);
        }
        return null;
    }

    public k0_2<Boolean> deleteCallLog(final int callLogId) {
        return k0_2.A(new o0_2<Boolean>() {
                @Override
                public void subscribe(m0<Boolean> emitter) throws Exception {
                    // Translations are removed before the call log. If this step throws, the call
                    // log row is never touched and no success is emitted.
                    mDbManager.H0(CallLogTranslate.class, d_2.e("call_log_id", "=", callLogId));
                    mDbManager.S1(CallLog.class, callLogId);
                    emitter.onSuccess(Boolean.TRUE);
                }
            }).Z0(v9.b_2.c())
                .E0(u8.b_2.c());
    }

    public k0_2<Boolean> deleteCallLog(final String deviceId) {
        return k0_2.A(new o0_2<Boolean>() {
                @Override
                public void subscribe(m0<Boolean> emitter) throws Exception {
                    List<CallLog> callLogs = mDbManager.w2(CallLog.class)
                            .u("device_id", "=", deviceId).e();
                    // If the query gives null or no rows, nothing is deleted and success is still
                    // emitted.
                    if (null != callLogs) {
                        // remove each call log of the device together with its translations
                        for (CallLog callLog : callLogs) {
                            int id = callLog.getId();
                            mDbManager.H0(CallLogTranslate.class, d_2.e("call_log_id", "=", id));
                            mDbManager.S1(CallLog.class, id);
                        }
                    }
                    emitter.onSuccess(Boolean.TRUE);
                }
            }).Z0(v9.b_2.c())
                .E0(u8.b_2.c());
    }

    /**
     * Removes one translation row by its own id, not by call log id. The parent call log is kept.
     */
    public k0_2<Boolean> deleteTranslate(int id) {
        return k0_2.A(new o0_2<Boolean>() {
                @Override
                public void subscribe(m0<Boolean> emitter) throws Exception {
                    mDbManager.S1(CallLogTranslate.class, id);
                    emitter.onSuccess(Boolean.TRUE);
                }
            })
                .Z0(v9.b_2.c())
                .E0(u8.b_2.c());
    }

    public k0_2<List<CallLog>> loadAll() {
        return k0_2.A(new o0_2<List<CallLog>>() {
                @Override
                public void subscribe(m0<List<CallLog>> emitter) throws Exception {
                    List<CallLog> callLogs = mDbManager.w2(CallLog.class)
                            .s("create_time", true).e();
                    // A null query result becomes an empty list, so subscribers never receive
                    // null.
                    emitter.onSuccess(callLogs == null ? new ArrayList<CallLog>() : callLogs);
                }
            })
                .Z0(v9.b_2.c())
                .E0(u8.b_2.c());
    }

    public k0_2<List<CallLog>> loadAll(final String deviceId) {
        return k0_2.A(new o0_2<List<CallLog>>() {
                @Override
                public void subscribe(m0<List<CallLog>> emitter) throws Exception {
                    List<CallLog> callLogs = mDbManager.w2(CallLog.class)
                            .u("device_id", "=", deviceId).s("create_time", true).e();
                    emitter.onSuccess(callLogs == null ? new ArrayList<CallLog>() : callLogs);
                }
            }).Z0(v9.b_2.c()).E0(u8.b_2.c());
    }

    public final k0_2<CallLog> loadCallLog(final int callLogId) {
        return k0_2.A(new o0_2<CallLog>() {
                @Override
                public void subscribe(m0<CallLog> emitter) throws Exception {
                    // A missing row is reported as a DataEmptyException error, not as a success
                    // carrying null.
                    CallLog log = mDbManager.e1(CallLog.class, callLogId);
                    if (null != log) {
                        emitter.onSuccess(log);
                    } else {
                        emitter.onError(DataEmptyException.build());
                    }
                }
            })
                .Z0(v9.b_2.c())
                .E0(u8.b_2.c());
    }

    public final k0_2<List<CallLogTranslate>> loadCallLogTranslate(final int callLogId) {
        return k0_2.A(new o0_2<List<CallLogTranslate>>() {
                @Override
                public void subscribe(m0<List<CallLogTranslate>> emitter) throws Exception {
                    List<CallLogTranslate> callLogs = mDbManager
                            .w2(CallLogTranslate.class)
                            .u("call_log_id", "=", callLogId).e();
                    // Unlike loadAll, a null result here is an error rather than an empty list.
                    if (null != callLogs) {
                        emitter.onSuccess(callLogs);
                    } else {
                        emitter.onError(DataEmptyException.build());
                    }
                }
            })
                .Z0(v9.b_2.c())
                .E0(u8.b_2.c());
    }

    /**
     * Only DbException is turned into false. Any other exception reaches the caller.
     */
    public boolean save(CallLog log) {
        try {
            mDbManager.q0(log);
            return true;
        } catch (DbException e) {
            LogUtils.e(TAG, e);
        }
        return false;
    }

    public boolean save(CallLogTranslate clt) {
        try {
            mDbManager.q0(clt);
            return true;
        } catch (DbException e) {
            LogUtils.e(TAG, e);
        }
        return false;
    }

    public k0_2<Boolean> update(final CallLog callLog) {
        return k0_2.A(new o0_2<Boolean>() {
                @Override
                public void subscribe(m0<Boolean> emitter) throws Exception {
                    mDbManager.q0(callLog);
                    emitter.onSuccess(Boolean.TRUE);
                }
            });
    }

    public k0_2<Boolean> update(final CallLogTranslate callLogTranslate) {
        return k0_2.A(new o0_2<Boolean>() {
                @Override
                public void subscribe(m0<Boolean> emitter) throws Exception {
                    mDbManager.q0(callLogTranslate);
                    emitter.onSuccess(Boolean.TRUE);
                }
            });
    }

    /**
     * Each call starts a new thread. Logs marked uploaded are not queried again. Logs skipped here
     * stay pending for a later pass.
     */
    public final void startUploadCallLogs() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A DbException from this query ends the whole pass, and nothing is reported.
                    List<CallLog> callLogs = mDbManager.w2(CallLog.class)
                            .u("uploaded", "=", false).e();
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
                                    .q0(new Function<j0_2, Boolean>() {
                                        @Override
                                        public Boolean apply(j0_2 response) throws Exception {
                                            // The uploaded flag is set and stored only after a
                                            // response arrives. If saving fails, the log stays
                                            // pending in the database and will be reported again.
                                            callLog.setUploaded(true);
                                            return save(callLog);
                                        }
                                    })
                                    .U0();
                        }
                    }
                } catch (DbException e) {
                    LogUtils.e(TAG, e);
                }
            }
        }).start();
    }

    public final k0_2<Boolean> uploadCallLog(final CallLog callLog, DeviceLoginResp resp) {
        // A call that has not ended gives TRUE at once, without contacting the server, and stays
        // not uploaded.
        if (callLog.getEndMs() <= 0L) {
            return k0_2.o0(Boolean.TRUE);
        }
        return DataManager.getInstance(BaseApp.getAppContext())
                .queryUsageStats(
                        resp, callLog.getUuid(),
                        callLog.getStartMs(),
                        callLog.getEndMs(), callLog.getStatus())
                .q0(new Function<j0_2, Boolean>() {
                    @Override
                    public Boolean apply(j0_2 response) throws Exception {
                        // The emitted value is the result of save, so false means the server
                        // accepted the report but the local flag was not stored.
                        callLog.setUploaded(true);
                        return save(callLog);
                    }
                }).Z0(v9.b_2.c());
    }
}
