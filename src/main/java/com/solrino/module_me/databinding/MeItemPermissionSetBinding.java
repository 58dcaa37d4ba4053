package com.solrino.module_me.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.solrino.module_me.bean.PermissionGuideEntity;
import com.solrino.module_me.viewmodel.SettingPermissionViewModel;

/**
 * Base binding for R.layout.me_item_permission_set: a permission row's title, use and action;
 * MeItemPermissionSetBindingImpl binds them.
 */
public abstract class MeItemPermissionSetBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvAction;
    @NonNull
    public final RelativeLayout actionContainer;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvContent;

    @Bindable
    protected SettingPermissionViewModel mViewModel;
    @Bindable
    protected PermissionGuideEntity mGuideEntity;

    protected MeItemPermissionSetBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView tvAction, RelativeLayout actionContainer, TextView tvTitle, TextView tvContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvAction = tvAction;
        this.actionContainer = actionContainer;
        this.tvTitle = tvTitle;
        this.tvContent = tvContent;
    }

    public abstract void setViewModel(@Nullable SettingPermissionViewModel viewModel);

    public abstract void setGuideEntity(@Nullable PermissionGuideEntity guideEntity);
}
