/*
 * Methods a page exposes to control its title bar, loading and empty states, refresh, load-more
 * and cancelability, and to provide its Context.
 */
package app.ui.contract;

import android.content.Context;

/**
 * 页面控制器
 */
public interface PageController {
    public void setTitleBarVisible(boolean isVisible);

    public void showLoading();

    public void hideLoading();

    public void showEmpty();

    public void setRefreshEnabled(boolean enabled);

    public void refresh();

    public void setLoadMoreEnabled(boolean enabled);

    public Context getContext();

    public void setCancelable(boolean flag);
}
