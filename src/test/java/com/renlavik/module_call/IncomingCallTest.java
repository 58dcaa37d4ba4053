package com.renlavik.module_call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.renlavik.module_call.activity.CalledRTCActivity;
import com.valrivel.lib_audio.player.AudioPlayItem;
import com.valrivel.app.ScreenText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.share.Wait;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * A call the server rings opens the call screen, which rings with the default ringtone;
 * answering tells the server, and the call engine (a stand-in that can't enter a room) ends the
 * call with its error; hanging up tells the server. The package countdown shows the minutes the
 * server gives, then the buffer minutes, then hangs up; the card hanging up or no answer in 60 s
 * ends the call.
 */
@RunWith(RobolectricTestRunner.class)
public class IncomingCallTest {
    private static final String RINGTONE = "content://media/internal/audio/media/7";
    private CallEnv env;
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        env = new CallEnv();
        env.startService();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.SYSTEM_ALERT_WINDOW);
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.RINGTONE, RINGTONE);
    }

    @After
    public void tearDown() throws Exception {
        env.close();
    }

    @Test
    public void ringsAnswersAndHangsUp() throws Exception {
        String video = env.ring("李小明", 0);
        CalledRTCActivity screen = CallEnv.open().get();
        List<String> shown = ScreenText.of(screen.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("李小明", "视频通话", "挂断", "接听")));
        assertEquals(2, lastAudioCommand());

        screen.findViewById(R.id.trtc_btn_accept).performClick();
        Wait.until(() -> env.record(video).get("called_hangup").getAsLong() != 0);
        assertEquals("1", env.record(video).get("if_accept").getAsString());
        Wait.toast("onError: real-time call engine is not available[-3301]");
        assertTrue(screen.isFinishing());
        assertEquals(4, lastAudioCommand());

        String audio = env.ring("李小明", 1);
        screen = CallEnv.open().get();
        assertTrue(ScreenText.of(screen.getWindow().getDecorView()).contains("语音通话"));
        screen.findViewById(R.id.trtc_btn_hangup).performClick();
        Wait.until(() -> "0".equals(env.record(audio).get("if_accept").getAsString()));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void countsThePackageMinutesThenTheBufferThenHangsUp() throws Exception {
        String first = env.ring("李小明", 1);
        CalledRTCActivity screen = CallEnv.answered(clock).get();
        assertEquals("剩余30分钟", screen.binding.tvPackage.getText().toString());
        advance(30, TimeUnit.MINUTES);
        assertEquals("剩余0分钟", screen.binding.tvPackage.getText().toString());
        assertEquals(View.VISIBLE, screen.binding.tvDurationTips.getVisibility());
        advance(2, TimeUnit.MINUTES);
        Wait.until(() -> env.record(first).get("called_hangup").getAsLong() != 0);
        assertTrue(screen.isFinishing());

        env.actFor("st_li2");
        env.ring("李小明", 1);
        screen = CallEnv.answered(clock).get();
        assertEquals("剩余5分钟", screen.binding.tvPackage.getText().toString());
        advance(5, TimeUnit.MINUTES);
        assertTrue(screen.isFinishing());
        assertEquals(View.GONE, screen.binding.tvDurationTips.getVisibility());
    }

    @Test
    public void endsWhenTheCardHangsUpOrNobodyAnswers() throws Exception {
        String group = env.ring("李小明", 0);
        CalledRTCActivity screen = CallEnv.open().get();
        env.server.hangup(group);
        Wait.toast("对方已挂断");
        assertTrue(screen.isFinishing());
        assertEquals("2", env.record(group).get("if_accept").getAsString());

        String unanswered = env.ring("李小明", 0);
        screen = CallEnv.open().get();
        advance(60, TimeUnit.SECONDS);
        Wait.toast("长时间未接听，已挂断");
        assertTrue(screen.isFinishing());
        Wait.until(() -> "0".equals(env.record(unanswered).get("if_accept").getAsString()));
    }

    private void advance(long time, TimeUnit unit) {
        clock.advanceTimeBy(time, unit);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The command of the last request to the audio player (2 play a stream, 4 stop), checked to be the ringtone. */
    @SuppressWarnings("unchecked")
    private static int lastAudioCommand() {
        Intent last = null;
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
            if (i.hasExtra("commandType")) last = i;
        }
        if (last.getIntExtra("commandType", 0) == 2) {
            assertEquals(RINGTONE, ((List<AudioPlayItem>) last.getSerializableExtra("playList")).get(0).getUrl());
        }
        return last.getIntExtra("commandType", 0);
    }
}
