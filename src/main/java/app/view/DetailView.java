package app.view;

import d.c.a.a.c.f.e_2;

/**
 * showMessage receives ready-made text to display.
 */
public interface DetailView extends e_2 {

    // 显示给定的消息
    void showMessage(String message);
}
