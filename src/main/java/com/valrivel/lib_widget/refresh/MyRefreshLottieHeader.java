/*
 * Pull-to-refresh header that plays a Lottie animation while a refresh runs and stops it when the
 * refresh finishes. Every constructor inflates the same layout into this LinearLayout and keeps
 * the animation view in lottieView, which the setters and the start and finish callbacks use. The
 * drag, state and horizontal callbacks are empty, so the animation doesn't react to them.
 */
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
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.valrivel.lib_widget.R;

/**
 * 用Lottie动画来做 刷新Header
 */
public class MyRefreshLottieHeader extends LinearLayout implements RefreshHeader {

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
        // Inflating with this as root puts the layout's views directly under the header.
        View view = LayoutInflater.from(context).inflate(R.layout.widget_loading_lottie, this);
        lottieView = view.findViewById(R.id.loading_lottie);
    }

    public void setAnimationViewJson(Animation animation) {
        // With an android.view.animation.Animation argument, this resolves to View.setAnimation
        // and attaches a view tween rather than Lottie content. clearAnimation in onFinish removes
        // it.
        lottieView.setAnimation(animation);
    }

    /**
     * takes the String path for the Json file asset
     */
    public void setAnimationViewJson(String jsonFilePath) {
        // Loads the Lottie composition from the asset file at this path.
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
    public SpinnerStyle getSpinnerStyle() {
        // Translate moves the header along with the content as it is pulled.
        return SpinnerStyle.Translate;
    }

    /**
     * 设置主题颜色
     */
    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // Playback begins only when the layout starts its refresh animation; dragging alone leaves
        // the animation idle.
        lottieView.playAnimation();
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    /**
     * 释放动画结束 刷新结束
     */
    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // cancelAnimation stops Lottie playback, and clearAnimation drops any view animation set
        // through the Animation overload. The 100 returned is the delay in milliseconds the
        // refresh layout waits before closing the header.
        lottieView.cancelAnimation();
        lottieView.clearAnimation();
        return 100;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

    }
}
