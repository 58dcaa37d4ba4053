package app.network.rx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.google.gson.JsonParseException;
import com.valrivel.common.network.error.CostomBizException;
import com.valrivel.common.network.error.ResponseThrowable;

import org.junit.Test;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Each kind of request error becomes the ResponseThrowable (code, shown text) the callers read.
 */
public class ErrorWrapperTest {

    @Test
    public void httpErrorsKeepTheServersBusinessCodeOrTheirStatus() {
        // The session errors NetworkErrorHandler sends back to area selection come this way.
        ResponseThrowable e = wrap(http(400, "{\"code\":5002,\"subCode\":\"5002\",\"msg\":\"该微信尚未绑定账号\"}"));
        assertEquals(5002, e.code);
        assertEquals("该微信尚未绑定账号", e.getLocalMessage());
        e = wrap(http(502, "<html>Bad Gateway</html>"));
        assertEquals(502, e.code);
        assertEquals("网络错误502", e.getLocalMessage());
    }

    @Test
    public void businessParseTimeoutNetworkAndOtherErrors() {
        ResponseThrowable e = wrap(new CostomBizException("507", "尚未加入班级"));
        assertEquals(507, e.code);
        assertEquals("尚未加入班级", e.getLocalMessage());
        e = wrap(new CostomBizException("域名获取失败!"));
        assertEquals(ErrorWrapper.BUSINESS_ERROR, e.code);
        assertEquals("域名获取失败!", e.getLocalMessage());
        assertEquals(ErrorWrapper.PARSE_ERROR, wrap(new JsonParseException("bad")).code);
        assertEquals(ErrorWrapper.TIMEOUT_ERROR, wrap(new SocketTimeoutException()).code);
        assertEquals(ErrorWrapper.NETWORK_ERROR, wrap(new ConnectException()).code);
        assertEquals(ErrorWrapper.UNKNOWN, wrap(new IllegalStateException()).code);
        ResponseThrowable already = new ResponseThrowable(null, 1);
        assertSame(already, ErrorWrapper.wrap(already));
    }

    private static ResponseThrowable wrap(Throwable e) {
        return (ResponseThrowable) ErrorWrapper.wrap(e);
    }

    private static HttpException http(int status, String body) {
        return new HttpException(Response.error(status, ResponseBody.create(MediaType.parse("application/json"), body)));
    }
}
