/*
 * Issues a GET to any caller-supplied URL and returns the unparsed response body.
 */
package app.login.api;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface RawUrlApi {
    @GET
    Observable<ResponseBody> getUrl(@Url String url);
}
