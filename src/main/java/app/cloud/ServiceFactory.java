package app.cloud;

import bf.z_2;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import oh.g_2;

import okhttp3.OkHttpClient;

import ph.a_2;

import retrofit2.Retrofit;

/**
 * Keeps one Retrofit per base URL and one service proxy per interface class. Both stay until
 * clearCache empties them.
 */
public class ServiceFactory {

    public static final Map<String, Retrofit> retrofitCache = new HashMap<>();
    /**
     * Keyed by interface class alone. Once a class is cached, later calls get the same proxy
     * whatever link, timeout or manager they pass.
     */
    public static final Map<Class, Object> serviceCache = new HashMap<>();

    public static void clearCache() {
        retrofitCache.clear();
        serviceCache.clear();
    }

    /**
     * link, outTime and manager only take effect on the first call for tClass. Call clearCache to
     * rebuild with new values.
     */
    public static <T> T getService(String link, Class<T> tClass, long outTime, z_2 manager) {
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

    public static <T> T getServiceWithDefaultTimeout(String link, Class<T> tClass, z_2 manager) {
        // 5000 ms gives a five-second timeout.
        return getService(link, tClass, 5000, manager);
    }

    public static Retrofit getRetrofit(String link, long outTime, z_2 manager) {
        // A new client is built on every call but used only when no Retrofit is cached for link. A
        // cached instance keeps the client it was first built with.
        OkHttpClient client = createHttpClient(outTime, manager);
        Retrofit retrofit = retrofitCache.get(link);
        if (retrofit == null) {
            synchronized (retrofitCache) {
                retrofit = retrofitCache.get(link);
                if (retrofit == null) {
                    retrofit = new Retrofit.Builder()
                            .baseUrl(link)
                            .b(a_2.f())
                            .a(g_2.d())
                            .j(client)
                            .build();
                    retrofitCache.put(link, retrofit);
                }
            }
        }
        return retrofit;
    }

    public static OkHttpClient createHttpClient(long outTime, z_2 manager) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (manager != null) {
            builder.c(manager);
        }
        // A zero or negative outTime leaves all three settings at OkHttp defaults. For example,
        // 5000 sets each to five seconds.
        if (outTime > 0) {
            builder.k(outTime, TimeUnit.MILLISECONDS).R0(outTime, TimeUnit.MILLISECONDS).j0(outTime, TimeUnit.MILLISECONDS);
        }
        return builder.build();
    }
}
