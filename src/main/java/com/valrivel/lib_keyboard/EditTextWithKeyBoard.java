package com.valrivel.lib_keyboard;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The password box; the login page's InputHelper shows and hides its keyboard.
 */
public class EditTextWithKeyBoard extends AppCompatEditText {
    public EditTextWithKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
