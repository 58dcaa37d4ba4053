package app.login.api;

import com.solrino.login.bean.ApkUrlBean;
import com.valrivel.lib_base.bean.VersionInfoDetail;

import e.a.z;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface AppVersionApi {
    /**
     * Both endpoints use yjt_root_url rather than portal_url.
     */
    @GET("/gw/appmn/appVersion/getAppFile")
    @Headers({"Domain-Name: yjt_root_url", "Content-Type: application/json"})
    z<ApkUrlBean> getAppFile(@Query("id") String id);

    @GET("/gw/appmn/appVersion/queryAppVersion")
    @Headers({"Domain-Name: yjt_root_url", "Content-Type: application/json"})
    z<VersionInfoDetail> queryAppVersion(@Query("code") String code, @Query("type") String type, @Query("platCode") String platCode, @Query("areaCode") String areaCode);
}
