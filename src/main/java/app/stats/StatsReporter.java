package app.stats;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import app.network.NetworkManager;

/**
 * Sends the stored usage events to the portal's statistics service.
 */
public class StatsReporter {
    private static StatsReporter instance;
    public final StatsApi api = NetworkManager.createService(StatsApi.class);

    public static synchronized StatsReporter getInstance() {
        if (instance == null) {
            instance = new StatsReporter();
        }
        return instance;
    }

    /** json is the batch StaticEventHelper builds: the device fields and its events. */
    public Observable<ResponseBody> sendEvent(String token, String json) {
        return api.sendEvent("Bearer " + token, RequestBody.create(MediaType.parse("application/json"), json));
    }

    public interface StatsApi {
        @Headers("Domain-Name: portal_url")
        @POST("/gw/statsapi/v1/events")
        Observable<ResponseBody> sendEvent(@Header("Authorization") String authorization, @Body RequestBody body);
    }
}
