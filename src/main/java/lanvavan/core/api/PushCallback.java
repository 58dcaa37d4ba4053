/*
 * Declares callbacks for foreground changes and incoming messages; both may throw.
 */
package lanvavan.core.api;

import android.content.Context;

public interface PushCallback {
    void notifyState(Context context, boolean foreground) throws Exception;

    void notifyMessage(String message) throws Exception;
}
