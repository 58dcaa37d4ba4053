/*
 * Contract for fetching version details by a version string and a file record by a string
 * argument.
 */
package app.login.repository;

import com.solrino.login.bean.ApkUrlBean;
import com.valrivel.lib_base.bean.VersionInfoDetail;

import io.reactivex.Observable;

public interface VersionRepository {
    Observable<ApkUrlBean> getAppFile(String apkUrl);

    Observable<VersionInfoDetail> getVersionInfo(String version);
}
