package com.valrivel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.solrino.login.Flow;
import com.solrino.login.ui.activity.LoginActivity;
import com.valrivel.app.ui.activity.GuideActivity;
import com.valrivel.app.ui.activity.PrivaceApplyActivity;
import com.valrivel.lib_widget.NoUnderLineSpan;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.login.privacy.PrivacyManager;
import app.storage.MmkvHelper;
import app.util.ProtocolUrls;

/**
 * The screens of a first start: privacy consent, whose links open the terms and
 * whose agreement goes on by what is stored; the guide, whose pages swipe and whose enter or skip
 * opens the login.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstStartTest {
    private Flow flow;

    @Before
    public void setUp() throws Exception {
        flow = new Flow();
        flow.standIn("/Web/native");
    }

    @After
    public void tearDown() throws Exception {
        flow.close();
    }

    @Test
    public void privacyLinksOpenTheTermsAndAgreeingGoesToTheGuide() {
        Activity screen = Robolectric.buildActivity(PrivaceApplyActivity.class).setup().get();
        TextView text = screen.findViewById(R.id.tv_content);
        NoUnderLineSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), NoUnderLineSpan.class);
        assertEquals(3, links.length);
        links[1].onClick(text);
        Intent terms = next();
        assertEquals(ProtocolUrls.getPrivacyUrl(false), terms.getStringExtra("url"));
        assertEquals("用户隐私保护政策", terms.getStringExtra("title"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Flow.tap(screen, "同意");
        assertTrue(PrivacyManager.getInstance().isPrivacyAllowed());
        assertEquals(GuideActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void storageRefusedStillGoesOnAndDisagreeingLeaves() {
        MmkvHelper.putBoolean4("sp_first_use", false);
        Activity screen = Robolectric.buildActivity(PrivaceApplyActivity.class).setup().get();
        Flow.tap(screen, "同意");
        // the storage explanation, declined: the app goes on to the login (nothing stored yet)
        Flow.tap(screen, "取消");
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

        PrivacyManager.getInstance().setPrivacyAllowed(false);
        Activity again = Robolectric.buildActivity(PrivaceApplyActivity.class).setup().get();
        Flow.tap(again, "不同意");
        assertTrue(again.isFinishing());
        assertFalse(PrivacyManager.getInstance().isPrivacyAllowed());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void loginPageAsksForConsentUntilGiven() {
        Activity page = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Flow.tap(page, "取消");
        assertTrue(page.isFinishing());
        Activity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(ScreenText.of(again.getWindow().getDecorView()).contains(PrivacyManager.PRIVACY_TOPIC));
        Flow.tap(again, "确定");
        assertTrue(PrivacyManager.getInstance().isPrivacyAllowed());
        assertFalse(again.isFinishing());
    }

    @Test
    public void guidePagesSwipeAndEnterOrSkipOpensTheLogin() {
        Activity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pages = (ViewPager) ((android.view.ViewGroup) guide.findViewById(R.id.banner_guide_foreground)).getChildAt(0);
        assertEquals(4, pages.getAdapter().getCount());
        assertNull(Flow.find(guide.getWindow().getDecorView(), "立即体验"));
        pages.setCurrentItem(3);
        Flow.tap(guide, "立即体验");
        assertFalse(MmkvHelper.getBoolean2("sp_first_use", true));
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(guide.isFinishing());

        MmkvHelper.putBoolean4("sp_first_use", true);
        Activity skipped = Robolectric.buildActivity(GuideActivity.class).setup().get();
        Flow.tap(skipped, "跳过");
        assertFalse(MmkvHelper.getBoolean2("sp_first_use", true));
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }

    private static Intent next() {
        Intent[] next = new Intent[1];
        Flow.until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }
}
