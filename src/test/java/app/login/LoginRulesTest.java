package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solrino.login.Flow;
import com.solrino.login.bean.LoginResultBean;
import com.solrino.login.viewmodel.LoginViewModel;
import com.valrivel.common.network.error.ResponseThrowable;
import com.valrivel.lib_base.bean.Domain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.login.privacy.NetworkErrorHandler;
import app.login.repository.DomainRepository2;
import app.storage.MmkvHelper;
import app.util3.JsonUtils;

/**
 * The rules the login rests on: where a login's domain comes from, which errors send the user to
 * choose the area, when a chosen area is kept, and when a token counts as expired.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest {
    private Flow flow;

    @Before
    public void setUp() throws Exception {
        flow = new Flow();
    }

    @After
    public void tearDown() throws Exception {
        flow.close();
    }

    @Test
    public void domainComesFromTheChosenAreaTheCacheOrTheServer() throws Exception {
        DomainRepository2 domains = DomainRepository2.getInstance();
        assertEquals(flow.url, domains.getNationalDomain("p_li", false).blockingFirst().getPortal_url());
        flow.server.stop();
        // the same account again: the domain found is reused while the cache is on
        assertEquals("p_li", domains.getNationalDomain("p_li", false).blockingFirst().getLoginAccount());
        assertTrue(fails(() -> domains.getNationalDomain("t_wang", false).blockingFirst()));
        domains.setCacheEnabled(false);
        assertTrue(fails(() -> domains.getNationalDomain("p_li", false).blockingFirst()));
        Domain chosen = new Domain();
        chosen.setPortal_url("http://chosen.example");
        MmkvHelper.putString4("sp_domain_detail_temporary", JsonUtils.toJson(chosen));
        assertEquals("http://chosen.example", domains.getNationalDomain("p_li", true).blockingFirst().getPortal_url());
    }

    @Test
    public void sessionErrorsChosenAreasAndTokenExpiry() {
        for (int code : new int[]{5001, 5002, 5005, 5006}) {
            assertEquals(code >= 5002 && code <= 5005, NetworkErrorHandler.getInstance().handleSessionError(new ResponseThrowable(new Exception(), code), "account"));
        }

        LoginViewModel login = new LoginViewModel(RuntimeEnvironment.getApplication());
        MmkvHelper.putString4("sp_domain_detail_temporary", "{\"areaId\":\"111\"}");
        login.commitDomainDetail(false);
        assertEquals("", MmkvHelper.getString2("sp_domain_detail", ""));
        assertEquals("", MmkvHelper.getString2("sp_domain_detail_temporary", ""));
        MmkvHelper.putString4("sp_domain_detail_temporary", "{\"areaId\":\"111\"}");
        login.commitDomainDetail(true);
        assertEquals("{\"areaId\":\"111\"}", MmkvHelper.getString2("sp_domain_detail", ""));

        // a 2-hour token counts as expired an hour early; one never stored, at once
        LoginResultBean token = new LoginResultBean();
        token.setExpires_in(7200);
        assertTrue(token.isAccessTokenExpired());
        token.setCacheTime(System.currentTimeMillis() - 3500 * 1000L);
        assertFalse(token.isAccessTokenExpired());
        token.setCacheTime(System.currentTimeMillis() - 3700 * 1000L);
        assertTrue(token.isAccessTokenExpired());
    }

    private static boolean fails(Runnable call) {
        try {
            call.run();
            return false;
        } catch (RuntimeException e) {
            return true;
        }
    }
}
