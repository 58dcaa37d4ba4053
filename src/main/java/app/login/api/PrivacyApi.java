/*
 * Fetches privacy data from a caller-supplied @Url; a full URL there overrides Retrofit's base
 * URL.
 */
package app.login.api;

import com.solrino.login.bean.UserPrivacyEntity;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface PrivacyApi {
    @GET
    Observable<UserPrivacyEntity> getPrivacy(@Url String url);
}
