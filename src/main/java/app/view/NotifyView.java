package app.view;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The platform service: loadPlatformConfig fetches the platform config; clearPlatformCache clears
 * the cached stage and platform data.
 */
public interface NotifyView extends IProvider {

    // 加载平台配置
    void loadPlatformConfig();

    // 清除学段和平台缓存
    void clearPlatformCache();
}
