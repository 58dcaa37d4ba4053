/*
 * Interface whose two methods each take the Application and return a boolean.
 */
package app.push.api;

import android.app.Application;

/**
 * 推送启动入口。
 */
public interface PushCallback {

    boolean initialize(Application application);
    boolean isEnabled(Application application);
}
