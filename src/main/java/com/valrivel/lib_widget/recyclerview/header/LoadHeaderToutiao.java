/*
 * Pull-to-refresh header that swaps and spins images in one progress view as the refresh layout is
 * dragged and changes state, then fades in a result message when the refresh ends. The constructor
 * inflates the layout, finds the arrow, progress and title views, and reads styled attributes into
 * three drawable fields. onMoving rotates the progress view with the drag, onStateChanged picks
 * which drawable to show and hides the title, and onFinish reveals the title with textFinish or
 * textFailed. Those two texts are read only in onFinish, so they must be set before a refresh
 * ends.
 */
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

import com.scwang.smart.drawable.ProgressDrawable;
import com.scwang.smart.refresh.classics.ClassicsAbstract;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.valrivel.lib_widget.R;

import app.util2.LogHelper;

public class LoadHeaderToutiao extends ClassicsAbstract<ClassicsHeader> implements RefreshHeader {

    /**
     * Shown in the title by onFinish: textFinish on success, textFailed on failure.
     */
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
        // The layout is inflated into this view, so the three lookups below search its children,
        // and each id must exist in the layout.
        LayoutInflater.from(context).inflate(R.layout.widget_toutiao_load_header, this);

        mArrowView = findViewById(R.id.srl_classics_arrow);
        mProgressView = findViewById(R.id.srl_classics_progress);
        mTitleText = findViewById(R.id.srl_classics_title);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.widget_LoadHeader);

        // A configured progress drawable wins. Otherwise the fallback is used only when the layout
        // gave the progress view no image of its own. progressDrawable keeps the image chosen here.
        if (ta.hasValue(R.styleable.widget_LoadHeader_widget_loadDrawableProgress)) {
            progressDrawable = ta.getDrawable(R.styleable.widget_LoadHeader_widget_loadDrawableProgress);
            mProgressView.setImageDrawable(progressDrawable);
        } else if (mProgressView.getDrawable() == null) {
            mProgressDrawable = new ProgressDrawable();
            mProgressDrawable.setColor(0xFF6666FF);
            mProgressView.setImageDrawable(mProgressDrawable);
        }
        progressDrawable = mProgressView.getDrawable();

        // Pull-down and release images stay null when not configured, and onStateChanged then
        // keeps whatever image the view already shows.
        if (ta.hasValue(R.styleable.widget_LoadHeader_widget_pullDownDrawable)) {
            pullDownDrawable = ta.getDrawable(R.styleable.widget_LoadHeader_widget_pullDownDrawable);
        }
        if (ta.hasValue(R.styleable.widget_LoadHeader_widget_releaseRefreshDrawable)) {
            releaseRefreshDrawable = ta.getDrawable(R.styleable.widget_LoadHeader_widget_releaseRefreshDrawable);
        }

        if (ta.hasValue(R.styleable.widget_LoadHeader_widget_loadTextSize)) {
            // With the attribute, the size is in pixels and defaults to 16dp converted by
            // SmartUtil.dp2px. Without it, setTextSize(16) uses scaled-pixel units.
            mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(R.styleable.widget_LoadHeader_widget_loadTextSize, SmartUtil.dp2px(16.0f)));
        } else {
            mTitleText.setTextSize(16);
        }

        ta.recycle();
    }

    public LoadHeaderToutiao(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }


    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        if (success) {
            mTitleText.setText(textFinish);
        } else {
            mTitleText.setText(textFailed);
        }

        mTitleText.setVisibility(View.VISIBLE);
        // The title fades from transparent to opaque while sliding 50 px up to its resting
        // translation, with both animations running together for 200 ms. Example: a resting
        // translationY of 0 runs from 50 to 0.
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(mTitleText, "alpha", 0, 1);
        ObjectAnimator animatorTranslation = ObjectAnimator.ofFloat(mTitleText, "translationY",
                mTitleText.getTranslationY() + 50, mTitleText.getTranslationY());

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animatorAlpha).with(animatorTranslation);
        animatorSet.setDuration(200);
        animatorSet.start();

        return super.onFinish(refreshLayout, success);
    }

    /**
     * 头部刷新状态发生改变
     */
    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // None and PullDownToRefresh both reset the header: the title left by a previous finish is
        // hidden and the progress view is shown again, with the pull-down image if one is set.
        if (newState == RefreshState.None || newState == RefreshState.PullDownToRefresh) {
            LogHelper.log("onStateChanged:PullDownToRefresh");
            LogHelper.log("onStateChanged:height::" + refreshLayout.getLayout().getHeight());

            mTitleText.setVisibility(View.GONE);
            mProgressView.setVisibility(View.VISIBLE);

            if (pullDownDrawable != null) {
                mProgressView.setImageDrawable(pullDownDrawable);
            }

        } else if (newState == RefreshState.Refreshing) {
            // Refreshing, ReleaseToTwoLevel and Loading only log, so the views keep what the
            // release states set.
            LogHelper.log("onStateChanged:Refreshing");
        } else if (newState == RefreshState.RefreshReleased) {
            LogHelper.log("onStateChanged:RefreshReleased");

            mTitleText.setVisibility(View.GONE);

            // Restores the progress image even if the pull-down or release image replaced it. Only
            // an AnimationDrawable is started; any other drawable is shown still.
            mProgressView.setImageDrawable(progressDrawable);
            if (progressDrawable instanceof AnimationDrawable) {
                ((AnimationDrawable) progressDrawable).start();
            }

        } else if (newState == RefreshState.ReleaseToRefresh) {
            LogHelper.log("onStateChanged:ReleaseToRefresh");

            mTitleText.setVisibility(View.GONE);
            // With no release image configured, the image shown while pulling stays visible.
            if (releaseRefreshDrawable != null) {
                mProgressView.setImageDrawable(releaseRefreshDrawable);
            }

        } else if (newState == RefreshState.ReleaseToTwoLevel) {
            LogHelper.log("onStateChanged:ReleaseToTwoLevel");
        } else if (newState == RefreshState.Loading) {
            LogHelper.log("onStateChanged:Loading");
        }
    }

    /**
     * Images swapped into mProgressView by onStateChanged. They are public, so callers can replace
     * them after construction.
     */
    public Drawable progressDrawable;
    public Drawable pullDownDrawable;
    public Drawable releaseRefreshDrawable;


    /**
     * 按偏移量与头部高度的比例旋转进度图标
     */
    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
        super.onMoving(isDragging, percent, offset, headerHeight, extendHeight);
        LogHelper.log("onMoving:" + offset + "height:" + headerHeight);
        // The view turns once per header height of offset. Example: offset 60 with headerHeight
        // 120 gives 180 degrees, and offset 180 gives 540. The cast keeps the division fractional.
        this.mProgressView.setRotation(((float) offset / headerHeight) * 360);
    }
}
