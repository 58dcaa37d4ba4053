/*
 * Blocking OkHttp GET and POST helpers that send a bearer token, plus a parser that turns a
 * response into a NetworkResult. getAsync and postAsync run one request and its parse on a new
 * thread, then call onSuccess only when the parsed code is 200 and onError otherwise. Each request
 * builds its own OkHttpClient. Send methods return null when the call throws IOException, and
 * parseResponse treats null as a network error.
 */
package d.player.report;

import android.text.TextUtils;

import com.brabedor.player.bean.NetworkResult;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import org.json.JSONObject;

public class HttpClient {

    public static Response getRequest(String url, String token) {

        return executeGet(url, token);

    }

    public static NetworkResult parseResult(String type, Response response) {

        return parseResponse(type, response);
    }


    public static Response postRequest(String url, String body) {

        return executePost(url, body);

    }


    /**
     * Blocks the calling thread, so it must not run on the main thread. A non-null response must
     * be closed by the caller; parseResponse does this.
     */
    public static Response executeGet(String url, String token) {

        OkHttpClient client = new OkHttpClient();

        Request request = new Request.Builder()
                .addHeader("Authorization", "Bearer " + token)
                .url(url)
                .build();

        Call call = client.newCall(request);
        try {
            return call.execute();
        } catch (IOException e) {
            e.printStackTrace();

        }
        return null;
    }


    /**
     * Starts with code -1 and a fixed message, and overwrites them as checks pass. A non-200 or
     * null response gives -1. A 200 body is read once, which also closes it. For type "post" with
     * body {"code":200,"message":"m","data":"{\"msg\":\"ok\"}"}, the result is code 200, message
     * "ok" and data the whole body. If msg is empty, the code becomes -1. If "data" is missing or
     * is not JSON, the thrown exception is caught after code 200 and message "m" were already set.
     */
    public static NetworkResult parseResponse(String type, Response response) {

        NetworkResult networkResult = new NetworkResult();
        networkResult.setCode(-1);
        networkResult.setMessage("\u672a\u77e5\u9519\u8bef");

        try {
            if (response == null || 200 != response.code()) {
                networkResult.setCode(-1);
                networkResult.setMessage("\u7f51\u7edc\u9519\u8bef");
                if (response != null) {
                    response.close();
                }
            } else {
                String data = response.body().string();
                if (TextUtils.isEmpty(data)) {
                    networkResult.setCode(-1);
                    networkResult.setMessage("\u6570\u636e\u683c\u5f0f\u9519\u8bef");
                } else {
                    JSONObject jsonObject = new JSONObject(data);
                    networkResult.setCode(jsonObject.optInt("code"));
                    networkResult.setMessage(jsonObject.optString("message"));

                    networkResult.setData(data);
                    if ("post".equals(type) && 200 == networkResult.getCode()) {
                        data = jsonObject.optString("data");
                        data = new JSONObject(data).optString("msg");

                        if (!TextUtils.isEmpty(data)) {
                            networkResult.setMessage(data);
                        } else {
                            networkResult.setCode(-1);
                            networkResult.setMessage("\u6570\u636e\u683c\u5f0f\u9519\u8bef");
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return networkResult;
    }

    /**
     * Only urls containing "?params=" send a request; any other url returns null. For
     * base/api?params={"k":1}, it posts {"k":1} as raw JSON to base/api, with no url decoding. The
     * second argument becomes the bearer token.
     */
    public static Response executePost(String url, String token) {

        OkHttpClient client = new OkHttpClient();

        if (url.contains("?params=")) {
            String realUrl = url.substring(0, url.indexOf("?params="));
            String params = url.substring(url.indexOf("?params=") + "?params=".length());

            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params);

            Request request = new Request.Builder()
                    .addHeader("Authorization", "Bearer " + token)
                    .post(requestBody)
                    .url(realUrl)
                    .build();

            Call call = client.newCall(request);
            try {
                return call.execute();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        return null;
    }


    /**
     * Callbacks run on the worker thread, so UI work must be moved to the main thread. onSuccess
     * receives the whole response body as data.
     */
    public static void getAsync(final String url, final String token, final ResponseCallback callback) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                NetworkResult result = parseResult("get", getRequest(url, token));
                if (200 == result.getCode())
                    callback.onSuccess(result.getCode(), result.getMessage(), result.getData());
                else
                    callback.onError(result.getCode(), result.getMessage());
            }
        };
        thread.start();
    }

    /**
     * The token goes through postRequest into executePost, where it is sent as the bearer token.
     * The url must carry "?params=", or onError is called with code -1.
     */
    public static void postAsync(final String url, final String token, final ResponseCallback callback) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                NetworkResult result = parseResult("post", postRequest(url, token));
                if (200 == result.getCode())
                    callback.onSuccess(result.getCode(), result.getMessage(), result.getData());
                else
                    callback.onError(result.getCode(), result.getMessage());
            }
        };
        thread.start();
    }


    /**
     * Success always reports code 200; errors report -1 or the server's own code.
     */
    public interface ResponseCallback {
        void onSuccess(int code, String msg, String data);

        void onError(int code, String msg);
    }
}
