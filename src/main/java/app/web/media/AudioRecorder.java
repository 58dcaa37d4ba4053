/*
 * Drives AudioRecordManager for web-triggered voice recording and reports the finished file
 * through RecordCallback. The constructor runs setup, which installs a WAV or AMR config capped at
 * 900 seconds and a manager callback that fills the reusable AudioRecordResult. start resets that
 * result and starts recording on the UI thread, and stop ends it. onFinish then delivers the path
 * and size. The paused flag mirrors the manager's toggle state.
 */
package app.web.media;

import android.app.Activity;

import app.lib.audio.AudioRecordManager;
import app.push.util.Logger2;

import com.solrino.module_web.bean.AudioRecordResult;
import com.valrivel.lib_audio.RecordConfig;

import java.io.File;

public class AudioRecorder {

    /**
     * amr
     */
    public static final String FORMAT_AMR = "amr";


    public Activity activity;
    public String format;
    public AudioRecordResult result;
    public RecordCallback callback;
    public boolean paused;
    public RecordConfig config;

    public AudioRecorder(Activity activity, String format, RecordCallback callback) {
        this.activity = activity;
        this.callback = callback;
        this.format = format;
        setup();
    }

    /**
     * 开始录音
     */
    public void start(final int maxSeconds) {
        if (maxSeconds > 0) {
            // A positive limit rebuilds the config with the same format, encoder and suffix but
            // the new maximum. Zero or a negative value keeps the current limit, which starts at
            // 900.
            config = new RecordConfig(config.getOutputFormat(), config.getAudioEncoder(), config.getSuffix(), maxSeconds);
            AudioRecordManager.getInstance().setRecordConfig(config);
        }
        paused = false;
        // Size is reset so that a finish whose file does not exist reports 0 rather than the
        // previous recording's size.
        result.setType(format);
        result.setPath("");
        result.setSize(0);
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AudioRecordManager.getInstance().startRecord(activity);
                }
            });
        }
    }

    /**
     * 停止录音
     */
    public void stop() {
        AudioRecordManager.getInstance().stopRecord();
    }

    public int getState() {
        // 1 means recording is running, 0 means paused.
        return !paused ? 1 : 0;
    }

    public void setPaused(boolean paused) {
        // The manager only toggles, so this early return keeps the flag and the manager in step;
        // without it, calling setPaused(true) twice would resume recording.
        if (this.paused == paused) {
            return;
        }
        this.paused = paused;

        AudioRecordManager.getInstance().togglePause();
    }

    private void setup() {
        // Any format other than exactly "wav" gets the AMR config; format must be non-null because
        // equals is called on it.
        config = format.equals("wav") ? RecordConfig.getWAVRecordConfig() : RecordConfig.getAMRRecordConfig();
        config = new RecordConfig(config.getOutputFormat(), config.getAudioEncoder(), config.getSuffix(), 900); // 最大录音时长
        AudioRecordManager.getInstance().setRecordConfig(config);
        AudioRecordManager.getInstance().setRecordCallback(new app.lib.audio.callback.RecordCallback() {
            @Override
            public void onError(String errorMessage) {
                if (callback != null) {
                    callback.onError(errorMessage);
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onProgress(long currentTime) {

            }

            @Override
            public void onAmplitude(double amplitude) {

            }

            @Override
            public void onFinish(String filePath, long duration) {
                Logger2.info("RecordUtil:" + "filePath:" + filePath + ",时长：" + duration);

                result.setPath(filePath);
                File file = new File(filePath);
                if (file.exists()) {
                    result.setSize(file.length());
                }
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        });
        // The result object is created once here and reused by every later start.
        if (result == null) {
            result = new AudioRecordResult();
        }
    }

    public interface RecordCallback {

        /**
         * 结果回调
         */
        void onResult(AudioRecordResult result);

        /**
         * 录音过程发生的异常回调
         */
        void onError(String msg);
    }
}
