package app.web.intercept;

import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.valrivel.utils.Utils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * A page's own cache: its static files (scripts, styles, pictures, fonts) are fetched once into the
 * app's cache folder and served from there afterwards. Other requests are left to the web view.
 */
public class InterceptorManager {
    private static final InterceptorManager instance = new InterceptorManager();
    private static final String STATIC_TYPES = ",js,css,png,jpg,jpeg,gif,webp,svg,ico,woff,woff2,ttf,";
    private final OkHttpClient client = new OkHttpClient();

    public static InterceptorManager getInstance() {
        return instance;
    }

    public File interceptRequest(WebResourceRequest request) {
        return "GET".equalsIgnoreCase(request.getMethod()) ? interceptUrl(request.getUrl().toString()) : null;
    }

    /** The cached file of a static resource, fetched first when missing; null for anything else. */
    public File interceptUrl(String url) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(url);
        if (!url.startsWith("http") || ext == null || !STATIC_TYPES.contains("," + ext.toLowerCase() + ",")) {
            return null;
        }
        File file = new File(new File(Utils.getApp().getCacheDir(), "web"), key(url) + "." + ext);
        if (file.exists()) {
            return file;
        }
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            file.getParentFile().mkdirs();
            File tmp = File.createTempFile(file.getName(), ".tmp", file.getParentFile());
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            }
            return tmp.renameTo(file) ? file : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static String key(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(Uri.parse(url).toString().getBytes("UTF-8"));
            return String.format("%040x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
