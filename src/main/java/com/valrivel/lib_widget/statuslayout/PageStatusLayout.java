package com.valrivel.lib_widget.statuslayout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.RawRes;

import com.airbnb.lottie.LottieAnimationView;
import com.valrivel.lib_widget.R;

/**
 * A page's status overlay (loading, empty, error): an icon or a raw Lottie animation over a hint.
 * Hidden until show(); a click listener makes the whole layout its button (retry).
 */
public class PageStatusLayout extends FrameLayout {
    private final LottieAnimationView iconView;
    private final TextView hintView;

    public PageStatusLayout(Context context) {
        this(context, null);
    }

    public PageStatusLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageStatusLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.widget_status_layout, this);
        iconView = findViewById(R.id.iv_status_icon);
        hintView = findViewById(R.id.tv_status_text);
        setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        iconView.cancelAnimation();
        setVisibility(GONE);
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void setIcon(Drawable drawable) {
        iconView.cancelAnimation();
        iconView.setImageDrawable(drawable);
    }

    public void setAnimResource(@RawRes int id) {
        iconView.setAnimation(id);
        iconView.setRepeatCount(-1);
        iconView.playAnimation();
    }

    public void setHint(CharSequence hint) {
        hintView.setText(hint);
    }
}
