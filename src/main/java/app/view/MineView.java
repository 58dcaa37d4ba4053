package app.view;

import d.c.a.a.c.f.e_2;

/**
 * Page contract with a refresh action and access to the token string.
 */
public interface MineView extends e_2 {

    /**
     * 刷新
     */
    void refresh();

    /**
     * 获取token
     */
    String getToken();
}
