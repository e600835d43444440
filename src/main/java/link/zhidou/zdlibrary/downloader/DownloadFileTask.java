/*
 * Downloads one file over HTTP into a cache file next to its destination, resuming with Range
 * requests and retrying on the main URL and then on alternative URLs. It can then check the file's
 * MD5, rename the cache to the destination and, when an unzip directory is given, extract into a
 * cache directory, write a size index and move the files into place. startDownload starts a worker
 * thread that waits for the previous worker, sets mIsRun and calls run. run chains downloadFile,
 * checkFileMd5, renameDownloadFile and unzipFile, and stops at the first step that does not return
 * ERROR_SUCCESS. mState and mIsRun are shared under mLock, and every copy loop polls mIsRun so
 * stopDownload can pause it. Listeners, held weakly, are told of each state change.
 */
package link.zhidou.zdlibrary.downloader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


import android.text.TextUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import link.zhidou.zdlibrary.encryption.MD5;
import link.zhidou.zdlibrary.file.FileUtils;
import link.zhidou.zdlibrary.log.LogUtils;
import link.zhidou.zdlibrary.ref.ComparableWeakRef;

@SuppressWarnings({"UnusedReturnValue", "WeakerAccess"})
public class DownloadFileTask implements Runnable {
    private final static String TAG = "DownloadFileTask";

    // Error codes are grouped by stage: 1 is parent-directory creation, 10s are download, 20s are
    // MD5 check and 30s are unzip. Step methods return ERROR_SUCCESS (0) to let run continue,
    // while the non-zero codes travel to listeners inside an Error built by
    // notifyStateChanged(int, String).
    public static class Error {
        public static final int ERROR_SUCCESS = 0;
        public static final int ERROR_CREATE_PARENT_DIR = 1;
        public static final int ERROR_DOWNLOAD_FILE_PAUSED = 10;
        public static final int ERROR_DOWNLOAD_FILE_RETRY_OUT = 11;
        public static final int ERROR_DOWNLOAD_FILE_CONTENT_LENGTH_INVALID = 12;
        public static final int ERROR_DOWNLOAD_FILE_RENAME_FAILED = 13;
        public static final int ERROR_CHECK_MD5_PAUSED = 20;
        public static final int ERROR_CHECK_MD5_FILE_NOT_EXIST = 21;
        public static final int ERROR_CHECK_MD5_FAILED_COMPUTE = 22;
        public static final int ERROR_CHECK_MD5_NOT_MATCH = 23;
        public static final int ERROR_UNZIP_PAUSED = 30;
        public static final int ERROR_UNZIP_FILE_NOT_EXIST = 31;
        public static final int ERROR_UNZIP_CREATE_DIR_FAILED = 32;
        public static final int ERROR_UNZIP_ERROR = 33;
        public static final int ERROR_UNZIP_HANDLE_CALLBACK = 34;
        public static final int ERROR_UNZIP_FAILED_CREATE_CHECK_FILE = 35;
        public static final int ERROR_UNZIP_RENAME_FAILED = 36;

        public int code;
        public String msg;

        public Error(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        @NonNull
        @Override
        public String toString() {
            return code + " : " + msg;
        }
    }

    // STATE_PAUSING is set only by stopDownload while a step is active. The worker replaces it
    // with STATE_PAUSED when its next mIsRun poll sees the flag cleared. STATE_WAITE_START is set
    // only by waitDownload.
    public enum State {
        STATE_NONE,
        STATE_FAILED,
        STATE_PAUSED,
        STATE_PAUSING,
        STATE_WAITE_START,
        STATE_STARTED,
        STATE_CONNECTING,
        STATE_DOWNLOADING,
        STATE_CHECKING_MD5,
        STATE_UNZIPPING,
        STATE_FINISHED,
        ;

        /**
         * 是否处于下载状态
         */
        public boolean isPerformingDownload() {
            // stopDownload uses this to choose PAUSING over PAUSED, and waitDownload uses it to
            // leave an active task untouched.
            return this == STATE_STARTED
                    || this == STATE_CONNECTING
                    || this == STATE_DOWNLOADING
                    || this == STATE_CHECKING_MD5
                    || this == STATE_UNZIPPING;
        }

    }

    // Callbacks run on whichever thread changes the state. That is the worker for progress and
    // step results, or the caller of stopDownload, resetState or waitDownload. notifyStateChanged
    // never holds mLock while calling them.
    public interface OnStateChangedListener {

        /**
         * 状态改变回调
         *
         * @param task          任务实例
         * @param state         当前下载状态
         * @param contentLength 内容长度，如果未知则为-1
         * @param currentLength 已下载长度
         * @param error         错误信息，无错误时为null
         */
        void onStateChanged(DownloadFileTask task,
                            State state,
                            long contentLength, long currentLength,
                            Error error);

        /**
         * 重命名下载文件时有文件冲突回调
         *
         * @param task          下载任务对象
         * @param downloadCache 下载缓存文件
         * @param dstFile       已存在的目标文件
         * @return 返回true则重命名过程结束，下载结束，一般返回false即可
         */
        default boolean onDownloadRenameFileCollision(DownloadFileTask task,
                                              File downloadCache, File dstFile) {
            return false;
        }

        /**
         * 解压到缓存目录完成
         *
         * @param task              下载任务对象
         * @param unzipCacheDir     解压缓存目录，成功后移动文件到解压目标目录
         * @param unzipCheckIndex   解压文件校验索引文件
         * @return 返回true表示已由外部处理，跳过移动目录文件和创建校验文件；返回false则统一处理
         * @throws Exception 异常时将会中断并状态置为{@link State#STATE_FAILED}
         */
        default boolean onUnzipToCacheFinished(DownloadFileTask task,
                                       File unzipCacheDir,
                                       File unzipCheckIndex) throws Exception {
            return false;
        }
        /**
         * 解压缓存文件移动文件时有文件冲突回调
         *
         * @param task          下载任务对象
         * @param cacheFile     解压缓存文件
         * @param dstFile       已存在的目标文件
         * @return 返回true则跳过此文件，返回false则删除已存在的目标文件后移动
         */
        default boolean onUnzipRenameFileCollision(DownloadFileTask task,
                                              File cacheFile, File dstFile) {
            return false;
        }
        /**
         * 解压缩完成，删除缓存文件时，是否删除原始压缩包
         *
         * @param task          下载任务对象
         * @param zipFile       原始压缩包
         * @return 返回true则保留zipFile，false则删除
         */
        default boolean onUnzipFinishDeleteZipFile(DownloadFileTask task,
                                           File zipFile) {
            return false;
        }
    }

