/*
 * Wraps an X5WebView and a WebProgress bar inflated from one layout and lets the web view's chrome
 * client drive the bar. Progress values go to the bar, a finished page hides it, and each received
 * title is stored in the field that getTitle returns. The error view is turned off and no URI is
 * intercepted. All three constructors run the same initView, so the wiring is the same however the
 * view is created.
 */
package com.valrivel.lib_web.widget;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrivel.lib_web.R;
import com.valrivel.lib_web.view.X5WebView;

import app.common.web.event.PageEventListener;

/**
 *@description 将进度条和X5WebView封装起来,方便使用
 */

public class ProgressWebView extends FrameLayout {
    public X5WebView webView;
    public String title;


    public ProgressWebView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ProgressWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProgressWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }


    private void initView(Context context) {
        // Inflating with attachToRoot true makes this frame the parent, so findViewById on the
        // returned root finds both children.
        View rootView = LayoutInflater.from(context).inflate(R.layout.vweb_view_progress_web_view, this, true);
        webView = rootView.findViewById(R.id.web_view);
        WebProgress progress = rootView.findViewById(R.id.progress);
        // The bar is shown and colored before any page loads and stays visible until
        // onPageFinished hides it.
        progress.show();
        progress.setColor(Color.BLUE);
        // Progress, finish and title events reach this view only through this listener on the
        // chrome client.
        webView.getX5WebChromeClient().setPageEventListener(new PageEventListener() {
            @Override
            public boolean isErrorViewEnabled() {
                return false;
            }

            @Override
            public void onPageFinished() {
                progress.setVisibility(View.GONE);
            }

            @Override
            public void onProgressChanged(int newProgress) {
                progress.setWebProgress(newProgress);
            }

            @Override
            public boolean shouldOverrideUri(Uri fileUri) {
                // Returning false leaves every URI to the web view itself.
                return false;
            }

            @Override
            public void onReceivedTitle(String title) {
                // The stored title is what getTitle returns; it stays null until a page reports
                // one, and afterward it holds the most recent title.
                ProgressWebView.this.title = title;
            }

            @Override
            public void onLoadError(int errorCode) {

            }
        });
    }

    /**
     * 获取当前展示的网页的文档标题
     *
     * @return 文档标题
     */
    public String getTitle() {
        return title;
    }


    public X5WebView getWebView() {
        return webView;
    }


}
