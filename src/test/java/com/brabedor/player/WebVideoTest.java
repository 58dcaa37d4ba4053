package com.brabedor.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.brabedor.player.bean.ShareExtra;
import com.brabedor.player.bean.VideoExtraInfo;
import com.brabedor.player.custom.parent.VideoParentActivity;
import com.brabedor.player.custom.teacher.VideoTeacherActivity;
import com.brabedor.player.ui.CustomDrawerPopupView;
import com.brabedor.player.ui.CustomSharePopupView;
import com.brabedor.player.ui.UbiSuccessPop;
import com.dueeeke.videoplayer.player.VideoView;
import com.valrivel.app.ScreenText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import d.player.ListenerHolder;
import d.player.PlayerCallback;
import d.player.PrefsUtils;
import d.player.report.ReportApi;
import router.share.SoundEffectPlayer;
import stubserver.StubServer;

/**
 * The family and teacher video screens, opened with the extras the web page's bridge hands them
 * (WebNavigator.openVideoPlayer), and the reward for a finished video.
 */
@RunWith(RobolectricTestRunner.class)
public class WebVideoTest {
    private static final String SHARE = "{\"id\":\"1\",\"title\":\"分享\",\"type\":\"native\",\"url\":\"vcom://common/share/dialog\","
            + "\"extra\":{\"title\":\"分数的意义\",\"pageUrl\":\"https://media.test/page/1\"}}";
    private static final String LIKE = "{\"id\":\"6\",\"title\":\"点赞\",\"type\":\"api-get\",\"url\":\"https://media.test/like\"}";

