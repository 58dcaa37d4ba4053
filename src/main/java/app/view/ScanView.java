package app.view;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The only call is refreshMessages, and it carries no data.
 */
public interface ScanView extends IProvider {

    // 刷新消息
    void refreshMessages();
}
