/*
 * Hosts a web page on the home screen and forwards its events to one static WebCallback shared by
 * every instance. newInstance stores the URL and style in the arguments, and onCreate reads them
 * back to either load the URL or, for the "activity" style, only show the loading state. Once the
 * view exists, WebView touches and the bridge's scroll-controller calls are relayed to the
 * callback, and becoming visible triggers onShow. Until setHomeCallback is called these events are
 * dropped, and the latest callback set receives events from all instances.
 */
package com.solrino.module_main.ui.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrino.module_web.base.BaseWebFragment;
import app.web.module.bridge.ScrollController;

public class HomeWebFragment extends BaseWebFragment {

    public static final String ARG_URL = "url";
    public static final String ARG_STYLE = "style";
    public String url;
    public String style;
    public static WebCallback homeCallback;

    public static WebCallback getHomeCallback() {
        return homeCallback;
    }

    public static HomeWebFragment newInstance(String url, String style) {
        HomeWebFragment fragment = new HomeWebFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putString(ARG_STYLE, style);
        fragment.setArguments(args);
        return fragment;
    }

    public static void setHomeCallback(WebCallback listener) {
        HomeWebFragment.homeCallback = listener;
    }

    public String getUrl() {
        return url;
    }

    public boolean isActivityStyle() {
        // A null or missing style compares false here, so such a fragment takes the normal loading
        // path.
        return "activity".equals(this.style);
    }

    @Override
    public void onVisibilityChanged(boolean show) {
        super.onVisibilityChanged(show);
        // Only the transition to visible is reported; hiding reaches the base class alone.
        if (show && homeCallback != null) {
            homeCallback.onShow();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            url = getArguments().getString(ARG_URL);
            style = getArguments().getString(ARG_STYLE);
            // The activity style loads nothing here and only shows the loading state;
            // onViewCreated repeats that once the view is built.
            if (isActivityStyle()) {
                showLoading();
            } else {
                loadUrl(url);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The callback is looked up on every touch, so a callback set after the view was created
        // still receives events.
        this.webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (HomeWebFragment.getHomeCallback() != null) {
                    HomeWebFragment.getHomeCallback().onTouch(v, event);
                }
                // Returning false leaves the touch unconsumed, so the WebView still scrolls and
                // clicks while the callback only observes.
                return false;
            }
        });
        // The page's scrollable flag is passed on as a visibility change to the callback.
        this.jsCore.setScrollController(new ScrollController() {
            @Override
            public void setScrollable(boolean is_show) {
                if (HomeWebFragment.getHomeCallback() != null) {
                    HomeWebFragment.getHomeCallback().onVisibilityChanged(is_show);
                }
            }

            @Override
            public void setBannerLocation(double duration, double position) {
            }
        });
        if (isActivityStyle()) {
            showLoading();
        }
    }

    public interface WebCallback {
        /***
         * 界面可见性变化
         */
        void onVisibilityChanged(boolean is_show);

        /***
         * 界面可见性刷新
         */
        void onShow();

        /***
         * 页面的Touch事件
         */
        void onTouch(View view, MotionEvent event);
    }
}
