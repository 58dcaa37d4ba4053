/*
 * Router provider interface with an enabled switch and a load-complete callback.
 */
package app.view;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface HealthView extends IProvider {

    void setEnabled(boolean enabled);

    void onLoadComplete();
}
