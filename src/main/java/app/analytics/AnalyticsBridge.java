/*
 * Contract for analytics back ends: logging named events with attributes, setup, and tracking
 * sign-in and sign-off.
 */
package app.analytics;

import android.content.Context;

import java.util.Map;

public interface AnalyticsBridge {

    void logEvent(Context context, String eventId, Map<String, Object> map);

    void init(Context context, boolean isDebug);

    void onSignIn(String userId);

    void onSignOff();
}
