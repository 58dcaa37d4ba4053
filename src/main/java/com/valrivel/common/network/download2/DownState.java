package com.valrivel.common.network.download2;

/**
 * Where a download stands (DownloadManager.getState): DEFAULT when unknown or gone.
 */
public enum DownState {
    DEFAULT, DOWNLOADING, PAUSE, ERROR, FINISH
}
