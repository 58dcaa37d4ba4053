/*
 * Router provider interface exposing a refresh call and the current token string.
 */
package app.view;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface MineView extends IProvider {

    /**
     * 刷新
     */
    void refresh();

    /**
     * 获取token
     */
    String getToken();
}
