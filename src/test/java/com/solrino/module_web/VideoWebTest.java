package com.solrino.module_web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.TextView;

import com.brabedor.player.ui.CustomDrawerPopupView;
import com.dueeeke.videoplayer.player.VideoView;
import com.solrino.module_web.ui.AudioPlayActivity;
import com.solrino.module_web.ui.CommonWebActivity;
import com.solrino.module_web.ui.VideoWebActivity;
import com.valrivel.app.ScreenText;
import com.valrivel.lib_audio.player.AudioPlayItem;
import com.valrivel.lib_audio.player.AudioPlayService;
import com.valrivel.lib_web.view.X5WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

import app.config.cache.WebNavigator;
import app.util.UserInfoHelper;

/**
 * The video web screen a page opens (its video played with the user's token, the audio list
 * instead of it, the more actions, volume keys and turning the phone), and the full-page audio list.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoWebTest {
    private static final String A1 = "{\"id\":\"a1\",\"title\":\"第一段\",\"url\":\"https://media.test/audio/1.mp3\"}";
    private static final String A2 = "{\"id\":\"a2\",\"title\":\"第二段\",\"url\":\"https://media.test/audio/2.mp3\"}";
    private Web web;
    private CommonWebActivity page;

    @Before
    public void setUp() throws Exception {
        web = new Web("p_li", "st_li2", "Parent1234");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        WebNavigator.getInstance().openWeb("vcom-area://portal_url/h5/page.html");
        page = Web.started(CommonWebActivity.class);
    }

    @After
    public void tearDown() {
        web.close();
    }

    @Test
    public void videoPageSwitchesBetweenVideoAndAudio() {
        Web.call(page, "openVideoWindow", "{\"url\":\"" + web.url + "/h5/page.html\",\"title\":\"微课\",\"data\":{\"more\":\"3\"}}");
        VideoWebActivity screen = Web.started(VideoWebActivity.class);
        assertEquals(web.url + "/h5/page.html", Web.page(screen).getLastLoadedUrl());
        View video = screen.findViewById(R.id.llVideoView);
        assertEquals(View.GONE, video.getVisibility());

        // A video without an address plays nothing.
        Web.call(screen, "playVideoForWindow", "{\"url\":\"\",\"title\":\"空\",\"moreAction\":[]}");
        assertEquals(View.GONE, video.getVisibility());

        Web.call(screen, "playVideoForWindow", "{\"url\":\"https://media.test/video/1.mp4\",\"title\":\"第一课\",\"moreAction\":["
                + "{\"id\":\"6\",\"title\":\"点赞\",\"type\":\"api-get\",\"url\":\"" + web.url + "/like\"}]}");
        VideoView<?> player = screen.findViewById(R.id.videoView);
        assertEquals(View.VISIBLE, video.getVisibility());
        assertEquals("第一课", ((TextView) screen.findViewById(R.id.videoTitle)).getText().toString());
        Web.until(() -> player.getCurrentPlayState() == VideoView.STATE_PLAYING);

        // The page's more actions; the player's more drawer closes on a volume key.
        screen.findViewById(R.id.igvWebMore).performClick();
        Web.idle();
        assertTrue(ScreenText.of(screen.getWindow().getDecorView()).contains("点赞"));
        player.findViewById(com.brabedor.player.R.id.iv_more).performClick();
        Web.idle();
        assertTrue(Web.find(screen.getWindow().getDecorView(), CustomDrawerPopupView.class) != null);
        screen.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        Web.idle();
        assertEquals(null, Web.find(screen.getWindow().getDecorView(), CustomDrawerPopupView.class));

        // The audio list replaces the video; it plays from the asked item, another host's, without the
        // user's token.
        Web.call(screen, "playAudioForWindow", "{\"id\":\"a2\",\"lastPlayTime\":\"5\",\"title\":\"朗读\",\"source\":[" + A1 + "," + A2 + "],\"moreAction\":[]}");
        assertEquals(View.GONE, video.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.audioView).getVisibility());
        assertEquals("第二段", ((TextView) screen.findViewById(R.id.audioTitle)).getText().toString());
        Intent play = service();
        assertEquals(2, play.getIntExtra("commandType", 0));
        assertEquals("a2", play.getStringExtra("resId"));
        assertEquals(5, play.getIntExtra("currentTime", 0));
        assertEquals("", play.getStringExtra("accessToken"));
        assertEquals(2, ((List<AudioPlayItem>) play.getSerializableExtra("playList")).size());
        // Another window opening pauses the audio.
        screen.sendBroadcast(new Intent("should_pause_play"), "com.valrivel.app.receiver.receivebroadcast");
        Web.idle();
        assertEquals(6, service().getIntExtra("commandType", 0));

        // Turning the phone: the first link check after it is taken as the reload's, not followed.
        X5WebView view = screen.findViewById(R.id.web_view);
        screen.onConfigurationChanged(new Configuration());
        assertTrue(view.getX5WebViewClient().shouldOverrideUrlLoading(view, web.url + "/h5/help.html"));
        assertTrue(!view.getX5WebViewClient().shouldOverrideUrlLoading(view, web.url + "/h5/help.html"));
    }

    @Test
    public void fullPageAudioList() {
        // An item the list does not have: nothing plays.
        Web.call(page, "playAudioWithFullPage", "{\"id\":\"a9\",\"title\":\"朗读\",\"source\":[" + A1 + "," + A2 + "]}");
        Web.started(AudioPlayActivity.class);
        assertEquals(null, audio());
        // An empty list opens the screen with nothing to play.
        Web.call(page, "playAudioWithFullPage", "{\"id\":\"a1\",\"title\":\"朗读\",\"source\":[]}");
        Web.started(AudioPlayActivity.class);
        assertEquals(null, audio());

        Web.call(page, "playAudioWithFullPage", "{\"id\":\"a1\",\"lastPlayTime\":\"\",\"title\":\"朗读\",\"source\":[" + A1 + "," + A2 + "]}");
        AudioPlayActivity screen = Web.started(AudioPlayActivity.class);
        assertEquals("第一段", ((TextView) screen.findViewById(R.id.audioTitle)).getText().toString());
        assertEquals("a1", service().getStringExtra("resId"));
        screen.binding.btnNext.performClick();
        assertEquals("第二段", ((TextView) screen.findViewById(R.id.audioTitle)).getText().toString());
        assertEquals("a2", service().getStringExtra("resId"));
        screen.binding.btnNext.performClick();
        assertEquals("a1", service().getStringExtra("resId"));
        screen.binding.layoutLoopMode.performClick();
        assertEquals("单曲循环", screen.binding.tvLoopMode.getText().toString());
        screen.binding.btnPlay.performClick();
        assertEquals(3, service().getIntExtra("commandType", 0));
    }

    @Test
    public void pageMediaGoesWithTheTokenToTheAppsHostsOnly() {
        // The full-page list: its item on the app's host plays with the token, the next, another host's, without.
        String own = "{\"id\":\"a0\",\"title\":\"课文\",\"url\":\"" + web.url + "/h5/a0.mp3\"}";
        Web.call(page, "playAudioWithFullPage", "{\"id\":\"a0\",\"title\":\"朗读\",\"source\":[" + own + "," + A1 + "]}");
        AudioPlayActivity audio = Web.started(AudioPlayActivity.class);
        assertEquals(UserInfoHelper.getAccessToken(), service().getStringExtra("accessToken"));
        audio.binding.btnNext.performClick();
        assertEquals("", service().getStringExtra("accessToken"));
        // The window's video likewise.
        Web.call(page, "openVideoWindow", "{\"url\":\"" + web.url + "/h5/page.html\",\"title\":\"微课\"}");
        VideoWebActivity screen = Web.started(VideoWebActivity.class);
        VideoView<?> player = screen.findViewById(R.id.videoView);
        Web.call(screen, "playVideoForWindow", "{\"url\":\"" + web.url + "/h5/1.mp4\",\"moreAction\":[]}");
        assertEquals("ut=" + UserInfoHelper.getAccessToken(), ReflectionHelpers.<Map<String, String>>getField(player, "mHeaders").get("Cookie"));
        Web.call(screen, "playVideoForWindow", "{\"url\":\"https://media.test/video/1.mp4\",\"moreAction\":[]}");
        assertTrue(ReflectionHelpers.<Map<String, String>>getField(player, "mHeaders").isEmpty());
    }

    private static Intent service() {
        Intent command = audio();
        assertTrue(command != null);
        return command;
    }

    /** The last command the audio play service was sent, or null. */
    private static Intent audio() {
        Intent last = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (AudioPlayService.class.getName().equals(i.getComponent().getClassName())) {
                last = i;
            }
        }
        return last;
    }
}
