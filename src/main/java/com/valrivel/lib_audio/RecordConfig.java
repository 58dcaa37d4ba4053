package com.valrivel.lib_audio;

import android.media.MediaRecorder;

/**
 * How the recorder records: container and encoder, the file suffix and the longest recording in
 * seconds.
 */
public class RecordConfig {
    private final int outputFormat;
    private final int audioEncoder;
    private final String suffix;
    private final int maxTime;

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
