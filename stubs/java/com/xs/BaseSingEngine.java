package com.xs;

import com.constraint.AudioTypeEnum;
import com.constraint.CoreProvideTypeEnum;
import com.constraint.ResultBody;
import com.xs.impl.OnEndCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for SingSound's engine base (speech-evaluation vendor SDK, not served). No scoring
 * engine runs here: configuration is accepted, and start() ends at once through the failure
 * paths, ResultListener.onEnd with ERROR_NOT_AVAILABLE and OnEndCallback.onEnd with the same code.
 * No result and no recording is produced.
 */
public class BaseSingEngine {

    /** Result code the stand-in ends every evaluation with. */
    public static final int ERROR_NOT_AVAILABLE = -1;

    public interface ResultListener {
        void onBegin();

        void onReady();

        void onResult(JSONObject result);

        void onEnd(int retCode, String wavPath);

        void onUpdateVolume(int volume);

        void onFrontVadTimeOut();

        void onBackVadTimeOut();

        void onRecordingBuffer(byte[] buffer, int length);

        void onRecordLengthOut();

        void onRecordStop();

        void onPlayCompeleted();
    }

    public interface AudioErrorCallback {
        void onAudioError(int code);
    }

    private ResultListener listener;
    private OnEndCallback onEndCallback;

    public void setAudioType(AudioTypeEnum type) {
    }

    public void setServerType(CoreProvideTypeEnum type) {
    }

    public void setLogLevel(long level) {
    }

    public void disableVolume() {
    }

    public void setOpenVad(boolean open, String resPath) {
    }

    public JSONObject buildInitJson(String appKey, String secretKey) throws JSONException {
        return new JSONObject().put("appKey", appKey).put("secretKey", secretKey);
    }

    public void setNewCfg(JSONObject cfg) {
    }

    public void createEngine() {
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    public void setOnEndCallback(OnEndCallback callback) {
        this.onEndCallback = callback;
    }

    public void setAudioErrorCallback(AudioErrorCallback callback) {
    }

    public JSONObject buildStartJson(String userId, JSONObject request) throws JSONException {
        return new JSONObject().put("userId", userId).put("request", request);
    }

    public void setStartCfg(JSONObject cfg) {
    }

    public void start() {
        String message = "speech evaluation engine is not available";
        if (listener != null) {
            listener.onEnd(ERROR_NOT_AVAILABLE, null);
        }
        if (onEndCallback != null) {
            onEndCallback.onEnd(new ResultBody(ERROR_NOT_AVAILABLE, message));
        }
    }

    public void stop() {
    }

    /** No recording is made, so there is no file. */
    public String getWavPath() {
        return null;
    }
}
