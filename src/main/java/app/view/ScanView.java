package app.view;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The only callback is onRefresh, and it carries no data.
 */
public interface ScanView extends IProvider {

    // 刷新界面
    void onRefresh();
}
