/*
 * Shows a web page on BaseNativeWebActivity using the native web view layout, opts out of AutoSize
 * adaptation through CancelAdapt, and reports the status bar as disabled. A WebHelper is created
 * after super.onCreate and released before super.onDestroy. enterFullScreen and exitFullScreen set
 * and clear FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS on the window.
 */
package com.solrino.module_web.ui;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.solrino.module_web.R;
import com.solrino.module_web.base.BaseNativeWebActivity;
import com.valrivel.autosize.internal.CancelAdapt;

import com.alibaba.android.arouter.facade.annotation.Route;
import app.lib.web.helper.WebHelper;

/**
 * H5 WebView 页面
 * <p>
 * 页面创建时初始化 {@link WebHelper}，销毁时调用 webHelper.release() 释放。
 * <p>
 * 实现 {@link CancelAdapt} 接口，取消 AutoSize 自动适配。
 */
@Route(path = "/Web/h5")
public class H5WebActivity extends BaseNativeWebActivity implements CancelAdapt {

    public WebHelper webHelper;

    /**
     * 进入全屏模式
     * <p>
     * 隐藏状态栏。
     */
    private void enterFullScreen() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // OR-ing adds only the fullscreen bit and keeps the other flags; setAttributes applies the
        // changed params to the window.
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * 退出全屏模式
     * <p>
     * 恢复状态栏显示。
     */
    private void exitFullScreen() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // AND-ing with the complement clears only the fullscreen bit.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * 返回 Activity 布局资源 ID
     *
     * @return web_activity_native_web_view
     */
    @Override
    public int getLayoutResId() {
        return R.layout.web_activity_native_web_view;
    }

    @Override
    public void onContentViewSet() {
        // Adds nothing to the superclass behaviour.
        super.onContentViewSet();

    }

    /**
     * 初始化页面
     * <p>
     * 创建 WebHelper 实例。
     *
     * @param savedInstanceState 状态恢复数据
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        webHelper = new WebHelper(this);
    }

    /**
     * 页面销毁时释放 WebHelper
     */
    @Override
    public void onDestroy() {
        WebHelper webHelper = this.webHelper;
        // Null if onCreate never reached the assignment, in which case there is nothing to
        // release.
        if (webHelper != null) {
            webHelper.release();
        }

        // The helper is released before the superclass teardown runs.
        super.onDestroy();
    }

    /**
     * 是否禁用状态栏
     *
     * @return true 禁用状态栏
     */
    @Override
    public boolean isStatusBarDisabled() {
        // Fixed true for every instance of this page.
        return true;
    }
}
