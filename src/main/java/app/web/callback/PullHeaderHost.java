package app.web.callback;

import android.view.View;

/**
 * Contract for a container pairing a header view with a content view, driven by a scroll offset.
 */
public interface PullHeaderHost {

    boolean isEnabled();

    void setScrollOffset(int offset);

    void resetHeader();

    View getHeaderView();

    View getContentView();

    void attachChildViews(View headerView, View contentView, boolean showHeader);
}
