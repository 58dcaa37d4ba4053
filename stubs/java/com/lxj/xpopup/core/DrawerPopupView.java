package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

import androidx.annotation.NonNull;

import com.lxj.xpopup.enums.PopupPosition;

/**
 * Stand-in for XPopup's DrawerPopupView (the library is not served): the popup's layout fills the
 * window height at the left or right edge (popupPosition). The layout is added in the constructor,
 * so subclasses can find their views there.
 */
public class DrawerPopupView extends BasePopupView {

    public DrawerPopupView(@NonNull Context context) {
        super(context);
        ensureContent();
    }

    @Override
    protected void addInnerContent() {
        addContainer(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START);
    }

    @Override
    public BasePopupView show() {
        ((LayoutParams) getChildAt(0).getLayoutParams()).gravity =
                popupInfo.popupPosition == PopupPosition.Right ? Gravity.END : Gravity.START;
        return super.show();
    }
}