    private final String mDownloadUrl; // 下载地址
    /**
     * 解压后的文件存放目录，移入后代表解压缩successful，如果为null则表示为非zip文件下载。
     */
    private final File mFileUnzip;
    private final File mFileDst; // 下载后将文件重命名
    // The cache is named "cache_" plus the destination name, in the same directory. Its length is
    // the resume offset sent in the Range header.
    private final File mFileDstCache; // 下载过程中文件
    // Stays null when no unzip directory is given. It is only used by unzipFile, which run calls
    // only when mFileUnzip is set.
    private File mFileUnzipCache; // 解压过程中文件
    // Each line of the index has the form "size:absolutePath" for one extracted file at its final
    // location. checkUnzipFile validates it, and the constructor uses it to decide whether the
    // task is already finished.
    private File mFileUnzipCheck; // 解压后文件校验索引文件
    private final String mCheckMd5;
    // A fair lock guards mState, mIsRun and mDownloadThread. It is always released before
    // listeners are notified, so callbacks may call back into the task.
    private final ReentrantLock mLock;
    private final String[] mAlternativeDownloadUrls; // 备用下载地址
    private State mState;
    private Error mError;
    // Duplicate detection in addOnStateChangedListener relies on ComparableWeakRef equality. A
    // listener can be collected while registered, and notification skips entries whose get() is
    // null.
    private final List<ComparableWeakRef<OnStateChangedListener>> mOnStateChangedListeners = new ArrayList<>();
    // Set to true only in runAfter, by the current worker. It is cleared by stopDownload,
    // resetState and every exit path of run, and the worker checks it between chunks to pause.
    private boolean mIsRun = false;
    // mDownloadThread is the live worker and is set to null by stopDownload and resetState.
    // mLastThread survives that, so the next startDownload can join it before touching the cache
    // files.
    private Thread mDownloadThread;
    private Thread mLastThread; // most recently started worker, kept after stop
    private boolean mAcceptRanges = false;
    // Holds the expected full length of the cache file, or 0 when unknown.
    // resolveContentLengthForCallback reports 0 as -1.
    private long mContentLength = 0L;
    /** 同一下载链接最大重试次数，超过后切换备用链接（若有） */
    private int mMaxMainUrlRetryCount = 3;
    /** 每个备用链接的最大重试次数 */
    private int mMaxAlternativeUrlRetryCount = 2;

    /**
     * 创建下载任务
     *
     * @param url            下载地址
     * @param checkMd5       下载后文件验证MD5
     * @param dstFile        下载后将文件重命名
     * @param unzipDstFile   解压后文件所在目录
     * @param unzipCheckFile 解压后文件校验索引文件
     * @param alternativeUrls 备用下载地址
     */
    public DownloadFileTask(@NonNull String url,
                            @Nullable String checkMd5,
                            @NonNull File dstFile,
                            @Nullable File unzipDstFile,
                            @Nullable File unzipCheckFile,
                            String... alternativeUrls) {
        mDownloadUrl = url;
        mAlternativeDownloadUrls = alternativeUrls;
        mCheckMd5 = checkMd5;
        mFileDst = dstFile;
        mFileUnzip = unzipDstFile;
        // A fair lock grants waiting threads in arrival order, so the worker's per-chunk polls and
        // stopDownload take turns.
        mLock = new ReentrantLock(true);

        mFileDstCache = new File(dstFile.getParentFile(), "cache_" + dstFile.getName());
        String dstName = dstFile.getName();
        // This strips the last extension to name the unzip cache and check file. "data.zip" gives
        // "data". "archive" (no dot) and ".hidden" (dot at index 0) keep the whole name.
        int nameIndex = dstName.lastIndexOf('.');
        String fileName = dstName.substring(0, nameIndex <= 0 ? dstName.length() : nameIndex);
        if (unzipDstFile != null) {
            // With unzipDstFile "/x/res" and dstFile "data.zip", the cache becomes
            // "/x/unzip_cache_data" and the default index becomes "/x/.check_data", both siblings
            // of the unzip directory.
            mFileUnzipCache = new File(unzipDstFile.getParentFile(), "unzip_cache_" + fileName);
            mFileUnzipCheck = unzipCheckFile == null
                    ? new File(unzipDstFile.getParentFile(), ".check_" + fileName)
                    : unzipCheckFile;
        }

        // The initial state is chosen from files on disk. A valid unzip index means FINISHED
        // (checkUnzipFile returns false for null, so non-zip tasks skip this). A non-zip task
        // whose destination exists is FINISHED. A zip that exists but is not yet extracted, or a
        // non-empty cache, means PAUSED. Anything else is NONE.
        if (checkUnzipFile(mFileUnzipCheck)) {
            mState = State.STATE_FINISHED;
        } else if (unzipDstFile == null && dstFile.exists()) {
            mState = State.STATE_FINISHED;
        } else if (dstFile.exists() || (mFileDstCache.exists() && mFileDstCache.length() > 0)) {
            mState = State.STATE_PAUSED;
        } else {
            mState = State.STATE_NONE;
        }
    }

    public DownloadFileTask(@NonNull String downloadUrl,
                            @Nullable String md5,
                            @NonNull File dstFile) {
        // Builds a non-zip task. The varargs receive an empty array, so no alternative URLs are
        // tried.
        this(downloadUrl, md5, dstFile, null, null);
    }

    public File getDstFile() {
        return mFileDst;
    }

    public File getUnzipFile() {
        return mFileUnzip;
    }

    public void addOnStateChangedListener(OnStateChangedListener li) {
        ComparableWeakRef<OnStateChangedListener> ref = new ComparableWeakRef<>(li);
        if (mOnStateChangedListeners.contains(ref))
            return;
        mOnStateChangedListeners.add(ref);
    }

    public void removeOnStateChangedListener(OnStateChangedListener li) {
        ComparableWeakRef<OnStateChangedListener> ref = new ComparableWeakRef<>(li);
        mOnStateChangedListeners.remove(ref);
    }

    // Reports the destination length once the cache has been renamed, and the cache length while
    // downloading. It returns 0 when neither file exists. Listeners receive this value as
    // currentLength.
    public long getDownloadedLength() {
        File file = null;
        if (mFileDst.exists()) {
            file = mFileDst;
        } else if (mFileDstCache.exists()) {
            file = mFileDstCache;
        }
        return file == null ? 0L : file.length();
    }

    public File getDownloadCacheFile() {
        return mFileDstCache;
    }

