/*
 * Stand-in for Qiniu's ResponseInfo (see storage/UploadManager): how an upload went.
 */
package com.qiniu.android.http;

public class ResponseInfo {
    /** The HTTP status, or -1 when no answer came. */
    public final int statusCode;
    /** Why the upload failed, or null. */
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }

    @Override
    public String toString() {
        return "ResponseInfo{statusCode=" + statusCode + ", error=" + error + '}';
    }
}
