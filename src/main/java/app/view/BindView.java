package app.view;

import d.c.a.a.c.f.e_2;

/**
 * Bind page callbacks: showToast gives feedback and finishPage closes the page.
 */
public interface BindView extends e_2 {
    void showToast(String message);
    void finishPage();
}
