/*
 * Retrofit declarations for two domain lookups tagged with national_portal_url, one for account
 * login and one for weixin login. Both post the caller's map as query parameters and return a
 * NationalServiceBean.
 */
package app.login.api;

import com.solrino.login.bean.NationalServiceBean;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface NationalDomainApi {
    @POST("/gw/ucsapi/ucs_proxy/api/login/account/student_parent/domain")
    @Headers({"Domain-Name: national_portal_url", "Content-Type: application/x-www-form-urlencoded"})
    Observable<NationalServiceBean> loginStudentParentDomain(@QueryMap HashMap<String, String> hashMap);

    /**
     * Only the path differs from the account variant.
     */
    @POST("/gw/ucsapi/ucs_proxy/api/login/weixin/student_parent/domain")
    @Headers({"Domain-Name: national_portal_url", "Content-Type: application/x-www-form-urlencoded"})
    Observable<NationalServiceBean> loginWeixinStudentParentDomain(@QueryMap HashMap<String, String> hashMap);
}
