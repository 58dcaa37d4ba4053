package com.xs.impl;

import com.constraint.ResultBody;

/**
 * Stand-in for SingSound's end callback (speech-evaluation vendor SDK, not served).
 */
public interface OnEndCallback {
    void onEnd(ResultBody resultBody);
}
