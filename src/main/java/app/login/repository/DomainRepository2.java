package app.login.repository;

import android.text.TextUtils;

import com.valrivel.common.network.error.CostomBizException;
import com.valrivel.lib_base.base.BaseApplication;
import com.valrivel.lib_base.bean.Domain;
import com.valrivel.lib_base.global.SPKeyGlobal;

import app.login.api.NationalDomainApi;
import app.login.portal.PortalKeys;
import app.network.NetworkManager;
import app.storage.MmkvHelper;
import app.util3.JsonUtils;
import io.reactivex.Observable;

import java.util.HashMap;

/**
 * Finds the area domain a login goes to: the area the user chose (when asked for), the domain
 * already found for the same account (while the cache is on), or the national lookup on the
 * app's server, whose domain becomes the current one (sp_domain_detail, read by the area service).
 */
public class DomainRepository2 implements DomainRepository {
    public static volatile DomainRepository2 instance;
    /** Off after a failed login, so the next try asks the server again. */
    public boolean cacheEnabled = true;

    public static DomainRepository2 getInstance() {
        if (instance == null) {
            synchronized (DomainRepository2.class) {
                if (instance == null) {
                    instance = new DomainRepository2();
                }
            }
        }
        return instance;
    }

    /**
     * Points national_portal_url and yjt_root_url at the app's server, read on each call since the
     * server setting may change.
     */
    public static void registerServerUrls() {
        String url = BaseApplication.getServerUrl();
        NetworkManager.registerDomain(PortalKeys.NATIONAL_PORTAL_URL_KEY, url);
        NetworkManager.registerDomain(PortalKeys.YJT_ROOT_URL_KEY, url);
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    @Override
    public Observable<Domain> getDomain(String unionId, boolean useChosenArea) {
        return lookup(unionId, useChosenArea, true);
    }

    @Override
    public Observable<Domain> getNationalDomain(String account, boolean useChosenArea) {
        return lookup(account, useChosenArea, false);
    }

    /**
     * Drops the current domain, so the next login looks it up again.
     */
    public void resetPortalUrl() {
        MmkvHelper.remove4(SPKeyGlobal.SP_DOMAIN_DETAIL);
    }

    private Observable<Domain> lookup(String key, boolean useChosenArea, boolean byWeixin) {
        Domain chosen = JsonUtils.fromJson(MmkvHelper.getString2(SPKeyGlobal.SP_DOMAIN_DETAIL_TEMPORARY, ""), Domain.class);
        if (useChosenArea && chosen != null) {
            return Observable.just(chosen);
        }
        Domain stored = JsonUtils.fromJson(MmkvHelper.getString2(SPKeyGlobal.SP_DOMAIN_DETAIL, ""), Domain.class);
        if (cacheEnabled && stored != null && !TextUtils.isEmpty(key) && key.equals(stored.getLoginAccount())) {
            return Observable.just(stored);
        }
        registerServerUrls();
        HashMap<String, String> query = new HashMap<>();
        query.put(byWeixin ? "unionId" : "account", key);
        NationalDomainApi api = NetworkManager.createService(NationalDomainApi.class);
        return (byWeixin ? api.loginWeixinStudentParentDomain(query) : api.loginStudentParentDomain(query)).map(bean -> {
            if (!"200".equals(bean.getCode()) || bean.getData() == null || bean.getData().getDomains() == null) {
                throw new CostomBizException(bean.getCode(), bean.getMessage());
            }
            Domain domain = bean.getData().getDomains();
            domain.setLoginAccount(key);
            MmkvHelper.putString4(SPKeyGlobal.SP_DOMAIN_DETAIL, JsonUtils.toJson(domain));
            return domain;
        });
    }
}
