package com.valrivel.lib_widget.recyclerview.header;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.classics.ClassicsAbstract;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.valrivel.lib_widget.R;

import d.b0.a.a.b_2;
import d.b0.a.b.d.a.d_2;
import d.b0.a.b.d.a.f_2;
import app.util2.LogHelper;

/**
 * Refresh header that rotates a progress image while the user pulls. When the refresh ends, it
 * fades in a finish or failure title.
 */
public class LoadHeaderToutiao extends ClassicsAbstract<ClassicsHeader> implements d_2 {

    public String textFinish;
    public String textFailed;

    public void setTextFailed(String textFailed) {
        this.textFailed = textFailed;
    }

    public void setTextFinish(String textFinish) {
        this.textFinish = textFinish;
    }


    public LoadHeaderToutiao(Context context) {
        this(context, null);
    }

    public LoadHeaderToutiao(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // The layout is inflated straight into this view, so the lookups below search inside this
        // header.
        LayoutInflater.from(context).inflate(R.layout.widget_toutiao_load_header, this);

        e = findViewById(R.id.srl_classics_arrow);
        f = findViewById(R.id.srl_classics_progress);
        d_4 = findViewById(R.id.srl_classics_title);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.widget_LoadHeader);

        // A configured progress drawable wins. Otherwise the fallback is used only when the layout
        // gave the progress view no image of its own.
        if (ta.hasValue(R.styleable.widget_LoadHeader_widget_loadDrawableProgress)) {
            progressDrawable = ta.getDrawable(R.styleable.widget_LoadHeader_widget_loadDrawableProgress);
            f.setImageDrawable(progressDrawable);
        } else if (f.getDrawable() == null) {
            i = new b_2();
            i.a(0xFF6666FF);
            f.setImageDrawable(i);
        }

        if (ta.hasValue(R.styleable.widget_LoadHeader_widget_pullDownDrawable)) {
            pullDownDrawable = ta.getDrawable(R.styleable.widget_LoadHeader_widget_pullDownDrawable);
        }
        if (ta.hasValue(R.styleable.widget_LoadHeader_widget_releaseRefreshDrawable)) {
            releaseRefreshDrawable = ta.getDrawable(R.styleable.widget_LoadHeader_widget_releaseRefreshDrawable);
        }

        if (ta.hasValue(R.styleable.widget_LoadHeader_widget_loadTextSize)) {
            // Attribute sizes are already in pixels, hence COMPLEX_UNIT_PX. The plain setTextSize
            // fallback below is in sp.
            d_4.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(R.styleable.widget_LoadHeader_widget_loadTextSize, d.b0.a.b.d.f.b_2.c(16.0f)));
        } else {
            d_4.setTextSize(16);
        }

        ta.recycle();
    }

    public LoadHeaderToutiao(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Runs when the refresh finishes. It shows textFinish on success and textFailed otherwise,
     * fading the title in over 200 ms while it slides up 50 px into place. The superclass result
     * is returned unchanged.
     */
    @Override
    public int f(@NonNull f_2 refreshLayout, boolean success) {
        if (success) {
            d_4.setText(textFinish);
        } else {
            d_4.setText(textFailed);
        }

        d_4.setVisibility(View.VISIBLE);
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(d_4, "alpha", 0, 1);
        ObjectAnimator animatorTranslation = ObjectAnimator.ofFloat(d_4, "translationY",
                d_4.getTranslationY() + 50, d_4.getTranslationY());

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animatorAlpha).with(animatorTranslation);
        animatorSet.setDuration(200);
        animatorSet.start();

        return super.f(refreshLayout, success);
    }

    /**
     * 头部刷新状态发生改变
     */
    @Override
    public void h(@NonNull f_2 refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Idle and pull-down hide the title left over from the previous cycle. The progress image
        // changes only when a pull-down drawable is configured; otherwise the last image stays.
        if (newState == RefreshState.None || newState == RefreshState.PullDownToRefresh) {
            LogHelper.log("onStateChanged:PullDownToRefresh");
            LogHelper.log("onStateChanged:height::" + refreshLayout.getLayout().getHeight());

            d_4.setVisibility(View.GONE);
            f.setVisibility(View.VISIBLE);

            if (pullDownDrawable != null) {
                f.setImageDrawable(pullDownDrawable);
            }

        } else if (newState == RefreshState.Refreshing) {
            LogHelper.log("onStateChanged:Refreshing");
        } else if (newState == RefreshState.RefreshReleased) {
            LogHelper.log("onStateChanged:RefreshReleased");

            d_4.setVisibility(View.GONE);

            // On release the progress drawable replaces the current image, and it is started when
            // it is frame-animated.
            f.setImageDrawable(progressDrawable);
            if (progressDrawable instanceof AnimationDrawable) {
                ((AnimationDrawable) progressDrawable).start();
            }

        } else if (newState == RefreshState.ReleaseToRefresh) {
            LogHelper.log("onStateChanged:ReleaseToRefresh");

            d_4.setVisibility(View.GONE);
            if (releaseRefreshDrawable != null) {
                f.setImageDrawable(releaseRefreshDrawable);
            }

        } else if (newState == RefreshState.ReleaseToTwoLevel) {
            LogHelper.log("onStateChanged:ReleaseToTwoLevel");
        } else if (newState == RefreshState.Loading) {
            LogHelper.log("onStateChanged:Loading");
        }
    }

    public Drawable progressDrawable;
    public Drawable pullDownDrawable;
    public Drawable releaseRefreshDrawable;


    /**
     * 按偏移量与头部高度的比例旋转进度图标
     */
    @Override
    public void s(boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
        super.s(isDragging, percent, offset, headerHeight, extendHeight);
        LogHelper.log("onMoving:" + offset + "height:" + headerHeight);
        // One full turn per header height. An offset of 30 with headerHeight 120 gives 90 degrees,
        // and an offset of 240 gives 720.
        this.f.setRotation(((float) offset / headerHeight) * 360);
    }
}
