package app.login.api;

import com.solrino.login.bean.UserPrivacyEntity;

import e.a.z;

import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Like RawUrlApi, the full URL comes from the argument. Here the response is parsed as
 * UserPrivacyEntity.
 */
public interface PrivacyApi {
    @GET
    z<UserPrivacyEntity> getPrivacy(@Url String url);
}