    public File getUnzipCacheFile() {
        return mFileUnzipCache;
    }

    private long resolveContentLengthForCallback() {
        // Maps the internal "unknown" value 0 to the -1 promised in the listener contract.
        return mContentLength > 0 ? mContentLength : -1;
    }

    // Clears any earlier error so getters see no stale Error after a normal transition. Callers
    // must have released mLock first.
    private void notifyStateChanged() {
        this.mError = null;
        long contentLength = resolveContentLengthForCallback();
        // 防止遍历中新增元素导致异常
        List<ComparableWeakRef<OnStateChangedListener>> list = new ArrayList<>(mOnStateChangedListeners);
        for (ComparableWeakRef<OnStateChangedListener> li : list) {
            if (li == null)
                continue;
            if (li.get() != null)
                li.get().onStateChanged(this, mState, contentLength, getDownloadedLength(), null);
        }
    }

    // Stores the Error in mError and then passes the same object to every live listener, together
    // with the state the caller just set.
    private void notifyStateChanged(int error, String msg) {
        this.mError = new Error(error, msg);
        long contentLength = resolveContentLengthForCallback();
        // 防止遍历中新增元素导致异常
        List<ComparableWeakRef<OnStateChangedListener>> list = new ArrayList<>(mOnStateChangedListeners);
        for (ComparableWeakRef<OnStateChangedListener> li : list) {
            if (li == null)
                continue;
            if (li.get() != null)
                li.get().onStateChanged(this, mState, contentLength, getDownloadedLength(), mError);
        }
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Two tasks are equal when destination, unzip directory and main URL match. MD5 and
        // alternative URLs are ignored.
        if (!(obj instanceof DownloadFileTask))
            return false;
        DownloadFileTask instance = (DownloadFileTask)obj;
        return Objects.equals(mFileDst, instance.mFileDst)
                && Objects.equals(mFileUnzip, instance.mFileUnzip)
                && Objects.equals(mDownloadUrl, instance.mDownloadUrl);
    }

    public State getState() {
        return mState;
    }

