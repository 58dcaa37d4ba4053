package app.lib.audio;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.valrivel.lib_audio.RecordConfig;

import app.lib.audio.callback.RecordCallback;

import java.io.File;

/**
 * Records the microphone to a file in the app's cache (MediaRecorder). While recording it reports
 * the elapsed seconds and the level once a second; it stops by itself at the config's longest
 * time and then reports the file and its length in seconds.
 */
public class AudioRecordManager {
    private static final AudioRecordManager INSTANCE = new AudioRecordManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private RecordConfig recordConfig = RecordConfig.getAMRRecordConfig();
    private RecordCallback recordCallback;
    private MediaRecorder recorder;
    private String file;
    private long startTime;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long seconds = (SystemClock.elapsedRealtime() - startTime) / 1000;
            if (seconds >= recordConfig.getMaxTime()) {
                stopRecord();
                return;
            }
            if (recordCallback != null) {
                recordCallback.onProgress(seconds);
                recordCallback.onAmplitude(getAmplitude());
            }
            handler.postDelayed(this, 1000);
        }
    };

    public static AudioRecordManager getInstance() {
        return INSTANCE;
    }

    public void setRecordConfig(RecordConfig recordConfig) {
        this.recordConfig = recordConfig;
    }

    public void setRecordCallback(RecordCallback recordCallback) {
        this.recordCallback = recordCallback;
    }

    public boolean isRecording() {
        return recorder != null;
    }

    public void startRecord(Context context) {
        if (isRecording()) {
            return;
        }
        File dir = new File(context.getCacheDir(), "record");
        dir.mkdirs();
        file = new File(dir, "record_" + System.currentTimeMillis() + recordConfig.getSuffix()).getAbsolutePath();
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(recordConfig.getOutputFormat());
            recorder.setAudioEncoder(recordConfig.getAudioEncoder());
            recorder.setOutputFile(file);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            recorder.release();
            recorder = null;
            if (recordCallback != null) recordCallback.onError("录音失败：" + e.getMessage());
            return;
        }
        startTime = SystemClock.elapsedRealtime();
        if (recordCallback != null) recordCallback.onStart();
        handler.postDelayed(tick, 1000);
    }

    public void stopRecord() {
        if (!isRecording()) {
            return;
        }
        handler.removeCallbacks(tick);
        long duration = Math.min(recordConfig.getMaxTime(), (SystemClock.elapsedRealtime() - startTime) / 1000);
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stopped before any audio was taken: the file is empty
        }
        recorder.release();
        recorder = null;
        if (recordCallback != null) recordCallback.onFinish(file, duration);
    }

    /** The loudest level since the last call (0 when not recording). */
    public double getAmplitude() {
        return recorder == null ? 0 : recorder.getMaxAmplitude();
    }
}
