package app.view;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * loadPrivacyVersion fetches the privacy terms' version and stores it as user_privacy_version.
 */
public interface ResultView extends IProvider {

    // 获取隐私协议版本
    void loadPrivacyVersion();
}
