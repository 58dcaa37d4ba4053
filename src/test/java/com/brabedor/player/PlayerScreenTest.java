package com.brabedor.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.brabedor.player.activity.FullScreenActivity;
import com.brabedor.player.activity.player.PlayAssetsActivity;
import com.brabedor.player.activity.player.PlayerActivity;
import com.brabedor.player.bean.ShareExtra;
import com.brabedor.player.custom.parent.VideoParentActivity;
import com.brabedor.player.custom.teacher.VideoTeacherActivity;
import com.brabedor.player.ui.component.AudioBackgroundView;
import com.brabedor.player.ui.component.ErrorView;
import com.brabedor.player.ui.component.VodControlView;
import com.dueeeke.videoplayer.player.VideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import d.player.ListenerHolder;
import d.player.PlayerCallback;
import d.player.launch.PlayerLauncher;

/** The player screen, the asset player and the full-screen player, started as their callers do. */
@RunWith(RobolectricTestRunner.class)
// The tick count reads the wall clock: these classes see the looper's clock instead.
@Config(instrumentedPackages = "com.brabedor.player.activity.player")
public class PlayerScreenTest {
    private Activity host;

    @Before
    public void setUp() {
        Play.media();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        PlayerActivity.reportCallback = null;
        ListenerHolder.setOnInternalListener(null);
    }

    /** A URL plays with its title and controls; a watch limit pauses; a dead URL tries every kernel. */
    @Test
    public void playsUrlsWithControlsAndFallsBackOnError() {
        PlayerLauncher.startPlayer(host, Play.LESSON1, "分数的意义", "screen_portrait", "IjkPlayer", 20000, false, null);
        PlayerActivity first = Play.next(host);
        Play.idle(500);
        assertEquals(VideoView.STATE_PLAYING, first.videoView3.getCurrentPlayState());
        assertTrue(Play.text(first).contains("分数的意义"));
        VodControlView bar = Play.find(first, VodControlView.class);
        bar.findViewById(R.id.iv_play).performClick();
        assertEquals(VideoView.STATE_PAUSED, first.videoView3.getCurrentPlayState());
        bar.findViewById(R.id.iv_play).performClick();
        Play.idle(21000);
        assertEquals("只能观看前20秒视频", ShadowToast.getTextOfLatestToast());
        assertEquals(VideoView.STATE_PAUSED, first.videoView3.getCurrentPlayState());

        PlayerLauncher.startPlayer(host, Play.LESSON2, "小数的加法", null, null, -1, false, null);
        PlayerActivity second = Play.next(host);
        Play.idle(500);
        VodControlView seekBar = Play.find(second, VodControlView.class);
        SeekBar seek = seekBar.findViewById(R.id.seekBar);
        seekBar.onStartTrackingTouch(seek);
        seek.setProgress(500);
        seekBar.onStopTrackingTouch(seek);
        Play.idle(100);
        assertEquals(30000, second.videoView3.getCurrentPosition(), 1000);
        assertTrue(second.videoView3.isPlaying());

        PlayerLauncher.startPlayer(host, Play.GONE, "已下架的视频", null, "IjkPlayer", -1, false, null);
        PlayerActivity gone = Play.next(host);
        Play.idle(500);
        assertTrue(gone.playerKernels.isEmpty());
        assertEquals(VideoView.STATE_ERROR, gone.videoView3.getCurrentPlayState());
        assertTrue(Play.shown(Play.find(gone, ErrorView.class)));
        assertTrue(Play.text(gone).contains("视频播放出错，请稍后重试"));
    }

    /** The teacher video shows the launcher's title and pauses at its time. */
    @Test
    public void teacherVideoTakesTitleAndTime() {
        PlayerLauncher.startTeacherVideo(host, Play.LESSON1, "分数的意义", null, null, 20000);
        VideoTeacherActivity teacher = Play.next(host);
        Play.idle(500);
        assertTrue(Play.text(teacher).contains("分数的意义"));
        Play.idle(21000);
        assertEquals("只能观看前20秒视频", ShadowToast.getTextOfLatestToast());
        assertEquals(VideoView.STATE_PAUSED, teacher.videoView.getCurrentPlayState());
    }

