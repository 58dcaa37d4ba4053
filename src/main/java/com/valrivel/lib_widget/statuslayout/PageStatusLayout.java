package com.valrivel.lib_widget.statuslayout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RawRes;

import com.airbnb.lottie.LottieAnimationView;

/**
 * A page's status overlay (empty, error, loading): an icon or a raw Lottie animation over a hint,
 * hidden until shown.
 */
public class PageStatusLayout extends LinearLayout {
    public final LottieAnimationView iconView;
    public final TextView hintView;
    private boolean hasAnim;

    public PageStatusLayout(Context context) {
        this(context, null);
    }

    public PageStatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        iconView = new LottieAnimationView(context);
        hintView = new TextView(context);
        hintView.setGravity(Gravity.CENTER);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(hintView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
        if (hasAnim && !iconView.isAnimating()) {
            iconView.resumeAnimation();
        }
    }

    public void hide() {
        iconView.cancelAnimation();
        setVisibility(GONE);
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void setIcon(Drawable icon) {
        hasAnim = false;
        iconView.cancelAnimation();
        iconView.setImageDrawable(icon);
    }

    public void setAnimResource(@RawRes int id) {
        iconView.setAnimation(id);
        hasAnim = true;
        iconView.setRepeatCount(-1);
        iconView.playAnimation();
    }

    public void setHint(CharSequence hint) {
        hintView.setText(hint);
    }
}
