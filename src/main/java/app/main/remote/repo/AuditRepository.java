package app.main.remote.repo;

import com.solrino.module_main.bean.AuditDataBean;
import com.valrivel.lib_base.bean.BaseRequestBean;

import io.reactivex.Observable;

/**
 * A guest's application to join a class: its audit state, and a reminder to the auditor.
 */
public class AuditRepository extends MainRepository {
    public static final AuditRepository INSTANCE = new AuditRepository();

    public static AuditRepository getInstance() {
        return INSTANCE;
    }

    public Observable<BaseRequestBean<AuditDataBean>> getAuditInfo() {
        return api().getAuditInfo(getAuthorization());
    }

    public Observable<BaseRequestBean<String>> remindAudit() {
        return api().remindAudit(getAuthorization());
    }
}
