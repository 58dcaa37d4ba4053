package com.valrivel.lib_web.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The X5 web view of the web screens: reports the page's scrolling, and goes back in the page's
 * own history.
 */
public class ScrollWebView extends X5WebView {
    private OnScrollChangeListener onScrollChangeListener;

    public ScrollWebView(Context context) {
        super(context);
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        onScrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangeListener != null) {
            onScrollChangeListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public void evaluateJs(String script) {
        execute(script);
    }

    public boolean canGoBackInPage() {
        return canGoBack();
    }

    public boolean goBackInPage() {
        goBack();
        return true;
    }

    public boolean isAtTop() {
        return getWebScrollY() == 0;
    }

    public boolean isAtBottom() {
        return getWebScrollY() + getHeight() >= getContentHeight() * getResources().getDisplayMetrics().density - 1;
    }

    public interface OnScrollChangeListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);

        void onScrollBegin(int l, int t, int oldl, int oldt);

        void onScrollEnd(int l, int t, int oldl, int oldt);
    }
}
