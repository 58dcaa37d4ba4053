package com.valrivel.common.network.download2;

/**
 * Where a download stands.
 */
public enum DownState {
    DEFAULT, DOWNLOADING, PAUSE, ERROR, FINISH
}
