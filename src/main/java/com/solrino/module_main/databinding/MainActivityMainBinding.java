package com.solrino.module_main.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.solrino.module_main.viewmodel.MainActivityViewModel;
import com.valrivel.lib_widget.NoScrollViewPager;

/**
 * Base binding of R.layout.main_activity_main (the pages above the bottom tabs); the Impl binds it.
 */
public abstract class MainActivityMainBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final RelativeLayout bottomLayout;
    @NonNull
    public final BottomNavigationView bottomNavigation;
    @NonNull
    public final NoScrollViewPager viewPager;
    @Bindable
    public MainActivityViewModel mViewModel;

    public MainActivityMainBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout container,
                                   Guideline guideline, RelativeLayout bottomLayout, BottomNavigationView bottomNavigation,
                                   NoScrollViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.guideline = guideline;
        this.bottomLayout = bottomLayout;
        this.bottomNavigation = bottomNavigation;
        this.viewPager = viewPager;
    }

    public abstract void setViewModel(@Nullable MainActivityViewModel viewModel);
}
