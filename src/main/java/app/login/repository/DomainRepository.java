/*
 * Contract for resolving a Domain from an account, locally or nationally, with a weixin flag.
 */
package app.login.repository;

import com.valrivel.lib_base.bean.Domain;

import io.reactivex.Observable;

public interface DomainRepository {
    Observable<Domain> getDomain(String account, boolean byWeixin);

    Observable<Domain> getNationalDomain(String account, boolean byWeixin);
}
