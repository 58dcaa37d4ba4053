package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valrivel.common.network.error.ResponseThrowable;
import com.valrivel.lib_base.base.BaseApplication;
import com.valrivel.lib_base.bean.BaseRequestBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Base64;

import app.me.repository.WeixinBindRepositoryImpl;
import app.network.rx.ErrorWrapper;
import app.util3.PrefsUtils;
import d.g0.b.a.error.ResponseObserver;
import d.g0.b.a.util.RxTransformers;
import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import stubserver.StubServer;

/**
 * A repository on UserSignService calls the stand-in server through the app's NetworkManager
 * (set up by the Application): its Domain-Name header finds the area's server and its
 * Authorization header opens the user's session; failures reach the caller's ResponseObserver
 * wrapped as ResponseThrowable.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkJobTest {

    @Test
    public void weixinBindStateComesFromTheServerAndFailuresComeBackWrapped() throws Exception {
        StubServer server = new StubServer();
        String url = "http://127.0.0.1:" + server.start(0);
        PrefsUtils.getInstance().putString(BaseApplication.SP_SERVER_URL, url);
        // What choosing an area does (its service is not in this build yet): the area's portal.
        NetworkManager.registerDomain("portal_url", url);

        // The login service is not in this build yet: the session comes from the server's login.
        String token = login(url, "p_li", "Parent1234");
        WeixinBindRepositoryImpl signedIn = new WeixinBindRepositoryImpl() {
            @Override
            public String getAuthorization() {
                return "Bearer " + token;
            }
        };
        assertTrue(signedIn.getBindStatus().blockingFirst().getData().isBindState());
        // Binding needs the native key this build lacks: the server answers its business error.
        BaseRequestBean bind = signedIn.bind("wx-code").blockingFirst();
        assertFalse(bind.isSuccess());
        assertEquals("400", bind.getCode());

        // Nobody signed in: the app's own Authorization opens no session.
        ResponseThrowable refused = failure(new WeixinBindRepositoryImpl().getBindStatus());
        assertEquals(401, refused.code);
        assertEquals("无效的令牌", refused.getLocalMessage());

        server.stop();
        assertEquals(ErrorWrapper.NETWORK_ERROR, failure(signedIn.getBindStatus()).code);
    }

    /** The common headers a request carries: the app's installed version as appVersion. */
    @Test
    public void commonHeadersNameTheAppVersion() throws Exception {
        BaseApiClient.init(new BaseApplication.ReleaseConfig(BaseApplication.getInstance()));
        Request[] sent = new Request[1];
        OkHttpClient http = new OkHttpClient.Builder().addInterceptor(BaseApiClient.configStore).addInterceptor(chain -> {
            sent[0] = chain.request();
            return new Response.Builder().request(sent[0]).protocol(Protocol.HTTP_1_1).code(204).message("").body(ResponseBody.create(null, "")).build();
        }).build();
        http.newCall(new Request.Builder().url("http://127.0.0.1/").build()).execute().close();
        assertEquals("1.0.0", sent[0].header("appVersion"));
    }

    @SuppressWarnings("unchecked")
    static ResponseThrowable failure(Observable<?> call) {
        ResponseThrowable[] out = new ResponseThrowable[1];
        call.compose(RxTransformers.errorResume()).subscribe(new ResponseObserver<Object>() {
            @Override
            public void handleResult(Object result) {
                throw new AssertionError("expected a failure, got " + result);
            }

            @Override
            public void handleError(ResponseThrowable throwable) {
                out[0] = throwable;
            }
        });
        return out[0];
    }

    private static String login(String url, String user, String password) throws Exception {
        OkHttpClient http = new OkHttpClient();
        String rand = json(http, new Request.Builder().url(url + "/gw/ucsapi/sso/auth/rand/app?appId=test").build())
                .getAsJsonObject("data").get("rand").getAsString();
        return json(http, new Request.Builder().url(url + "/gw/ucsapi/sso/oauth/token?username=" + user + "&password=" + password)
                .header("Authorization", "Basic " + Base64.getEncoder().encodeToString(("test:" + rand).getBytes("UTF-8")))
                .post(RequestBody.create(null, new byte[0])).build()).get("access_token").getAsString();
    }

    private static JsonObject json(OkHttpClient http, Request request) throws Exception {
        return JsonParser.parseString(http.newCall(request).execute().body().string()).getAsJsonObject();
    }
}
