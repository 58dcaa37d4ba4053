package com.solrino.chat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$router_module_area;
import com.alibaba.android.arouter.routes.ARouter$$Group$$router_module_login;
import com.solrino.contact.ContactUtil;
import com.solrino.login.Flow;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import app.chat.service.ChatService;
import app.contact.service.ContactService;
import app.login.repository.AccountRepository;
import app.storage.DatabaseHelper;
import app.view.AreaView;
import stubserver.StubServer;

/**
 * A user signed in on the stand-in server through the app's login and area services (Flow.signIn:
 * the account's domain, then the login, both stored where the app reads them).
 */
public class Session {
    private static final List<ActivityController<?>> screens = new ArrayList<>();
    public final Flow flow;
    public StubServer server;
    public final String url;
    private final int port;

    public Session() throws Exception {
        flow = new Flow();
        server = flow.server;
        url = flow.url;
        port = Integer.parseInt(url.substring(url.lastIndexOf(':') + 1));
        // ARouter is set up once per JVM, with the first test's app: routes then start from this one.
        Field context = Class.forName("com.alibaba.android.arouter.core.LogisticsCenter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        // the real login and area services at their routes, whatever an earlier test put there
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$router_module_login());
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$router_module_area());
    }

    /** Signs in as the login does; the user's own database is opened next. */
    public Session as(String user, String password) {
        closeScreens();
        AccountRepository.getInstance().clearSession();
        Flow.signIn(user, password);
        reset();
        return this;
    }

    /** The server comes back on the same address after server.stop(), with its starting data. */
    public void restart() throws Exception {
        server = new StubServer();
        server.start(port);
    }

    public void close() throws Exception {
        closeScreens();
        reset();
        AccountRepository.getInstance().clearSession();
        ((AreaView) ARouter.getInstance().build("/router_module_area/service_area").navigation()).clear();
        server.stop();
        flow.close();
    }

    /** Singletons that hold a user's database or its server address. */
    private static void reset() {
        DatabaseHelper.clearUxinDatabase();
        ChatService.instance = null;
        ContactService.instance = null;
        ContactUtil.instance = null;
    }

    /** Starts the activity the app asked for last (the intent it started), as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow() throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) throw new AssertionError("no activity was started");
        ActivityController<T> screen = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        screens.add(screen);
        return screen.setup().get();
    }

    /** Closes the screens the test opened (as signing out does). */
    public static void closeScreens() {
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
        screens.clear();
    }

    /** Runs the main looper until a condition holds (work on other threads posts back to it). */
    public static void until(BooleanSupplier done) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Flow.until(done);
    }

    /** Runs work off the main thread (Room refuses it) and returns its result. */
    public static <T> T off(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }
}
