package app.view;

import d.c.a.a.c.f.e_2;

/**
 * Login state check only; returns true when a user is logged in.
 */
public interface AccountView extends e_2 {

    /**
     * 检测是否已登录
     */
    boolean isLoggedIn();
}
