/*
 * Shared base for response beans: it parses JSON into a given class and renders any subclass as
 * JSON, both through one lazily created Gson instance.
 */
package link.zhidou.appdata.bean;

import com.google.gson.Gson;

import androidx.annotation.NonNull;

public class BaseResp {
    private static Gson gson;

    public static <T> T from(String json, Class<T> clazz) {
        return getGson().fromJson(json, clazz);
    }

    public static Gson getGson() {
        if (null == gson) {
            gson = new Gson();
        }
        return gson;
    }
    @NonNull
    @Override
    public String toString() {
        return getGson().toJson(this);
    }
}
