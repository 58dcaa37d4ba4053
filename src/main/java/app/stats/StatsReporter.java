package app.stats;

import app.network.NetworkManager;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Uploads a batch of tracked events (StaticEventHelper's JSON) to the area's portal.
 */
public class StatsReporter {
    private static final StatsReporter INSTANCE = new StatsReporter();

    public static StatsReporter getInstance() {
        return INSTANCE;
    }

    public Observable<ResponseBody> sendEvent(String token, String json) {
        return NetworkManager.createService(StatsApi.class)
                .sendEvent("Bearer " + token, RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json));
    }

    interface StatsApi {
        @Headers("Domain-Name: portal_url")
        @POST("/gw/statsapi/v1/events")
        Observable<ResponseBody> sendEvent(@Header("Authorization") String token, @Body RequestBody body);
    }
}
