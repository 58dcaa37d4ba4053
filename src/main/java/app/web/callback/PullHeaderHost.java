package app.web.callback;

import android.view.View;

/**
 * Contract for an error view that stands in for a page's content view when a load fails.
 */
public interface PullHeaderHost {

    boolean isEnabled();

    void showErrorView(int errorCode);

    void hideErrorView();

    View getErrorBackView();

    View getErrorCloseView();

    void attachChildViews(View headerView, View contentView, boolean showHeader);
}
