/*
 * Retrofit declarations for binding, unbinding and checking a Weixin account on the portal single
 * sign-on gateway. Each method takes the full Authorization header value from its caller and
 * returns an RxJava Observable, so the request is made only when something subscribes.
 */
package app.me.api;

import com.solrino.module_me.bean.BindStatusBean;
import com.valrivel.lib_base.bean.BaseRequestBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Every method sends Domain-Name portal_url, the name WeixinBindRepositoryImpl registers with
 * NetworkManager. bindWeixin carries the already encrypted code in the unionId query parameter,
 * not in a form body.
 */
public interface WeixinBindApi {
    /**
     * 微信解绑
     */
    @Headers({"Domain-Name: portal_url", "Content-Type: application/x-www-form-urlencoded"})
    @POST("/gw/ucsapi/sso/api/v1/unbinder/weixin")
    Observable<BaseRequestBean> unbindWeixin(@Header("Authorization") String auth);

    /**
     * 查询微信绑定状态
     */
    @Headers({"Domain-Name: portal_url", "Content-Type: application/x-www-form-urlencoded"})
    @GET("/gw/ucsapi/sso/api/v1/binder/state/weixin")
    Observable<BindStatusBean> queryBindState(@Header("Authorization") String auth);

    /**
     * 微信账号绑定
     */
    @Headers({"Domain-Name: portal_url", "Content-Type: application/x-www-form-urlencoded"})
    @POST("/gw/ucsapi/sso/api/v1/binder/weixin")
    Observable<BaseRequestBean> bindWeixin(@Header("Authorization") String auth, @Query("unionId") String code);
}
