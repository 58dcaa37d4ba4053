package d.f0.k.playerdata;

import com.xs.BaseSingEngine;

import app.common.lib.util.AppLog;

public class EvaluateAudioErrorListener implements BaseSingEngine.AudioErrorCallback {

    public final EvaluateThread thread;

    public EvaluateAudioErrorListener(EvaluateThread evaluateThread) {
        this.thread = evaluateThread;
    }

    /**
     * The error code is only logged; the evaluation callback is not told.
     */
    @Override
    public void onAudioError(int i) {
        AppLog.e("evaluate:onAudioError:" + i);
    }
}
