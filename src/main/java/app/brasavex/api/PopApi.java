/*
 * Retrofit declarations for two GET requests: the platform config from a fixed path on the domain
 * named portal_url, and any full URL as a raw body.
 */
package app.brasavex.api;

import com.valrivel.lib_base.bean.PlatformEntry;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Url;

public interface PopApi {
    @Headers({
            "Domain-Name: portal_url",
            "Content-Type: application/json"
    })
    @GET("/gw/baseapi/uconfig/cfg/PLATFORM_ABB")
    Observable<PlatformEntry> fetchPlatformConfig();

    @Headers("Content-Type: application/json")
    @GET
    Observable<ResponseBody> fetchUrl(@Url  String url);
}
