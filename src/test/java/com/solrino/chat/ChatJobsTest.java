package com.solrino.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrino.chat.bean.ChatMsgItem;
import com.solrino.chat.ui.ChatActivity;
import com.solrino.contact.SelectPersonActivity;
import com.valrivel.lib_audio.player.AudioPlayService;
import com.valrivel.lib_base.bean.SelectResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;

import app.base.tools.PhoneUtils;
import app.chat.ChatManager;
import app.contact.chat.ChatSessionManager;
import app.storage.DatabaseHelper;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubdevice.Microphone;

/**
 * Single chat between two accounts through the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
    private Session session;

    @After
    public void tearDown() throws Exception {
        session.close();
    }

    @Test
    public void textReachesTheOtherAccountThroughTheServer() throws Exception {
        session = new Session().as("t_wang", "Teach1234");
        ChatActivity chat = open("p_li", "李强的家长");
        // Blank input sends nothing.
        chat.binding.etMessage.setText("   ");
        chat.onClick(chat.binding.btnSend);
        assertEquals(0, chat.viewModel.messageItems.size());
        send(chat, "明天上午开家长会");
        Session.until(() -> sent(chat) == 1);
        send(chat, "请准时参加");
        Session.until(() -> sent(chat) == 2);

        // The other account, with the conversation open: the push of the messages starts the sync.
        session.as("p_li", "Parent1234");
        ChatActivity inbox = open("t_wang", "王芳");
        ChatManager.syncMessages("p_li");
        Session.until(() -> texts(inbox).size() == 3);
        assertEquals(Arrays.asList("小明今天表现很好", "明天上午开家长会", "请准时参加"), texts(inbox));
        assertTrue(shown(inbox.binding.rvChat).containsAll(texts(inbox)));
        assertEquals(10, inbox.viewModel.messageItems.get(1).getMsgType());
    }

    @Test
    public void pictureFromTheAlbumIsUploadedSentAndShownFullSize() throws Exception {
        session = new Session().as("t_wang", "Teach1234");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ChatActivity chat = open("p_li", "李强的家长");
        // A cancelled pick sends nothing.
        pick(chat, null);
        assertEquals(0, chat.viewModel.messageItems.size());
        for (int i = 1; i <= 2; i++) {
            pick(chat, picture(app, "photo" + i + ".png"));
            int n = i;
            Session.until(() -> sent(chat) == n);
            Thread.sleep(1000); // a file's code is the user and the second it goes up
        }

        // The server keeps the uploaded pictures; the messages carry their codes.
        List<JsonObject> pictures = serverChats("p_li", 2);
        assertTrue(!pictures.get(0).get("imageUrl").equals(pictures.get(1).get("imageUrl")));
        String rcode = pictures.get(0).get("imageUrl").getAsString();
        assertEquals(rcode, chat.viewModel.messageItems.get(0).getPicPath());
        byte[] shown = get(session.url + "/appnass/v1/appshow/" + rcode);
        assertEquals((byte) 0xFF, shown[0]);
        assertEquals((byte) 0xD8, shown[1]);

        // Tapping a picture shows it full size.
        chat.binding.rvChat.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvText).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void photosFromTheCameraAreUploadedSentAndShown() throws Exception {
        session = new Session().as("t_wang", "Teach1234");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // FileProvider keeps an authority's folders from the test JVM's first app; this app's
        // folders are other temporary ones, so the manifest's provider starts afresh.
        Field folders = FileProvider.class.getDeclaredField("sCache");
        folders.setAccessible(true);
        ((Map<?, ?>) folders.get(null)).clear();
        Robolectric.setupContentProvider(FileProvider.class);
        ChatActivity chat = open("p_li", "李强的家长");
        // A cancelled camera sends nothing.
        shoot(chat, null);
        assertEquals(0, chat.viewModel.messageItems.size());
        // A photo under 100 KB goes as taken, a larger one compressed.
        byte[][] photos = {photo(false), photo(true)};
        for (int i = 0; i < 2; i++) {
            shoot(chat, photos[i]);
            int n = i + 1;
            Session.until(() -> sent(chat) == n);
            Thread.sleep(1000); // a file's code is the user and the second it goes up
        }

        List<JsonObject> pictures = serverChats("p_li", 2);
        byte[] small = get(session.url + "/appnass/v1/appshow/" + pictures.get(0).get("imageUrl").getAsString());
        byte[] large = get(session.url + "/appnass/v1/appshow/" + pictures.get(1).get("imageUrl").getAsString());
        assertArrayEquals(photos[0], small);
        assertTrue(large.length > 0 && large.length < photos[1].length && large[0] == (byte) 0xFF && large[1] == (byte) 0xD8);
        for (int i = 0; i < 2; i++) {
            assertEquals(pictures.get(i).get("imageUrl").getAsString(), chat.viewModel.messageItems.get(i).getPicPath());
            assertEquals(View.VISIBLE, chat.binding.rvChat.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.igvPic).getVisibility());
        }
    }

    @Test
    @Config(shadows = Microphone.class, instrumentedPackages = "app.lib.audio.record")
    public void heldVoiceIsRecordedUploadedSentAndPlayedByTheOtherAccount() throws Exception {
        session = new Session().as("t_wang", "Teach1234");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ChatActivity chat = open("p_li", "李强的家长");
        chat.binding.btnVoice.performClick();
        // A press under a second is dropped.
        hold(chat.binding.btnPressToTalk, 500);
        assertEquals("录音时长太短", ShadowToast.getTextOfLatestToast());
        assertEquals(0, chat.viewModel.messageItems.size());
        // The button takes no press for a second after that.
        hold(chat.binding.btnPressToTalk, 3000);
        assertEquals(0, chat.viewModel.messageItems.size());
        hold(chat.binding.btnPressToTalk, 3000);
        // A file's code is the user and the second it goes up: the next one goes a second later.
        Thread.sleep(1000);
        hold(chat.binding.btnPressToTalk, 5000);
        Session.until(() -> sent(chat) == 2);
        List<JsonObject> voices = serverChats("p_li", 2);
        assertEquals(Arrays.asList("3", "5"), Arrays.asList(voices.get(0).get("duration").getAsString(), voices.get(1).get("duration").getAsString()));

        // The other account taps the voice: signed download, played by the audio service.
        session.as("p_li", "Parent1234");
        ChatActivity inbox = open("t_wang", "王芳");
        ChatManager.syncMessages("p_li");
        Session.until(() -> inbox.viewModel.messageItems.size() == 3);
        int voice3s = 0;
        while (inbox.viewModel.messageItems.get(voice3s).getAudioDuration() != 3) voice3s++;
        assertEquals(30, inbox.viewModel.messageItems.get(voice3s).getMsgType());
        shadowOf(app).clearStartedServices();
        inbox.binding.rvChat.findViewHolderForAdapterPosition(voice3s).itemView.findViewById(R.id.tvText).performClick();
        Session.until(() -> shadowOf(app).peekNextStartedService() != null);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        AudioPlayService player = Robolectric.buildService(AudioPlayService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
        Session.until(() -> inbox.isPlaying);
        String url = player.currentItem.getUrl();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player.mediaPlayer).getState());
        assertTrue(url, url.startsWith(session.url + "/appnass/v1/appdownload/") && url.contains("sign="));
        byte[] voice = get(url);
        assertEquals("#!AMR\n", new String(voice, 0, 6, "US-ASCII"));
        assertEquals(6 + 150 * 32, voice.length);
    }

    @Test
    public void longPressForwardsCopiesAndDeletesAndAFailedMessageIsResent() throws Exception {
        session = new Session().as("t_wang", "Teach1234");
        Application app = RuntimeEnvironment.getApplication();
        ChatActivity chat = open("p_li", "李强的家长");
        send(chat, "周五交作业");
        Session.until(() -> sent(chat) == 1);
        send(chat, "发错了");
        Session.until(() -> sent(chat) == 2);

        longPress(chat, 0);
        tap(chat, "复制");
        assertEquals("周五交作业", app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());

        // Forward to the picked persons, oneself left out.
        longPress(chat, 0);
        tap(chat, "转发");
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(SelectPersonActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<SelectResult> picked = new ArrayList<>(Arrays.asList(person("m_zhao", "赵敏"), person("t_wang", "王芳")));
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("select_person_result", picked));
        Session.until(() -> serverChats("m_zhao", 1).size() == 1);
        assertEquals("周五交作业", serverChats("m_zhao", 1).get(0).get("content").getAsString());
        assertTrue(serverChats("t_wang", 1).isEmpty());
        Session.until(() -> rows(() -> DatabaseHelper.getDatabase().getOftenContacterDao().findByAccount("m_zhao").size()) == 1);

        longPress(chat, 1);
        tap(chat, "删除");
        assertEquals(Arrays.asList("周五交作业"), texts(chat));
        Session.until(() -> rows(() -> DatabaseHelper.getDatabase().getChatSingleDao().findByConversationId("t_wangp_li").size()) == 1);

        // With the server away the message fails and shows so; tapping the mark sends it again.
        session.server.stop();
        send(chat, "网络断了");
        Session.until(() -> chat.viewModel.messageItems.get(1).getSendState() == -1);
        View mark = chat.binding.rvChat.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.igvSendState);
        assertEquals(View.VISIBLE, mark.getVisibility());
        session.restart();
        mark.performClick();
        Session.until(() -> sent(chat) == 2);
        assertEquals(Arrays.asList("周五交作业", "网络断了"), texts(chat));
        assertEquals("网络断了", serverChats("p_li", 1).get(0).get("content").getAsString());
    }

    @Test
    public void aForwardThatFailsLeavesTheShownMessageSent() throws Exception {
        session = new Session().as("t_wang", "Teach1234");
        ChatActivity chat = open("p_li", "李强的家长");
        send(chat, "周五交作业");
        Session.until(() -> sent(chat) == 1);
        session.server.stop();
        longPress(chat, 0);
        tap(chat, "转发");
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("select_person_result", new ArrayList<>(Arrays.asList(person("m_zhao", "赵敏")))));
        Session.until(() -> "发送消息失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, chat.viewModel.messageItems.get(0).getSendState());
        assertTrue(chat.binding.rvChat.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.igvSendState).getVisibility() != View.VISIBLE);
    }

    @Test
    public void headerHandsTheCallOrTheOnlineServiceOff() throws Exception {
        session = new Session().as("t_wang", "Teach1234");
        Application app = RuntimeEnvironment.getApplication();
        session.flow.standIn("/Web/common");
        Bundle bundle = new Bundle();
        bundle.putString("contactAccount", "p_li");
        bundle.putString("contactRealName", "李强的家长");
        bundle.putString("contactPhone", "13800000002");
        ChatSessionManager.openChatActivity(bundle);
        ChatActivity chat = Session.follow();

        // The number comes encrypted and this build has no key to read it: no call row.
        chat.rightIcon.performClick();
        assertTrue(shown(chat.getWindow().getDecorView()).contains("咨询在线客服"));
        assertTrue(!shown(chat.getWindow().getDecorView()).contains("拨打电话"));
        tap(chat, "咨询在线客服");
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals("小优在线", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("url").startsWith("https://cschat.antcloud.com.cn/"));

        // A readable number goes to the phone app: dialled, or called where the app may call.
        PhoneUtils.callPhone("13800000002");
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000002", dial.getDataString());
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        PhoneUtils.callPhone("13800000001");
        assertEquals(Intent.ACTION_CALL, shadowOf(app).getNextStartedActivity().getAction());
    }

    static void longPress(ChatActivity chat, int position) {
        chat.binding.rvChat.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvText).performLongClick();
    }

    static SelectResult person(String user, String name) {
        SelectResult r = new SelectResult();
        r.setUsername(user);
        r.setRealname(name);
        return r;
    }

    static int rows(java.util.concurrent.Callable<Integer> query) {
        try {
            return Session.off(query);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Holds the talk button for ms (the finger stays put). */
    static void hold(View button, long ms) {
        long down = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        button.dispatchTouchEvent(MotionEvent.obtain(down, down + ms, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the album from the more menu and hands back the chosen file (null: the pick is cancelled). */
    static void pick(ChatActivity chat, File picture) {
        chat.binding.btnMore.performClick();
        tap(chat, "相册");
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(chat).receiveResult(picker, picture == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                picture == null ? null : new Intent().setData(Uri.fromFile(picture)));
    }

    /**
     * Takes a photo from the more menu: the camera app writes it to the output the intent names,
     * through the content resolver, and confirms (null: the camera is cancelled).
     */
    static void shoot(ChatActivity chat, byte[] jpeg) throws Exception {
        chat.binding.btnMore.performClick();
        tap(chat, "拍照");
        Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        if (jpeg != null) {
            Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // The stream closes the file; Robolectric cannot close the ParcelFileDescriptor on this JDK.
            ParcelFileDescriptor file = chat.getContentResolver().openFileDescriptor(output, "w");
            try (FileOutputStream out = new FileOutputStream(file.getFileDescriptor())) {
                out.write(jpeg);
            }
        }
        shadowOf(chat).receiveResult(camera, jpeg == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, null);
    }

    /** A 400 px JPEG: plain (a few KB) or noisy (some hundred KB). */
    static byte[] photo(boolean noisy) {
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        Random noise = new Random(400);
        for (int x = 0; noisy && x < 400; x++) for (int y = 0; y < 400; y++) bitmap.setPixel(x, y, noise.nextInt() | 0xFF000000);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    /** A photo of a few hundred KB (the album's pictures over 100 KB are compressed before sending). */
    static File picture(Application app, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        Random noise = new Random(name.hashCode());
        for (int x = 0; x < 400; x++) for (int y = 0; y < 400; y++) bitmap.setPixel(x, y, noise.nextInt() | 0xFF000000);
        File file = new File(app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Taps the popup row with this text. */
    static void tap(Activity screen, String text) {
        View row = find(screen.getWindow().getDecorView(), text);
        if (row == null) throw new AssertionError("no row " + text + " in " + shown(screen.getWindow().getDecorView()));
        row.performClick();
    }

    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The contents (text JSON) of the last messages the server keeps for a receiver. */
    List<JsonObject> serverChats(String receiver, int last) {
        List<JsonObject> out = new ArrayList<>();
        for (com.google.gson.JsonElement m : session.server.stored("chats")) {
            if (receiver.equals(m.getAsJsonObject().get("receiver_account").getAsString())) {
                out.add(JsonParser.parseString(m.getAsJsonObject().get("text").getAsString()).getAsJsonObject());
            }
        }
        return out.subList(Math.max(0, out.size() - last), out.size());
    }

    static byte[] get(String url) throws Exception {
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
    }

    static ChatActivity open(String account, String name) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("contactAccount", account);
        bundle.putString("contactRealName", name);
        bundle.putString("contactPhone", "");
        ChatSessionManager.openChatActivity(bundle);
        return Session.follow();
    }

    static void send(ChatActivity chat, String text) {
        chat.binding.etMessage.setText(text);
        chat.binding.btnSend.performClick();
    }

    static int sent(ChatActivity chat) {
        int n = 0;
        for (ChatMsgItem item : chat.viewModel.messageItems) if (item.getSendState() == 1) n++;
        return n;
    }

    static List<String> texts(ChatActivity chat) {
        List<String> out = new ArrayList<>();
        for (ChatMsgItem item : chat.viewModel.messageItems) out.add(item.getText());
        return out;
    }

    static List<String> shown(View view) {
        return com.valrivel.app.ScreenText.of(view);
    }
}
