package app.util;

import com.valrivel.lib_base.bean.Domain;

import app.view.AreaView;

import com.alibaba.android.arouter.launcher.ARouter;

public class DomainUtil {

    /**
     * 获取域名
     *
     * @return 当前域名，没有时返回null
     */
    public static Domain getCurrentDomain() {
        AreaView areaView = (AreaView) ARouter.getInstance().build("/router_module_area/service_area").navigation();
        // Returns null when the lookup yields no service or the service has no domain.
        if (areaView != null) {
            if (areaView.getDomain() != null) {
                return areaView.getDomain();
            }
        }

        return null;
    }
}
