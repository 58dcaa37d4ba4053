/*
 * Retrofit declarations for sign-in and credit calls tagged with the portal_url host. Three of
 * them send only an Authorization header, while commitClockTask also posts a body built by the
 * caller and returns the raw response.
 */
package app.login.api;

import com.solrino.login.bean.UberInfo;
import com.valrivel.lib_base.bean.CoinResult;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface CoinApi {
    @GET("/ub/interface/user_sign.jsp")
    @Headers({"Domain-Name: portal_url"})
    Observable<CoinResult> getUserSign(@Header("Authorization") String authToken);

    @Headers({"Domain-Name: portal_url", "Content-Type: application/json"})
    @POST("/ub/interface/credit.jsp")
    Observable<List<UberInfo>> getCredit(@Header("Authorization") String authToken);

    @GET("/ub/interface/is_sign.jsp")
    @Headers({"Domain-Name: portal_url"})
    Observable<CoinResult> isSign(@Header("Authorization") String authToken);

    /**
     * The body goes out exactly as given, so the caller sets its bytes and media type. The
     * subscriber must read or close the returned ResponseBody.
     */
    @Headers({"Domain-Name: portal_url", "Content-Type: application/json"})
    @POST("/gw/rescenterapi/nrms/rms/v1/clocktask/commit_task")
    Observable<ResponseBody> commitClockTask(@Header("Authorization") String accessToken, @Body RequestBody requestBody);
}
