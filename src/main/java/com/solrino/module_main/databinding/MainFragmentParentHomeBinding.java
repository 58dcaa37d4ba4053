package com.solrino.module_main.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.solrino.module_main.ui.home.ParentHomeFragmentViewModel;

/**
 * Base binding of R.layout.main_fragment_parent_home (the family home: header, stage and the page); the Impl binds it.
 */
public abstract class MainFragmentParentHomeBinding extends ViewDataBinding {
    @NonNull
    public final Guideline mainGuideline3;
    @NonNull
    public final ImageView mainScan;
    @NonNull
    public final TextView mainStageSwich;
    @NonNull
    public final ImageView photoImg;
    @NonNull
    public final TextView userName;
    @NonNull
    public final ImageView mboundView1;
    @NonNull
    public final FrameLayout mainWebRootView;
    @NonNull
    public final TextView mboundView2;
    @Bindable
    public ParentHomeFragmentViewModel mViewModel;

    public MainFragmentParentHomeBinding(Object bindingComponent, View root, int localFieldCount, Guideline mainGuideline3,
                                         ImageView mainScan, TextView mainStageSwich, ImageView photoImg, TextView userName,
                                         ImageView mboundView1, FrameLayout mainWebRootView, TextView mboundView2) {
        super(bindingComponent, root, localFieldCount);
        this.mainGuideline3 = mainGuideline3;
        this.mainScan = mainScan;
        this.mainStageSwich = mainStageSwich;
        this.photoImg = photoImg;
        this.userName = userName;
        this.mboundView1 = mboundView1;
        this.mainWebRootView = mainWebRootView;
        this.mboundView2 = mboundView2;
    }

    public abstract void setViewModel(@Nullable ParentHomeFragmentViewModel viewModel);
}
