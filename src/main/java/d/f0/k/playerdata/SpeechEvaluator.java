/*
 * Wraps the speech evaluation engine for English word and sentence scoring. initEngine records the
 * application context and starts an EvaluateThread, which creates the engine once and stores it
 * here through setEngine. evaluate asks for the record-audio permission and, when granted, builds
 * a start configuration from the caller's JSON and starts recording on that engine. Scores come
 * back on the callback given to initEngine, via the listeners the thread attaches. The thread must
 * have finished before evaluate is called, and stop does nothing until then.
 */
package d.f0.k.playerdata;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import com.valrivel.lib_base.base.BaseApplication;
import com.xs.SingEngine;
import com.xs.utils.LogUtil;

import app.push.util.Logger2;
import app.util3.ToastUtils;
import app.util3.PermissionUtils;

import org.json.JSONObject;

/**
 * 语音评测封装类
 * 使用说明：
 * 1. 调用 initEngine() 初始化引擎
 * 2. 调用 evaluate() 开始评测
 * 3. 调用 stop() 停止评测
 */
public class SpeechEvaluator {

    public static final String APP_ID = "YOUR_APP_ID";
    
    public static final String TYPE_ID = "YOUR_TYPE_ID";

    public static final String APP_KEY = "YOUR_APP_KEY";
    
    public static final String SECRET_KEY = "YOUR_SECRET_KEY";

    /** 语音评测引擎实例 */
    public SingEngine engine;

    /** 应用上下文 */
    public Context context;

    /**
     * 初始化评测引擎
     * 注意：该方法会在启动新线程初始化引擎，避免阻塞UI线程
     * 
     * @param callback 评测结果回调接口
     */
    public void initEngine(EvaluateCallback callback) {
        // The context must be assigned before the thread starts, since EvaluateThread reads it
        // through getContext when it creates the engine.
        context = BaseApplication.getInstance().getApplicationContext();
        LogUtil.setOutputLog(false);
        // Returns at once; the engine is assigned later on the new thread, so an immediate
        // evaluate() may still find it null.
        new EvaluateThread(this, callback).start();
    }

    /**
     * 开始评测
     * 注意：调用此方法前需要确保已经初始化引擎
     * 
     * @param jsonStr 评测参数JSON字符串，包含测试内容和类型
     * @param activity Activity上下文，用于权限申请
     */
    public void evaluate(final String jsonStr, Activity activity) {
        // 检查录音权限
        String[] permission = new String[]{Manifest.permission.RECORD_AUDIO};
        // A denial only shows a toast; no EvaluateCallback method is called, so the caller gets no
        // result.
        PermissionUtils.getInstance().requestPermissionsFull(activity, permission, false, false, new PermissionUtils.PermissionCallback() {
            @Override
            public void onDenied() {
                ToastUtils.showToast("允许使用录音权限才能使用语音测评功能");
            }

            @Override
            public void onGranted() {
                try {
                    Logger2.i("evaluate:jsonStr:"+jsonStr);
                    JSONObject inputJson = new JSONObject(jsonStr);
                    // Both "type" and "content" are required. getString throws on a missing key,
                    // and the exception is printed and shown to the user as a toast.
                    String type = inputJson.getString("type");
                    String content = inputJson.getString("content");
                    JSONObject startJson = new JSONObject();
                    // Only the exact text "word" selects word scoring; any other type, e.g.
                    // "sentence" or "Word", selects sentence scoring.
                    if (type.equals("word")){
                        startJson.put("coreType", "en.word.score");
                    }else {
                        startJson.put("coreType", "en.sent.score");
                    }
                    startJson.put("refText", content);
                    startJson.put("rank",100);
                    // If the engine has not been created yet, getEngine returns null, and the
                    // resulting NullPointerException lands in the catch below as the start-failure
                    // toast.
                    JSONObject outJson = getEngine(SpeechEvaluator.this).buildStartJson("guest",startJson);
                    getEngine(SpeechEvaluator.this).setStartCfg(outJson);
                    getEngine(SpeechEvaluator.this).start();
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast("语音测评启动失败");
                }
            }
        });
    }

    /**
     * 停止评测
     */
    public void stop() {
        // The null check covers a stop before the init thread has stored the engine.
        if (engine != null) {
            engine.stop();
        }
    }

    /**
     * 评测结果回调接口
     */
    public interface EvaluateCallback {
        /**
         * 评测成功回调
         * 
         * @param score 评测分数
         * @param wavPath 录音文件路径
         */
        void onResult(String score, String wavPath);

        /**
         * 评测错误回调
         * 
         * @param error 错误信息
         */
        void onError(String error);
    }

    /**
     * Static accessors for the engine and context fields, used by EvaluateThread and
     * EvaluateResultListener; setEngine returns the engine it stored.
     */
    public static SingEngine getEngine(SpeechEvaluator speechEvaluator) {
        return speechEvaluator.engine;
    }

    public static SingEngine setEngine(SpeechEvaluator speechEvaluator, SingEngine singEngine) {
        speechEvaluator.engine = singEngine;
        return singEngine;
    }

    public static Context getContext(SpeechEvaluator speechEvaluator) {
        return speechEvaluator.context;
    }
}