    /** Asset files play (an .mp3 over the audio background); a missing asset plays nothing. */
    @Test
    public void playsAssetFiles() {
        PlayerLauncher.startAssetsPlayer(host, "lesson1.mp4", "实验演示", "screen_portrait");
        PlayAssetsActivity video = Play.next(host);
        Play.idle(500);
        assertEquals(VideoView.STATE_PLAYING, video.videoView2.getCurrentPlayState());
        assertNull(Play.find(video, AudioBackgroundView.class));
        assertTrue(Play.text(video).contains("实验演示"));

        PlayerLauncher.startAssetsPlayer(host, "lesson2.mp3", "课文朗读", "screen_landscape");
        PlayAssetsActivity audio = Play.next(host);
        Play.idle(500);
        assertEquals(VideoView.STATE_PLAYING, audio.videoView2.getCurrentPlayState());
        assertTrue(audio.videoView2.isFullScreen());
        assertTrue(Play.shown(Play.find(audio, AudioBackgroundView.class)));
        audio.onBackPressed();
        assertTrue(audio.isFinishing());

        PlayerLauncher.startAssetsPlayer(host, "lesson3.mp4", "不存在", "screen_portrait");
        PlayAssetsActivity missing = Play.next(host);
        Play.idle(500);
        assertEquals(VideoView.STATE_IDLE, missing.videoView2.getCurrentPlayState());
    }

    /**
     * Leaving reports to the launcher's listener (on stop: position, duration) and to the
     * host's callback (on destroy: duration, seconds watched, position; the duration once completed).
     */
    @Test
    public void leavingReportsTheWatchedTime() {
        List<long[]> stops = new ArrayList<>();
        List<long[]> exits = new ArrayList<>();
        ListenerHolder.setOnInternalListener(new PlayerCallback() {
            @Override
            public void onProgress(long duration, int sec, long position) {
                exits.add(new long[]{duration, sec, position});
            }

            @Override
            public void share(Activity activity, ShareExtra extra, int index) {
            }
        });
        for (long watched : new long[]{10000, 30000}) {
            PlayerLauncher.startPlayer(host, Play.LESSON1, "分数的意义", null, null, -1, false,
                    (position, duration, finished, limited) -> stops.add(new long[]{position, duration}));
            ActivityController<PlayerActivity> player = Play.launch(host);
            Play.idle(watched);
            player.pause().stop().destroy();
        }
        assertEquals(10000, stops.get(0)[0], 1000);
        assertEquals(60000, stops.get(0)[1]);
        assertEquals(30000, stops.get(1)[0], 1000);
        assertArrayEquals(new long[]{60000, 10, 10000}, exits.get(0), 1000);
        assertArrayEquals(new long[]{60000, 30, 30000}, exits.get(1), 1000);

        ActivityController<VideoParentActivity> family = Robolectric.buildActivity(VideoParentActivity.class,
                new Intent(host, VideoParentActivity.class).putExtra("url", Play.LESSON2).putExtra("title", "小数的加法")).setup();
        Play.idle(61000);
        family.pause().stop().destroy();
        assertArrayEquals(new long[]{60000, 60, 60000}, exits.get(2), 1000);
    }

    private static void assertArrayEquals(long[] expected, long[] actual, long delta) {
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], actual[i], delta);
        }
    }

    /** The full-screen player plays its path; the lock holds the back key until unlocked. */
    @Test
    public void fullScreenPlayerLocksBack() {
        for (String url : new String[]{Play.LESSON1, Play.LESSON2}) {
            FullScreenActivity screen = Robolectric.buildActivity(FullScreenActivity.class,
                    new Intent(host, FullScreenActivity.class).putExtra("path", url).putExtra("title", "全屏播放")).setup().get();
            Play.idle(500);
            assertTrue(screen.videoView.isFullScreen());
            assertTrue(screen.videoView.isPlaying());
            tap(screen.controller);
            screen.controller.findViewById(R.id.lock).performClick();
            assertEquals("已锁定", ShadowToast.getTextOfLatestToast());
            screen.onBackPressed();
            assertFalse(screen.isFinishing());
            screen.controller.findViewById(R.id.lock).performClick();
            screen.onBackPressed();
            assertTrue(screen.isFinishing());
        }
        FullScreenActivity noPath = Robolectric.buildActivity(FullScreenActivity.class).setup().get();
        Play.idle(500);
        assertEquals(VideoView.STATE_IDLE, noPath.videoView.getCurrentPlayState());
    }

    private static void tap(android.view.View view) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Play.idle(500);
    }
}
