/*
 * Retrofit declarations for the single sign-on flow. getRandomKey fetches a key bean by app id,
 * the oauth methods post credentials and return a LoginResultBean, and most remaining calls read
 * user, role or class details with a caller-supplied Authorization header. The two weixin lookups
 * and loginParentApp send no header, only query parameters. No request is sent until the returned
 * Observable is subscribed.
 */
package app.login.api;

import com.solrino.login.bean.LoginResultBean;
import com.solrino.login.bean.SecretKeyBean;
import com.solrino.login.bean.UserRoleInfo;
import com.valrivel.lib_base.bean.BaseUserResponse;
import com.valrivel.lib_base.bean.ChooseRoleBean;
import com.valrivel.lib_base.bean.ParentDetailInfo;
import com.valrivel.lib_base.bean.StudentDetailInfo;
import com.valrivel.lib_base.bean.TeacherDetailInfo;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface LoginApi {
    @GET("/gw/ucsapi/sso/auth/rand/app")
    @Headers({"Domain-Name: portal_url"})
    Observable<SecretKeyBean> getRandomKey(@Query("appId") String appId);

    @Headers({"Domain-Name: portal_url", "Content-Type: application/x-www-form-urlencoded"})
    @POST("/gw/ucsapi/sso/oauth/token")
    Observable<LoginResultBean> oauthPlainToken(@Header("Authorization") String secretCode, @QueryMap HashMap<String, String> hashMap);

    @Headers({"Domain-Name: portal_url", "Content-Type: application/x-www-form-urlencoded"})
    @POST("/gw/ucsapi/sso/oauth/service/token")
    Observable<LoginResultBean> oauthServiceToken(@Header("Authorization") String secretCode, @QueryMap HashMap<String, String> hashMap);

    /**
     * This has the same path and headers as oauthServiceToken, so the request on the wire is
     * identical; only the method name differs.
     */
    @Headers({"Domain-Name: portal_url", "Content-Type: application/x-www-form-urlencoded"})
    @POST("/gw/ucsapi/sso/oauth/service/token")
    Observable<LoginResultBean> oauthServiceTokenRetry(@Header("Authorization") String secretCode, @QueryMap HashMap<String, String> hashMap);

    /**
     * The grant type is fixed in the path and the map's entries are appended after it. A
     * grant_type key in the map would therefore be sent as a second parameter.
     */
    @Headers({"Domain-Name: portal_url", "Content-Type: application/x-www-form-urlencoded"})
    @POST("/gw/ucsapi/sso/oauth/service/token?grant_type=role_change")
    Observable<LoginResultBean> oauthRoleChange(@Header("Authorization") String secretCode, @QueryMap HashMap<String, String> hashMap);

    /**
     * The single authParam value is the only query value added after the fixed grant type;
     * Retrofit leaves it out if it is null.
     */
    @Headers({"Domain-Name: portal_url", "Content-Type: application/x-www-form-urlencoded"})
    @POST("/gw/ucsapi/sso/oauth/service/token?grant_type=weixin_teacher")
    Observable<LoginResultBean> oauthWeixinTeacher(@Header("Authorization") String weixinAuthToken, @Query("authParam") String weichatAuthParam);

    @Headers({"Domain-Name: portal_url", "Content-Type: application/x-www-form-urlencoded"})
    @POST("/gw/ucsapi/sso/oauth/service/token?grant_type=weixin_student_parent")
    Observable<LoginResultBean> oauthWeixinStudentParent(@Header("Authorization") String secretCode, @Query("authParam") String authParam);

    @GET("/gw/ucsapi/isch-c/v1/teacher/classes")
    @Headers({"Domain-Name: portal_url", "Content-Type: application/x-www-form-urlencoded"})
    Observable<TeacherDetailInfo> getTeacherClasses(@Header("Authorization") String authToken);

    /**
     * Unlike getParentInfo, this call asks for a JSON content type, though both map to the same
     * response type.
     */
    @GET("/gw/ucsapi/sso/auth/token/users")
    @Headers({"Domain-Name: portal_url", "Content-Type: application/json"})
    Observable<BaseUserResponse<ParentDetailInfo>> getTokenUsers(@Header("Authorization") String authToken);

    @GET("/gw/ucsapi/isch-c/v1/student/parent/info")
    @Headers({"Domain-Name: portal_url", "Content-Type: application/x-www-form-urlencoded"})
    Observable<BaseUserResponse<ParentDetailInfo>> getParentInfo(@Header("Authorization") String authToken);

    @GET("/gw/ucsapi/isch-c/v1/student/info")
    @Headers({"Domain-Name: portal_url", "Content-Type: application/x-www-form-urlencoded"})
    Observable<BaseUserResponse<StudentDetailInfo>> getStudentInfo(@Header("Authorization") String authToken);

    /**
     * These two weixin lookups send only the map as query parameters and carry no Authorization
     * header.
     */
    @GET("/gw/ucsapi/sso/interface/login/student_parents/weixin")
    @Headers({"Domain-Name: portal_url", "Content-Type: application/x-www-form-urlencoded"})
    Observable<UserRoleInfo> loginStudentParentsWeixin(@QueryMap HashMap<String, String> hashMap);

    @GET("/gw/ucsapi/sso/interface/login/teacher/weixin")
    @Headers({"Domain-Name: portal_url", "Content-Type: application/x-www-form-urlencoded"})
    Observable<UserRoleInfo> loginTeacherWeixin(@QueryMap HashMap<String, String> hashMap);

    @GET("/gw/ucsapi/sso/auth/token/parent_app/users")
    @Headers({"Domain-Name: portal_url", "Content-Type: application/json"})
    Observable<ChooseRoleBean> getParentAppUsers(@Header("Authorization") String authToken);

    /**
     * This POST has a JSON content type but no declared body, so all login fields go in the query
     * string from the map.
     */
    @POST("/gw/ucsapi/sso/interface/login/account/parent_app")
    @Headers({"Domain-Name: portal_url", "Content-Type: application/json"})
    Observable<UserRoleInfo> loginParentApp(@QueryMap HashMap<String, String> hashMap);
}
