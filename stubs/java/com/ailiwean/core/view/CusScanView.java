package com.ailiwean.core.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the NBZxing-based scan view CusScanView (the library is not served). The camera
 * preview and decoder are a device and are not rebuilt: the view is an empty black frame, and a
 * result reaches the callback only when handed to {@link #resultBack} (by a decoder or a test).
 */
public class CusScanView extends FrameLayout {

    private ResultCallBack mCallBack;

    public CusScanView(Context context) {
        this(context, null);
    }

    public CusScanView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CusScanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
    }

    /** Ties the camera to the activity's lifecycle; there is no camera here. */
    public void synchLifeStart(Activity activity) {
    }

    /** Opens the camera (again, after a result); there is no camera here. unsure: what the int selects. */
    public void openCamera(int cameraId) {
    }

    public void setResultCallBack(ResultCallBack callBack) {
        mCallBack = callBack;
    }

    /** A decoded text: goes to the callback. */
    public void resultBack(String content) {
        if (mCallBack != null) {
            mCallBack.onResult(content);
        }
    }

    // unsure: the real names of this nested callback and its method are not known.
    public interface ResultCallBack {
        void onResult(String result);
    }
}
