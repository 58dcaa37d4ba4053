package com.solrino.module_me.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.solrino.module_me.adapter.PermissionAdapter;
import com.solrino.module_me.viewmodel.SettingPermissionViewModel;

/**
 * Base binding for R.layout.me_activity_setting_permission: the viewModel and the rows' adapter;
 * MeActivitySettingPermissionBindingImpl puts the adapter on the list.
 */
public abstract class MeActivitySettingPermissionBinding extends ViewDataBinding {
    @Bindable
    protected SettingPermissionViewModel mViewModel;
    @Bindable
    protected PermissionAdapter mAdapter;

    protected MeActivitySettingPermissionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable SettingPermissionViewModel viewModel);

    public abstract void setAdapter(@Nullable PermissionAdapter adapter);
}
