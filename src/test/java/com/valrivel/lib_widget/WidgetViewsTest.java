package com.valrivel.lib_widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.valrivel.app.ScreenText;
import com.valrivel.lib_widget.demo.emptyview.EmptyViewActivity;
import com.valrivel.lib_widget.expandabletextview.ExpandableTextView;
import com.valrivel.lib_widget.settingbar.SettingBar;
import com.valrivel.lib_widget.titlebar.TitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.widget.WidgetViewFactory;
import app.widget.drawable.DrawableViewListener;

/**
 * The title bar, setting bar and expandable text made by the app's view factory from their
 * attributes; the status layout's loading, empty and error-with-retry states.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetViewsTest {

    @Test
    public void statusLayoutShowsLoadingEmptyAndErrorWithRetry() throws InterruptedException {
        EmptyViewActivity page = Robolectric.buildActivity(EmptyViewActivity.class).setup().get();
        assertFalse(page.statusLayout.isShowing());
        page.findViewById(R.id.btnLoading).performClick();
        assertTrue(page.statusLayout.isShowing());
        // The animation is read off the main thread and plays once it arrives (the host ends
        // endless animations after their second round).
        LottieAnimationView loading = page.statusLayout.iconView;
        for (int i = 0; i < 50 && loading.getComposition() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(loading.getFrame() > 0);

        page.findViewById(R.id.btnEmpty).performClick();
        assertEquals(List.of("暂无数据"), ScreenText.of(page.statusLayout));
        page.findViewById(R.id.btnError).performClick();
        assertEquals(List.of("加载失败，点击重试"), ScreenText.of(page.statusLayout));
        // The error's retry hides the layout and the page shows again.
        page.statusLayout.performClick();
        assertFalse(page.statusLayout.isShowing());
        assertTrue(ScreenText.of(page.getWindow().getDecorView()).contains("页面内容"));
        // A host that only names its layout gets the defaults the other hosts spell out: an empty
        // list shows the empty state, resetLayout shows the page.
        page.showEmpty();
        assertEquals(List.of("暂无数据"), ScreenText.of(page.statusLayout));
        page.resetLayout();
        assertFalse(page.statusLayout.isShowing());
    }

    @Test
    public void statusLayoutErrorNamesTheNetworkOnlyWhileItIsDown() {
        EmptyViewActivity page = Robolectric.buildActivity(EmptyViewActivity.class).setup().get();
        page.findViewById(R.id.btnError).performClick();
        assertEquals(List.of("加载失败，点击重试"), ScreenText.of(page.statusLayout));
        shadowOf(page.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        page.findViewById(R.id.btnError).performClick();
        assertEquals(List.of("网络异常，点击重试"), ScreenText.of(page.statusLayout));
    }

    @Test
    public void barsAndExpandableTextComeFromTheirAttributes() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        WidgetViewFactory factory = new WidgetViewFactory();
        TitleBar titleBar = (TitleBar) factory.createView(page, TitleBar.class.getName(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.title, "通知").addAttribute(R.attr.leftTitle, "返回").addAttribute(R.attr.lineVisible, "false").build());
        assertEquals(List.of("返回", "通知"), ScreenText.of(titleBar));
        assertEquals(View.GONE, titleBar.getLineView().getVisibility());
        List<String> clicks = new ArrayList<>();
        titleBar.setClickListener(new DrawableViewListener() {
            @Override
            public void onViewAttached(View view) {
                clicks.add("left");
            }

            @Override
            public void onViewDetached(View view) {
                clicks.add("title");
            }

            @Override
            public void onViewUpdated(View view) {
                clicks.add("right");
            }
        });
        titleBar.getLeftView().performClick();
        titleBar.getTitleView().performClick();
        assertEquals(List.of("left", "title"), clicks);

        SettingBar settingBar = (SettingBar) factory.createView(page, SettingBar.class.getName(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.widget_bar_leftText, "清除缓存").addAttribute(R.attr.widget_bar_rightText, "12MB").build());
        assertEquals(List.of("清除缓存", "12MB"), ScreenText.of(settingBar));
        // Any other tag is left to the next inflater.
        assertEquals(null, factory.createView(page, "TextView", Robolectric.buildAttributeSet().build()));

        ExpandableTextView text = new ExpandableTextView(page, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.maxCollapsedLines, "2").build());
        text.onFinishInflate();
        page.setContentView(text);
        text.setText("第一行\n第二行\n第三行\n第四行");
        layout(text);
        TextView toggle = text.findViewById(R.id.expand_collapse);
        assertEquals("全文", toggle.getText().toString());
        assertEquals(2, ((TextView) text.findViewById(R.id.expandable_text)).getMaxLines());
        toggle.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals("收起", toggle.getText().toString());
        // and collapses again
        toggle.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals("全文", toggle.getText().toString());
        // Text that fits shows no toggle.
        text.setText("一行");
        layout(text);
        assertEquals(View.GONE, toggle.getVisibility());
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 480, view.getMeasuredHeight());
    }
}
