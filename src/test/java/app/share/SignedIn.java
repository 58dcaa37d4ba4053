package app.share;

import com.solrino.login.Flow;
import com.valrivel.lib_base.base.BaseApplication;
import com.valrivel.lib_db.StaticDatabase;

import app.login.repository.AccountRepository;
import app.login.repository.DomainRepository2;
import app.router.RouterHelper;
import app.storage.MmkvHelper;
import app.util3.PrefsUtils;
import app.view.AreaView;
import app.view.UserView;

/**
 * A user signed in on the server at url through the app's own services: the login as the login
 * page makes it (Flow.signIn), the area's domains, then the user's details the login service loads.
 */
public class SignedIn {
    public static void as(String url, String name, String password) {
        PrefsUtils.getInstance().putString(BaseApplication.SP_SERVER_URL, url);
        AccountRepository.instance = null;
        DomainRepository2.instance = null;
        Flow.signIn(name, password);
        ((AreaView) RouterHelper.getService("/router_module_area/service_area")).fetchAreaDomains("111").blockingFirst();
        MmkvHelper.remove4("user_detail_info");
        ((UserView) RouterHelper.getService("/router_module_login/service_login")).loadUserDetail();
        Flow.until(() -> !MmkvHelper.getString2("user_detail_info", "").isEmpty());
    }

    /** Signs out; also closes the event database the tests wrote (a static outliving the test's files). */
    public static void out() {
        AccountRepository.getInstance().clearSession();
        DomainRepository2.getInstance().resetPortalUrl();
        if (StaticDatabase.INSTANCE != null) StaticDatabase.INSTANCE.close();
        StaticDatabase.setInstance(null);
    }
}
