/*
 * Banner subclass that wires a list of StageSelection items into the carousel in one call.
 * setupBanner can tie the banner to a lifecycle owner, hands the same list both to the banner and
 * to a new BannerImgAdapter, and attaches a round dot indicator.
 */
package com.solrino.module_main.ui.view.banner;

import android.content.Context;
import android.util.AttributeSet;

import androidx.lifecycle.LifecycleOwner;

import com.solrino.module_main.R;
import com.solrino.module_main.ui.view.indicator.RoundIndicator;
import com.youth.banner.Banner;
import com.youth.banner.indicator.BaseIndicator;

import app.stage.model.StageSelection;

import java.util.List;

public class BannerView extends Banner {

    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setupBanner(Context context, LifecycleOwner owner, List<StageSelection> list) {
        // A null owner skips the lifecycle observer, so the banner is then not tied to any
        // lifecycle events.
        if (owner != null)
            addBannerLifecycleObserver(owner);
        setDatas(list);
        this.setAdapter(new BannerImgAdapter(list,context));
        //指示器
        BaseIndicator indicator = new RoundIndicator(context);
        // The selected dot is 16 wide against 8 for the others, with both 8 high, so the current
        // page shows as a stretched dot.
        indicator.getIndicatorConfig().setSelectedWidth(16).setHeight(8).setNormalWidth(8)
        .setNormalColor(R.color.grey).setSelectedColor(R.color.white);
        this.setIndicator(indicator);
    }
}
