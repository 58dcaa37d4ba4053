package com.lxj.xpopup.enums;

/**
 * Stand-in for XPopup's PopupAnimation (the library is not served): the animation names callers
 * pass to the builder. The stand-in shows popups without animation.
 */
public enum PopupAnimation {
    ScaleAlphaFromCenter
}
