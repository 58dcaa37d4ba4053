package app.main.remote.api;

import com.solrino.module_main.bean.AppInfo;
import com.solrino.module_main.bean.AuditDataBean;
import com.solrino.module_main.bean.CheckPasswordResult;
import com.solrino.module_main.bean.PicInfoList;
import com.solrino.module_main.bean.RecommentResult;
import com.valrivel.lib_base.bean.BaseRequestBean;
import com.valrivel.lib_base.bean.ViewVersionBean;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * The portal gateway's calls of the main screen: password strength, a guest's join-class audit,
 * the UI configuration (version and whole configuration, form fields per UiConfigService), and the
 * public information of the home list (app menu, banner pictures, recommended resources).
 */
public interface MainApi {
    @Headers("Domain-Name: portal_url")
    @GET("/gw/ucsapi/sso/api/v1/password/check")
    Observable<CheckPasswordResult> checkPassword(@Header("Authorization") String authorization);

    @Headers("Domain-Name: portal_url")
    @GET("/gw/ucsapi/isch-c/v1/audit/info")
    Observable<BaseRequestBean<AuditDataBean>> getAuditInfo(@Header("Authorization") String authorization);

    @Headers("Domain-Name: portal_url")
    @POST("/gw/ucsapi/isch-c/v1/audit/remind")
    Observable<BaseRequestBean<String>> remindAudit(@Header("Authorization") String authorization);

    @Headers("Domain-Name: portal_url")
    @POST("/gw/baseapi/uiconfig/v1/version")
    Observable<ViewVersionBean> getVersion(@Header("Authorization") String authorization, @Body RequestBody form);

    @Headers("Domain-Name: portal_url")
    @POST("/gw/baseapi/uiconfig/v1/config")
    Observable<ResponseBody> getUserConfig(@Header("Authorization") String authorization, @Body RequestBody form);

    @Headers("Domain-Name: portal_url")
    @GET("/gw/baseapi/publicinfo/v1/apps")
    Observable<AppInfo> getAppInfo(@Header("Authorization") String authorization);

    @Headers("Domain-Name: portal_url")
    @GET("/gw/baseapi/publicinfo/v1/pictures")
    Observable<PicInfoList> getPicInfoList(@Header("Authorization") String authorization);

    @Headers("Domain-Name: portal_url")
    @GET("/gw/baseapi/publicinfo/v1/resources")
    Observable<RecommentResult> getPublicResInfo(@Header("Authorization") String authorization);
}
