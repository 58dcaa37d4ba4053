package app.login.repository;

import com.solrino.login.bean.UserPrivacyEntity;

import e.a.z;

public interface PrivacyRepository {
    /**
     * Callers pass no URL or parameters to get the privacy data.
     */
    z<UserPrivacyEntity> getPrivacy();
}
