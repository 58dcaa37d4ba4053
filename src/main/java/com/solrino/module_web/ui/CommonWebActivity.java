package com.solrino.module_web.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.solrino.module_web.R;
import com.solrino.module_web.base.BaseWebActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import app.lib.web.helper.WebHelper;

/**
 * 通用 WebView 页面
 * <p>
 * 继承 {@link BaseWebActivity}，页面创建时初始化 {@link WebHelper}，
 * 销毁时释放。
 */
@Route(path = "/Web/common")
public class CommonWebActivity extends BaseWebActivity {

    /**
     * Created in onCreate and released in onDestroy; null if onCreate did not reach the
     * assignment.
     */
    public WebHelper webHelper;

    /**
     * 返回 Activity 布局资源 ID
     *
     * @return 布局资源 ID
     */
    @Override
    public int getLayoutResId() {
        return R.layout.web_activity_web_view;
    }

    /**
     * 初始化页面
     * <p>
     * 创建 {@link WebHelper}。
     *
     * @param savedInstanceState 状态恢复数据
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        webHelper = new WebHelper(this);
    }

    /**
     * 页面销毁前释放 WebHelper
     */
    @Override
    public void onDestroy() {
        // Release happens before super.onDestroy(), while the activity is still intact.
        WebHelper webHelper = this.webHelper;
        if (webHelper != null) {
            webHelper.release();
        }

        super.onDestroy();
    }
}
