package app.login.repository;

import com.valrivel.lib_base.bean.Domain;

import e.a.z;

public interface DomainRepository {
    /**
     * Both lookups take the same arguments. Only the domain source differs.
     */
    z<Domain> getDomain(String account, boolean byWeixin);

    z<Domain> getNationalDomain(String account, boolean byWeixin);
}
