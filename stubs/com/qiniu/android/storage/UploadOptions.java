/*
 * Stand-in for Qiniu's UploadOptions (see UploadManager): the default options are the only ones
 * callers use, and they change nothing.
 */
package com.qiniu.android.storage;

public class UploadOptions {
    public static UploadOptions defaultOptions() {
        return new UploadOptions();
    }
}
