/*
 * Null-safe emptiness checks for Java and Android container types, where null always counts as
 * empty and each NotEmpty method is the negation of its Empty counterpart. Alongside these sit
 * null-safe equality and hash helpers, a varargs null guard that throws, and a helper that
 * replaces null with a default. All members are static and hold no state, so call order never
 * matters.
 */
package app.util3;

import android.os.Build;
import android.util.LongSparseArray;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.SparseLongArray;

import androidx.annotation.RequiresApi;
import androidx.collection.SimpleArrayMap;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * <pre>
 *     desc  : 判空相关
 * </pre>
 */
public final class EmptyUtils {

  /**
   * The constructor is public but always throws, so an instance can never be created and the class
   * is used only through its static methods.
   */
  public EmptyUtils() {
    throw new UnsupportedOperationException("u can't instantiate me...");
  }

  /**
   * 判断两个对象是否相等
   */
  public static boolean equalsNullSafe(Object a, Object b) {
    // a == b covers both being null and the same reference; when only a is null the result is
    // false without calling equals, e.g. (null, null) gives true and (null, "x") gives false.
    return (a == b) || (a != null && a.equals(b));
  }

  /**
   * 获取哈希值
   */
  public static int hashCodeNullSafe(Object o) {
    // Null hashes to 0, so it never throws and stays consistent with equalsNullSafe treating two
    // nulls as equal.
    return o != null ? o.hashCode() : 0;
  }

  //判空
  @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
  public static boolean isLongSparseArrayEmpty(LongSparseArray sparseArray) {
    // The RequiresApi annotation makes lint demand an API-level check at call sites, because the
    // platform LongSparseArray does not exist on older devices.
    return sparseArray == null || sparseArray.size() == 0;
  }

  public static boolean isSparseArrayEmpty(SparseArray sparseArray) {
    return sparseArray == null || sparseArray.size() == 0;
  }

  public static boolean isSparseBooleanArrayEmpty(SparseBooleanArray sparseArray) {
    return sparseArray == null || sparseArray.size() == 0;
  }

  public static boolean isSparseIntArrayEmpty(SparseIntArray sparseArray) {
    return sparseArray == null || sparseArray.size() == 0;
  }

  @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
  public static boolean isSparseLongArrayEmpty(SparseLongArray sparseArray) {
    return sparseArray == null || sparseArray.size() == 0;
  }

  public static boolean isAndroidxLongSparseArrayEmpty(androidx.collection.LongSparseArray sparseArray) {
    return sparseArray == null || sparseArray.size() == 0;
  }

  public static boolean isSimpleArrayMapEmpty(SimpleArrayMap simpleArrayMap) {
    return simpleArrayMap == null || simpleArrayMap.isEmpty();
  }

  public static boolean isCharSequenceEmpty(CharSequence str) {
    // Only length counts, so a whitespace-only value such as " " is not empty.
    return str == null || str.toString().length() == 0;
  }

  /**
   * Checks run in order and return true at the first recognized type that is empty; a non-empty
   * container, or any non-null object of another type such as an Integer, falls through to false.
   */
  public static boolean isEmpty2(Object o) {
    if (o == null) {
      return true;
    }
    // Array.getLength also works on primitive arrays, so new int[0] and new String[0] both count
    // as empty.
    if (o.getClass().isArray() && Array.getLength(o) == 0) {
      return true;
    }
    if (o instanceof CharSequence && o.toString().length() == 0) {
      return true;
    }
    if (o instanceof Collection && ((Collection<?>) o).isEmpty()) {
      return true;
    }
    if (o instanceof Map && ((Map<?, ?>) o).isEmpty()) {
      return true;
    }
    if (o instanceof SimpleArrayMap && ((SimpleArrayMap<?, ?>) o).isEmpty()) {
      return true;
    }
    if (o instanceof SparseArray && ((SparseArray<?>) o).size() == 0) {
      return true;
    }
    if (o instanceof SparseBooleanArray && ((SparseBooleanArray) o).size() == 0) {
      return true;
    }
    if (o instanceof SparseIntArray && ((SparseIntArray) o).size() == 0) {
      return true;
    }
    // The SDK check comes first so that SparseLongArray is only tested on API levels that have the
    // class.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
            && o instanceof SparseLongArray
            && ((SparseLongArray) o).size() == 0) {
      return true;
    }
    if (o instanceof androidx.collection.LongSparseArray
            && ((androidx.collection.LongSparseArray<?>) o).size() == 0) {
      return true;
    }
    // This last check is returned directly, so any object that reaches it and is not an empty
    // platform LongSparseArray yields false.
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
            && o instanceof LongSparseArray
            && ((LongSparseArray<?>) o).size() == 0;
  }

  public static boolean isCollectionEmpty(Collection collection) {
    return collection == null || collection.isEmpty();
  }

  public static boolean isMapEmpty(Map map) {
    return map == null || map.isEmpty();
  }

  //判非空
  @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
  public static boolean isLongSparseArrayNotEmpty(LongSparseArray sparseArray) {
    // Because null counts as empty, every NotEmpty variant returns false for null.
    return !isLongSparseArrayEmpty(sparseArray);
  }

  public static boolean isSparseArrayNotEmpty(SparseArray sparseArray) {
    return !isSparseArrayEmpty(sparseArray);
  }

  public static boolean isSparseBooleanArrayNotEmpty(SparseBooleanArray sparseArray) {
    return !isSparseBooleanArrayEmpty(sparseArray);
  }

  public static boolean isSparseIntArrayNotEmpty(SparseIntArray sparseArray) {
    return !isSparseIntArrayEmpty(sparseArray);
  }

  @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
  public static boolean isSparseLongArrayNotEmpty(SparseLongArray sparseArray) {
    return !isSparseLongArrayEmpty(sparseArray);
  }

  public static boolean isAndroidxLongSparseArrayNotEmpty(androidx.collection.LongSparseArray sparseArray) {
    return !isAndroidxLongSparseArrayEmpty(sparseArray);
  }

  public static boolean isSimpleArrayMapNotEmpty(SimpleArrayMap simpleArrayMap) {
    return !isSimpleArrayMapEmpty(simpleArrayMap);
  }

  public static boolean isCharSequenceNotEmpty(CharSequence str) {
    return !isCharSequenceEmpty(str);
  }

  /**
   * True for any non-null object of an unrecognized type, e.g. isNotEmpty(0) is true.
   */
  public static boolean isNotEmpty(Object o) {
    return !isEmpty2(o);
  }

  public static boolean isCollectionNotEmpty(Collection collection) {
    return !isCollectionEmpty(collection);
  }

  public static boolean isMapNotEmpty(Map map) {
    return !isMapEmpty(map);
  }

  //判null且抛异常
  public static void requireAllNonNull(Object... objects) {
    // Passing (Object[]) null throws here; a call with no arguments passes, since the loop has
    // nothing to check.
    if (objects == null) throw new NullPointerException();
    for (Object o : objects) {
      // Throws at the first null without saying which argument was null.
      if (o == null) throw new NullPointerException();
    }
  }

  //空值转默认值
  public static <T> T nullToDefault(final T check, final T defValue) {
    // Only null is replaced; an empty collection or string is returned unchanged.
    return check == null ? defValue : check;
  }
}
