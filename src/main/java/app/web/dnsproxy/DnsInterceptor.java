package app.web.dnsproxy;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.valrivel.lib_web.view.X5WebView;

import app.web.dns.HttpDnsService;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads a page's GET requests itself, with host names resolved by the HTTP DNS service; other
 * requests are left to the web view.
 */
public class DnsInterceptor {
    private final OkHttpClient client;

    public DnsInterceptor(HttpDnsService dns) {
        client = new OkHttpClient.Builder().dns(dns::lookup).build();
    }

    public WebResourceResponse interceptRequest(X5WebView webView, WebResourceRequest request) {
        String url = request.getUrl().toString();
        if (!"GET".equalsIgnoreCase(request.getMethod()) || !url.startsWith("http")) {
            return null;
        }
        try {
            Request.Builder builder = new Request.Builder().url(url);
            for (Map.Entry<String, String> h : request.getRequestHeaders().entrySet()) {
                builder.header(h.getKey(), h.getValue());
            }
            Response response = client.newCall(builder.build()).execute();
            ResponseBody body = response.body();
            Map<String, String> headers = new HashMap<>();
            for (String name : response.headers().names()) {
                headers.put(name, response.header(name));
            }
            String type = body != null && body.contentType() != null ? body.contentType().type() + "/" + body.contentType().subtype() : "text/html";
            String charset = body != null && body.contentType() != null && body.contentType().charset() != null ? body.contentType().charset().name() : "UTF-8";
            String reason = response.message().isEmpty() ? "OK" : response.message();
            return new WebResourceResponse(type, charset, response.code(), reason, headers, body == null ? null : body.byteStream());
        } catch (Exception e) {
            return null;
        }
    }
}
