/*
 * Retrofit endpoint that POSTs a multipart body to a per-call URL and emits the raw response body.
 */
package d.g0.b.a.upload;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface UploadService {
    @POST
    Observable<ResponseBody> upload(@Url String url, @Body MultipartBody body);
}
