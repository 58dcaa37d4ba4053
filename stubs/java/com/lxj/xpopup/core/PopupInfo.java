package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;

/**
 * Stand-in for XPopup's PopupInfo (the library is not served): the options XPopup.Builder sets on
 * a popup.
 */
public class PopupInfo {
    public Boolean isDismissOnBackPressed = true;
    public Boolean isDismissOnTouchOutside = true;
    /** Whether the built-in and project popups close themselves after a choice. */
    public Boolean autoDismiss = true;
    /** Dims the window behind the popup. */
    public Boolean hasShadowBg = true;
    public boolean isDestroyOnDismiss;
    public View atView;
    public PopupAnimation popupAnimation;
    public PopupPosition popupPosition;
    /** 0 means no limit. */
    public int maxWidth;
    // Kept only: the stand-in has no drag gesture and no soft-keyboard handling.
    public Boolean enableDrag = true;
    public Boolean isMoveUpToKeyboard = true;
}
