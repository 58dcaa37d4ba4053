package com.solrino.module_main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.solrino.module_main.ui.home.HomeFragmentViewModel;
import com.valrivel.lib_widget.NoScrollViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Base binding of R.layout.main_fragment_home (the teacher home: header and top tabs); the Impl binds it.
 */
public abstract class MainFragmentHomeBinding extends ViewDataBinding {
    @NonNull
    public final MagicIndicator magicIndicator;
    @NonNull
    public final Guideline mainGuideline;
    @NonNull
    public final Guideline mainGuideline3;
    @NonNull
    public final ImageView mainScan;
    @NonNull
    public final ImageView mainUber;
    @NonNull
    public final TextView noticeText;
    @NonNull
    public final ImageView mboundView1;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final NoScrollViewPager viewPager;
    @Bindable
    public HomeFragmentViewModel mViewModel;

    public MainFragmentHomeBinding(Object bindingComponent, View root, int localFieldCount, MagicIndicator magicIndicator,
                                   Guideline mainGuideline, Guideline mainGuideline3, ImageView mainScan, ImageView mainUber,
                                   TextView noticeText, ImageView mboundView1, TextView titleText, NoScrollViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.magicIndicator = magicIndicator;
        this.mainGuideline = mainGuideline;
        this.mainGuideline3 = mainGuideline3;
        this.mainScan = mainScan;
        this.mainUber = mainUber;
        this.noticeText = noticeText;
        this.mboundView1 = mboundView1;
        this.titleText = titleText;
        this.viewPager = viewPager;
    }

    public abstract void setViewModel(@Nullable HomeFragmentViewModel viewModel);
}
