/*
 * Swaps an error view in place of the web content and back again, as the PullHeaderHost for a web
 * page. attachChildViews must run first: it stores the error and content views and looks up the
 * error bar's back and close buttons, and until then showErrorView and hideErrorView change
 * nothing on screen. showErrorView hides the content and sets errorShown. Tapping the error view,
 * once the network check passes, hides it and asks the WebAdapter to reload or go back.
 */
package d.f0.k.l.titlebar;

import android.view.View;

import com.solrino.module_web.R;
import com.valrivel.utils.Utils;

import d.g0.b.a.util.NetworkUtils;
import app.common.ui.StatusBarUtils;
import app.web.callback.PullHeaderHost;
import app.push.util.Logger2;
import app.feature.web.core.WebAdapter;

public class ErrorViewHolder implements PullHeaderHost {
    public View errorView;
    public View contentView;
    public WebAdapter webAdapter;
    public View errorBackView;
    public View errorCloseView;
    /**
     * Set by attachChildViews; when true the error back button gets status-bar padding.
     */
    public boolean backEnabled;
    /**
     * True between showErrorView and hideErrorView; hideErrorView reads it to decide whether to
     * restore the content view.
     */
    public boolean errorShown;


    public ErrorViewHolder(WebAdapter adapter) {
        errorShown = false;
        backEnabled = false;
        webAdapter = adapter;
    }


    @Override
    public void showErrorView(int dy) {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
            // A new listener is set on every call, replacing the previous one.
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // With no network the tap is ignored and the error view stays, so the user can
                    // tap again after reconnecting. If Utils.getApp() returns null the check is
                    // skipped and the reload goes ahead.
                    if (Utils.getApp() != null && !NetworkUtils.isConnected(Utils.getApp())) {
                        Logger2.info("network is disconnected.");
                        return;
                    }
                    hideErrorView();
                    if (webAdapter != null) {
                        webAdapter.reloadOrGoBack();
                    }
                }
            });
        }
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
        errorShown = true;
    }


    @Override
    public void attachChildViews(View headerView, View contentView, boolean backEnabled) {
        this.errorView = headerView;
        this.contentView = contentView;
        this.backEnabled = backEnabled;
        // The lookups run only for a non-null header; with a null header getErrorBackView and
        // getErrorCloseView return null.
        if (headerView != null) {
            errorBackView = headerView.findViewById(R.id.rl_error_menu_back);
            errorCloseView = headerView.findViewById(R.id.rl_error_menu_close);
            if (this.backEnabled) {
                StatusBarUtils.adjustPadding(errorBackView);
            }
        }
    }

    @Override
    public View getErrorCloseView() {
        return errorCloseView;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    /**
     * Content is shown again only if showErrorView hid it. A reset before any error leaves the
     * content's visibility alone.
     */
    @Override
    public void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        if (errorShown) {
            contentView.setVisibility(View.VISIBLE);
        }
        errorShown = false;
    }

    @Override
    public View getErrorBackView() {
        return errorBackView;
    }
}
