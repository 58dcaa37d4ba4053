package com.solrino.module_me.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.solrino.module_me.viewmodel.RemindViewModel;

/**
 * Base binding for R.layout.me_activity_setting_remind: the viewModel variable;
 * MeActivitySettingRemindBindingImpl binds the ring switch.
 */
public abstract class MeActivitySettingRemindBinding extends ViewDataBinding {
    @Bindable
    protected RemindViewModel mViewModel;

    protected MeActivitySettingRemindBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable RemindViewModel viewModel);
}
