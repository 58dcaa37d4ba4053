package app.view;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Guest check only; returns true when the signed-in user is a guest, with no school or class info.
 */
public interface AccountView extends IProvider {

    /**
     * 检测是否为游客
     */
    boolean isGuest();
}
