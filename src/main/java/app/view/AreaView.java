package app.view;

import com.valrivel.lib_base.bean.Domain;
import com.valrivel.lib_base.bean.SelectAreaDomainBean;

import d.c.a.a.c.f.e_2;
import e.a.z;

/**
 * getDomain may return null, and DomainUtil checks for that before using it.
 */
public interface AreaView extends e_2 {

    /**
     * 更新域名
     *
     * @param areaId 所选区域id
     */
    z<SelectAreaDomainBean> fetchAreaDomains(String areaId);

    /**
     * 获取当前域名
     */
    Domain getDomain();

    /**
     * 清理域名
     */
    void clear();
}
