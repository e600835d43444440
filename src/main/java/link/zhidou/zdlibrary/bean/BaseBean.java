package link.zhidou.zdlibrary.bean;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

/**
 * Base of the JSON beans: one shared Gson, and toString() gives the bean as JSON.
 */
public class BaseBean {
    private static Gson gson;

    public static Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return getGson().fromJson(json, clazz);
    }

    @NonNull
    @Override
    public String toString() {
        return getGson().toJson(this);
    }
}
