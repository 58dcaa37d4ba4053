/*
 * Converts a Retrofit HTTP failure into the app's own HttpException, carrying the status code and
 * a display message. The constants name common HTTP status codes.
 */
package app.util;

import retrofit2.HttpException;

public class HttpErrorUtil {
    /**
     * Standard HTTP status codes; for example, 401 means missing or rejected credentials and 503 a
     * temporarily unavailable server.
     */
    public static final int BAD_REQUEST = 400;
    public static final int UNAUTHORIZED = 401;
    public static final int FORBIDDEN = 403;
    public static final int NOT_FOUND = 404;
    public static final int METHOD_NOT_ALLOWED = 405;
    public static final int REQUEST_TIMEOUT = 408;
    public static final int CONFLICT = 409;
    public static final int PRECONDITION_FAILED = 412;
    public static final int INTERNAL_SERVER_ERROR = 500;
    public static final int BAD_GATEWAY = 502;
    public static final int SERVICE_UNAVAILABLE = 503;
    public static final int GATEWAY_TIMEOUT = 504;

    public static com.valrivel.lib_base.exception.HttpException handleHttpException(Throwable exception) {
        // Only retrofit2.HttpException is handled; other throwables give null. For example, code
        // 404 gives the display message "网络错误404".
        if (exception instanceof HttpException) {         //HTTP错误
            HttpException httpException = (HttpException)exception;
            com.valrivel.lib_base.exception.HttpException ex =
                new com.valrivel.lib_base.exception.HttpException(exception, httpException.code());
            ex.setDisplayMessage("网络错误" + httpException.code());
            return ex;
        }
        return null;
    }
}
