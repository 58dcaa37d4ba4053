/*
 * Contract for a showable, dismissible holder of a content view, with an integer state and a
 * HostCallback listener.
 */
package app.web.callback;

import android.view.View;

public interface ViewController {
    boolean isShowing();

    void setOnDismissListener(HostCallback callback);

    void setState(int load);

    void dismiss();

    void setContentView(View contentView);
}
