/*
 * Formats error details as JSON strings and hands them to UMCrash as custom logs. General errors
 * are built by buildErrorJson inside a Handler post. HTTP errors are built by buildHttpErrorJson
 * and logged at once under the NETWORK_ERROR_CODE type.
 */
package app.umeng.share;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.umcrash.UMCrash;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 崩溃信息上报
 */
public class CrashReporter {

    public static String buildErrorLog(String errorMsg, String errorType, String userId) {
        return buildErrorJson(errorMsg, errorType, userId);
    }

    /**
     * Omits userId when it is null or empty. With errorMsg "timeout", errorType "5" and userId ""
     * the result is {"errortType":"5","errorMsg":"timeout"}, and a JSONException yields an empty
     * string.
     */
    public static String buildErrorJson(String errorMsg, String errorType, String userId) {
        JSONObject object = new JSONObject();
        try {
            if (!TextUtils.isEmpty(userId)){
                object.put("userId",userId);
            }
            object.put("errortType", errorType);
            object.put("errorMsg", errorMsg);
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String buildHttpErrorJson(int errorCode, String requestUrl,String userId) {
        JSONObject object = new JSONObject();
        try {
            if (!TextUtils.isEmpty(userId)){
                object.put("userId",userId);
            }
            object.put("errorCode", errorCode);
            object.put("requestUrl", requestUrl);
            object.put("typeName", "网络请求错误");
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void reportHttpError(int errorCode, String errorUrl) {
        // The empty userId keeps the userId key out, so a 404 produces only errorCode 404,
        // requestUrl and the fixed typeName.
        String message = buildHttpErrorJson(errorCode, errorUrl,"");
        Log.d("umeng::report message::", message);
        UMCrash.generateCustomLog(message, String.valueOf(CrashCode.NETWORK_ERROR_CODE));
    }

    public static void reportError(final String errorMsg, final int errorType) {
        reportErrorForUser(errorMsg, errorType, "");
    }

    public static void reportErrorForUser(final String errorMsg, final int errorType, final String userId) {
        // new Handler() binds to the calling thread's Looper, so the log is generated later, when
        // that thread processes its queue.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // The numeric errorType is turned into a string twice, once inside the JSON and
                // once as the log type, so 7 becomes "7" in both.
                UMCrash.generateCustomLog(buildErrorLog(errorMsg, String.valueOf(errorType), userId), String.valueOf(errorType));
            }
        });
    }

    public static class CrashCode {
        /**
         * 网络错误
         */
        public static final int NETWORK_ERROR_CODE = 1001;
    }
}
