package com.xs;

import android.content.Context;

/**
 * Stand-in for SingSound's speech-evaluation engine (vendor SDK, not served); see BaseSingEngine.
 */
public class SingEngine extends BaseSingEngine {

    private SingEngine() {
    }

    public static SingEngine newInstance(Context context) {
        return new SingEngine();
    }
}
