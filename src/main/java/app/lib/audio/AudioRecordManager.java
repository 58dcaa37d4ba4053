package app.lib.audio;

import android.app.Activity;
import android.app.Application;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.valrivel.lib_audio.RecordConfig;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

import app.lib.audio.callback.RecordCallback;
import app.push.util.Logger2;

/**
 * Records the microphone into a new file under RecordConfig.getRecordDir: AMR through the
 * platform's MediaRecorder, WAV and PCM from AudioRecord's 16-bit mono samples. Each second it
 * reports the time and input level; it stops by itself at the config's longest time. This build has
 * no MP3 encoder, so an MP3 recording ends in onError.
 */
public class AudioRecordManager {
    private static final AudioRecordManager INSTANCE = new AudioRecordManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean debug;
    private RecordConfig config = RecordConfig.getAMRRecordConfig();
    private RecordCallback callback;
    private MediaRecorder mediaRecorder;
    private AudioRecord audioRecord;
    private Thread reader;
    private volatile int level;
    private File file;
    private long seconds;
    private boolean recording;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            seconds++;
            callback.onProgress(seconds);
            callback.onAmplitude(mediaRecorder != null ? mediaRecorder.getMaxAmplitude() : level);
            if (seconds >= config.getMaxTime()) {
                stopRecord();
            } else if (recording) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public static AudioRecordManager getInstance() {
        return INSTANCE;
    }

    /** debug logs each recording's start and end; the recordings go to the app's cache. */
    public void init(Application application, boolean debug) {
        this.debug = debug;
    }

    public void setRecordConfig(RecordConfig config) {
        this.config = config;
    }

    public void setRecordCallback(RecordCallback callback) {
        this.callback = callback;
    }

    public boolean isRecording() {
        return recording;
    }

    public void startRecord(Activity activity) {
        if (recording) {
            return;
        }
        RecordConfig.Format format = config.getFormat();
        if (format == RecordConfig.Format.MP3) {
            callback.onError("不支持MP3录音");
            return;
        }
        File dir = RecordConfig.getRecordDir(activity);
        dir.mkdirs();
        file = new File(dir, System.currentTimeMillis() + format.extension);
        try {
            if (format == RecordConfig.Format.AMR) {
                mediaRecorder = new MediaRecorder();
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                mediaRecorder.setOutputFile(file.getPath());
                mediaRecorder.prepare();
                mediaRecorder.start();
            } else {
                int size = AudioRecord.getMinBufferSize(config.getSampleRate(), AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
                audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, config.getSampleRate(), AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, size);
                audioRecord.startRecording();
                AudioRecord source = audioRecord;
                File target = file;
                boolean wav = format == RecordConfig.Format.WAV;
                reader = new Thread(() -> readSamples(source, target, wav, size));
                reader.start();
            }
        } catch (IOException | RuntimeException e) {
            release();
            file.delete();
            callback.onError("录音失败：" + e.getMessage());
            return;
        }
        recording = true;
        seconds = 0;
        if (debug) {
            Logger2.log("record start: " + file);
        }
        callback.onStart();
        handler.postDelayed(tick, 1000);
    }

    /** Ends the recording and hands over its file. */
    public void stopRecord() {
        File done = file;
        if (release()) {
            if (debug) {
                Logger2.log("record end: " + done + ", " + seconds + " s");
            }
            callback.onFinish(done.getPath(), seconds);
        }
    }

    /** Ends the recording and deletes its file. */
    public void cancelRecord() {
        File done = file;
        if (release()) {
            done.delete();
        }
    }

    private boolean release() {
        handler.removeCallbacks(tick);
        boolean wasRecording = recording;
        recording = false;
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                // Stopped before any sound was taken: the file stays empty.
            }
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if (audioRecord != null) {
            audioRecord.stop();
            try {
                reader.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            audioRecord.release();
            audioRecord = null;
        }
        return wasRecording;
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
            writeWavHeader(target, bytes, source.getSampleRate());
        }
    }

    private static void writeWavHeader(File target, long dataBytes, int sampleRate) {
        try (RandomAccessFile out = new RandomAccessFile(target, "rw")) {
            out.writeBytes("RIFF");
            out.writeInt(Integer.reverseBytes((int) (36 + dataBytes)));
            out.writeBytes("WAVEfmt ");
            out.writeInt(Integer.reverseBytes(16));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeInt(Integer.reverseBytes(sampleRate));
            out.writeInt(Integer.reverseBytes(sampleRate * 2));
            out.writeShort(Short.reverseBytes((short) 2));
            out.writeShort(Short.reverseBytes((short) 16));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes((int) dataBytes));
        } catch (IOException e) {
            Logger2.log("record header failed: " + e.getMessage());
        }
    }
}
