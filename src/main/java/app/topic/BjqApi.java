/*
 * Declares one Retrofit endpoint that posts a topic request with an Authorization header; its
 * Domain-Name header picks the base URL registered as portal_url.
 */
package app.topic;

import com.valrivel.lib_base.bean.BjqRequest;
import com.valrivel.lib_base.bean.ShareBjqReqResult;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface BjqApi {
    @Headers("Domain-Name: portal_url")
    @POST("gw/sbocapi/sboc_class_circle/v1/cc/topics/add")
    Observable<ShareBjqReqResult> addTopic(@Header("Authorization") String token, @Body BjqRequest request);
}
