/*
 * Keeps brasavex data under two MMKV string keys and reaches the brasavex service through ARouter.
 * needsBrasaVexSync and clearBrasaVexCache read and drop the same two keys, so a sync check right
 * after a clear reports true. The two service methods look the service up again on every call and
 * forward to it.
 */
package app.config.cache;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;

import app.storage.MmkvHelper;
import app.view.HealthView;

/**
 * Description : brasavex 缓存与服务调用
 *
 */
public class BrasaVexHelper {


    public static volatile BrasaVexHelper instance;

    public static BrasaVexHelper getInstance() {
        if (instance == null) {
            synchronized (BrasaVexHelper.class) {
                if (instance == null) {
                    instance = new BrasaVexHelper();
                }
            }
        }
        return instance;
    }


    /**
     * True when either key is missing or empty, so data stored under only one key still asks for a
     * sync.
     */
    public boolean needsBrasaVexSync() {
        return TextUtils.isEmpty(MmkvHelper.getString("sp_brasavex_ALL_data", ""))
                || TextUtils.isEmpty(MmkvHelper.getString("sp_brasavex_host_data", ""));
    }

    public void clearBrasaVexCache() {
        // Removes both keys only when at least one of them holds a value; when both are already
        // empty, nothing is touched.
        if (!TextUtils.isEmpty(MmkvHelper.getString("sp_brasavex_ALL_data", ""))
                || !TextUtils.isEmpty(MmkvHelper.getString("sp_brasavex_host_data", ""))) {
            MmkvHelper.remove("sp_brasavex_host_data");
            MmkvHelper.remove("sp_brasavex_ALL_data");

        }
    }

    public void setBrasaVexVisible(boolean visible) {
        HealthView healthService = (HealthView) ARouter.getInstance().build("/router_module_brasavex/service_brasavex").navigation();
        healthService.setEnabled(visible);
    }

    public void refreshBrasaVex() {
        HealthView healthService = (HealthView) ARouter.getInstance().build("/router_module_brasavex/service_brasavex").navigation();
        healthService.onLoadComplete();
    }
}
