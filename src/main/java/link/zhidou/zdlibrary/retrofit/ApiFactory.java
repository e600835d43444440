/*
 * Builds a new OkHttpClient with the given connect, read and write timeouts in milliseconds; each
 * call yields a separate client.
 */
package link.zhidou.zdlibrary.retrofit;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class ApiFactory {

    public static OkHttpClient getOkHttpClient(long connectTimeoutMs, long readTimeoutMs, long writeTimeoutMs) {
        return new OkHttpClient.Builder()
                .connectTimeout(connectTimeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeoutMs, TimeUnit.MILLISECONDS)
                .writeTimeout(writeTimeoutMs, TimeUnit.MILLISECONDS)
                .build();
    }
}
