/*
 * Declares the area service that DomainUtil fetches through the router to read the current domain.
 * It also offers calls to fetch an area's domains and to clear them.
 */
package app.view;

import com.valrivel.lib_base.bean.Domain;
import com.valrivel.lib_base.bean.SelectAreaDomainBean;

import com.alibaba.android.arouter.facade.template.IProvider;
import io.reactivex.Observable;

public interface AreaView extends IProvider {

    /**
     * 更新域名
     *
     * @param areaId 所选区域id
     */
    Observable<SelectAreaDomainBean> fetchAreaDomains(String areaId);

    /**
     * 获取当前域名
     */
    Domain getDomain();

    /**
     * 清理域名
     */
    void clear();
}
