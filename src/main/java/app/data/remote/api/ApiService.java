package app.data.remote.api;

import com.valrivel.lib_base.bean.SelectArea;
import com.valrivel.lib_base.bean.SelectAreaDomainBean;

import app.login.portal.PortalKeys;
import app.login.repository.DomainRepository2;
import app.network.NetworkManager;
import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * The area service's calls, on the app's server (registered as national_portal_url): the areas
 * under a parent area ("0" for the top level) and an area's domain.
 */
public class ApiService {
    public static volatile ApiService instance;

    public static ApiService getInstance() {
        if (instance == null) {
            synchronized (ApiService.class) {
                if (instance == null) {
                    instance = new ApiService();
                }
            }
        }
        return instance;
    }

    public Observable<SelectArea> getAreaList(String parentId) {
        return api().getAreaList(parentId);
    }

    public Observable<SelectAreaDomainBean> getAreaDomain(String areaId) {
        return api().getAreaDomain(areaId);
    }

    private AreaApi api() {
        DomainRepository2.registerServerUrls();
        return NetworkManager.createService(AreaApi.class);
    }

    public interface AreaApi {
        @GET("/gw/areaapi/v1/areas")
        @Headers({"Domain-Name: " + PortalKeys.NATIONAL_PORTAL_URL_KEY})
        Observable<SelectArea> getAreaList(@Query("parentId") String parentId);

        @GET("/gw/areaapi/v1/areas/domain")
        @Headers({"Domain-Name: " + PortalKeys.NATIONAL_PORTAL_URL_KEY})
        Observable<SelectAreaDomainBean> getAreaDomain(@Query("areaId") String areaId);
    }
}
