package app.view;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Login state check only; returns true when a user is logged in.
 */
public interface AccountView extends IProvider {

    /**
     * 检测是否已登录
     */
    boolean isLoggedIn();
}
