package app.view;

import d.c.a.a.c.f.e_2;

/**
 * setEnabled switches the interactive state, and onLoadComplete signals that loading has finished.
 */
public interface HealthView extends e_2 {

    void setEnabled(boolean enabled);

    void onLoadComplete();
}
