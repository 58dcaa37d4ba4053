/*
 * Contract for loading privacy data as a stream, taking no arguments.
 */
package app.login.repository;

import com.solrino.login.bean.UserPrivacyEntity;

import io.reactivex.Observable;

public interface PrivacyRepository {
    Observable<UserPrivacyEntity> getPrivacy();
}
