package com.valrivel.lib_widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.XPopup;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.valrivel.app.ScreenText;
import com.valrivel.lib_widget.demo.dialog.AlertDilaogActivity;
import com.valrivel.lib_widget.demo.emptyview.EmptyViewActivity;
import com.valrivel.lib_widget.demo.recyclerview.MutiItemActivity;
import com.valrivel.lib_widget.demo.recyclerview.SimpleAdapterActivity;
import com.valrivel.lib_widget.dialog.ConfirmPopupView;
import com.valrivel.lib_widget.dialog.ListPopupView;
import com.valrivel.lib_widget.dialog.bizdialog.BusinessPopupView;
import com.valrivel.lib_widget.keyboard.NumKeyboard;
import com.valrivel.lib_widget.recyclerview.header.LoadHeaderToutiao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.widget.keyboard.KeyboardPopup;

/**
 * The widget demo screen opens its demos; the popups and tips show and hand the
 * choice back; the list demos show their rows.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetJobsTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    @Test
    public void widgetsScreenOpensEachDemo() {
        WidgetsMainActivity main = Robolectric.buildActivity(WidgetsMainActivity.class).setup().get();
        List<Class<? extends Activity>> demos = List.of( AlertDilaogActivity.class, EmptyViewActivity.class, SimpleAdapterActivity.class, MutiItemActivity.class);
        View[] buttons = {main.binding.btnDialog, main.binding.btnEmptyView, main.binding.btnSimpleAdapter, main.binding.btnMultiItem};
        for (int i = 0; i < demos.size(); i++) {
            buttons[i].performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(demos.get(i).getName(), started.getComponent().getClassName());
            Activity demo = Robolectric.buildActivity(demos.get(i), started).setup().get();
            assertFalse(demo.isFinishing());
        }
    }

    @Test
    public void popupsShowAndHandTheChoiceBack() {
        Activity page = Robolectric.buildActivity(WidgetsMainActivity.class).setup().get();
        List<String> picked = new ArrayList<>();

        new XPopup.Builder(page).asCustom(new ConfirmPopupView(page).setTitleAndContent("清除缓存", "确定清除吗？")
                .setListeners(() -> picked.add("confirm"), () -> picked.add("cancel"))).show();
        assertTrue(ScreenText.of(screen(page)).contains("确定清除吗？"));
        page.findViewById(R.id.tv_cancel).performClick();
        assertFalse(ScreenText.of(screen(page)).contains("确定清除吗？"));

        new XPopup.Builder(page).asCustom(new ListPopupView(page).setData("提醒", new String[]{"20分钟", "40分钟"})
                .setOnSelectListener((position, text) -> picked.add(text))).show();
        idle();
        RecyclerView list = page.findViewById(R.id.rv_me_remind_time);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(1).performClick();

        BusinessPopupView business = new BusinessPopupView(page).setType(2).setTitleText("活动").setContentText("欢迎")
                .setButtonText("参加").setButtonColor("#FF6600");
        new XPopup.Builder(page).asCustom(business.setListeners(() -> picked.add("closed"), () -> picked.add("join"))).show();
        assertTrue(ScreenText.of(business).containsAll(List.of("活动", "欢迎", "参加")));
        business.confirmButton.performClick();
        assertEquals(List.of("cancel", "40分钟", "join"), picked);
        // Type 3 (content only) hides the title, the button and the image.
        BusinessPopupView contentOnly = new BusinessPopupView(page).setType(3).setTitleText("活动").setContentText("只有内容").setButtonText("参加");
        new XPopup.Builder(page).asCustom(contentOnly).show();
        assertEquals(List.of("只有内容"), ScreenText.of(contentOnly));
    }

    @Test
    public void keyboardHandsTheTypedNumberBack() {
        WidgetsMainActivity page = Robolectric.buildActivity(WidgetsMainActivity.class).setup().get();
        List<String> typed = new ArrayList<>();
        KeyboardPopup.showKeyboardPopup(page, page.findViewById(R.id.llRoot), new NumKeyboard.KeyboardListener() {
            @Override
            public void onKeyInput(String input) {
                typed.add(input);
            }

            @Override
            public void onDismiss() {
                typed.add("dismissed");
            }
        });
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View keys = popup.getContentView();
        for (String key : new String[]{"1", "2", "3", "删除", "4", "确定"}) {
            clickText(keys, key);
        }
        assertEquals(List.of("124"), typed);
        assertFalse(popup.isShowing());
    }

    @Test
    public void tipsShowAtThePlaceAskedAndCloseFromTheirButton() {
        AlertDilaogActivity page = Robolectric.buildActivity(AlertDilaogActivity.class).setup().get();
        page.binding.btnBottom.performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertEquals(android.view.Gravity.BOTTOM, tip.getWindow().getAttributes().gravity);
        // The second button only logs; the first closes the tip.
        tip.findViewById(R.id.button2).performClick();
        assertTrue(tip.isShowing());
        tip.findViewById(R.id.button1).performClick();
        assertFalse(tip.isShowing());

        page.binding.btnTop.performClick();
        Dialog top = ShadowDialog.getLatestDialog();
        assertEquals(android.view.Gravity.TOP, top.getWindow().getAttributes().gravity);
        assertTrue(ScreenText.of(top.getWindow().getDecorView()).containsAll(List.of("这是一个提示", "▼")));
    }

    @Test
    public void listDemosShowTheirRowsAndAddWhatTheirClicksAsk() {
        SimpleAdapterActivity simple = Robolectric.buildActivity(SimpleAdapterActivity.class).setup().get();
        idle();
        assertEquals(10, simple.adapter.getData().size());
        simple.adapter.headerLayout.getChildAt(0).performClick();
        assertEquals(20, simple.adapter.getData().size());
        RecyclerView list = simple.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        list.getChildAt(2).findViewById(R.id.btnTest).performClick();
        assertEquals("插入的一条数据", simple.adapter.getData().get(1).getName());

        // Pull to refresh: the header shows the finish text when the refresh ends 2 s later.
        simple.refreshLayout.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        TextView finish = simple.refreshLayout.findViewById(R.id.srl_classics_title);
        assertEquals("更新了100条数据~", finish.getText().toString());

        MutiItemActivity multi = Robolectric.buildActivity(MutiItemActivity.class).setup().get();
        androidx.recyclerview.widget.GridLayoutManager grid = (androidx.recyclerview.widget.GridLayoutManager) multi.recyclerView.getLayoutManager();
        assertEquals(List.of(1, 3, 4, 2), List.of(grid.getSpanSizeLookup().getSpanSize(0), grid.getSpanSizeLookup().getSpanSize(1),
                grid.getSpanSizeLookup().getSpanSize(2), grid.getSpanSizeLookup().getSpanSize(3)));
    }

    @Test
    public void refreshHeaderShowsItsProgressImageWhileRefreshing() {
        SimpleAdapterActivity simple = Robolectric.buildActivity(SimpleAdapterActivity.class).setup().get();
        idle();
        simple.refreshLayout.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(RefreshState.Refreshing, simple.refreshLayout.getState());
        assertNotNull(((ImageView) simple.refreshLayout.findViewById(R.id.srl_classics_progress)).getDrawable());
    }

    @Test
    public void refreshHeaderBuiltInCodeRefreshesLikeTheLayoutOne() {
        SimpleAdapterActivity simple = Robolectric.buildActivity(SimpleAdapterActivity.class).setup().get();
        idle();
        LoadHeaderToutiao header = new LoadHeaderToutiao(simple, null, 0);
        simple.refreshLayout.setRefreshHeader(header);
        simple.refreshLayout.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertEquals("更新了100条数据~", ((TextView) header.findViewById(R.id.srl_classics_title)).getText().toString());
    }

    private static void clickText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                clickText(((android.view.ViewGroup) root).getChildAt(i), text);
            }
        }
    }
}
