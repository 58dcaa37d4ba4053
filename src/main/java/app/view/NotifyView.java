package app.view;

import d.c.a.a.c.f.e_2;

/**
 * Load results arrive as success or failure callbacks with no payload.
 */
public interface NotifyView extends e_2 {

    // 加载成功
    void onSuccess();

    // 加载失败
    void onFailure();
}
