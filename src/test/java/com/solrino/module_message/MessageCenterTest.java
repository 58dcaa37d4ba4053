package com.solrino.module_message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brabedor.player.bean.VideoExtraInfo;
import com.brabedor.player.custom.parent.VideoParentActivity;
import com.solrino.module_message.adapter.MessageCenterAdapter;
import com.solrino.module_message.databinding.MessageItemInteractMessageBinding;
import com.solrino.module_notify.Login;
import com.solrino.module_notify.activity.NotifyActivity;
import com.valrivel.app.ScreenText;
import com.valrivel.lib_db.entity.MessageEntity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.share.Wait;
import app.storage.DatabaseHelper;
import app.util.UserInfoHelper;
import app.view.ScanView;

/**
 * The message service fetches the message center's types from the server into the
 * database; the center, opened by its route, lists them, marks them read, and a row's link opens
 * its page: an audio list, the family app's video player, or an app page through a deep link.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {

    static MessageCenterActivity open() {
        ARouter.getInstance().build("/MESSAGE/MessageCenterActivity").navigation(RuntimeEnvironment.getApplication());
        Intent routed = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(MessageCenterActivity.class, routed).setup().get();
    }

    static int unread() {
        try {
            return Wait.off(() -> DatabaseHelper.getDatabase().messageDao().countAllUnread());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps the link of the row with this title and returns the page it started. */
    static Intent follow(MessageCenterActivity center, String title) throws Exception {
        List<MessageEntity> rows = ((MessageCenterAdapter) center.binding.recyclerView.getAdapter()).getData();
        for (int i = 0; i < rows.size(); i++) {
            if (title.equals(rows.get(i).getTitle())) {
                int position = i;
                center.binding.recyclerView.scrollToPosition(position);
                Wait.until(() -> center.binding.recyclerView.findViewHolderForAdapterPosition(position) != null);
                MessageItemInteractMessageBinding row = DataBindingUtil.bind(center.binding.recyclerView.findViewHolderForAdapterPosition(position).itemView);
                row.llMessageCenterExt.performClick();
                return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void messagesComeFromTheServerAndOpenTheirPages() throws Exception {
        Login login = new Login("p_li", "Parent1234", false);
        try {
            // A plain screen stands at the audio page's route, to see what a row hands it.
            login.standIn("/Web/audio");
            login.send("t_wang", "Teach1234", "content", "第一课朗读", "receivers", "p_li", "msgType", "5", "url", login.url + "/media/lesson1.mp3");
            login.send("t_wang", "Teach1234", "content", "运动会录像", "receivers", "p_li", "msgType", "6", "url", login.url + "/media/sports.mp4");
            login.send("t_wang", "Teach1234", "content", "请查看通知", "receivers", "p_li", "msgType", "7", "url", "vcom://parent.app.example/notify/history");

            // Nothing fetched yet: the empty hint.
            MessageCenterActivity empty = open();
            Wait.until(() -> empty.binding.statusNotify.isShowing());
            assertTrue(ScreenText.of(empty.binding.statusNotify).contains("暂无数据"));

            ((ScanView) ARouter.getInstance().build("/router_module_message/service_message").navigation()).refreshMessages();
            Wait.until(() -> unread() == 4);
            // The open screen shows them as they come: the hint goes.
            Wait.until(() -> !empty.binding.statusNotify.isShowing());

            MessageCenterActivity center = open();
            Wait.until(() -> center.binding.recyclerView.getAdapter().getItemCount() == 4);
            List<String> titles = new ArrayList<>();
            for (MessageEntity m : ((MessageCenterAdapter) center.binding.recyclerView.getAdapter()).getData()) {
                titles.add(m.getTitle());
            }
            assertEquals("作业提醒", titles.get(3));
            assertTrue(titles.containsAll(Arrays.asList("第一课朗读", "运动会录像", "请查看通知")));
            assertTrue(ScreenText.of(center.getWindow().getDecorView()).containsAll(Arrays.asList("消息中心", titles.get(0))));
            Wait.until(() -> unread() == 0);

            Intent audio = follow(center, "第一课朗读");
            JSONObject list = new JSONObject(audio.getStringExtra("dataString"));
            assertEquals(login.url + "/media/lesson1.mp3", list.getJSONArray("source").getJSONObject(0).getString("url"));
            assertEquals("lesson1.mp3", list.getString("title"));

            Intent video = follow(center, "运动会录像");
            assertEquals(VideoParentActivity.class.getName(), video.getComponent().getClassName());
            assertEquals(login.url + "/media/sports.mp4", video.getStringExtra("url"));
            assertEquals(UserInfoHelper.getAccessToken(), ((VideoExtraInfo) video.getSerializableExtra("video_extra_info")).getAccessToken());

            Intent notices = follow(center, "请查看通知");
            assertEquals(NotifyActivity.class.getName(), notices.getComponent().getClassName());
        } finally {
            login.close();
        }
    }
}
