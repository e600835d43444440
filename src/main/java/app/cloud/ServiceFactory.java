/*
 * Builds and caches Retrofit clients and the service proxies they create. getService looks up a
 * proxy by interface class. On a miss it asks getRetrofit for the Retrofit of that base URL, which
 * wraps a client from createHttpClient carrying the interceptor and timeout. Both caches are
 * static and shared until clearCache empties them.
 */
package app.cloud;

import okhttp3.Interceptor;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

import okhttp3.OkHttpClient;

import retrofit2.converter.gson.GsonConverterFactory;

import retrofit2.Retrofit;

public class ServiceFactory {

    public static final Map<String, Retrofit> retrofitCache = new HashMap<>();
    /**
     * Keyed by interface class only: once a proxy exists, later calls get it back whatever link,
     * timeout or interceptor they pass.
     */
    public static final Map<Class, Object> serviceCache = new HashMap<>();

    public static void clearCache() {
        retrofitCache.clear();
        serviceCache.clear();
    }

    public static <T> T getService(String link, Class<T> tClass, long outTime, Interceptor manager) {
        T t = (T) serviceCache.get(tClass);
        if (t == null) {
            synchronized (serviceCache) {
                t = (T) serviceCache.get(tClass);
                if (t == null) {
                    t = getRetrofit(link, outTime, manager).create(tClass);
                    serviceCache.put(tClass, t);
                }
            }
        }
        return t;
    }

    /**
     * Uses a fixed timeout of 5000 ms, i.e. five seconds each for connect, read and write.
     */
    public static <T> T getServiceWithDefaultTimeout(String link, Class<T> tClass, Interceptor manager) {
        return getService(link, tClass, 5000, manager);
    }

    public static Retrofit getRetrofit(String link, long outTime, Interceptor manager) {
        // A fresh client is built on every call, but it is only used when no Retrofit is cached
        // for link.
        OkHttpClient client = createHttpClient(outTime, manager);
        Retrofit retrofit = retrofitCache.get(link);
        if (retrofit == null) {
            synchronized (retrofitCache) {
                retrofit = retrofitCache.get(link);
                if (retrofit == null) {
                    retrofit = new Retrofit.Builder()
                            .baseUrl(link)
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                            .client(client)
                            .build();
                    retrofitCache.put(link, retrofit);
                }
            }
        }
        return retrofit;
    }

    public static OkHttpClient createHttpClient(long outTime, Interceptor manager) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (manager != null) {
            builder.addInterceptor(manager);
        }
        // Zero or a negative value keeps the built-in OkHttp defaults of ten seconds each.
        if (outTime > 0) {
            builder.connectTimeout(outTime, TimeUnit.MILLISECONDS).writeTimeout(outTime, TimeUnit.MILLISECONDS).readTimeout(outTime, TimeUnit.MILLISECONDS);
        }
        return builder.build();
    }
}
