package com.valrivel.lib_widget.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A numeric keyboard: digit keys type into its display, 删除 takes the last digit back, 确定 hands
 * the typed number to the listener and 关闭 dismisses it.
 */
public class NumKeyboard extends LinearLayout {
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "关闭", "0", "删除"};
    private final TextView display;
    private final StringBuilder input = new StringBuilder();
    private KeyboardListener listener;

    public NumKeyboard(Context context) {
        this(context, null);
    }

    public NumKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        display = new TextView(context);
        display.setGravity(Gravity.CENTER);
        addView(display);
        LinearLayout row = null;
        for (int i = 0; i < KEYS.length; i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                addView(row);
            }
            row.addView(key(KEYS[i]), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(key("确定"));
    }

    private Button key(String text) {
        Button key = new Button(getContext());
        key.setText(text);
        key.setOnClickListener(v -> press(text));
        return key;
    }

    private void press(String key) {
        if ("确定".equals(key)) {
            if (listener != null) {
                listener.onKeyInput(input.toString());
            }
        } else if ("关闭".equals(key)) {
            if (listener != null) {
                listener.onDismiss();
            }
        } else if ("删除".equals(key)) {
            if (input.length() > 0) {
                input.deleteCharAt(input.length() - 1);
            }
        } else {
            input.append(key);
        }
        display.setText(input);
    }

    public void setKeyboardListener(KeyboardListener listener) {
        this.listener = listener;
    }

    public interface KeyboardListener {
        void onKeyInput(String input);

        void onDismiss();
    }
}
