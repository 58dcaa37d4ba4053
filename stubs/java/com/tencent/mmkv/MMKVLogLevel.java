package com.tencent.mmkv;

/**
 * Stand-in for MMKV's log level enum (the MMKV library is native-only, so it is replaced here).
 */
public enum MMKVLogLevel {
    LevelDebug, LevelInfo, LevelWarning, LevelError, LevelNone
}
