package com.solrino.module_web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.solrino.module_web.ui.CommonWebActivity;
import com.solrino.module_web.ui.H5WebActivity;
import com.solrino.module_web.ui.NativeWebActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import app.config.cache.WebNavigator;
import app.util.UserInfoHelper;

/**
 * The common web screen (area page, title bar, progress, error view with retry,
 * back through the page's history) and the native and full-screen H5 screens.
 */
@RunWith(RobolectricTestRunner.class)
public class WebScreenTest {
    private Web web;

    @After
    public void tearDown() {
        web.close();
    }

    @Test
    public void commonScreenShowsAreaPagesWithProgressErrorAndBack() throws Exception {
        web = new Web(null, null, null);
        WebNavigator.getInstance().openWebWithTitle("vcom-area://portal_url/h5/page.html", "校园");
        Web.idle();
        assertEquals("请先选择区域", ShadowToast.getTextOfLatestToast());

        web.close();
        web = new Web("p_li", "st_li2", "Parent1234");
        WebNavigator.getInstance().openWebWithTitle("vcom-area://portal_url/h5/page.html", "校园");
        CommonWebActivity screen = Web.started(CommonWebActivity.class);
        assertEquals(web.url + "/h5/page.html", Web.page(screen).getLastLoadedUrl());
        assertEquals("校园", ((TextView) screen.findViewById(R.id.tv_menu_title)).getText().toString());
        assertTrue(CookieManager.getInstance().getCookie(".0.0.1").contains("ut=" + UserInfoHelper.getAccessToken()));

        View spinner = screen.findViewById(R.id.center_progress);
        Web.page(screen).getWebChromeClient().onProgressChanged(Web.view(screen), 40);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        Web.load(screen, web.url + "/h5/page.html", "页面");
        assertEquals(View.GONE, spinner.getVisibility());
        assertEquals("校园", ((TextView) screen.findViewById(R.id.tv_menu_title)).getText().toString());

        Web.fail(screen, web.url + "/h5/page.html");
        View error = screen.findViewById(R.id.webview_error_layout);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.swipeRefreshLayout).getVisibility());
        error.performClick();
        assertEquals(1, Web.page(screen).getReloadInvocations());
        Web.load(screen, web.url + "/h5/page.html", "页面");
        assertEquals(View.GONE, error.getVisibility());

        Web.page(screen).setCanGoBack(true);
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, Web.page(screen).getGoBackInvocations());
        assertFalse(screen.isFinishing());
        Web.page(screen).setCanGoBack(false);
        screen.findViewById(R.id.rl_menu_back).performClick();
        assertTrue(screen.isFinishing());

        // A page opened without a title shows the page's own.
        WebNavigator.getInstance().openWeb("vcom-area://portal_url/h5/help.html");
        CommonWebActivity help = Web.started(CommonWebActivity.class);
        Web.load(help, web.url + "/h5/help.html", "帮助");
        assertEquals("帮助", ((TextView) help.findViewById(R.id.tv_menu_title)).getText().toString());

        // A page asking for a window without an address: nothing to show.
        Web.call(help, "openWindow", "{\"title\":\"空\"}");
        CommonWebActivity empty = Web.started(CommonWebActivity.class);
        Web.idle();
        assertEquals("打开地址为空", ShadowToast.getTextOfLatestToast());
        assertTrue(empty.isFinishing());
    }

    @Test
    public void tokenCookieOnlyForTheAppsHosts() throws Exception {
        web = new Web("p_li", "st_li2", "Parent1234");
        WebNavigator.getInstance().openUrl("https://news.example/page.html");
        CommonWebActivity screen = Web.started(CommonWebActivity.class);
        assertEquals("https://news.example/page.html", Web.page(screen).getLastLoadedUrl());
        assertNull(CookieManager.getInstance().getCookie(".example"));
    }

    @Test
    public void nativeAndFullScreenPages() throws Exception {
        web = new Web("p_li", "st_li2", "Parent1234");
        WebNavigator.getInstance().openNativeWeb("vcom-area://portal_url/h5/qr.html", "二维码");
        NativeWebActivity screen = Web.started(NativeWebActivity.class);
        assertEquals(web.url + "/h5/qr.html", Web.page(screen).getLastLoadedUrl());
        assertEquals("二维码", ((TextView) screen.findViewById(R.id.tv_menu_title)).getText().toString());
        Web.load(screen, web.url + "/h5/qr.html", "QR");
        Web.page(screen).setCanGoBack(true);
        screen.findViewById(R.id.rl_menu_back).performClick();
        assertEquals(1, Web.page(screen).getGoBackInvocations());

        WebNavigator.getInstance().openH5Page(web.url + "/h5/coins.html");
        H5WebActivity h5 = Web.started(H5WebActivity.class);
        assertEquals(web.url + "/h5/coins.html", Web.page(h5).getLastLoadedUrl());
        assertEquals(View.GONE, h5.findViewById(R.id.title_tool_bar).getVisibility());
        Web.fail(h5, web.url + "/h5/coins.html");
        assertEquals(View.VISIBLE, h5.findViewById(R.id.rl_error_menu_back).getVisibility());
        h5.findViewById(R.id.rl_error_menu_close).performClick();
        assertTrue(h5.isFinishing());
    }

    @Test
    public void cameraPhotoOfAPageFileInputReachesThePage() throws Exception {
        web = new Web("p_li", "st_li2", "Parent1234");
        // FileProvider keeps an authority's folders from the test JVM's first app; this app's
        // folders are other temporary ones, so the manifest's provider starts afresh.
        Field folders = FileProvider.class.getDeclaredField("sCache");
        folders.setAccessible(true);
        ((Map<?, ?>) folders.get(null)).clear();
        Robolectric.setupContentProvider(FileProvider.class);
        WebNavigator.getInstance().openWebWithTitle("vcom-area://portal_url/h5/page.html", "校园");
        assertEquals("photo 1", takePhoto(Web.started(CommonWebActivity.class), "photo 1"));
        WebNavigator.getInstance().openNativeWeb("vcom-area://portal_url/h5/qr.html", "二维码");
        assertEquals("photo 2", takePhoto(Web.started(NativeWebActivity.class), "photo 2"));
    }

    /**
     * A file input with capture on the page: the camera app writes the photo to the output the
     * intent names and confirms; what the page reads from the file it gets.
     */
    private static String takePhoto(Activity screen, String photo) throws Exception {
        Uri[][] chosen = new Uri[1][];
        Web.page(screen).getWebChromeClient().onShowFileChooser(Web.view(screen), uris -> chosen[0] = uris, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return true; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        });
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertNotNull("the camera is told where to write the photo", output);
        // The streams close the files; Robolectric cannot close the ParcelFileDescriptor on this JDK.
        try (OutputStream out = new FileOutputStream(screen.getContentResolver().openFileDescriptor(output, "w").getFileDescriptor())) {
            out.write(photo.getBytes());
        }
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        assertNotNull("the page gets the photo", chosen[0]);
        try (InputStream in = new FileInputStream(screen.getContentResolver().openFileDescriptor(chosen[0][0], "r").getFileDescriptor())) {
            return new String(in.readAllBytes());
        }
    }
}
