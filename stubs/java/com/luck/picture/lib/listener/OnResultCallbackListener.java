package com.luck.picture.lib.listener;

import java.util.List;

/**
 * Stand-in for PictureSelector 2.x's OnResultCallbackListener (the 2.x library is not served):
 * receives the chosen media, or the cancel.
 */
public interface OnResultCallbackListener<T> {

    void onResult(List<T> result);

    void onCancel();
}