    private final List<Object[]> shared = new ArrayList<>();
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Play.media();
        // The bridge registers this before it opens a video.
        ListenerHolder.setOnInternalListener(new PlayerCallback() {
            @Override
            public void onProgress(long duration, int sec, long position) {
            }

            @Override
            public void share(Activity activity, ShareExtra extra, int index) {
                shared.add(new Object[]{activity, extra.getSharetitle(), index});
            }
        });
    }

    @After
    public void tearDown() {
        ListenerHolder.setOnInternalListener(null);
        ReportApi.setBaseUrl(null);
        PrefsUtils.sSpMap.clear();
        SoundEffectPlayer.soundPool = null;
        SoundEffectPlayer.instance = null;
    }

    /** Play, resume/exit prompts, the share panel, and the teacher's drawer (volume, brightness, actions). */
    @Test
    public void familyAndTeacherScreensFromAWebPage() {
        VideoParentActivity family = Robolectric.buildActivity(VideoParentActivity.class, family(Play.LESSON1, 15000, 1, "[" + SHARE + "]", null)).setup().get();
        assertTrue(Play.text(family).contains("已从上次观看的位置继续播放，是否从头播放？"));
        family.findViewById(R.id.tvCancel).performClick();
        Play.idle(1000);
        assertTrue(family.videoView.getCurrentPosition() >= 15000);
        family.findViewById(R.id.iv_more).performClick();
        Play.find(family, CustomSharePopupView.class).findViewById(R.id.llWX).performClick();
        assertEquals(family, shared.get(0)[0]);
        assertEquals("分数的意义", shared.get(0)[1]);
        assertEquals(1, shared.get(0)[2]);
        family.onBackPressed();
        assertTrue(Play.text(family).contains("视频还没有看完，确定要退出吗？"));
        family.findViewById(R.id.tvConfirm).performClick();
        assertTrue(family.isFinishing());

        VideoTeacherActivity teacher = Robolectric.buildActivity(VideoTeacherActivity.class, new Intent(app, VideoTeacherActivity.class)
                .putExtra("url", Play.LESSON2).putExtra("title", "小数的加法").putExtra("video_extra_info", new VideoExtraInfo())
                .putExtra("screen_orientation", "screen_landscape").putExtra("player_kernel", "IjkPlayer")
                .putExtra("moreActionString", "[" + SHARE + "," + LIKE + "]")).setup().get();
        Play.idle(1000);
        assertEquals(VideoView.STATE_PLAYING, teacher.videoView.getCurrentPlayState());
        teacher.findViewById(R.id.iv_more).performClick();
        Play.idle(100);
        CustomDrawerPopupView drawer = Play.find(teacher, CustomDrawerPopupView.class);
        assertEquals(2, ((RecyclerView) drawer.findViewById(R.id.rvMore)).getAdapter().getItemCount());
        drawer.lightSeekBar.setProgress(51f);
        assertEquals(0.2f, teacher.getWindow().getAttributes().screenBrightness, 0.01f);
        assertEquals(51f, PrefsUtils.getInstance(app).getFloat("default_video_light"), 0.5f);
        drag(drawer.voiceSeekBar);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(Math.round(drawer.volume), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(drawer.volume > 0);
        RecyclerView grid = drawer.findViewById(R.id.rvMore);
        grid.getChildAt(0).findViewById(R.id.llItem).performClick();
        assertFalse(Play.shown(drawer));
        Play.find(teacher, CustomSharePopupView.class).findViewById(R.id.llQQ).performClick();
        assertEquals(teacher, shared.get(1)[0]);
        assertEquals(3, shared.get(1)[2]);

        // A page's malformed action list: the video plays, with no more button.
        VideoParentActivity plain = Robolectric.buildActivity(VideoParentActivity.class, family(Play.LESSON2, 0, 0, "[{", null)).setup().get();
        Play.idle(1000);
        assertTrue(plain.videoView.isPlaying());
        assertFalse(Play.shown(plain.findViewById(R.id.iv_more)));
    }

    /** A finished video is reported once and the reward popup shows the coins earned. */
    @Test
    public void finishedVideoEarnsTheReward() throws Exception {
        StubServer server = new StubServer();
        try {
            // Set up as the main screen does: the report base is the portal, the coin sound is loaded.
            ReportApi.setBaseUrl("http://127.0.0.1:" + server.start(0));
            SoundEffectPlayer.getInstance(app);
            for (String url : new String[]{Play.LESSON1, Play.LESSON2}) {
                VideoParentActivity family = Robolectric.buildActivity(VideoParentActivity.class, family(url, 0, 0, null, reward(1))).setup().get();
                List<UbiSuccessPop> rewards = Play.added(family, UbiSuccessPop.class);
                Play.idle(61000);
                Play.until(() -> rewards.size() == 1);
                assertEquals(Arrays.asList("恭喜学习完成", "+1"), ScreenText.of(rewards.get(0)));
                Play.idle(3000);
                assertFalse(rewards.get(0).isAttachedToWindow());
                // Played again to the end: no second report.
                family.videoView.start();
                Play.idle(61000);
                Thread.sleep(300);
                Play.idle(100);
                assertEquals(1, rewards.size());
            }
            // A video without the page's reward flag earns nothing.
            VideoParentActivity plain = Robolectric.buildActivity(VideoParentActivity.class, family(Play.LESSON1, 0, 0, null, reward(0))).setup().get();
            List<UbiSuccessPop> none = Play.added(plain, UbiSuccessPop.class);
            Play.idle(61000);
            Thread.sleep(300);
            Play.idle(100);
            assertEquals(VideoView.STATE_PLAYBACK_COMPLETED, plain.videoView.getCurrentPlayState());
            assertTrue(none.isEmpty());
        } finally {
            server.stop();
        }
    }

    /** The family screen's extras, as WebNavigator.openVideoPlayer puts them. */
    private Intent family(String url, int seekTime, int showHint, String moreActions, VideoExtraInfo extra) {
        return new Intent(app, VideoParentActivity.class).putExtra("url", url).putExtra("title", "分数的意义")
                .putExtra("video_extra_info", extra != null ? extra : reward(0)).putExtra("seek_time", seekTime)
                .putExtra("showHint", showHint).putExtra("moreActionString", moreActions);
    }

    /** WebNavigator's VideoExtraInfo for a signed-in student; addOn is the page's uberAction "u". */
    private static VideoExtraInfo reward(int addOn) {
        VideoExtraInfo info = new VideoExtraInfo();
        info.setAddOn(addOn);
        info.setAccessToken("token-st_li1");
        info.setUsername("st_li1");
        info.setUtType("4");
        info.setAreaCode("111");
        info.setOtherInfo("视频播放完成增加优币");
        return info;
    }

    /** A finger dragged along the bar to its middle and lifted. */
    private static void drag(View bar) {
        long now = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
    }
}
