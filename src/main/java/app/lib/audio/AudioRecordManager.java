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

import de.sciss.jump3r.mp3.BitStream;
import de.sciss.jump3r.mp3.GainAnalysis;
import de.sciss.jump3r.mp3.ID3Tag;
import de.sciss.jump3r.mp3.Lame;
import de.sciss.jump3r.mp3.LameGlobalFlags;
import de.sciss.jump3r.mp3.Presets;
import de.sciss.jump3r.mp3.Quantize;
import de.sciss.jump3r.mp3.QuantizePVT;
import de.sciss.jump3r.mp3.Reservoir;
import de.sciss.jump3r.mp3.Takehiro;
import de.sciss.jump3r.mp3.VBRTag;
import de.sciss.jump3r.mp3.Version;
import de.sciss.jump3r.mpg.Common;
import de.sciss.jump3r.mpg.Interface;
import de.sciss.jump3r.mpg.MPGLib;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * Records the microphone to a file in the app's cache: AMR with MediaRecorder, WAV, PCM and MP3
 * (encoded by LAME) from AudioRecord's 16-bit mono samples. While recording it reports the elapsed
 * seconds and the level once a second; it stops by itself at the config's longest time and then
 * reports the file and its length in seconds.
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
    private volatile boolean writeFailed;
    private boolean debug;
    private String file;
    private long startTime;
    private long pausedAt;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long seconds = ((paused ? pausedAt : SystemClock.elapsedRealtime()) - startTime) / 1000;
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
        File dir = RecordConfig.getRecordDir(context);
        dir.mkdirs();
        file = new File(dir, "record_" + System.currentTimeMillis() + suffix).getAbsolutePath();
        writeFailed = false;
        try {
            if (".wav".equals(suffix) || ".pcm".equals(suffix) || ".mp3".equals(suffix)) {
                int size = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
                audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, size);
                audioRecord.startRecording();
                AudioRecord source = audioRecord;
                File target = new File(file);
                boolean wav = ".wav".equals(suffix);
                Mp3Encoder mp3 = ".mp3".equals(suffix) ? new Mp3Encoder() : null;
                reader = new Thread(() -> readSamples(source, target, wav, mp3, size));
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
        long duration = Math.min(recordConfig.getMaxTime(),
                ((paused ? pausedAt : SystemClock.elapsedRealtime()) - startTime) / 1000);
        release();
        if (writeFailed) {
            if (recordCallback != null) recordCallback.onError("录音失败");
            return;
        }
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
        if (!paused) {
            pausedAt = SystemClock.elapsedRealtime();
        } else {
            startTime += SystemClock.elapsedRealtime() - pausedAt;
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

    /** Writes the samples as they come (little-endian, or MP3 frames), then for WAV the header in front. */
    private void readSamples(AudioRecord source, File target, boolean wav, Mp3Encoder mp3, int size) {
        short[] buffer = new short[size / 2];
        byte[] frames = new byte[buffer.length * 5 / 4 + 7200];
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
                    if (mp3 == null) {
                        out.write(buffer[i] & 0xff);
                        out.write((buffer[i] >> 8) & 0xff);
                    }
                }
                if (mp3 != null && read > 0) {
                    out.write(frames, 0, mp3.encode(buffer, read, frames));
                }
                level = peak;
                bytes += Math.max(read, 0) * 2L;
            }
            if (mp3 != null) {
                out.write(frames, 0, mp3.finish(frames));
            }
        } catch (IOException e) {
            Logger2.log("record write failed: " + e.getMessage());
            writeFailed = true;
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

    /**
     * LAME (jump3r) on 16-bit mono samples at SAMPLE_RATE, its modules wired here: the library's
     * own front end takes javax.sound formats, which Android lacks.
     */
    private static final class Mp3Encoder {
        private final Lame lame = new Lame();
        private final LameGlobalFlags flags;

        Mp3Encoder() {
            GainAnalysis ga = new GainAnalysis();
            BitStream bs = new BitStream();
            Presets presets = new Presets();
            QuantizePVT qupvt = new QuantizePVT();
            Quantize qu = new Quantize();
            VBRTag vbr = new VBRTag();
            Version ver = new Version();
            ID3Tag id3 = new ID3Tag();
            Reservoir rv = new Reservoir();
            Takehiro tak = new Takehiro();
            MPGLib mpg = new MPGLib();
            Interface intf = new Interface();
            Common common = new Common();
            lame.setModules(ga, bs, presets, qupvt, qu, vbr, ver, id3, mpg);
            bs.setModules(ga, mpg, ver, vbr);
            id3.setModules(bs, ver);
            presets.setModules(lame);
            qu.setModules(bs, rv, qupvt, tak);
            qupvt.setModules(tak, rv, lame.enc.psy);
            rv.setModules(bs);
            tak.setModules(qupvt);
            vbr.setModules(lame, bs, ver);
            mpg.setModules(intf, common);
            intf.setModules(vbr, common);
            flags = lame.lame_init();
            flags.num_channels = 1;
            flags.in_samplerate = SAMPLE_RATE;
            flags.write_id3tag_automatic = false;
            flags.bWriteVbrTag = false;
            lame.lame_init_params(flags);
        }

        /** Encodes count samples into out; returns the bytes written. */
        int encode(short[] samples, int count, byte[] out) {
            int[] pcm = new int[count];
            for (int i = 0; i < count; i++) {
                pcm[i] = samples[i] << 16;
            }
            return lame.lame_encode_buffer_int(flags, pcm, pcm, count, out, 0, out.length);
        }

        /** Writes the last frames into out and closes the encoder; returns the bytes written. */
        int finish(byte[] out) {
            int written = lame.lame_encode_flush(flags, out, 0, out.length);
            lame.lame_close(flags);
            return written;
        }
    }
}
