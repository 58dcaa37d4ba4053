package app.util;

import com.valrivel.lib_base.bean.Domain;

import app.view.AreaView;

import d.c.a.a.d.a_2;

public class DomainUtil {

    /**
     * 获取域名
     *
     * @return 当前域名，没有时返回null
     */
    public static Domain getCurrentDomain() {
        AreaView areaView = (AreaView) a_2.i().c("/router_module_area/service_area").J();
        // Returns null when the lookup yields no service or the service has no domain.
        if (areaView != null) {
            if (areaView.getDomain() != null) {
                return areaView.getDomain();
            }
        }

        return null;
    }
}
