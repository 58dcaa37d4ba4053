package app.login.api;

import com.solrino.login.bean.UberInfo;
import com.valrivel.lib_base.bean.CoinResult;

import e.a.z;

import java.util.List;

import k.c0;
import k.e0;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface CoinApi {
    /**
     * These endpoints sit under /ub/interface/, outside the /gw/ prefix used by commitClockTask.
     */
    @GET("/ub/interface/user_sign.jsp")
    @Headers({"Domain-Name: portal_url"})
    z<CoinResult> getUserSign(@Header("Authorization") String authToken);

    /**
     * POST with no body. Only the Authorization header goes with this request.
     */
    @Headers({"Domain-Name: portal_url", "Content-Type: application/json"})
    @POST("/ub/interface/credit.jsp")
    z<List<UberInfo>> getCredit(@Header("Authorization") String authToken);

    @GET("/ub/interface/is_sign.jsp")
    @Headers({"Domain-Name: portal_url"})
    z<CoinResult> isSign(@Header("Authorization") String authToken);

    /**
     * The request body is sent exactly as the caller builds it.
     */
    @Headers({"Domain-Name: portal_url", "Content-Type: application/json"})
    @POST("/gw/rescenterapi/nrms/rms/v1/clocktask/commit_task")
    z<e0> commitClockTask(@Header("Authorization") String accessToken, @Body c0 requestBody);
}
