/*
 * Shows text clamped to maxCollapsedLines with a toggle label that animates the view between its
 * collapsed and full height. setText stores the text and sets needsMeasure. The next onMeasure
 * measures the text with no line limit, decides whether the toggle is needed, records
 * fullTextHeight and, when collapsed, clamps the text and posts runnables that record heightOffset
 * and collapsedHeight. A click on the text or the toggle flips isCollapsed, saves it in
 * positionStates and runs a ValueAnimator that drives the layout height and the text's max height,
 * swapping full and truncated text at the start or end. The child views are created only in
 * onFinishInflate, so the view must be inflated from XML before setText or clicks are used.
 */
package com.valrivel.lib_widget.expandabletextview;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valrivel.lib_widget.R;

import com.app.util.ScreenUtils;
import app.util2.LogHelper;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatHelper;
import skin.support.widget.SkinCompatSupportable;

/**
 * Description: 具有展开收缩功能的textview
 */

public class ExpandableTextView extends LinearLayout implements View.OnClickListener, SkinCompatSupportable {
    public static final int DEFAULT_MAX_LINES = 5;
    public static final int DEFAULT_ANIM_DURATION = 200;


    /**
     * Set by setText and cleared by the next onMeasure, so the costly two-pass measure runs once
     * per text change.
     */
    public boolean needsMeasure;
    public int maxCollapsedLines;


    /**
     * Height of everything except the text view, mainly the toggle label. During animation it is
     * subtracted from the total height to give the text view's max height.
     */
    public int heightOffset;

    public int animDuration;


    /**
     * Collapsed total height recorded after layout; 0 means it has not been recorded yet, and
     * onClick then uses an estimate instead.
     */
    public int collapsedHeight;


    public OnExpandStateChangeListener expandStateListener;

    public boolean animating;

    public String originalText;

    public boolean isCollapsed = true; //默认展开是关闭的

    public TextView expandableText, expandCollapse;
    public Drawable expandDrawable, collapseDrawable;

