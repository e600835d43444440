/*
 * Stand-in for Qiniu's UploadManager. The served Qiniu SDKs (7.x) don't make public the
 * UploadOptions.defaultOptions() that the app calls, and they upload to Qiniu's own hosts, which
 * can't be had here. This one uploads to the storage that issued the upload token,
 * as the real SDK finds its upload host from the token: such a token is "credential:upload URL"
 * (the URL Base64url-encoded), and the file is PUT to the upload URL followed by its key, with
 * the credential in the Authorization header. standin.cloud.CloudBackend issues such tokens and
 * keeps what it receives. OkHttp does the HTTP.
 */
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UploadManager {
    private final OkHttpClient client = new OkHttpClient();

    /** Uploads the file under the key, blocking until the storage answers. */
    public ResponseInfo syncPut(File file, String key, String token, UploadOptions options) {
        int split = token == null ? -1 : token.lastIndexOf(':');
        if (split < 0) return new ResponseInfo(-1, "invalid token");
        String url = new String(Base64.getUrlDecoder().decode(token.substring(split + 1)), StandardCharsets.UTF_8);
        Request request = new Request.Builder()
                .url(url + key)
                .header("Authorization", token.substring(0, split))
                .put(RequestBody.create(MediaType.get("application/octet-stream"), file))
                .build();
        try (Response response = client.newCall(request).execute()) {
            return new ResponseInfo(response.code(), response.isSuccessful() ? null : response.body().string());
        } catch (Exception e) {
            return new ResponseInfo(-1, String.valueOf(e));
        }
    }
}
