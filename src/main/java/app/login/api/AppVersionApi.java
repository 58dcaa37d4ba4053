/*
 * Retrofit declarations for the version check: queryAppVersion fetches version details from four
 * query values, and getAppFile fetches a file record by id.
 */
package app.login.api;

import com.solrino.login.bean.ApkUrlBean;
import com.valrivel.lib_base.bean.VersionInfoDetail;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface AppVersionApi {
    @GET("/gw/appmn/appVersion/getAppFile")
    @Headers({"Domain-Name: yjt_root_url", "Content-Type: application/json"})
    Observable<ApkUrlBean> getAppFile(@Query("id") String id);

    @GET("/gw/appmn/appVersion/queryAppVersion")
    @Headers({"Domain-Name: yjt_root_url", "Content-Type: application/json"})
    Observable<VersionInfoDetail> queryAppVersion(@Query("code") String code, @Query("type") String type, @Query("platCode") String platCode, @Query("areaCode") String areaCode);
}
