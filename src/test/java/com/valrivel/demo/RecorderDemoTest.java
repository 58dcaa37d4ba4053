package com.valrivel.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.valrivel.lib_audio.R;
import com.valrivel.lib_audio.RecordConfig;
import com.valrivel.lib_audio.player.AudioPlayItem;
import com.valrivel.lib_audio.player.AudioPlayService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.concurrent.TimeUnit;

import stubdevice.Microphone;

/**
 * The recorder demo records in each format, stops, cancels, plays the last file, clears the
 * recordings and records while the button is held.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Microphone.class)
public class RecorderDemoTest {
    private MainActivity demo;

    /** The microphone: a tone, at about the pace a real one delivers it. */
    @Before
    public void start() {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                for (int i = 0; i < sizeInShorts; i++) {
                    audioData[offsetInShorts + i] = (short) (8000 * Math.sin(i / 4.0));
                }
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return sizeInShorts;
            }
        });
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        demo = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void stop() {
        AudioPlayService.setListener(null);
        AudioPlayService.clearRecords();
    }

    private String record(int format, int seconds, View end) throws InterruptedException {
        demo.binding.rgAudioFormat.check(format);
        demo.binding.btnStartRecord.performClick();
        // The clock the recorder counts on runs ahead; the microphone needs some real time.
        Thread.sleep(100);
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
        end.performClick();
        return demo.binding.tvFilePath.getText().toString();
    }

    @Test
    public void recordsEachFormatPlaysTheLastAndClearsThem() throws Exception {
        String amr = record(R.id.rbAmr, 2, demo.binding.btnStopRecord);
        assertTrue(amr.endsWith(".amr") && new File(amr).length() > 6);
        String wav = record(R.id.rbWav, 2, demo.binding.btnStopRecord);
        assertTrue(wav.endsWith(".wav"));
        try (RandomAccessFile file = new RandomAccessFile(wav, "r")) {
            byte[] riff = new byte[4];
            file.readFully(riff);
            assertEquals("RIFF", new String(riff));
            file.seek(40);
            assertEquals(file.length() - 44, Integer.reverseBytes(file.readInt()));
            assertTrue(file.length() > 44);
        }
        String mp3 = record(R.id.rbMp3, 2, demo.binding.btnStopRecord);
        assertTrue(mp3.endsWith(".mp3"));
        try (RandomAccessFile file = new RandomAccessFile(mp3, "r")) {
            // An MPEG audio frame: 11 sync bits, layer III.
            assertTrue(file.length() > 4);
            assertEquals(0xff, file.read());
            assertEquals(0xe2, file.read() & 0xe6);
        }
        String pcm = record(R.id.rbPcm, 1, demo.binding.btnStopRecord);
        assertTrue(pcm.endsWith(".pcm") && new File(pcm).length() > 0);
        // Cancel keeps no file and leaves the last path.
        File dir = RecordConfig.getRecordDir(demo);
        assertEquals(pcm, record(R.id.rbWav, 1, demo.binding.btnCancelRecord));
        assertEquals(4, dir.listFiles().length);

        demo.binding.btnPlay.performClick();
        Application app = RuntimeEnvironment.getApplication();
        Intent play = shadowOf(app).getNextStartedService();
        assertEquals(pcm, ((AudioPlayItem) ((java.util.List<?>) play.getSerializableExtra("playList")).get(0)).getUrl());
        Robolectric.buildService(AudioPlayService.class, play).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals("正在播放...", demo.binding.tvPlayStatus.getText().toString());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("播放完成...", demo.binding.tvPlayStatus.getText().toString());

        demo.binding.btnOpenDir.performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The folder leaves the app as a content uri it may read, never as a raw file path.
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", view.getData().getScheme());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        demo.binding.btnClearCache.performClick();
        assertEquals(0, dir.listFiles().length);
    }

    @Test
    public void holdToRecordKeepsAPressOfASecondOrMore() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        View hold = demo.binding.btnHoldToRecord;
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Thread.sleep(1100);
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 100, 0));
        String held = demo.binding.tvFilePath.getText().toString();
        assertTrue(held.endsWith(".amr"));

        // A short press is discarded with a hint.
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 100, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("录音时长太短", ShadowToast.getTextOfLatestToast());
        assertEquals(held, demo.binding.tvFilePath.getText().toString());
        assertFalse(app.lib.audio.AudioRecordManager.getInstance().isRecording());
    }

    @Test
    public void aPressTheSystemCancelsStopsTheMicrophoneAndKeepsNoFile() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        View hold = demo.binding.btnHoldToRecord;
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // A parent view takes the gesture over: the press ends without the finger lifting.
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 10, 100, 0));
        assertFalse(app.lib.audio.AudioRecordManager.getInstance().isRecording());
        assertEquals(0, RecordConfig.getRecordDir(demo).listFiles().length);
    }
}
