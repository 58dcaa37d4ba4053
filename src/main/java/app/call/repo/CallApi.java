package app.call.repo;

import com.renlavik.module_call.bean.CallRecordsBean;
import com.renlavik.module_call.bean.RTCParamsBean;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/** The call server's endpoints (R1-R4), on the area's portal. */
public interface CallApi {
    @Headers("Domain-Name: portal_url")
    @GET("live/api/v1/rtc/sig")
    Observable<RTCParamsBean> getTencentUserSig(@Query("schoolId") String schoolId, @Query("callingUser") String callingUser);

    @Headers("Domain-Name: portal_url")
    @GET("live/api/v1/duration/value")
    Observable<ResponseBody> queryDurationValue(@Query("schoolId") String schoolId);

    @Headers("Domain-Name: portal_url")
    @GET("live/api/v1/duration")
    Observable<ResponseBody> queryDuration(@Query("callingNumber") String callingNumber);

    @Headers("Domain-Name: portal_url")
    @GET("live/api/v1/records")
    Observable<CallRecordsBean> getRecordList(@Query("parentAccount") String parentAccount, @Query("offset") int offset, @Query("limit") int limit);
}
