/*
 * Sends events, errors and sign-in state to the Umeng SDK and attaches the signed-in user id to
 * crash reports. onSignIn stores the id in a field, and the crash callback registered by init
 * reads that field when it runs. Crash reports therefore carry whichever id was set most recently
 * before the crash.
 */
package app.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.umcrash.UMCrash;
import com.umeng.umcrash.UMCrashCallback;

import app.push.util.Logger2;

import java.util.Map;

public class UmengAnalytics implements AnalyticsBridge {

    /**
     * Created eagerly and shared. init and onSignIn must be called on this same object for the
     * crash callback to see the id.
     */
    public static UmengAnalytics instance = new UmengAnalytics();
    public String userId;

    public static UmengAnalytics getInstance() {
        return instance;
    }

    public static void reportError(Context context, String error) {
        MobclickAgent.reportError(context, error);
    }

    @Override
    public void logEvent(Context context, String eventId, Map<String, Object> map) {
        MobclickAgent.onEventObject(context, eventId, map);
    }

    @Override
    public void init(Context context, boolean isDebug) {
        UMConfigure.setLogEnabled(false);
        UMConfigure.setProcessEvent(true);  //支持多进程打点
        UMCrash.registerUMCrashCallback(new UMCrashCallback() {
            @Override
            public String onCallback() {
                Logger2.log("UMCrashCallback register name: " + userId);
                // With no id, the callback returns an empty string instead of a user line.
                if (!TextUtils.isEmpty(userId)) {
                    return "user_sso_id: " + userId;
                }
                return "";
            }
        });
    }

    @Override
    public void onSignIn(String s) {
        userId = s;
        MobclickAgent.onProfileSignIn(s);
        Logger2.log("UMCrashSdk onProfileSignIn name: " + userId);
    }

    @Override
    public void onSignOff() {
        // Only the Umeng profile is closed here; userId keeps its last value.
        MobclickAgent.onProfileSignOff();
    }
}
