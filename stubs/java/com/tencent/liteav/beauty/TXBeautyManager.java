package com.tencent.liteav.beauty;

/**
 * Stand-in for TRTC's beauty filter settings (native vendor SDK, not run here): there is no video
 * to filter, so the settings have no effect.
 */
public class TXBeautyManager {

    public void setBeautyStyle(int style) {
    }

    public void setBeautyLevel(float level) {
    }

    public void setWhitenessLevel(float level) {
    }
}
