package com.valrivel.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.valrivel.lib_base.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.util3.PrefsUtils;
import stubserver.StubServer;

/**
 * Starts the app under Robolectric the way a device does (README): the stand-in server, the
 * manifest's Application, then the launcher, or the activity named by -Dapp.activity with the
 * string extras of -Dapp.extras (k=v,k=v). It follows the screens the app opens for -Dapp.seconds
 * and prints what each shows. Run only on demand: mvn test -Dtest=RunApp.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        StubServer server = new StubServer();
        int port = server.start(0);
        System.out.println("stand-in server: http://127.0.0.1:" + port);
        PrefsUtils.getInstance().putString(BaseApplication.SP_SERVER_URL, "http://127.0.0.1:" + port);
        try {
            String name = System.getProperty("app.activity", "com.valrivel.app.ui.activity.LauncherActivity");
            Intent intent = new Intent().setClassName("com.valrivel.app", name);
            if (name.endsWith("LauncherActivity")) {
                intent.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            }
            for (String pair : System.getProperty("app.extras", "").split(",")) {
                if (pair.contains("=")) {
                    intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
                }
            }
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            long end = System.currentTimeMillis() + Long.getLong("app.seconds", 5) * 1000;
            Activity shown = controller.get();
            print(shown);
            while (System.currentTimeMillis() < end) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
                Intent next = shadowOf(shown).getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    System.out.println("-> starts " + next.getComponent().getClassName());
                    @SuppressWarnings("unchecked")
                    Class<? extends Activity> nextType = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                    shown = Robolectric.buildActivity(nextType, next).setup().get();
                    print(shown);
                }
            }
            print(shown);
        } finally {
            server.stop();
        }
    }

    private static String lastToast;

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        for (String text : ScreenText.of(activity.getWindow().getDecorView())) {
            System.out.println("   " + text);
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) {
            System.out.println("   toast: " + toast);
            lastToast = toast;
        }
    }
}
