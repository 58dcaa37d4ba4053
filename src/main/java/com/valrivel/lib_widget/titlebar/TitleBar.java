/*
 * Builds a title bar by inflating widget_title_bar and looking up its left text, title, right
 * text, two side images and divider line, then adding the container layout to this FrameLayout.
 * The constructor runs in a fixed order: the skin background helper loads first, then
 * readAttributes applies XML attributes through the public setters, then applyStyles applies the
 * stored colour and icon ids. Those ids stay in fields, so applySkin can re-run applyStyles when
 * the skin changes. Most setters return this for chaining, and one listener receives taps on the
 * three text views.
 */
package com.valrivel.lib_widget.titlebar;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import com.valrivel.lib_widget.R;

import app.widget.drawable.DrawableViewListener;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatHelper;
import skin.support.widget.SkinCompatSupportable;

/**
 * 标题控件
 */
public class TitleBar extends FrameLayout
        implements View.OnClickListener, Runnable, SkinCompatSupportable {

    /**
     * Each reference is final, so it is assigned once in the constructor from the inflated layout
     * and never swapped for another view.
     */
    public final ImageView leftImage;
    public final ImageView rightImage;
    public View lineView;
    public RelativeLayout mainLayout;

    public TextView leftTextView;
    public TextView titleTextView;
    /**
     * Target for taps on the left text, title and right text. onClick returns early while it is
     * null, so clicks are ignored until setClickListener supplies one.
     */
    public DrawableViewListener listener;
    /**
     * Set to true as the last step of readAttributes, after every attribute has been applied. run
     * checks it first.
     */
    public boolean ready;
    /**
     * Assigned only after the superclass constructor returns, so any override reached from that
     * constructor sees null. setBackgroundResource and applySkin check for that.
     */
    public SkinCompatBackgroundHelper helper;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The background helper reads its attributes first, and the views are then inflated and looked
     * up. readAttributes must finish before applyStyles, because it fills the resource id fields
     * that applyStyles tests.
     */
    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        helper = new SkinCompatBackgroundHelper(this);
        helper.loadFromAttributes(attrs, defStyle);

        // No parent is passed, so the XML layout params of the inflated root are not applied. The
        // container is added to this FrameLayout by hand below.
        View view = View.inflate(context, R.layout.widget_title_bar, null);

        mainLayout = view.findViewById(R.id.rl_contain);
        leftTextView = view.findViewById(R.id.tv_title_bar_left);
        rightTextView = view.findViewById(R.id.tv_title_bar_right);
        lineView = view.findViewById(R.id.line_view);
        rightImage = view.findViewById(R.id.iv_title_bar_right);
        leftImage = view.findViewById(R.id.iv_title_bar_left);
        titleTextView = view.findViewById(R.id.iv_title_bar_title);
        addView(mainLayout);

        readAttributes(context, attrs);

        applyStyles();
    }

    /**
     * Colours are looked up through SkinCompatResources on every call, so applySkin picks up the current
     * skin. An id of 0 means the attribute was not given, and that part keeps what the layout or
     * an earlier setter set.
     */
    private void applyStyles() {
        if (rightColorRes != 0) {
            setRightTextColor(SkinCompatResources.getColor(getContext(), rightColorRes));
        }
        if (leftColorRes != 0) {
            setLeftTextColor(SkinCompatResources.getColor(getContext(), leftColorRes));
        }
        if (titleColorRes != 0) {
            setTitleColor(SkinCompatResources.getColor(getContext(), titleColorRes));
        }
        if (lineColorRes != 0) {
            setLineColor(SkinCompatResources.getColor(getContext(), lineColorRes));
        }
        if (leftIconRes != 0) {
            setLeftImageResource(leftIconRes);
        }
        if (rightIconRes != 0) {
            setRightImageResource(rightIconRes);
        }
    }


    /**
     * Only attributes the XML actually sets are applied, so unset text and line visibility keep
     * what widget_title_bar defines. Text goes through the public setters, while colour and icon
     * ids are only stored here for applyStyles.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);

        if (typedArray.hasValue(R.styleable.TitleBar_leftTitle)) {
            setLeftTitle(typedArray.getString(R.styleable.TitleBar_leftTitle));
        }

        if (typedArray.hasValue(R.styleable.TitleBar_lineVisible)) {
            // The default true is never used, since hasValue has already confirmed that the
            // attribute exists.
            setLineVisible(typedArray.getBoolean(R.styleable.TitleBar_lineVisible, true));
        }

        if (typedArray.hasValue(R.styleable.TitleBar_title)) {
            setTitle(typedArray.getString(R.styleable.TitleBar_title));
        } else {
            // Without a title attribute, an Activity host may supply the title, but only if it is
            // non-empty and differs from the app label. An activity titled the same as the label
            // leaves the title view as inflated, while one titled "Settings" under the label "App"
            // shows "Settings".
            if (getContext() instanceof Activity) {
                CharSequence title = ((Activity) getContext()).getTitle();
                if (title != null && !"".equals(title.toString())) {
                    try {
                        PackageManager pm = getContext().getPackageManager();
                        PackageInfo packageInfo = pm.getPackageInfo(getContext().getPackageName(), 0);
                        if (!title.toString().equals(packageInfo.applicationInfo.loadLabel(pm).toString())) {
                            setTitle(title);
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                }
            }
        }

        if (typedArray.hasValue(R.styleable.TitleBar_rightTitle)) {
            setRightTitle(typedArray.getString(R.styleable.TitleBar_rightTitle));
        }

        // Each id is 0 when its attribute is absent. The value after SkinCompatHelper.checkResourceId is
        // what applyStyles later tests against 0.
        leftColorRes = typedArray.getResourceId(R.styleable.TitleBar_leftColor, 0);
        leftColorRes = SkinCompatHelper.checkResourceId(leftColorRes);

        rightColorRes = typedArray.getResourceId(R.styleable.TitleBar_rightColor, 0);
        rightColorRes = SkinCompatHelper.checkResourceId(rightColorRes);

        titleColorRes = typedArray.getResourceId(R.styleable.TitleBar_titleColor, 0);
        titleColorRes = SkinCompatHelper.checkResourceId(titleColorRes);

        rightIconRes = typedArray.getResourceId(R.styleable.TitleBar_rightIcon, 0);
        rightIconRes = SkinCompatHelper.checkResourceId(rightIconRes);

        leftIconRes = typedArray.getResourceId(R.styleable.TitleBar_leftIcon, 0);
        leftIconRes = SkinCompatHelper.checkResourceId(leftIconRes);

        lineColorRes = typedArray.getResourceId(R.styleable.TitleBar_lineColor, 0);
        lineColorRes = SkinCompatHelper.checkResourceId(lineColorRes);

        // Recycled after the last read, because the array must not be used after this.
        typedArray.recycle();

        ready = true;

        post(this);
    }

    /**
     * Sets the same horizontal padding on all three text views and forces their top and bottom
     * padding to 0. For example, padding 16 gives left 16, right 16, top 0 and bottom 0 on each.
     */
    public TitleBar setTextPadding(int padding) {
        leftTextView.setPadding(padding, 0, padding, 0);
        titleTextView.setPadding(padding, 0, padding, 0);
        rightTextView.setPadding(padding, 0, padding, 0);
        post(this);
        return this;
    }

    public TitleBar setTextDrawablePadding(int padding) {
        leftTextView.setCompoundDrawablePadding(padding);
        titleTextView.setCompoundDrawablePadding(padding);
        rightTextView.setCompoundDrawablePadding(padding);
        post(this);
        return this;
    }

    /**
     * Takes a colour value, not a resource id, and does not store it. When a leftColor attribute
     * was given, the next applySkin replaces this colour with leftColorRes.
     */
    public TitleBar setLeftTextColor(int textColor) {
        leftTextView.setTextColor(textColor);
        return this;
    }

    /**
     * @param drawable R.mipmap.xxx, R.drawable.xxx, @drawable/xxx, @mipmap/xxx,
     */
    public TitleBar setLeftImageResource(@DrawableRes int drawable) {
        leftImage.setImageResource(drawable);
        post(this);
        return this;
    }

    /**
     * The unit is a TypedValue constant such as COMPLEX_UNIT_DIP, unlike setTitleTextSize, which
     * takes no unit.
     */
    public TitleBar setLeftTextSize(int unit, float size) {
        leftTextView.setTextSize(unit, size);
        post(this);
        return this;
    }

    public ImageView getLeftImage() {
        return leftImage;
    }

    public CharSequence getLeftTitle() {
        return leftTextView.getText();
    }

    public TextView getLeftView() {
        return leftTextView;
    }

    public View getLineView() {
        return lineView;
    }

    public RelativeLayout getMainLayout() {
        return mainLayout;
    }

    public ImageView getRightImage() {
        return rightImage;
    }

    public CharSequence getRightTitle() {
        return rightTextView.getText();
    }

    public TextView getRightView() {
        return rightTextView;
    }

    public CharSequence getTitle() {
        return titleTextView.getText();
    }

    public TextView getTitleView() {
        return titleTextView;
    }

    /**
     * Re-resolves the stored colour and icon ids for the current skin, then lets the helper
     * re-apply the background. A text colour set through a setter, with no matching attribute, is
     * left alone because its id is 0.
     */
    @Override
    public void applySkin() {
        applyStyles();
        if (helper != null) {
            helper.applySkin();
        }
    }

    /**
     * @param id string resource id.
     */
    public TitleBar setLeftTitleRes(int id) {
        // getString throws Resources.NotFoundException for an id that does not exist.
        return setLeftTitle(getResources().getString(id));
    }

    /**
     * 设置左边的标题
     */
    public TitleBar setLeftTitle(CharSequence title) {
        leftTextView.setText(title);
        post(this);
        return this;
    }

    /**
     * Replaces the line's background with a solid ColorDrawable. Like the text colours, it is
     * overwritten on applySkin when a lineColor attribute was given.
     */
    public TitleBar setLineColor(@ColorInt int lineColor) {
        return setLineDrawable(new ColorDrawable(lineColor));
    }

    public TitleBar setLineDrawable(Drawable drawable) {
        lineView.setBackground(drawable);
        return this;
    }

    /**
     * The height is in pixels, and reassigning the params makes the line request a new layout.
     */
    public TitleBar setLineHeight(int height) {
        ViewGroup.LayoutParams layoutParams = lineView.getLayoutParams();
        layoutParams.height = height;
        lineView.setLayoutParams(layoutParams);
        return this;
    }

    public TitleBar setLineVisible(boolean visible) {
        // Uses GONE rather than INVISIBLE, so a hidden line takes no space in the layout.
        lineView.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    /**
     * Registers this view as the click handler of the three text views, replacing any listener set
     * on them directly. Passing null still registers it, and onClick then does nothing.
     */
    public TitleBar setClickListener(DrawableViewListener listener) {
        this.listener = listener;
        titleTextView.setOnClickListener(this);
        leftTextView.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
        return this;
    }

    /**
     * Dispatch is by view identity: the left text goes to onViewAttached, the right text to
     * onViewUpdated and the title to onViewDetached, each with the tapped view.
     */
    @Override
    public void onClick(View v) {
        DrawableViewListener clickListener = this.listener;

        if (clickListener == null) {
            return;
        }

        if (v == leftTextView) {
            clickListener.onViewAttached(v);
        } else if (v == rightTextView) {
            clickListener.onViewUpdated(v);
        } else if (v == titleTextView) {
            clickListener.onViewDetached(v);
        }
    }

    public TitleBar setRightTextColor(int textColor) {
        rightTextView.setTextColor(textColor);
        return this;
    }

    /**
     * @param drawable R.mipmap.xxx, R.drawable.xxx, @drawable/xxx, @mipmap/xxx,
     */
    public TitleBar setRightImageResource(@DrawableRes int drawable) {
        rightImage.setImageResource(drawable);
        post(this);
        return this;
    }

    public TitleBar setRightTextSize(int unit, float size) {
        rightTextView.setTextSize(unit, size);
        post(this);
        return this;
    }

    @Override
    public void run() {
        if (!ready) {
            return;
        }
    }

    /**
     * @param id string resource id.
     */
    public TitleBar setRightTitleRes(int id) {
        return setRightTitle(getResources().getString(id));
    }

    /**
     * @param drawableId drawable resource id.
     */
    @Override
    public void setBackgroundResource(@DrawableRes int drawableId) {
        // super sets the drawable first, and the id is then handed to the skin helper, which is
        // null only while the superclass constructor runs.
        super.setBackgroundResource(drawableId);

        if (helper != null) {
            helper.onSetBackgroundResource(drawableId);
        }
    }

    /**
     * 设置右边的标题
     */
    public TitleBar setRightTitle(CharSequence title) {
        rightTextView.setText(title);
        post(this);
        return this;
    }

    /**
     * @param id string resource id.
     */
    public TitleBar setTitleRes(int id) {
        return setTitle(getResources().getString(id));
    }

    /**
     * @param title title text.
     */
    public TitleBar setTitle(CharSequence title) {
        titleTextView.setText(title);
        post(this);
        return this;
    }

    public TitleBar setTitleColor(int color) {
        titleTextView.setTextColor(color);
        return this;
    }

    /**
     * On API 17 and up, relative gravity is converted to absolute for the current layout
     * direction. So START becomes LEFT in a left-to-right locale and RIGHT in a right-to-left one.
     */
    public TitleBar setTitleGravity(int gravity) {
        if (Build.VERSION.SDK_INT >= 17) {
            gravity = Gravity.getAbsoluteGravity(gravity, getResources().getConfiguration().getLayoutDirection());
        }
        titleTextView.setGravity(gravity);
        return this;
    }

    public TitleBar setTitleTextSize(float size) {
        // TextView.setTextSize(float) treats the size as scaled pixels (sp).
        titleTextView.setTextSize(size);
        post(this);
        return this;
    }


    public TextView rightTextView;

    /**
     * These initializers run right after the superclass constructor and before the constructor
     * body, so they do not wipe the ids that readAttributes stores. A value of 0 means the
     * attribute was absent.
     */
    public int leftColorRes = 0;
    public int rightColorRes = 0;
    public int titleColorRes = 0;
    public int lineColorRes = 0;
    public int rightIconRes = 0;
    public int leftIconRes = 0;

}
