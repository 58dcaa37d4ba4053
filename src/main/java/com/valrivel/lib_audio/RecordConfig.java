package com.valrivel.lib_audio;

import android.content.Context;
import android.media.MediaRecorder;

import java.io.File;

/**
 * How the recorder records: container and encoder (AMR), or 16-bit mono samples for WAV, PCM and
 * MP3, the file suffix, the longest recording in seconds and whether pausing is allowed.
 */
public class RecordConfig {
    private final int outputFormat;
    private final int audioEncoder;
    private final String suffix;
    private final int maxTime;
    private boolean enablePause;

    public RecordConfig(int outputFormat, int audioEncoder, String suffix, int maxTime) {
        this.outputFormat = outputFormat;
        this.audioEncoder = audioEncoder;
        this.suffix = suffix;
        this.maxTime = maxTime;
    }

    /** AMR narrow band (the voice messages' format), at most 60 s. */
    public static RecordConfig getAMRRecordConfig() {
        return new RecordConfig(MediaRecorder.OutputFormat.AMR_NB, MediaRecorder.AudioEncoder.AMR_NB, ".amr", 60);
    }

    public static RecordConfig getWAVRecordConfig() {
        return new RecordConfig(MediaRecorder.OutputFormat.DEFAULT, MediaRecorder.AudioEncoder.DEFAULT, ".wav", 60);
    }

    public static RecordConfig getPCMRecordConfig() {
        return new RecordConfig(MediaRecorder.OutputFormat.DEFAULT, MediaRecorder.AudioEncoder.DEFAULT, ".pcm", 60);
    }

    public static RecordConfig getMP3RecordConfig() {
        return new RecordConfig(MediaRecorder.OutputFormat.DEFAULT, MediaRecorder.AudioEncoder.DEFAULT, ".mp3", 60);
    }

    /** Where recordings are kept: the app's cache. */
    public static File getRecordDir(Context context) {
        return new File(context.getCacheDir(), "record");
    }

    public void setEnablePause(boolean enablePause) {
        this.enablePause = enablePause;
    }

    public int getOutputFormat() {
        return outputFormat;
    }

    public int getAudioEncoder() {
        return audioEncoder;
    }

    public String getSuffix() {
        return suffix;
    }

    public int getMaxTime() {
        return maxTime;
    }
}
