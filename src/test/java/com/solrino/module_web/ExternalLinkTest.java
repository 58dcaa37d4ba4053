package com.solrino.module_web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ComponentName;
import android.net.Uri;

import com.solrino.module_web.ui.CommonWebActivity;
import com.valrivel.lib_web.view.X5WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.config.cache.WebNavigator;

/**
 * Links a page opens to the phone, messages, mail or another app are confirmed and handed
 * to the system; web links stay in the page.
 */
@RunWith(RobolectricTestRunner.class)
public class ExternalLinkTest {
    private Web web;

    @After
    public void tearDown() {
        web.close();
    }

    @Test
    public void phoneMessageMailAndAppLinksGoToTheSystem() throws Exception {
        web = new Web("p_li", "st_li2", "Parent1234");
        WebNavigator.getInstance().openWeb("vcom-area://portal_url/h5/help.html");
        CommonWebActivity screen = Web.started(CommonWebActivity.class);
        X5WebView view = screen.findViewById(R.id.web_view);

        assertFalse(view.getX5WebViewClient().shouldOverrideUrlLoading(view, web.url + "/h5/page.html"));

        // A phone link asks first; the call needs the phone permission, then goes to the dialler.
        assertTrue(view.getX5WebViewClient().shouldOverrideUrlLoading(view, "tel:10086"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Web.idle();
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(screen).getNextStartedActivity().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        handlers(Intent.ACTION_VIEW, "tel", "sms", "mailto", "weixin");
        view.getX5WebViewClient().shouldOverrideUrlLoading(view, "tel:10086");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Web.idle();
        assertEquals(Uri.parse("tel:10086"), shadowOf(screen).getNextStartedActivity().getData());

        view.getX5WebViewClient().shouldOverrideUrlLoading(view, "sms:10086");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Web.idle();
        assertEquals(Uri.parse("sms:10086"), shadowOf(screen).getNextStartedActivity().getData());

        // Cancelled: nothing is opened.
        view.getX5WebViewClient().shouldOverrideUrlLoading(view, "mailto:office@school.example");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Web.idle();
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Another app's link is handed to that app directly, without a question.
        assertTrue(view.getX5WebViewClient().shouldOverrideUrlLoading(view, "weixin://dl/business"));
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // A scheme the app does not know is left to the page.
        assertFalse(view.getX5WebViewClient().shouldOverrideUrlLoading(view, "foo://bar"));
    }

    /** Apps on the phone that open the schemes. */
    private static void handlers(String action, String... schemes) {
        for (String scheme : schemes) {
            ComponentName app = new ComponentName("com.example." + scheme, "com.example." + scheme + ".Open");
            IntentFilter filter = new IntentFilter(action);
            filter.addDataScheme(scheme);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addCategory(Intent.CATEGORY_BROWSABLE);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
            try {
                shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(app, filter);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
