package com.solrino.area.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valrivel.common.network.error.CostomBizException;
import com.valrivel.lib_base.bean.Domain;
import com.valrivel.lib_base.bean.SelectAreaDomainBean;
import com.valrivel.lib_base.global.SPKeyGlobal;

import app.data.remote.api.ApiService;
import app.login.portal.PortalKeys;
import app.network.NetworkManager;
import app.storage.MmkvHelper;
import app.util3.JsonUtils;
import app.view.AreaView;
import io.reactivex.Observable;

/**
 * The area service: the current area domain (MMKV sp_domain_detail, kept by the login's domain
 * lookup and by fetchAreaDomains), which every portal call and page address is built on.
 */
@Route(path = "/router_module_area/service_area")
public class AreaServiceImpl implements AreaView {
    @Override
    public void init(Context context) {
    }

    /**
     * Looks the area's domain up; on success it becomes the current domain and the portal's
     * address, otherwise the server's message comes back as the error.
     */
    @Override
    public Observable<SelectAreaDomainBean> fetchAreaDomains(String areaId) {
        return ApiService.getInstance().getAreaDomain(areaId).doOnNext(bean -> {
            if (!"200".equals(bean.getCode()) || bean.getData() == null || bean.getData().getDomains() == null) {
                throw new CostomBizException(bean.getCode(), bean.getMessage());
            }
            Domain domain = bean.getData().getDomains();
            MmkvHelper.putString4(SPKeyGlobal.SP_DOMAIN_DETAIL, JsonUtils.toJson(domain));
            NetworkManager.registerDomain(PortalKeys.PORTAL_URL_KEY, domain.getPortal_url());
        });
    }

    @Override
    public Domain getDomain() {
        return JsonUtils.fromJson(MmkvHelper.getString2(SPKeyGlobal.SP_DOMAIN_DETAIL, ""), Domain.class);
    }

    @Override
    public void clear() {
        MmkvHelper.remove4(SPKeyGlobal.SP_DOMAIN_DETAIL);
    }
}
