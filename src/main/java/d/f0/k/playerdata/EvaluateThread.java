/*
 * Sets up the speech evaluation engine off the UI thread and attaches the three listeners. On the
 * first run it builds a cloud WAV engine from the SpeechEvaluator's context and stores it back on
 * that evaluator. Later runs reuse the stored engine and only replace the listeners. Any exception
 * is logged and swallowed, so a failed setup can leave the engine null, and evaluate() then
 * reports a start failure.
 */
package d.f0.k.playerdata;

import com.constraint.AudioTypeEnum;
import com.constraint.CoreProvideTypeEnum;
import com.xs.SingEngine;

import app.push.util.Logger2;

import org.json.JSONObject;

public class EvaluateThread extends Thread {

    public final SpeechEvaluator evaluator;

    public final SpeechEvaluator.EvaluateCallback callback;

    public EvaluateThread(SpeechEvaluator speechEvaluator, SpeechEvaluator.EvaluateCallback callback) {
        this.evaluator = speechEvaluator;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // The null check makes repeated initEngine calls reuse one engine; the context must
            // already be set, which initEngine does before starting this thread.
            if (SpeechEvaluator.getEngine(evaluator) == null) {
                SingEngine engine = SingEngine.newInstance(SpeechEvaluator.getContext(evaluator));
                engine.setAudioType(AudioTypeEnum.WAV);
                engine.setServerType(CoreProvideTypeEnum.CLOUD);
                engine.setLogLevel(4L);
                engine.disableVolume();
                engine.setOpenVad(false, null);
                JSONObject json = engine.buildInitJson(SpeechEvaluator.APP_ID,SpeechEvaluator.APP_KEY);
                engine.setNewCfg(json);
                engine.createEngine();
                // The engine is stored only after createEngine succeeds, so a failure above leaves
                // the field null.
                SpeechEvaluator.setEngine(evaluator, engine);
            }
            SpeechEvaluator.getEngine(evaluator).setListener(new EvaluateResultListener(this));
            SpeechEvaluator.getEngine(evaluator).setOnEndCallback(new EvaluateEndListener(this));
            SpeechEvaluator.getEngine(evaluator).setAudioErrorCallback(new EvaluateAudioErrorListener(this));
        }catch (Exception e){
            e.printStackTrace();
            Logger2.e("evaluate:Exception:"+e.toString());
        }
    }
}
