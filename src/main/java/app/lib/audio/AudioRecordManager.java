package app.lib.audio;

import android.app.Application;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.valrivel.lib_audio.RecordConfig;

import app.lib.audio.callback.RecordCallback;
import app.push.util.Logger2;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * Records the microphone to a file in the app's cache: AMR with MediaRecorder, WAV and PCM from
 * AudioRecord's 16-bit mono samples. While recording it reports the elapsed seconds and the level
 * once a second; it stops by itself at the config's longest time and then reports the file and its
 * length in seconds. There is no MP3 encoder in this build: an MP3 recording reports an error.
 */
public class AudioRecordManager {
    private static final AudioRecordManager INSTANCE = new AudioRecordManager();
    private static final int SAMPLE_RATE = 16000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private RecordConfig recordConfig = RecordConfig.getAMRRecordConfig();
    private RecordCallback recordCallback;
    private MediaRecorder recorder;
    private AudioRecord audioRecord;
    private Thread reader;
    private volatile int level;
    private volatile boolean paused;
    private boolean debug;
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

    /** debug logs each recording's start and end. */
    public void init(Application application, boolean debug) {
        this.debug = debug;
    }

    public void setRecordConfig(RecordConfig recordConfig) {
        this.recordConfig = recordConfig;
    }

    public void setRecordCallback(RecordCallback recordCallback) {
        this.recordCallback = recordCallback;
    }

    public boolean isRecording() {
        return recorder != null || audioRecord != null;
    }

    public void startRecord(Context context) {
        if (isRecording()) {
            return;
        }
        String suffix = recordConfig.getSuffix();
        if (".mp3".equals(suffix)) {
            if (recordCallback != null) recordCallback.onError("不支持MP3录音");
            return;
        }
        File dir = RecordConfig.getRecordDir(context);
        dir.mkdirs();
        file = new File(dir, "record_" + System.currentTimeMillis() + suffix).getAbsolutePath();
        try {
            if (".wav".equals(suffix) || ".pcm".equals(suffix)) {
                int size = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
                audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, size);
                audioRecord.startRecording();
                AudioRecord source = audioRecord;
                File target = new File(file);
                boolean wav = ".wav".equals(suffix);
                reader = new Thread(() -> readSamples(source, target, wav, size));
                reader.start();
            } else {
                recorder = new MediaRecorder();
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.setOutputFormat(recordConfig.getOutputFormat());
                recorder.setAudioEncoder(recordConfig.getAudioEncoder());
                recorder.setOutputFile(file);
                recorder.prepare();
                recorder.start();
            }
        } catch (Exception e) {
            release();
            if (recordCallback != null) recordCallback.onError("录音失败：" + e.getMessage());
            return;
        }
        startTime = SystemClock.elapsedRealtime();
        if (debug) {
            Logger2.log("record start: " + file);
        }
        if (recordCallback != null) recordCallback.onStart();
        handler.postDelayed(tick, 1000);
    }

    public void stopRecord() {
        if (!isRecording()) {
            return;
        }
        long duration = Math.min(recordConfig.getMaxTime(), (SystemClock.elapsedRealtime() - startTime) / 1000);
        release();
        if (debug) {
            Logger2.log("record end: " + file + ", " + duration + " s");
        }
        if (recordCallback != null) recordCallback.onFinish(file, duration);
    }

    /** Pauses a running recording, or goes on with a paused one. */
    public void togglePause() {
        if (!isRecording()) {
            return;
        }
        paused = !paused;
        if (recorder != null) {
            if (paused) {
                recorder.pause();
            } else {
                recorder.resume();
            }
        }
    }

    /** Ends the recording and deletes its file. */
    public void cancelRecord() {
        if (isRecording()) {
            release();
            new File(file).delete();
        }
    }

    private void release() {
        handler.removeCallbacks(tick);
        paused = false;
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // stopped before any audio was taken: the file is empty
            }
            recorder.release();
            recorder = null;
        }
        if (audioRecord != null) {
            if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                audioRecord.stop();
            }
            if (reader != null) {
                try {
                    reader.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                reader = null;
            }
            audioRecord.release();
            audioRecord = null;
        }
    }

    /** The loudest level since the last call (0 when not recording). */
    public double getAmplitude() {
        return recorder != null ? recorder.getMaxAmplitude() : audioRecord != null ? level : 0;
    }

    /** Writes the samples as they come (little-endian), then for WAV the header in front. */
    private void readSamples(AudioRecord source, File target, boolean wav, int size) {
        short[] buffer = new short[size / 2];
        long bytes = 0;
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(target))) {
            if (wav) {
                out.write(new byte[44]);
            }
            while (source.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                int read = source.read(buffer, 0, buffer.length);
                if (paused) {
                    continue;
                }
                int peak = 0;
                for (int i = 0; i < read; i++) {
                    peak = Math.max(peak, Math.abs(buffer[i]));
                    out.write(buffer[i] & 0xff);
                    out.write((buffer[i] >> 8) & 0xff);
                }
                level = peak;
                bytes += Math.max(read, 0) * 2L;
            }
        } catch (IOException e) {
            Logger2.log("record write failed: " + e.getMessage());
            return;
        }
        if (wav) {
            writeWavHeader(target, bytes);
        }
    }

    private static void writeWavHeader(File target, long dataBytes) {
        try (RandomAccessFile out = new RandomAccessFile(target, "rw")) {
            out.writeBytes("RIFF");
            out.writeInt(Integer.reverseBytes((int) (36 + dataBytes)));
            out.writeBytes("WAVEfmt ");
            out.writeInt(Integer.reverseBytes(16));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeInt(Integer.reverseBytes(SAMPLE_RATE));
            out.writeInt(Integer.reverseBytes(SAMPLE_RATE * 2));
            out.writeShort(Short.reverseBytes((short) 2));
            out.writeShort(Short.reverseBytes((short) 16));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes((int) dataBytes));
        } catch (IOException e) {
            Logger2.log("record header failed: " + e.getMessage());
        }
    }
}
