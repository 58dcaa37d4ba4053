/*
 * Router provider interface with a single cleanup call, release.
 */
package app.view;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface HomeView extends IProvider {

    /**
     * 页面销毁时，释放相关资源
     */
    void release();
}
