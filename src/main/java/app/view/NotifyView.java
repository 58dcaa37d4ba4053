package app.view;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Load results arrive as success or failure callbacks with no payload.
 */
public interface NotifyView extends IProvider {

    // 加载成功
    void onSuccess();

    // 加载失败
    void onFailure();
}
