/*
 * Test screen for SpeechEvaluator. onCreate creates the evaluator and starts its engine with
 * callbacks that ignore both errors and results. start(View) evaluates the word "what" and stops
 * the evaluator after two seconds.
 */
package com.solrino.module_web.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.Nullable;

import com.solrino.module_web.R;

import d.f0.k.playerdata.SpeechEvaluator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音评测测试页面
 * <p>
 * 调用 start 后初始化评测参数并开始评测，2 秒后自动停止。
 * 结果通过 SpeechEvaluator 的回调输出。
 */
public class EvaluateWebActivity extends Activity {

    public SpeechEvaluator evaluator;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_activity_evaluate);
        // Created in onCreate so that start can use it.
        evaluator = new SpeechEvaluator();

        evaluator.initEngine(new SpeechEvaluator.EvaluateCallback() {

            @Override
            public void onError(String error) {

            }

            @Override
            public void onResult(String result, String isLast) {

            }
        });
    }

    /**
     * 开始评测
     * <p>
     * 构造评测配置 JSON，调用 SpeechEvaluator 开始评测，
     * 2 秒后自动停止评测。
     *
     * @param view 触发视图
     */
    public void start(View view) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The config sent is {"content":"what","type":"word"}.
            jsonObject.put("content", "what");
            jsonObject.put("type", "word");

            evaluator.evaluate(jsonObject.toString(), this);

            // The no-argument Handler uses the calling thread's Looper, so stop() runs on the same
            // thread that called start.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Evaluation always ends after a fixed 2000 ms window, whatever the speaker
                    // does.
                    evaluator.stop();
                }
            }, 2000L);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
