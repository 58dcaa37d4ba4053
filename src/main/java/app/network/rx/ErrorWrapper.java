package app.network.rx;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.valrivel.common.network.error.CostomBizException;
import com.valrivel.common.network.error.ResponseThrowable;
import com.valrivel.lib_base.exception.HttpException;

import java.io.IOException;
import java.net.SocketTimeoutException;

import app.util.HttpErrorUtil;
import okhttp3.ResponseBody;

/**
 * Turns any error of a request into the ResponseThrowable the callers handle: an HTTP error keeps
 * its status (or the business code and text of the error envelope the server sent with it), a
 * business error its numeric sub-code, and parse, timeout, network and other errors get the codes
 * below. A ResponseThrowable passes through as it is.
 */
public class ErrorWrapper {
    public static final int UNKNOWN = 1000;
    public static final int PARSE_ERROR = 1001;
    public static final int NETWORK_ERROR = 1002;
    public static final int BUSINESS_ERROR = 1003;
    public static final int TIMEOUT_ERROR = 1004;

    public static Throwable wrap(Throwable e) {
        if (e instanceof ResponseThrowable) {
            return e;
        }
        if (e instanceof retrofit2.HttpException) {
            HttpException ex = HttpErrorUtil.handleHttpException(e);
            readEnvelope((retrofit2.HttpException) e, ex);
            return ex;
        }
        ResponseThrowable ex;
        if (e instanceof CostomBizException) {
            String subCode = ((CostomBizException) e).getSubCode();
            ex = new ResponseThrowable(e, subCode != null && subCode.matches("\\d+") ? Integer.parseInt(subCode) : BUSINESS_ERROR);
            ex.message = e.getMessage();
        } else if (e instanceof JsonParseException) {
            ex = new ResponseThrowable(e, PARSE_ERROR);
            ex.message = "解析错误";
        } else if (e instanceof SocketTimeoutException) {
            ex = new ResponseThrowable(e, TIMEOUT_ERROR);
            ex.message = "连接超时";
        } else if (e instanceof IOException) {
            ex = new ResponseThrowable(e, NETWORK_ERROR);
            ex.message = "网络连接失败，请检查网络";
        } else {
            ex = new ResponseThrowable(e, UNKNOWN);
            ex.message = "未知错误";
        }
        return ex;
    }

    /**
     * An error body shaped like {"code":..,"msg"/"message":..} gives its code (when numeric) and
     * text; any other body leaves the HTTP status and its display message.
     */
    private static void readEnvelope(retrofit2.HttpException e, HttpException ex) {
        try {
            ResponseBody body = e.response() == null ? null : e.response().errorBody();
            if (body == null) {
                return;
            }
            JsonObject envelope = JsonParser.parseString(body.string()).getAsJsonObject();
            JsonElement code = envelope.get("code");
            if (code != null && code.isJsonPrimitive() && code.getAsString().matches("\\d+")) {
                ex.code = Integer.parseInt(code.getAsString());
            }
            JsonElement msg = envelope.has("msg") ? envelope.get("msg") : envelope.get("message");
            if (msg != null && msg.isJsonPrimitive() && !msg.getAsString().isEmpty()) {
                ex.setDisplayMessage(msg.getAsString());
            }
        } catch (Exception notAnEnvelope) {
            // not JSON: the status and its message stay
        }
    }
}
