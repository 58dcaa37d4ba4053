package d.f0.k.playerdata;

import com.xs.BaseSingEngine;

import app.common.lib.util.AppLog;

import org.json.JSONObject;

/**
 * Only onResult reaches the caller; every other engine event is just logged.
 */
public class EvaluateResultListener implements BaseSingEngine.ResultListener {

    public final EvaluateThread thread;

    public EvaluateResultListener(EvaluateThread evaluateThread) {
        this.thread = evaluateThread;
    }

    @Override
    public void onBackVadTimeOut() {
        AppLog.d("evaluate:onBackVadTimeOut:");
    }

    @Override
    public void onBegin() {
        AppLog.d("evaluate:onBegin:");
    }

    @Override
    public void onEnd(int retCode, String wavPath) {
        AppLog.d("evaluate:onEnd:"+retCode+":"+wavPath);
    }

    @Override
    public void onFrontVadTimeOut() {
        AppLog.d("evaluate:onFrontVadTimeOut:");
    }

    @Override
    public void onPlayCompeleted() {
        AppLog.d("evaluate:onPlayCompeleted:");
    }

    @Override
    public void onReady() {
        AppLog.d("evaluate:onReady:");
    }

    @Override
    public void onRecordLengthOut() {
        AppLog.d("evaluate:onRecordLengthOut:");
    }

    @Override
    public void onRecordStop() {
        AppLog.d("evaluate:onRecordStop:");
    }

    @Override
    public void onResult(JSONObject jsonObject) {
        // Always uses the English parser, whichever coreType was started.
        PlaybackInfo resultBody = ScoreParser.parseEnglishScore(jsonObject);
        // overall is a double, so 85 arrives as "85.0". A missing overall gives "NaN".
        String score = String.valueOf(resultBody.overall);
        AppLog.d("evaluate:得分: " + score + ",遗漏词汇：" + resultBody.missedWords);
        AppLog.d("evaluate:local path:"+SpeechEvaluator.getEngine(thread.evaluator).getWavPath());
        // The wav path is read from the engine at result time, not taken from onEnd.
        thread.callback.onResult(score, SpeechEvaluator.getEngine(thread.evaluator).getWavPath());
    }

    @Override
    public void onRecordingBuffer(byte[] bytes, int i) {

    }

    @Override
    public void onUpdateVolume(int volume) {
        AppLog.d("evaluate:onUpdateVolume:" + volume);
    }
}
