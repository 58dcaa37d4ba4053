package com.tencent.trtc;

/**
 * Stand-in for TRTC's definitions (the TRTC engine is a native vendor SDK that does not run here):
 * the parameter holders and constants the app passes to TRTCCloud.
 */
public class TRTCCloudDef {

    public static final int TRTC_APP_SCENE_VIDEOCALL = 0;
    public static final int TRTCRoleAnchor = 20;
    public static final int TRTC_VIDEO_RESOLUTION_640_360 = 108;
    public static final int TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT = 1;
    public static final int TRTC_VIDEO_QOS_PREFERENCE_CLEAR = 2;

    public static class TRTCParams {
        public int sdkAppId;
        public String userId;
        public String userSig;
        public int roomId;
        public String strRoomId;
        public int role;
    }

    public static class TRTCVideoEncParam {
        public int videoResolution;
        public int videoResolutionMode;
        public int videoFps;
        public int videoBitrate;
        public boolean enableAdjustRes;
    }

    public static class TRTCNetworkQosParam {
        public int preference;
    }

    public static class TRTCQuality {
        public String userId;
        public int quality;
    }
}
