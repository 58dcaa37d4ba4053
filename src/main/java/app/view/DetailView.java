package app.view;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * checkVersion takes the app's code and looks for a newer version of the app.
 */
public interface DetailView extends IProvider {

    // 检查新版本
    void checkVersion(String appCode);
}
