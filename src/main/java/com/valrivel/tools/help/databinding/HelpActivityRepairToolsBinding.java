package com.valrivel.tools.help.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.valrivel.tools.help.viewmodel.RepairToolsViewModel;

/**
 * Base binding for R.layout.help_activity_repair_tools: the clear-cache row, the web-kernel
 * switch and its row, the reset-kernel and network-check rows, and the viewModel variable;
 * HelpActivityRepairToolsBindingImpl binds them.
 */
public abstract class HelpActivityRepairToolsBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox kernelSwitch;
    @NonNull
    public final RelativeLayout clearCacheLayout;
    @NonNull
    public final View helpMoreTitle;
    @NonNull
    public final ImageView ivSettingCacheArrow;
    @NonNull
    public final RelativeLayout networkCheckLayout;
    @NonNull
    public final RelativeLayout switchKernelLayout;
    @NonNull
    public final RelativeLayout kernelSwitchLayout;

    @Bindable
    public RepairToolsViewModel viewModel;

    public HelpActivityRepairToolsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CheckBox kernelSwitch, RelativeLayout clearCacheLayout, View helpMoreTitle,
            ImageView ivSettingCacheArrow, RelativeLayout networkCheckLayout,
            RelativeLayout switchKernelLayout, RelativeLayout kernelSwitchLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.kernelSwitch = kernelSwitch;
        this.clearCacheLayout = clearCacheLayout;
        this.helpMoreTitle = helpMoreTitle;
        this.ivSettingCacheArrow = ivSettingCacheArrow;
        this.networkCheckLayout = networkCheckLayout;
        this.switchKernelLayout = switchKernelLayout;
        this.kernelSwitchLayout = kernelSwitchLayout;
    }

    public abstract void setViewModel(@Nullable RepairToolsViewModel viewModel);

    @Nullable
    public RepairToolsViewModel getViewModel() {
        return viewModel;
    }
}