    /** @return 错误码 */
    private int checkFileMd5() {
        if (!mFileDstCache.exists()) {
            // This return changes no state and notifies no one. run only logs it and clears
            // mIsRun.
            return Error.ERROR_CHECK_MD5_FILE_NOT_EXIST;
        }
        mLock.lock();
        if (!mIsRun) {
            mState = State.STATE_PAUSED;
            mLock.unlock();
            notifyStateChanged(Error.ERROR_CHECK_MD5_PAUSED, "paused");
            return Error.ERROR_CHECK_MD5_PAUSED;
        }
        mState = State.STATE_CHECKING_MD5;
        mLock.unlock();
        notifyStateChanged();
        log("checkFileMd5");
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            FileInputStream input = new FileInputStream(mFileDstCache);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = input.read(buffer)) != -1) {
                md.update(buffer, 0, len);
                mLock.lock();
                if (!mIsRun) {
                    mState = State.STATE_PAUSED;
                    mLock.unlock();
                    notifyStateChanged(Error.ERROR_CHECK_MD5_PAUSED, "paused");
                    return Error.ERROR_CHECK_MD5_PAUSED;
                }
                mLock.unlock();
            }
            input.close();
            String fileMd5 = MD5.byteArrayToHex(md.digest());
            // The comparison ignores case, so an upper- or lower-case expected hex string both
            // match.
            boolean match = fileMd5.equalsIgnoreCase(mCheckMd5);
            log("md5 matched: " + match);
            if (!match) {
                // A mismatch deletes the cache, so the next start downloads from byte 0 instead of
                // resuming corrupt data.
                FileUtils.delete(mFileDstCache);
                mLock.lock();
                mState = State.STATE_FAILED;
                mLock.unlock();
                notifyStateChanged(Error.ERROR_CHECK_MD5_NOT_MATCH, "md5 not matched");
                return Error.ERROR_CHECK_MD5_NOT_MATCH;
            }
        } catch (Exception e) {
            loge(e);
            mLock.lock();
            mState = State.STATE_FAILED;
            mLock.unlock();
            notifyStateChanged(Error.ERROR_CHECK_MD5_FAILED_COMPUTE, "md5 compute failed : " + e.getMessage());
            return Error.ERROR_CHECK_MD5_FAILED_COMPUTE;
        }
        return Error.ERROR_SUCCESS;
    }

    // Runs the retry loop. Each pass picks a URL, requests from the current cache length, and
    // either returns a code or uses `continue` to try again. ERROR_SUCCESS means the complete
    // content is in mFileDstCache, or that the destination already existed.
    private int downloadFile() {
        // If a previous run already renamed the cache, nothing is fetched. run then also skips the
        // MD5 check and rename, because it tests the same file.
        if (mFileDst.exists())
            return Error.ERROR_SUCCESS;
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(30000L, TimeUnit.MILLISECONDS)
                .writeTimeout(30000L, TimeUnit.MILLISECONDS)
                .followRedirects(true)
                .followSslRedirects(true)
                .retryOnConnectionFailure(true)
                .build();

        byte[] buffer = new byte[8192];
        // With main count 3 and two alternatives at 2 each, the total is 3 + 2*2 = 7. The loop
        // fails once attemptIndex exceeds 7, so indexes 0 to 7 give 8 attempts.
        int maxTotalAttempts = mMaxMainUrlRetryCount + (mAlternativeDownloadUrls != null
                ? mAlternativeDownloadUrls.length * mMaxAlternativeUrlRetryCount : 0);
        int attemptIndex = 0;
        String lastDownloadUrl = null;

        @SuppressWarnings("SpellCheckingInspection")
        String userAgent = "Mozilla/5.0 (Linux; Android 10)";
        for (;;) {
            mLock.lock();
            if (!mIsRun) {
                mState = State.STATE_PAUSED;
                mLock.unlock();
                notifyStateChanged(Error.ERROR_DOWNLOAD_FILE_PAUSED, "paused");
                return Error.ERROR_DOWNLOAD_FILE_PAUSED;
            }
            mLock.unlock();

            // When the alternative count is 0, the total equals the main count, so this check ends
            // the loop before the division below could divide by zero.
            if (attemptIndex > maxTotalAttempts) {
                mLock.lock();
                mState = State.STATE_FAILED;
                mLock.unlock();
                notifyStateChanged(Error.ERROR_DOWNLOAD_FILE_RETRY_OUT, "retry failed");
                return Error.ERROR_DOWNLOAD_FILE_RETRY_OUT;
            }

            // 主链失败达规定次数后依次尝试备用链
            String urlToUse = mDownloadUrl;
            if (attemptIndex > mMaxMainUrlRetryCount && mAlternativeDownloadUrls != null && mAlternativeDownloadUrls.length > 0) {
                // Continuing the example, indexes 4 and 5 give (4-4)/2 = 0 and (5-4)/2 = 0, so the
                // first alternative is used. Indexes 6 and 7 give 1. Math.min keeps idx inside the
                // array, and an empty alternative falls back to the main URL.
                int idx = Math.min((attemptIndex - mMaxMainUrlRetryCount - 1) / mMaxAlternativeUrlRetryCount,
                        mAlternativeDownloadUrls.length - 1);
                String alt = mAlternativeDownloadUrls[idx];
                urlToUse = !TextUtils.isEmpty(alt) ? alt : mDownloadUrl;
                log("downloadFile use alternative url index:" + idx + ", url:" + urlToUse);
            }

            // Cached bytes from one URL must not be continued from another. The cache is only
            // dropped on a real switch, because on the first pass lastDownloadUrl is null and a
            // cache left by an earlier run is kept for resuming.
            if (!TextUtils.equals(urlToUse, lastDownloadUrl)) {
                if (lastDownloadUrl != null && mFileDstCache.exists()) {
                    log("url changed, delete cache to avoid mixing content from different url");
                    FileUtils.delete(mFileDstCache);
                }
                lastDownloadUrl = urlToUse;
                mAcceptRanges = false;
                mContentLength = 0;
            }

            log("downloadFile retryCount:" + attemptIndex);
            // The counter grows before the request, so every `continue` below (416, non-2xx, null
            // body, size mismatch, exception) uses up one attempt. Retries follow each other with
            // no delay.
            attemptIndex++;

            mLock.lock();
            if (!mIsRun) {
                mState = State.STATE_PAUSED;
                mLock.unlock();
                notifyStateChanged(Error.ERROR_DOWNLOAD_FILE_PAUSED, "paused");
                return Error.ERROR_DOWNLOAD_FILE_PAUSED;
            }
            mState = State.STATE_CONNECTING;
            mLock.unlock();
            notifyStateChanged();

            Response response = null;
            FileOutputStream fileOs = null;
            try {
                // For example, a 1000-byte cache sends "Range: bytes=1000-".
                long cacheLength = mFileDstCache.exists() ? mFileDstCache.length() : 0L;

                // 断点续传：已缓存大于0时带Range
                Request.Builder requestBuilder = new Request.Builder()
                        .url(urlToUse)
                        .get()
                        .addHeader("User-Agent", userAgent);
                if (cacheLength > 0) {
                    requestBuilder.addHeader("Range", "bytes=" + cacheLength + "-");
                }
                Request request = requestBuilder.build();
                response = client.newCall(request).execute();
                int code = response.code();
                log("downloadFile responseCode=" + code);

                // 416 Range Not Satisfiable：请求范围与本地文件不符，删除缓存后重试全量下载
                if (code == 416) {
                    String contentRange = response.header("Content-Range");
                    if (cacheLength > 0 && !TextUtils.isEmpty(contentRange)) {
                        // 尝试解析 Content-Range: bytes */totalSize 或 bytes start-end/totalSize
                        int slash = contentRange.lastIndexOf('/');
                        if (slash >= 0 && slash < contentRange.length() - 1) {
                            try {
                                long total = Long.parseLong(contentRange.substring(slash + 1).trim());
                                if (total > 0 && cacheLength >= total) {
                                    log("cache already complete, totalSize=" + total);
                                    // Returning here still runs the finally block, which closes
                                    // the response.
                                    return Error.ERROR_SUCCESS;
                                }
                            } catch (NumberFormatException ignored) { }
                        }
                    }
                    log("server returned 416, delete cache and retry");
                    if (mFileDstCache.exists()) {
                        FileUtils.delete(mFileDstCache);
                    }
                    mAcceptRanges = false;
                    mContentLength = 0;
                    continue;
                }

                if (code < 200 || code >= 300) {
                    log("server returned " + code + ", retry");
                    continue;
                }

                // 206 表示服务器按 Range 返回部分内容；有 Range 请求却收到 200 表示服务器不支持断点续传
                boolean isPartialContent = (code == 206);
                // A 200 answer to a Range request carries the whole body. Setting cacheLength to 0
                // makes the stream below truncate instead of append.
                if (cacheLength > 0 && !isPartialContent) {
                    log("server returned 200 despite Range request, server doesn't support resume, restart");
                    FileUtils.delete(mFileDstCache);
                    mAcceptRanges = false;
                    cacheLength = 0L;
                } else if (isPartialContent) {
                    mAcceptRanges = true;
                }

                String lenStr = response.header("Content-Length");
                long contentLength = 0L;
                // A missing, "none" or unparsable header leaves contentLength at 0, which means
                // unknown.
                if (!TextUtils.isEmpty(lenStr) && !"none".equalsIgnoreCase(lenStr)) {
                    try {
                        contentLength = Long.parseLong(lenStr);
                    } catch (NumberFormatException ignored) { }
                }
                // 206 时 Content-Length 为剩余段长度，总长度 = 已缓存 + 剩余
                if (isPartialContent && cacheLength > 0) {
                    mContentLength = contentLength > 0 ? cacheLength + contentLength : cacheLength;
                } else {
                    mContentLength = contentLength;
                }

                // 单次下载已收齐：缓存大小与 Content-Length 一致 或 已缓存大于等于内容长度，直接结束
                if (mContentLength > 0 && cacheLength > 0 && cacheLength >= mContentLength) {
                    log("cache already complete, skip download");
                    return Error.ERROR_SUCCESS;
                }

                mLock.lock();
                if (!mIsRun) {
                    mState = State.STATE_PAUSED;
                    mLock.unlock();
                    notifyStateChanged(Error.ERROR_DOWNLOAD_FILE_PAUSED, "paused");
                    return Error.ERROR_DOWNLOAD_FILE_PAUSED;
                }
                mState = State.STATE_DOWNLOADING;
                mLock.unlock();
                notifyStateChanged();

                ResponseBody body = response.body();
                if (body == null) {
                    log("response body is null, retry");
                    continue;
                }
                InputStream is = body.byteStream();
                // Appends only for a 206 on an existing cache. In every other case the cache is
                // rewritten from its start.
                boolean append = isPartialContent && cacheLength > 0;
                fileOs = new FileOutputStream(mFileDstCache, append);
                // Despite its name, currentLength holds the time of the last progress
                // notification. That limits progress callbacks to about one per second during the
                // copy.
                long currentLength = System.currentTimeMillis();
                int len;
                while ((len = is.read(buffer)) != -1) {
                    fileOs.write(buffer, 0, len);
                    long curTime = System.currentTimeMillis();
                    if (curTime - currentLength > 1000) {
                        currentLength = curTime;
                        notifyStateChanged();
                    }

                    // Checks mIsRun after every 8 KiB chunk. On pause the stream is flushed so the
                    // cache length matches what was received, and the next start resumes from
                    // there. The finally block closes the stream.
                    mLock.lock();
                    if (!mIsRun) {
                        try {
                            fileOs.flush();
                        } catch (IOException ignored) { }
                        mState = State.STATE_PAUSED;
                        mLock.unlock();
                        notifyStateChanged(Error.ERROR_DOWNLOAD_FILE_PAUSED, "paused");
                        return Error.ERROR_DOWNLOAD_FILE_PAUSED;
                    }
                    mLock.unlock();
                }
                fileOs.flush();
                fileOs.close();
                fileOs = null;
                response.close();
                response = null;
                // 校验下载完成：已下载大小与 Content-Length 一致，否则视为不完整，删除缓存重试
                if (mContentLength > 0 && mFileDstCache.length() != mContentLength) {
                    log("download size mismatch, expected=" + mContentLength + ", actual=" + mFileDstCache.length() + ", retry");
                    FileUtils.delete(mFileDstCache);
                    mContentLength = 0;
                    continue;
                }
                return Error.ERROR_SUCCESS;
            } catch (Exception e) {
                loge(e);
            } finally {
                // This cleanup runs on every exit from the try, including returns and `continue`s.
                // fileOs and response were set to null after a normal close, so they are not
                // closed twice.
                if (fileOs != null) {
                    try {
                        fileOs.flush();
                        fileOs.close();
                    } catch (IOException ignored) { }
                }
                if (response != null) {
                    try {
                        response.close();
                    } catch (Exception ignored) { }
                }
            }
        }
    }

    /**
     * 重命名下载缓存文件到正式文件名
     *
     * @return 错误码
     */
    private int renameDownloadFile() {
        // On a collision, the first live listener that returns true keeps the existing
        // destination, and the cache is discarded as a success. If none does, the old destination
        // is deleted so the rename can take its place.
        if (mFileDst.exists()) {
            // 防止遍历中新增元素导致异常
            List<ComparableWeakRef<OnStateChangedListener>> list = new ArrayList<>(mOnStateChangedListeners);
            for (ComparableWeakRef<OnStateChangedListener> li : list) {
                if (li == null || li.get() == null)
                    continue;
                if (li.get().onDownloadRenameFileCollision(this, mFileDstCache, mFileDst)) {
                    FileUtils.delete(mFileDstCache);
                    return Error.ERROR_SUCCESS;// 结束
                }
            }
            FileUtils.delete(mFileDst);
        }
        // Fails when the cache is missing or renameTo returns false. Both files are in the same
        // parent directory.
        if (mFileDstCache.exists() && mFileDstCache.renameTo(mFileDst)) {
            return Error.ERROR_SUCCESS;
        }
        mLock.lock();
        mState = State.STATE_FAILED;
        mLock.unlock();
        notifyStateChanged(Error.ERROR_DOWNLOAD_FILE_RENAME_FAILED, "rename download cache file failed");
        return Error.ERROR_DOWNLOAD_FILE_RENAME_FAILED;
    }

    // Reads "size:path" lines and keeps scanning after a failure. Lines with no colon, or with a
    // colon at position 0, are skipped. Directories only need to exist. A bad number throws and
    // makes the result false. An existing but empty index returns true.
    public static boolean checkUnzipFile(File indexFile) {
        if (indexFile == null || !indexFile.exists())
            return false;

        boolean isSuccess = true;
        try (BufferedReader reader = new BufferedReader(new FileReader(indexFile))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int index = line.indexOf(":");
                if (index <= 0)
                    continue;
                // Only the first colon splits the line, so a path that contains colons is still
                // read whole.
                long fileLen = Long.parseLong(line.substring(0, index));
                File unzipFile = new File(line.substring(index + 1));
                if (!unzipFile.exists()) {
                    isSuccess = false;
                    continue;
                }
                if (unzipFile.isDirectory())
                    continue;
                if (unzipFile.length() != fileLen) {
                    isSuccess = false;
                }
            }
        } catch (Exception e) {
            LogUtils.e(e);
            isSuccess = false;
        }
        return isSuccess;
    }

    // Walks srcFile recursively and writes one line per regular file. Directories, including empty
    // ones, produce no line. Each path is rebased from rootDir onto dstDir. For example,
    // "/c/unzip_cache_data/x/a.bin" with rootDir "/c/unzip_cache_data" becomes "/x/a.bin", which
    // is then resolved under dstDir.
    private static void writeUnzipInfo(File dstDir, File rootDir, File srcFile, FileOutputStream os) throws IOException {
        if (srcFile.isFile()) {
            String filePath = srcFile.getAbsolutePath();
            filePath = filePath.substring(rootDir.getAbsolutePath().length());
            filePath = new File(dstDir, filePath).getPath();
            os.write(String.format(Locale.getDefault(), "%d:%s\n",
                    srcFile.length(),
                    filePath).getBytes());
        } else {
            File[] files = srcFile.listFiles();
            if (files != null) {
                for (File file : files) {
                    writeUnzipInfo(dstDir, rootDir, file, os);
                }
            }
        }
    }

    // The index records cache file sizes under destination paths. It is written before the files
    // are moved, so checkUnzipFile only succeeds once every moved file is in place with the same
    // size.
    public static boolean createUnzipCheckFile(File destUnzipDir,
                                               File unzipCacheDir,
                                               File checkIndexFile) {
        try {
            FileOutputStream os = new FileOutputStream(checkIndexFile);
            writeUnzipInfo(destUnzipDir, unzipCacheDir, unzipCacheDir, os);
            os.close();
            return true;
        } catch (Exception e) {
            LogUtils.e(TAG, destUnzipDir.getName() + " -> createUnzipCheckFile error: " + LogUtils.getThrowableStr(e));
            return false;
        }
    }

    // Extracts mFileDst into mFileUnzipCache, lets listeners take over, writes the index, moves
    // each file into mFileUnzip, then deletes the cache directory and usually the zip. A cache
    // directory left by a paused run is reused, and entries are rewritten over it.
    @SuppressWarnings({"TryFinallyCanBeTryWithResources", "DuplicateExpressions"})
    private int unzipFile() {
        if (!mFileDst.exists()) {
            return Error.ERROR_UNZIP_FILE_NOT_EXIST;
        }
        mLock.lock();
        if (!mIsRun) {
            mState = State.STATE_PAUSED;
            mLock.unlock();
            notifyStateChanged(Error.ERROR_UNZIP_PAUSED, "paused");
            return Error.ERROR_UNZIP_PAUSED;
        }
        mState = State.STATE_UNZIPPING;
        mLock.unlock();
        notifyStateChanged();

        if (!mFileUnzipCache.exists() && !mFileUnzipCache.mkdirs()) {
            mLock.lock();
            mState = State.STATE_FAILED;
            mLock.unlock();
            notifyStateChanged(Error.ERROR_UNZIP_CREATE_DIR_FAILED, "create unzip cache dir failed");
            return Error.ERROR_UNZIP_CREATE_DIR_FAILED;
        }

        try (ZipFile zis = new ZipFile(mFileDst)) {

            // 获取ZipFile中所有的ZipEntry并循环遍历
            Enumeration<? extends ZipEntry> zis_entry = zis.entries();
            // The canonical form resolves ".." and symbolic links, so the containment test below
            // compares real paths.
            String desPath = mFileUnzipCache.getCanonicalPath();

            while(zis_entry.hasMoreElements()) {
                mLock.lock();
                if (!mIsRun) {
                    mState = State.STATE_PAUSED;
                    mLock.unlock();
                    notifyStateChanged(Error.ERROR_UNZIP_PAUSED, "paused");
                    return Error.ERROR_UNZIP_PAUSED;
                }
                mLock.unlock();

                final ZipEntry entry = zis_entry.nextElement();
                final String eName = entry.getName();
                File newFile = new File(desPath, eName);
                String newFilePath = newFile.getCanonicalPath();

                // An entry name such as "../x" resolves outside desPath. The thrown
                // SecurityException is caught below and reported as ERROR_UNZIP_ERROR.
                if(!newFilePath.equals(desPath) && !newFilePath.startsWith(desPath + File.separator)){
                    // 验证一下目录，这样可以防止非法zip包向上级路径释放资源
                    throw new SecurityException("path incorrect: " + newFilePath);
                }

                if(entry.isDirectory()){
                    // A failure here is only logged. Later file entries still create their own
                    // parent directories.
                    if(!newFile.exists() && !newFile.mkdirs()) {
                        log("create unzip dir failed: " + newFile.getPath());
                    }
                    continue;
                }

                File parentFile = newFile.getParentFile();
                if (parentFile != null) {
                    if (!parentFile.exists()) {
                        if (!parentFile.mkdirs()) {
                            mLock.lock();
                            mState = State.STATE_FAILED;
                            mLock.unlock();
                            notifyStateChanged(Error.ERROR_UNZIP_CREATE_DIR_FAILED,
                                    "create unzip dir failed: " + parentFile.getPath());
                            return Error.ERROR_UNZIP_CREATE_DIR_FAILED;
                        }
                    }
                }

                byte[] buffer = new byte[1024];
                int count;

                // write file content
                InputStream input = zis.getInputStream(entry);
                OutputStream output = new FileOutputStream(newFile);

                // Checks mIsRun after every 1024-byte chunk, so a pause can stop in the middle of
                // a large entry. The partly written file is rewritten on the next run.
                while ((count = input.read(buffer)) != -1) {
                    output.write(buffer, 0, count);

                    mLock.lock();
                    if (!mIsRun) {
                        mState = State.STATE_PAUSED;
                        mLock.unlock();
                        notifyStateChanged(Error.ERROR_UNZIP_PAUSED, "paused");
                        return Error.ERROR_UNZIP_PAUSED;
                    }
                    mLock.unlock();
                }
                input.close();
                output.close();
            }
        } catch (Exception e) {
            mLock.lock();
            mState = State.STATE_FAILED;
            mLock.unlock();
            notifyStateChanged(Error.ERROR_UNZIP_ERROR, "unzip failed : " + e.getMessage());
            return Error.ERROR_UNZIP_ERROR;
        }
        try {
            // 防止遍历中新增元素导致异常
            List<ComparableWeakRef<OnStateChangedListener>> list = new ArrayList<>(mOnStateChangedListeners);
            for (ComparableWeakRef<OnStateChangedListener> li : list) {
                if (li == null)
                    continue;
                if (li.get() != null) {
                    // The first live listener that returns true ends the step as a success. Index
                    // creation, the move, cache deletion and zip deletion are all skipped, and run
                    // then marks the task FINISHED.
                    if (li.get().onUnzipToCacheFinished(this, mFileUnzipCache, mFileUnzipCheck))
                        return Error.ERROR_SUCCESS;// 结束
                }
            }
        } catch (Exception e) {
            loge(e);
            mLock.lock();
            mState = State.STATE_FAILED;
            mLock.unlock();
            notifyStateChanged(Error.ERROR_UNZIP_HANDLE_CALLBACK,
                    "error on handle unzip files: " + e.getMessage());
            return Error.ERROR_UNZIP_HANDLE_CALLBACK;
        }
        if (!createUnzipCheckFile(mFileUnzip, mFileUnzipCache, mFileUnzipCheck)) {
            mLock.lock();
            mState = State.STATE_FAILED;
            mLock.unlock();
            notifyStateChanged(Error.ERROR_UNZIP_FAILED_CREATE_CHECK_FILE,
                            "create unzip check file error");
            return Error.ERROR_UNZIP_FAILED_CREATE_CHECK_FILE;
        }
        // Each cached path becomes a path under mFileUnzip by dropping the cache prefix, mirroring
        // writeUnzipInfo. For example, "/c/unzip_cache_data/x/a.bin" becomes mFileUnzip plus
        // "/x/a.bin".
        int unzipCachePathLength = mFileUnzipCache.getAbsolutePath().length();
        nextFile:
        for (File unzipCacheFile : FileUtils.listAllFiles(mFileUnzipCache)) {
            File destFile = new File(mFileUnzip,
                            unzipCacheFile.getAbsolutePath().substring(unzipCachePathLength));
            if (destFile.exists()) {
                // 防止遍历中新增元素导致异常
                List<ComparableWeakRef<OnStateChangedListener>> list = new ArrayList<>(mOnStateChangedListeners);
                for (ComparableWeakRef<OnStateChangedListener> li : list) {
                    if (li == null || li.get() == null)
                        continue;
                    if (li.get().onUnzipRenameFileCollision(this, unzipCacheFile, destFile)) {
                        continue nextFile;// 跳过此文件
                    }
                }
                FileUtils.delete(destFile);
            }

            File parentFile = destFile.getParentFile();
            if (parentFile == null || (!parentFile.exists() && !parentFile.mkdirs())) {
                mLock.lock();
                mState = State.STATE_FAILED;
                mLock.unlock();
                notifyStateChanged(Error.ERROR_UNZIP_CREATE_DIR_FAILED, "create unzip subdir failed");
                return Error.ERROR_UNZIP_CREATE_DIR_FAILED;
            }

            if (!unzipCacheFile.renameTo(destFile)) {
                mLock.lock();
                mState = State.STATE_FAILED;
                mLock.unlock();
                notifyStateChanged(Error.ERROR_UNZIP_RENAME_FAILED,
                        "rename unzip file failed: " + unzipCacheFile.getName());
                return Error.ERROR_UNZIP_RENAME_FAILED;
            }
        }
        // Deleting the zip afterwards is safe for restarts. The constructor sees a valid index
        // first and starts FINISHED, without needing mFileDst.
        FileUtils.delete(mFileUnzipCache);
        // 防止遍历中新增元素导致异常
        List<ComparableWeakRef<OnStateChangedListener>> list = new ArrayList<>(mOnStateChangedListeners);
        for (ComparableWeakRef<OnStateChangedListener> li : list) {
            if (li == null || li.get() == null)
                continue;
            // Any one listener returning true keeps the zip. Otherwise it is deleted, which makes
            // getDownloadedLength report 0 from then on.
            if (li.get().onUnzipFinishDeleteZipFile(this, mFileDst)) {
                return Error.ERROR_SUCCESS;// 结束
            }
        }
        FileUtils.delete(mFileDst);
        return Error.ERROR_SUCCESS;
    }

    private void log(String msg) {
        // Every line is prefixed with the destination name, so logs from several tasks can be told
        // apart.
        LogUtils.d(TAG, String.format(Locale.getDefault(),
                "%s -> %s",
                mFileDst.getName(),
                msg));
    }

    private void loge(Throwable e) {
        LogUtils.e(TAG, String.format(Locale.getDefault(),
                "%s -> %s",
                mFileDst.getName(),
                LogUtils.getThrowableStr(e)));
    }

    @Override
    public void run() {
        mLock.lock();
        // This is reached when stopDownload or resetState ran before the worker got the lock, or
        // when the thread was no longer the current worker in runAfter. State is unchanged, but
        // listeners still hear the current state.
        if (!mIsRun) {
            mLock.unlock();
            // 状态未变，但仍通知监听者
            notifyStateChanged();
            return;
        }
        // A finished task clears its run flag and just reports FINISHED again. Calling resetState
        // first allows a fresh run, though that does not remove files.
        if (mState == State.STATE_FINISHED) {
            mIsRun = false;
            mLock.unlock();
            notifyStateChanged();
            return;
        }
        File createDirFile = mFileDst.getParentFile();
        File unzipParent = mFileUnzip == null ? null : mFileUnzip.getParentFile();
        // Both the download directory and the unzip directory's parent must exist before any step.
        // A destination with no parent directory fails here.
        if (createDirFile == null || (!createDirFile.exists() && !createDirFile.mkdirs())
                || (unzipParent != null && !unzipParent.exists() && !unzipParent.mkdirs())) {
            mState = State.STATE_FAILED;
            mIsRun = false;
            mLock.unlock();
            notifyStateChanged(Error.ERROR_CREATE_PARENT_DIR, "failed create download directory");
            return;
        } else {
            mState = State.STATE_STARTED;
            mLock.unlock();
        }
        notifyStateChanged();

        /*
         * 第一步：从服务器下载文件
         */
        int errCode = downloadFile();
        // The step has already set its state and notified listeners. Here only the reason is
        // logged and the run flag cleared.
        if (errCode != Error.ERROR_SUCCESS) {
            if (errCode == Error.ERROR_DOWNLOAD_FILE_PAUSED) {
                log("download paused");
            } else if (errCode == Error.ERROR_DOWNLOAD_FILE_RETRY_OUT) {
                log("download retry out");
            } else if (errCode == Error.ERROR_DOWNLOAD_FILE_CONTENT_LENGTH_INVALID) {
                log("download content length invalid");
            }
            mLock.lock();
            mIsRun = false;
            mLock.unlock();
            return;
        }

        // If the destination already exists, for example a zip renamed by an earlier run that
        // paused during extraction, MD5 and rename are skipped and control goes straight to unzip.
        if (!mFileDst.exists()) {
            /*
             * 第二步：MD5校验
             */
            if (!TextUtils.isEmpty(mCheckMd5)) {
                errCode = checkFileMd5();
                if (errCode != Error.ERROR_SUCCESS) {
                    if (errCode == Error.ERROR_CHECK_MD5_PAUSED) {
                        log("md5 paused");
                    } else if (errCode == Error.ERROR_CHECK_MD5_FILE_NOT_EXIST) {
                        log("md5 file not exist");
                    } else if (errCode == Error.ERROR_CHECK_MD5_FAILED_COMPUTE) {
                        log("md5 compute failed");
                    } else if (errCode == Error.ERROR_CHECK_MD5_NOT_MATCH) {
                        log("md5 not match");
                    }
                    mLock.lock();
                    mIsRun = false;
                    mLock.unlock();
                    return;
                }
            }

            /*
             * 第三步：重命名文件
             */
            errCode = renameDownloadFile();
            if (errCode != Error.ERROR_SUCCESS) {
                if (errCode == Error.ERROR_DOWNLOAD_FILE_RENAME_FAILED) {
                    log("download rename failed");
                }
                mLock.lock();
                mIsRun = false;
                mLock.unlock();
                return;
            }
        }

        if (mFileUnzip != null) {
            /*
             * 第四步：解压文件
             */
            errCode = unzipFile();
            if (errCode != Error.ERROR_SUCCESS) {
                if (errCode == Error.ERROR_UNZIP_PAUSED) {
                    log("unzip paused");
                } else if (errCode == Error.ERROR_UNZIP_FILE_NOT_EXIST) {
                    log("unzip file not exist");
                } else if (errCode == Error.ERROR_UNZIP_CREATE_DIR_FAILED) {
                    log("unzip create dir failed");
                } else if (errCode == Error.ERROR_UNZIP_ERROR) {
                    log("unzip error");
                }  else if (errCode == Error.ERROR_UNZIP_HANDLE_CALLBACK) {
                    log("unzip error on handle callback");
                } else if (errCode == Error.ERROR_UNZIP_FAILED_CREATE_CHECK_FILE) {
                    log("unzip create check file failed");
                } else if (errCode == Error.ERROR_UNZIP_RENAME_FAILED) {
                    log("unzip rename failed");
                }
                mLock.lock();
                mIsRun = false;
                mLock.unlock();
                return;
            }
        }

        // This is reached only when every applicable step returned ERROR_SUCCESS.
        mLock.lock();
        mIsRun = false;
        mState = State.STATE_FINISHED;
        mLock.unlock();
        notifyStateChanged();
    }

    public void stopDownload() {
        mLock.lock();
        State s = mState;
        // Active states become PAUSING until the worker confirms, and a queued task becomes
        // PAUSED. NONE, FAILED, FINISHED, PAUSED and PAUSING keep their value.
        if (s.isPerformingDownload()) {
            s = State.STATE_PAUSING;
        } else if (s == State.STATE_WAITE_START) {
            s = State.STATE_PAUSED;
        }
        mState = s;
        mIsRun = false;
        // Setting mDownloadThread to null means that, if the worker has not reached runAfter's
        // check yet, it will not set mIsRun again. The interrupt can also cut short a blocking
        // call in the worker.
        if (mDownloadThread != null) {
            mDownloadThread.interrupt();
            mDownloadThread = null;
        }
        mLock.unlock();
        notifyStateChanged();
    }

    public void resetState() {
        mLock.lock();
        // Only the state is forced to NONE. Cache, destination and unzip files stay on disk, so
        // the next run may resume or skip steps based on them.
        mState = State.STATE_NONE;
        mIsRun = false;
        if (mDownloadThread != null) {
            mDownloadThread.interrupt();
            mDownloadThread = null;
        }
        mLock.unlock();
        notifyStateChanged();
    }

    public void startDownload(OnStateChangedListener... li) {
        // These defaults match the initial values of the retry fields.
        startDownload(3, 2, li);
    }

    public void startDownload(int maxMainUrlRetryCount, OnStateChangedListener... li) {
        startDownload(maxMainUrlRetryCount, 2, li);
    }

    public void startDownload(int maxMainUrlRetryCount, int maxAlternativeUrlRetryCount, OnStateChangedListener... li) {
        mLock.lock();
        // Negative counts are clamped to 0. A main count of 0 still makes one attempt on the main
        // URL. The fields are read by downloadFile, which fixes its attempt total when it starts.
        mMaxMainUrlRetryCount = Math.max(0, maxMainUrlRetryCount);
        mMaxAlternativeUrlRetryCount = Math.max(0, maxAlternativeUrlRetryCount);
        if (li != null) {
            for (OnStateChangedListener listener : li) {
                addOnStateChangedListener(listener);
            }
        }
        // A new worker is started only when none is recorded or the run flag is off. If this is
        // called twice before the first worker sets mIsRun, the second thread joins the first, and
        // the first, no longer current, returns without downloading.
        if (mDownloadThread == null || !mIsRun) {
            final Thread previous = mLastThread;
            // Each worker receives the previously started thread, so workers run one after another
            // even after stop and start in quick succession.
            mDownloadThread = new Thread(() -> runAfter(previous));
            mLastThread = mDownloadThread;
            mDownloadThread.start();
        }
        mLock.unlock();
    }

    // Waits for an earlier worker to exit, so two workers never share the cache files, then
    // restores the run flag if this thread is still the current worker.
    private void runAfter(Thread previous) {
        // Interrupts while joining are ignored and the join is repeated until the earlier worker
        // has ended.
        while (previous != null && previous.isAlive()) {
            try {
                previous.join();
            } catch (InterruptedException ignored) { }
        }
        mLock.lock();
        // Only the current worker sets the flag. A thread superseded by stopDownload, resetState
        // or a later start leaves it unchanged, so its run() reports the state and returns.
        if (mDownloadThread == Thread.currentThread()) {
            mIsRun = true;
        }
        mLock.unlock();
        run();
    }

    public void waitDownload() {
        mLock.lock();
        // A task that is already working keeps its state. Otherwise it is only marked as queued,
        // and no thread is started.
        if (mState.isPerformingDownload()) {
            mLock.unlock();
            return;
        }
        mState = State.STATE_WAITE_START;
        mLock.unlock();
        notifyStateChanged();
    }

    // Returns the manifest and every existing file it lists, minus any file listed in one of
    // otherManifests that passes checkUnzipFile. A manifest that fails the check yields only
    // itself if it exists, otherwise an empty array. File equality compares path names, so paths
    // must be written the same way to match.
    public static File[] getDeletableFiles(File manifestFile, File... otherManifests) {
        if (!DownloadFileTask.checkUnzipFile(manifestFile)) {
            if (manifestFile != null && manifestFile.exists())
                return new File[]{manifestFile};
            return new File[]{};
        }
        List<File> deleteableFiles = new ArrayList<>();
        deleteableFiles.add(manifestFile);

        try (BufferedReader reader = new BufferedReader(new FileReader(manifestFile))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int index = line.indexOf(":");
                if (index <= 0)
                    continue;
                File unzipFile = new File(line.substring(index + 1));
                if (unzipFile.exists() && !deleteableFiles.contains(unzipFile)) {
                    deleteableFiles.add(unzipFile);
                }
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }

        if (otherManifests != null && otherManifests.length != 0) {
            for (File manifest : otherManifests) {
                // Only manifests that pass checkUnzipFile can protect files. An incomplete or
                // missing one is skipped, and its files stay deletable.
                if (!DownloadFileTask.checkUnzipFile(manifest))
                    continue;
                try (BufferedReader reader = new BufferedReader(new FileReader(manifest))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        int index = line.indexOf(":");
                        if (index <= 0)
                            continue;
                        File unzipFile = new File(line.substring(index + 1));
                        deleteableFiles.remove(unzipFile);
                    }
                } catch (Exception e) {
                    LogUtils.e(e);
                }
            }
            // When other manifests were given, the list is returned after filtering. Otherwise the
            // unfiltered list below is returned.
            File[] files = new File[deleteableFiles.size()];
            deleteableFiles.toArray(files);
            return files;
        }

        File[] files = new File[deleteableFiles.size()];
        deleteableFiles.toArray(files);
        return files;
    }

}
