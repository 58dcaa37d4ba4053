package app.login.repository;

import com.solrino.login.bean.ApkUrlBean;
import com.valrivel.lib_base.bean.VersionInfoDetail;

import e.a.z;

public interface VersionRepository {
    z<ApkUrlBean> getAppFile(String apkUrl);

    /**
     * Takes a single version string, while queryAppVersion needs four query values.
     */
    z<VersionInfoDetail> getVersionInfo(String version);
}
