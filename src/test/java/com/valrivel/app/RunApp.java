package com.valrivel.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrivel.lib_base.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.concurrent.TimeUnit;

import app.util3.PrefsUtils;
import stubserver.StubServer;

/**
 * Starts the app under Robolectric the way a device does (README): the stand-in server, the
 * manifest's Application, then the launcher, or the activity named by -Dapp.activity with the
 * string extras of -Dapp.extras (k=v,k=v). It follows the screens the app opens for -Dapp.seconds
 * and prints what each shows. -Dapp.input (steps a,b=text) acts on the shown screen in turn, each
 * once its view shows: "label=text" types into the view with that text, hint or id name, "label"
 * taps it. Run only on demand: mvn test -Dtest=RunApp.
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
            Deque<String> steps = new ArrayDeque<>(Arrays.asList(System.getProperty("app.input", "").split(",")));
            steps.remove("");
            while (System.currentTimeMillis() < end) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
                if (!steps.isEmpty() && act(shown, steps.peek())) {
                    steps.remove();
                }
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

    private static boolean act(Activity activity, String step) {
        String label = step.contains("=") ? step.substring(0, step.indexOf('=')) : step;
        View view = find(activity.getWindow().getDecorView(), label, activity.getResources().getIdentifier(label, "id", activity.getPackageName()));
        if (view == null) {
            return false;
        }
        System.out.println("-> " + step);
        if (step.contains("=")) {
            ((TextView) view).setText(step.substring(label.length() + 1));
        } else {
            while (!view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            view.performClick();
        }
        return true;
    }

    private static View find(View root, String label, int id) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (id != 0 && root.getId() == id || root instanceof TextView
                && (label.equals(String.valueOf(((TextView) root).getText())) || label.equals(String.valueOf(((TextView) root).getHint())))) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), label, id);
            if (found != null) {
                return found;
            }
        }
        return null;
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
