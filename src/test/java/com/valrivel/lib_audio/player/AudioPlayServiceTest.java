package com.valrivel.lib_audio.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import base.media.audio.player.PlayListener;
import base.media.audio.player.PlayRecord;
import lib.media.audio.player.PlayHelper;

/**
 * The audio service plays a list from the item asked for and follows pause, resume, seek,
 * next (another item) and stop as PlayHelper sends them; it keeps each item's play record.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayServiceTest {
    private final List<String> events = new CopyOnWriteArrayList<>();
    private ServiceController<AudioPlayService> service;
    private int startId;

    private final PlayListener listener = new PlayListener() {
        @Override
        public void onPlay() {
            events.add("play");
        }

        @Override
        public void onDuration(int duration) {
            events.add("duration " + duration);
        }

        @Override
        public void onProgress(int position) {
        }

        @Override
        public void onComplete() {
            events.add("complete");
        }

        @Override
        public void onError(String message) {
            events.add("error");
        }

        @Override
        public void onPause() {
            events.add("pause");
        }

        @Override
        public void onStop() {
            events.add("stop");
        }
    };

    @After
    public void reset() {
        AudioPlayService.setListener(null);
        AudioPlayService.clearRecords();
    }

    /** Hands the service the command PlayHelper just sent, then lets the player run for ms. */
    private AudioPlayService deliver(long ms) {
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        service = service == null ? Robolectric.buildService(AudioPlayService.class, sent).create() : service.withIntent(sent);
        service.startCommand(0, ++startId);
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
        return service.get();
    }

    private static AudioPlayItem item(String id) {
        AudioPlayItem item = new AudioPlayItem();
        item.setIndex(id);
        item.setTitle("第" + id + "课");
        item.setUrl("http://audio.example/" + id + ".mp3");
        return item;
    }

    @Test
    public void playsTheListAsItsCommandsSay() throws InterruptedException {
        // The player knows every track but "missing" one: a minute long, ready after 100 ms.
        DataSource missing = DataSource.toDataSource(item("missing").getUrl());
        ShadowMediaPlayer.setMediaInfoProvider(source -> source.equals(missing) ? null : new ShadowMediaPlayer.MediaInfo(60000, 100));
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        List<AudioPlayItem> list = new ArrayList<>(List.of(item("a1"), item("a2"), item("missing")));

        PlayHelper.play(page, "token-1", list, "a2", 0, listener);
        AudioPlayService player = deliver(5000);
        assertEquals("a2", player.currentItem.getIndex());
        assertEquals(List.of("play", "duration 60000"), events);
        assertTrue(player.isPlaying());
        // The progress timer (1 s, on its own thread) records how far the item was listened to.
        PlayRecord record = AudioPlayService.getRecords().get(1);
        for (int i = 0; i < 60 && record.getPlayTime() == 0; i++) {
            Thread.sleep(50);
        }
        assertEquals("a2", record.getId());
        assertEquals(60000, record.getTotalTime());
        assertTrue(record.getCurrentTime() >= 4900);

        events.clear();
        PlayHelper.pause(page);
        deliver(0);
        assertFalse(player.isPlaying());
        PlayHelper.resume(page);
        deliver(0);
        PlayHelper.seek(page, 30);
        deliver(0);
        assertEquals(30000, player.getCurrentPosition2(), 100);
        PlayHelper.togglePlay(page);
        deliver(0);
        assertEquals(List.of("pause", "play", "pause"), events);

        // Next: the page asks for another item; an id the list lacks plays its first item.
        PlayHelper.play(page, "token-1", list, "a1", -1, listener);
        assertEquals("a1", deliver(200).currentItem.getIndex());
        PlayHelper.play(page, "token-1", list, "b7", -1, listener);
        assertEquals("a1", deliver(200).currentItem.getIndex());
        // A track the player cannot open is reported, not played.
        events.clear();
        PlayHelper.play(page, "token-1", list, "missing", -1, listener);
        deliver(200);
        assertEquals(List.of("error"), events);

        PlayHelper.stop(page);
        deliver(0);
        assertEquals(List.of("error", "stop"), events);
        assertFalse(player.isPlaying());
    }

    @Test
    public void aTrackThatBreaksOffIsReportedAsAnErrorNotAsPlayedToTheEnd() {
        // The network drops 5 s into the track.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(60000, 100);
            info.scheduleErrorAtOffset(5000, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            return info;
        });
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        PlayHelper.play(page, "token-1", List.of(item("a1"), item("a2")), "a1", 0, listener);
        deliver(10000);
        assertEquals(List.of("play", "duration 60000", "error"), events);
    }
}
