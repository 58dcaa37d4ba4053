package com.solrino.chat;

import static com.solrino.chat.ChatJobsTest.hold;
import static com.solrino.chat.ChatJobsTest.open;
import static com.solrino.chat.ChatJobsTest.send;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import com.solrino.chat.ui.ChatActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.chat.ChatManager;
import app.storage.DatabaseHelper;
import app.storage.model.FeedItem;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubdevice.Microphone;

/**
 * The rules single chat rests on: what a sync stores, a failed send, the longest recording.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRulesTest {
    private Session session;

    @After
    public void tearDown() throws Exception {
        session.close();
    }

    @Test
    public void syncStoresEachNewMessageUnreadUnderItsSendersConversation() throws Exception {
        session = new Session().as("p_li", "Parent1234");
        post("t_wang", "p_li", 2, "", "pic1");
        post("m_zhao", "p_li", 3, "", "voice1");
        ChatManager.syncMessages("p_li");
        Session.until(() -> conversations().size() == 2);
        // The newest message of each sender is its conversation's preview (the seed text came first).
        assertEquals(Arrays.asList("p_lim_zhao:[语音]", "p_lit_wang:[图片]"), conversations());
        assertEquals(3, (int) Session.off(() -> DatabaseHelper.getDatabase().getChatSingleDao().countUnread()));
        // What was fetched once is not fetched again.
        ChatManager.syncMessages("p_li");
        Thread.sleep(300);
        Session.until(() -> true);
        assertEquals(3, (int) Session.off(() -> DatabaseHelper.getDatabase().getChatSingleDao().findAll().size()));
    }

    @Test
    public void aMessageTheServerRefusesIsKeptAsFailed() throws Exception {
        session = new Session().as("t_wang", "Teach1234");
        ChatActivity chat = open("nobody", "无此人");
        send(chat, "你好");
        Session.until(() -> chat.viewModel.messageItems.get(0).getSendState() == -1);
        assertEquals("发送消息失败！", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, chat.binding.rvChat.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.igvSendState).getVisibility());
    }

    @Test
    @Config(shadows = Microphone.class, instrumentedPackages = "app.lib.audio.record")
    public void aRecordingStopsByItselfAtTheLongestTime() throws Exception {
        session = new Session().as("t_wang", "Teach1234");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ChatActivity chat = open("p_li", "李强的家长");
        chat.binding.btnVoice.performClick();
        hold(chat.binding.btnPressToTalk, 65000);
        assertEquals("最大录音时长：60秒", ShadowToast.getTextOfLatestToast());
        assertEquals(60, chat.viewModel.messageItems.get(0).getAudioDuration());
    }

    /** Another app's send: a picture or voice message with this file code. */
    private void post(String from, String to, int type, String text, String rcode) throws Exception {
        JSONObject content = new JSONObject().put("content", text).put("type", type).put("sender_account", from)
                .put(type == 2 ? "imageUrl" : "voiceUrl", rcode).put("duration", "2");
        JSONObject body = new JSONObject().put("user_account", from).put("receiver_account", to).put("text", content.toString());
        new OkHttpClient().newCall(new Request.Builder().url(session.url + "/uxinapi/v1.0/handler/send_single_chat")
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build()).execute().close();
    }

    private static List<String> conversations() {
        try {
            List<String> out = new ArrayList<>();
            for (FeedItem c : Session.off(() -> DatabaseHelper.getDatabase().getConversationDao().getAll())) out.add(c.getKey() + ":" + c.getBody());
            return out;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
