/*
 * First-run guide screen. It builds its views, wires the enter and skip buttons, then fills the
 * foreground banner with four local splash images. Either button clears the sp_first_use flag in
 * MMKV, opens the login route without animation and finishes, so the launcher and privacy screens
 * route past this guide afterwards.
 */
package com.valrivel.app.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.bgabanner.BGALocalImageSize;

import com.valrivel.app.R;
import com.valrivel.lib_base.base.BaseActivity;
import com.valrivel.lib_base.config.AppConfig;

import app.router.RouterHelper;
import app.storage.MmkvHelper;

/**
 * 引导页
 */
public class GuideActivity extends BaseActivity {
    public BGABanner foregroundBanner;
    public BGABanner backgroundBanner;

    private boolean isTeacherApp2() {
        AppConfig appConfig = AppConfig.getInstance();
        return appConfig.getConfig().isTeacherApp();
    }

    private void setupBannerPages() {
        // Size bounds handed to the banner for loading the local drawables.
        BGALocalImageSize imageSize = new BGALocalImageSize(720, 1280,  320f,  640f);
        foregroundBanner.setData(
                imageSize,
                isTeacherApp2() ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.FIT_CENTER,
                R.drawable.app_splash_1,
                R.drawable.app_splash_2,
                R.drawable.app_splash_3,
                R.drawable.app_splash_4
        );
    }

    private void setupGuideButtons() {
        foregroundBanner.setEnterSkipViewIdAndDelegate(R.id.btn_guide_enter, R.id.tv_guide_skip, new BGABanner.GuideDelegate() {
            @Override
            public void onClickEnterOrSkip() {
                // 标记已使用
                MmkvHelper.putBoolean4("sp_first_use", false);
                // 跳转到登录页面
                RouterHelper.navigateWithoutAnimation(GuideActivity.this, "/Login/login");
                // 销毁当前页
                finish();
            }
        });
    }

    private void initViews() {
        setContentView(R.layout.activity_guide);
        foregroundBanner = findViewById(R.id.banner_guide_foreground);
        backgroundBanner = findViewById(R.id.banner_guide_background);
        setStatusBarMode(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run first because both setup methods dereference the banner fields it
        // assigns.
        initViews();
        setupGuideButtons();
        setupBannerPages();
    }

    @Override
    public void onResume() {
        // The background banner gets no pages here, only a white background that is reapplied on
        // every resume.
        super.onResume();
        // 背景设为白色
        backgroundBanner.setBackgroundResource(android.R.color.white);
    }
}
