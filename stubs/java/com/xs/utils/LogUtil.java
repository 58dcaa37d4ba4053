package com.xs.utils;

/**
 * Stand-in for SingSound's log switch (speech-evaluation vendor SDK, not served); the stand-in
 * engine writes no log of its own.
 */
public class LogUtil {

    public static void setOutputLog(boolean output) {
    }
}
