/*
 * Registered by EvaluateThread as the engine's end callback; onEnd does nothing with its
 * ResultBody, so scores reach the caller through EvaluateResultListener instead.
 */
package d.f0.k.playerdata;

import com.constraint.ResultBody;
import com.xs.impl.OnEndCallback;

public class EvaluateEndListener implements OnEndCallback {

    public final EvaluateThread thread;

    public EvaluateEndListener(EvaluateThread evaluateThread) {
        this.thread = evaluateThread;
    }

    @Override
    public void onEnd(ResultBody resultBody) {
    }
}
