/*
 * Receives the evaluation engine's lifecycle events for one EvaluateThread and logs them. onResult
 * is the one event that reaches the caller: it parses the engine JSON with the English parser,
 * then passes the overall score as text and the engine's recording path to the thread's
 * EvaluateCallback.
 */
package d.f0.k.playerdata;

import com.xs.BaseSingEngine;

import app.push.util.Logger2;

import org.json.JSONObject;

public class EvaluateResultListener implements BaseSingEngine.ResultListener {

    public final EvaluateThread thread;

    public EvaluateResultListener(EvaluateThread evaluateThread) {
        this.thread = evaluateThread;
    }

    @Override
    public void onBackVadTimeOut() {
        Logger2.d("evaluate:onBackVadTimeOut:");
    }

    @Override
    public void onBegin() {
        Logger2.d("evaluate:onBegin:");
    }

    @Override
    public void onEnd(int retCode, String wavPath) {
        Logger2.d("evaluate:onEnd:"+retCode+":"+wavPath);
    }

    @Override
    public void onFrontVadTimeOut() {
        Logger2.d("evaluate:onFrontVadTimeOut:");
    }

    @Override
    public void onPlayCompeleted() {
        Logger2.d("evaluate:onPlayCompeleted:");
    }

    @Override
    public void onReady() {
        Logger2.d("evaluate:onReady:");
    }

    @Override
    public void onRecordLengthOut() {
        Logger2.d("evaluate:onRecordLengthOut:");
    }

    @Override
    public void onRecordStop() {
        Logger2.d("evaluate:onRecordStop:");
    }

    @Override
    public void onResult(JSONObject jsonObject) {
        PlaybackInfo resultBody = ScoreParser.parseEnglishScore(jsonObject);
        // String.valueOf on the double keeps a decimal point, e.g. 85 becomes "85.0"; if parsing
        // failed, the value is whatever PlaybackInfo starts with.
        String score = String.valueOf(resultBody.overall);
        Logger2.d("evaluate:得分: " + score + ",遗漏词汇：" + resultBody.missedWords);
        Logger2.d("evaluate:local path:"+SpeechEvaluator.getEngine(thread.evaluator).getWavPath());
        // Reads the wav path from the engine shared through SpeechEvaluator, the same engine
        // EvaluateThread registered this listener on.
        thread.callback.onResult(score, SpeechEvaluator.getEngine(thread.evaluator).getWavPath());
    }

    @Override
    public void onRecordingBuffer(byte[] bytes, int i) {

    }

    @Override
    public void onUpdateVolume(int volume) {
        Logger2.d("evaluate:onUpdateVolume:" + volume);
    }
}
