package app.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valrivel.common.network.download2.DownState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.share.Wait;
import d.g0.b.a.upload.ProgressObserver;
import d.g0.b.a.upload.RequestDisposables;
import d.g0.b.a.upload.UploadClient;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import stubserver.StubServer;

/**
 * A file goes up as a signed multipart upload with its progress, then comes down to the
 * cache with its progress: paused and resumed, fetched again over the finished copy, and a missing
 * file ends in an error.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferTest {
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());

    @Test
    public void uploadThenDownloadWithProgress() throws Exception {
        StubServer server = new StubServer();
        String url = "http://127.0.0.1:" + server.start(0);
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        byte[] bytes = new byte[200_000];
        new java.util.Random(7).nextBytes(bytes);
        File file = new File(activity.getCacheDir(), "photo.jpg");
        Files.write(file.toPath(), bytes);
        try {
            // A wrong sign is refused; the signed upload is stored, its progress reaching 100.
            assertTrue(upload(url, file, "bad-sign").contains("签名错误"));
            List<Integer> progress = Collections.synchronizedList(new ArrayList<>());
            JsonObject stored = JsonParser.parseString(upload(url, file, null, progress)).getAsJsonObject();
            assertEquals("上传成功", stored.get("msg").getAsString());
            assertEquals(100, (int) progress.get(progress.size() - 1));
            assertTrue(progress.size() > 1);

            String fileUrl = url + "/appnass/v1/appshow/r1";
            DownloadManager downloads = DownloadManager.getInstance();
            File saved = new File(activity.getCacheDir(), "download/photo.jpg");
            downloads.start(activity, fileUrl, saved.getParent(), saved.getName(), listener());
            downloads.pause(fileUrl);
            Wait.until(() -> events.contains("pause"));
            assertEquals(DownState.PAUSE, downloads.getState(fileUrl));
            downloads.resume(fileUrl);
            Wait.until(() -> events.contains("success " + saved.getPath()));
            assertArrayEquals(bytes, Files.readAllBytes(saved.toPath()));
            assertTrue(events.contains("progress 200000"));
            assertEquals(DownState.DEFAULT, downloads.getState(fileUrl));

            // Fetched again: the finished copy is written over, not added to.
            events.clear();
            downloads.start(activity, fileUrl, saved.getParent(), saved.getName(), listener());
            Wait.until(() -> events.contains("success " + saved.getPath()));
            assertArrayEquals(bytes, Files.readAllBytes(saved.toPath()));

            String missing = url + "/appnass/v1/appshow/none";
            downloads.start(activity, missing, saved.getParent(), "none.txt", listener());
            Wait.until(() -> events.stream().anyMatch(e -> e.startsWith("error")));
            assertEquals(DownState.ERROR, downloads.getState(missing));
        } finally {
            DownloadManager.getInstance().cancelAll(false);
            server.stop();
        }
    }

    /** A server that answers the first upload "408 Request Timeout" gets the whole request again. */
    @Test
    public void uploadAnsweredWithTimeoutIsSentAgain() throws Exception {
        StubServer server = new StubServer();
        String stub = "http://127.0.0.1:" + server.start(0);
        // In front of the stand-in server: the first upload is timed out, the rest passes through.
        AtomicBoolean first = new AtomicBoolean(true);
        HttpServer front = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        front.createContext("/", ex -> {
            byte[] body = ex.getRequestBody().readAllBytes();
            if (body.length > 0 && first.getAndSet(false)) {
                ex.sendResponseHeaders(408, -1);
            } else {
                Request.Builder forward = new Request.Builder().url(stub + ex.getRequestURI());
                if (body.length > 0) forward.post(RequestBody.create(MediaType.parse(ex.getRequestHeaders().getFirst("Content-Type")), body));
                try (Response r = new OkHttpClient().newCall(forward.build()).execute()) {
                    byte[] answer = r.body().bytes();
                    ex.sendResponseHeaders(r.code(), answer.length);
                    ex.getResponseBody().write(answer);
                }
            }
            ex.close();
        });
        front.start();
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        byte[] bytes = new byte[200_000];
        new java.util.Random(9).nextBytes(bytes);
        File file = new File(activity.getCacheDir(), "photo.jpg");
        Files.write(file.toPath(), bytes);
        try {
            List<Integer> progress = Collections.synchronizedList(new ArrayList<>());
            String answer = upload("http://127.0.0.1:" + front.getAddress().getPort(), file, null, progress);
            assertTrue(answer, answer.contains("上传成功"));
            assertEquals(100, (int) Collections.max(progress));
            byte[] stored = new OkHttpClient().newCall(new Request.Builder().url(stub + "/appnass/v1/appshow/r1").build()).execute().body().bytes();
            assertArrayEquals(bytes, stored);
        } finally {
            front.stop(0);
            server.stop();
        }
    }

    /** Uploads that end, stored or failed, leave no subscription behind in the request registry. */
    @Test
    public void endedUploadsLeaveNoSubscription() throws Exception {
        StubServer server = new StubServer();
        String url = "http://127.0.0.1:" + server.start(0);
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        File file = new File(activity.getCacheDir(), "photo.jpg");
        Files.write(file.toPath(), new byte[1000]);
        assertTrue(upload(url, file, null).contains("上传成功"));
        server.stop();
        assertTrue(upload(url, file, "sign").contains("ConnectException"));
        Wait.until(() -> RequestDisposables.getInstance().observers.get("").size() == 0);
    }

    private DownloadListener listener() {
        return new DownloadListener() {
            public void onCancel() { events.add("cancel"); }
            public void onStart() { events.add("start"); }
            public void onPause() { events.add("pause"); }
            public void onError(String info) { events.add("error " + info); }
            public void onSuccess(String filePath) { events.add("success " + filePath); }
            public void onProgress(long progress, long max) { events.add("progress " + progress); }
        };
    }

    private static String upload(String url, File file, String sign) throws Exception {
        return upload(url, file, sign, new ArrayList<>());
    }

    /** The upload as the chat screen makes it: a sign from the server, then the signed form. */
    private static String upload(String url, File file, String sign, List<Integer> progress) throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("appid", "school");
        form.put("app", "chat");
        form.put("timestamp", "1700000000");
        form.put("rcode", "r1");
        form.put("filetype", "P");
        form.put("sign", sign != null ? sign : JsonParser.parseString(new OkHttpClient().newCall(new Request.Builder()
                .url(url + "/appnass/v1/sign?timestamp=1700000000&rcode=r1&appId=school&app=chat").build()).execute().body().string())
                .getAsJsonObject().get("data").getAsString());
        String[] answer = new String[1];
        UploadClient.getInstance().uploadFile(url + "/appnass/v1/appupload", file, form, new ProgressObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody data) {
                try {
                    answer[0] = data.string();
                } catch (Exception e) {
                    answer[0] = e.toString();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                answer[0] = e.toString();
            }

            @Override
            public void onProgress(int percent) {
                progress.add(percent);
            }
        });
        Wait.until(() -> answer[0] != null);
        return answer[0];
    }
}
