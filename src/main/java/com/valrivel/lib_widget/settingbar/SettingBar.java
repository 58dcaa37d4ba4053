/*
 * Settings-row view built from three text views (left, right and leftRightView), left and right
 * icons and a divider line, set up from XML attributes and by chained setters that return this.
 * The constructor inflates the row layout, adds its root to this FrameLayout, and then runs
 * parseAttributes. parseAttributes applies texts, hints and line settings once and stores colour
 * and icon resource ids in the public int fields. applyAttributes turns those ids into colours and
 * images through the skin library, and applySkin reruns it along with the background helper, so a
 * skin change restyles the row from the stored ids.
 */
package com.valrivel.lib_widget.settingbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.valrivel.lib_widget.R;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatHelper;
import skin.support.widget.SkinCompatSupportable;

public final class SettingBar extends FrameLayout implements SkinCompatSupportable {

    public final RelativeLayout mainLayout;
    public final TextView leftView;
    public final TextView rightView;
    public final TextView leftRightView;
    public final View lineView;
    public final ImageView rightIconView;
    public final ImageView leftIconView;
    /**
     * Records the background resource for skin switching. Its callers check it for null, which
     * covers calls made before the constructor assigns it.
     */
    public SkinCompatBackgroundHelper delegate;

    public SettingBar(Context context) {
        this(context, null);
    }

    public SettingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SettingBar(@NonNull final Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Inflated without a parent, so the root gets no layout params from XML, and addView below
        // gives it FrameLayout's match-parent defaults.
        View view = inflate(context, R.layout.widget_setting_bar, null);
        delegate = new SkinCompatBackgroundHelper(this);
        delegate.loadFromAttributes(attrs, defStyleAttr);
        mainLayout = view.findViewById(R.id.rl_contain);
        leftView = view.findViewById(R.id.tv_setting_bar_left);
        rightView = view.findViewById(R.id.tv_setting_bar_right);
        leftRightView = view.findViewById(R.id.tv_setting_bar_left_right);
        lineView = view.findViewById(R.id.line_view);
        rightIconView = view.findViewById(R.id.iv_setting_bar_right);
        leftIconView = view.findViewById(R.id.iv_setting_bar_left);

        // addView throws if the view already has a parent, so rl_contain has to be the inflated
        // root; findViewById also matches the view it is called on.
        addView(mainLayout);

        // Runs last because the setters it calls write to the child views found above.
        parseAttributes(context, attrs);
    }

    /**
     * Resource ids, not resolved values; 0 means unset, and applyAttributes then leaves that part
     * of the layout alone. Because they are public, a direct change shows only after applySkin
     * runs.
     */
    public int leftIcon = 0;
    public int rightIcon = 0;
    public int rightColor = 0;
    public int leftColor = 0;
    public int leftRightColor = 0;
    public int lineColor = 0;

