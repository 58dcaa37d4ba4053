/*
 * Receives audio error codes from the evaluation engine that EvaluateThread registers it with, and
 * only logs each code.
 */
package d.f0.k.playerdata;

import com.xs.BaseSingEngine;

import app.push.util.Logger2;

public class EvaluateAudioErrorListener implements BaseSingEngine.AudioErrorCallback {

    public final EvaluateThread thread;

    public EvaluateAudioErrorListener(EvaluateThread evaluateThread) {
        this.thread = evaluateThread;
    }

    @Override
    public void onAudioError(int i) {
        Logger2.e("evaluate:onAudioError:" + i);
    }
}
