package com.valrivel.lib_audio;

import android.content.Context;

import java.io.File;

/**
 * What to record: the format (AMR through the platform's recorder; WAV and PCM from 16-bit mono
 * samples; MP3), the sample rate, whether pausing is allowed, and the longest recording in seconds.
 */
public class RecordConfig {
    public enum Format {
        AMR(".amr"), WAV(".wav"), PCM(".pcm"), MP3(".mp3");

        public final String extension;

        Format(String extension) {
            this.extension = extension;
        }
    }

    private final Format format;
    private final int sampleRate;
    private boolean enablePause;
    private int maxTime = 60;

    private RecordConfig(Format format, int sampleRate) {
        this.format = format;
        this.sampleRate = sampleRate;
    }

    public static RecordConfig getAMRRecordConfig() {
        return new RecordConfig(Format.AMR, 8000);
    }

    public static RecordConfig getWAVRecordConfig() {
        return new RecordConfig(Format.WAV, 16000);
    }

    public static RecordConfig getPCMRecordConfig() {
        return new RecordConfig(Format.PCM, 16000);
    }

    public static RecordConfig getMP3RecordConfig() {
        return new RecordConfig(Format.MP3, 16000);
    }

    /** Where recordings are kept: the app's cache. */
    public static File getRecordDir(Context context) {
        return new File(context.getCacheDir(), "record");
    }

    public Format getFormat() {
        return format;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public void setEnablePause(boolean enablePause) {
        this.enablePause = enablePause;
    }

    public int getMaxTime() {
        return maxTime;
    }
}
