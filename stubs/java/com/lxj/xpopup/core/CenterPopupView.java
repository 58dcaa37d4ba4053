package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

import androidx.annotation.NonNull;

/**
 * Stand-in for XPopup's CenterPopupView (the library is not served): the popup's layout sits in a
 * container in the middle of the window.
 */
public class CenterPopupView extends BasePopupView {
    /** Layout used when a subclass does not override getImplLayoutId(). */
    protected int bindLayoutId;

    public CenterPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return bindLayoutId;
    }

    @Override
    protected void addInnerContent() {
        addContainer(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }
}
