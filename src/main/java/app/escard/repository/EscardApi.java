package app.escard.repository;

import com.solrino.module_escard.bean.ClassModeBean;
import com.solrino.module_escard.bean.EscardPermissionBean;
import com.solrino.module_escard.bean.TelpoAccessTokenResult;
import com.solrino.module_escard.bean.TelpoAccessTokenRq;
import com.solrino.module_escard.bean.TelpoDeviceMessage;
import com.solrino.module_escard.bean.TelpoSecurityUrl;
import com.valrivel.lib_base.bean.BaseRequestBean;
import com.valrivel.lib_base.bean.BaseUserResponse;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The student card's endpoints: S1-S3 on the area's portal (signed-in user), S4-S6 on the card
 * vendor's cloud.
 */
public interface EscardApi {
    @Headers("Domain-Name: portal_url")
    @GET("/gw/ucsapi/isch-c/v1/escard/permission")
    Observable<BaseUserResponse<EscardPermissionBean>> getPermission(@Header("Authorization") String auth);

    @Headers("Domain-Name: portal_url")
    @GET("/gw/ucsapi/isch-c/v1/escard/class_mode")
    Observable<ClassModeBean> getClassMode(@Header("Authorization") String auth);

    @Headers("Domain-Name: portal_url")
    @POST("/gw/ucsapi/isch-c/v1/escard/pat_card")
    Observable<BaseRequestBean<String>> updatePatCard(@Header("Authorization") String auth, @Query("patCard") String patCard);

    @Headers("Domain-Name: escard_vendor_url")
    @POST("/escard/v1/access_token")
    Observable<TelpoAccessTokenResult> getAccessToken(@Body TelpoAccessTokenRq rq);

    @Headers("Domain-Name: escard_vendor_url")
    @GET("/escard/v1/verify_user")
    Observable<TelpoSecurityUrl> verifyUser(@Query("accessToken") String accessToken, @Query("studentId") String studentId,
            @Query("studentNo") String studentNo, @Query("redirectUrl") String redirectUrl);

    @Headers("Domain-Name: escard_vendor_url")
    @POST("/escard/v1/device_message")
    Observable<ResponseBody> sendDeviceMessage(@Body TelpoDeviceMessage message);
}
