package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valrivel.lib_base.base.BaseApplication;
import com.valrivel.lib_base.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.network.rx.ErrorWrapper;
import app.util3.PrefsUtils;
import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import stubserver.StubServer;

/**
 * The app's server is one setting (R.string.server_url, overridden by MMKV sp_server_url); a
 * request's Domain-Name header sends it to the address registered under that name, and a name
 * nobody registered leaves it on the server the app started with.
 */
@RunWith(RobolectricTestRunner.class)
public class DomainNameTest {

    interface Areas {
        @Headers("Domain-Name: test_area_server")
        @GET("/gw/areaapi/v1/areas")
        Observable<ResponseBody> rootAreas();
    }

    @Test
    public void theDomainNameHeaderPicksTheRegisteredServer() throws Exception {
        BaseApplication app = BaseApplication.getInstance();
        assertEquals(app.getString(com.valrivel.lib_base.R.string.server_url), BaseApplication.getServerUrl());
        StubServer server = new StubServer();
        String url = "http://127.0.0.1:" + server.start(0);
        PrefsUtils.getInstance().putString(BaseApplication.SP_SERVER_URL, url);
        assertEquals(url, BaseApplication.getServerUrl());
        assertEquals(url, AppConfig.getInstance().getConfig().getCenterServerUrl());

        Areas areas = NetworkManager.createService(Areas.class);
        assertFalse(NetworkManager.hasDomain("test_area_server"));
        // Unregistered: the start-time server (the placeholder host) is not reachable here.
        assertEquals(ErrorWrapper.NETWORK_ERROR, NetworkJobTest.failure(areas.rootAreas()).code);
        NetworkManager.registerDomain("test_area_server", url);
        assertTrue(areas.rootAreas().blockingFirst().string().contains("东方省"));
        server.stop();
    }
}
