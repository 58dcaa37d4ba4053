package com.constraint;

/**
 * Stand-in for SingSound's scoring-server choice (speech-evaluation vendor SDK, not served).
 */
public enum CoreProvideTypeEnum {
    CLOUD, NATIVE
}
