package com.solrino.module_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solrino.chat.Session;
import com.solrino.module_main.ui.message.MessageFragment;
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

import java.util.List;

import app.chat.ChatManager;
import app.storage.DatabaseHelper;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Issue 6: the main screen and its tabs, as a signed-in user of the stand-in server finds them.
 */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {
    private Session session;
    private ActivityController<MainActivity> screen;

    @After
    public void tearDown() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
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

    /** Job 7: the configured entries with their unread counts, then the chats; delete and open. */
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
        Session.until(() -> tab.conversationAdapter.getData().size() == 6);
        Thread.sleep(300);
        assertTrue(Session.off(() -> DatabaseHelper.getDatabase().getChatSingleDao().findByConversationId("p_lim_zhao").isEmpty()
                && DatabaseHelper.getDatabase().getConversationDao().findByConversationId("p_lim_zhao").isEmpty()));
        // A chat opens the chat screen with its contact; an entry opens its page.
        content(row(list, 5)).performClick();
        Intent chat = started();
        assertEquals("t_wang", chat.getStringExtra("contactAccount"));
        assertEquals("王芳", chat.getStringExtra("contactRealName"));
        content(row(list, 0)).performClick();
        assertEquals("com.solrino.module_notify.activity.NotifyActivity", started().getComponent().getClassName());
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