    public String collapseText, expandText;
    public float contentTextSize, collapseTextSize;
    public int contentTextColor = 0, collapseTextColor = 0;
    /**
     * Collapsed state per list position, written on each toggle so a recycled row can restore it
     * with setTextWithState.
     */
    public SparseBooleanArray positionStates;//展开收起记录
    /**
     * Key into positionStates; it is public and is not set anywhere in this class.
     */
    public int position;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public int drawableGravity;
    public int collapseGravity;
    /**
     * Unclamped text height from getTextHeight, used as the expand animation target.
     */
    public int fullTextHeight;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }


    /**
     * The top of the line just past the last line equals the bottom of the text, and the compound
     * paddings are added. The TextView must already have a Layout, which onMeasure ensures by
     * measuring first.
     */
    public static int getTextHeight(TextView textView) {
        Layout layout = textView.getLayout();
        int desired = layout.getLineTop(textView.getLineCount());
        int padding = textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();
        return desired + padding;
    }

    /**
     * Reads the XML attributes, using defaults of 5 lines, 200 ms and 14sp sizes when one is
     * missing, and falls back to string resources for empty toggle labels.
     */
    private void initAttrs(AttributeSet attrs) {
        positionStates = new SparseBooleanArray();
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        maxCollapsedLines = typedArray.getInt(R.styleable.ExpandableTextView_maxCollapsedLines, DEFAULT_MAX_LINES);
        animDuration = typedArray.getInt(R.styleable.ExpandableTextView_animDuration, DEFAULT_ANIM_DURATION);//展开动画持续时间
        expandDrawable = typedArray.getDrawable(R.styleable.ExpandableTextView_expandDrawable);
        collapseDrawable = typedArray.getDrawable(R.styleable.ExpandableTextView_collapseDrawable);
        collapseText = typedArray.getString(R.styleable.ExpandableTextView_textCollapse);
        expandText = typedArray.getString(R.styleable.ExpandableTextView_textExpand);
        if (TextUtils.isEmpty(collapseText)) {
            collapseText = getContext().getString(R.string.social_contract);
        }
        if (TextUtils.isEmpty(expandText)) {
            expandText = getContext().getString(R.string.social_expend);
        }


        // The colours are read as resource ids and passed through SkinCompatHelper.checkResourceId. A result of 0 means
        // unset, and updateTextColor then leaves the layout's colour.
        contentTextColor = typedArray.getResourceId(R.styleable.ExpandableTextView_contentTextColor, 0);
        contentTextColor = SkinCompatHelper.checkResourceId(contentTextColor);
        contentTextSize = typedArray.getDimension(R.styleable.ExpandableTextView_contentTextSize, ScreenUtils.sp2px(getContext(), 14));
        collapseTextColor = typedArray.getResourceId(R.styleable.ExpandableTextView_collapseExpandTextColor, 0);
        collapseTextColor = SkinCompatHelper.checkResourceId(collapseTextColor);
        collapseTextSize = typedArray.getDimension(R.styleable.ExpandableTextView_collapseExpandTextSize, ScreenUtils.sp2px(getContext(), 14));

        collapseGravity = typedArray.getInt(R.styleable.ExpandableTextView_collapseExpandGrarity, Gravity.LEFT);
        drawableGravity = typedArray.getInt(R.styleable.ExpandableTextView_drawableGrarity, Gravity.RIGHT);
        typedArray.recycle();

        setOrientation(VERTICAL);
        // The view starts hidden and becomes visible only once setText gets non-empty text.
        setVisibility(GONE);
    }

    /**
     * The label names the action: when collapsed it shows expandText, otherwise collapseText. The
     * drawable goes on the left only for Gravity.LEFT and on the right for any other value.
     */
    private void updateToggle() {
        if (Gravity.LEFT == drawableGravity) {
            expandCollapse.setCompoundDrawablesWithIntrinsicBounds(isCollapsed ? collapseDrawable : expandDrawable, null, null, null);
        } else {
            expandCollapse.setCompoundDrawablesWithIntrinsicBounds(null, null, isCollapsed ? collapseDrawable : expandDrawable, null);
        }
        expandCollapse.setText(isCollapsed ? expandText : collapseText);
    }

    public CharSequence getText() {
        if (expandableText == null) {
            return "";
        }
        return expandableText.getText();
    }

    @Override
    public void applySkin() {
        updateTextColor();
    }

    /**
     * isCollapsed is set before setText so that the remeasure triggered by needsMeasure clamps or
     * leaves the lines according to the restored state.
     */
    public void setTextWithState(CharSequence text, boolean expanded) {
        originalText = text.toString();
        isCollapsed = !expanded;
        clearAnimation();
        updateToggle();
        expandCollapse.setText(isCollapsed ? expandText : collapseText);
        setText(text);
        // The animation leaves a fixed pixel height in the layout params, so it is reset to
        // WRAP_CONTENT to let the new text size the view.
        getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        requestLayout();
    }

    private void updateTextColor() {
        if (contentTextColor != 0) {
            expandableText.setTextColor(SkinCompatResources.getColor(getContext(), contentTextColor));
        }
        if (collapseTextColor != 0) {
            expandCollapse.setTextColor(SkinCompatResources.getColor(getContext(), collapseTextColor));
        }
    }

    /**
     * Inflates the text and toggle children into this layout and applies the sizes, colours and
     * toggle gravity read in initAttrs.
     */
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_expand_collapse, this);
        expandableText = (TextView) findViewById(R.id.expandable_text);
        expandableText.setOnClickListener(this);
        expandCollapse = (TextView) findViewById(R.id.expand_collapse);
        updateToggle();
        expandCollapse.setOnClickListener(this);
        // Text sizes are set on the paint in raw pixels, which matches the pixel values returned
        // by getDimension.
        expandableText.getPaint().setTextSize(contentTextSize);
        expandCollapse.getPaint().setTextSize(collapseTextSize);
        updateTextColor();
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = collapseGravity;
        expandCollapse.setLayoutParams(layoutParams);
        // A long press opens an attached one-item menu at the text. Choosing it copies whatever
        // the text view shows at that moment, which after a collapse animation is the truncated
        // text, and then shows a toast.
        XPopup.Builder popupBuilder = new XPopup.Builder(getContext()).atView(this.expandableText);
        this.expandableText.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                popupBuilder.asAttachList(new String[]{"复制"}, null, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        String title = expandableText.getText().toString();
                        ClipboardManager cbm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        cbm.setPrimaryClip(ClipData.newPlainText("notify", title));
                        Toast.makeText(getContext(), "复制成功", Toast.LENGTH_SHORT).show();

                    }
                }).show();
                return true;
            }
        });

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While an animation runs, all touches are taken by this layout, so the children cannot be
        // clicked again mid-animation.
        return animating;
    }

    /**
     * Measures twice when the text has changed: first with no line limit to count lines and get
     * the full height, then again after clamping and showing the toggle.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!needsMeasure || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        needsMeasure = false;
        expandCollapse.setVisibility(GONE);
        expandableText.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Text that fits in maxCollapsedLines keeps the toggle GONE and needs no second pass.
        if (expandableText.getLineCount() <= maxCollapsedLines) {
            return;
        }
        fullTextHeight = getTextHeight(expandableText);

        if (isCollapsed) {
            expandableText.setMaxLines(maxCollapsedLines);
            expandableText.setEllipsize(TextUtils.TruncateAt.END);
        }
        expandCollapse.setVisibility(VISIBLE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The posted runnables run after layout, when real heights are known; heightOffset is the
        // total height minus the text height, and collapsedHeight is this view's collapsed
        // measured height.
        if (isCollapsed) {
            expandableText.post(new Runnable() {
                @Override
                public void run() {
                    heightOffset = getHeight() - expandableText.getHeight();
                }
            });
            post(new Runnable() {
                @Override
                public void run() {
                    collapsedHeight = getMeasuredHeight();
                }
            });
        }
    }

    /**
     * Shared by the text and the toggle; when the toggle is hidden the text already fits, so
     * clicks do nothing.
     */
    @Override
    public void onClick(View v) {

        if (expandCollapse.getVisibility() != View.VISIBLE) {
            return;
        }

        isCollapsed = !isCollapsed;
        updateToggle();
        // The new state is stored under position, true meaning collapsed.
        if (positionStates != null) {
            positionStates.put(position, isCollapsed);
        }
        animating = true;
        ValueAnimator valueAnimator;
        if (isCollapsed) {
            //收起

            if (collapsedHeight == 0) {
                // With no recorded collapsed height, the target is the current per-line text
                // height times 4, for example 300 px over 10 lines gives 30 × 4 = 120. An
                // exception, such as a zero line count in the division, is logged and the click
                // returns without starting an animation.
                try {
                    valueAnimator = new ValueAnimator().ofInt(getHeight(), expandableText.getHeight() / expandableText.getLineCount() * 4);
                } catch (Exception e) {
                    LogHelper.log("ExpandableTextView " + " error");
                    return;
                }

            } else {
                valueAnimator = new ValueAnimator().ofInt(getHeight(), collapsedHeight);
            }
        } else {
            //展开
            valueAnimator = new ValueAnimator().ofInt(getHeight(), getHeight() + fullTextHeight - expandableText.getHeight());
        }
        // Each frame sets this view's height to the animated value and limits the text to that
        // value minus heightOffset, so the text grows or shrinks with the container. For
        // expanding, the target is the current height plus the missing text height, for example
        // 200 + 400 − 150 = 450.
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                expandableText.setMaxHeight(value - heightOffset);
                getLayoutParams().height = value;
                requestLayout();
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                if (isCollapsed) {
                    // After collapsing, the text is cut at the end of the last allowed line, one
                    // character is dropped and "..." is appended, so the visible lines end with
                    // the ellipsis.
                    int endPosition = expandableText.getLayout().getLineEnd(maxCollapsedLines - 1);
                    CharSequence charSequence = originalText.subSequence(0, endPosition - 1) + "...";
                    expandableText.setText(charSequence);

                }
                animating = false;
                if (getOnExpandStateChangeListener(ExpandableTextView.this) != null) {
                    getOnExpandStateChangeListener(ExpandableTextView.this).onExpandStateChanged(expandableText, !isCollapsed);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {

                // Before growing, the full text is restored, so the expanding height reveals lines
                // that exist rather than the truncated copy.
                if (!isCollapsed) {
                    expandableText.setText(originalText);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        valueAnimator.setDuration(animDuration);
        valueAnimator.start();
    }

    /**
     * These static helpers read and write the state fields from outside the class.
     */
    public static int getHeightOffset(ExpandableTextView expandableText) {
        return expandableText.heightOffset;
    }

    public static boolean isCollapsed(ExpandableTextView expandableText) {
        return expandableText.isCollapsed;
    }

    public static String getOriginalText(ExpandableTextView expandableText) {
        return expandableText.originalText;
    }

    public static int getMaxCollapsedLines(ExpandableTextView expandableText) {
        return expandableText.maxCollapsedLines;
    }

    public static boolean setAnimating(ExpandableTextView expandableText, boolean animating) {
        expandableText.animating = animating;
        return expandableText.animating;
    }

    public static OnExpandStateChangeListener getOnExpandStateChangeListener(ExpandableTextView expandableText) {
        return expandableText.expandStateListener;
    }

    public static int setHeightOffset(ExpandableTextView expandableText, int heightOffset) {
        expandableText.heightOffset = heightOffset;
        return expandableText.heightOffset;
    }

    public static int setCollapsedHeight(ExpandableTextView expandableText, int collapsedHeight) {
        expandableText.collapsedHeight = collapsedHeight;
        return expandableText.collapsedHeight;
    }

    public void setOnExpandStateChangeListener(OnExpandStateChangeListener expandStateListener) {
        this.expandStateListener = expandStateListener;
    }

    /**
     * Only vertical stacking of text and toggle is supported, so a horizontal orientation throws.
     */
    @Override
    public void setOrientation(int orientation) {
        if (HORIZONTAL == orientation) {
            throw new IllegalArgumentException("ExpandableTextView only supports Vertical Orientation.");
        }
        super.setOrientation(orientation);
    }

    /**
     * The text field must exist, meaning the view has been inflated; null text stores a null
     * originalText.
     */
    public void setText(CharSequence text) {
        needsMeasure = true;
        originalText = text == null ? null : text.toString();
        expandableText.setText(text);
        // Empty or null text hides the whole view, and onMeasure then skips the two-pass measure.
        setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /**
     * Called at the end of each toggle animation with isExpanded true when the text is now fully
     * shown.
     */
    public interface OnExpandStateChangeListener {
        void onExpandStateChanged(TextView expandableText, boolean isExpanded);
    }
}
