package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for BGABanner (the library is not served): a ViewPager of local drawables. As a guide,
 * the enter view shows only on the last page, the skip view on every other page, and a click on
 * either tells the GuideDelegate.
 */
public class BGABanner extends FrameLayout {
    private final ViewPager viewPager;
    private int[] drawableResIds = new int[0];
    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
    private View enterView;
    private View skipView;

    public BGABanner(Context context) {
        this(context, null);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateGuideViews();
            }
        });
    }

    public void setData(BGALocalImageSize localImageSize, ImageView.ScaleType scaleType, int... resIds) {
        this.scaleType = scaleType;
        this.drawableResIds = resIds;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return drawableResIds.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(BGABanner.this.scaleType);
                imageView.setImageResource(drawableResIds[position]);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        updateGuideViews();
    }

    /** Finds the enter and skip views (0 for none) among the banner's window views. */
    public void setEnterSkipViewIdAndDelegate(int enterResId, int skipResId, final GuideDelegate delegate) {
        View root = getRootView();
        enterView = enterResId == 0 ? null : root.findViewById(enterResId);
        skipView = skipResId == 0 ? null : root.findViewById(skipResId);
        OnClickListener listener = v -> {
            if (delegate != null) {
                delegate.onClickEnterOrSkip();
            }
        };
        if (enterView != null) {
            enterView.setOnClickListener(listener);
        }
        if (skipView != null) {
            skipView.setOnClickListener(listener);
        }
        updateGuideViews();
    }

    private void updateGuideViews() {
        boolean lastPage = viewPager.getCurrentItem() >= drawableResIds.length - 1;
        if (enterView != null) {
            enterView.setVisibility(lastPage ? VISIBLE : GONE);
        }
        if (skipView != null) {
            skipView.setVisibility(lastPage ? GONE : VISIBLE);
        }
    }

    public interface GuideDelegate {
        void onClickEnterOrSkip();
    }
}
