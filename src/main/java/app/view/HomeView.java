package app.view;

import d.c.a.a.c.f.e_2;

/**
 * Implementations free page resources in release when the page is destroyed.
 */
public interface HomeView extends e_2 {

    /**
     * 页面销毁时，释放相关资源
     */
    void release();
}
