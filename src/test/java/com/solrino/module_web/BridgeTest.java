package com.solrino.module_web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brabedor.player.custom.parent.VideoParentActivity;
import com.google.gson.JsonParser;
import com.scan.qrcode.builder.QrScannerBuilder;
import com.solrino.login.ui.activity.LoginActivity;
import com.solrino.module_web.ui.CommonWebActivity;
import com.solrino.module_web.ui.H5WebActivity;
import com.valrivel.lib_audio.player.AudioPlayService;
import com.valrivel.lib_base.bus.LiveBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import app.config.cache.WebNavigator;
import app.download.DownloadManager;
import app.util.UserInfoHelper;
import app.view.UserView;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * A page's calls into the app through UxinJsCore, on the common web screen showing
 * an area page, and what the app answers to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    private Web web;
    private CommonWebActivity screen;

    @Before
    public void setUp() throws Exception {
        web = new Web("p_li", "st_li2", "Parent1234");
        WebNavigator.getInstance().openWebWithTitle("vcom-area://portal_url/h5/page.html", "校园");
        screen = Web.started(CommonWebActivity.class);
        Web.load(screen, web.url + "/h5/page.html", "页面");
    }

    @After
    public void tearDown() {
        web.close();
    }

    @Test
    public void sessionCalls() {
        String token = UserInfoHelper.getAccessToken();
        Web.call(screen, "getLoginInfo", "{}");
        assertTrue(Web.js(screen).startsWith("javascript:onUxLoginInfo(") && Web.js(screen).contains(token));

        Web.call(screen, "refreshToken", "{}");
        Web.until(() -> !token.equals(UserInfoHelper.getAccessToken()));

        Web.call(screen, "reAuth", "{}");
        Web.until(() -> Web.js(screen).startsWith("javascript:onUxUserInfoRefreshed(\"0\""));
        assertTrue(Web.js(screen).contains(UserInfoHelper.getAccessToken()));

        List<String> autoLogin = new ArrayList<>();
        Observer<String> heard = autoLogin::add;
        LiveBus.get("lb_key_auto_login", String.class).observeForever(heard);
        Web.call(screen, "autoLogin", "{\"username\":\"p_li\"}");
        Web.until(() -> !autoLogin.isEmpty());
        LiveBus.get("lb_key_auto_login", String.class).removeObserver(heard);
        assertEquals("{\"username\":\"p_li\"}", autoLogin.get(0));
        assertTrue(screen.isFinishing());

        WebNavigator.getInstance().openWeb("vcom-area://portal_url/h5/page.html");
        CommonWebActivity next = Web.started(CommonWebActivity.class);
        Web.call(next, "logout", "{}");
        Web.until(() -> UserInfoHelper.getCacheUserInfo() == null);
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Logged out, the page asks again: there is no login to give it.
        Web.call(next, "getLoginInfo", "{}");
        assertEquals("javascript:onUxLoginInfo(\"\",null)", Web.js(next));
    }

    @Test
    public void windowsAndNavigation() {
        Web.call(screen, "openWindow", "{\"url\":\"" + web.url + "/h5/help.html\",\"title\":\"帮助\",\"showHeader\":\"0\"}");
        // A second tap within half a second opens nothing more.
        Web.call(screen, "openWindow", "{\"url\":\"" + web.url + "/h5/help.html\",\"title\":\"帮助\"}");
        CommonWebActivity help = Web.started(CommonWebActivity.class);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(web.url + "/h5/help.html", Web.page(help).getLastLoadedUrl());
        assertEquals(View.GONE, help.findViewById(R.id.title_tool_bar).getVisibility());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(i -> "should_pause_play".equals(i.getAction())));

        Web.call(screen, "openFullScreenWindow", "{\"url\":\"" + web.url + "/h5/coins.html\"}");
        H5WebActivity full = Web.started(H5WebActivity.class);
        assertEquals(web.url + "/h5/coins.html", Web.page(full).getLastLoadedUrl());

        Web.call(help, "closeWindow", "{}");
        assertTrue(help.isFinishing());

        // A native screen by its route in the app's own link.
        Web.call(screen, "openNative", "{\"url\":\"https://parent.app.example/Web/native?x=1\"}");
        Web.started(com.solrino.module_web.ui.NativeWebActivity.class);

        Web.call(screen, "needDirectReturn", "{}");
        Web.page(screen).setCanGoBack(true);
        screen.findViewById(R.id.rl_menu_back).performClick();
        assertEquals(0, Web.page(screen).getGoBackInvocations());
        assertTrue(screen.isFinishing());
    }

    /** openNative opens the screens the app's own links name; another route of the app opens nothing. */
    @Test
    public void openNativeOpensOnlyTheLinkedScreens() {
        Web.call(screen, "openNative", "{\"url\":\"https://parent.app.example/Me/AccountSecurityActivity\"}");
        Web.call(screen, "openNative", "{\"url\":\"https://parent.app.example/Contact/OrgList\"}");
        Web.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("com.solrino.contact.OrgListActivity", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void pageChrome() {
        Web.call(screen, "getStatusBarHeight", "{}");
        assertTrue(Web.js(screen).matches("javascript:onUxStatusBarHeight\\(\\d+,null\\)"));

        Web.call(screen, "setHeaderText", "{\"text\":\"新标题\"}");
        assertEquals("新标题", ((TextView) screen.findViewById(R.id.tv_menu_title)).getText().toString());

        Web.call(screen, "setStatusBarColor", "{\"color\":\"#000000\"}");
        assertEquals(0xFF000000, screen.getWindow().getStatusBarColor());

        Web.call(screen, "setProgressBarStatus", "{\"status\":\"1\"}");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.center_progress).getVisibility());
        Web.call(screen, "setProgressBarStatus", "{\"status\":\"0\"}");
        assertEquals(View.GONE, screen.findViewById(R.id.center_progress).getVisibility());

        Web.call(screen, "showMoreView", "{\"title\":\"分享\"}");
        TextView more = screen.findViewById(R.id.tv_menu_more);
        assertEquals("分享", more.getText().toString());
        more.performClick();
        assertEquals("javascript:onUxMoreAction()", Web.js(screen));

        Web.call(screen, "setHeaderStatus", "{\"showHeader\":\"0\"}");
        assertEquals(View.GONE, screen.findViewById(R.id.title_tool_bar).getVisibility());

        // Window messages go from one page to another by window id.
        Web.call(screen, "getWindowId", "{}");
        String id = screen.getWindowId();
        assertEquals("javascript:onUxWindowId(\"" + id + "\",null)", Web.js(screen));
        WebNavigator.getInstance().openWeb("vcom-area://portal_url/h5/help.html");
        CommonWebActivity other = Web.started(CommonWebActivity.class);
        Web.call(other, "postWindowMessage", "{\"windowId\":\"" + id + "\",\"message\":\"hi\"}");
        assertEquals("javascript:onUxWindowMessage('{\"source\":\"" + other.getWindowId() + "\",\"message\":\"hi\"}')", Web.js(screen));
        // A quote in the message stays in the text the page gets.
        Web.call(other, "postWindowMessage", "{\"windowId\":\"" + id + "\",\"message\":\"it's\"}");
        assertEquals("javascript:onUxWindowMessage('{\"source\":\"" + other.getWindowId() + "\",\"message\":\"it\\'s\"}')", Web.js(screen));
    }

    @Test
    public void infoAndStorage() {
        Web.call(screen, "getDomain", "{}");
        assertTrue(Web.js(screen).startsWith("javascript:onUxDomain(") && Web.js(screen).contains(web.url.replace("/", "\\/")));

        Web.call(screen, "getNetworkStatus", "{}");
        assertEquals("javascript:onUxNetworkStatus(\"1\",null)", Web.js(screen));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Web.call(screen, "getNetworkStatus", "{}");
        assertEquals("javascript:onUxNetworkStatus(\"0\",null)", Web.js(screen));

        Web.call(screen, "getDeviceInfo", "{}");
        assertTrue(Web.js(screen).contains("\"os\":\"android\"") && Web.js(screen).contains("\"pixel\""));

        Web.call(screen, "saveWebCache", "{\"key\":\"draft\",\"value\":\"第一稿\"}");
        Web.call(screen, "saveWebCache", "{\"key\":\"grade\",\"value\":\"3\"}");
        Web.call(screen, "getWebCache", "{\"key\":\"draft\"}");
        assertEquals("javascript:onUxWebCacheValue(\"draft\",\"第一稿\")", Web.js(screen));
        Web.call(screen, "getWebCache", "{\"key\":\"none\"}");
        assertEquals("javascript:onUxWebCacheValue(\"none\",\"\")", Web.js(screen));
        // A call without params is answered like one with empty params.
        Web.call(screen, "getWebCache", "null");
        assertEquals("javascript:onUxWebCacheValue(\"\",\"\")", Web.js(screen));
    }

    @Test
    public void sharing() {
        String share = "{\"platform\":\"125\",\"title\":\"开学通知\",\"pageUrl\":\"" + web.url + "/h5/page.html\",\"desc\":\"9月1日\"}";
        Web.call(screen, "webShare", share);
        View panel = screen.getWindow().getDecorView();
        assertEquals(View.GONE, panel.findViewById(com.brabedor.player.R.id.llQQ).getVisibility());
        panel.findViewById(com.brabedor.player.R.id.llWX).performClick();
        Web.until(() -> "javascript:onUxSharedReq('1','-1')".equals(Web.js(screen)));
        assertEquals("手机上没有安装微信", ShadowToast.getTextOfLatestToast());

        // With WeChat on the phone the share goes to the share service, which answers as failed.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(screen.getPackageManager()).installPackage(wechat);
        Web.call(screen, "webShareDirect", share.replace("\"125\"", "\"2\""));
        Web.until(() -> "javascript:onUxSharedReq('2','-1')".equals(Web.js(screen)));

        // The class circle posts the page as a topic to the class of the child the app has loaded.
        ((UserView) ARouter.getInstance().build("/router_module_login/service_login").navigation()).loadUserDetail();
        Web.until(() -> UserInfoHelper.getStudentDetail() != null);
        Web.call(screen, "webShare", share);
        screen.getWindow().getDecorView().findViewById(com.brabedor.player.R.id.llQQBJQ).performClick();
        Web.until(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));

        Web.call(screen, "hideWebShare", "{}");
        assertEquals("javascript:onUxSharedReq('0','-2')", Web.js(screen));
    }

    @Test
    public void mediaAndDevice() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        String png = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII=";
        // Saving an image without the storage permission, declined: nothing saved.
        Web.call(screen, "saveImage", "{\"url\":\"" + png + "\"}");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Web.idle();
        assertEquals("缺少存储权限，保存失败！", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Web.call(screen, "saveImage", "{\"url\":\"" + png + "\"}");
        Web.idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("图片已保存到相册"));

        // Choosing an image: the picker's photo, then a cancel.
        File photo = new File(screen.getCacheDir(), "photo.png");
        Files.write(photo.toPath(), Base64.getDecoder().decode(png.substring(png.indexOf(',') + 1)));
        Web.call(screen, "chooseImage", "{\"sourceType\":\"album\",\"sizeType\":\"original\"}");
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Web.until(() -> Web.js(screen).startsWith("javascript:onUxChoosedImage(\"[") && Web.js(screen).contains(".png"));
        Web.call(screen, "chooseImage", "{\"sourceType\":\"camera\"}");
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        Web.until(() -> "javascript:onUxChoosedImage(\"\",null)".equals(Web.js(screen)));

        // Recording a video goes to the camera app; cancelled there.
        Web.call(screen, "startVideoRecord", "{\"videoSecond\":\"30\"}");
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.getAction());
        shadowOf(screen).receiveResult(camera, Activity.RESULT_CANCELED, null);
        Web.until(() -> "javascript:onUxChoosedVideo(\"\",null)".equals(Web.js(screen)));

        // A voice recording, ended by the page, then played.
        Web.call(screen, "startRecord", "{\"type\":\"wav\"}");
        assertEquals("javascript:onVoiceRecordStart()", Web.js(screen));
        Web.call(screen, "stopRecord", "{}");
        Web.until(() -> Web.js(screen).startsWith("javascript:onVoiceRecordEnd(") && Web.js(screen).contains(".wav"));
        Web.call(screen, "playVoice", "{\"id\":\"v1\",\"url\":\"https://media.test/audio/1.mp3\"}");
        // The audio play service (the system starts it) plays it to its end.
        AudioPlayService player = Robolectric.buildService(AudioPlayService.class, service()).create().startCommand(0, 1).get();
        Web.until(() -> "javascript:onVoicePlayEnd(\"v1\",null)".equals(Web.js(screen)));
        Web.call(screen, "stopVoice", "{\"id\":\"v1\"}");
        assertEquals(AudioPlayService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        player.onDestroy();

        // The evaluation engine (a vendor's, not here) answers nothing.
        String before = Web.js(screen);
        Web.call(screen, "startEvaluateOralWith", "{\"type\":\"word\",\"content\":\"apple\"}");
        Web.call(screen, "stopEvaluate", "{}");
        assertEquals(before, Web.js(screen));

        // Downloads: a file from the server, and one without an address.
        Web.call(screen, "startDownload", "{\"url\":\"" + web.url + "/h5/help.html\",\"name\":\"help.html\",\"isShowProgressTips\":1}");
        Web.until(() -> Web.js(screen).startsWith("javascript:onUxDownloadSuccess(") && Web.js(screen).contains("help.html"));
        Web.call(screen, "startDownload", "{\"url\":\"\"}");
        assertEquals("javascript:onUxDownloadFail(\"缺少下载地址\")", Web.js(screen));

        // A scan: the scanned text goes to the page.
        Web.call(screen, "scanRcode", "{}");
        assertTrue(QrScannerBuilder.deliverResult("CLASS-301"));
        assertEquals("javascript:onUxScanResult(\"CLASS-301\")", Web.js(screen));
    }

    @Test
    public void pageOfAnotherHostGetsNoToken() {
        // The user has gone on from the area page to another host's page, which asks for the login.
        Web.view(screen).loadUrl("https://news.example/page.html");
        Web.call(screen, "getLoginInfo", "{}");
        assertEquals("javascript:onUxLoginInfo(\"\",null)", Web.js(screen));
        // Nor the new one of a re-login it asks for.
        List<String> heard = new ArrayList<>();
        Observer<String> reAuth = heard::add;
        LiveBus.get("lb_key_re_auth", String.class).observeForever(reAuth);
        Web.call(screen, "reAuth", "{}");
        Web.until(() -> !heard.isEmpty());
        LiveBus.get("lb_key_re_auth", String.class).removeObserver(reAuth);
        assertEquals("javascript:onUxLoginInfo(\"\",null)", Web.js(screen));
    }

    @Test
    public void uploadGoesFromTheAppsPagesToItsServerOnly() throws Exception {
        File note = new File(screen.getCacheDir(), "note.txt");
        Files.write(note.toPath(), "作业".getBytes(StandardCharsets.UTF_8));
        String sign = JsonParser.parseString(new OkHttpClient().newCall(new Request.Builder()
                .url(web.url + "/appnass/v1/sign?timestamp=1&rcode=r1&appId=school&app=web").build()).execute().body().string())
                .getAsJsonObject().get("data").getAsString();
        String upload = "{\"localId\":\"" + note + "\",\"server\":\"%s/appnass/v1/appupload\",\"body\":"
                + "{\"appid\":\"school\",\"app\":\"web\",\"timestamp\":\"1\",\"rcode\":\"r1\",\"sign\":\"" + sign + "\"}}";
        Web.call(screen, "uploadFile", String.format(upload, web.url));
        Web.until(() -> Web.js(screen).contains("上传成功"));
        // A page of another host asks the same for its own server: the file is not sent, the upload fails.
        String other = web.url.replace("127.0.0.1", "localhost");
        Web.view(screen).loadUrl(other + "/h5/help.html");
        Web.call(screen, "uploadFile", String.format(upload, other));
        Web.until(() -> Web.js(screen).contains("缺少上传地址"));
    }

    @Test
    public void voiceGoesWithTheTokenToTheAppsHostsOnly() {
        Web.call(screen, "playVoice", "{\"id\":\"v1\",\"url\":\"" + web.url + "/h5/v1.mp3\"}");
        assertEquals(UserInfoHelper.getAccessToken(), service().getStringExtra("accessToken"));
        Web.call(screen, "playVoice", "{\"id\":\"v2\",\"url\":\"https://media.test/audio/1.mp3\"}");
        assertEquals("", service().getStringExtra("accessToken"));
    }

    @Test
    public void downloadAndFullPageVideoTakeTheTokenToTheAppsHostsOnly() {
        Web.call(screen, "startDownload", "{\"url\":\"" + web.url + "/h5/help.html\",\"name\":\"help.html\"}");
        assertEquals("ut=" + UserInfoHelper.getAccessToken(), DownloadManager.getInstance().cookie);
        String other = web.url.replace("127.0.0.1", "localhost");
        Web.call(screen, "startDownload", "{\"url\":\"" + other + "/h5/help.html\",\"name\":\"help2.html\"}");
        assertEquals("ut=", DownloadManager.getInstance().cookie);
        // The full-page video of another host plays without the token.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        Web.call(screen, "playVideoWithFullPage", "{\"url\":\"https://media.test/video/1.mp4\",\"title\":\"微课\"}");
        assertNull(ReflectionHelpers.getField(Web.started(VideoParentActivity.class).videoView, "mHeaders"));
    }

    /** The last command sent to the audio play service. */
    private static Intent service() {
        Intent last = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            last = AudioPlayService.class.getName().equals(i.getComponent().getClassName()) ? i : last;
        }
        return last;
    }
}
