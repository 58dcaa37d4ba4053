package app.util3;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson helpers. Parse failures are left to the caller's own try/catch.
 */
public class JsonUtils {
    public static final Gson GSON = new Gson();

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    public static String toJson(Object obj, Type type) {
        return GSON.toJson(obj, type);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static <T> T fromJsonType(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
