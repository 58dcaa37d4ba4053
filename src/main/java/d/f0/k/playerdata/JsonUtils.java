/*
 * Null-tolerant readers for org.json values that log instead of throwing. When the container is
 * null, each returns a fallback: an empty array or object, an empty string, 0, 0.0 or false.
 * Otherwise each delegates to an opt method, except getJsonObjectAt, and that method's own default
 * applies for missing keys.
 */
package d.f0.k.playerdata;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.push.util.Logger2;

public class JsonUtils {
    public static final String TAG = "JSONUtils";

    /***
     * 获取JSONArray 中的指定的JSONArray
     **/
    public static JSONArray getJsonArrayAt(JSONArray jsonArray, int index) {
        // A missing index or non-array element makes optJSONArray return null, which replaces the
        // empty default, so callers still get null in that case.
        JSONArray results = new JSONArray();
        try {
            if (jsonArray == null) {
                return results;
            }
            results = jsonArray.optJSONArray(index);
        } catch (Exception e) {
            Logger2.w(e.getLocalizedMessage());
        }
        return results;
    }

    /***
     * 获取JSONObject中的指定JSONArray
     **/
    public static JSONArray getJsonArray(JSONObject obj, String key) {
        JSONArray results = new JSONArray();
        try {
            if (obj == null) {
                return results;
            }
            // As above, an absent key or non-array value returns null rather than the empty array;
            // in ScoreParser that makes details.length() throw into its catch.
            results = obj.optJSONArray(key);
        } catch (Exception e) {
            Logger2.w(e.getLocalizedMessage());
        }
        return results;
    }


    /**
     * 获取JSONArray中的指定JSONObject
     **/
    public static JSONObject getJsonObjectAt(JSONArray jsonArray, int index) {
        JSONObject objResult = new JSONObject();
        try {
            if (jsonArray == null) {
                return objResult;
            }
            // This uses getJSONObject, so an out-of-range index or non-object element throws
            // JSONException and yields a fresh empty object instead of null.
            return jsonArray.getJSONObject(index);
        } catch (JSONException e) {
            e.printStackTrace();
            return objResult;
        }
    }


    /**
     * 获取指定JSONObject中指定key的JSONObject
     **/
    public static JSONObject getJsonObject(JSONObject obj, String key) {
        JSONObject results = new JSONObject();
        try {
            if (obj == null) {
                return results;
            }
            // optJSONObject returns null for an absent key; the getters below accept that null and
            // fall back to defaults, so a missing fluency object gives 0 for all three fluency
            // values.
            results = obj.optJSONObject(key);
        } catch (Exception e) {
            Logger2.w(e.getLocalizedMessage());
        }
        return results;
    }

    /**
     * 获取指定key的string
     **/
    public static String getString(JSONObject obj, String key) {
        String result = "";
        try {
            if (obj == null) {
                return result;
            }
            // optString turns a missing key into an empty string and converts non-string values to
            // their text.
            result = obj.optString(key);
        } catch (Exception e) {
            Logger2.w(e.getLocalizedMessage());
        }
        return result;
    }

    /**
     * 获取指定key的int值
     **/
    public static int getInt(JSONObject obj, String key) {
        int result = 0;
        try {
            if (obj == null) {
                return result;
            }
            // optInt coerces numbers and numeric strings, truncating 2.9 to 2; missing or
            // non-numeric values give 0.
            result = obj.optInt(key);
        } catch (Exception e) {
            Logger2.w(e.getLocalizedMessage());
        }
        return result;
    }

    /**
     * 获取指定key的double值
     **/
    public static double getDouble(JSONObject obj, String key) {
        double result = 0.0;
        try {
            if (obj == null) {
                return result;
            }
            // optDouble returns NaN, not 0.0, for a missing or non-numeric key; the 0.0 default
            // only covers a null object.
            result = obj.optDouble(key);
        } catch (Exception e) {
            Logger2.w(e.getLocalizedMessage());
        }
        return result;
    }

    /**
     * 获取指定key 的Boolean 值
     **/
    public static boolean getBoolean(JSONObject obj, String key) {
        boolean result = false;
        try {
            if (obj == null) return result;
            // optBoolean accepts booleans and the strings "true" or "false" in any case; other
            // values give false.
            result = obj.optBoolean(key);
        } catch (Exception e) {
            Logger2.w(e.getLocalizedMessage());
        }
        return result;
    }

}
