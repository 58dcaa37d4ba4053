package com.valrivel.lib_widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.valrivel.lib_widget.R;

import d.b0.a.b.d.a.d_2;
import d.b0.a.b.d.a.e_2;
import d.b0.a.b.d.a.f_2;
import d.b0.a.b.d.b.b_2;

/**
 * 用Lottie动画来做 刷新Header
 */
public class MyRefreshLottieHeader extends LinearLayout implements d_2 {

    /**
     * Every constructor assigns this through initView, so it is set once construction ends.
     */
    public LottieAnimationView lottieView;

    public MyRefreshLottieHeader(Context context) {
        super(context);
        initView(context);
    }

    public MyRefreshLottieHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MyRefreshLottieHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public MyRefreshLottieHeader(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // With a parent given, inflate attaches the layout to this header and returns this header,
        // so the lookup searches inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.widget_loading_lottie, this);
        lottieView = view.findViewById(R.id.loading_lottie);
    }

    /**
     * Despite the name, this reaches View.setAnimation and attaches a view Animation, not a Lottie
     * JSON composition. clearAnimation on finish removes it again.
     */
    public void setAnimationViewJson(Animation animation) {
        lottieView.setAnimation(animation);
    }

    /**
     * takes the String path for the Json file asset
     */
    public void setAnimationViewJson(String jsonFilePath) {
        lottieView.setAnimation(jsonFilePath);
    }


    /**
     * 获取最终布局view
     */
    @NonNull
    @Override
    public View getView() {
        return this;
    }

    /**
     * 返回真实的 Spinner Style 样式
     */
    @Override
    public b_2 getSpinnerStyle() {
        return b_2.d;
    }

    /**
     * 设置主题颜色
     */
    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void i(f_2 refreshLayout, int height, int maxDragHeight) {
        lottieView.H();
    }

    @Override
    public void j(@NonNull f_2 refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void g(e_2 kernel, int height, int maxDragHeight) {

    }

    @Override
    public void s(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    /**
     * 释放动画结束 刷新结束
     */
    @Override
    public int f(f_2 layout, boolean success) {
        lottieView.s();
        lottieView.clearAnimation();
        // The same 100 is returned whether or not the refresh succeeded.
        return 100;
    }

    @Override
    public boolean n() {
        return false;
    }

    @Override
    public void k(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void h(f_2 refreshLayout, RefreshState oldState, RefreshState newState) {

    }
}
