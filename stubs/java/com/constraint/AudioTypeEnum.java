package com.constraint;

/**
 * Stand-in for SingSound's recording format enum (speech-evaluation vendor SDK, not served).
 */
public enum AudioTypeEnum {
    WAV, MP3
}
