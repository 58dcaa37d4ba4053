package app.view;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Bind page callbacks: showToast gives feedback and finishPage closes the page.
 */
public interface BindView extends IProvider {
    void showToast(String message);
    void finishPage();
}
