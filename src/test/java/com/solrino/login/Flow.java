package com.solrino.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.solrino.login.bean.LoginResultBean;
import com.valrivel.lib_base.base.BaseApplication;
import com.valrivel.lib_base.bean.Domain;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.login.privacy.PrivacyManager;
import app.login.repository.AccountRepository;
import app.login.repository.DomainRepository2;
import app.util3.PrefsUtils;
import stubserver.StubServer;

/**
 * Test steps shared by the first-start and login tests: the stand-in server as the app's server,
 * waiting on the app's threads, taps by shown text.
 */
public class Flow {
    public final StubServer server = new StubServer();
    public final String url;
    private final Map<String, RouteMeta> standIns = new HashMap<>();

    /** Starts the stand-in server and points the app at it; the login singletons start afresh. */
    public Flow() throws Exception {
        url = "http://127.0.0.1:" + server.start(0);
        PrefsUtils.getInstance().putString(BaseApplication.SP_SERVER_URL, url);
        AccountRepository.instance = null;
        DomainRepository2.instance = null;
        PrivacyManager.instance = null;
        // ARouter keeps the context of the process's first init: this test's application instead
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
    }

    /** A login as the login page makes it (the account's domain, then the token), stored. */
    public static LoginResultBean signIn(String account, String password) {
        Domain domain = DomainRepository2.getInstance().getNationalDomain(account, false).blockingFirst();
        AccountRepository.getInstance().setPortalUrl(domain.getPortal_url());
        return AccountRepository.getInstance().loginWithParams(account, account, password, "").blockingFirst();
    }

    /** Runs the main looper (and lets the network threads work) until the condition holds. */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The shown view whose text is exactly text, or null. */
    public static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits until the screen shows text, then taps it. */
    public static void tap(Activity activity, String text) {
        until(() -> find(activity.getWindow().getDecorView(), text) != null);
        View view = find(activity.getWindow().getDecorView(), text);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Gives a route whose screen another area brings a plain activity for this test, so its
     * navigation shows as the started intent; close() puts back what stood there.
     */
    @SuppressWarnings("unchecked")
    public void standIn(String path) throws Exception {
        String group = path.substring(1, path.indexOf('/', 1));
        RouteMeta real = routes().put(path, RouteMeta.build(RouteType.ACTIVITY, Activity.class, path, group, null, -1, Integer.MIN_VALUE));
        if (!standIns.containsKey(path)) standIns.put(path, real);
    }

    public void close() throws Exception {
        server.stop();
        for (Map.Entry<String, RouteMeta> e : standIns.entrySet()) {
            if (e.getValue() == null) routes().remove(e.getKey());
            else routes().put(e.getKey(), e.getValue());
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, RouteMeta> routes() throws Exception {
        Field routes = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("routes");
        routes.setAccessible(true);
        return (Map<String, RouteMeta>) routes.get(null);
    }
}
