package com.lxj.xpopup.enums;

/**
 * Stand-in for XPopup's PopupPosition (the library is not served): the side a drawer popup opens
 * from.
 */
public enum PopupPosition {
    Left, Right
}
