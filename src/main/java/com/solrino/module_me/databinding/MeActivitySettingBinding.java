package com.solrino.module_me.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.solrino.module_me.viewmodel.SettingActivityViewModel;

/**
 * Base binding for R.layout.me_activity_setting: the eye-rest row the page opens its picker from,
 * and the viewModel variable; MeActivitySettingBindingImpl binds the rest.
 */
public abstract class MeActivitySettingBinding extends ViewDataBinding {
    @NonNull
    public final View remindTimeItem;

    @Bindable
    protected SettingActivityViewModel mViewModel;

    protected MeActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount, View remindTimeItem) {
        super(_bindingComponent, _root, _localFieldCount);
        this.remindTimeItem = remindTimeItem;
    }

    public abstract void setViewModel(@Nullable SettingActivityViewModel viewModel);
}
