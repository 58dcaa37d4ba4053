package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stand-in for Umeng share's sign-in API (vendor service, not served): there is no third-party
 * sign-in, so every request answers its listener with onError.
 */
public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener != null) {
            listener.onError(platform, UMAuthListener.ACTION_DELETE, new IllegalStateException("sign-in is not available"));
        }
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener != null) {
            listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE, new IllegalStateException("sign-in is not available"));
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