    private void parseAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingBar);

        // Texts and hints are applied only when their attribute is present, so an absent one keeps
        // the layout's text.
        if (typedArray.hasValue(R.styleable.SettingBar_widget_bar_leftText)) {
            setLeftText(typedArray.getString(R.styleable.SettingBar_widget_bar_leftText));
        }
        if (typedArray.hasValue(R.styleable.SettingBar_widget_bar_leftRightText)) {
            setLeftRightText(typedArray.getString(R.styleable.SettingBar_widget_bar_leftRightText));
        }
        if (typedArray.hasValue(R.styleable.SettingBar_widget_bar_rightText)) {
            setRightText(typedArray.getString(R.styleable.SettingBar_widget_bar_rightText));
        }

        if (typedArray.hasValue(R.styleable.SettingBar_widget_bar_leftHint)) {
            setLeftHint(typedArray.getString(R.styleable.SettingBar_widget_bar_leftHint));
        }
        if (typedArray.hasValue(R.styleable.SettingBar_widget_bar_rightHint)) {
            setRightHint(typedArray.getString(R.styleable.SettingBar_widget_bar_rightHint));
        }

        // getResourceId returns 0 when the attribute is absent. The value returned by SkinCompatHelper.checkResourceId is
        // what gets stored.
        leftColor = typedArray.getResourceId(R.styleable.SettingBar_widget_bar_leftColor, 0);
        leftColor = SkinCompatHelper.checkResourceId(leftColor);
        rightColor = typedArray.getResourceId(R.styleable.SettingBar_widget_bar_rightColor, 0);
        rightColor = SkinCompatHelper.checkResourceId(rightColor);
        leftRightColor = typedArray.getResourceId(R.styleable.SettingBar_widget_bar_leftRightColor, 0);
        leftRightColor = SkinCompatHelper.checkResourceId(leftRightColor);
        lineColor = typedArray.getResourceId(R.styleable.SettingBar_widget_bar_lineColor, 0);
        lineColor = SkinCompatHelper.checkResourceId(lineColor);

        // Icons follow the same id rule as the colours and are set as images only in
        // applyAttributes.
        leftIcon = typedArray.getResourceId(R.styleable.SettingBar_widget_bar_leftIcon, 0);
        leftIcon = SkinCompatHelper.checkResourceId(leftIcon);
        rightIcon = typedArray.getResourceId(R.styleable.SettingBar_widget_bar_rightIcon, 0);
        rightIcon = SkinCompatHelper.checkResourceId(rightIcon);


        if (typedArray.hasValue(R.styleable.SettingBar_widget_bar_lineVisible)) {
            // The default true is never reached, because hasValue is checked first; without the
            // attribute the line keeps its layout visibility.
            setLineVisible(typedArray.getBoolean(R.styleable.SettingBar_widget_bar_lineVisible, true));
        }
        if (typedArray.hasValue(R.styleable.SettingBar_widget_bar_lineSize)) {
            // Pixel sizes: setLineSize sets the line height and setLineMargin sets both side
            // margins.
            setLineSize(typedArray.getDimensionPixelSize(R.styleable.SettingBar_widget_bar_lineSize, 0));
        }
        if (typedArray.hasValue(R.styleable.SettingBar_widget_bar_lineMargin)) {
            setLineMargin(typedArray.getDimensionPixelSize(R.styleable.SettingBar_widget_bar_lineMargin, 0));
        }

        // This check runs after the view has read its XML background, so a row given a background
        // keeps its focusable and clickable settings unchanged.
        if (getBackground() == null) {
            setFocusable(true);
            setClickable(true);
        }
        typedArray.recycle();
        // Runs after recycle because applyAttributes reads only the stored ids, not the
        // TypedArray.
        applyAttributes();
    }

    /**
     * Skips every zero field, so an unset colour or icon keeps the layout's value. applySkin() runs this
     * again.
     */
    private void applyAttributes() {
        if (rightColor != 0) {
            // SkinCompatResources.getColor resolves the id against the active skin, so rerunning
            // this after a skin switch picks up the new colour. Example: a lineColor id becomes a
            // ColorDrawable behind the divider through setLineColor.
            setRightTextColor(SkinCompatResources.getColor(getContext(), rightColor));
        }
        if (leftColor != 0) {
            setLeftTextColor(SkinCompatResources.getColor(getContext(), leftColor));
        }
        if (leftRightColor != 0) {
            setLeftRightTextColor(SkinCompatResources.getColor(getContext(), leftRightColor));
        }
        if (lineColor != 0) {
            setLineColor(SkinCompatResources.getColor(getContext(), lineColor));
        }

        if (leftIcon != 0) {
            setLeftIcon(leftIcon);
        }

        if (rightIcon != 0) {
            setRightIcon(rightIcon);
        }
    }

    public SettingBar setLeftTextColor(@ColorInt int color) {
        leftView.setTextColor(color);
        return this;
    }

    public SettingBar setLeftHint(@StringRes int resId) {
        return setLeftHint(getResources().getString(resId));
    }

    public SettingBar setLeftHint(CharSequence text) {
        leftView.setHint(text);
        return this;
    }

    public SettingBar setLeftIcon(@DrawableRes int resId) {
        leftIconView.setImageResource(resId);
        return this;
    }

    public SettingBar setLeftRightTextColor(@ColorInt int color) {
        leftRightView.setTextColor(color);
        return this;
    }

    public CharSequence getLeftText() {
        return leftView.getText();
    }

    /**
     * 获取 leftView
     */
    public TextView getLeftView() {
        return leftView;
    }

    /**
     * 获取 lineView
     */
    public View getLineView() {
        return lineView;
    }

    /**
     * 获取 mainLayout
     * 可以给 mainLayout 设置背景，点击事件等操作
     */
    public RelativeLayout getMainLayout() {
        return mainLayout;
    }

    public CharSequence getRightText() {
        return rightView.getText();
    }

    /**
     * 获取 rightView
     * 可以给 rightView 设置背景，点击事件等操作
     */
    public TextView getRightView() {
        return rightView;
    }

    @Override
    public void applySkin() {
        applyAttributes();
        if (delegate != null) {
            delegate.applySkin();
        }
    }

    public SettingBar setLeftRightTextSize(int unit, float size) {
        leftRightView.setTextSize(unit, size);
        return this;
    }

    public SettingBar setLeftRightText(CharSequence text) {
        leftRightView.setText(text);
        return this;
    }

    public SettingBar setLeftTextSize(int unit, float size) {
        leftView.setTextSize(unit, size);
        return this;
    }

    public SettingBar setLeftText(@StringRes int resId) {
        return setLeftText(getResources().getString(resId));
    }

    public SettingBar setLeftText(CharSequence text) {
        leftView.setText(text);
        return this;
    }

    public SettingBar setLineColor(@ColorInt int color) {
        // The colour becomes the divider's background and replaces any drawable set before.
        return setLineDrawable(new ColorDrawable(color));
    }

    public SettingBar setLineDrawable(Drawable drawable) {
        lineView.setBackground(drawable);
        return this;
    }

    /**
     * 设置分割线左右间距
     */
    public SettingBar setLineMargin(int size) {
        // The cast requires the divider's parent to be a RelativeLayout, or it throws
        // ClassCastException. Example: size 16 sets both the left and right margins to 16 px.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lineView.getLayoutParams();
        params.leftMargin = size;
        params.rightMargin = size;
        lineView.setLayoutParams(params);
        return this;
    }

    /**
     * 设置分割线的粗细
     */
    public SettingBar setLineSize(int size) {
        ViewGroup.LayoutParams params = lineView.getLayoutParams();
        // Only the height changes, which sets the line's thickness; the width stays as laid out.
        params.height = size;
        lineView.setLayoutParams(params);
        return this;
    }

    /**
     * 设置分割线是否可见
     */
    public SettingBar setLineVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden line takes no space.
        lineView.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public SettingBar setRightTextColor(@ColorInt int color) {
        rightView.setTextColor(color);
        return this;
    }

    @Override
    public void setBackgroundResource(@DrawableRes int resId) {
        super.setBackgroundResource(resId);
        // After construction, the helper records the id so that applySkin can resolve the
        // background again under a new skin.
        if (delegate != null) {
            delegate.onSetBackgroundResource(resId);
        }
    }

    public SettingBar setRightHint(@StringRes int resId) {
        return setRightHint(getResources().getString(resId));
    }

    public SettingBar setRightHint(CharSequence text) {
        rightView.setHint(text);
        return this;
    }

    public SettingBar setRightIcon(@DrawableRes int resId) {
        rightIconView.setImageResource(resId);
        return this;
    }

    public SettingBar setRightTextSize(int unit, float size) {
        rightView.setTextSize(unit, size);
        return this;
    }

    public SettingBar setRightText(@StringRes int resId) {
        setRightText(getResources().getString(resId));
        return this;
    }

    public SettingBar setRightText(CharSequence text) {
        rightView.setText(text);
        return this;
    }
}
