package app.login.api;

import e.a.z;

import k.e0;

import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * GET with no fixed path: the whole request URL comes from the url argument.
 */
public interface RawUrlApi {
    @GET
    z<e0> getUrl(@Url String url);
}
