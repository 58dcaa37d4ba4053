package com.solrino.module_web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.login.Flow;
import com.solrino.module_web.bridge.UxinJsCore;
import com.valrivel.lib_base.base.BaseApplication;
import com.valrivel.lib_web.view.NativeWebView;
import com.valrivel.lib_web.view.X5WebView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import app.base.common.util.ClickThrottle;
import app.login.repository.AccountRepository;
import app.storage.MmkvHelper;
import app.util3.PrefsUtils;
import app.view.AreaView;
import stubserver.StubServer;

/**
 * Test steps for the web screens: the stand-in server as the app's server, a family login as the
 * app keeps it (the area's domain and the token), the page's events and its calls into the app.
 */
public class Web {
    public final StubServer server = new StubServer();
    public final String url;

    /** Starts the server; with a user, the area is chosen and the user logs in as the app does. */
    public Web(String user, String bizUser, String password) throws Exception {
        url = "http://127.0.0.1:" + server.start(0);
        // ARouter keeps the first test's Application; each test has its own.
        for (String holder : new String[]{"com.alibaba.android.arouter.launcher._ARouter", "com.alibaba.android.arouter.core.LogisticsCenter"}) {
            Field context = Class.forName(holder).getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, RuntimeEnvironment.getApplication());
        }
        PrefsUtils.getInstance().putString(BaseApplication.SP_SERVER_URL, url);
        AccountRepository.instance = null;
        ClickThrottle.lastClicks.clear();
        if (user != null) {
            area().fetchAreaDomains("111").blockingFirst();
            AccountRepository.getInstance().loginWithParams(user, bizUser, password, null).blockingFirst();
        }
    }

    public void close() {
        MmkvHelper.remove4("user_info");
        MmkvHelper.remove4("sp_domain_detail");
        MmkvHelper.remove4("user_detail_info");
        server.stop();
    }

    public static AreaView area() {
        return (AreaView) ARouter.getInstance().build("/router_module_area/service_area").navigation();
    }

    /** Runs the main looper (letting the app's other threads work) until the condition holds. */
    public static void until(BooleanSupplier condition) {
        Flow.until(condition);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the app starts next (ARouter may start it from its own thread), created and shown. */
    public static <T extends Activity> T started(Class<T> type) {
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The screen's page: the system web view in its X5 or native web view. */
    public static WebView view(Activity activity) {
        Object view = activity.findViewById(R.id.web_view);
        return view instanceof NativeWebView ? (WebView) view : (WebView) ((X5WebView) view).getView();
    }

    public static ShadowWebView page(Activity activity) {
        return shadowOf(view(activity));
    }

    /** The page calls the app (UxinJsCore.postMessage({method, params})). */
    public static void call(Activity activity, String method, String params) {
        ((UxinJsCore) page(activity).getJavascriptInterface("UxinJsCore"))
                .postMessage("{\"method\":\"" + method + "\",\"params\":" + params + "}");
        idle();
    }

    /** The last script the app ran in the page. */
    public static String js(Activity activity) {
        idle();
        return page(activity).getLastEvaluatedJavascript();
    }

    /** The page starts loading, progresses and finishes, as the web view reports it. */
    public static void load(Activity activity, String url, String title) {
        WebView view = view(activity);
        page(activity).getWebViewClient().onPageStarted(view, url, null);
        page(activity).getWebChromeClient().onProgressChanged(view, 60);
        page(activity).getWebChromeClient().onReceivedTitle(view, title);
        page(activity).getWebChromeClient().onProgressChanged(view, 100);
        page(activity).getWebViewClient().onPageFinished(view, url);
        idle();
    }

    /** The page fails to load. */
    public static void fail(Activity activity, String url) {
        page(activity).getWebViewClient().onReceivedError(view(activity), WebViewClient.ERROR_CONNECT, "net::ERR_CONNECTION_REFUSED", url);
        idle();
    }

    /** The view of this type on the screen (popups included), or null. */
    public static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
