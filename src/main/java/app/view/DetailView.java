package app.view;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * showMessage receives ready-made text to display.
 */
public interface DetailView extends IProvider {

    // 显示给定的消息
    void showMessage(String message);
}
