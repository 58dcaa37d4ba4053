/*
 * Persists the log config as a Gson-serialized FlagValue under one MMKV key and reads it back.
 * saveConfig writes and commits at once. loadConfig returns null when nothing was saved or the
 * stored JSON fails to parse, logging only the parse error.
 */
package push.user.impl;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import lanvavan.core.api.LogConfigApi;
import app.push.model.FlagValue;
import app.push.util.Logger2;
import app.push.util.MmkvUtils;

/**
 * 日志配置的存取
 */
public class LogConfigApiImpl implements LogConfigApi {
    /**
     * 存取日志配置的KEY
     */
    public static final String LOG_CONFIG_KEY = "push_log_config_key";

    @Override
    public void saveConfig(Context context, boolean isFileLog, String fileKey) {
        // Gson leaves null fields out by default, so a null key is saved as empty to keep the
        // field in the JSON.
        if (fileKey == null) {
            fileKey = "";
        }
        String value = new Gson().toJson(new FlagValue(isFileLog, fileKey));
        MmkvUtils.putString(LOG_CONFIG_KEY, value);
        MmkvUtils.commit();
    }

    @Override
    public FlagValue loadConfig(Context context) {
        try {
            String config = MmkvUtils.getString(LOG_CONFIG_KEY, "");
            if (!TextUtils.isEmpty(config)) {
                return new Gson().fromJson(config, FlagValue.class);
            }
        } catch (Exception e) {
            Logger2.error("error in getConfig:" + e.getMessage());
        }
        return null;
    }
}
