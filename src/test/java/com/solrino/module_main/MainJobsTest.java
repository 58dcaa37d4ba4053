package com.solrino.module_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.scan.qrcode.builder.QrScannerBuilder;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.solrino.chat.Session;
import com.solrino.login.Flow;
import com.solrino.module_main.ui.business.BlankFragment;
import com.solrino.module_main.ui.homework.HwFragment;
import com.solrino.module_main.ui.home.ParentHomeFragment;
import com.solrino.module_main.ui.home.ParentHomeFragmentViewModel;
import com.solrino.module_main.ui.view.banner.BannerView;
import com.solrino.module_main.ui.view.stage.StageSelectNewDialog;
import com.solrino.module_me.databinding.MeFragmentMeParentBinding;
import com.solrino.module_me.fragment.ParentMeFragment;
import com.solrino.module_me.view.ChangeChildDialog;
import com.valrivel.lib_web.view.X5WebView;
import com.valrivel.lib_widget.dialog.bizdialog.BusinessPopupView;
import com.solrino.module_main.ui.guest.GuestModeDialogActivity;
import com.solrino.module_main.ui.home.HomeFragment;
import com.solrino.module_main.ui.message.MessageFragment;
import com.solrino.module_main.ui.view.dialog.HomeUpdateDialog;
import com.solrino.module_main.ui.view.dialog.SimplePasswordDialog;
import com.solrino.module_me.fragment.MeFragment;
import com.valrivel.lib_base.bus.LiveBus;
import com.valrivel.lib_base.bus.event.MessageEvent;
import com.valrivel.app.ScreenText;
import com.valrivel.lib_base.base.BaseApplication;
import com.valrivel.lib_base.config.AppConfig;
import com.yanzhenjie.recyclerview.SwipeMenuView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import app.chat.ChatManager;
import app.login.repository.AccountRepository;
import app.push.manager.PushManager;
import app.storage.MmkvHelper;
import app.util.NotificationHelper;
import app.storage.DatabaseHelper;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The main screen and its tabs, as a signed-in user of the stand-in server finds them.
 */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {
    private Session session;
    private ActivityController<MainActivity> screen;

    @After
    public void tearDown() throws Exception {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        // the push connection the main screen started goes, as signing out stops it
        PushManager.getInstance().stopPush(RuntimeEnvironment.getApplication());
        session.close();
        AppConfig.getInstance().config(new BaseApplication.ReleaseConfig(RuntimeEnvironment.getApplication()));
    }

    /** Signs in and opens the main screen as the launcher does for a stored login. */
    private MainActivity open(String user, String password, boolean teacherApp, Intent intent) throws Exception {
        session = new Session().as(user, password);
        AppConfig.getInstance().config(new BaseApplication.ReleaseConfig(RuntimeEnvironment.getApplication()) {
            @Override
            public boolean isTeacherApp() {
                return teacherApp;
            }

            // the teacher and the family app are two builds, each under its own code
            @Override
            public String getAppCode() {
                return teacherApp ? "teacher" : "parent";
            }
        });
        screen = Robolectric.buildActivity(MainActivity.class, intent).setup();
        Session.until(() -> true);
        return screen.get();
    }

    /** Selects the tab with this configuration id, as a deep link does. */
    private void select(MainActivity main, String id) throws Exception {
        screen.newIntent(new Intent().putExtra("id", id));
        Session.until(() -> true);
    }

    private void chat(String from, String realName, String to, String text) throws Exception {
        String body = "{\"user_account\":\"" + from + "\",\"receiver_account\":\"" + to + "\",\"text\":\"{\\\"type\\\":1,\\\"sender_realName\\\":\\\"" + realName + "\\\",\\\"content\\\":\\\"" + text + "\\\"}\"}";
        new OkHttpClient().newCall(new Request.Builder().url(session.url + "/uxinapi/v1.0/handler/send_single_chat")
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build()).execute().close();
    }

    /** The list row at this position, scrolled into view. */
    private static View row(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        Session.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Bottom tabs from the teacher's menu, each tab's fragment by its route; a deep link picks a tab; back twice leaves. */
    @Test
    public void mainScreenTabsDeepLinksAndBack() throws Exception {
        // a menu kept from an older config (0.9.10) gives way to the app's own, newer one (1.0.0)
        MmkvHelper.putString4("sp_ui_cache_teacher_config_version", "{\"data\":{\"version\":\"v0.9.10\",\"code\":\"teacher\"}}");
        MmkvHelper.putString4("sp_ui_cache_teacher_bottom_menu", "{\"data\":[{\"id\":\"bsk\",\"title\":\"首页\",\"path\":\"/home/main/teacher/fragment\"}]}");
        MainActivity main = open("t_wang", "Teach1234", true, new Intent());
        Menu menu = main.binding.bottomNavigation.getMenu();
        assertEquals(List.of("首页", "消息", "我的"), List.of(menu.getItem(0).getTitle().toString(), menu.getItem(1).getTitle().toString(), menu.getItem(2).getTitle().toString()));
        assertTrue(main.viewPagerAdapter.getItem(0) instanceof HomeFragment);
        assertTrue(main.viewPagerAdapter.getItem(1) instanceof MessageFragment);
        assertTrue(main.viewPagerAdapter.getItem(2) instanceof MeFragment);
        select(main, "me");
        assertEquals(2, main.binding.viewPager.getCurrentItem());
        // a tab index past the menu is ignored; an unknown id lands on the first tab
        screen.newIntent(new Intent().putExtra("tabIndex", 5));
        assertEquals(2, main.binding.viewPager.getCurrentItem());
        screen.newIntent(new Intent().putExtra("tabIndex", 1));
        assertEquals(1, main.binding.viewPager.getCurrentItem());
        select(main, "nosuch");
        assertEquals(0, main.binding.viewPager.getCurrentItem());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Session.until(() -> "再按一次退出应用".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    /** A weak password is asked to change once after login, a good one is not, one that must change on every return; a newer version is offered and downloaded. */
    @Test
    public void passwordAndUpdatePrompts() throws Exception {
        MainActivity main = open("st_zhao", "12345678", false, new Intent().putExtra("isFromLoginActivity", true));
        Session.until(() -> popup(main, SimplePasswordDialog.class) != null);
        TextView ok = popup(main, SimplePasswordDialog.class).findViewById(R.id.btnOk);
        ok.performClick();
        assertTrue(started().getStringExtra("url").endsWith("ucsui/usercentermobile/changePafterL"));
        // the platform code makes the main screen ask the version service (the server holds 1.1.0)
        LiveBus.get("lb_key_platform_code", String.class).post("");
        Session.until(() -> popup(main, HomeUpdateDialog.class) != null);
        HomeUpdateDialog update = popup(main, HomeUpdateDialog.class);
        assertTrue(ScreenText.of(update).contains("修复已知问题"));
        // a failed download (no server) lets the user close the dialog or try again
        session.server.stop();
        update.findViewById(R.id.tv_update_update).performClick();
        Session.until(() -> update.closeButton.getVisibility() == View.VISIBLE);
        session.restart();
        update.findViewById(R.id.tv_update_update).performClick();
        Session.until(() -> update.apkFile.length() > 0);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Session.until(() -> shadowOf(manager).getNotification(NotificationHelper.DOWNLOAD_NOTIFY_ID) != null);
        session.close();
        // the teacher app is at its newest version and t_wang's password is good: no prompt
        MainActivity second = open("t_wang", "Teach1234", true, new Intent().putExtra("isFromLoginActivity", true));
        LiveBus.get("lb_key_platform_code", String.class).post("");
        Session.until(() -> true);
        assertNull(popup(second, SimplePasswordDialog.class));
        assertNull(popup(second, HomeUpdateDialog.class));
        session.close();
        // p_zhou must change the password: the prompt comes back each time the screen resumes
        MainActivity forced = open("p_zhou", "Guest1234", false, new Intent().putExtra("isFromLoginActivity", true));
        Session.until(() -> count(forced, SimplePasswordDialog.class) == 1);
        screen.pause().resume();
        Session.until(() -> count(forced, SimplePasswordDialog.class) == 2);
    }

    /** The red dot follows unread messages; a guest is sent to the join-class dialog, which shows the application's audit state. */
    @Test
    public void unreadDotAndGuestMode() throws Exception {
        MainActivity main = open("p_li", "Parent1234", false, new Intent());
        View dot = main.redDot;
        // once the message center's unread message is stored, a message event (as a new message's push posts) shows the dot
        Session.until(() -> unread() > 0);
        LiveBus.get(MessageEvent.class).post(new MessageEvent());
        Session.until(() -> dot.getVisibility() == View.VISIBLE);
        Session.off(() -> { DatabaseHelper.getDatabase().messageDao().markNotifyRead(); DatabaseHelper.getDatabase().messageDao().markNonType1Read(); return null; });
        LiveBus.get(MessageEvent.class).post(new MessageEvent());
        Session.until(() -> dot.getVisibility() == View.GONE);
        assertNull(started());
        session.close();
        open("p_zhou", "Guest1234", false, new Intent());
        Session.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // the dialog shows the state of the guest's join-class application
        GuestModeDialogActivity dialog = Session.follow();
        Session.until(() -> ScreenText.of(dialog.getWindow().getDecorView()).containsAll(List.of("您加入一年级1班的申请正在审核中", "提醒审核")));
    }

    /** The teacher home's header and top tabs of pages; the coin tab, the scanner and the server's business pop-up open their pages. */
    @Test
    public void teacherHome() throws Exception {
        MainActivity main = open("t_wang", "Teach1234", true, new Intent());
        HomeFragment home = (HomeFragment) main.viewPagerAdapter.getItem(0);
        Session.until(() -> home.fragments != null && home.fragments.size() == 3);
        assertEquals("王芳 老师", home.binding.titleText.getText().toString());
        assertEquals(List.of("学习", "作业", "优币"), home.columnNames);
        Flow.find(home.binding.magicIndicator, "作业").performClick();
        assertEquals(1, home.binding.viewPager.getCurrentItem());
        // the coin tab's page opens on its own screen and the tabs stay
        Flow.find(home.binding.magicIndicator, "优币").performClick();
        assertTrue(started().getStringExtra("url").endsWith("ub_mobile_ui/"));
        Session.until(() -> home.binding.viewPager.getCurrentItem() == 1);
        // once the camera is allowed, the scanned text opens as a page
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        home.getView().findViewById(R.id.main_scan).performClick();
        Session.until(() -> QrScannerBuilder.deliverResult("http://127.0.0.1/scanned"));
        assertEquals("http://127.0.0.1/scanned", started().getStringExtra("url"));
        // the server's pop-up for teachers shows on the home, though an ended one comes before it
        // in the server's list; its picture opens its page
        Session.until(() -> popup(main, BusinessPopupView.class) != null);
        BusinessPopupView pop = popup(main, BusinessPopupView.class);
        assertEquals(List.of("教学活动", "新学期教学活动报名"), ScreenText.of(pop));
        pop.imageView.performClick();
        assertEquals("vcom-area://portal_url/ucsui/usercentermobile/help", started().getStringExtra("url"));
    }

    /** The family home loads its page for the child's grade and term; a new term reloads it, a new grade tells the page; the header opens my info. */
    @Test
    public void familyHome() throws Exception {
        MainActivity main = open("p_li", "Parent1234", false, new Intent());
        ParentHomeFragment home = (ParentHomeFragment) main.viewPagerAdapter.getItem(0);
        ShadowWebView page = shadowOf((WebView) ((X5WebView) home.webFragment.getView().findViewById(com.solrino.module_web.R.id.web_view)).getView());
        Session.until(() -> page.getLastLoadedUrl() != null && page.getLastLoadedUrl().contains("termCode"));
        assertTrue(page.getLastLoadedUrl().startsWith(session.url + "/sui/tqms/student_mobile_home/v1?"));
        assertTrue(page.getLastLoadedUrl().contains("gradeCode=11") && page.getLastLoadedUrl().contains("termCode=1"));
        assertEquals("一年级·上学期", home.binding.mainStageSwich.getText().toString());
        choose(main, home, "二年级", "下学期");
        Session.until(() -> page.getLastLoadedUrl().contains("termCode=2"));
        assertTrue(page.getLastLoadedUrl().contains("gradeCode=12"));
        assertEquals("二年级·下学期", home.binding.mainStageSwich.getText().toString());
        // the same term with another grade is told to the page, which is not loaded again
        String loaded = page.getLastLoadedUrl();
        choose(main, home, "三年级", "下学期");
        Session.until(() -> String.valueOf(page.getLastEvaluatedJavascript()).contains("stu_main"));
        assertTrue(page.getLastEvaluatedJavascript().contains("\\\"gradeCode\\\":\\\"13\\\""));
        assertEquals(loaded, page.getLastLoadedUrl());
        home.binding.photoImg.performClick();
        assertTrue(started().getStringExtra("url").endsWith("ucsui/usercentermobile/myInfo/parent"));
        MmkvHelper.remove4(ParentHomeFragmentViewModel.STAGE_KEY);
    }

    private static void choose(MainActivity main, ParentHomeFragment home, String grade, String term) throws Exception {
        home.binding.mainStageSwich.performClick();
        Session.until(() -> popup(main, StageSelectNewDialog.class) != null);
        StageSelectNewDialog dialog = popup(main, StageSelectNewDialog.class);
        Flow.find(dialog, grade).performClick();
        Flow.find(dialog, term).performClick();
        dialog.findViewById(R.id.tv_stage_confirm).performClick();
        Session.until(() -> popup(main, StageSelectNewDialog.class) == null);
    }

    /** The me tab of a teacher and of a parent: name, configured items, coin badge; items open their pages; a parent switches child. */
    @Test
    public void meTab() throws Exception {
        MainActivity main = open("t_wang", "Teach1234", true, new Intent());
        select(main, "me");
        MeFragment me = (MeFragment) main.viewPagerAdapter.getItem(2);
        Session.until(() -> me.adapter != null && me.adapter.getData().size() > 3);
        assertTrue(ScreenText.of(me.getView()).containsAll(List.of("王芳", "我的学校", "班级管理", "我的优币", "使用帮助")));
        LiveBus.get("lb_key_uber_get", String.class).post("88");
        Session.until(() -> ScreenText.of(me.getView()).contains("88"));
        tapRow(me.getView(), "使用帮助");
        assertTrue(started().getStringExtra("url").endsWith("ucsui/usercentermobile/help"));
        session.close();
        MainActivity family = open("p_li", "Parent1234", false, new Intent());
        select(family, "me");
        ParentMeFragment parent = (ParentMeFragment) family.viewPagerAdapter.getItem(3);
        Session.until(() -> parent.viewModel.getRoleList().getValue() != null && parent.viewModel.getRoleList().getValue().size() == 2);
        assertTrue(ScreenText.of(parent.getView()).contains("李强"));
        ((MeFragmentMeParentBinding) parent.binding).layoutSwitchChild.performClick();
        Session.until(() -> popup(family, ChangeChildDialog.class) != null);
        ChangeChildDialog children = popup(family, ChangeChildDialog.class);
        assertTrue(ScreenText.of(children).containsAll(List.of("李小明", "李小红")));
        tapRow(children, "李小红");
        Session.until(() -> MmkvHelper.getString2("user_info", "").contains("st_li2"));
    }

    /** The homework tab shows its page and reloads it when the user's details change. */
    @Test
    public void homeworkTab() throws Exception {
        MainActivity main = open("p_li", "Parent1234", false, new Intent());
        select(main, "zy");
        HwFragment homework = (HwFragment) main.viewPagerAdapter.getItem(main.binding.viewPager.getCurrentItem());
        ShadowWebView page = shadowOf((WebView) ((X5WebView) homework.getView().findViewById(com.solrino.module_web.R.id.web_view)).getView());
        Session.until(() -> page.getLastLoadedUrl() != null);
        assertEquals(session.url + "/nrmsui/resourceapl/student", page.getLastLoadedUrl());
        int reloads = page.getReloadInvocations();
        LiveBus.get("lb_key_user_detail_info", String.class).post("{}");
        Session.until(() -> page.getReloadInvocations() > reloads);
    }

    /** Notification taps open the messages or homework tab, the message center or the notice list; an unknown kind nothing. */
    @Test
    public void notificationTaps() throws Exception {
        MainActivity main = open("p_li", "Parent1234", false, new Intent());
        tap("chat");
        screen.newIntent(started());
        assertEquals("消息", tabTitle(main));
        tap("notify_2");
        screen.newIntent(started());
        assertEquals("作业", tabTitle(main));
        tap("notify_10");
        assertEquals("com.solrino.module_message.MessageCenterActivity", started().getComponent().getClassName());
        tap("notify_11");
        assertEquals("com.solrino.module_notify.activity.NotifyActivity", started().getComponent().getClassName());
        tap("notify_99");
        assertNull(started());
    }

    /** The list screen a host adds from newInstance(): menus and list from the server, load more, refresh; calls refused, the bundled banner pictures. */
    @Test
    public void demoListScreen() throws Exception {
        MainActivity main = open("t_wang", "Teach1234", true, new Intent());
        BlankFragment list = host(main);
        Session.until(() -> ScreenText.of(list.getView()).contains("春季亲子阅读活动"));
        assertTrue(ScreenText.of(list.getView()).containsAll(List.of("作业", "班级空间", "预习探究")));
        RecyclerView rows = list.binding.recyclerView;
        assertEquals("《三月桃花水》名师学案", ScreenText.of(row(rows, 2)).get(0));
        assertEquals("安全教育专题", ScreenText.of(row(rows, 3)).get(0).trim());
        // load more appends the same recommendations again; a refresh loads them afresh
        list.binding.refreshLayout.autoLoadMore();
        Session.until(() -> list.listAdapter.getData().size() == 6 && list.binding.refreshLayout.getState() == RefreshState.None);
        assertEquals("春季亲子阅读活动", ScreenText.of(row(rows, 4)).get(0));
        list.binding.refreshLayout.autoRefresh();
        Session.until(() -> list.listAdapter.getData().size() == 3 && rows.findViewHolderForAdapterPosition(4) == null);
        // signed out, the server refuses the calls: no menu or rows, the banner shows the pictures the app carries
        AccountRepository.getInstance().clearSession();
        BlankFragment offline = host(main);
        Session.until(() -> offline.listAdapter != null);
        BannerView banner = offline.getView().findViewById(R.id.banner);
        assertEquals(3, banner.getRealCount());
        assertFalse(ScreenText.of(offline.getView()).contains("作业"));
        assertEquals(0, offline.listAdapter.getData().size());
    }

    /** The list screen left within its first second, removed or with its view gone: its delayed build is skipped, nothing crashes. */
    @Test
    public void demoListScreenLeftAtOnce() throws Exception {
        MainActivity main = open("t_wang", "Teach1234", true, new Intent());
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            main.getSupportFragmentManager().beginTransaction().remove(host(main)).commitNow();
            main.getSupportFragmentManager().beginTransaction().detach(host(main)).commitNow();
            Thread.sleep(1500);
            Session.until(() -> true);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals(List.of(), crashes);
    }

    private static BlankFragment host(MainActivity main) {
        BlankFragment list = BlankFragment.newInstance();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        return list;
    }

    /** Taps the list row that shows this text. */
    private static void tapRow(View root, String text) {
        View row = Flow.find(root, text);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
    }

    private static String tabTitle(MainActivity main) {
        return main.binding.bottomNavigation.getMenu().getItem(main.binding.viewPager.getCurrentItem()).getTitle().toString();
    }

    /** Posts a notice notification of this kind as the push does and taps it. */
    private static void tap(String type) throws Exception {
        NotificationHelper.showNoticeNotification("新消息", 1, R.drawable.ic_launcher, type);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(manager).getNotification(NotificationHelper.CHAT_NOTIFY_ID).contentIntent.send();
        Session.until(() -> true);
    }

    /** The configured entries with their unread counts, then the chats; delete and open. */
    @Test
    public void messagesTabListsEntriesAndConversations() throws Exception {
        MainActivity main = open("p_li", "Parent1234", false, new Intent());
        chat("t_wang", "王芳", "p_li", "明天交作业");
        chat("m_zhao", "赵敏", "p_li", "周五开会");
        ChatManager.syncMessages("p_li");
        select(main, "hdxx");
        MessageFragment tab = (MessageFragment) main.viewPagerAdapter.getItem(main.binding.viewPager.getCurrentItem());
        Session.until(() -> tab.conversationAdapter.getData().size() == 7);
        RecyclerView list = tab.binding.recyclerView;
        assertEquals(List.of("通知公告", "学校和班级的通知", "使用帮助"), ScreenText.of(row(list, 0)));
        // the message center's unread message from the server
        assertEquals(List.of("消息提醒", "作业、审核等提醒", "使用帮助", "1"), ScreenText.of(row(list, 1)));
        assertEquals("校园新闻", ScreenText.of(row(list, 4)).get(0));
        assertTrue(ScreenText.of(row(list, 5)).containsAll(List.of("赵敏", "周五开会", "1")));
        // with the chat the server held for p_li before
        assertTrue(ScreenText.of(row(list, 6)).containsAll(List.of("王芳", "明天交作业", "2")));
        // An entry has no delete menu; a chat has one, and deleting removes its stored messages.
        assertEquals(0, ((ViewGroup) menu(row(list, 0))).getChildCount());
        ((ViewGroup) menu(row(list, 5))).getChildAt(0).performClick();
        Session.until(() -> tab.conversationAdapter.getData().size() == 6 && stored("p_lim_zhao") == 0);
        // A chat opens the chat screen with its contact; an entry opens its page.
        content(row(list, 5)).performClick();
        Intent chat = started();
        assertEquals("t_wang", chat.getStringExtra("contactAccount"));
        assertEquals("王芳", chat.getStringExtra("contactRealName"));
        content(row(list, 0)).performClick();
        assertEquals("com.solrino.module_notify.activity.NotifyActivity", started().getComponent().getClassName());
    }

    /** The chat's messages and conversation rows still stored. */
    private static int stored(String conversation) {
        try {
            return Session.off(() -> DatabaseHelper.getDatabase().getChatSingleDao().findByConversationId(conversation).size()
                    + DatabaseHelper.getDatabase().getConversationDao().findByConversationId(conversation).size());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static int unread() {
        try {
            return Session.off(() -> DatabaseHelper.getDatabase().messageDao().countAllUnread());
        } catch (Exception e) {
            return 0;
        }
    }

    /** The shown pop-up of this class on the screen, or null. */
    private static <T extends View> T popup(MainActivity main, Class<T> type) {
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (type.isInstance(decor.getChildAt(i))) return type.cast(decor.getChildAt(i));
        }
        return null;
    }

    private static int count(MainActivity main, Class<?> type) {
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        int n = 0;
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (type.isInstance(decor.getChildAt(i))) n++;
        }
        return n;
    }

    /** The row as the adapter made it, inside the swipe layout. */
    private static View content(View row) {
        return ((ViewGroup) row.findViewById(com.yanzhenjie.recyclerview.x.R.id.swipe_content)).getChildAt(0);
    }

    /** The row's right swipe menu. */
    private static View menu(View row) {
        return row.findViewById(com.yanzhenjie.recyclerview.x.R.id.swipe_right);
    }
}
