package com.core.keyboard;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows the input method for an attached text box when it gains focus, and hides it on request
 * (from the page's view, whose window it belongs to).
 */
public class InputHelper {
    public final Activity activity;
    public final View keyboardView;
    public boolean showing;

    public InputHelper(Activity activity, View keyboardView) {
        this.activity = activity;
        this.keyboardView = keyboardView;
    }

    public void attachTo(EditText editText) {
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                showing = input().showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    public boolean isPopupShowing() {
        return showing;
    }

    public void hidePopup() {
        input().hideSoftInputFromWindow(keyboardView.getWindowToken(), 0);
        showing = false;
    }

    public void closePopup() {
        hidePopup();
    }

    private InputMethodManager input() {
        return (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
