package com.lxj.xpopup.impl;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BasePopupView;

/**
 * Stand-in for XPopup's FullScreenPopupView (the library is not served): the popup's layout fills
 * the whole window.
 */
public class FullScreenPopupView extends BasePopupView {

    public FullScreenPopupView(@NonNull Context context) {
        super(context);
    }
}
