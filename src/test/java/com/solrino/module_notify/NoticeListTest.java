package com.solrino.module_notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.solrino.module_notify.activity.NotifyActivity;
import com.valrivel.app.ScreenText;
import com.valrivel.lib_db.entity.MessageEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;

import app.share.Wait;
import app.storage.DatabaseHelper;
import stubserver.ServerData;

/**
 * The notice list, opened by its route, pages from the server, refreshes, marks what
 * it shows read; a file attachment is fetched through a signed URL and opened.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeListTest {
    static final Application APP = RuntimeEnvironment.getApplication();

    static NotifyActivity open() throws Exception {
        ARouter.getInstance().build("/NOTIFY/NotifyActivity").navigation(APP);
        Intent routed = shadowOf(APP).getNextStartedActivity();
        return Robolectric.buildActivity(NotifyActivity.class, routed).setup().get();
    }

    static boolean readBy(Login login, String msgId, String user) {
        for (Object o : ServerData.arr(login.server, "messages")) {
            JsonObject m = (JsonObject) o;
            if (msgId.equals(m.get("msg_id").getAsString())) {
                return m.getAsJsonArray("readers").toString().contains("\"" + user + "\"");
            }
        }
        return false;
    }

    @Test
    public void noticesPageRefreshAndAreMarkedRead() throws Exception {
        Login login = new Login("p_li", "Parent1234", false);
        try {
            for (int i = 1; i <= 10; i++) {
                login.send("t_wang", "Teach1234", "content", "通知" + i, "receivers", "p_li");
            }
            MessageEntity local = new MessageEntity();
            local.msg_id = "push-1";
            local.msg_type = "1";
            local.read = "0";
            Wait.off(() -> {
                DatabaseHelper.getDatabase().messageDao().insertAll(Collections.singletonList(local));
                return null;
            });

            NotifyActivity list = open();
            Wait.until(() -> list.adapter.getData().size() == 10);
            assertEquals("通知10", list.adapter.getData().get(0).getContent());
            assertTrue(ScreenText.of(list.getWindow().getDecorView()).contains("通知10"));
            // The family app has no publish action.
            assertEquals(View.GONE, list.binding.titleBar.getRightView().getVisibility());

            // Page 2 holds the older notice; page 3 is empty, so loading more stops.
            assertTrue(list.binding.refreshLayout.autoLoadMore());
            Wait.until(() -> list.adapter.getData().size() == 11);
            assertEquals("n1", list.adapter.getData().get(10).getMsg_id());
            Wait.until(() -> list.binding.refreshLayout.getState() == RefreshState.None);
            assertTrue(list.binding.refreshLayout.autoLoadMore());
            String noMore = list.getString(R.string.srl_footer_nothing);
            Wait.until(() -> ScreenText.of(list.binding.refreshLayout).contains(noMore));
            assertFalse(list.binding.refreshLayout.autoLoadMore());

            // What was shown is read on the server and in the database.
            assertTrue(readBy(login, "n1", "p_li"));
            assertTrue(readBy(login, list.adapter.getData().get(0).getMsg_id(), "p_li"));
            assertEquals(0, (int) Wait.off(() -> DatabaseHelper.getDatabase().messageDao().countUnreadByType(1)));

            // Pulling down starts again from page 1.
            Wait.until(() -> list.binding.refreshLayout.getState() == RefreshState.None);
            assertTrue(list.binding.refreshLayout.autoRefresh());
            Wait.until(() -> list.adapter.getData().size() == 10);

            // Without the server the list keeps its rows; a new list shows the error page.
            login.server.stop();
            list.binding.refreshLayout.autoRefresh();
            Wait.until(() -> !list.binding.refreshLayout.isRefreshing());
            assertEquals(10, list.adapter.getData().size());
            NotifyActivity failed = open();
            Wait.until(() -> failed.binding.statusLayout.isShowing());
            assertTrue(ScreenText.of(failed.binding.statusLayout).contains("加载失败，点击重试"));
        } finally {
            login.close();
        }
    }

    @Test
    public void fileAttachmentIsFetchedThroughASignedUrlAndOpened() throws Exception {
        Login login = new Login("p_li", "Parent1234", false);
        try {
            NotifyActivity list = open();
            Wait.until(() -> list.adapter.getData().size() == 1);
            assertTrue(ScreenText.of(list.getWindow().getDecorView()).contains("welcome.txt"));
            View row = list.binding.recyclerView.getChildAt(0);
            row.findViewById(R.id.ll_notify_desc).performClick();
            Wait.until(() -> shadowOf(list).peekNextStartedActivity() != null);
            Intent opened = shadowOf(list).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals("text/plain", opened.getType());
            File file = new File(list.viewModel.cacheDir, "welcome.txt");
            assertTrue(file.length() > 0);

            // A second tap opens the stored file, with no server.
            login.server.stop();
            row.findViewById(R.id.ll_notify_desc).performClick();
            assertEquals(Intent.ACTION_VIEW, shadowOf(list).getNextStartedActivity().getAction());
            assertFalse(list.isFinishing());
            // Without the stored file, the signed URL cannot be had: the app says so.
            assertTrue(file.delete());
            row.findViewById(R.id.ll_notify_desc).performClick();
            Wait.toast(list.getString(R.string.notify_publish_getDownloadSign_fail));
        } finally {
            login.close();
        }
    }
}
