package app.view;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * UI config calls: checkConfigVersion takes the platform code and checks the config's version;
 * fetchFullConfig fetches the full config.
 */
public interface BindView extends IProvider {
    void checkConfigVersion(String platformCode);
    void fetchFullConfig();
}
