/*
 * Declares saving and loading of the log config, a flag plus a key string.
 */
package lanvavan.core.api;

import android.content.Context;

import app.push.model.FlagValue;

/**
 * 日志公共操作Api
 */
public interface LogConfigApi {

    void saveConfig(Context context, boolean isFileLog, String fileKey);

    FlagValue loadConfig(Context context);
}
