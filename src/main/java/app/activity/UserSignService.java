package app.activity;

import com.valrivel.lib_base.bean.Domain;

import app.util.DomainUtil;
import app.util.UserInfoHelper;

/**
 * Base of the repositories that call the portal gateway: the area's Domain (whose portal_url they
 * register for their Domain-Name) and the signed-in user's Authorization header.
 */
public class UserSignService {

    /**
     * The chosen area's domain from the area service, or null before an area is chosen.
     */
    public Domain getDomain() {
        return DomainUtil.getCurrentDomain();
    }

    /**
     * "Bearer " and the current access token (read on each call, so a new login is picked up).
     */
    public String getAuthorization() {
        return "Bearer " + UserInfoHelper.getAccessToken();
    }
}
