package com.valrivel.lib_base.mvvm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valrivel.app.ScreenText;
import com.valrivel.tools.help.ui.NetworkCheckActivity;
import com.valrivel.tools.help.ui.NetworkInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A screen on BaseMvvmActivity (network check, opened by its route) shows its bound layout
 * and view model, and closes on the view model's finish event.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseMvvmActivityTest {

    @Test
    public void networkCheckShowsItsViewModelAndClosesOnFinish() {
        ARouter.getInstance().build("/Help/NetworkCheckActivity").navigation(RuntimeEnvironment.getApplication());
        Intent routed = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NetworkCheckActivity.class.getName(), routed.getComponent().getClassName());
        NetworkCheckActivity activity = Robolectric.buildActivity(NetworkCheckActivity.class, routed).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The title bar and the layout bound to the view model: no area is chosen, so the host
        // field shows the view model's fallback host.
        View root = activity.getWindow().getDecorView();
        assertTrue(ScreenText.of(root).contains("网络诊断"));
        assertEquals("portal.example", activity.binding.editText.getText().toString());

        // Typing goes back to the view model, trimmed (stray spaces are a harmless slip); each
        // row opens the result screen with its own check.
        activity.binding.editText.setText("  example.org ");
        ViewGroup page = (ViewGroup) activity.binding.getRoot();
        page.getChildAt(2).performClick();
        page.getChildAt(4).performClick();
        // The latest start comes first.
        Intent status = shadowOf(activity).getNextStartedActivity();
        Intent dns = shadowOf(activity).getNextStartedActivity();
        assertEquals(NetworkInfoActivity.class.getName(), dns.getComponent().getClassName());
        assertEquals(1, dns.getIntExtra("type", 0));
        assertEquals("example.org", dns.getStringExtra("host"));
        assertEquals(3, status.getIntExtra("type", 0));
        assertEquals("网络状态", status.getStringExtra("title"));

        assertFalse(activity.isFinishing());
        activity.viewModel.finish();
        assertTrue(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
