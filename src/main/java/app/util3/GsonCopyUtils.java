/*
 * Deep-copies an object by serializing it to JSON with Gson and parsing it back as the given Type;
 * any failure is printed and returns null.
 */
package app.util3;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * <pre>
 *     desc  : 深拷贝
 * </pre>
 */
public final class GsonCopyUtils {

  public GsonCopyUtils() {
    throw new UnsupportedOperationException("u can't instantiate me...");
  }

  public static <T> T copyViaJson(final T src, Type type) {
    T desc;
    try {
      Gson gson = new Gson();
      String json = gson.toJson(src);
      desc = gson.fromJson(json, type);
    } catch (Exception e) {
      e.printStackTrace();
      desc = null;
    }
    return desc;
  }
}
