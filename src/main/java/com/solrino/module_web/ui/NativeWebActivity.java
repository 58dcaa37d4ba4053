package com.solrino.module_web.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.solrino.module_web.R;
import com.solrino.module_web.base.BaseNativeWebActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import app.lib.web.helper.WebHelper;

/**
 * 原生 WebView 页面
 * <p>
 * 页面创建时初始化 {@link WebHelper}，销毁时调用 webHelper.release() 释放。
 */
@Route(path = "/Web/native")
public class NativeWebActivity extends BaseNativeWebActivity {

    /**
     * Created in onCreate and released in onDestroy before super.onDestroy(); null if onCreate did
     * not reach the assignment.
     */
    public WebHelper webHelper;

    /**
     * 返回 Activity 布局资源 ID
     *
     * @return web_activity_native_web_view
     */
    @Override
    public int getLayoutResId() {
        // Same layout as H5WebActivity, without the full-screen and status bar overrides.
        return R.layout.web_activity_native_web_view;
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
        if (webHelper != null) {
            webHelper.release();
        }

        super.onDestroy();
    }
}
