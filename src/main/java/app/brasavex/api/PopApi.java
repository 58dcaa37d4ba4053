package app.brasavex.api;

import com.android.lib_brasavex.entry.PlatformEntry;

import e.a.z;

import k.e0;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Url;

public interface PopApi {
    /**
     * The Domain-Name value must match the key registered in ConfigRepository.
     */
    @Headers({
            "Domain-Name: portal_url",
            "Content-Type: application/json"
    })
    @GET("/gw/baseapi/uconfig/cfg/PLATFORM_ABB")
    z<PlatformEntry> fetchPlatformConfig();

    /**
     * The full URL is supplied per call.
     */
    @Headers("Content-Type: application/json")
    @GET
    z<e0> fetchUrl(@Url  String url);
}
